/*
 * Mutable holder pairing the advice text with the colour value that ScoreUtil.getAdvice chose for
 * a score; the constructor sets both fields, and setters can replace them.
 */
package com.huawei.acceptance.util.fileutil;

public class TestResultBean {
    // 验收建议
    private String advice;

    // 结果颜色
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
