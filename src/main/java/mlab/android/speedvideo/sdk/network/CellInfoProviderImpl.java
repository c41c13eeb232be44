/*
 * Answers CellInfoProvider queries from Android's TelephonyManager: signal dBm, operator, area and
 * cell ids, MCC, MNC and data network type. Every query goes through manager, which binds to the
 * default data subscription when there is one, so readings follow the SIM used for mobile data.
 * Area and cell ids come from registeredCell, and only LTE and GSM cells yield values. The network
 * type arguments passed in are not read.
 */
package mlab.android.speedvideo.sdk.network;

import android.content.Context;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Cell readings of the SIM that carries mobile data on a multi-SIM phone. getNetworkType gives -1
 * when no such SIM is known; the queries then read the phone's default SIM.
 */
public class CellInfoProviderImpl implements CellInfoProvider {
    private final Context context;

    public CellInfoProviderImpl(Context context) {
        this.context = context;
    }

    /**
     * A new manager is built on each call, so a change of data SIM shows at the next query;
     * without a data subscription the phone's default manager is returned as is.
     */
    private TelephonyManager manager(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        int sub = SubscriptionManager.getDefaultDataSubscriptionId();
        if (tm != null && sub != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return tm.createForSubscriptionId(sub);
        }
        return tm;
    }

    /**
     * Gives the first cell marked as registered, or null when the list is null, holds no
     * registered cell, or cannot be read for lack of permission.
     */
    private CellInfo registeredCell(Context ctx) {
        try {
            List<CellInfo> cells = manager(ctx).getAllCellInfo();
            if (cells != null) {
                for (CellInfo cell : cells) {
                    if (cell.isRegistered()) {
                        return cell;
                    }
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }

    @Override
    public int getRssi(Context ctx, int _networkType) {
        // Only the first per-technology strength counts, whichever the system lists first; with no
        // reading the result is 0.
        SignalStrength strength = manager(ctx).getSignalStrength();
        if (strength == null || strength.getCellSignalStrengths().isEmpty()) {
            return 0;
        }
        return strength.getCellSignalStrengths().get(0).getDbm();
    }

    @Override
    public String getOperatorName(Context ctx, int _networkType) {
        return manager(ctx).getNetworkOperatorName();
    }

    @Override
    public String getLac(Context ctx, int _networkType) {
        // LTE cells give their tracking area code and GSM cells their location area code; any
        // other type, or no registered cell, gives "".
        CellInfo cell = registeredCell(ctx);
        if (cell instanceof CellInfoLte) {
            return String.valueOf(((CellInfoLte) cell).getCellIdentity().getTac());
        }
        if (cell instanceof CellInfoGsm) {
            return String.valueOf(((CellInfoGsm) cell).getCellIdentity().getLac());
        }
        return "";
    }

    @Override
    public int getNetworkType(Context ctx) {
        // Checked before manager is built, so a phone with no data SIM answers -1 instead of the
        // default SIM's type.
        if (SubscriptionManager.getDefaultDataSubscriptionId() == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return -1;
        }
        try {
            return manager(ctx).getDataNetworkType();
        } catch (SecurityException e) {
            return -1;
        }
    }

    @Override
    public String getCellInfo(Context ctx) {
        CellInfo cell = registeredCell(ctx);
        return cell == null ? "" : cell.toString();
    }

    @Override
    public String getCid(Context ctx, int _networkType) {
        CellInfo cell = registeredCell(ctx);
        if (cell instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) cell).getCellIdentity();
            return String.valueOf(id.getCi());
        }
        if (cell instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) cell).getCellIdentity();
            return String.valueOf(id.getCid());
        }
        return "";
    }

    @Override
    public String getMcc(Context ctx, int _networkType) {
        // The first three characters are the MCC and the rest the MNC: "12345" gives "123" here
        // and "45" from getMnc; shorter text gives "".
        String operator = manager(ctx).getNetworkOperator();
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    @Override
    public String getMnc(Context ctx, int _networkType) {
        String operator = manager(ctx).getNetworkOperator();
        // Needs more than three characters, so a three-character string gives "" here while getMcc
        // returns it whole.
        return operator != null && operator.length() > 3 ? operator.substring(3) : "";
    }
}
