/*
 * Reads the phone's radio type from TelephonyManager on each call and returns its name in a new
 * PhoneBasicInfo.
 */
package mlab.android.speedvideo.sdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneBasicInfoReader {
    private final Context context;

    public PhoneBasicInfoReader(Context context) {
        this.context = context;
    }

    /** The radio type of the phone: "GSM", "CDMA", "SIP" or "NONE". */
    public PhoneBasicInfo read() {
        PhoneBasicInfo info = new PhoneBasicInfo();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service counts as PHONE_TYPE_NONE, so a device without telephony
        // gets "NONE" instead of an error.
        int type = tm == null ? TelephonyManager.PHONE_TYPE_NONE : tm.getPhoneType();
        switch (type) {
            case TelephonyManager.PHONE_TYPE_GSM:
                info.setPhoneType("GSM");
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                info.setPhoneType("CDMA");
                break;
            case TelephonyManager.PHONE_TYPE_SIP:
                info.setPhoneType("SIP");
                break;
            default:
                // Any type value without its own case also ends here.
                info.setPhoneType("NONE");
                break;
        }
        return info;
    }
}
