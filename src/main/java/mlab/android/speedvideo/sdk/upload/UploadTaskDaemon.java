/*
 * Runs one background thread that queues upload work through a Handler and keeps record files in
 * the directory given by setFilePath. Each record file holds a server address on its first line
 * and upload content on the rest. Message 1 reads one file, uploads it and deletes it on success.
 * Message 2 uploads content carried in a Bundle with no file. Message 3 first deletes files older
 * than twelve hours, then uploads all that remain on a separate thread. Message 4 deletes every
 * file. filePath is read by both the daemon thread and that upload thread.
 */
package mlab.android.speedvideo.sdk.upload;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 上传任务 Deamon类，启动线程，处理"添加本地任务"和"上传所有本地任务"的请求
 *
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class UploadTaskDaemon extends HandlerThread implements Handler.Callback{
    private static final String TAG = UploadTaskDaemon.class.getName();
    private static volatile UploadTaskDaemon instance = null;
    /**
     * The literal 0 is autoboxed to an Integer, which serves only as the monitor that getInstance
     * locks on.
     */
    private static final Object lock = 0;

    private Handler handler;
    private String filePath;

    public UploadTaskDaemon(String name) {
        super(name);
    }

    /**
     * Singleton instance getter
     * @return the singleton instance
     */
    public static UploadTaskDaemon getInstance(){
        // Double-checked creation. start() must come before initHandler, because
        // HandlerThread.getLooper() gives no looper until the thread has been started.
        if(instance == null){
            synchronized(lock){
                if(instance == null) {
                    instance = new UploadTaskDaemon("UploadTaskDaemon");
                    instance.start();
                    instance.initHandler();
                }
            }
        }
        return instance;
    }

    class UploadRecord {
        String server;
        String content = "";
    }

    /**
     * 信息上传
     * @param serverAddress
     * @param content
     */
    private void uploadToServer(final String serverAddress, final String content) {
        // Stamps the content with CurrentTimeSeq, then posts it. Error code 1 means the server
        // reply contained "success". Nothing is stored, so a failed upload is only logged.
        new VideoRecordsUploader(content, serverAddress).addTimeSequence().upload(new LogCallback() {
            @Override
            public void report(int errorCode, Throwable err, Object log) {
                if(errorCode == 1) {
                    Log.i(TAG, "Upload Success, server: " + serverAddress);
                } else {
                    Log.i(TAG, "UploadTaskDaemon - onClientResult uploaded data fail, serverAddress: " + serverAddress);
                }
            }
        });
    }

    /**
     * 信息上传，成功后删除本地文件
     * @param serverAddress
     * @param content
     * @param fileName
     */
    private void uploadAndRemove(final String serverAddress, final String content, final String fileName) {
        // Same as uploadToServer, except the record file is deleted on success. On failure the
        // file stays in the directory, so a later message 3 can retry it, unless it has expired by
        // then.
        new VideoRecordsUploader(content, serverAddress).addTimeSequence().upload(new LogCallback() {
            @Override
            public void report(int errorCode, Throwable err, Object log) {
                if(errorCode == 1) {
                    Log.i(TAG, "Upload Success, server: " + serverAddress);
                    removeFile(fileName);
                } else {
                    Log.i(TAG, "UploadTaskDaemon - onClientResult uploaded data fail, serverAddress: " + serverAddress);
                }
            }
        });
    }

    /**
     * Resolves the name against filePath. A null name does nothing, and the result of delete() is
     * not checked.
     */
    private void removeFile(String fileName){
        if (fileName != null) {
            File f = new File(filePath + "/" + fileName);
            if (!f.exists()) {
                Log.i(TAG, "UploadTaskDaemon _removeFile failed, fileNotExist: " + filePath + "/" + fileName);
            } else {
                f.delete();
            }
        }
    }


    /**
     * Returns null when the name is null, the file is missing or reading throws. Callers skip the
     * upload in that case. The finally block closes every stream that was opened.
     */
    private UploadRecord readRecord(String fileName) {
        if (fileName != null) {
            InputStream is = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            try {
                File f = new File(filePath + "/" + fileName);
                if (!f.exists()) {
                    Log.i(TAG, "UploadTaskDaemon _readJsonFileContent failed, fileNotExist: " + filePath + "/" + fileName);
                } else {
                    is = new FileInputStream(f);
                    isr = new InputStreamReader(is, Charset.forName("UTF-8"));
                    // 使用默认缓存区大小创建新的输入缓冲区
                    br = new BufferedReader(isr);
                    // 定义读取行的变量line
                    String line = null;

                    UploadRecord record = new UploadRecord();
                    // 第一行为server地址，其余行为上传内容
                    int i = 0;
                    // The counter i only marks the first line as the server address. Every later
                    // line is appended to content.
                    while ((line = br.readLine()) != null) {
                        if (i == 0) {
                            record.server = line;
                            i++;
                        } else {
                            record.content += line + "\n";
                        }
                    }
                    is.close();
                    // 返回文本结果
                    return record;

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                }
                try {
                    if (isr != null) {
                        isr.close();
                    }
                } catch (Exception e) {
                }
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (Exception e) {
                }
            }

        }

        return null;
    }

    /**
     * Binding to this thread's looper makes handleMessage run on the daemon thread, not on the
     * caller's thread.
     */
    private void initHandler(){
        // Handler with Callback
        handler = new Handler(instance.getLooper(), this);
    }

    private void deleteExpiredFiles(){
        // 43200000 ms is 12 hours. Math.abs also expires files stamped far in the future. For
        // example, with now at 50,000,000 and lastModified at 5,000,000, the gap is 45,000,000,
        // which is above the limit, so the file is deleted.
        long maxSurvivalTime = 43200000;
        long now = System.currentTimeMillis();
        if (filePath != null && !filePath.equals("")) {
            File dir = new File(filePath);
            if (!dir.exists() || dir.isDirectory() == false) {
                Log.i(TAG, "UploadTaskDaemon _deleteExpiredFiles failed, filePath not exist");
            } else {
                File[] fileList = dir.listFiles();
                if (fileList != null && fileList.length > 0) {
                    for (int i = 0; i < fileList.length; ++i) {
                        File file = fileList[i];
                        long lastModified = file.lastModified();
                        String name = file.getName();
                        if (Math.abs(now - lastModified) > maxSurvivalTime) {
                            Log.i(TAG, "UploadTaskDaemon _deleteExpiredFiles, file expired, will delete, name: " + name + ", lastModified:" + lastModified);
                            file.delete();
                        }
                    }
                } else {
                    Log.i(TAG, "UploadTaskDaemon _deleteExpiredFiles: no files in dir");
                }
            }
        } else {
            Log.i(TAG, "UploadTaskDaemon _deleteExpiredFiles failed, filePath is null");
        }
    }

    /**
     * Unlike deleteExpiredFiles, this removes every entry in the directory whatever its age. An
     * empty or missing path is only logged.
     */
    private void deleteAllFiles() {
        if (filePath != null && !filePath.equals("")) {
            File dir = new File(filePath);
            if (!dir.exists() || dir.isDirectory() == false) {
                Log.i(TAG, "UploadTaskDaemon _deleteAllFiles failed, filePath not exist");
            } else {
                File[] fileList = dir.listFiles();
                if (fileList != null && fileList.length > 0) {
                    for (int i = 0; i < fileList.length; ++i) {
                        fileList[i].delete();
                    }
                } else {
                    Log.i(TAG, "UploadTaskDaemon _deleteAllFiles: no files in dir");
                }
            }
        } else {
            Log.i(TAG, "UploadTaskDaemon _deleteAllFiles failed, filePath is null");
        }
    }

    /**
     * 返回路径下所有文件的名字
     * @return
     */
    private List<String> listFileNames(){
        // Returns null, not an empty list, when the path is unset, missing, not a directory or
        // empty. Callers test for null.
        List<String> names = null;
        if (filePath != null && !filePath.equals("")) {
            File dir = new File(filePath);
            if (!dir.exists() || dir.isDirectory() == false) {
                Log.i(TAG, "UploadTaskDaemon _readFileNames failed, filePath not exist");
            } else {
                File[] fileList = dir.listFiles();
                if (fileList != null && fileList.length > 0) {
                    names = new ArrayList<String>();
                    for (int i = 0; i < fileList.length; ++i) {
                        names.add(fileList[i].getName());
                    }
                    Log.i(TAG, "UploadTaskDaemon _readFileNames: " + Arrays.toString(names.toArray(new String[]{})));
                } else {
                    Log.i(TAG, "UploadTaskDaemon _readFileNames: no files in dir");
                }
            }
        } else {
            Log.i(TAG, "UploadTaskDaemon _readFileNames failed, filePath is null");
        }
        return names;
    }

    public void setFilePath(String filePath){
        this.filePath = filePath;
    }

    public Handler getHandler(){
        return handler;
    }

    /**
     * 检查本地是否有未上传文件，如果有的话，用另外的线程去上传
     */
    public void checkAndSyncRecords(){
        // The handler stays null until initHandler has run. In that case the request is silently
        // dropped.
        if (handler != null) {
            Log.i(TAG, "UploadTaskDaemon chechAndSyncRecords");
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Returning false lets the Handler fall through to its own handleMessage, which is a no-op for
     * a plain Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 处理上传
                String fileName = (String) msg.obj;
                // 读取文件
                UploadRecord record =  readRecord(fileName);
                if (record != null) {
                    // 启动上传
                    uploadAndRemove(record.server, record.content, fileName);
                }
                break;
            case 2:
                // 处理上传
                Bundle bundle = msg.getData();
                if(bundle != null){
                    // The keys "json" and "server" must match the Bundle that
                    // UploadTaskManager.addToUploadTask builds when it could not write the file.
                    String json = bundle.getString("json");
                    String server = bundle.getString("server");
                    uploadToServer(server, json);
                }

                break;
            case 3:
                // Expired files are removed before listing, so they are never uploaded.
                deleteExpiredFiles();
                final List<String> names = listFileNames();
                if (names != null && names.size() >= 1) {
                    Log.i(TAG, "UploadTaskDaemon Check_And_sync " + names.size() + " records to be uploaded, will upload in a new Thread");
                    // The network uploads run off the daemon thread so its queue is not held up.
                    // This thread reads filePath and deletes files at the same time as any later
                    // messages.
                    new Thread() {
                        @Override
                        public void run() {
                            for (int i = 0; i < names.size(); ++i) {
                                final String fileName = names.get(i);
                                UploadRecord record =  readRecord(fileName);
                                if (record != null) {
                                    // 启动上传
                                    uploadAndRemove(record.server, record.content, fileName);
                                }
                            }
                            // Counts the files still present after the pass, such as those whose
                            // upload did not report success.
                            List<String> remains = listFileNames();
                            if (remains != null) {
                                Log.i(TAG, "UploadTaskDaemon Check_And_sync not uploaded file left count: " + remains.size() + " will upload next time");
                            }
                        }
                    }.start();
                } else {
                    Log.i(TAG, "UploadTaskDaemon Check_And_Sync no records to be uploaded");
                }
                break;
            case 4:
                Log.i(TAG, "UploadTaskDaemon delete all files");
                deleteAllFiles();
                break;
        }
        return false;
    }


}
