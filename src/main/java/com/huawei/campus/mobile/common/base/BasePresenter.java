/*
 * Lets presenters load data for an IView through tasks kept in the application's shared task
 * manager. checkResult screens each server result, showing the error view when the remote server
 * reported failure. Each task calls afterAllFinished when it ends, and doOnTaskFinished runs only
 * when no other task class tagged with the same view is still unfinished.
 */
package com.huawei.campus.mobile.common.base;

import android.os.AsyncTask;

import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.campus.mobile.common.util.AsyncTaskManager;

import java.util.Set;

public abstract class BasePresenter implements IPresenter {
    /**
     * IView的具体实现
     */
    private final IView view;
    /**
     * AsyncTask任务管理类
     */
    private final AsyncTaskManager taskManager;

    /**
     * 构造函数
     *
     * @param viewObj IView implement
     */
    public BasePresenter(IView viewObj) {
        this.view = viewObj;
        taskManager = BaseApplication.getInstance().getTaskManager();
    }

    /**
     * 获取IView对象
     *
     * @return IView实现
     */
    public IView getView() {
        return view;
    }

    @Override
    public void getContentData() {
        // 查询数据函数，用于在子Presenter中实现
    }

    /**
     * 检测服务器返回的结果，若返回结果均正常则返回true
     * @param result 业务结果的基类
     * @param isRefresh 是否是刷新数据操作
     * @return 是否
     */
    protected boolean checkResult(BaseResult<?> result, boolean isRefresh) {
        // A null result or null data returns false without changing the view, leaving the caller
        // to choose what to show.
        if ((result == null) || (result.getData() == null)) {
            return false;
        }

        if (!result.isRemoteServerStats()) {
            //显示连接服务器超时界面
            view.showErrorView();
            return false;
        }

        return true;
    }

    /**
     * 所有子线程执行完后执行
     *
     * @param taskObj 当前线程
     */
    protected void afterAllFinished(AsyncTaskExecutor<?> taskObj) {
        if (isAllTaskFinished(view, taskObj)) {
            doOnTaskFinished();
        }
    }

    /**
     * 查询是否还有未剩余的线程
     *
     * @param tagObj 当前对象
     * @param taskObj 当前线程
     * @return 是否未剩余的线程
     */
    private boolean isAllTaskFinished(Object tagObj, AsyncTaskExecutor<?> taskObj) {
        Set<AsyncTaskExecutor<?>> taskSet = taskManager.getTaskSet();

        // The set is walked while holding its own monitor.
        synchronized (taskSet) {
            for (AsyncTaskExecutor<?> task : taskSet) {
                String taskClassName = task.getClass().getName();
                String currentTaskClassName = taskObj.getClass().getName();
                // Tags are compared by reference to the view. Tasks of the calling task's class
                // are skipped, so the caller, still running, never blocks itself. With tasks A and
                // B both tagged: A ending while B runs gives false, and B ending after A finished
                // gives true.
                if (task.getTag() == tagObj) {
                    if (!taskClassName.equals(currentTaskClassName)) {
                        if (task.getStatus() != AsyncTask.Status.FINISHED) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * 所有线程执行完后做的逻辑处理
     */
    protected abstract void doOnTaskFinished();
}
