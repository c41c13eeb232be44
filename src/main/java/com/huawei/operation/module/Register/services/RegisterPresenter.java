/*
 * Handles the registration and MSP token requests by wrapping each model call in an
 * AsyncTaskExecutor subclass, and reports results back through the view interface that the
 * registration activity implements. register and getMSPToken each build a fresh executor and start
 * it, so every call issues a new request. The registration task shows a progress dialog in onStart
 * and sends the view's bean in onExecute. In onFinished it dismisses the dialog and chooses the
 * success or failure callback.
 */
package com.huawei.operation.module.Register.services;

import android.support.v4.app.FragmentActivity;

import com.huawei.operation.module.Register.services.impl.RegisterModelImpl;
import com.huawei.operation.module.Register.ui.activity.RegisterActivity;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.MSPTokenBean;
import com.huawei.operation.module.controllerbean.RegisterBean;
import com.huawei.operation.module.controllerbean.RegisterMSPBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.view.IRegisterView;
import com.huawei.operation.util.logutil.OperationLogger;

/**
 * 注册现实数据交互的方法
 */
public class RegisterPresenter {

    /**
     * 日志对象
     */
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * model层数据
     */
    private final IRegisterModel registerModel;

    /**
     * view层显示UI
     */
    private final IRegisterView registerView;

    /**
     * 通过注册页面创建
     *
     * @param activity 注册页面
     */
    public RegisterPresenter(RegisterActivity activity) {
        // The activity itself serves as the view, so its dialog and result callbacks receive every
        // registration outcome; the model is always the concrete RegisterModelImpl.
        this.registerView = activity;
        registerModel = new RegisterModelImpl();
    }

    /**
     * 获取MSPToken
     *
     * @param activity fragment的 Activity
     */
    public void getMSPToken(FragmentActivity activity) {
        MSPTokenExecutor executor = new MSPTokenExecutor(activity);
        executor.execute();
    }

    /**
     * 注册方法
     *
     * @param activity fragment的 Activity
     */
    public void register(FragmentActivity activity) {
        RegisterExecutor executor = new RegisterExecutor(activity);
        executor.execute();
    }

    /**
     * 异步请求注册数据
     */
    private final class RegisterExecutor extends AsyncTaskExecutor<BaseResult<RegisterBean>> {

        /**
         * 通过activity创建
         *
         * @param activity 画面传递到的Activity
         */
        RegisterExecutor(FragmentActivity activity) {
            super(activity);
        }

        /**
         * 请求之前显示进度框
         */
        @Override
        public void onStart() {
            registerView.showDialog();
        }

        /**
         * 发送注册请求数据
         *
         * @return 封装好的注册账号和执行异常的数据
         */
        @Override
        public BaseResult<RegisterBean> onExecute() {
            // The bean is read from the view when the task executes, not when register was called,
            // so edits made in between are the ones sent.
            return registerModel.registerUser(registerView.getRegisterBean());
        }

        /**
         * 获取到请求的结果[Token,错误码]
         *
         * @param baseResult 从服务器获取到的注册结果
         */
        @Override
        public void onFinished(BaseResult<RegisterBean> baseResult) {
            // 取消进度框
            registerView.dismissDialog();
            // 判断账号注册成功或者失败, 成功取值为0
            if ("0".equals(baseResult.getErrcode())) {
                registerView.doRegisterSuccess(baseResult);
            } else {
                // A null error code also lands here, because "0".equals(null) is false.
                registerView.doRegisterFailed(baseResult);
            }
        }
    }

    /**
     * 异步请求获取MSPToken
     */
    private final class MSPTokenExecutor extends AsyncTaskExecutor<BaseResult<MSPTokenBean>> {

        /**
         * @param activity fragment的 Activity
         */
        MSPTokenExecutor(FragmentActivity activity) {
            super(activity);
        }

        /**
         * 异步请求前不做处理
         */
        @Override
        public void onStart() {

        }

        /**
         * 请求获取token 请求结果封装于此
         *
         * @return 返回MSP服务器Token对象
         */
        @Override
        public BaseResult<MSPTokenBean> onExecute() {
            RegisterMSPBean mspBean = new RegisterMSPBean();
            // The RegisterMSPBean is sent with only its default field values; nothing from the
            // view is included.
            return registerModel.MSPLogin(mspBean);
        }

        /**
         * 不处理请求的Token结果
         *
         * @param baseResult 获取到服务器token
         */
        @Override
        public void onFinished(BaseResult<MSPTokenBean> baseResult) {

        }
    }
}
