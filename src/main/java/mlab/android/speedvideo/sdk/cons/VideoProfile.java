package mlab.android.speedvideo.sdk.cons;

/**
 * Video codec profiles. Constant base, main, high correspond to 0, 1, 2.
 */
public enum VideoProfile {
	
	/**
	 * The index is the profile's numeric code: BASE 0, MAIN 1, HIGH 2.
	 */
	BASE(0),
	MAIN(1),
	HIGH(2)
	;
	
	private int index;

	private VideoProfile(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}
}
