/*
 * Helper routines for a file-based logger. They choose and create a log directory, create or
 * reopen a ".mlog" file named by date, append lines to it, and prune files older than seven days.
 * openOrCreateLogFile is the main path. It resolves the directory through makeSystemLogDir. When
 * the requested file is missing, it creates one named from the current time and saves that name in
 * default shared preferences, where getLogFileName reads it back. It then writes device and app
 * details through LogTools and starts a background thread that deletes outdated logs. Every age
 * check parses the first eight characters of a file name as yyyyMMdd.
 */
package com.huawei.hae.mcloud.bundle.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 业务需要的一些工具函数
 *
 */
public class LogUtils {

	/** log tips */
	private static final String TAG = "log";

	private static String CPU_FILE = "/proc/cpuinfo";

	// format the logFileName to date
	public static final Date fileName2Date(String logFileName)
			throws ParseException {
		// A new formatter is built per call, so no SimpleDateFormat instance is shared across
		// threads. A name that does not start with a parsable yyyyMMdd throws ParseException,
		// which both pruning loops treat as a reason to delete.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		Date date = format.parse(logFileName);
		return date;
	}

	/** calculate the date to delete file */
	public static Date getDateBefore() {
		Calendar now = Calendar.getInstance();
		// Subtracting 7 relies on Calendar's default lenient mode. On day 3 the field becomes -4,
		// which is normalised into the previous month.
		now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH)
				- 7);
		now.set(Calendar.HOUR,0);
		now.set(Calendar.MINUTE,0);
		now.set(Calendar.SECOND,0);
		return now.getTime();
	}

	/**
	 * 获取版本名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersion(Context context) {
		// Any lookup failure is logged and "" is returned rather than null.
		String versionName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionName = packInfo.versionName;
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return versionName;
	}

	/**
	 * 获取版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		// Returns 0 when the package lookup fails.
		int verCode = 0;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			verCode = packInfo.versionCode;
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}

		return verCode;
	}

	/**
	 * 检查sdcard是否存在
	 * 
	 * @return
	 */
	public static boolean isExistSDCard() {
		// Only a MEDIA_MOUNTED state counts, so a read-only mount returns false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 在log文件的第一行输出手机基本信息
	 */
	public static void getFirstLineInfo(Context context) {
		// These lines go through the LogTools singleton. openOrCreateLogFile calls this right
		// after creating a new file, so the details open that file.
		String tag = "PhoneState";
		LogTools.getInstance().i(tag, "env:" + LogUtils.getEnvironment(context));
		LogTools.getInstance().i(tag, "appName:" + context.getPackageName());
		LogTools.getInstance().i(tag, "appVersion:" + LogUtils.getVersion(context));
		LogTools.getInstance().i(tag, "appCode:" + LogUtils.getVersionCode(context));
		LogTools.getInstance().i(tag, "phoneType:" + LogUtils.getProductModel());
		LogTools.getInstance().i(tag, "osVersion:" + LogUtils.getSysReleaseVersion());
		LogTools.getInstance().i(tag, "cpuInfo:" + LogUtils.getCpuInfo());
		LogTools.getInstance().i(tag, "timeZone:" + getTimeZone());
	}

	/**
	 * 获取当地的时区
	 * @return
	 */
	public static String getTimeZone(){
		TimeZone timeZone = TimeZone.getDefault();
		// Passing false asks for the standard-time short name, ignoring daylight saving.
		return timeZone.getDisplayName(false, TimeZone.SHORT);
	}
	public static String getEnvironment(Context context){
		// "pro" survives when there is no package manager, no metadata bundle, or
		// NameNotFoundException. A bundle without an "env" key makes getString return null
		// instead.
		String env = "pro";
		PackageManager packageManager = context.getPackageManager();
		if(null != packageManager){
			ApplicationInfo info;
			try {
				info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle bundle = info.metaData;
				if(bundle == null){
					return env;
				}
				env = bundle.getString("env");
			} catch (PackageManager.NameNotFoundException e) {
				// fall back to the default environment
			}
		}
		return env;
	}

	/**
	 * 获取cpu文件信息
	 * 
	 * @return
	 */
	public static String getCpuInfo() {
		String[] tokens;
		String[] cpuInfo = { "", "" };
		try {
			FileReader fileReader = new FileReader(CPU_FILE);

			BufferedReader reader = new BufferedReader(
					fileReader, 8192);
			// The first line is split on whitespace, and tokens from index 2 on are joined with
			// trailing spaces. For example, "Processor : ARMv7 rev 1" becomes "ARMv7 rev 1 ".
			String line = reader.readLine();

			tokens = line.split("\\s+");
			for (int i = 2; i < tokens.length; i++) {
				cpuInfo[0] += tokens[i] + " ";
			}

			line = reader.readLine();
			tokens = line.split("\\s+");
			cpuInfo[1] = cpuInfo[1] + tokens[2];

			reader.close();
		} catch (Exception e) {
			// A missing file, a short file (readLine returns null) or too few tokens ends up here,
			// and whatever was built so far is returned.
			Log.w("", e);
		}

		return cpuInfo[0];
	}

	/**
	 * 将null值转化为“null”字符
	 * 
	 * @param str
	 * @return
	 */
	public static String dealNull(String str) {
		return str == null ? "null" : str;
	}

	/**
	 * 获取手机机型
	 * 
	 * @return
	 */
	private static String getProductModel() {
		return Build.MODEL;
	}

	/**
	 * 获取系统版本
	 * 
	 * @return
	 */
	private static String getSysReleaseVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getLogFileName(Context context){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns "" until setLogFileName has stored a name.
		return sharedPreferences.getString("logFileName", "");
	}

	public static void setLogFileName(Context context,String logFileName){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// apply() persists asynchronously, so this call returns before the disk write.
		sharedPreferences.edit().putString("logFileName",logFileName).apply();
	}

	/**
	 * 是否是今天的日志
	 * @return
	 */
	public static boolean isTodayLog(String logName){
		boolean result = false;
		// The name must be longer than eight characters, so a bare "yyyyMMdd" yields false. Names
		// from openOrCreateLogFile start with the date followed by a space.
		if (!TextUtils.isEmpty(logName) && logName.length() > 8){
			String date = logName.substring(0,8);
			String today = (new SimpleDateFormat("yyyyMMdd")).format(new Date());
			result = date.equals(today);
		}
		return result;
	}

	/**
	 * 写日志到文件
	 * @param file
	 * @param fileStr  需要写入的内容
	 */
	public static void writeLog(File file, String fileStr) {
		FileWriter writer = null;
		BufferedWriter bwriter = null;
		try {
			// The true flag appends; each call adds fileStr plus a line separator at the end of
			// the file.
			writer = new FileWriter(file, true);
			bwriter = new BufferedWriter(writer);
			bwriter.write(fileStr);
			bwriter.newLine();
			//存盘
			bwriter.flush();
			writer.flush();
		} catch (Exception ewrite){
			Log.e(TAG, "writeLog", ewrite);
		} finally {
			// Both writers are closed in finally whether or not the write failed.
			IOUtils.closeSilently(writer);
			IOUtils.closeSilently(bwriter);
		}
	}

	/**
	 * 从指定路径删除过时的日志文件
	 * @param logDir
	 */
	public static void deleteOutDateLog(final File logDir) {

		if (logDir.exists()) {
			// Only names ending in ".mlog" or ".bak" are considered for deletion.
			File[] filelist = logDir.listFiles(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String filename) {
					return filename.endsWith(".mlog")
							|| filename.endsWith(".bak");

				}
			});

			for (File logfile : filelist) {
				try {
					Date date = getDateBefore();
					// A name like "yyyyMMdd HHmmss.mlog" is reduced to its first eight characters.
					// A name shorter than eight throws, is caught below, and the file is deleted.
					String logDateStr = logfile.getName()
							.replace(".bak", "").replace(".mlog", "").substring(0, 8);
					Date logCalendar = fileName2Date(logDateStr);

					if (logCalendar.before(date)) {
						logfile.delete();
					}
				} catch (Exception e) {
					// Files whose names cannot be parsed as a date are removed too.
					logfile.delete();
				}
			}
		}
	}

	/**
	 * 获取日志存放路径
	 * @param mContext
	 * @return
	 */
	public static String getDirName(Context mContext) {
		String appName = mContext.getPackageName();
		// Relative path: the default log dir name, then the package name, then "Log".
		// getStorageDir resolves it under a storage root.
		return Constants.DEFAULT_LOG_FILE_DIR_NAME + File.separator + appName
				+ File.separator + "Log";
	}

	/**
	 * 获取日志存放目录
	 * @param mContext
	 * @param parentPath
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static File getStorageDir(Context mContext, String parentPath) {
		File storageDir = null;
		// Fallback order: public external root, the app's external Documents dir, external cache,
		// then internal cache when nothing external is available.
		if(isExistSDCard()){
			storageDir = Environment.getExternalStorageDirectory();
		}
		if(storageDir == null){
			storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
			if(storageDir == null){
				storageDir = mContext.getExternalCacheDir();
			}
		}
		if(storageDir == null){
			storageDir = mContext.getCacheDir();
		}
		return new File(storageDir, parentPath);
	}

	/**
	 * 创建日志目录文件夹并返回文件对象
	 * @param mContext
	 * @return
	 */
	public synchronized static File makeSystemLogDir(Context mContext) {
		// Returns null when the directory is missing and mkdirs fails. Both overloads are
		// synchronized on the class.
		File mSystemDir = getStorageDir(mContext,getDirName(mContext));
		if (!mSystemDir.exists()) {
			if (!mSystemDir.mkdirs()) {
				Log.e(TAG, "SystemLog folder create failed:"
						+ mSystemDir.getAbsolutePath());
				return null;
			}
		}
		return mSystemDir;
	}

	/**
	 * 创建日志目录文件夹并返回文件对象
	 * @param mContext
	 * @param parentPath
	 * @return
	 */
	public synchronized static File makeSystemLogDir(Context mContext, String parentPath) {
		// A null or empty parentPath uses the default location. Otherwise the path is used as
		// given, not under a storage root.
		if (TextUtils.isEmpty(parentPath)) {
			return makeSystemLogDir(mContext);
		} else {
			File mSystemDir = new File(parentPath);
			if (!mSystemDir.exists()) {
				if (!mSystemDir.mkdirs()) {
					Log.e(TAG, "SystemLog folder create failed:"
							+ mSystemDir.getAbsolutePath());
					return null;
				}
			}
			return mSystemDir;
		}
	}

	/**
	 * 删除过期的临时日志
	 * @param mContext
	 * @param parentPath
	 */
	public static void deleteTempLog(Context mContext, String parentPath) {
		File rootDir = makeSystemLogDir(mContext, parentPath);
		if(rootDir == null || !rootDir.isDirectory()){
			return;
		}
		// Files in the "temp" subfolder are checked regardless of extension, with the same
		// seven-day rule and delete-on-unparsable-name behaviour.
		File dir = new File(rootDir,"temp");
		if(!dir.exists() || !dir.isDirectory()){
			return;
		}
		File[] list = dir.listFiles();
		for(File file:list){
			try {
				Date date = getDateBefore();
				String logDateStr = file.getName()
						.replace(".bak", "").replace(".mlog", "").substring(0, 8);
				Date logCalendar = fileName2Date(logDateStr);

				if (logCalendar.before(date)) {
					file.delete();
				}
			} catch (Exception e) {
				file.delete();
			}
		}
	}

	/**
	 * 打开或是创建 日志文件
	 * @param mContext
	 * @param logFileName  log file name
	 * @param parentPath  save path
	 * @return  logfile
	 */
	public static File openOrCreateLogFile(final Context mContext, String logFileName, final String parentPath){
		File file = null;
		try {
			final File fileDir = makeSystemLogDir(mContext, parentPath);
			file = new File(fileDir, logFileName);
			// An existing file is returned as is. The passed name is only used for this lookup and
			// is replaced by a timestamp name when missing.
			if(!file.exists()) {
				String dateStr = getFormativeDateStr(new Date(), "yyyyMMdd HHmmss");
				logFileName = dateStr + ".mlog";
				file = new File(fileDir, logFileName);
				// createNewFile returns false if a file with the same second-resolution name
				// already exists. The file is still returned, but no name is saved and no header
				// is written.
				boolean isSuccess = file.createNewFile();
				if (isSuccess) {
					Log.i(TAG, "openOrCreateLogFile createNewFile : " + logFileName);
					setLogFileName(mContext,logFileName);
					getFirstLineInfo(mContext);
				}
				// Pruning runs on a new thread and only when a missing file had to be replaced.
				new Thread(new Runnable() {
					@Override
					public void run() {
						deleteOutDateLog(fileDir);
						deleteTempLog(mContext, parentPath);
					}
				}).start();
			}
		} catch (Exception e){
			// Any failure, including a null directory from makeSystemLogDir, makes the method
			// return null.
			file = null;
			Log.e(TAG, "", e);
		}
		return file;
	}

	/**
	 * format date to string
	 * @param date
	 * @param dateFormat
	 * @return
	 * @throws IllegalArgumentException
	 * @throws NullPointerException
	 */
	private static String getFormativeDateStr(Date date, String dateFormat) throws IllegalArgumentException, NullPointerException{
		// Formats in the default locale and time zone. A null date or invalid pattern throws.
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);

		String resultStr = null;
		resultStr = format.format(date);

		return resultStr;
	}
}
