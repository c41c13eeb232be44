/*
 * Delivers test results or errors to a caller-supplied SVResCallback by posting each notification
 * to a Handler on the main looper, so the callback always runs on the main thread. The constructor
 * takes the context and callback from the event message. If either is missing, both stay null, and
 * report() then fails with code 2. report() checks its inputs, then checks authorization according
 * to which init flag is set, then copies values from the recorders' snapshots into an
 * SVBasicIndexResult. It adds device and location data only when AuthFlag is not initialized,
 * attaches the upload JSON and posts success with code 0.
 */
package mlab.android.speedvideo.sdk.metrics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

import mlab.android.speedvideo.lite.auth.AuthFlag;
import mlab.android.speedvideo.lite.auth.LiteAuth;
import mlab.android.speedvideo.plus.sdk.PlusAuth;
import mlab.android.speedvideo.plus.sdk.SdkInitFlag;
import mlab.android.speedvideo.sdk.SVBasicIndexResult;
import mlab.android.speedvideo.sdk.SVLocationIndexResult;
import mlab.android.speedvideo.sdk.SVResCallback;
import mlab.android.speedvideo.sdk.SVVideoResult;
import mlab.android.speedvideo.sdk.auth.AppAuth;
import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.recorder.DeviceInfoRecorder;
import mlab.android.speedvideo.sdk.recorder.IndexSetRecorder;
import mlab.android.speedvideo.sdk.recorder.LocationRecorder;
import mlab.android.speedvideo.sdk.recorder.PingRecorder;
import mlab.android.speedvideo.sdk.recorder.VmosRecorder;

/**
 * The result reporter tool for user to get all the metrics after the test is
 * finished.
 * <p>
 * The result format is defined in default by the SDK. The metrics will be
 * returned or fed back by the callback interface SVResCallback.
 * </p>
 */
public class ResultReporter {

    private final static String logTag = ResultReporter.class.getName();

    private SVResCallback callback = null;

    private Context context = null;

    private Handler mainHandler = null;

    /**
     * The handler is created before validation so that the notifiers can still post after an early
     * return. In that case callback stays null, and the posted runnables do nothing because they
     * check for null when they run.
     */
    public ResultReporter(EventMessage enhancedMesssage) {

        mainHandler = new Handler(Looper.getMainLooper());

        if (enhancedMesssage == null || enhancedMesssage.getResCallback() == null
                || enhancedMesssage.getContext() == null) {
            Log.e(logTag, "invalid param: enhancedMessage is null or SVResCallback is null");
            return;
        }

        this.context = enhancedMesssage.getContext();
        this.callback = enhancedMesssage.getResCallback();

    }

    /**
     * Notify the callback of an error on the main thread.
     */
    private void notifyError(final SVVideoResult result, final int errcode, final Throwable throwable) {
        // Posting returns at once, so the caller goes on before onError runs. The null check on
        // callback happens later, on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(result, errcode, throwable);
                }
            }
        });
    }

    /**
     * Notify the callback of the result on the main thread.
     */
    private void notifySuccess(final SVVideoResult result, final int code, final Map extData) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result, code, extData);
                }
            }
        });
    }


    /**
     * Report an error with the given message to the callback.
     *
     * @param errorInfo the error message
     */
    public void reportError(String errorInfo) {
        // Uses code 2 with a null result, the same code that every failure in report() uses.
        this.notifyError(null, 2, new Throwable(errorInfo));
    }


    public void report(IndexSetRecorder indexSetRecorder,
                       DeviceInfoRecorder deviceInfoRecorder,
                       PingRecorder pingRecorder,
                       VmosRecorder vMosRecorder,
                       LocationRecorder locationRecorder, String uploadJsonContent) {

        // Both fields are null when the constructor rejected its message. That error is posted to
        // a callback that is null, so nobody receives it.
        if (callback == null || context == null) {

            Log.e(logTag, "invalid param: enhancedMessage is null or SVResCallback is null, please input correct input");

            this.notifyError(null, 2, new Throwable("invalid param"));
            return;
        }

        // A null upload JSON is treated as a failed internal result, and nothing else is built.
        if (uploadJsonContent == null) {
            Log.e(logTag, "internal result not valid");
            this.notifyError(null, 2,
                    new Throwable("internal result not valid"));
            return;
        }


        // Because && binds tighter than ||, this tests three cases. With neither flag set,
        // AppAuth.verify must pass. With AuthFlag set, LiteAuth.auth must pass. With SdkInitFlag
        // set, PlusAuth.auth must pass. If both flags are set, both of their checks must pass.
        if ((!AuthFlag.initialized && !SdkInitFlag.initialized) && !AppAuth.verify(context)
                || AuthFlag.initialized && !LiteAuth.auth()
                || SdkInitFlag.initialized && !PlusAuth.auth()) {

            Log.e(logTag, "Auth failed, please input correct appkey");
            this.notifyError(null, 2, new Throwable("Auth failed, please input correct appkey"));
            return;
        }

        // indexSetRecorder, pingRecorder and vMosRecorder are dereferenced without null checks, so
        // callers must always pass them.
        IndexSetRecorder.BasicIndexSetData data = indexSetRecorder.getData();
        PingRecorder.PingData pingData = pingRecorder.getPingData();
        VmosRecorder.VmosResult vMos = vMosRecorder.getVmosResult();

        // process report
        SVVideoResult enhancedResult = new SVVideoResult();
        SVBasicIndexResult result = new SVBasicIndexResult();

        result.setvMOS(vMos.getVmos());
        result.setsLoading(vMos.getVmosUpper());
        result.setsQuality(vMos.getVmosLower());
        result.setsStalling(vMos.getVmosMargin());
        result.setInitialBufferingDuration(vMos.getCodecLevel());
        result.setStallingRatio(vMos.getStallingRatio());
        result.setTotalPlayDuration(data.getComputedRebufferTime());

        result.setDlSpeedForPlay(data.getRxSpeed());
        result.setDlSpeedForPlayUserPercept(data.getRxAverageSpeed());
        result.setDLSpeedForTotalProcessFromCreate(data.getTxSpeed());
        result.setDLSpeedForTotalProcessFromCreateUserPercept(data.getTxAverageSpeed());

        result.setPeekDlSpeed(data.getPlayRate());
        result.setInitPeekDLSpeed(data.getAverageRate());

        result.setPingNumBytesVideoServerAvgRTT(pingData.getMinRtt());
        result.setFirstReachableHopAvgRtt(pingData.getHops());


        // Device fields are filled only when the lite flag is off. Under lite auth,
        // deviceInfoRecorder is never read and may be null.
        if (false == AuthFlag.initialized) {

            DeviceInfoRecorder.DeviceInfo deviceInfo = deviceInfoRecorder.getDeviceInfo();
            result.setIMEI(deviceInfo.getImei());
            result.setUEModel(deviceInfo.getDeviceModel());
            result.setNetworkType(deviceInfo.getNetworkType());
            result.setPLMN(deviceInfo.getCarrier());
            result.setNetworkOperatorName(deviceInfo.getIpAddress());
            result.setLAC(deviceInfo.getCellInfo());
            result.setCellSignalStrength(deviceInfo.getLac());
            result.setSINR(deviceInfo.getCellId());
            result.setENodeBID(deviceInfo.getNetworkGeneration());
            result.setLocalCellID(deviceInfo.getSignalLevel());
        }

        // These two values are set in every auth mode, after the optional device block.
        result.setInitialBufferingDownlinkRateUserperceived(vMos.getResolution());
        result.setCreate_to_play_timeOTT(data.getDroppedFrames());
        enhancedResult.setSvBasicIndexSet(result);


        // location
        if (false == AuthFlag.initialized) {
            // Location data is gathered under the same condition as device data. When AuthFlag is
            // initialized, locationRecorder is not touched and the result carries no location
            // index.
            LocationRecorder.LocationData locationData = locationRecorder.getLocationData();

            SVLocationIndexResult locationIndex = new SVLocationIndexResult();
            locationIndex.setGPSLatitude(locationData.getLatitude());
            locationIndex.setGPSLongitude(locationData.getLongitude());

            locationIndex.setBaiduLatitude(locationData.getCityLatitude());
            locationIndex.setBaiduLongitude(locationData.getCityLongitude());
            locationIndex.setBaiduCity(locationData.getCity());
            locationIndex.setBaiduProvince(locationData.getProvince());
            locationIndex.setBaiduCountry(locationData.getDistrict());
            locationIndex.setBaiduStreet(locationData.getStreet());

            enhancedResult.setSvLocationIndexResult(locationIndex);
        }

        enhancedResult.setUploadJsonContent(uploadJsonContent);
        // Success always uses code 0 and a null extra-data map.
        this.notifySuccess(enhancedResult, 0, null);

    }
}
