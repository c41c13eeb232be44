/*
 * Marker interface implemented by the SDK's event classes; it declares no methods.
 */
package mlab.android.speedvideo.sdk.events;

public interface SVEvent {}
