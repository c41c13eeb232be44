/*
 * Single-method callback that receives an int type, a Throwable and a message object.
 */
package mlab.android.speedvideo.sdk.upload;

public interface LogCallback {
    void report(int type, Throwable tr, Object msg);
}
