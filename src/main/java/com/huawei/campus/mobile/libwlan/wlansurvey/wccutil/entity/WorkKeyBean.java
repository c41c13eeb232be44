/*
 * Plain mutable holder for one stored work key record; every field has a getter and a setter, and
 * no method checks or converts what it stores.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.entity;

/**
 * A work key as the key store keeps it: the value is the key encrypted under the root key.
 */
public class WorkKeyBean {
    private String id;

    private String domainName;

    private int type;

    private long createTime;

    private boolean active;

    /**
     * Kept as a char array rather than a String; getValue and setValue hand over this very array,
     * so a change made through either one shows in the bean.
     */
    private char[] value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public char[] getValue() {
        return value;
    }

    public void setValue(char[] value) {
        this.value = value;
    }
}
