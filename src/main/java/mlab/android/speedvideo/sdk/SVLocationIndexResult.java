/*
 * Plain value holder for one location reading: a GPS latitude and longitude pair, a separate Baidu
 * latitude and longitude pair, and Baidu country, province, city and street text. It has no logic,
 * so coordinates read 0.0 and text reads null until the matching setter runs.
 */
package mlab.android.speedvideo.sdk;

public class SVLocationIndexResult {
	private double GPSLatitude; 	// GPS Latitude
	private double GPSLongitude;  // GPS Longitude
	/**
	 * Kept apart from the GPS pair; nothing in this class converts one pair into the other.
	 */
	private double BaiduLatitude; 	// Baidu Latitude
	private double BaiduLongitude;  // Baidu Longitude
	/**
	 * The address parts are independent strings, and none is derived from the coordinates here.
	 */
	private String BaiduCountry;
	private String BaiduProvince;
	private String BaiduCity;
	private String BaiduStreet;
	
	public double getGPSLatitude() {
		return GPSLatitude;
	}
	
	public void setGPSLatitude(double gPSLatitude) {
		GPSLatitude = gPSLatitude;
	}
	
	public double getGPSLongitude() {
		return GPSLongitude;
	}
	
	public void setGPSLongitude(double gPSLongitude) {
		GPSLongitude = gPSLongitude;
	}
	
	public double getBaiduLatitude() {
		return BaiduLatitude;
	}
	
	public void setBaiduLatitude(double baiduLatitude) {
		BaiduLatitude = baiduLatitude;
	}
	
	public double getBaiduLongitude() {
		return BaiduLongitude;
	}
	
	public void setBaiduLongitude(double baiduLongitude) {
		BaiduLongitude = baiduLongitude;
	}
	
	public String getBaiduCountry() {
		return BaiduCountry;
	}
	
	public void setBaiduCountry(String baiduCountry) {
		BaiduCountry = baiduCountry;
	}
	
	public String getBaiduProvince() {
		return BaiduProvince;
	}
	
	public void setBaiduProvince(String baiduProvince) {
		BaiduProvince = baiduProvince;
	}

	public String getBaiduCity() {
		return BaiduCity;
	}
	
	public void setBaiduCity(String baiduCity) {
		BaiduCity = baiduCity;
	}
	
	public String getBaiduStreet() {
		return BaiduStreet;
	}
	
	public void setBaiduStreet(String baiduStreet) {
		BaiduStreet = baiduStreet;
	}
}
