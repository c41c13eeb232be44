/*
 * Holds network health scores as strings: an overall score plus user, AP status and Wi-Fi
 * environment scores. WirelessHomeModelImpl uses it as the type that the network health reply is
 * mapped into.
 */
package com.huawei.operation.monitor.wireless.bean;

public class NetWorkHealthBean {

    /**
     * Scores are kept as text, so any numeric use needs parsing by the caller.
     */
    private String score;

    private String userScore;

    private String apStatusScore;

    private String wifiEnvironmentScore;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getApStatusScore() {
        return apStatusScore;
    }

    public void setApStatusScore(String apStatusScore) {
        this.apStatusScore = apStatusScore;
    }

    public String getWifiEnvironmentScore() {
        return wifiEnvironmentScore;
    }

    public void setWifiEnvironmentScore(String wifiEnvironmentScore) {
        this.wifiEnvironmentScore = wifiEnvironmentScore;
    }

}
