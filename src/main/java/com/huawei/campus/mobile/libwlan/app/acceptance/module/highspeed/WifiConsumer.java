/*
 * Consumes queued EnvBean scans on its own thread and writes an environment-scan sheet with one
 * row per bean. Each row holds the scan time, the distance from the first recorded position, and,
 * for each of 37 channels, the combined power of every AP heard on it, whatever its SSID. run()
 * names the file with createExcelName, writes the header, then loops while
 * HighSpeedTestActivity.state is true. It pauses while dataInt is zero and decrements evnInt per
 * bean taken. getLiDataStr builds the comma-joined row, merging APs that share a channel through
 * countChanl, and addBody splits that row into cells and rewrites the workbook.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed;

import android.net.wifi.ScanResult;
import android.os.Environment;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.activity.HighSpeedTestActivity;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * 导出excel线程类 处理环境扫描
 */
public class WifiConsumer implements Runnable {
	/**
	 * Joins fields in getLiDataStr and splits them again in addBody, so a comma inside the time or
	 * distance value would shift every later cell.
	 */
	private static final String SEPARATOR = ",";
	private String apExcelPath = Environment.getExternalStorageDirectory().getPath() + "/acceptance/apeacel/";
	private BlockingQueue<EnvBean> queue;
	/**
	 * Static, so every WifiConsumer instance shares it; each run() reassigns it to the file that
	 * run creates.
	 */
	private static File envExcel;
	private String runname = "Consumer";
	private String excelName = GetRes.getString(R.string.acceptance_acceptancereport_hrenv);
	private String sheetName = "环境扫描";
	/**
	 * Two fixed columns plus 37 channel columns, 39 in all to match columnCount and the 39 fields
	 * getLiDataStr produces.
	 */
	private String tableHeadStr = "时间,距离(km),CH1(dBm),CH2,CH3,CH4,CH5,CH6,CH7,CH8,CH9,CH10,CH11,CH12,CH13,CH36,CH40,CH44,CH48,CH52,CH56,CH60,CH64,CH100,CH104,CH108,CH112,CH116,CH120,CH124,CH128,CH132,CH136,CH140,CH149,CH153,CH157,CH161,CH165";
	private String colWidthStr = "20,20,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10";
	private int columnCount = 39;
	private int rowIndex = 0;
	
	/**
	 * The argument only tags runname for log lines; unlike the other consumers, rows here are not
	 * filtered by SSID.
	 */
	public WifiConsumer(String string,BlockingQueue<EnvBean> queue) {
		this.queue = queue;
		runname +=":" + string;
	}

	@Override
	public void run() {
		ComUtil.setlog("start: " + runname);
		try {
			String excelString = createExcelName(excelName);
			if(!FileUtils.isFileExist(excelString)){
				FileUtils.newFile(excelString);
			}
			envExcel = new File(excelString);
			HeadLable headLable = new HeadLable(rowIndex, columnCount, tableHeadStr, colWidthStr);
			ComUtil.addHead(envExcel, sheetName, headLable);
			rowIndex++;
			
			//线程全局变量看是否结束
			while (HighSpeedTestActivity.state) {
				//动态数据查看队列看有没数据
				if (HighSpeedTestActivity.dataInt == 0 ) {
					// Sleeps 2 seconds between checks of dataInt; an interrupt here ends the
					// thread through the InterruptedException handler.
					Thread.sleep(2000);
					ComUtil.setlog("wifiqueue无数据等待2秒");
					continue;
				}
				
				// state is read only at the top of each pass, so after it turns false the thread
				// can still finish one poll and one addBody before it leaves.
				ComUtil.setlog("wifiqueue的取前剩余"+queue.size());
				EnvBean ev = queue.poll(2, TimeUnit.SECONDS);
				ComUtil.setlog("wifiqueue的取后剩余"+queue.size());
				
				if(ev != null){
					HighSpeedTestActivity.evnInt --;
					ComUtil.setlog(runname + ":将{" + ev + "}处理");
					addBody(envExcel,ev);
				} else {
					ComUtil.setlog(runname + ":队列无数据 等待1秒后结束");
				}
				
				ComUtil.setlog("excel写出1次已完成");
			}
		} catch (InterruptedException ex) {
			AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "InterruptedException error");
               Thread.currentThread().interrupt();
		} catch (IOException e) {
			AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "export error");
		} catch (WriteException e) {
			AcceptanceLogger.getInstence().log("debug", "WriteException", "export error");
		} catch (BiffException e) {
			AcceptanceLogger.getInstence().log("debug", "BiffException", "export error");
		} finally {
			ComUtil.setlog("stop: " + runname);
		}
	}
	
	/**
	 * 计算channal
	 * @param i
	 * @param j
	 * @return
	 */
	private String countChanl( String i,int j){
		// US symbols force "." as the decimal separator, so Double.parseDouble can read the
		// formatted text back under any default locale.
		DecimalFormat df = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
		// i is the level already stored for the channel and j is the new AP's level; both are
		// turned from dBm into bels, rounded to 4 decimals.
		double iD = Double.parseDouble(df.format(MathUtils.intToDouble(Integer.parseInt(i)) / MathUtils.intToDouble(10)));
		double jD = Double.parseDouble(df.format(MathUtils.intToDouble(j) / MathUtils.intToDouble(10)));
		
		// Adds the two powers on a linear scale and converts back to dBm. For -60 and -60: 10^-6 +
		// 10^-6 = 2e-6, log10 gives -5.699, times 10 is -56.99, rounded to -57. The whole-number
		// text can be merged again with a third AP.
		return (Math.round(10 * (Math.log10((Math.pow(10, iD) + Math.pow(10, jD))))) + "");
	}
	
	/**
	 * 时间,距离,CH1(dBm),CH2,CH3,CH4,CH5,CH6,CH7,CH8,CH9,CH10,CH11,CH12,CH13,CH36,CH40,CH44,CH48,CH52,CH56,CH60,CH64,CH100,CH104,CH108,CH112,CH116,CH120,CH124,CH128,CH132,CH136,CH140,CH149,CH153,CH157,CH161,CH165
	 * 数据
	 * @param ev
	 * @return
	 */
	private String getLiDataStr(EnvBean ev){
		List<ScanResult> scanResults = ev.getScanResult();
		//距离公式 频点遍历根据公式求出某频点 再去求出其他频点 相加

		String rtnStr = ev.getStrTime()+SEPARATOR
				+ ComUtil.getDistance(ev.getLocalStr(),HighSpeedTestActivity.firstLongitude+","+HighSpeedTestActivity.firstLatitude)+SEPARATOR;//距离
		Map<Integer, String > channelInt = new HashMap<Integer, String>(16);
		for (int i = 0,n = scanResults.size(); i < n  ; i++) {
			ScanResult scanResult = scanResults.get(i);
			
			int channel =  WifiUtil.getChannelFromFrequency(scanResult.frequency);
			
			// A channel already in the map is merged with the new level through countChanl; a
			// first sighting stores the raw level as text. Every AP in the scan counts.
			if(!StringUtils.isEmpty(channelInt.get(channel))){
				//计算
				String combinedLevel = countChanl(channelInt.get(channel), scanResult.level);
				channelInt.put(channel, combinedLevel);
			}else{
				//插入
				channelInt.put(channel, scanResult.level+"");
			}
				
		}
		//到这步频点都有数组有了 开始拼接
		String chnnal = "1,2,3,4,5,6,7,8" +
				",9,10,11,12,13,36,40,44" + "," + "48,52,56,60" 
		+ ",64,100,104,108" + "," + "112,116,120,124" 
		+ ",128,132,136,140" + "," + "149,153,157,161" + "," + "165";
		// 37 channels in header order; a level stored for any channel outside this list never
		// reaches the row.
		String[] ls = chnnal.split(",");
		for (int i = 0,n = ls.length; i < n; i++) {
			String lv = channelInt.get(Integer.parseInt(ls[i]));
			if(!StringUtils.isEmpty(lv)){
				rtnStr += lv;
			}
			// No separator follows index 36, the last channel, so 2 leading fields plus 37 slots
			// give exactly 39 fields; a channel with no AP leaves its slot empty.
			if (i != 36) {
				rtnStr +=  SEPARATOR;
			}
		}
		return rtnStr;
	}
	
	/**
	 * 拼接excel BSSID与RSSI拼接
	 * @param file
	 * @param ev
	 * @throws BiffException
	 * @throws IOException
	 * @throws WriteException
	 */
	public void addBody(File file, EnvBean ev ) throws BiffException, IOException, WriteException {
		Workbook book = jxl.Workbook.getWorkbook(file);
		WritableWorkbook wbook = jxl.Workbook.createWorkbook(file, book);
		WritableSheet sh = wbook.getSheet(0);
		
		String wifiLi = getLiDataStr(ev);
		for (int i = 0; i < columnCount; i++) {
			// The positive limit keeps trailing empty fields, so all 39 cells exist even when the
			// last channels are blank.
			Label lab = new Label(i, rowIndex, wifiLi.split(SEPARATOR,columnCount)[i]);
			sh.addCell(lab);
			
		}
		rowIndex++;
		// Logged after the increment, so the number shown is the 1-based sheet row just written.
		ComUtil.setlog("wifiqueue" + "写第"+rowIndex+"行"+wifiLi);
		wbook.write();
		wbook.close();
	}
	
	/**
	 * 命名excel
	 * @param excelNameStr
	 * @return
	 */
	public String createExcelName(String excelNameStr){
		StringBuilder str = new StringBuilder();
		rowIndex = 0;//重新生成命名重新赋值下标
		SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
		// The name is the prefix, then HH:mm-yyyyMMdd in parentheses, then "@", the app name and
		// ".xls".
		String excelStr = str.append(excelNameStr).append("("). 
				append(df2.format(new Date())).
				append("-").
				append(df1.format(new Date())).
				append(")").
				append("@").
				append(GetRes.getString(R.string.acceptance_app_name)).
				append(".xls").toString();
		// Creates the output folder on first use so that newFile in run() has a parent directory.
		if (!FileUtils.isFileExist(apExcelPath)) {
			FileUtils.createDirector(apExcelPath);
		}
		return apExcelPath + excelStr;
	}
	
}
