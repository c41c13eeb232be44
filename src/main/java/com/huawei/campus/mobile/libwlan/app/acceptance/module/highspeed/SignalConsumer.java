/*
 * Drains EnvBean scans from a shared queue on its own thread and writes them to an .xls workbook
 * under the external-storage acceptance folder. Each scanned AP whose SSID equals the chosen one
 * becomes a row of time, BSSID, channel, RSSI and distance. run() names the file with
 * createExcelName, which resets rowIndex, then writes the header row and loops. Each dequeued bean
 * goes to addBody, which reopens and rewrites the whole workbook. Beans are taken only while
 * HighSpeedTestActivity.signInt is above zero, and that counter is decremented once per bean
 * taken.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed;

import android.net.wifi.ScanResult;
import android.os.Environment;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.activity.HighSpeedTestActivity;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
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
 * 导出excel线程类 处理BSSID与 CH RSSI 到 excel
 */
public class SignalConsumer implements Runnable{
	private String apExcelPath = Environment.getExternalStorageDirectory().getPath() + "/acceptance/apeacel/";
	private BlockingQueue<EnvBean> queue;
	/**
	 * Static, so every SignalConsumer instance shares it; each run() reassigns it to the file that
	 * run creates.
	 */
	private static File envExcel;
	private String excelName = GetRes.getString(R.string.acceptance_acceptancereport_hrSignal);
	private String sheetName = GetRes.getString(R.string.acceptance_acceptancereport_hrSignal);
	/**
	 * Five header cells in the same order addBody builds each row, matching columnCount; changing
	 * one means changing all three.
	 */
	private String tableHeadStr = "时间,BSSID,CH,RSSI(dBm),到MAC地址为BSSID的AP距离(km)";
	private String colWidthStr =  "20,20,20,20,20";
	private String runname = "Consumer";
	private int columnCount = 5;
	/**
	 * Next sheet row to write; createExcelName resets it to 0, so the header goes in row 0 and
	 * run() moves it past the header before addBody writes.
	 */
	private int rowIndex = 0; 
	
	private String paramSSId;

	/**
	 * Prefixes the SSID onto both the file and sheet names, so ssid "Lab" gives "Lab-" plus the
	 * resource string; runname becomes "Consumer:" plus the tag and is used only in log lines.
	 */
	public SignalConsumer(String runnameString,BlockingQueue<EnvBean> queue,String ssid) {
		this.queue = queue;
		this.paramSSId = ssid;
		excelName = paramSSId+ "-" + excelName;
		sheetName = paramSSId+ "-" + sheetName;
		runname += ":"+runnameString;
	}

	@Override
	public void run() {
		ComUtil.setlog("start: " + runname);
		try {
			String excelString =  createExcelName(excelName);
			if(!FileUtils.isFileExist(excelString)){
				FileUtils.newFile(excelString);
			}
			envExcel = new File(excelString);
			
			// The header lands in row 0 because createExcelName has just reset rowIndex; the
			// increment after it makes the first data row 1.
			HeadLable headLable = new HeadLable(rowIndex, columnCount, tableHeadStr, colWidthStr);
			ComUtil.addHead(envExcel, sheetName, headLable);
			rowIndex++;
			
			// There is no exit condition: the loop ends only when an exception, such as an
			// interrupt during sleep or poll, reaches the catch blocks.
			while (true) {
				if (HighSpeedTestActivity.signInt == 0  ) {
					Thread.sleep(2000);
					ComUtil.setlog("signal queue无数据等待2秒");
					continue;
				}
				
				ComUtil.setlog("signal queue的次数"+queue.size());
				
				ComUtil.setlog("signal queue的取前剩余"+queue.size());
				// Waits up to 2 seconds; a null result only logs and loops again, leaving signInt
				// unchanged.
				EnvBean envBean = queue.poll(2, TimeUnit.SECONDS);
				ComUtil.setlog("signal queue的取后剩余"+queue.size());
				
				if (null != envBean) {
					HighSpeedTestActivity.signInt--;
					ComUtil.setlog(runname + ":将{" + envBean + "}处理");
					addBody(envExcel, envBean);
				} else {
					ComUtil.setlog(runname + ":队列无数据 等待1秒后结束");
				}
				ComUtil.setlog("signal excel写出1次已完成");
			}
		} catch (InterruptedException ex) {
			AcceptanceLogger.getInstence().log("debug", "SignalConsumer", "export InterruptedException");
			Thread.currentThread().interrupt();
		} catch (IOException e) {
			AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "export error");
		} catch (WriteException e) {
			AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "export error");
		} catch (BiffException e) {
			AcceptanceLogger.getInstence().log("debug", "SignalConsumer", "export BiffException");
		} finally {
			ComUtil.setlog("stop: " + runname);
		}
	}

	/**
	 * 拼接excel BSSID与RSSI拼接
	 * @param file
	 * @param ev
	 * @throws BiffException
	 * @throws IOException
	 * @throws WriteException
	 */
	public void addBody(File file, EnvBean ev) throws BiffException,
			IOException, WriteException {

		// Each call reads the existing file and writes a full copy back over it, so the cost of a
		// write grows with the rows already stored.
		Workbook book = jxl.Workbook.getWorkbook(file);
		WritableWorkbook wbook = jxl.Workbook.createWorkbook(file, book);
		WritableSheet sh = wbook.getSheet(0);
		List<ScanResult> scanResults = ev.getScanResult();
		ComUtil.setlog("signalqueue 与数据匹配");

		for (int i = 0,n=scanResults.size(); i < n; i++) {
			ScanResult scanResult = scanResults.get(i);

			// Only APs broadcasting the chosen SSID get rows; a scan without any of them still
			// rewrites the file with no new row.
			if(paramSSId.equals(scanResult.SSID)){
				ComUtil.setlog("signalqueue 与选择ssid有相等");
				String rtnStr = "";
				//		时间
				rtnStr = ev.getStrTime()+","
						//		BSSID
						+scanResult.BSSID+","
						//		CH计算
						+WifiUtil.getChannelFromFrequency(scanResult.frequency)+","
						//		RSSI
						+scanResult.level
						+","
						+ ComUtil.getDistanceByMac(scanResult.BSSID,ev.getLocalStr());
				// The split limit of columnCount keeps any commas past the fourth inside the last
				// cell, so a row never runs past column 4.
				for (int m = 0; m < columnCount; m++) {
					Label lab = new Label(m, rowIndex, rtnStr.split(",",columnCount)[m]);
					sh.addCell(lab);
				}
				rowIndex++;
				ComUtil.setlog("signalqueue添第"+(rowIndex)+"行"+rtnStr);
			}
		}
		wbook.write();
		wbook.close();
	}

	/**
	 * 命名excel
	 * @param excelNameStr
	 * @return
	 */
	public String createExcelName(String excelNameStr) {
		StringBuilder str = new StringBuilder();
		// Resetting here makes the header written next land in row 0 of the new file.
		rowIndex = 0;
		SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
		// The name is the prefix, then the time and date in parentheses as HH:mm-yyyyMMdd, then
		// "@", the app name and ".xls".
		String excelStr = str.append(excelNameStr)
				.append("(")
				.append(df2.format(new Date()))
				.append("-")
				.append(df1.format(new Date()))
				.append(")")
				.append("@")
				.append(GetRes.getString(R.string.acceptance_app_name))
				.append(".xls").toString();
		// Creates the output folder on first use so that newFile in run() has a parent directory.
		if (!FileUtils.isFileExist(apExcelPath)) {
			FileUtils.createDirector(apExcelPath);
		}
		return apExcelPath + excelStr;
	}
}
