/*
 * Declares how cellular radio details are read through an Android Context: signal strength,
 * operator name, location area and cell ids, country and network codes, and the network type.
 */
package mlab.android.speedvideo.sdk.network;

import android.content.Context;

public interface CellInfoProvider {
    public int getRssi(Context context, int _networkType);

    public String getOperatorName(Context context, int _networkType);

    public String getLac(Context context, int _networkType);

    public int getNetworkType(Context context);

    public String getCellInfo(Context context);

    public String getCid(Context context, int _networkType);

    public String getMcc(Context context, int _networkType);

    public String getMnc(Context context, int _networkType);
}
