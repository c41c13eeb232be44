/*
 * Pairs a TestHistoryBean with a selection flag so one list row can be marked or unmarked. The
 * no-argument constructor assigns nothing, so a new instance is unselected with a null history
 * until the setters are called.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.bean;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TestHistoryBean;

/**
 * 可选中的测试记录列表bean
 *
 */
public class TestHistorySelectBean {
    /**
     * 是否选中
     */
    private boolean selected;

    /**
     * 当前条目的数据
     */
    private TestHistoryBean mHistoryBean;

    /**
     * 构造方法
     */
    public TestHistorySelectBean() {
    }

    /**
     * 是否选中
     *
     * @return boolean
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * 设置选中状态
     *
     * @param selected 选中状态
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 获取条目的测试任务
     *
     * @return TestHistoryBean
     */
    public TestHistoryBean getTestHistoryBean() {
        // Returns null until setTestHistoryBean has been called.
        return mHistoryBean;
    }

    /**
     * 设置条目的测试任务
     *
     * @param mHistoryBean 测试任务bean
     */
    public void setTestHistoryBean(TestHistoryBean mHistoryBean) {
        this.mHistoryBean = mHistoryBean;
    }
}
