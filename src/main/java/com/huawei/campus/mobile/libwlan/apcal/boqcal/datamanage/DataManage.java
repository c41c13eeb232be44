/*
 * Turns lists of display strings into lists of entity objects for the selectable options: scenes,
 * bandwidths, locations, and AP, AD, switch, AC, portal, protocol and environment types. Every
 * init method follows the same pattern. The string at index i becomes an object whose id is i and
 * whose name is that string, and input order is kept. The init methods are static and read no
 * instance state. getInstance only builds the single instance and keeps the context of its first
 * caller.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.datamanage;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.apcal.boqcal.entity.ACType;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.entity.ADType;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.entity.APType;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.entity.BandwidthType;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.entity.EnvironmentType;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.entity.LocationType;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.entity.PortalType;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.entity.ProtocolType;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.entity.ScenarioType;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.entity.SwitchType;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Data management
 */
public final class DataManage {
    /**
     * Created lazily by the first getInstance call and then returned to every caller; no lock
     * guards this check.
     */
    private static DataManage sInstance = null;

    /**
     * Static, and assigned only when the instance is first created, so it holds the context of the
     * first caller for the life of the process.
     */
    private static Context mContext;

    /**
     * Later calls return the existing instance and do not store their context argument.
     */
    public static DataManage getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new DataManage();
            mContext = context;
        }
        return sInstance;
    }

    private DataManage() {

    }

    /**
     * Example: ["Office", "Hall"] gives ids 0 and 1 with those names. An empty list gives an empty
     * result, and a null list throws NullPointerException at list.size().
     */
    public static List<ScenarioType> initSceneTypeData(List<String> list) {
        // Constants.LIST_INIT_LENGTH is only the starting capacity; the ArrayList grows past it
        // for longer input.
        List<ScenarioType> reslist = new ArrayList<>(Constants.LIST_INIT_LENGTH);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ScenarioType st = new ScenarioType();
            st.setSceneId(i);
            st.setSceneName(list.get(i));
            reslist.add(st);
        }
        return reslist;
    }

    /**
     * Same index-to-id mapping, filling BandwidthType through its setBoundwitchId and
     * setBoundwitchName setters.
     */
    public static List<BandwidthType> initBWData(List<String> list) {
        List<BandwidthType> reslist = new ArrayList<>(Constants.LIST_INIT_LENGTH);

        int size = list.size();
        for (int i = 0; i < size; i++) {
            BandwidthType st = new BandwidthType();
            st.setBoundwitchId(i);
            st.setBoundwitchName(list.get(i));
            reslist.add(st);

        }
        return reslist;
    }

    /**
     * Location ids are the positions in the given list, so reordering the input changes which id a
     * name gets.
     */
    public static List<LocationType> initLocateData(List<String> list) {
        List<LocationType> reslist = new ArrayList<>(Constants.LIST_INIT_LENGTH);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            LocationType st = new LocationType();
            st.setLocationId(i);
            st.setLocationName(list.get(i));
            reslist.add(st);
        }
        return reslist;
    }

    /**
     * AP type ids follow input order, starting at 0.
     */
    public static List<APType> initAPData(List<String> list) {
        List<APType> reslist = new ArrayList<>(Constants.LIST_INIT_LENGTH);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            APType st = new APType();
            st.setAPTypeId(i);
            st.setAPTypeName(list.get(i));
            reslist.add(st);
        }
        return reslist;
    }

    /**
     * AD type ids follow input order, starting at 0.
     */
    public static List<ADType> initADData(List<String> list) {
        List<ADType> reslist = new ArrayList<>(Constants.LIST_INIT_LENGTH);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ADType st = new ADType();
            st.setADTypeId(i);
            st.setADTypeName(list.get(i));
            reslist.add(st);
        }
        return reslist;
    }

    /**
     * Switch type ids follow input order, starting at 0.
     */
    public static List<SwitchType> initSwitchData(List<String> list) {
        List<SwitchType> reslist = new ArrayList<>(Constants.LIST_INIT_LENGTH);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            SwitchType st = new SwitchType();
            st.setSwitchTypeId(i);
               st.setSwitchTypeName(list.get(i));
               reslist.add(st);
        }
        return reslist;
    }

    /**
     * AC type ids follow input order, starting at 0.
     */
    public static List<ACType> initACData(List<String> list) {
        List<ACType> reslist = new ArrayList<>(Constants.LIST_INIT_LENGTH);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ACType st = new ACType();
            st.setACTypeId(i);
            st.setACTypeName(list.get(i));
            reslist.add(st);
        }
        return reslist;
    }

    /**
     * Portal type ids follow input order, starting at 0.
     */
    public static List<PortalType> initPortalData(List<String> list) {
        List<PortalType> reslist = new ArrayList<>(Constants.LIST_INIT_LENGTH);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PortalType st = new PortalType();
            st.setPortalTypeId(i);
            st.setPortalTypeName(list.get(i));
            reslist.add(st);
        }
        return reslist;
    }

    /**
     * Protocol type ids follow input order, starting at 0.
     */
    public static List<ProtocolType> initProData(List<String> list) {
        List<ProtocolType> reslist = new ArrayList<>(Constants.LIST_INIT_LENGTH);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ProtocolType st = new ProtocolType();
            st.setProtocolTypeId(i);
            st.setProtocolTypeName(list.get(i));
            reslist.add(st);
        }
        return reslist;
    }

    /**
     * Environment ids follow input order, starting at 0.
     */
    public static List<EnvironmentType> initEnvData(List<String> list) {
        List<EnvironmentType> reslist = new ArrayList<>(Constants.LIST_INIT_LENGTH);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            EnvironmentType st = new EnvironmentType();
            st.setEnvironmentId(i);
            st.setEnvironmentName(list.get(i));
            reslist.add(st);
        }
        return reslist;
    }
}
