/*
 * Wraps the AMap location client as a LocationProvider. start builds a client set for
 * high-accuracy fixes every 5000 ms, with addresses on and the cache off, and registers an inner
 * listener. The listener turns each successful AMapLocation into a LocationInfo for the stored
 * callback. stop halts the client and drops both client and callback, so fixes that arrive
 * afterwards are discarded.
 */
package mlab.android.speedvideo.sdk.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AMapLocProvider implements LocationProvider {

	private String logTag = AMapLocProvider.class.getName();
	public AMapLocationClient locationClient;
	public AMapLocationClientOption locationOption = null;
	private LocationCallback callback = null;



	@Override
	public void stop() {
		// stop does nothing when start never created a client, and the callback is cleared only
		// inside this branch.
		if (locationClient != null) {
			if (locationClient.isStarted()) {
				try {
					locationClient.stopLocation();
				} catch (Exception ex) {
					Log.e(logTag, "AMapLocProvider location stop failed");
				}
			}
			locationClient = null;
			callback = null;
		}
	}

	@Override
	public void start(Context context, LocationCallback callback) {
		// The callback is stored before the client is built, so it stays set even if building the
		// client below throws.
		this.callback = callback;
		try {
			locationClient = new AMapLocationClient(context);
			locationOption = new AMapLocationClientOption();
			locationClient.setLocationListener(amapListener);
			// 设置定位模式为高精度模式
			locationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

			locationOption.setInterval(5000);
			// 设置是否返回地址信息
			locationOption.setNeedAddress(true);
			locationOption.setLocationCacheEnable(false);
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		} catch (Exception ex) {
			// A failure is only logged: the caller gets no error and no fixes.
			Log.e(logTag, "AMapLocProvider location failed");
		}
	}

	private AMapLocationListener amapListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				// An error code of 0 marks success; any other code is logged with its text and not
				// forwarded.
				if (amapLocation.getErrorCode() == 0) {
					// 定位成功回调信息，设置相关消息
					LocationInfo locationInfo = new LocationInfo();
					locationInfo.setLatitude(amapLocation.getLatitude());
					locationInfo.setLongitude(amapLocation.getLongitude());
					locationInfo.setCity(amapLocation.getCity());
					locationInfo.setCountry(amapLocation.getCountry());
					locationInfo.setProvince(amapLocation.getProvince());
					locationInfo.setStreet(amapLocation.getStreet());
					locationInfo.setLocType(amapLocation.getLocationType());
					locationInfo.setAccuracy(amapLocation.getAccuracy());
					// A fix arriving after stop finds no callback and is dropped.
					LocationCallback currentCallback = callback;
					// The field is read once, so the null check and the call use the same
					// reference even if stop clears the field in between.
					if (currentCallback != null) {
						currentCallback.onLocationResult(locationInfo);
					}
				} else {
					Log.e("AmapError", "location Error, ErrCode:"
							+ amapLocation.getErrorCode() + ", errInfo:"
							+ amapLocation.getErrorInfo());
				}
			}
		}

	};

}
