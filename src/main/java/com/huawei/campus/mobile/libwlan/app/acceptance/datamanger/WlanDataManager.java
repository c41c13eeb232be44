/*
 * A lazily created, process-wide singleton that holds mutable state shared between screens. That
 * state covers the test flags, the last test time, the current project, floor and high-speed test
 * names, the login details for a remote service, and the marker and roam-point lists. Only
 * getInstance is synchronized; the fields are read and written without locks, so callers on
 * several threads must coordinate among themselves. Nothing here is persisted, so all values are
 * lost when the process ends.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.datamanger;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.Marker;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程内共享的WLAN工具状态：测试标志、上次测试时间、整网验收的点位，以及WLAN规划服务的登录信息
 */
public final class WlanDataManager {
    /**
     * A private lock object, so code outside this class cannot hold the lock that getInstance
     * uses.
     */
    private static final Object LOCK = new Object();

    private static WlanDataManager sInstance;

    private boolean test;

    private boolean finish;

    private boolean campusLogin;

    private String lastTime;

    private String userName;

    private String userType;

    /**
     * Held in memory only, together with csrfToken, and returned as given to any caller.
     */
    private String cookie;

    private String csrfToken;

    private String projectName;

    private String floorName;

    private String highSpeedTestName;

    /**
     * Initial capacity 16. Both lists start empty rather than null, and stay so until a setter
     * replaces them.
     */
    private List<Marker> markers = new ArrayList<>(16);

    private List<RoamInfoMark> roamInfoMarkList = new ArrayList<>(16);

    private WlanDataManager() {
    }

    public static WlanDataManager getInstance() {
        // Locking on every call, not only the first, guarantees a single instance but makes all
        // callers of getInstance contend for the lock.
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new WlanDataManager();
            }
            return sInstance;
        }
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isCampusLogin() {
        return campusLogin;
    }

    public void setCampusLogin(boolean campusLogin) {
        this.campusLogin = campusLogin;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getHighSpeedTestName() {
        return highSpeedTestName;
    }

    public void setHighSpeedTestName(String highSpeedTestName) {
        this.highSpeedTestName = highSpeedTestName;
    }

    /**
     * Returns the live list, so changes made through it are seen by every holder of the singleton.
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    /**
     * Stores the reference as given, without copying it. A null argument makes later getMarkers
     * calls return null.
     */
    public void setMarkers(List<Marker> markers) {
        this.markers = markers;
    }

    public List<RoamInfoMark> getRoamInfoMarkList() {
        return roamInfoMarkList;
    }

    public void setRoamInfoMarkList(List<RoamInfoMark> roamInfoMarkList) {
        this.roamInfoMarkList = roamInfoMarkList;
    }
}
