/*
 * Holds the four address parts GeoCoder copies from an Android Address.
 */
package mlab.android.speedvideo.sdk.util;

/**
 * Address of a place found by GeoCoder; parts that are not known stay null.
 */
public class CityInfo {
    public String province;
    public String city;
    public String district;
    public String street;
}
