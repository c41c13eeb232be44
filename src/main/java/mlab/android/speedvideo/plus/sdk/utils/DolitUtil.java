/*
 * Keeps one shared handle to the site parser module and prepares the parser's script file on
 * external storage. initDoliteParser fetches an update description as JSON text and compares the
 * MD5 of the local script with the published hash. When the hashes differ, it downloads the new
 * script to a temporary file and installs it only after checking it. initDolitParser then
 * initializes the module from the script file at that same path, so the preparation step is meant
 * to run first.
 */
package mlab.android.speedvideo.plus.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class DolitUtil {
	private static final String TAG = DolitUtil.class.getName();
	/**
	 * Lazily created by getInstace; every call after the first returns this same object and its
	 * module_.
	 */
	private static DolitUtil dolitUtil;
	private cn.dolit.siteparser.Module module_;

	public DolitUtil() {
		module_ = new cn.dolit.siteparser.Module();
	}

	public static DolitUtil getInstace() {
		if (dolitUtil == null) {
			dolitUtil = new DolitUtil();
		}
		return dolitUtil;
	}

	/**
	 * Lines are joined without separators, so line breaks in the JSON are dropped. On a bad URL or
	 * an I/O error (including the 8-second timeouts) it returns whatever was read so far, possibly
	 * an empty string, never null.
	 */
	private String getUpdateInfo() {

		String addr = "http://update.flvurl.cn/siteparser/rule/custom/pcn/update.json";
		java.net.HttpURLConnection con;
		StringBuilder strb = new StringBuilder();
		try {
			con = (java.net.HttpURLConnection) new URL(addr).openConnection();
			con.setConnectTimeout(8000);
			con.setReadTimeout(8000);
			InputStream in = con.getInputStream();
			BufferedReader bf = new BufferedReader(new InputStreamReader(in));
			String s = null;
			while ((s = bf.readLine()) != null) {
				strb.append(s);
			}
			bf.close();
			in.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strb.toString();

	}

	public cn.dolit.siteparser.Module initDolitParser(Context ctx) {
		module_.setLogLevel(3);
		String rule = "YOUR_DOLIT_APP_KEY";
		String path = Environment.getExternalStorageDirectory() + "/revealer/autorunner/script.spp";
		// A return value of 0 counts as success; the module is returned either way, so callers get
		// it even if init failed.
		int ret = module_.init(path, rule, ctx);
		if (ret != 0) {
			Log.i(TAG, "初始化失败，返回值：" + ret);
		} else {
			Log.i(TAG, "初始化成功，返回值：" + ret);
		}
		return module_;
	}

	public void initDoliteParser(Context ctx) {
		String filePath = Environment.getExternalStorageDirectory() + "/revealer/autorunner";
		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		OutputStream os;
		InputStream nis = null;
		String nHash = null;
		MessageDigest nMd5 = null;
		try {
			String path = filePath + "/script.spp";

			String info = getUpdateInfo();

			// An empty or failed fetch, or text without the script name, falls to the else branch
			// and only restores a missing script from the bundled asset.
			if (null != info && info.contains("script.spp")) {
				JSONObject json = new JSONObject(info);
				// getString throws when a key is absent, which skips the whole update through the
				// outer catch.
				if (null != json && null != json.getString("url") && null != json.get("hash") && !json.getString("time").equals("")) {
					String nUrl = json.getString("url");
					nHash = json.getString("hash");
					try {
						File file = new File(path);
						// Seeds the script from the bundled asset so a local hash exists to
						// compare against.
						if (!file.exists()) {
							InputStream is = ctx.getResources().getAssets().open("script.spp");
							int count = 0;
							os = new FileOutputStream(new File(path));
							byte[] buffer = new byte[1024];
							while ((count = is.read(buffer)) != -1) {
								os.write(buffer, 0, count);
							}
							is.close();
							os.close();
						}

						FileInputStream in = new FileInputStream(file);
						MessageDigest md5 = MessageDigest.getInstance("MD5");
						byte[] b = new byte[1024];
						int i = 0;
						while ((i = in.read(b, 0, b.length)) != -1)
							md5.update(b, 0, i);
						BigInteger bInt = new BigInteger(1, md5.digest());
						String cHash = bInt.toString(16);

						// Both sides are lowercase hex, so a download starts only when the content
						// changed and the URL contains "http".
						if (nHash != null && !cHash.equals(nHash.toLowerCase()) && nUrl != null && nUrl.contains("http")) {
							java.net.HttpURLConnection con;
							con = (java.net.HttpURLConnection) new URL(nUrl).openConnection();
							con.setConnectTimeout(5 * 1000);
							con.setReadTimeout(5 * 1000);
							nMd5 = MessageDigest.getInstance("MD5");
							// Wrapping the stream updates nMd5 as bytes are copied below, so the
							// check needs no second read.
							nis = new DigestInputStream(con.getInputStream(), nMd5);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				File cFile = new File(path);
				if (!cFile.exists()) {
					nis = ctx.getResources().getAssets().open("script.spp");
				}
			}
			if (nis != null) {
				int count = 0;
				// Writing to a .tmp file leaves the current script in place if the copy fails
				// partway.
				File tmpFile = new File(path + ".tmp");
				os = new FileOutputStream(tmpFile);
				byte[] buffer = new byte[1024];
				while ((count = nis.read(buffer)) != -1) {
					os.write(buffer, 0, count);
				}
				nis.close();
				os.close();
				// A downloaded script is installed only when its bytes match the update file's hash.
				if (nMd5 == null || new BigInteger(1, nMd5.digest()).equals(new BigInteger(nHash, 16))) {
					// When nMd5 is null the bytes came from the bundled asset and are installed
					// without a check. Comparing as numbers ignores case and leading zeros: a hash
					// of "0a" equals a digest whose value is 10.
					tmpFile.renameTo(new File(path));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
