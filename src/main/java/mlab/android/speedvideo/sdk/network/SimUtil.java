/*
 * Checks for multi-SIM support by reflectively calling getDefault on the telephony service and
 * then isMultiSimEnabled on whatever it returns, and creates cell info providers.
 */
package mlab.android.speedvideo.sdk.network;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class SimUtil {
    public static boolean isMultiSim(Context context) {
        TelephonyManager telephony = null;
        telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        boolean isMultiSim = false;

        // Any failure, such as either method not existing on this platform, is swallowed and the
        // method returns false.
        try {
            Class TelephonyManager = Class.forName(telephony.getClass()
                    .getName());
            Method getDefault = TelephonyManager.getMethod("getDefault");
            // A null argument array means a no-argument call; the returned object's class is then
            // searched for isMultiSimEnabled.
            Object invoke = getDefault.invoke(telephony, (Object[]) null);
            if (invoke != null) {
                Class invokeClass = Class.forName(invoke.getClass().getName());
                Method isMultiSimEnabled = invokeClass
                        .getMethod("isMultiSimEnabled");
                // The boxed result is unboxed; a null result throws, is caught, and leaves false.
                isMultiSim = (boolean) isMultiSimEnabled
                        .invoke(invoke, (Object[]) null);
            }
        } catch (Exception e) {

        }
        return isMultiSim;
    }

    public CellInfoProvider getCellInfoProvider(Context context) {
        // Each call builds a new provider bound to the given context.
        return new CellInfoProviderImpl(context);
    }

}
