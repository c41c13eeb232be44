/*
 * Downloads one file by splitting it into byte ranges and fetching them in parallel, and resumes
 * from a range cache when the server's check code has not changed. done() first sends a probe
 * request to read the file name, total length (from Content-Range) and check code. It then either
 * rebuilds the ranges from the cache file or splits the file again. Each range streams on its own
 * callback into a memory-mapped temp file, and done() polls until every callback has reported
 * back. The two fields are shared between done() and those callbacks, and reset() must clear them
 * before each new run.
 */
package com.huawei.hae.mcloud.bundle.base.download.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.hae.mcloud.bundle.base.download.DownloadConstants;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadInfo;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadRequest;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadResponse;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.NetworkResponse;
import com.huawei.hae.mcloud.bundle.base.network.callback.InputStreamCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.FileUtils;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.base.util.MapUtils;
import com.huawei.hae.mcloud.bundle.base.util.SDCardUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiDownloadTask implements IDownloadTask {

	/**
	 * Bytes already on disk, summed from the range cache in buildRequestsFormCache; done() passes
	 * it to sendOnStart and getNeedSpace subtracts it.
	 */
	private long writedLength;
	/**
	 * Number of range callbacks that have finished, whether they succeeded or failed; done() polls
	 * it against the range count and only addCount() increments it.
	 */
	private int finishRangeCount;

	@Override
	public void cancel(String taskId) {
		Network.cancel(taskId);
	}

	/**
	 * Requests that are not ongoing are ignored, and single-thread requests go to DownloadTask.
	 * Every failure before the range phase is reported through the handler, and the method returns
	 * without throwing. The method blocks the calling thread until all range callbacks finish, so
	 * it must not run on the handler's own thread.
	 */
	@Override
	public void done(final DownloadRequest request) {
		if (!request.isOnGoing()) {
			return;
		}
        if(request.isSingleThread()){
			new DownloadTask().done(request);
			return;
		}

		// Synchronous probe whose body stream is closed in processNetworkResponse; only its status
		// and headers are used.
		final DownloadResponse response = sendRequest(request);
		final WrapHandler mHandler = new WrapHandler(request);

		// The error is suppressed if the request stopped being ongoing while the probe ran.
		if (!isSuccessful(response.getCode())) {
			if (request.isOnGoing()) {
				sendErrorMessage(response.getErrorMessage(), response.getCode(),
						mHandler);
			}
			return;
		}
		if (StringUtils.isEmpty(response.getFileName())) {
			sendErrorMessage("Filename should be not null",
					12001, mHandler);
			return;
		}
		// Without a total length from Content-Range the file cannot be split into ranges, so
		// DownloadTask takes over.
		if (StringUtils.isEmptyOrZero(response.getFileLength())) {
			MLog.p("Download","The server does not support the breakpoint download.Use DownloadTask!");
			new DownloadTask().done(request);
			return;
		}
		// Must run before any message is sent, because the handler needs the total size and
		// download info to report progress.
		inflateHandler(response, mHandler);

		// An already complete file is reported as a single progress message of its full length,
		// and nothing is fetched.
		if (hasDownloaded(response)) {
			MLog.p("Download","The file hasDownloaded!");
			sendProgress((int) (FileUtils.newFile(response.getSavePath(),
					response.getFileName()).length()), mHandler);
			return;
		}

		reset();

		List<DownloadRequest> mAllRequest = null;

		// An unchanged check code (or a temp file already at full length when there is none)
		// resumes from the cached ranges. Any other result wipes the temp files and stored code
		// and starts over.
		if (!hasUpdatedByServer(request, response)) {
			mAllRequest = buildRequestsFormCache(request);
		} else {
			deleteTempFile(request);
			saveCheckCode(request, response.getCheckCode());
			mAllRequest = splitRequest(request, response);
		}

		// Checked after the ranges are built, because building them from cache fills writedLength,
		// which shrinks the space needed.
		long spaceSize = getNeedSpace(response.getFileLength());
		if (!SDCardUtils.isFreeSpaceEnough(spaceSize)) {
			sendErrorMessage("The free space of sdcard is not enough",
					12002, mHandler);
			return;
		}

		sendOnStart((int) writedLength, mHandler);

		final int count = mAllRequest.size();
		for (int i = 0; i < count; i++) {
			final int index = i;
			final DownloadRequest rangeRequest = mAllRequest.get(i);
			// Each range request runs asynchronously; index and count let saveRangeFile find its
			// slot in the cache file and detect the last range.
			sendRequest(rangeRequest, new InputStreamCallback() {
				@Override
				public void onSuccess(Map<String, String> headers,
						InputStream is) {
					if (headers != null) {
						MLog.p("Download",headers.toString());
					}
					saveRangeFile(is, index, rangeRequest, response, count,
							request, mHandler);
					// Counted only after saveRangeFile returns, so the wait loop below cannot end
					// while a range is still writing.
					addCount();
				}

				@Override
				public void onFailure(int code, String errorMessage) {
					sendErrorMessage(errorMessage, code, mHandler);
					addCount();
				}
			});
		}

		// wait until every range request has finished
		while (finishRangeCount < count) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				MLog.w("Download","",e);
			}
		}
		MLog.p("Download",StringUtils.formatWithDefault("download finish"));

		// Status code 1 on the original request triggers removal of the temp files and stored
		// check code once all ranges are done.
		if (request.getStatusCode() == 1) {
			deleteTempFile(request);
		}
	}

	/**
	 * Long.parseLong throws if the length is not numeric; done() reaches this only after checking
	 * the length is not empty or zero.
	 */
	void inflateHandler(DownloadResponse response, WrapHandler mHandler) {
		mHandler.setTotalSize(Long.parseLong(response.getFileLength()));
		mHandler.setDownloadInfo(buildDownloadInfo(response));
		mHandler.setTmpFileName(response.getTmpFileName());
	}

	private void reset() {
		finishRangeCount = 0;
		writedLength = 0;
	}

	/**
	 * Remaining bytes plus a 1 MiB margin, for example 10,000,000 total with 1,501 written gives
	 * 10,000,000 - 1,501 + 1,048,576 = 9,047,075.
	 */
	long getNeedSpace(String length) {
		return Long.parseLong(length) - writedLength + 1048576L;
	}

	/**
	 * Removes the partial data file, the range cache file and the stored check code together, so a
	 * later run cannot resume from a mismatched set.
	 */
	private void deleteTempFile(DownloadRequest request) {
		MLog.p("Download","MultiDownloadTask deleteTempFile");
		FileUtils.deleteFile(new File(request.getSavePath(), request.getFileName() + ".tmp"));
		FileUtils.deleteFile(new File(request.getSavePath(), request.getCacheTempFileName()));
		removeCheckCode(request);
	}

	/**
	 * Each range request is a clone of the original, so the headers, body and save path carry
	 * over; only the Range header and start/end are set on it.
	 */
	private DownloadRequest buildRangeRequest(DownloadRequest request,
			long start, long end) {
		DownloadRequest rangeRequest = request.clone();
		String range = StringUtils.formatWithDefault("bytes=%d-%d", start,
				end);
		rangeRequest.setStart(start);
		rangeRequest.setEnd(end);

		rangeRequest.getHeader().put("Range", range);
		MLog.p("Download","buildRangeRequest range = " + range);
		return rangeRequest;
	}

	/**
	 * The check code is compared with the one stored under request.getKey(). Without a check code,
	 * the temp file counts as unchanged only when its length equals the reported total length.
	 */
	private boolean hasUpdatedByServer(DownloadRequest request,
			DownloadResponse response) {
		if (StringUtils.isEmpty(response.getCheckCode())) {
			return Long.parseLong(response.getFileLength()) == FileUtils
					.newFile(response.getSavePath(),
							response.getTmpFileName()).length() ? false : true;
		}
		return !response.getCheckCode().equals(getCheckCodeFromCache(request));
	}

	private DownloadInfo buildDownloadInfo(DownloadResponse response) {
		DownloadInfo info = new DownloadInfo();
		info.setTaskId(response.getTaskId());
		info.setFileName(response.getFileName());
		info.setSavePath(response.getSavePath());
		info.setUrl(response.getUrl());
		return info;
	}

	/**
	 * Uses what 1 with the code and text in a Bundle, matching the "code" and "message" keys the
	 * handler reads.
	 */
	void sendErrorMessage(String errorMessage, int errorCode, Handler handler) {
		Message msg = Message.obtain(handler, 1);
		Bundle bundle = new Bundle();
		bundle.putInt("code", errorCode);
		bundle.putString("message", errorMessage);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	/**
	 * Progress is sent as a delta: arg1 holds the bytes just written, not a running total.
	 */
	void sendProgress(int len, Handler handler) {
		Message msg = Message.obtain();
		msg.what = 3;
		msg.arg1 = len;
		handler.sendMessage(msg);
	}

	private void sendOnStart(int writedLength, Handler handler) {
		Message msg = Message.obtain();
		msg.what = 4;
		msg.arg1 = writedLength;
		handler.sendMessage(msg);
	}

	boolean isSuccessful(int code) {
		if (code >= 200 && code < 300) {
			return true;
		}
		return false;
	}

	/**
	 * Asynchronous variant for range requests: there is no body for GET, a Map body is sent as
	 * form fields, and any other body is cast to String.
	 */
	private void sendRequest(DownloadRequest request,
			InputStreamCallback inputStreamCallback) {
		if (request.getBody() == null) {
			Network.get(request.getUrl(), request.getHeader(), null,
					inputStreamCallback);
		} else if (request.getBody() instanceof Map) {
			Network.post(request.getUrl(), request.getHeader(),
					(Map<String, String>) request.getBody(),
					inputStreamCallback);
		} else {
			Network.post(request.getUrl(), request.getHeader(),
					(String) request.getBody(), inputStreamCallback);
		}
	}

	private DownloadResponse sendRequest(DownloadRequest request) {
		NetworkResponse<InputStream> networkResponse = null;
		if (request.getBody() == null) {
			networkResponse = Network.get(request.getUrl(),
					request.getHeader(), null, InputStream.class);
		} else if (request.getBody() instanceof Map) {
			networkResponse = Network.post(request.getUrl(),
					request.getHeader(), (Map<String, String>) request.getBody(), InputStream.class, null);
		} else {
			networkResponse = Network.post(request.getUrl(),
					request.getHeader(), (String) request.getBody(), InputStream.class, null);
		}
		return processNetworkResponse(networkResponse, request);
	}

	/**
	 * Maps the probe's status and headers into a DownloadResponse; the task id comes from the
	 * request's own "taskId" header, not from the server.
	 */
	private DownloadResponse processNetworkResponse(
			NetworkResponse<InputStream> networkResponse,
			DownloadRequest downloadRequest) {
		if (networkResponse.headers != null) {
				MLog.p("Download",networkResponse.headers.toString());
		}
		DownloadResponse downloadResponse = new DownloadResponse();
		downloadResponse.setCode(networkResponse.code);
		downloadResponse.setFileName(getFileName(networkResponse.headers,
				downloadRequest.getFileName()));
		downloadResponse.setSavePath(downloadRequest.getSavePath());
		downloadResponse.setFileLength(getFileLength(MapUtils
				.getValueIgnoreCase(networkResponse.headers,
						"Content-Range")));
		downloadResponse.setCheckCode(getCheckCode(networkResponse.headers));
		downloadResponse.setTaskId(MapUtils.getString(
				downloadRequest.getHeader(), "taskId"));
		downloadResponse.setUrl(downloadRequest.getUrl());
		downloadResponse.setErrorMessage(getErrorMessage(networkResponse.exception));
		// The probe's body is never read; closing it releases the connection before the range
		// requests start.
		IOUtils.close(networkResponse.result);
		return downloadResponse;
	}

	/**
	 * Takes the text after the last '/', for example "bytes 0-0/12345" gives "12345". With no '/',
	 * indexOf returns -1 and the whole string is returned.
	 */
	private String getFileLength(String contentRange) {
		String fileLength = null;
		if (StringUtils.isNotEmptyNorZero(contentRange)) {
			MLog.p("Download",StringUtils.formatWithDefault("contentRange = %s",contentRange));
			int index = contentRange.indexOf("/");
			fileLength = contentRange.substring(index + 1, contentRange.length());
		}
		return fileLength;
	}

	/**
	 * Empty codes are not stored, so a later hasUpdatedByServer compares against null and treats
	 * the file as changed.
	 */
	private void saveCheckCode(DownloadRequest request, String checkCode) {
		if (!StringUtils.isEmpty(checkCode)) {
			SPUtils.put(AppUtils.getContext(), request.getKey(), checkCode);
		}
	}

	private String getCheckCodeFromCache(DownloadRequest request) {
		return SPUtils.getString(AppUtils.getContext(), request.getKey(), null);
	}

	private void removeCheckCode(DownloadRequest request) {
		SPUtils.remove(AppUtils.getContext(), request.getKey());
	}

	/**
	 * Header lookups ignore case; EDM-Content-CRC32 wins, then MD5String, then Content-MD5, and
	 * null or empty is returned when none is set.
	 */
	protected String getCheckCode(Map<String, String> headers) {
		String crc32 = MapUtils.getValueIgnoreCase(headers, "EDM-Content-CRC32");
		if (StringUtils.isEmpty(crc32)) {
			crc32 = MapUtils.getValueIgnoreCase(headers, "MD5String");
			if (StringUtils.isEmpty(crc32)) {
				return MapUtils.getValueIgnoreCase(headers, "Content-MD5");
			}
		}
		return crc32;
	}

	String getFileName(Map<String, String> headers, String fileName) {
		if (StringUtils.isEmpty(fileName)) {
			return getFileNameFromService(headers);
		} else {
			return fileName;
		}
	}

	/**
	 * For example, the header attachment; filename="a%20b.pdf"; x is URL-decoded, cut at the first
	 * ';' and stripped of quotes to give a b.pdf. A header that does not match keeps its raw
	 * value, which getBaseName then trims.
	 */
	private String getFileNameFromService(Map<String, String> headers) {
		String filename = MapUtils.getValueIgnoreCase(headers,
				"Content-Disposition");
		if (StringUtils.isNotEmpty(filename)) {
			Pattern p = Pattern.compile("attachment;( )?filename=(.+)");
			Matcher m = p.matcher(filename);
			if (m.matches()) {
				String rawName = "";
				try {
					rawName = URLDecoder.decode(m.group(2), "UTF-8");
					filename = rawName.split(";")[0].replace("\"", "");
				} catch (Exception e) {
					MLog.p("Download","checkFileName:" + e);
				}
			}
		}
		filename = getBaseName(filename);
		MLog.p("Download",StringUtils.formatWithDefault("getFileNameFromService,fileName is %s",filename));

		return filename;
	}

	/**
	 * Keeps only the part after the last '/' or '\', so the name cannot point outside the save
	 * path. For example "dir\..\x.txt" gives "x.txt", and a bare "." or ".." gives "".
	 */
	private String getBaseName(String name) {
		if (name == null) {
			return null;
		}
		int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		String baseName = name.substring(index + 1);
		if (".".equals(baseName) || "..".equals(baseName)) {
			return "";
		}
		return baseName;
	}

	String getErrorMessage(Throwable ex) {
		if (ex != null) {
			return ex.getMessage();
		} else {
			return null;
		}
	}

	/**
	 * A file on disk matches if its length equals the total when there is no check code. Otherwise
	 * the check code may equal either the file's CRC32 or its MD5, ignoring case. A file that
	 * matches neither is deleted, so the download starts fresh.
	 */
	protected boolean hasDownloaded(DownloadResponse response) {
		File file = FileUtils.newFile(response.getSavePath(),
				response.getFileName());

		if (file.exists()) {
			if (StringUtils.isEmpty(response.getCheckCode())) {
				if (Long.parseLong(response.getFileLength()) == file.length()) {
					return true;
				}

				FileUtils.deleteFile(file);
				return false;
			}

			String crc32 = FileUtils.calculateCrc32(file);
			MLog.p("Download",StringUtils.formatWithDefault("checkCode is %s,crc32 is %s",response.getCheckCode(), crc32));
			if (response.getCheckCode().equalsIgnoreCase(crc32)) {
				return true;
			}

			String md5 = FileUtils.getMd5ByFile(file);
			MLog.p("Download",StringUtils.formatWithDefault("checkCode is %s,md5 is %s",response.getCheckCode(), md5));
			if (response.getCheckCode().equalsIgnoreCase(md5)) {
				return true;
			}

			FileUtils.deleteFile(file);
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Writes each range's start and end as two longs into the cache file in the same order as the
	 * returned list. On any exception the temp files are deleted and the ranges built so far are
	 * returned.
	 */
	private List<DownloadRequest> splitRequest(
			DownloadRequest request, DownloadResponse response) {
		MLog.p("Download","splitRequest");
		List<DownloadRequest> allRequest = new ArrayList<DownloadRequest>();
		RandomAccessFile tempRandomAccessFile = null;
		FileChannel tempChannel = null;
		try {
			tempRandomAccessFile = new RandomAccessFile(FileUtils.newFile(
					request.getSavePath(), request.getCacheTempFileName()),
					"rws");

			long fileLength = Long.parseLong(response.getFileLength());

			// one range per 4 MB, capped at RANGE_COUNTS_MAX
			int count = (int) Math.min(
					(fileLength / 4194304L),
					DownloadConstants.RANGE_COUNTS_MAX);
			count = count == 0 ? 1 : count;

			// For a total of 10,000,000 bytes, count is 2 (if RANGE_COUNTS_MAX allows it) and
			// rangeSize is 5,000,000. The ranges come out as (0, 4,999,999) and (4,999,999,
			// 10,000,000).
			long rangeSize = fileLength / count;

			long start = 0, end = 0;
			tempChannel = tempRandomAccessFile.getChannel();

			// the cache file keeps each range's start and end
			MappedByteBuffer tempBuffer = tempChannel.map(
					FileChannel.MapMode.READ_WRITE, 0, DownloadConstants.EACH_TEMP_SIZE * count);
			for (int i = 0; i < count; i++) {
				if (i == count - 1) {
					end = fileLength;
				} else {
					end = (i + 1) * rangeSize - 1;
				}
				allRequest.add(buildRangeRequest(request, start, end));
				tempBuffer.putLong(start);
				tempBuffer.putLong(end);

				start = end;
			}
		} catch (Exception e) {
			MLog.w("Download","",e);
			deleteTempFile(request);
		} finally {
			IOUtils.close(tempChannel, tempRandomAccessFile);
		}
		return allRequest;
	}

	/**
	 * Streams one range into its slice of the temp file through a memory map. After each chunk it
	 * updates the range's saved start in the cache, so an interrupted range can resume from its
	 * last written byte.
	 */
	private void saveRangeFile(InputStream is, int index,
			DownloadRequest request, DownloadResponse response, int count,
			DownloadRequest originalRequest, Handler handler) {
		RandomAccessFile saveRandomAccessFile = null;
		FileChannel saveChannel = null;
		FileChannel tempChannel = null;
		int len = 0;
		int writed = 0;
		try {
			saveRandomAccessFile = new RandomAccessFile(
					FileUtils.newFile(response.getSavePath(),
							response.getTmpFileName()), "rws");
			saveChannel = saveRandomAccessFile.getChannel();

			// With the split above, the first range maps 5,000,000 bytes and the last maps
			// 10,000,000 - 4,999,999 = 5,000,001.
			long size = 0;
			if (index == count - 1) {
				size = (request.getEnd() - request.getStart());
			} else {
				size = (request.getEnd() - request.getStart() + 1);
			}
			MLog.p("Download",StringUtils.formatWithDefault("saveRangeFile\uff1aindex = %d,start = %d,size = %d",index, request.getStart(), size));

			MappedByteBuffer saveBuffer = saveChannel.map(
					FileChannel.MapMode.READ_WRITE, request.getStart(), size);

			tempChannel = new RandomAccessFile(
					FileUtils.newFile(request.getSavePath(),
							request.getCacheTempFileName()), "rws")
					.getChannel();

			MappedByteBuffer tempBuffer = tempChannel.map(
					FileChannel.MapMode.READ_WRITE, 0, DownloadConstants.EACH_TEMP_SIZE * count);

			saveRandomAccessFile.seek(request.getStart());

			byte[] buffer = new byte[DownloadConstants.BUFFER_SIZE];
			while ((len = is.read(buffer)) != -1) {
				// Checked before each write, so cancelling stops the range after at most one more
				// read; the bytes already written stay recorded in the cache.
				if (!originalRequest.isOnGoing()) {
					MLog.p("Download",StringUtils.formatWithDefault("saveRangeFile\uff1aindex = %d,writed = %d",index,writed));
					break;
				}

				saveBuffer.put(buffer, 0, len);

				// advance the range's recorded start so a later resume skips written bytes
				tempBuffer
						.putLong(DownloadConstants.EACH_TEMP_SIZE * index,
								tempBuffer
										.getLong(DownloadConstants.EACH_TEMP_SIZE * index)
										+ len);
				sendProgress(len, handler);
				writed = writed + len;
			}
		} catch (Exception e) {
			// After a failure, an error is reported, unless the request was cancelled under it.
			if (originalRequest.isOnGoing()) {
				sendErrorMessage(DownloadConstants.ERROR_MESSAGE__WRITING_FILE,
						DownloadConstants.ERROR_CODE_WRITING_FILE, handler);
			}
			MLog.w("Download","",e);
		}finally {
			IOUtils.close(saveRandomAccessFile, saveChannel, is, tempChannel,
					tempChannel);
		}
	}

	/**
	 * Reads (start, end) long pairs from the cache file until a start of 0. writedLength is summed
	 * from the gaps between each start and the previous end. For example, pairs (1000, 4,999,999)
	 * and (5,000,500, 10,000,000) give 1000 + 501 = 1,501 bytes already written.
	 */
	private List<DownloadRequest> buildRequestsFormCache(
			DownloadRequest request) {
		MLog.p("Download","buildRequestsFormCache");
		List<DownloadRequest> allRequest = new ArrayList<DownloadRequest>();
		RandomAccessFile record = null;
		FileChannel channel = null;
		try {
			record = new RandomAccessFile(
					FileUtils.newFile(request.getSavePath(),
							request.getCacheTempFileName()), "rws");
			channel = record.getChannel();

			// The map covers one slot more than the range limit, so reading past the last stored
			// pair yields a zero start that ends the loop.
			MappedByteBuffer buffer = channel.map(
					FileChannel.MapMode.READ_WRITE, 0,
					DownloadConstants.EACH_TEMP_SIZE * (DownloadConstants.RANGE_COUNTS_MAX + 1));
			long start = buffer.getLong();
			long end = 0;
			while (start != 0) {
				writedLength = writedLength + start - end;
				end = buffer.getLong();
				DownloadRequest rangeRequest = buildRangeRequest(request,
						start, end);
				allRequest.add(rangeRequest);
				start = buffer.getLong();
			}
		} catch (Exception e) {
			MLog.w("Download","",e);
		} finally {
			IOUtils.close(channel, record);
		}
		return allRequest;
	}

	/**
	 * Synchronized because range callbacks can run on different threads and would otherwise lose
	 * increments.
	 */
	private synchronized void addCount() {
		finishRangeCount++;
		MLog.p("Download",StringUtils.formatWithDefault("finishRangeCount = %d",finishRangeCount));

	}

}
