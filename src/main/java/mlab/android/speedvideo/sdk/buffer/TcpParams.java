package mlab.android.speedvideo.sdk.buffer;

public class TcpParams {
	// Loss rate during the download
	double lossRate = 1e-5;

	// MTU
	int mtu = 1500;

	// Maximum segment size
	int mss = 1460;

	// TCP Initial Window/IW
	int initialCwnd = 10;

	// Slow start threshold factor
	int ssthreshFactor = 2;

	/*
	 * The length of data we use to analyse
	 */
	int sampleBits = 4;

	/*
	 * Extra Delay
	 */
	int extraDelay = 0;

	/*
	 * Data subtracted from the warm-up data before estimating
	 */
	float headroom = 53;

	/**
	 * Multiplier kept with the other TCP settings; no method in this package reads it.
	 */
	double scaleFactor = 1.3;

	/**
	 * Set from received bytes; warm-up data is downloadRate * sampleBits / 8.
	 */
	double downloadRate;

	/**
	 * 0 and 1 pick the two delay models in BufferCalculator; any other value yields a delay of 0.
	 */
	int mode;

	/**
	 * Only 0 subtracts headroom and adds the slow-start warm-up delay.
	 */
	int skipInitial;

	public TcpParams() {
		super();
	}

	public void setDownloadRate(double downloadRate) {
		this.downloadRate = downloadRate;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setSkipInitial(int skipInitial) {
		this.skipInitial = skipInitial;
	}

	public void setSampleBits(int sampleBits) {
		this.sampleBits = sampleBits;
	}

}
