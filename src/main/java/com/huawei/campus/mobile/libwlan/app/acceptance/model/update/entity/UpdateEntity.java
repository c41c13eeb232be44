/*
 * Gson fills this object from the version server's JSON by matching keys to the field names
 * compile, id, info, str and url, so renaming a field breaks parsing.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.update.entity;

import java.io.Serializable;

/**
 * 版本服务器返回的最新版本：编译号、版本标识、更新说明、版本名和安装包下载地址
 */
public class UpdateEntity implements Serializable {
    /**
     * Fixed, so serialized copies stay readable while the set of fields is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * When the JSON has no such key, this stays 0 and the string fields stay null.
     */
    private int compile;

    private String id;

    private String info;

    private String str;

    private String url;

    public int getCompile() {
        return compile;
    }

    public void setCompile(int compile) {
        this.compile = compile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
