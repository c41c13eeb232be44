/*
 * A speed-test server record, mapped by ORMLite to the ServerModel table and passed between
 * components as a Parcelable. Each new object gets a random UUID as its id; when a record is
 * loaded, the stored id then replaces it. distance carries no annotation, so it is never stored
 * and is recomputed with setDistance from the current position. writeToParcel and CREATOR move the
 * same ten fields in the same order and must be kept in step.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * 测速服务器：名称、位置和地址，distance 为到当前位置的距离（公里，不入库）
 */
@DatabaseTable(tableName = "ServerModel")
public class ServerModel implements Parcelable {
    public static final Creator<ServerModel> CREATOR = new Creator<ServerModel>() {
        @Override
        public ServerModel createFromParcel(Parcel source) {
            // Reads the fields in exactly the order writeToParcel writes them. Adding or moving a
            // field in only one of the two places shifts every later value.
            ServerModel model = new ServerModel();
            model.id = source.readString();
            model.name = source.readString();
            model.host = source.readString();
            model.latitude = source.readDouble();
            model.longitude = source.readDouble();
            model.sponsor = source.readString();
            model.url = source.readString();
            model.url2 = source.readString();
            model.country = source.readString();
            model.distance = source.readDouble();
            return model;
        }

        @Override
        public ServerModel[] newArray(int size) {
            return new ServerModel[size];
        }
    };

    /**
     * Mean Earth radius in kilometres, which makes setDistance return kilometres.
     */
    private static final double EARTH_RADIUS_KM = 6371.0;

    /**
     * A random UUID given at creation, the key the server table's DAO uses (a String).
     */
    @DatabaseField(id = true, columnName = "id")
    private String id = UUID.randomUUID().toString();

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "host")
    private String host;

    @DatabaseField(columnName = "latitude")
    private double latitude;

    @DatabaseField(columnName = "longitude")
    private double longitude;

    @DatabaseField(columnName = "sponsor")
    private String sponsor;

    @DatabaseField(columnName = "url")
    private String url;

    @DatabaseField(columnName = "url2")
    private String url2;

    @DatabaseField(columnName = "country")
    private String country;

    /**
     * Not stored in the database, so a server loaded from it has distance 0 until setDistance
     * runs; the value is still written to parcels.
     */
    private double distance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * 计算本服务器到给定位置的大圆距离（公里）
     *
     * @param lat 当前纬度
     * @param lon 当前经度
     */
    public void setDistance(double lat, double lon) {
        // Haversine formula: the coordinate differences are converted to radians before the sines
        // are taken.
        double dLat = Math.toRadians(latitude - lat);
        double dLon = Math.toRadians(longitude - lon);
        // a is the squared half-chord between the two points; it ranges from 0 for the same point
        // up to 1 for opposite points.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Worked example: two points 1 degree of latitude apart on one meridian give a of about
        // 0.0000762 and a distance of about 111.2 km.
        this.distance = EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format that CREATOR reads back.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(host);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(sponsor);
        dest.writeString(url);
        dest.writeString(url2);
        dest.writeString(country);
        dest.writeDouble(distance);
    }
}
