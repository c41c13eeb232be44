/*
 * Pulls a fixed subset of fields out of a JSON upload record into a VideoInfoNew so DataFilter can
 * read them through typed getters. The constructor stores the text and parses it at once. Parsing
 * walks the "data" array of name/value entries and copies each recognised field into the record.
 * Every getter then reads back from that record.
 */
package mlab.android.speedvideo.sdk.upload;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataMapper {

	private static final String TAG = DataMapper.class.getName();
	/**
	 * Filled in by parseData. Fields absent from the JSON keep whatever values the new
	 * VideoInfoNew started with.
	 */
	private VideoInfoNew videoInfo;
	private String json = "";

	public DataMapper(String json) {

		this.json = json;
		videoInfo = new VideoInfoNew();
		parseData();
	}

	private void parseData() {
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray data = obj.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				// Each entry must carry a string "name"; an entry without one throws and ends
				// parsing.
				JSONObject tmp = data.getJSONObject(i);
				String name = tmp.getString("name");
				// Names match case-insensitively, so "NetworkType" and "networktype" both set the
				// network type. A repeated name overwrites the earlier value, and unknown names
				// are skipped.
				if (name.toLowerCase().equals("networktype")) {
					this.videoInfo.setNetworkType(tmp.getString("value"));
					continue;
				}
				if (name.toLowerCase().equals("videoduration")) {
					this.videoInfo.setVideoDuration(tmp.getLong("value"));
					continue;
				}
				if (name.toLowerCase().equals("playsuccessflag")) {
					this.videoInfo.setPlaySuccessFlag(tmp.getBoolean("value"));
					continue;
				}
				if (name.toLowerCase().equals("createtoplaylatency")) {
					this.videoInfo.setCreateToPlayLatency(tmp.getInt("value"));
					continue;
				}
				if (name.toLowerCase().equals("pingnumbytesvideoserveravgrtt")) {
					this.videoInfo.setPingNumBytesVideoServerAvgRTT(tmp.getInt("value"));
					continue;
				}
				if (name.toLowerCase().equals("firstreachablehopavgrtt")) {
					this.videoInfo.setFirstReachableHopAvgRtt(tmp.getInt("value"));
					continue;
				}
				if (name.toLowerCase().equals("initpeekdlspeed4seconds")) {
					this.videoInfo.setInitPeekDLSpeed4Seconds(tmp.getDouble("value"));
					continue;
				}
				if (name.toLowerCase().equals("peekdlspeed")) {
					this.videoInfo.setPeekDlSpeed(tmp.getDouble("value"));
					continue;
				}
				if (name.toLowerCase().equals("vmos4seconds")) {
					this.videoInfo.setVMOS4Seconds(tmp.getDouble("value"));
					continue;
				}
				if (name.toLowerCase().equals("city")) {
					this.videoInfo.setCity(tmp.getString("value"));
					continue;
				}
				if (name.toLowerCase().equals("province")) {
					this.videoInfo.setProvince(tmp.getString("value"));
				}

			}

		} catch (Exception e) {
			// Any failure stops the loop: invalid JSON, a missing "data" array, or a value of the
			// wrong type. Fields copied before the failure stay set, so a partly parsed record
			// still reaches the checks.
			Log.e(TAG, "DataMapper initData error, data will be invalid!", e);
			e.printStackTrace();

		}

	}

	public String getCity() {
		return this.videoInfo.getCity();
	}

	public String getProvince() {
		return this.videoInfo.getProvince();
	}

	public double getPeekDlSpeed() {
		return this.videoInfo.getPeekDlSpeed();
	}

	public double getInitPeekDLSpeed4Seconds() {
		return this.videoInfo.getInitPeekDLSpeed4Seconds();
	}

	public int getFirstReachableHopAvgRtt() {
		return this.videoInfo.getFirstReachableHopAvgRtt();
	}

	public int getPingNumBytesVideoServerAvgRTT() {
		return this.videoInfo.getPingNumBytesVideoServerAvgRTT();
	}

	public String getNetworkType() {
		return this.videoInfo.getNetworkType();
	}

	public boolean getPlaySuccessFlag() {
		return this.videoInfo.getPlaySuccessFlag();
	}

	public int getCreateToPlayLatency() {
		return this.videoInfo.getCreateToPlayLatency();
	}

	public double getVMOS4Seconds() {
		return this.videoInfo.getVMOS4Seconds();
	}

}
