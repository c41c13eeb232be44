/*
 * Wraps the Baidu LocationClient as a LocationProvider. start registers an inner listener and asks
 * for GCJ-02 coordinates every 5000 ms, with GPS and addresses on and the cache off. It starts the
 * client if needed and requests an immediate fix. Each received location with a usable latitude
 * becomes a LocationInfo for the stored callback, and stop halts the client and clears both client
 * and callback.
 */
package mlab.android.speedvideo.sdk.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocProvider implements LocationProvider {

	private String logTag = BaiduLocProvider.class.getName();
	
	private LocationCallback callback = null; 
	
	private LocationClient locationClient = null;
	
	@Override
	public void stop() {
		if (locationClient != null){
			if (locationClient.isStarted()){
				try{
					locationClient.stop();
				}catch(Exception ex){
					Log.e(logTag,"BaiduLocProvider location stop failed");
				}
			}
			locationClient = null;
			callback = null;
		}
	}

	@Override
	public void start(Context context, LocationCallback callback) {
		this.callback = callback;
		try{
			locationClient = new LocationClient(context);
			locationClient.registerLocationListener(listener);
			LocationClientOption option = new LocationClientOption();
			option.setCoorType("gcj02");//GCJ-02 coordinate
			option.setScanSpan(5000);//每隔指定秒数返回位置
			option.setOpenGps(true);// 打开gps
			option.setLocationNotify(true);// 设置是否当GPS有效时按照1S1次频率输出GPS结果
			option.setIsNeedAddress(true);
			option.disableCache(true);
			locationClient.setLocOption(option);
			// The client is started only when it is not already running, and requestLocation
			// follows to ask for a fix right away.
			if ( ! locationClient.isStarted()){
				locationClient.start();
			}
			locationClient.requestLocation();
		}catch(Exception ex){
			// A failure is only logged and leaves whatever state was set before the exception.
			Log.e(logTag,"BaiduLocProvider location failed");
		}
	}
	
	
	private BDLocationListener listener = new BDLocationListener(){

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null){
				// A latitude equal to Double.MIN_VALUE or exactly 0 counts as no fix and is
				// dropped without logging.
				if (location.getLatitude() != Double.MIN_VALUE && location.getLatitude() != 0){
					if (callback != null) {
						// 定位成功回调信息，设置相关消息
						LocationInfo locationInfo = new LocationInfo();
						locationInfo.setLatitude(location.getLatitude());
						locationInfo.setLongitude(location.getLongitude());
						locationInfo.setCity(location.getCity());
						locationInfo.setCountry(location.getCountry());
						locationInfo.setProvince(location.getProvince());
						locationInfo.setStreet(location.getStreet());
						locationInfo.setLocType(location.getLocType());
						// The Baidu client's radius is stored as the accuracy.
						locationInfo.setAccuracy(location.getRadius());
						callback.onLocationResult(locationInfo);
					}
				}
			}
		}

		@Override
		public void onConnectHotSpotMessage(String s, int i) {
			
		}
		
	};
}
