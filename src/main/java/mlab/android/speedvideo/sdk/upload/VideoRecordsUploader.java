/*
 * Sends one record to one server. Callers construct it, call addTimeSequence to add a
 * CurrentTimeSeq index via SVVideoResult, then call upload. upload POSTs the trimmed content as
 * the form field "videoTestData" through HttpPostClient. It reports code 1 to the callback when
 * the reply contains "success" and code 0 otherwise.
 */
package mlab.android.speedvideo.sdk.upload;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import mlab.android.speedvideo.sdk.SVVideoResult;

/**
*  数据上传类
*/
public class VideoRecordsUploader {
    private static final String TAG = VideoRecordsUploader.class.getName();
	private String serverUrl = "https://upload.example/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload";
    private String content;

    /**
     * Constructor
     * @param uploadContent 上传到服务器的json字符串
	 * @param serverAddress 服务器地址
     */
    public VideoRecordsUploader(String uploadContent, String serverAddress) {
        this.content = uploadContent;
		this.serverUrl = serverAddress;
    }

    public VideoRecordsUploader addTimeSequence(){
        long currenttimeSequence = System.currentTimeMillis();
		Log.i(TAG,"VideoRecordsUploader: before upload, add currenttimeSEQ: "+currenttimeSequence);
        SVVideoResult vr = new SVVideoResult();
        vr.setUploadJsonContent(content);
        vr.addUploadIndex("CurrentTimeSeq", currenttimeSequence + "");
        this.content = vr.getUploadJsonContent();
        return this;
    }

    /**
     * 开始上传
     */
    public void upload(LogCallback logCallback) {
        // With a null callback, nothing is sent at all. Null or empty content reports 0 with a
        // NullPointerException and makes no request.
        if(null != logCallback){
            if (content != null && content.length() > 0) {
                try {
                    String trimmed = content.trim();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("videoTestData", trimmed);
                    // 发送POST请求
                    String connResult = HttpPostClient.post(serverUrl, params, true);
                    // Any reply containing the substring "success" counts as success. A null
                    // reply, or any exception from the post, reports 0.
                    if(connResult != null && connResult.contains("success")){
                        logCallback.report(1, null, content);
                    }else{
                        logCallback.report(0, null, content);
                    }
                    Log.i(TAG,"VideoRecordsUploader msg from server: "+connResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    logCallback.report(0, e, null);
                }
            } else {
                logCallback.report(0, new NullPointerException(), null);
            }
        }

    }
}
