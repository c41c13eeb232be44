/*
 * Fixed set of codec constants, each carrying an int index returned by getIndex.
 */
package mlab.android.speedvideo.sdk.cons;

/**
 * Video codecs. Constant H264, H265 correspond to 0, 1.
 */
public enum VideoCodec {

	H264(0),
	H265(1)
	;

	private int index;

	private VideoCodec(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
