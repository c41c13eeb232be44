package com.huawei.operation.monitor.common.bean;

/**
 * 终端数量分布
 */
public class TimeStampValue {

    /**
     * 时间戳
     */
    private long timestamp;

    /**
     * 使用2.4G用户数
     */
    private String user24G;

    /**
     * 使用5G接入用户数
     */
    private String user5G;

    /**
     * 终端总数, null until it is set or deserialized
     */
	private Double clients;

    /**
     * @return timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @param timestamp timestamp
     */
    public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

    /**
     * @return user24G
     */
    public String getUser24G() {
        return user24G;
    }

    /**
     * @param user24g user24G
     */
	public void setUser24G(String user24g) {
		user24G = user24g;
	}

    /**
     * @return user5G
     */
	public String getUser5G() {
		return user5G;
	}

    /**
     * @param user5g user5G
     */
	public void setUser5G(String user5g) {
		user5G = user5g;
	}

    /**
     * @return clients
     */
	public double getClients() {
		// A total that was set or deserialized is kept. Otherwise it is the sum of the two string
		// counts, for example "3" and "4.5" give 7.5, or -1, the callers' mark for a point without
		// data, when a count is absent or non-numeric.
		if (clients != null) {
			return clients;
		}
		try {
			return Double.valueOf(user24G) + Double.valueOf(user5G);
		} catch (NumberFormatException | NullPointerException e) {
			return -1;
		}
	}

    /**
     * @param clients clients
     */
	public void setClients(double clients) {
		this.clients = clients;
	}

}
