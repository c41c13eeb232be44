/*
 * Holds an advice string together with an int color value; both are set through the constructor
 * and can be replaced later through setters, with no checks applied to either.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util;

/**
 * result bean
 *
 */
public class TestResultBean {
    private String advice;

    private int testColor;

    public TestResultBean(String advice, int testColor) {
        this.advice = advice;
        this.testColor = testColor;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public int getTestColor() {
        return testColor;
    }

    public void setTestColor(int testColor) {
        this.testColor = testColor;
    }
}
