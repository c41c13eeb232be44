/*
 * Lists the GSM, WCDMA and LTE cells the phone reports, then returns the system's last
 * network-provider position when at least one cell was found. Call init first and pass its list to
 * callGear. The singleton keeps no state, so the two calls share only that list. Neither method
 * throws when a permission is missing: init returns an empty list and callGear returns null.
 */
package com.huawei.campus.mobile.libwlan.util.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the phone by the cells it sees, when no provider has a fix of its own.
 */
public final class UtilTool {
    private static final UtilTool INSTANCE = new UtilTool();

    private UtilTool() {
    }

    public static UtilTool getInstance() {
        return INSTANCE;
    }

    /**
     * @return the GSM, WCDMA and LTE cells the phone sees; empty without the location permission
     */
    public List<CellInfo> init(Context context) {
        List<CellInfo> cells = new ArrayList<>(16);
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<android.telephony.CellInfo> all;
        try {
            // getAllCellInfo needs the location permission and throws SecurityException without
            // it. The catch turns that case, like a missing service, into an empty result.
            all = manager == null ? null : manager.getAllCellInfo();
        } catch (SecurityException e) {
            all = null;
        }
        if (all == null) {
            return cells;
        }
        // The platform list holds both the serving cell and neighbouring cells, and each supported
        // one becomes one entry.
        for (android.telephony.CellInfo info : all) {
            CellInfo cell = new CellInfo();
            if (info instanceof CellInfoGsm) {
                CellIdentityGsm identity = ((CellInfoGsm) info).getCellIdentity();
                cell.setCellId(identity.getCid());
                cell.setLocationAreaCode(identity.getLac());
                cell.setMobileCountryCode(identity.getMccString());
                cell.setMobileNetworkCode(identity.getMncString());
                cell.setRadioType("gsm");
            } else if (info instanceof CellInfoWcdma) {
                CellIdentityWcdma identity = ((CellInfoWcdma) info).getCellIdentity();
                cell.setCellId(identity.getCid());
                cell.setLocationAreaCode(identity.getLac());
                cell.setMobileCountryCode(identity.getMccString());
                cell.setMobileNetworkCode(identity.getMncString());
                cell.setRadioType("wcdma");
            } else if (info instanceof CellInfoLte) {
                CellIdentityLte identity = ((CellInfoLte) info).getCellIdentity();
                // LTE has no CID or LAC, so its cell identity and tracking area code fill the same
                // two fields.
                cell.setCellId(identity.getCi());
                cell.setLocationAreaCode(identity.getTac());
                cell.setMobileCountryCode(identity.getMccString());
                cell.setMobileNetworkCode(identity.getMncString());
                cell.setRadioType("lte");
            } else {
                // CDMA and other radio types are skipped, so the result can be shorter than the
                // platform list, or empty.
                continue;
            }
            cells.add(cell);
        }
        return cells;
    }

    /**
     * Resolves the cells to a position through the system's network location, which places the
     * phone by the cells and networks it sees.
     *
     * @return null when no cell is seen or the network location has no fix
     */
    public Location callGear(Context context, List<CellInfo> cells) {
        // Only whether cells is empty matters here. The position itself is whatever the network
        // provider last computed.
        if (cells == null || cells.isEmpty()) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // getLastKnownLocation returns a cached position without asking for a new one, so it
            // may be old, and it is null when none exists. A missing permission or an unknown
            // provider is caught and also gives null.
            return manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
