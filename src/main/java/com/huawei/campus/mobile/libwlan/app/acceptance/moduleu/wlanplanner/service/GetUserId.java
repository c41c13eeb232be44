package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.service;

/**
 * Server answer holding the planner user of the signed-in account.
 */
public class GetUserId {
    private UserData data;

    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }

    /**
     * The user part of the answer.
     */
    public static class UserData {
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
