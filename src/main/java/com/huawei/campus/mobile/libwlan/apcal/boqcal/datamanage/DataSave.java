/*
 * Holds one scene tag string in a lazily created singleton whose getInstance is synchronized, so
 * concurrent first calls build a single instance; the tag stays null until setSceneTag runs.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.datamanage;

public class DataSave {
    private static DataSave sInstance;

    private String sceneTag;

    public String getSceneTag() {
        return sceneTag;
    }

    public void setSceneTag(String sceneTag) {
        this.sceneTag = sceneTag;
    }

    public static synchronized DataSave getInstance() {
        if (sInstance == null) {
            sInstance = new DataSave();
        }
        return sInstance;
    }
}
