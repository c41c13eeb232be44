/*
 * A mutable pair of an id and a name for one scenario option, filled through its setters.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.entity;

/**
 * @see Scenario Type.
 */
public class ScenarioType {
    /**
     * @see Scenario Type ID.
     */
    private int sceneId;
    /**
     * @see Scenario Type Name.
     */
    private String sceneName;

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    @Override
    public String toString() {
        // The name serves as the display text; two scenarios with the same name look identical.
        return sceneName;
    }
}
