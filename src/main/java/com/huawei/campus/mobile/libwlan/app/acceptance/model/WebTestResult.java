/*
 * Collects the results of a web access test for up to three sites, each with its own success flag,
 * first time, average connect time and score under the plain, Other and Another field names. A
 * per-URL success map and a map of timings keyed by integer sit alongside the overall flags. Only
 * the five-argument constructor sets anything at once; every other field is filled through
 * setters, and the object is serializable so it can be passed along whole.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WebTestResult implements Serializable {
    /**
     * Starts as an empty HashMap with initial capacity 16, so a new instance returns a usable map
     * rather than null, but the setter can replace it with any map, including null.
     */
    private Map<String, Boolean> pingUrlsResultMap = new HashMap<>(16);

    /**
     * Set to false explicitly, which is also the Java default for a boolean field.
     */
    private boolean successAll = false;

    private boolean success;

    private int firstTime;

    private int firstTimeOther;

    private int firstTimeAnother;

    /**
     * The max and min connect times are long while the averages are int, so callers narrowing an
     * average from long timings must cast.
     */
    private long maxWebConnectTime;

    private long minWebConnectTime;

    private int avgWebConnectTime;

    private int avgWebConnectTimeOther;

    private int avgWebConnectTimeAnother;

    private int score;

    private int scoreOther;

    private int scoreAnother;

    /**
     * Name kept as spelled; it is read and written only through getScoreDeault and setScoreDeault.
     */
    private int scoreDeault;

    private String webSite;

    private String webSiteOther;

    private String webSiteAnother;

    private boolean successOther;

    private boolean successAnother;

    /**
     * Unlike pingUrlsResultMap this map is not created by either constructor, so getWebUseTimeMap
     * returns null until a map is set.
     */
    private Map<Integer, Long> webUseTimeMap;

    public WebTestResult() {
    }

    /**
     * Fills only the primary site's values and successAll; success, the Other and Another fields
     * and the min/max times keep their defaults of false, null or 0.
     */
    public WebTestResult(boolean successAll, String webSite, int firstTime, int avgWebConnectTime, int score) {
        this.firstTime = firstTime;
        this.avgWebConnectTime = avgWebConnectTime;
        this.successAll = successAll;
        this.score = score;
        this.webSite = webSite;
    }

    public Map<String, Boolean> getPingUrlsResultMap() {
        return pingUrlsResultMap;
    }

    public void setPingUrlsResultMap(Map<String, Boolean> pingUrlsResultMap) {
        this.pingUrlsResultMap = pingUrlsResultMap;
    }

    public int getFirstTimeOther() {
        return firstTimeOther;
    }

    public void setFirstTimeOther(int firstTimeOther) {
        this.firstTimeOther = firstTimeOther;
    }

    public int getFirstTimeAnother() {
        return firstTimeAnother;
    }

    public void setFirstTimeAnother(int firstTimeAnother) {
        this.firstTimeAnother = firstTimeAnother;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public boolean isSuccessAll() {
        return successAll;
    }

    public void setSuccessAll(boolean successAll) {
        this.successAll = successAll;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getMaxWebConnectTime() {
        return maxWebConnectTime;
    }

    public void setMaxWebConnectTime(long maxWebConnectTime) {
        this.maxWebConnectTime = maxWebConnectTime;
    }

    public long getMinWebConnectTime() {
        return minWebConnectTime;
    }

    public void setMinWebConnectTime(long minWebConnectTime) {
        this.minWebConnectTime = minWebConnectTime;
    }

    public int getAvgWebConnectTime() {
        return avgWebConnectTime;
    }

    public void setAvgWebConnectTime(int avgWebConnectTime) {
        this.avgWebConnectTime = avgWebConnectTime;
    }

    public Map<Integer, Long> getWebUseTimeMap() {
        return webUseTimeMap;
    }

    public void setWebUseTimeMap(Map<Integer, Long> webUseTimeMap) {
        this.webUseTimeMap = webUseTimeMap;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getWebSiteOther() {
        return webSiteOther;
    }

    public void setWebSiteOther(String webSiteOther) {
        this.webSiteOther = webSiteOther;
    }

    public String getWebSiteAnother() {
        return webSiteAnother;
    }

    public void setWebSiteAnother(String webSiteAnother) {
        this.webSiteAnother = webSiteAnother;
    }

    public int getAvgWebConnectTimeOther() {
        return avgWebConnectTimeOther;
    }

    public void setAvgWebConnectTimeOther(int avgWebConnectTimeOther) {
        this.avgWebConnectTimeOther = avgWebConnectTimeOther;
    }

    public int getAvgWebConnectTimeAnother() {
        return avgWebConnectTimeAnother;
    }

    public void setAvgWebConnectTimeAnother(int avgWebConnectTimeAnother) {
        this.avgWebConnectTimeAnother = avgWebConnectTimeAnother;
    }

    public boolean isSuccessOther() {
        return successOther;
    }

    public void setSuccessOther(boolean successOther) {
        this.successOther = successOther;
    }

    public boolean isSuccessAnother() {
        return successAnother;
    }

    public void setSuccessAnother(boolean successAnother) {
        this.successAnother = successAnother;
    }

    public int getScoreOther() {
        return scoreOther;
    }

    public void setScoreOther(int scoreOther) {
        this.scoreOther = scoreOther;
    }

    public int getScoreAnother() {
        return scoreAnother;
    }

    public void setScoreAnother(int scoreAnother) {
        this.scoreAnother = scoreAnother;
    }

    public int getScoreDeault() {
        return scoreDeault;
    }

    public void setScoreDeault(int scoreDeault) {
        this.scoreDeault = scoreDeault;
    }
}
