/*
 * Loads the native library vMOS3.2 when the class loads, and declares its two native calls.
 */
package com.huawei.mlab;

public class vMOS {
    static {
        System.loadLibrary("vMOS3.2");
    }
    public native void print_versions_infomation();

    public native double[] mCalcVMOSValue_Full(VideoFullInfo videoInfo[], int videoVmosMode);

}
