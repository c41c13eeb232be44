/*
 * Plain holder for one location fix, filled field by field by the AMap and Baidu providers and
 * passed to LocationCallback.
 */
package mlab.android.speedvideo.sdk.location;

public class LocationInfo {
	
	/**
	 * Latitude and longitude are as the provider reports them; the Baidu provider asks for GCJ-02
	 * coordinates.
	 */
	private double latitude;
	
	private double longitude;
	
	/**
	 * Comes from AMap's accuracy or Baidu's radius, depending on the provider.
	 */
	private double accuracy;
	
	/**
	 * The provider's own location-type code, passed through unchanged.
	 */
	private int locType;
	
	private String country;

	private String province;

	private String city;
	
	private String street;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCity() {
		return city;
	}

	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCountry() {
		return country;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getProvince() {
		return province;
	}

	public String getStreet() {
		return street;
	}

	public int getLocType() {
		return locType;
	}

	public double getAccuracy() {
		return accuracy;
	}
}
