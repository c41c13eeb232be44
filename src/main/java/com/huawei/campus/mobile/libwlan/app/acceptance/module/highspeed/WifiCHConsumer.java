/*
 * Consumes queued EnvBean scans on its own thread and writes a same-channel sheet. For each
 * dequeued bean, every scanned AP whose SSID equals the chosen one becomes a row of time, BSSID
 * and distance. Its RSSI goes under the one column matching its channel, and the other channel
 * cells stay empty. run() names the file through createExcelName, writes the header, then loops,
 * polling only while HighSpeedTestActivity.chInt is above zero and decrementing it per bean.
 * addBody reopens and rewrites the whole workbook for each bean.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed;

import android.net.wifi.ScanResult;
import android.os.Environment;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.activity.HighSpeedTestActivity;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * 导出excel线程类 处理同频CH 到 excel
 * 
 */
public class WifiCHConsumer implements Runnable {
	private String apExcelPath = Environment.getExternalStorageDirectory()
			.getPath() + "/acceptance/apeacel/";
	private BlockingQueue<EnvBean> queue;
	/**
	 * Static, so every WifiCHConsumer instance shares it; each run() reassigns it to the file that
	 * run creates.
	 */
	private static File envExcel;
	private String runname = "Consumer";
	private String excelName = GetRes
			.getString(R.string.acceptance_acceptancereport_samefrequency);
	private String sheetName = GetRes
			.getString(R.string.acceptance_acceptancereport_samefrequency);
	/**
	 * Three fixed columns followed by 37 channel columns, 40 in all to match columnCount; the
	 * channel order must match chColumn in addBody.
	 */
	private String tableHeadStr = "时间,BSSID,到MAC地址为BSSID的AP距离(km),CH1(dBm),CH2,CH3,CH4,CH5,CH6,CH7,CH8,CH9,CH10,CH11,CH12,CH13,CH36,CH40,CH44,CH48,CH52,CH56,CH60,CH64,CH100,CH104,CH108,CH112,CH116,CH120,CH124,CH128,CH132,CH136,CH140,CH149,CH153,CH157,CH161,CH165";
	private String colWidthStr = "20,20,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10";
	private int columnCount = 40;
	private int rowIndex = 0;

	private String paramSSId;

	/**
	 * The first argument only tags runname for log lines; the SSID both filters rows in addBody
	 * and prefixes the file and sheet names.
	 */
	public WifiCHConsumer(String string,BlockingQueue<EnvBean> queue,String ssid) {
		this.paramSSId = ssid;
		this.excelName = this.paramSSId+"-"+this.excelName;
		this.sheetName = this.paramSSId+"-"+this.sheetName;
		this.queue = queue;
		this.runname += ":" + string;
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
			HeadLable headLable = new HeadLable(rowIndex, columnCount,
					tableHeadStr, colWidthStr);
			ComUtil.addHead(envExcel, sheetName, headLable);
			// The header occupies row 0, so data rows start at 1.
			rowIndex++;

			// This lock is local, so nothing can notify it: wait(2000) returns after about 2
			// seconds and acts as a pause, though an interrupt still ends it with
			// InterruptedException.
			Object lockObject = new Object();
			while (true) {
				if (HighSpeedTestActivity.chInt == 0) {
					synchronized (lockObject) {
						lockObject.wait(2000);
					}
					ComUtil.setlog("CHqueue无数据等待2秒");
					continue;
				}

				ComUtil.setlog("CHqueue的取前剩余" + queue.size());

				// Waits up to 2 seconds; a null result only logs, and chInt is left unchanged.
				EnvBean ev = queue.poll(2, TimeUnit.SECONDS);

				ComUtil.setlog("CHqueue的取后剩余" + queue.size());

				if (ev != null) {
					HighSpeedTestActivity.chInt--;
					ComUtil.setlog(runname + ":将{" + ev + "}处理");

					addBody(envExcel, ev);

				} else {
					ComUtil.setlog(runname + ":队列无数据 等待1秒后结束");
				}
				ComUtil.setlog("excel写出1次已完成");
			}

		} catch (InterruptedException e) {
			// Restores the interrupt flag without logging; the finally block still logs the stop.
			Thread.currentThread().interrupt();
		} catch (IOException e) {
			AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil",
					"export error");
		} catch (WriteException e) {
			AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil",
					"export error");
		} catch (BiffException e) {
			AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil",
					"export error");
		} finally {
			ComUtil.setlog("stop: " + runname);
		}
	}

	/**
	 * 拼接excel BSSID与RSSI拼接
	 * 
	 * @param file
	 * @param ev
	 * @throws BiffException
	 * @throws IOException
	 * @throws WriteException
	 */
	public void addBody(File file, EnvBean ev) throws BiffException,
			IOException, WriteException {

		Workbook book = jxl.Workbook.getWorkbook(file);
		WritableWorkbook wbook = jxl.Workbook.createWorkbook(file, book);
		WritableSheet sh = wbook.getSheet(0);
		List<ScanResult> scanResults = ev.getScanResult();
		String localStr = ev.getLocalStr();
		// 37 channels in header order: 13 in the 2.4 GHz band, then 24 in the 5 GHz band.
		String chColumn = "1,2,3,4,5,6,7,8" + ",9,10,11,12,13,36,40,44" + ",48,52,56,60"
				+ ",64,100,104,108" + ",112,116,120,124" + ",128,132,136,140"
				+ ",149,153,157,161" + ",165";
		String[] channels = chColumn.split(",");

		for (int i = 0,n=scanResults.size(); i < n; i++) {
			ScanResult scanResult = scanResults.get(i);
			
			if (paramSSId.equals(scanResult.SSID)){
				// 时间,BSSID,距离,各信道RSSI
				String rtnStr = ev.getStrTime() + "," + scanResult.BSSID + ","
						+ ComUtil.getDistanceByMac(scanResult.BSSID, localStr)
						+ ",";
				// The channel number is turned into text so it can be compared with the string
				// entries of channels.
				String frequency = (WifiUtil.getChannelFromFrequency(scanResult.frequency))
						+ "";
				// A slot gets the level only when its channel matches. A comma follows every slot
				// except index 36, the last, giving 36 separators; with the 3 leading fields that
				// makes 40 fields. Example: channel 36 sits at index 13, so its level lands in
				// column 3 + 13 = 16, under CH36. A channel outside the list leaves every slot
				// empty.
				for (int m = 0; m < channels.length; m++) {
					if (StringUtils.isEquals(frequency, channels[m])) {
						rtnStr += scanResult.level;
					}
					if (m != 36) {
						rtnStr += ',';
					}
				}
				// split with a positive limit keeps trailing empty strings, so all 40 cells exist
				// even when the last channels are blank.
				for (int j = 0; j < columnCount; j++) {
					Label lab = new Label(j, rowIndex, rtnStr.split(",",
							columnCount)[j]);
					sh.addCell(lab);
				}
				ComUtil.setlog("wifiCHqueue写第" + rowIndex + "行" + rtnStr);
				rowIndex++;
			}
		}
		// Written once per bean, after all matching rows have been added; a bean with no matching
		// AP still rewrites the file.
		wbook.write();
		wbook.close();
	}

	/**
	 * 命名excel
	 * 
	 * @param excelNameStr
	 * @return
	 */
	public String createExcelName(String excelNameStr) {
		StringBuilder str = new StringBuilder();
		rowIndex = 0;// 重新生成命名重新赋值下标
		SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
		// The name is the prefix, then HH:mm-yyyyMMdd in parentheses, then "@", the app name and
		// ".xls".
		String excelStr = str.append(excelNameStr).append("(")
				.append(df2.format(new Date())).append("-")
				.append(df1.format(new Date())).append(")").append("@")
				.append(GetRes.getString(R.string.acceptance_app_name))
				.append(".xls").toString();
		// Creates the output folder on first use so that newFile in run() has a parent directory.
		if (!FileUtils.isFileExist(apExcelPath)) {
			FileUtils.createDirector(apExcelPath);
		}
		return apExcelPath + excelStr;
	}

}
