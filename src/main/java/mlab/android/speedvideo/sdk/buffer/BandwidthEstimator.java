package mlab.android.speedvideo.sdk.buffer;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BandwidthEstimator {

	private static final String logTag = BandwidthEstimator.class.getName();

	private static final BandwidthEstimator instance = new BandwidthEstimator();

	
	private PlaybackStats stats;
	
	private List<TrafficSample> segments;

	public BandwidthEstimator() {

		super();
		segments = new CopyOnWriteArrayList<TrafficSample>();

	}

	/**
	 * Return the index to begin with
	 * 
	 * @param time_second
	 *            the initial buffer you have chosen.
	 * @param list
	 *            the traffic samples
	 * @return the start index of sample traffic
	 */
	public static int findStartIndex(int time_second, List<TrafficSample> list) {

		// Default is the last sample when no better index is found.
		int startIndex = list.size() - 1;

		if (list.size() < 3 || time_second <= 0) {
			return startIndex;
		}
		for (int i = list.size() - 1; i >= 1; i--) {
			// First sample from the end whose growth since sample 0 is under time_second KiB; the
			// next index is used.
			if (list.get(i).bytes - list.get(0).bytes < time_second * 1024L) {
				startIndex = i + 1;
				break;
			}
		}
		if (startIndex >= list.size() - 1) {
			startIndex = list.size() - 1;
		}

		return startIndex;
	}

	/**
	 * Calculate the bandwidth
	 * 
	 * @param start_time
	 *            start time
	 * @param index
	 *            index of start time
	 * @return calculated bandwidth
	 */
	private int estimateRate(long start_time, int index) {

		int estimateRate = 0;
		long traffic = 0;
		long time = 0;
		int i = 0;
		// Uses the first sample at or after start_time, excluding the last sample.
		for (i = 0; i < segments.size() - 1; i++) {
			if (segments.get(i).timeMs < start_time) {
				continue;
			} else {
				traffic = segments.get(index).bytes - segments.get(i).bytes;
				time = segments.get(index).timeMs - start_time;
				if (time != 0 && traffic != 0) {
					// Bits per millisecond; the *1000 factors cancel, giving kbit/s.
					estimateRate = (int) (((8 * traffic * 1000) / (time * 1000)));
				} else {
					estimateRate = 0;
				}
				break;
			}
		}
		return estimateRate;
	}

	public static BandwidthEstimator getInstance() {
		return instance;
	}

	/**
	 * update the segments
	 * 
	 * @param start_time
	 *            video open time
	 * @param list
	 *            the segments list
	 */
	private void trimSegments(long start_time, List<TrafficSample> list) {
		if (list == null || list.size() < 3) {
			return;
		}
		int startIndex = 0;

		// Trims only when start_time is outside the first interval.
		if (!(start_time >= list.get(1).timeMs || start_time <= list.get(0).timeMs)) {
			return;
		}
		for (int i = 0; i < list.size() - 1; i++) {
			if (start_time >= list.get(i).timeMs && start_time < list.get(i + 1).timeMs) {
				startIndex = i;
			}
		}
		if (startIndex > 0) {
			for (int i = 0; i < startIndex; i++) {
				// Removing index 0 repeatedly shifts the list; the loop counts removals, not
				// indexes.
				list.remove(0);
			}
		}
	}
	/**
	 * confirm the string is number
	 * @param str parameter
	 * @return boolean value, true means numeric, false means not numeric
	 */
	public static boolean isNumeric(String str) {
		// Accepts digits with an optional fraction; rejects signs and empty strings.
		Pattern pattern = Pattern.compile("^\\d+(\\.\\d+)?$");
		Matcher matcher = pattern.matcher(str);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * calculate the slow start delay time 
	 *  
	 * @return the delay time value 
	 */
	private int calcSlowStartDelay() {
		
		TcpParams tcpParams = new TcpParams();
		
		BufferCalculator bufferCalculator = new BufferCalculator();
		int avg = 0;
         // Bytes over 4000 ms into bits per ms.
         tcpParams.setDownloadRate(  stats.getFirstBufRxBytes() * 8 /4000.0);
         
         tcpParams.setSampleBits(stats.getInitialBufferSize());
         
        /*
         * get video websiteName
         */
        if (stats.getWebsiteName().equals("youtube")
     		   ){
             tcpParams.setSkipInitial(2); 
        }
        else if (stats.getWebsiteName().equals("youku") || stats.getWebsiteName().equals("migu")) {
         tcpParams.setSkipInitial(0); 
        }
        else {
         tcpParams.setSkipInitial(1); 
        }
       
        /*
         * youtube uses mode 1, the others mode 0
         */
        if (stats.getWebsiteName().equals("youtube")){
     	   tcpParams.setMode(1);
        }
        else {
     	   tcpParams.setMode(0);
        }
        // A non-numeric ping is replaced by 0 so parseInt below does not throw; a fractional value
        // is truncated to its whole-number part.
        if(!isNumeric(stats.getPingAvgRtt()))
        {
        	stats.setPingAvgRtt("0");
        }
        else
        {
        	stats.setPingAvgRtt(String.valueOf((int) Double.parseDouble(stats.getPingAvgRtt())));
        }
        //caculate the InitialBufferSize by PingRTT
        int initBuffer = bufferCalculator.calcInitBufferSize(tcpParams, 
        		(int) stats.getCreateToPlayTime(),
        		Integer.parseInt(stats.getPingAvgRtt()), 
        		Integer.parseInt(stats.getPingAvgRtt()));
		
        if (initBuffer > 0) {
			int rounds = bufferCalculator.calcRounds(tcpParams, Integer.parseInt(stats.getPingAvgRtt()),
					initBuffer);
			if (rounds > 0) {
                //caculate the delay of youku and migu website buffer during slow start
				if (stats.getWebsiteName().equals("youku") || stats.getWebsiteName().equals("migu")) {
				    avg = Integer.parseInt(stats.getPingAvgRtt()) * rounds + bufferCalculator.getResultBuffer();
				} 
				//caculate the delay of other website buffer during slow start
				else {
					avg = Integer.parseInt(stats.getPingAvgRtt()) * rounds;
				}
				
			}
		}

		return avg;

		
	}

	/**
	 * calculate the steady speed using slow start model to eliminate the slow
	 * start speed data.
	 * 
	 * @param buff_time
	 *            the initial buffer you have chosen
	 * @return the steady download speed
	 */
	public int calcSteadySpeed(int buff_time) {
		int result = 0;


		if (segments == null || segments.size() < 3) { // not enough information
			return 0;
		}

		// according the header values to trim video start
		trimSegments(stats.getStartCreateTime(), segments);

		int index = findStartIndex(buff_time, segments);
		if (index == 0) {
			index = 1;
		}
		/*
		 * using TCP slow start model to eliminate the slow start time
		 */
		int avg = calcSlowStartDelay();

		Log.i(logTag, "SteadySpeedCal getInitBufPeekThr[TAG:calcSteadySpeed] neModel slow start delay:" + avg);
 		
        // Zero means no usable model delay, and speed is reported as 0.
        if (avg==0) {
			return 0;
		} else {
			long startTime = stats.getStartCreateTime() + avg;

			if (!"youtube".equals( stats.getWebsiteName()) && isNumeric(stats.getPingAvgRtt())) {
				// Adds the same 2.5-RTT offset as BufferCalculator.delayOffset.
				startTime = (long) (startTime + 2.5 * Integer.parseInt(stats.getPingAvgRtt()));
			}

			result = estimateRate(startTime, index);
		}
		return result;
	}

	public void setSegments(ArrayList<String> rawlines, PlaybackStats headers) {

		// Stats are stored even when samples are rejected, but segments keep the old list.
		this. stats = headers;
		if (rawlines== null || rawlines.size() < 3 || headers == null) {
			return;
		}
		List<TrafficSample> list = new ArrayList<TrafficSample>();
		for (int i = 0; i < rawlines.size(); i++) {
			TrafficSample sample = new TrafficSample();
			String[] strs = rawlines.get(i).split(",");
			// Lines are "bytes,timeMs"; malformed lines are skipped.
			if (strs.length < 2 || !(strs[0] != null && isNumeric(strs[0])) || !(strs[1] != null && isNumeric(strs[1]))) {
				continue;
			} else {
				sample.timeMs = Long.parseLong(strs[1]);
				sample.bytes = Long.parseLong(strs[0]);
				list.add(sample);
			}
		}

		this.segments = list;
	}
}
