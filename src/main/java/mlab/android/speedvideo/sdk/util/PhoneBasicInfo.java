/*
 * Holds the phone's radio type name, as set by PhoneBasicInfoReader.
 */
package mlab.android.speedvideo.sdk.util;

/**
 * Fixed facts of the phone read by PhoneBasicInfoReader.
 */
public class PhoneBasicInfo {
    private String phoneType;

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
