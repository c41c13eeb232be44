/*
 * Holds no logic itself. Its nested abstract class is a plain record of byte counts, speeds and
 * latency, which a subclass completes by supplying the start and end times.
 */
package mlab.android.speedvideo.sdk.measurement;

/**
 * A speed measurement of the app's own traffic: byte counts and start times go in, the averages
 * and chosen speeds (kbit/s) come out of SpeedTestController.
 */
public class SpeedTest {

    /**
     * Values of one measurement; times are milliseconds. The session that owns the measurement
     * gives its start and end times: upload counting runs from the start, download counting from
     * the download start.
     */
    public abstract static class IndexSetData {
        /**
         * Byte counts are long and can exceed 2^31−1, while speeds and latency are int.
         */
        private long txBytes;
        private long rxBytes;
        private int txSpeed;
        private int rxSpeed;
        private int latency;
        private int txAverageSpeed;
        private int rxAverageSpeed;
        private int txPeakSpeed;
        private int rxPeakSpeed;

        public long getTxBytes() {
            return txBytes;
        }

        /**
         * The setters store values unchecked, so zero or negative counts and speeds are kept as
         * given.
         */
        public void setTxBytes(long txBytes) {
            this.txBytes = txBytes;
        }

        public long getRxBytes() {
            return rxBytes;
        }

        public void setRxBytes(long rxBytes) {
            this.rxBytes = rxBytes;
        }

        public int getTxSpeed() {
            return txSpeed;
        }

        public void setTxSpeed(int txSpeed) {
            this.txSpeed = txSpeed;
        }

        public int getRxSpeed() {
            return rxSpeed;
        }

        public void setRxSpeed(int rxSpeed) {
            this.rxSpeed = rxSpeed;
        }

        public void setLatency(int latency) {
            this.latency = latency;
        }

        /**
         * The record stores no times of its own. Each subclass decides where they come from, so
         * two subclasses can time the same bytes differently.
         */
        public abstract long getTxStartTime();

        public abstract long getRxStartTime();

        public abstract long getEndTime();

        public int getTxAverageSpeed() {
            return txAverageSpeed;
        }

        /**
         * Average speeds are only stored here; this class never derives them from the byte counts
         * and times.
         */
        public void setTxAverageSpeed(int txAverageSpeed) {
            this.txAverageSpeed = txAverageSpeed;
        }

        public int getRxAverageSpeed() {
            return rxAverageSpeed;
        }

        public void setRxAverageSpeed(int rxAverageSpeed) {
            this.rxAverageSpeed = rxAverageSpeed;
        }

        public int getTxPeakSpeed() {
            return txPeakSpeed;
        }

        public int getRxPeakSpeed() {
            return rxPeakSpeed;
        }
    }
}
