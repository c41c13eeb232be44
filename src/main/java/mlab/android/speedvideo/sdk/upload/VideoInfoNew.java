/*
 * Holds the measurements and context of one video playback session as a flat set of fields with
 * plain getters and setters, and turns them into a JSON upload document. toJSON walks every field
 * declared in this class by reflection, so each field, including any added later, becomes an entry
 * holding its name, its simple type name and its value as a string. willDiscardIndex then leaves
 * out entries whose value is null or outside a range chosen by field name, and the kept entries
 * are wrapped with a fixed table name and database name. Setters do no checks, so range filtering
 * happens only at export time. toJSONQuietly wraps toJSON for callers that cannot handle
 * exceptions, and wash hands the object to VideoInfoCleaner.
 */
package mlab.android.speedvideo.sdk.upload;

import java.io.Serializable;
import java.lang.reflect.Field;

import mlab.android.speedvideo.sdk.upload.cleaner.VideoInfoCleaner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data structure for one video.
 */
public class VideoInfoNew implements Serializable {

    /**
     * Starts at 0 and has no export rule, so it is always exported, whatever its value.
     */
    private int AbnormalFlag = 0;

    /**
     * String fields start as null, and toJSON skips a null field entirely, so a string that was
     * never set is absent from the output rather than sent as "null".
     */
    private String APPVersionName;
    private String UEIP;
    private String OSNum;

    private String IMSI;
    private String IMEI;

    private long CurrentTimeSeq;

    private String NetworkOperatorName;
    private String WiFiSSID;
    private String WiFiMAC;
    /**
     * A value of 0, which is also the default, is dropped on export, so an unset strength is never
     * sent.
     */
    private int WiFiSignalStrength;
    private String NetworkType;
    private int NetworkTypeSeq;

    private String APN;
    private String CellID;
    private String MCC;
    private String MNC;
    /**
     * Dropped on export when it equals "00000", the empty string or the literal text "null". Any
     * other string, for example "12345", is kept as is.
     */
    private String PLMN;
    private String LAC;
    /**
     * The export rule keeps values from 0 to 255 inclusive, so the default 0 passes and is sent
     * even if this field was never set.
     */
    private int LocalCellID;
    /**
     * The export rule keeps values from 1 to 1048575 inclusive, so the default 0 is dropped.
     */
    private int ENodeBID;

    private String NetworkInfoDetail;
    private String NeighbourWiFiInfo;
    /**
     * The default 65535 lies outside the kept range of -140 to -40, so an unset cell strength is
     * dropped on export; a set value such as -95 is kept.
     */
    private int CellSignalStrength = 65535;
    /**
     * The default 65535 lies outside the kept range of -15 to 35, so an unset SINR is left out of
     * the export.
     */
    private int SINR = 65535;

    /**
     * A value of exactly 0.0 is dropped on export, and the default is 0.0.
     */
    private double LocAccuracy;
    /**
     * A value of 0 is dropped on export, and the default is 0.
     */
    private int LocType;

    private String ContentID;
    private String ContentName;
    private String AccessID;
    private String VideoFormat;
    private String VideoEncoding;
    private int UEResolution;
    private long VideoDuration;
    private long VideoSize;
    private String VideoURL;
    private String VideoSourceType;
    private String VideoHMSIPs;
    private String VipUserId;

    private long StartCreateTime;
    private long StartPlayTime;
    private long StopPlayTime;
    /**
     * Exported as the text "true" or "false" through String.valueOf, and no rule ever drops it.
     */
    private boolean PlaySuccessFlag;
    private long VideoAccessDelay;
    private String MemRate;
    private String CPURate;

    /**
     * Only values above 0 are exported; the default 0.0 is dropped.
     */
    private double BitRate;

    private double GPSLongitude;
    private double GPSLatitude;
    private double BaiduLat;
    private double BaiduLon;
    private String Province;
    private String City;
    private String Street;
    private String Country;

    private String UEModel;

    private long EPGDelay;
    private int EPGSuccessFlag;
    private String EPGCauseCode;

    /**
     * Like SLoading4Seconds, SQuality4Seconds and VMOS4Seconds, this is kept on export only when
     * it lies between 1 and 5 inclusive, so the default 0.0 is dropped and 3.2 is kept.
     */
    private double SStalling4Seconds;
    private long StallingDurationWholeStage;
    private double StallingRatio;
    private double SLoading4Seconds;
    private long BufferedDuration;
    /**
     * No export rule covers the rebuffer counters, so their zero starting values are sent as "0"
     * even when nothing was recorded.
     */
    private int CountRebufTimes = 0;
    private long TotalRebufLatency = 0;
    private long MaxSingleRebufLatency;
    private String RebufferInfo;

    private double SQuality4Seconds;
    private double PeekDlSpeed;
    private double InitPeekDLSpeed4Seconds;
    private long PauseDurationWholeStage;
    private double InitEndDLSpeed;
    private int InitBufPeekThr;
    private int SeekCount;
    private long SeekDelay;
    private long BufferEndTime4Seconds;
    private int DlSpeedForPlay;
    private int DlSpeedForPlayUserPercept;
    private int DLSpeedForTotalProcessFromCreate;
    private int DLSpeedForTotalProcessFromCreateUserPercept;

    private int FirstBufRxBytesFromCreate;
    private int FirstBufRxBytesFromCreateOTT;

    private double VMOS4Seconds;
    private String VMOSFullInfo;

    private String VideoServerISPName;
    private String NumBytesVideoServerIPs;
    /**
     * Negative values are dropped on export while 0 is kept, so the default 0 is sent unless a
     * negative value is set.
     */
    private int PingNumBytesVideoServerAvgRTT;
    private String FirstReachableHopIp;
    /**
     * Same rule as the ping average: below 0 is dropped, while 0 and above is exported.
     */
    private int FirstReachableHopAvgRtt;

    private long PlayRxBytes;
    private long TotalPlayDuration;
    private long TotalPlayDurationWholeStage;
    private long TotalRxBytesWholeStage;
    private long TotalRxBytes;

    private String OriginalURL;

    private String SDKEventFullInfo;

    private int PlaySuccessFlagSeq;
    private long StartCreateTimeSeq;
    private int CreateToPlayLatency;
    private int InitialBufferingDurationUserPercept4Seconds;
    private int InitialBufferingDownlinkRateUserperceived4Seconds;

    /**
     * Exported like every other field because toJSON reads all declared fields, whatever their
     * name or case.
     */
    private String tmpStartCreateTime;

    /**
     * Has no export rule, so any non-null value is sent unchanged.
     */
    private String quality;

    private int create_to_play_timeOTT;


    /**
     * Height and Width are each exported only when above 0, so an unset size of 0 is left out.
     */
    private int Height;
    private int Width;



    /**
     * Leaves every field at its declared default: 65535 for the two signal fields, 0 or false for
     * other primitives and null for strings.
     */
    public VideoInfoNew() {

    }

    public int getCountRebufTimes() {
        return CountRebufTimes;
    }

    public void setCountRebufTimes(int value) {
        this.CountRebufTimes = value;
    }

    public long getTotalRebufLatency() {
        return TotalRebufLatency;
    }

    public void setTotalRebufLatency(long value) {
        this.TotalRebufLatency = value;
    }

    public long getMaxSingleRebufLatency() {
        return MaxSingleRebufLatency;
    }

    public void setMaxSingleRebufLatency(long value) {
        this.MaxSingleRebufLatency = value;
    }

    public String getRebufferInfo() {
        return RebufferInfo;
    }

    public void setRebufferInfo(String value) {
        this.RebufferInfo = value;
    }

    public String getAPN() {
        return APN;
    }

    public void setAPN(String APN) {
        this.APN = APN;
    }

    public String getAPPVersionName() {
        return APPVersionName;
    }

    public void setAPPVersionName(String APPVersionName) {
        this.APPVersionName = APPVersionName;
    }

    public int getAbnormalFlag() {
        return AbnormalFlag;
    }

    public void setAbnormalFlag(int abnormalFlag) {
        // Stored without checks; any integer is exported since no rule names this field.
        AbnormalFlag = abnormalFlag;
    }

    public String getAccessID() {
        return AccessID;
    }

    public void setAccessID(String accessID) {
        AccessID = accessID;
    }

    public double getBaiduLat() {
        return BaiduLat;
    }

    public void setBaiduLat(double baiduLat) {
        BaiduLat = baiduLat;
    }

    public double getBaiduLon() {
        return BaiduLon;
    }

    public void setBaiduLon(double baiduLon) {
        BaiduLon = baiduLon;
    }

    public double getBitRate() {
        return BitRate;
    }

    public void setBitRate(double bitRate) {
        BitRate = bitRate;
    }

    public long getBufferEndTime4Seconds() {
        return BufferEndTime4Seconds;
    }

    public void setBufferEndTime4Seconds(long bufferEndTime4Seconds) {
        BufferEndTime4Seconds = bufferEndTime4Seconds;
    }

    public long getBufferedDuration() {
        return BufferedDuration;
    }

    public void setBufferedDuration(long bufferedDuration) {
        BufferedDuration = bufferedDuration;
    }

    public String getCellID() {
        return CellID;
    }

    public void setCellID(String cellID) {
        CellID = cellID;
    }

    public int getCellSignalStrength() {
        return CellSignalStrength;
    }

    /**
     * Stores any value without a range check. Values outside -140 to -40 stay in the object and
     * are returned by the getter, but toJSON leaves them out.
     */
    public void setCellSignalStrength(int cellSignalStrength) {
        CellSignalStrength = cellSignalStrength;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getContentID() {
        return ContentID;
    }

    public void setContentID(String contentID) {
        ContentID = contentID;
    }

    public String getContentName() {
        return ContentName;
    }

    public void setContentName(String contentName) {
        ContentName = contentName;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public long getCurrentTimeSeq() {
        return CurrentTimeSeq;
    }

    public void setCurrentTimeSeq(long currentTimeSeq) {
        CurrentTimeSeq = currentTimeSeq;
    }

    public String getCPURate() {
        return CPURate;
    }

    public void setCPURate(String CPURate) {
        this.CPURate = CPURate;
    }

    public int getENodeBID() {
        return ENodeBID;
    }

    public void setENodeBID(int ENodeBID) {
        this.ENodeBID = ENodeBID;
    }

    public String getEPGCauseCode() {
        return EPGCauseCode;
    }

    /**
     * Stored as given; a null cause code is skipped at export like any null string.
     */
    public void setEPGCauseCode(String EPGCauseCode) {
        this.EPGCauseCode = EPGCauseCode;
    }

    public long getEPGDelay() {
        return EPGDelay;
    }

    public void setEPGDelay(long EPGDelay) {
        this.EPGDelay = EPGDelay;
    }

    public int getEPGSuccessFlag() {
        return EPGSuccessFlag;
    }

    public void setEPGSuccessFlag(int EPGSuccessFlag) {
        this.EPGSuccessFlag = EPGSuccessFlag;
    }
    public double getGPSLatitude() {
        return GPSLatitude;
    }

    public void setGPSLatitude(double GPSLatitude) {
        this.GPSLatitude = GPSLatitude;
    }

    public double getGPSLongitude() {
        return GPSLongitude;
    }

    public void setGPSLongitude(double GPSLongitude) {
        this.GPSLongitude = GPSLongitude;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getIMSI() {
        return IMSI;
    }

    public void setIMSI(String IMSI) {
        this.IMSI = IMSI;
    }

    public double getInitEndDLSpeed() {
        return InitEndDLSpeed;
    }

    public void setInitEndDLSpeed(double initEndDLSpeed) {
        InitEndDLSpeed = initEndDLSpeed;
    }

    public double getInitPeekDLSpeed4Seconds() {
        return InitPeekDLSpeed4Seconds;
    }

    public void setInitPeekDLSpeed4Seconds(double initPeekDLSpeed4Seconds) {
        InitPeekDLSpeed4Seconds = initPeekDLSpeed4Seconds;
    }

    public int getLocalCellID() {
        return LocalCellID;
    }

    public void setLocalCellID(int localCellID) {
        // No check here either; a value of 300 is stored but dropped at export because it exceeds
        // 255.
        LocalCellID = localCellID;
    }

    public String getLAC() {
        return LAC;
    }

    public void setLAC(String LAC) {
        this.LAC = LAC;
    }

    public double getLocAccuracy() {
        return LocAccuracy;
    }

    public void setLocAccuracy(double locAccuracy) {
        // Setting exactly 0.0 has the same export effect as never setting it: the field is
        // dropped.
        LocAccuracy = locAccuracy;
    }

    public int getLocType() {
        return LocType;
    }

    public void setLocType(int locType) {
        // Setting 0 makes toJSON drop the field, just as when it was never set.
        LocType = locType;
    }

    public String getMCC() {
        return MCC;
    }

    public void setMCC(String MCC) {
        this.MCC = MCC;
    }

    public String getMemRate() {
        return MemRate;
    }

    public void setMemRate(String memRate) {
        MemRate = memRate;
    }

    public String getMNC() {
        return MNC;
    }

    public void setMNC(String MNC) {
        this.MNC = MNC;
    }

    public String getNeighbourWiFiInfo() {
        return NeighbourWiFiInfo;
    }

    public void setNeighbourWiFiInfo(String neighbourWiFiInfo) {
        NeighbourWiFiInfo = neighbourWiFiInfo;
    }

    public String getNetworkInfoDetail() {
        return NetworkInfoDetail;
    }

    public void setNetworkInfoDetail(String networkInfoDetail) {
        NetworkInfoDetail = networkInfoDetail;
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

    public int getNetworkTypeSeq() {
        return NetworkTypeSeq;
    }

    public void setNetworkTypeSeq(int networkTypeSeq) {
        NetworkTypeSeq = networkTypeSeq;
    }

    public String getOSNum() {
        return OSNum;
    }

    public void setOSNum(String OSNum) {
        this.OSNum = OSNum;
    }

    public double getPeekDlSpeed() {
        return PeekDlSpeed;
    }

    public void setPeekDlSpeed(double peekDlSpeed) {
        PeekDlSpeed = peekDlSpeed;
    }

    public long getPauseDurationWholeStage() {
        return PauseDurationWholeStage;
    }

    public void setPauseDurationWholeStage(long pauseDurationWholeStage) {
        PauseDurationWholeStage = pauseDurationWholeStage;
    }

    public String getPLMN() {
        return PLMN;
    }

    public void setPLMN(String PLMN) {
        // Accepts null, empty or "00000" without complaint; the first is skipped as null and the
        // other two are filtered out at export.
        this.PLMN = PLMN;
    }

    public boolean getPlaySuccessFlag() {
        return PlaySuccessFlag;
    }

    /**
     * The boolean is stored directly, and the exported value is its text form.
     */
    public void setPlaySuccessFlag(boolean playSuccessFlag) {
        this.PlaySuccessFlag = playSuccessFlag;
    }

    public long getPlayRxBytes() {
        return PlayRxBytes;
    }

    public void setPlayRxBytes(long playRxBytes) {
        PlayRxBytes = playRxBytes;
    }
    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public double getSLoading4Seconds() {
        return SLoading4Seconds;
    }

    public void setSLoading4Seconds(double SLoading4Seconds) {
        this.SLoading4Seconds = SLoading4Seconds;
    }

    public double getSQuality4Seconds() {
        return SQuality4Seconds;
    }

    public void setSQuality4Seconds(double SQuality4Seconds) {
        this.SQuality4Seconds = SQuality4Seconds;
    }

    public int getSeekCount() {
        return SeekCount;
    }

    public void setSeekCount(int seekCount) {
        SeekCount = seekCount;
    }

    public long getSeekDelay() {
        return SeekDelay;
    }

    public void setSeekDelay(long seekDelay) {
        SeekDelay = seekDelay;
    }

    public long getStallingDurationWholeStage() {
        return StallingDurationWholeStage;
    }

    public void setStallingDurationWholeStage(long stallingDurationWholeStage) {
        StallingDurationWholeStage = stallingDurationWholeStage;
    }
    public double getStallingRatio() {
        return StallingRatio;
    }

    public void setStallingRatio(double stallingRatio) {
        StallingRatio = stallingRatio;
    }

    public double getSStalling4Seconds() {
        return SStalling4Seconds;
    }

    public void setSStalling4Seconds(double SStalling4Seconds) {
        // No range check; the 1 to 5 window is applied only when exporting.
        this.SStalling4Seconds = SStalling4Seconds;
    }

    public long getStartCreateTime() {
        return StartCreateTime;
    }

    public void setStartCreateTime(long startCreateTime) {
        StartCreateTime = startCreateTime;
    }

    public long getStartPlayTime() {
        return StartPlayTime;
    }

    public void setStartPlayTime(long startPlayTime) {
        StartPlayTime = startPlayTime;
    }

    public long getStopPlayTime() {
        return StopPlayTime;
    }

    public void setStopPlayTime(long stopPlayTime) {
        StopPlayTime = stopPlayTime;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getUEIP() {
        return UEIP;
    }

    public void setUEIP(String uEIP) {
        UEIP = uEIP;
    }

    public String getUEModel() {
        return UEModel;
    }

    public void setUEModel(String UEModel) {
        this.UEModel = UEModel;
    }

    public int getUEResolution() {
        return UEResolution;
    }

    public void setUEResolution(int UEResolution) {
        // Has no export rule, so the default 0 is sent when it was never set.
        this.UEResolution = UEResolution;
    }

    public String getVideoFormat() {
        return VideoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        this.VideoFormat = videoFormat;
    }

    public String getVideoEncoding() {
        return VideoEncoding;
    }

    public void setVideoEncoding(String videoEncoding) {
        this.VideoEncoding = videoEncoding;
    }

    public long getVideoDuration() {
        return VideoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        VideoDuration = videoDuration;
    }

    public long getVideoAccessDelay() {
        return VideoAccessDelay;
    }

    public void setVideoAccessDelay(long delay) {
        VideoAccessDelay = delay;
    }


    public long getVideoSize() {
        return VideoSize;
    }

    public void setVideoSize(long videoSize) {
        VideoSize = videoSize;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String VideoURL) {
        this.VideoURL = VideoURL;
    }

    public String getOriginalURL() {
        return OriginalURL;
    }

    public void setOriginalURL(String OriginalURL) {
        this.OriginalURL = OriginalURL;
    }

    public String getVideoHMSIPs() {
        return VideoHMSIPs;
    }

    public void setVideoHMSIPs(String videoHMSIPs) {
        this.VideoHMSIPs = videoHMSIPs;
    }

    public String getVipUserId() {
        return VipUserId;
    }

    public void setVipUserId(String vipUserId) {
        this.VipUserId = vipUserId;
    }

    public String getWiFiMAC() {
        return WiFiMAC;
    }

    public void setWiFiMAC(String wiFiMAC) {
        WiFiMAC = wiFiMAC;
    }

    public String getWiFiSSID() {
        return WiFiSSID;
    }

    public void setWiFiSSID(String wiFiSSID) {
        WiFiSSID = wiFiSSID;
    }

    public int getWiFiSignalStrength() {
        return WiFiSignalStrength;
    }

    public void setWiFiSignalStrength(int wiFiSignalStrength) {
        // Storing 0 here means the field is dropped when the object is exported.
        WiFiSignalStrength = wiFiSignalStrength;
    }

    public String getVideoSourceType() {
        return VideoSourceType;
    }

    public void setVideoSourceType(String videoSourceType) {
        VideoSourceType = videoSourceType;
    }

    public int getDLSpeedForTotalProcessFromCreate() {
        return DLSpeedForTotalProcessFromCreate;
    }

    public void setDLSpeedForTotalProcessFromCreate(int value) {
        this.DLSpeedForTotalProcessFromCreate = value;
    }

    public int getDlSpeedForPlay() {
        return DlSpeedForPlay;
    }

    public void setDlSpeedForPlay(int dlSpeedForPlay) {
        DlSpeedForPlay = dlSpeedForPlay;
    }

    public long getTotalPlayDuration() {
        return TotalPlayDuration;
    }

    public void setTotalPlayDuration(long TotalPlayDuration) {
        this.TotalPlayDuration = TotalPlayDuration;
    }

    public long getTotalPlayDurationWholeStage() {
        return TotalPlayDurationWholeStage;
    }

    public void setTotalPlayDurationWholeStage(long totalPlayDurationWholeStage) {
        TotalPlayDurationWholeStage = totalPlayDurationWholeStage;
    }

    public long getTotalRxBytesWholeStage() {
        return TotalRxBytesWholeStage;
    }

    public void setTotalRxBytesWholeStage(long totalRxBytesWholeStage) {
        TotalRxBytesWholeStage = totalRxBytesWholeStage;
    }

    public long getTotalRxBytes() {
        return TotalRxBytes;
    }

    public void setTotalRxBytes(long totalRxBytes) {
        TotalRxBytes = totalRxBytes;
    }

    public String getSDKEventFullInfo() {
        return this.SDKEventFullInfo;
    }

    public void setSDKEventFullInfo(String oriTraceRoute) {
        this.SDKEventFullInfo = oriTraceRoute;
    }

    public double getVMOS4Seconds() {
        return this.VMOS4Seconds;
    }

    public void setVMOS4Seconds(double VMOS4Seconds) {
        this.VMOS4Seconds = VMOS4Seconds;
    }

    public String getVMOSFullInfo() {
        return VMOSFullInfo;
    }

    public void setVMOSFullInfo(String VMOSFullInfo) {
        this.VMOSFullInfo = VMOSFullInfo;
    }

    public String getVideoServerISPName() {
        return VideoServerISPName;
    }

    public void setVideoServerISPName(String videoServerISPName) {
        VideoServerISPName = videoServerISPName;
    }

    public String getNumBytesVideoServerIPs() {
        return NumBytesVideoServerIPs;
    }

    public void setNumBytesVideoServerIPs(String value) {
        NumBytesVideoServerIPs = value;
    }

    public int getPingNumBytesVideoServerAvgRTT() {
        return PingNumBytesVideoServerAvgRTT;
    }

    public void setPingNumBytesVideoServerAvgRTT(int pingNumBytesVideoServerAvgRTT) {
        // Negative values are stored but not exported; 0 and above are exported.
        PingNumBytesVideoServerAvgRTT = pingNumBytesVideoServerAvgRTT;
    }

    public String getFirstReachableHopIp() {
        return FirstReachableHopIp;
    }

    public void setFirstReachableHopIp(String firstReachableHopIp) {
        FirstReachableHopIp = firstReachableHopIp;
    }

    public int getFirstReachableHopAvgRtt() {
        return FirstReachableHopAvgRtt;
    }

    public void setFirstReachableHopAvgRtt(int value) {
        // Same as the ping average: a negative value is kept in memory but filtered out of the
        // JSON.
        FirstReachableHopAvgRtt = value;
    }

    public int getFirstBufRxBytesFromCreate() {
        return FirstBufRxBytesFromCreate;
    }

    public void setFirstBufRxBytesFromCreate(int firstBufRxBytesFromCreate) {
        FirstBufRxBytesFromCreate = firstBufRxBytesFromCreate;
    }

    public int getFirstBufRxBytesFromCreateOTT() {
        return FirstBufRxBytesFromCreateOTT;
    }

    public void setFirstBufRxBytesFromCreateOTT(int firstBufRxBytesFromCreateOTT) {
        FirstBufRxBytesFromCreateOTT = firstBufRxBytesFromCreateOTT;
    }

    public int getPlaySuccessFlagSeq() {
        return PlaySuccessFlagSeq;
    }

    public void setPlaySuccessFlagSeq(int playSuccessFlagSeq) {
        PlaySuccessFlagSeq = playSuccessFlagSeq;
    }

    public long getStartCreateTimeSeq() {
        return StartCreateTimeSeq;
    }

    public void setStartCreateTimeSeq(long startCreateTimeSeq) {
        StartCreateTimeSeq = startCreateTimeSeq;
    }

    public int getCreateToPlayLatency() {
        return CreateToPlayLatency;
    }

    public void setCreateToPlayLatency(int createToPlayLatency) {
        CreateToPlayLatency = createToPlayLatency;
    }

    public int getInitialBufferingDurationUserPercept4Seconds() {
        return InitialBufferingDurationUserPercept4Seconds;
    }

    public void setInitialBufferingDurationUserPercept4Seconds(int initialBufferingDurationUserPercept4Seconds) {
        InitialBufferingDurationUserPercept4Seconds = initialBufferingDurationUserPercept4Seconds;
    }

    public int getInitialBufferingDownlinkRateUserperceived4Seconds() {
        return InitialBufferingDownlinkRateUserperceived4Seconds;
    }

    public void setInitialBufferingDownlinkRateUserperceived4Seconds(int initialBufferingDownlinkRateUserperceived4Seconds) {
        InitialBufferingDownlinkRateUserperceived4Seconds = initialBufferingDownlinkRateUserperceived4Seconds;
    }

    public int getDlSpeedForPlayUserPercept() {
        return DlSpeedForPlayUserPercept;
    }

    public void setDlSpeedForPlayUserPercept(int dlSpeedForPlayUserPercept) {
        DlSpeedForPlayUserPercept = dlSpeedForPlayUserPercept;
    }

    public int getDLSpeedForTotalProcessFromCreateUserPercept() {
        return DLSpeedForTotalProcessFromCreateUserPercept;
    }

    public void setDLSpeedForTotalProcessFromCreateUserPercept(int DLSpeedForTotalProcessFromCreateUserPercept) {
        this.DLSpeedForTotalProcessFromCreateUserPercept = DLSpeedForTotalProcessFromCreateUserPercept;
    }

    public int getInitBufPeekThr() {
        return InitBufPeekThr;
    }

    public void setInitBufPeekThr(int initBufPeekThr) {
        InitBufPeekThr = initBufPeekThr;
    }

    public int getSINR() {
        return this.SINR;
    }

    public void setSINR(int SINR) {
        // Restoring 65535 makes the export skip SINR again, because it lies outside -15 to 35.
        this.SINR = SINR;
    }

    public String getTmpStartCreateTime() {
        return this.tmpStartCreateTime;
    }

    public void setTmpStartCreateTime(String startTime) {
        this.tmpStartCreateTime = startTime;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getCreate_to_play_timeOTT() {
        return create_to_play_timeOTT;
    }

    public void setCreate_to_play_timeOTT(int create_to_play_timeOTT) {
        this.create_to_play_timeOTT = create_to_play_timeOTT;
    }
    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        // Zero or negative sizes are stored as given and only filtered when exporting.
        Height = height;
    }
    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        // Width follows the same export rule as Height: it is kept only above 0.
        Width = width;
    }


    // Returns true when the field value is missing or outside its valid range and should not be exported
    private boolean willDiscardIndex(String name, Object value){
        // A null name or null value counts as missing. toJSON already skips null values before
        // calling, so this check mainly covers other callers.
        if(name==null || value==null)
            return true;
        // Values arrive boxed, and the casts below unbox them by the type each rule expects. If a
        // field's type ever differs from its rule, for example a double tested with an int cast,
        // the ClassCastException is caught below and the method returns false, so the value is
        // exported unfiltered.
        try {
            if (name.equals("LocType") || name.equals("LocAccuracy") || name.equals("WiFiSSID") || name.equals("WiFiMAC") || name.equals("NeighbourWiFiInfo")){}
            // Only the first branch whose name matches runs, and every rule is tied to an exact
            // field name. Renaming a field therefore silently removes its filter. Example:
            // CellSignalStrength of 65535 matches its branch, 65535 > -40, so the method returns
            // true and the entry is dropped.
            if (name.equals("PingNumBytesVideoServerAvgRTT")){if ((int)value<0) return true;}
            else if (name.equals("FirstReachableHopAvgRtt")){if ((int)value<0) return true;}
            else if (name.equals("CellSignalStrength")){if ((int)value<-140 || (int)value>-40) return true;}
            else if (name.equals("SINR")){if ((int)value<-15 || (int)value>35) return true;}
            else if (name.equals("BitRate")){if ((double)value<=0) return true;}
            else if (name.equals("Height")){if ((int)value<=0) return true;}
            else if (name.equals("Width")){if ((int)value<=0) return true;}

            else if (name.equals("VMOS4Seconds")){if ((double)value<1 || (double)value>5) return true;}
            else if (name.equals("SQuality4Seconds")){if ((double)value<1 || (double)value>5) return true;}
            else if (name.equals("SLoading4Seconds")){if ((double)value<1 || (double)value>5) return true;}
            else if (name.equals("SStalling4Seconds")){if ((double)value<1 || (double)value>5) return true;}

            else if (name.equals("PLMN")){if (((String)value).equals("00000") || ((String)value).equals("") || ((String)value).equals("null")) return true;}
            else if (name.equals("ENodeBID")){if ((int)value<=0 || (int)value>1048575) return true;}
            else if (name.equals("LocalCellID")){if ((int)value<0 || (int)value>255) return true;}
            else if (name.equals("LocType")){if ((int)value==0) return true;}
            else if (name.equals("LocAccuracy")){if ((double)value==0) return true;}
            else if (name.equals("WiFiSignalStrength")){if ((int)value==0) return true;}
        }
        catch (Exception e){}
        // Any field without a rule, and any value that passes its rule, is kept.
        return false;
    }

    /**
     * Builds an object with a "data" array of {name, type, value} entries, one per declared field
     * that is non-null and passes willDiscardIndex, plus fixed "table" and "database" strings. For
     * a SINR of 20 the entry is name "SINR", type "int", value "20". Throws IllegalAccessException
     * if reflection cannot read a field.
     */
    public String toJSON() throws IllegalAccessException {
        // getDeclaredFields returns the private fields of this class but no inherited ones, and
        // the JDK does not promise any particular order, so the order of the data array may differ
        // between runtimes. Reading private fields needs no setAccessible call because the caller
        // is the declaring class.
        Field[] fields = this.getClass().getDeclaredFields();
        JSONObject j = new JSONObject();
        try {
            JSONArray dataArray = new JSONArray();
            // The loop touches every field, so adding a field to this class adds it to the export
            // without any change here.
            for (Field f : fields) {
                JSONObject f_json = new JSONObject();
                // The JSON name is the Java field name exactly, case included, so it is the same
                // key that willDiscardIndex matches on.
                f_json.put("name", f.getName());
                // The simple type name gives, for example, "int", "long", "double", "boolean" or
                // "String".
                f_json.put("type", f.getType().getSimpleName());
                // Primitive fields are boxed by Field.get and are never null, so only String
                // fields can be skipped by this check; each call reads the field again.
                if(f.get(this) != null) {
                    // Every value is sent as a string. A double 2.5 becomes "2.5" and a long 0
                    // becomes "0"; the receiver must use "type" to parse it back.
                    f_json.put("value", String.valueOf(f.get(this)));
                    // The entry is fully built before this test; the filter only decides whether
                    // it goes into the array, so a dropped entry leaves no trace.
                    if(!willDiscardIndex(f.getName(), f.get(this)))
                        dataArray.put(f_json);
                }
            }
            // The array is attached even when empty, so "data" is always present unless a
            // JSONException occurred earlier.
            j.put("data", dataArray);
            // These two constant strings are sent with every record, whatever the field values
            // are.
            j.put("table","clean_videoinfocollection_export");
            j.put("database","remoteqoe");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Serialises the whole object to one compact string; no caller of this method sees a
        // JSONObject.
        return j.toString();
    }


    /**
     * Returns null when toJSON throws, whether from an IllegalAccessException or a runtime error,
     * after printing the stack trace, so callers must check for null before uploading.
     */
    public String toJSONQuietly() {
        try {
            return this.toJSON();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Delegates to VideoInfoCleaner.clean with this instance; whatever that does to the fields
     * shows up in a later toJSON call, since export reads the current field values.
     */
    public void wash() {
        VideoInfoCleaner.clean(this);
    }



}
