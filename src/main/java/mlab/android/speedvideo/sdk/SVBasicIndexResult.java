/*
 * Holds one test run's summary indices as a mutable bean: private fields, each with a getter and a
 * setter that store and return the value as is. Nothing is computed, checked or converted here, so
 * whatever a caller sets is exactly what a later reader gets. Numeric fields start at 0 and String
 * fields at null until set. There is no synchronization, so one thread should fill an instance
 * before others read it.
 */
package mlab.android.speedvideo.sdk;

/**
 * No constructor is declared, so only the default one exists, and an empty instance reports 0 or
 * null for every index.
 */
public class SVBasicIndexResult {

    // create time to video play time with OTT
    private int create_to_play_timeOTT;
    // video total play time
    private long TotalPlayDuration;
    // create time downlink rate
    private int DLSpeedForTotalProcessFromCreate;
    // user-perceived downlink rate from create
    private int DLSpeedForTotalProcessFromCreateUserPercept;
    /**
     * Download speed during play, kept next to a user-perceived variant; both are int, so a caller
     * casting a fractional rate into them loses the fraction, e.g. 812.9 becomes 812.
     */
    private int DlSpeedForPlay;
    private int DlSpeedForPlayUserPercept;

    // live network info
    private int CellSignalStrength;
    /**
     * Network identity values: LAC and PLMN are kept as text while the eNodeB and cell ids are
     * int, so a reader needing LAC as a number must parse it itself.
     */
    private int SINR;
    private String LAC;
    private int ENodeBID;
    private int LocalCellID;
    private String IMEI;
    private String UEModel;
    private String NetworkOperatorName;
    private String NetworkType;
    private String PLMN;

    // First Reachable Hop Average RTT
    private int FirstReachableHopAvgRtt;
    // average ping RTT to the video server
    private int PingNumBytesVideoServerAvgRTT;
    // peak downlink speed in init.
    private double InitPeekDLSpeed;
    /**
     * Peak download speed for the whole run, a double like InitPeekDLSpeed, which per its comment
     * covers only the initial phase; nothing here keeps the two consistent.
     */
    private double PeekDlSpeed;
    // initial buffering time
    private int InitialBufferingDuration;
    // user preceived downlink rate in user perspective
    private int InitialBufferingDownlinkRateUserperceived;
    // video stalling ratio in user perspective
    private double StallingRatio;
    // estimation
    private double sLoading;
    /**
     * Stored beside sLoading as separate values; vMOS is not derived from these four scores here,
     * so a caller must set each one itself.
     */
    private double sStalling;
    private double sQuality;
    private double vMOS;

    public int getCreate_to_play_timeOTT() {
        return create_to_play_timeOTT;
    }

    public void setCreate_to_play_timeOTT(int create_to_play_timeOTT) {
        this.create_to_play_timeOTT = create_to_play_timeOTT;
    }

    /**
     * The only long field; the other durations here are int, so arithmetic that mixes them is
     * widened to long.
     */
    public long getTotalPlayDuration() {
        return TotalPlayDuration;
    }

    public void setTotalPlayDuration(long totalPlayDuration) {
        TotalPlayDuration = totalPlayDuration;
    }

    public int getDLSpeedForTotalProcessFromCreate() {
        return DLSpeedForTotalProcessFromCreate;
    }

    public void setDLSpeedForTotalProcessFromCreate(int DLSpeedForTotalProcessFromCreate) {
        this.DLSpeedForTotalProcessFromCreate = DLSpeedForTotalProcessFromCreate;
    }

    public int getDLSpeedForTotalProcessFromCreateUserPercept() {
        return DLSpeedForTotalProcessFromCreateUserPercept;
    }

    public void setDLSpeedForTotalProcessFromCreateUserPercept(int DLSpeedForTotalProcessFromCreateUserPercept) {
        this.DLSpeedForTotalProcessFromCreateUserPercept = DLSpeedForTotalProcessFromCreateUserPercept;
    }

    public int getDlSpeedForPlay() {
        return DlSpeedForPlay;
    }

    public void setDlSpeedForPlay(int dlSpeedForPlay) {
        DlSpeedForPlay = dlSpeedForPlay;
    }

    public int getDlSpeedForPlayUserPercept() {
        return DlSpeedForPlayUserPercept;
    }

    public void setDlSpeedForPlayUserPercept(int dlSpeedForPlayUserPercept) {
        DlSpeedForPlayUserPercept = dlSpeedForPlayUserPercept;
    }

    public int getCellSignalStrength() {
        return CellSignalStrength;
    }

    public void setCellSignalStrength(int cellSignalStrength) {
        CellSignalStrength = cellSignalStrength;
    }

    public int getSINR() {
        return SINR;
    }

    public void setSINR(int sINR) {
        SINR = sINR;
    }

    public String getLAC() {
        return LAC;
    }

    public void setLAC(String lAC) {
        LAC = lAC;
    }

    public int getENodeBID() {
        return ENodeBID;
    }

    public void setENodeBID(int eNodeBID) {
        ENodeBID = eNodeBID;
    }

    public int getLocalCellID() {
        return LocalCellID;
    }

    public void setLocalCellID(int localCellID) {
        LocalCellID = localCellID;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String iMEI) {
        IMEI = iMEI;
    }

    public String getUEModel() {
        return UEModel;
    }

    public void setUEModel(String uEModel) {
        UEModel = uEModel;
    }

    public String getNetworkOperatorName() {
        return NetworkOperatorName;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        NetworkOperatorName = networkOperatorName;
    }

    public String getNetworkType() {
        return NetworkType;
    }

    public void setNetworkType(String networkType) {
        NetworkType = networkType;
    }

    public String getPLMN() {
        return PLMN;
    }

    public void setPLMN(String pLMN) {
        PLMN = pLMN;
    }

    public int getFirstReachableHopAvgRtt() {
        return FirstReachableHopAvgRtt;
    }

    public void setFirstReachableHopAvgRtt(int firstReachableHopAvgRtt) {
        FirstReachableHopAvgRtt = firstReachableHopAvgRtt;
    }

    public int getPingNumBytesVideoServerAvgRTT() {
        return PingNumBytesVideoServerAvgRTT;
    }

    public void setPingNumBytesVideoServerAvgRTT(int pingNumBytesVideoServerAvgRTT) {
        PingNumBytesVideoServerAvgRTT = pingNumBytesVideoServerAvgRTT;
    }

    public double getInitPeekDLSpeed() {
        return InitPeekDLSpeed;
    }

    public void setInitPeekDLSpeed(double InitPeekDLSpeed) {
        this.InitPeekDLSpeed = InitPeekDLSpeed;
    }

    public double getPeekDlSpeed() {
        return PeekDlSpeed;
    }

    public void setPeekDlSpeed(double peekDlSpeed) {
        PeekDlSpeed = peekDlSpeed;
    }

    public int getInitialBufferingDuration() {
        return InitialBufferingDuration;
    }

    public void setInitialBufferingDuration(int initialBufferingDuration) {
        InitialBufferingDuration = initialBufferingDuration;
    }

    public int getInitialBufferingDownlinkRateUserperceived() {
        return InitialBufferingDownlinkRateUserperceived;
    }

    public void setInitialBufferingDownlinkRateUserperceived(int initialBufferingDownlinkRateUserperceived) {
        InitialBufferingDownlinkRateUserperceived = initialBufferingDownlinkRateUserperceived;
    }

    /**
     * A double, so a fraction such as 0.25 is kept; nothing clamps it, and its range is whatever
     * the writer supplies.
     */
    public double getStallingRatio() {
        return StallingRatio;
    }

    public void setStallingRatio(double stallingRatio) {
        StallingRatio = stallingRatio;
    }

    /**
     * Accessor names keep the lowercase s and v prefixes of sLoading, sStalling, sQuality and
     * vMOS, giving getsLoading or getvMOS, the JavaBeans form for such field names.
     */
    public double getsLoading() {
        return sLoading;
    }

    public void setsLoading(double sLoading) {
        this.sLoading = sLoading;
    }

    public double getsStalling() {
        return sStalling;
    }

    public void setsStalling(double sStalling) {
        this.sStalling = sStalling;
    }

    public double getsQuality() {
        return sQuality;
    }

    public void setsQuality(double sQuality) {
        this.sQuality = sQuality;
    }

    public double getvMOS() {
        return vMOS;
    }

    public void setvMOS(double vMOS) {
        this.vMOS = vMOS;
    }

}
