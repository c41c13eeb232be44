/*
 * Holds one row of a comparison detail: the item text, its result text, and a status level of 0, 1
 * or 2 taken from a score, plus two helpers that fill the row for a test that did not run or
 * failed.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

/**
 * 对比结果，详情列的内容
 */
public class CompareDetailBean {
    /**
     * 测试项
     */
    private String item;
    /**
     * 测试结果
     */
    private String result;
    /**
     * 测试状态0，1，2
     */
    private int status;

    public CompareDetailBean() {
    }

    public CompareDetailBean(String title) {
        this.item = title;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getResult() {
        return result;
    }

    /**
     * Any value is stored as its String.valueOf text, so a null argument becomes the text "null".
     */
    public <T> void setResult(T result) {
        this.result = String.valueOf(result);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Takes a score, not a status: 85 or more gives 0, 70 to 84 gives 1, anything lower (negatives
     * included) gives 2; e.g. 90 gives 0 and 69 gives 2.
     */
    public void setStatus(int score) {
        if (score >= 85) {
            this.status = 0;
        } else if (score >= 70) {
            this.status = 1;
        } else {
            this.status = 2;
        }
    }
    /**
     * 测试未执行
     */
    public void testNotPerformed() {
        this.setResult(GetRes.getString(R.string.wifimonitor_compare_no_data));
        // Score 0 falls below 70, so the stored status is 2.
        this.setStatus(0);
    }
    /**
     * 测试失败
     */
    public void testFailed() {
        this.setResult(GetRes.getString(R.string.wifimonitor_compare_test_failed));
        this.setStatus(0);
    }
}
