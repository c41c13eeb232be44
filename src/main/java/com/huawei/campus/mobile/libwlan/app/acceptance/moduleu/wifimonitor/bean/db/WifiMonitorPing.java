/*
 * Holds one ping test result as a row of the WifiMonitorPing table through ORMLite, linked by
 * title_id to a WifiMonitorTitle, and converts itself to and from JSON for the file named by
 * fileName. It carries a gateway set and three parallel sets for network targets: the unsuffixed
 * ping fields, the fields ending in Another and those ending in Other. Each set has a success
 * flag, address, delay and loss text, two scores and delay extremes, and three Result fields sit
 * apart from all four sets. Delays and loss rates are Strings while scores are ints, so any
 * arithmetic on them happens outside this class. convertJSON replaces the Scroe spelling of eight
 * score keys with Score, and restoreJSON reverses each rename.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db;

import com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil.IJSONConverter;
import com.huawei.campus.mobile.libwlan.util.fileutil.JSONUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ping测试结果对象
 */
@DatabaseTable(tableName = "WifiMonitorPing")
public class WifiMonitorPing implements Serializable, IJSONConverter {

    /**
     * id
     **/
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;

    /**
     * 网关是否Ping通
     **/
    @DatabaseField(columnName = "gatewaySuccess", canBeNull = false)
    private boolean gatewaySuccess;

    /**
     * 网关地址
     **/
    @DatabaseField(columnName = "gatewayAdd", canBeNull = true)
    private String gatewayAdd;

    /**
     * 网关测试延时
     **/
    @DatabaseField(columnName = "gatewayAvg", canBeNull = true)
    private String gatewayAvg;

    /**
     * 网关延时测试得分
     **/
    @DatabaseField(columnName = "gatewayScroe", canBeNull = true)
    private int gatewayScroe;

    /**
     * 网关丢包率
     **/
    @DatabaseField(columnName = "gatewayLostAvg", canBeNull = true)
    private String gatewayLostAvg;

    /**
     * 网关丢包率得分
     **/
    @DatabaseField(columnName = "gatewayLostScroe", canBeNull = true)
    private int gatewayLostScroe;

    /**
     * 网络是否Ping通
     **/
    @DatabaseField(columnName = "pingSuccess", canBeNull = false)
    private boolean pingSuccess;

    /**
     * 网络地址
     **/
    @DatabaseField(columnName = "pingAdd", canBeNull = true)
    private String pingAdd;

    /**
     * 网络测试延时
     **/
    @DatabaseField(columnName = "pingAvg", canBeNull = true)
    private String pingAvg;

    /**
     * 网络延时测试得分
     **/
    @DatabaseField(columnName = "pingScroe", canBeNull = true)
    private int pingScroe;

    /**
     * 网络丢包率
     **/
    @DatabaseField(columnName = "pingLostAvg", canBeNull = true)
    private String pingLostAvg;

    /**
     * 网络丢包率得分
     **/
    @DatabaseField(columnName = "pingLostScroe", canBeNull = true)
    private int pingLostScroe;

    /**
     * 网络最小延时
     **/
    @DatabaseField(columnName = "pingMin", canBeNull = true)
    private String pingMin;

    /**
     * 网络最大延时
     **/
    @DatabaseField(columnName = "pingMax", canBeNull = true)
    private String pingMax;

    /**
     * title_id
     **/
    @DatabaseField(columnName = "title_id", foreign = true, canBeNull = true)
    private WifiMonitorTitle wifiMonitorTitle;

    /**
     * 网关最大延时
     **/
    @DatabaseField(columnName = "pingGatewayMax", canBeNull = true)
    private String pingGatewayMax;

    /**
     * 网关最小延时
     **/
    @DatabaseField(columnName = "pingGatewayMin", canBeNull = true)
    private String pingGatewayMin;

    /**
     * 网络最大延时
     **/
    @DatabaseField(columnName = "pingMaxAnother", canBeNull = true)
    private String pingMaxAnother;

    /**
     * 网络最小延时
     **/
    @DatabaseField(columnName = "pingMinAnother", canBeNull = true)
    private String pingMinAnother;

    /**
     * 网络丢包率得分
     **/
    @DatabaseField(columnName = "pingLostScroeAnother", canBeNull = true)
    private int pingLostScroeAnother;

    /**
     * 网络丢包率
     **/
    @DatabaseField(columnName = "pingLostAvgAnother", canBeNull = true)
    private String pingLostAvgAnother;

    /**
     * 网络延时测试得分
     **/
    @DatabaseField(columnName = "pingScroeAnother", canBeNull = true)
    private int pingScroeAnother;

    /**
     * 网络测试延时
     **/
    @DatabaseField(columnName = "pingAvgAnother", canBeNull = true)
    private String pingAvgAnother;

    /**
     * 网络地址
     **/
    @DatabaseField(columnName = "pingAddAnother", canBeNull = true)
    private String pingAddAnother;

    /**
     * 网络是否Ping通
     **/
    @DatabaseField(columnName = "pingSuccessAnother")
    private boolean pingSuccessAnother;

    /**
     * 网络最大延时
     **/
    @DatabaseField(columnName = "pingMaxOther", canBeNull = true)
    private String pingMaxOther;

    /**
     * 网络最小延时
     **/
    @DatabaseField(columnName = "pingMinOther", canBeNull = true)
    private String pingMinOther;

    /**
     * 网络丢包率得分
     **/
    @DatabaseField(columnName = "pingLostScroeOther", canBeNull = true)
    private int pingLostScroeOther;

    /**
     * 网络丢包率
     **/
    @DatabaseField(columnName = "pingLostAvgOther", canBeNull = true)
    private String pingLostAvgOther;

    /**
     * 网络延时测试得分
     **/
    @DatabaseField(columnName = "pingScroeOther", canBeNull = true)
    private int pingScroeOther;

    /**
     * 网络测试延时
     **/
    @DatabaseField(columnName = "pingAvgOther", canBeNull = true)
    private String pingAvgOther;

    /**
     * 网络地址
     **/
    @DatabaseField(columnName = "pingAddOther", canBeNull = true)
    private String pingAddOther;

    /**
     * 网络是否Ping通
     **/
    @DatabaseField(columnName = "pingSuccessOther")
    private boolean pingSuccessOther;

    /**
     * 网络是否Ping通(用于计算得分)
     **/
    @DatabaseField(columnName = "pingSuccessResult")
    private boolean pingSuccessResult;

    /**
     * 网络延时测试得分（用于计算得分）
     **/
    @DatabaseField
    private int pingScoreResult;

    /**
     * 网络丢包率得分（用于计算得分）
     **/
    @DatabaseField
    private int pingLostScoreResult;

    /**
     * No columnName is given, so ORMLite names this column pingScoreResult after the field; unlike
     * the other score fields it is spelled Score, and neither JSON method calls renameKey for it.
     */
    public int getPingScoreResult() {
        return pingScoreResult;
    }

    public void setPingScoreResult(int pingScoreResult) {
        this.pingScoreResult = pingScoreResult;
    }

    /**
     * The column is named pingLostScoreResult after the field, and neither JSON method renames its
     * key.
     */
    public int getPingLostScoreResult() {
        return pingLostScoreResult;
    }

    public void setPingLostScoreResult(int pingLostScoreResult) {
        this.pingLostScoreResult = pingLostScoreResult;
    }

    /**
     * Column pingSuccessResult sets no canBeNull, so the ORMLite default of nullable applies,
     * unlike the non-null gatewaySuccess and pingSuccess columns.
     */
    public boolean isPingSuccessResult() {
        return pingSuccessResult;
    }

    public void setPingSuccessResult(boolean pingSuccessResult) {
        this.pingSuccessResult = pingSuccessResult;
    }

    /**
     * Success flag of the Other set; like pingSuccessAnother, it leaves canBeNull at the ORMLite
     * default.
     */
    public boolean isPingSuccessOther() {
        return pingSuccessOther;
    }

    public void setPingSuccessOther(boolean pingSuccessOther) {
        this.pingSuccessOther = pingSuccessOther;
    }

    /**
     * Address for the Other set; its delay, loss and scores live in the fields with the same
     * suffix.
     */
    public String getPingAddOther() {
        return pingAddOther;
    }

    public void setPingAddOther(String pingAddOther) {
        this.pingAddOther = pingAddOther;
    }

    /**
     * Delay kept as text rather than a number, as every delay and loss field in this class is.
     */
    public String getPingAvgOther() {
        return pingAvgOther;
    }

    public void setPingAvgOther(String pingAvgOther) {
        this.pingAvgOther = pingAvgOther;
    }

    /**
     * Exported as pingScoreOther by convertJSON and read back as pingScroeOther by restoreJSON.
     */
    public int getPingScroeOther() {
        return pingScroeOther;
    }

    public void setPingScroeOther(int pingScroeOther) {
        this.pingScroeOther = pingScroeOther;
    }

    /**
     * Loss rate of the Other set as text; its score is the int pingLostScroeOther.
     */
    public String getPingLostAvgOther() {
        return pingLostAvgOther;
    }

    public void setPingLostAvgOther(String pingLostAvgOther) {
        this.pingLostAvgOther = pingLostAvgOther;
    }

    /**
     * Exported as pingLostScoreOther; the int is 0 when never set.
     */
    public int getPingLostScroeOther() {
        return pingLostScroeOther;
    }

    public void setPingLostScroeOther(int pingLostScroeOther) {
        this.pingLostScroeOther = pingLostScroeOther;
    }

    public String getPingMinOther() {
        return pingMinOther;
    }

    public void setPingMinOther(String pingMinOther) {
        this.pingMinOther = pingMinOther;
    }

    public String getPingMaxOther() {
        return pingMaxOther;
    }

    public void setPingMaxOther(String pingMaxOther) {
        this.pingMaxOther = pingMaxOther;
    }

    /**
     * The Another set mirrors the Other set field for field, with its own columns ending in
     * Another.
     */
    public boolean isPingSuccessAnother() {
        return pingSuccessAnother;
    }

    public void setPingSuccessAnother(boolean pingSuccessAnother) {
        this.pingSuccessAnother = pingSuccessAnother;
    }

    public String getPingAddAnother() {
        return pingAddAnother;
    }

    public void setPingAddAnother(String pingAddAnother) {
        this.pingAddAnother = pingAddAnother;
    }

    public String getPingAvgAnother() {
        return pingAvgAnother;
    }

    public void setPingAvgAnother(String pingAvgAnother) {
        this.pingAvgAnother = pingAvgAnother;
    }

    /**
     * Its JSON key becomes pingScoreAnother on export and returns to pingScroeAnother on restore.
     */
    public int getPingScroeAnother() {
        return pingScroeAnother;
    }

    public void setPingScroeAnother(int pingScroeAnother) {
        this.pingScroeAnother = pingScroeAnother;
    }

    public String getPingLostAvgAnother() {
        return pingLostAvgAnother;
    }

    public void setPingLostAvgAnother(String pingLostAvgAnother) {
        this.pingLostAvgAnother = pingLostAvgAnother;
    }

    /**
     * Its JSON key becomes pingLostScoreAnother on export.
     */
    public int getPingLostScroeAnother() {
        return pingLostScroeAnother;
    }

    public void setPingLostScroeAnother(int pingLostScroeAnother) {
        this.pingLostScroeAnother = pingLostScroeAnother;
    }

    public String getPingMinAnother() {
        return pingMinAnother;
    }

    public void setPingMinAnother(String pingMinAnother) {
        this.pingMinAnother = pingMinAnother;
    }

    public String getPingMaxAnother() {
        return pingMaxAnother;
    }

    public void setPingMaxAnother(String pingMaxAnother) {
        this.pingMaxAnother = pingMaxAnother;
    }

    /**
     * The gateway extremes use the pingGateway prefix, while every other gateway field starts with
     * gateway.
     */
    public String getPingGatewayMin() {
        return pingGatewayMin;
    }

    public void setPingGatewayMin(String pingGatewayMin) {
        this.pingGatewayMin = pingGatewayMin;
    }

    public String getPingGatewayMax() {
        return pingGatewayMax;
    }

    public void setPingGatewayMax(String pingGatewayMax) {
        this.pingGatewayMax = pingGatewayMax;
    }

    /**
     * Filled by ORMLite from the generated id column when the row is created; 0 before that.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Backed by a non-null column; false on a new object.
     */
    public boolean isGatewaySuccess() {
        return gatewaySuccess;
    }

    public void setGatewaySuccess(boolean gatewaySuccess) {
        this.gatewaySuccess = gatewaySuccess;
    }

    /**
     * Gateway address as text, with no validation here.
     */
    public String getGatewayAdd() {
        return gatewayAdd;
    }

    public void setGatewayAdd(String gatewayAdd) {
        this.gatewayAdd = gatewayAdd;
    }

    public String getGatewayAvg() {
        return gatewayAvg;
    }

    public void setGatewayAvg(String gatewayAvg) {
        this.gatewayAvg = gatewayAvg;
    }

    /**
     * Exported under gatewayScore, while the field and the column keep gatewayScroe.
     */
    public int getGatewayScroe() {
        return gatewayScroe;
    }

    public void setGatewayScroe(int gatewayScroe) {
        this.gatewayScroe = gatewayScroe;
    }

    /**
     * Exported under gatewayLostScore.
     */
    public int getGatewayLostScroe() {
        return gatewayLostScroe;
    }

    public void setGatewayLostScroe(int gatewayLostScroe) {
        this.gatewayLostScroe = gatewayLostScroe;
    }

    /**
     * Backed by a non-null column, like gatewaySuccess.
     */
    public boolean isPingSuccess() {
        return pingSuccess;
    }

    public void setPingSuccess(boolean pingSuccess) {
        this.pingSuccess = pingSuccess;
    }

    public String getPingAdd() {
        return pingAdd;
    }

    public void setPingAdd(String pingAdd) {
        this.pingAdd = pingAdd;
    }

    public String getPingAvg() {
        return pingAvg;
    }

    /**
     * Accepts any String without a format check, so callers decide the unit and layout.
     */
    public void setPingAvg(String pingAvg) {
        this.pingAvg = pingAvg;
    }

    /**
     * Exported under pingScore and restored to pingScroe.
     */
    public int getPingScroe() {
        return pingScroe;
    }

    public void setPingScroe(int pingScroe) {
        this.pingScroe = pingScroe;
    }

    public String getPingLostAvg() {
        return pingLostAvg;
    }

    public void setPingLostAvg(String pingLostAvg) {
        this.pingLostAvg = pingLostAvg;
    }

    /**
     * Exported under pingLostScore.
     */
    public int getPingLostScroe() {
        return pingLostScroe;
    }

    public void setPingLostScroe(int pingLostScroe) {
        this.pingLostScroe = pingLostScroe;
    }

    public String getPingMin() {
        return pingMin;
    }

    public void setPingMin(String pingMin) {
        this.pingMin = pingMin;
    }

    public String getPingMax() {
        return pingMax;
    }

    public void setPingMax(String pingMax) {
        this.pingMax = pingMax;
    }

    /**
     * Only the linked title's id is written to title_id; since foreignAutoRefresh is not set, a
     * row read back holds a title object with only its id filled.
     */
    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    public String getGatewayLostAvg() {
        return gatewayLostAvg;
    }

    /**
     * Gateway loss rate kept as text; its score is the int gatewayLostScroe.
     */
    public void setGatewayLostAvg(String gatewayLostAvg) {
        this.gatewayLostAvg = gatewayLostAvg;
    }

    /**
     * json转换处理
     */
    @Override
    public JSONObject convertJSON(JSONObject json) throws JSONException {
        // Passes the nested wifiMonitorTitle entry to JSONUtils.simplifyJSON keyed on id, the same
        // call the other result classes in this package make.
        JSONUtils.simplifyJSON(json, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        // Each rename below turns one Scroe key into its Score form: eight keys, two for each of
        // the gateway, Other, Another and unsuffixed ping sets.
        JSONUtils.renameKey(json, "gatewayScroe", "gatewayScore");
        JSONUtils.renameKey(json, "gatewayLostScroe", "gatewayLostScore");
        JSONUtils.renameKey(json, "pingScroeOther", "pingScoreOther");
        JSONUtils.renameKey(json, "pingLostScroeOther", "pingLostScoreOther");
        JSONUtils.renameKey(json, "pingScroeAnother", "pingScoreAnother");
        JSONUtils.renameKey(json, "pingLostScroeAnother", "pingLostScoreAnother");
        // The unsuffixed pingScroe and pingLostScroe keys come after the suffixed ones, and the
        // Result score fields already use Score, so they get no call.
        JSONUtils.renameKey(json, "pingScroe", "pingScore");
        JSONUtils.renameKey(json, "pingLostScroe", "pingLostScore");
        // Returns the argument itself.
        return json;
    }

    /**
     * json恢复处理
     */
    @Override
    public JSONObject restoreJSON(JSONObject json) throws JSONException {
        // Same arguments as the simplifyJSON call in convertJSON, so the title entry is handled
        // before the keys are renamed back.
        JSONUtils.restoreJSON(json, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        // Each rename below swaps the key pair used in convertJSON; a key added to one method
        // needs its mirror in the other, or the JSON key and the field name will differ after a
        // round trip.
        JSONUtils.renameKey(json, "gatewayScore", "gatewayScroe");
        JSONUtils.renameKey(json, "gatewayLostScore", "gatewayLostScroe");
        JSONUtils.renameKey(json, "pingScoreOther", "pingScroeOther");
        JSONUtils.renameKey(json, "pingLostScoreOther", "pingLostScroeOther");
        JSONUtils.renameKey(json, "pingScoreAnother", "pingScroeAnother");
        JSONUtils.renameKey(json, "pingLostScoreAnother", "pingLostScroeAnother");
        // The unsuffixed ping keys are restored last, in the same place they hold in convertJSON.
        JSONUtils.renameKey(json, "pingScore", "pingScroe");
        JSONUtils.renameKey(json, "pingLostScore", "pingLostScroe");
        return json;
    }

    /**
     * 文件名
     */
    @Override
    public String fileName() {
        // Table name plus .txt, the same for every instance.
        return "WifiMonitorPing.txt";
    }
}
