/*
 * Carries a video's metadata (codec, profile, URLs, size, duration, bitrate, dimensions, content
 * and EPG details, resource rates) through plain getters and setters. refreshValuesWithNewInfo
 * merges a second instance into this one and copies only values that look set: positive numbers,
 * non-empty strings, a codec or profile other than the default, and the flag codes 0 or 1. An
 * update that holds only some fields therefore leaves the rest alone. After the merge, a missing
 * bitrate is worked out from size and duration, and toString gives a one-line dump of most fields.
 */
package mlab.android.speedvideo.sdk;

import mlab.android.speedvideo.sdk.cons.VideoCodec;
import mlab.android.speedvideo.sdk.cons.VideoProfile;

public class SVInitInfo {
	/**
	 * These defaults also act as the "not set" marker in refreshValuesWithNewInfo, so an incoming
	 * H264 or HIGH never replaces the current codec or profile.
	 */
	private VideoCodec videoCodec = VideoCodec.H264;
	private VideoProfile videoProfile = VideoProfile.HIGH;
	private String videoUrl;
	private String OriginalUrl;
	private double bitrate;
	private long duration;
	private long videoSize;
	private int height;
	private int width;
	private String VipUserId;
	/**
	 * Starts at "-1". refreshValuesWithNewInfo overwrites it only with exactly "0" or "1", so any
	 * other string leaves the old value in place.
	 */
	private String VideoSourceType = "-1"; // 0 or 1
	private String VideoFormat;
	private String AccessID;
	private String ContentID;
	/**
	 * Starts at -1. The merge copies only 0 or 1, so -1 in an update means no change.
	 */
	private int EPGSuccessFlag = -1;    // 0 or 1
	private String EPGCauseCode;
	private long EPGDelay;
	private String ContentName;
	private String VideoHMSIPs;
	private String CPURate;
	private String MemRate;

	
	

	public VideoCodec getVideoCodec() {
		return videoCodec;
	}

	public void setVideoCodec(VideoCodec videoCodec) {
		this.videoCodec = videoCodec;
	}

	public VideoProfile getVideoProfile() {
		return videoProfile;
	}

	public void setVideoProfile(VideoProfile videoProfile) {
		this.videoProfile = videoProfile;
	}

	public double getBitrate() {
		return bitrate;
	}

	public void setBitrate(double bitrate) {
		this.bitrate = bitrate;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getVideoSize() {
		return videoSize;
	}

	public void setVideoSize(long videoSize) {
		this.videoSize = videoSize;
	}

	public String getOriginalUrl() {
		return OriginalUrl;
	}

	public void setOriginalUrl(String originalUrl) {
		OriginalUrl = originalUrl;
	}

	public String getVipUserId() {
		return VipUserId;
	}

	public void setVipUserId(String vipUserId) {
		VipUserId = vipUserId;
	}

	public String getVideoSourceType() {
		return VideoSourceType;
	}

	public void setVideoSourceType(String videoSourceType) {
		VideoSourceType = videoSourceType;
	}

	public String getVideoFormat() {
		return VideoFormat;
	}

	public void setVideoFormat(String videoFormat) {
		VideoFormat = videoFormat;
	}

	public String getAccessID() {
		return AccessID;
	}

	public void setAccessID(String accessID) {
		AccessID = accessID;
	}

	public String getContentID() {
		return ContentID;
	}

	public void setContentID(String contentID) {
		ContentID = contentID;
	}

	public int getEPGSuccessFlag() {
		return EPGSuccessFlag;
	}

	public void setEPGSuccessFlag(int ePGSuccessFlag) {
		EPGSuccessFlag = ePGSuccessFlag;
	}

	public String getEPGCauseCode() {
		return EPGCauseCode;
	}

	public void setEPGCauseCode(String ePGCauseCode) {
		EPGCauseCode = ePGCauseCode;
	}

	public long getEPGDelay() {
		return EPGDelay;
	}

	public void setEPGDelay(long ePGDelay) {
		EPGDelay = ePGDelay;
	}

	public String getContentName() {
		return ContentName;
	}

	public void setContentName(String contentName) {
		ContentName = contentName;
	}

	public String getVideoHMSIPs() {
		return VideoHMSIPs;
	}

	public void setVideoHMSIPs(String videoHMSIPs) {
		VideoHMSIPs = videoHMSIPs;
	}

	public String getCPURate() {
		return CPURate;
	}

	public void setCPURate(String cPURate) {
		CPURate = cPURate;
	}

	public String getMemRate() {
		return MemRate;
	}

	public void setMemRate(String memRate) {
		MemRate = memRate;
	}

	/**
	 * Merges newSvInitInfo into this object field by field and returns this, so calls can be
	 * chained; a null argument returns this untouched. Each field is copied only when the new
	 * value looks set, so a partial update keeps the values already held here.
	 */
	public SVInitInfo refreshValuesWithNewInfo(SVInitInfo newSvInitInfo) {
		if (newSvInitInfo != null) {
			// Numeric fields need a value above zero, so zero or a negative value in the update
			// cannot reset a value held here.
			if (newSvInitInfo.getBitrate() > 0)
				this.bitrate = newSvInitInfo.getBitrate();

			if (newSvInitInfo.getDuration() > 0)
				this.duration = newSvInitInfo.getDuration();

			if (newSvInitInfo.getVideoSize() > 0)
				this.videoSize = newSvInitInfo.getVideoSize();

			// H264 is also the field default, so an update whose codec was never set keeps a codec
			// set earlier. By the same test, an explicit H264 is not copied either.
			if (newSvInitInfo.getVideoCodec() != null
					&& !newSvInitInfo.getVideoCodec().equals(VideoCodec.H264)) {
				this.videoCodec = newSvInitInfo.getVideoCodec();
			}
			if (newSvInitInfo.getVideoProfile() != null
					&& !newSvInitInfo.getVideoProfile().equals(VideoProfile.HIGH))
				this.videoProfile = newSvInitInfo.getVideoProfile();

			// URLs need a non-null, non-empty string; the other strings below use the same test
			// through equals("").
			if (newSvInitInfo.getVideoUrl() != null
					&& newSvInitInfo.getVideoUrl().length() > 0)
				this.videoUrl = newSvInitInfo.getVideoUrl();

			if (newSvInitInfo.getOriginalUrl() != null
					&& newSvInitInfo.getOriginalUrl().length() > 0)
				this.OriginalUrl = newSvInitInfo.getOriginalUrl();
			// Runs after size, duration and bitrate are merged, so it uses the merged values and
			// fills only a bitrate still at or below zero. Example: videoSize 1024000 and duration
			// 8 give 8.0 × 1024000 / 8 / 1000 / 1024 = 1.0.
			if (this.bitrate <= 0 && this.videoSize > 0 && this.duration > 0)
				this.bitrate = (8.0 * videoSize) / duration / 1000.0 / 1024.0;

			if (newSvInitInfo.getHeight() > 0)
				this.height = newSvInitInfo.getHeight();

			if (newSvInitInfo.getWidth() > 0)
				this.width = newSvInitInfo.getWidth();

			if (newSvInitInfo.getVipUserId() != null
					&& !newSvInitInfo.getVipUserId().equals("")) {
				this.VipUserId = newSvInitInfo.getVipUserId();
			}

			// A null or empty type is skipped, and a non-empty type other than "0" or "1" is
			// ignored as well.
			if (newSvInitInfo.getVideoSourceType() != null
					&& !newSvInitInfo.getVideoSourceType().equals("")) {
				if (newSvInitInfo.getVideoSourceType().equals("0"))
					this.VideoSourceType = "0";
				if (newSvInitInfo.getVideoSourceType().equals("1"))
					this.VideoSourceType = "1";
			}

			if (newSvInitInfo.getVideoFormat() != null
					&& !newSvInitInfo.getVideoFormat().equals("")) {
				this.VideoFormat = newSvInitInfo.getVideoFormat();
			}

			if (newSvInitInfo.getAccessID() != null
					&& !newSvInitInfo.getAccessID().equals("")) {
				this.AccessID = newSvInitInfo.getAccessID();
			}

			if (newSvInitInfo.getContentID() != null
					&& !newSvInitInfo.getContentID().equals("")) {
				this.ContentID = newSvInitInfo.getContentID();
			}

			if (newSvInitInfo.getEPGSuccessFlag() == 0)
				this.EPGSuccessFlag = 0;
			if (newSvInitInfo.getEPGSuccessFlag() == 1)
				this.EPGSuccessFlag = 1;

			if (newSvInitInfo.getEPGCauseCode() != null
					&& !newSvInitInfo.getEPGCauseCode().equals("")) {
				this.EPGCauseCode = newSvInitInfo.getEPGCauseCode();
			}

			if (newSvInitInfo.getEPGDelay() > 0)
				this.EPGDelay = newSvInitInfo.getEPGDelay();

			if (newSvInitInfo.getContentName() != null
					&& !newSvInitInfo.getContentName().equals("")) {
				this.ContentName = newSvInitInfo.getContentName();
			}

			if (newSvInitInfo.getVideoHMSIPs() != null
					&& !newSvInitInfo.getVideoHMSIPs().equals("")) {
				this.VideoHMSIPs = newSvInitInfo.getVideoHMSIPs();
			}

			if (newSvInitInfo.getCPURate() != null
					&& !newSvInitInfo.getCPURate().equals("")) {
				this.CPURate = newSvInitInfo.getCPURate();
			}

			if (newSvInitInfo.getMemRate() != null
					&& !newSvInitInfo.getMemRate().equals("")) {
				this.MemRate = newSvInitInfo.getMemRate();
			}
		}
		return this;
	}

	@Override
	public String toString() {
		// OriginalUrl, CPURate and MemRate are not included in this string.
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append("bitrate: ").append(bitrate).append(", duration:")
				.append(duration).append(", videoSize: ").append(videoSize)
				.append(", height:").append(height).append(", width:")
				.append(width).append(", videoUrl: ").append(videoUrl)
				.append(", videoCodec: ").append(videoCodec)
				.append(", videoProfile:").append(videoProfile)
				.append(", VipUserId:").append(VipUserId)
				.append(", VideoSourceType:").append(VideoSourceType)
				.append(", VideoFormat:").append(VideoFormat)
				.append(", AccessID:").append(AccessID).append(", ContentID:")
				.append(ContentID).append(", EPGSuccessFlag:")
				.append(EPGSuccessFlag).append(", EPGCauseCode:")
				.append(EPGCauseCode).append(", EPGDelay:").append(EPGDelay)
				.append(", ContentName:").append(ContentName)
				.append(", VideoHMSIPs:").append(VideoHMSIPs);

		return mStringBuffer.toString();
	}

}
