/*
 * Validates outgoing records, writes each one as a file under the app's internal files directory
 * and hands it to UploadTaskDaemon. addToUploadTask writes a file and then sends message 1; if the
 * write fails, it sends message 2 carrying the content instead. addToUploadTaskOnlySaveLocal
 * writes up to three files per record without sending them. It uses server addresses and a table
 * name stored in the "UploadTask" SharedPreferences by pushToServerList and setUploadTableName.
 * Those saved files are uploaded when initFilePath triggers the daemon's check-and-sync.
 * initFilePath must run first, since every file path is built from filePath.
 */
package mlab.android.speedvideo.sdk.upload;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

import mlab.android.speedvideo.sdk.SVConfig;
import mlab.android.speedvideo.sdk.SVVideoResult;

/**
* Upload task manager. Provide external api (initFilePath, addToUploadTask, pushToServerList, deleteLocalFilesWithSuffix) <br/>
* Internal api (writeRecordFile)
*/
public class UploadTaskManager {
	/**
	 * Kept separately from the daemon's own copy; initFilePath sets both at once.
	 */
	private String filePath = null;
	private static volatile UploadTaskManager instance = null;
    private static final String TAG = UploadTaskManager.class.getName();

    public static UploadTaskManager getInstance(){
        if(instance == null){
            synchronized (UploadTaskManager.class) {
                if (instance == null) {
                    instance = new UploadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * 写入上传信息到文件，第一行为server地址，之后为上传内容
     * @param fileName
     * @param content
     * @param serverAddress
     * @return
     */
    private boolean writeRecordFile(String fileName, String content, String serverAddress) {
        boolean flag = false;
        try {
            String filePathName = filePath + "/" + fileName;
            File f = new File(filePathName);
            if(f.exists()){
                Log.e(TAG, "UploadTaskManager _addToFile failed! File already exists: " + filePathName);
            } else {
                String allContent = serverAddress + "\n" + content;
                FileOutputStream fos = new FileOutputStream(filePathName);
                fos.write(allContent.getBytes(Charset.forName("UTF-8")));
                fos.close();
                flag = true;
                Log.i(TAG, "UploadTaskManager _addToFile filename: " + fileName + " server: " + serverAddress);
            }
        } catch (Exception e) {
            Log.e(TAG, "UploadTaskManager _addToFile failed!", e);
        }
        return flag;
    }

    /**
     * 初始化文件路径，optional
     * @param context 传入当前 app (或activity) 的context
     */
    public void initFilePath(Context context){
        if(context == null){
            Log.i(TAG, "UploadTaskManager initFilePath failed, context is null");
        } else {
            // If mkdirs fails, filePath becomes null. The daemon then gets null and logs instead
            // of touching files. Either way, check-and-sync is requested so files left from
            // earlier runs are retried.
            filePath = context.getFilesDir() + "/vmos_sdk/upload/";
            File dir = new File(filePath);
            if (!dir.exists()) {
                if(dir.mkdirs()) {
                    Log.i(TAG, "UploadTaskManager initFilePath: file path create success");
                } else {
                    Log.e(TAG, "UploadTaskManager initFilePath: fail to create file path");
                    filePath = null;
                }
            }
            UploadTaskDaemon.getInstance().setFilePath(filePath);
            UploadTaskDaemon.getInstance().checkAndSyncRecords();
        }
    }

    /**
     * 删除文件名后缀为fileSuffix的本地文件
     * @param context
     * @param fileSuffix
     */
    public void deleteLocalFilesWithSuffix(Context context, final String fileSuffix){
        // Matching uses contains, not endsWith, so the suffix may appear anywhere in the name. For
        // example, "_wifi" matches "123_1_wifi".
        if (fileSuffix != null && !fileSuffix.equals("")) {
            // new File(null) throws a NullPointerException, so nothing is deleted until
            // initFilePath has set a path.
            File dir = filePath == null ? null : new File(filePath);
            if (dir == null || !dir.exists()) {
                Log.i(TAG, "UploadTaskManager deleteLocalFileWithSuffix file path not exist");
            } else {
                File[] fileList = dir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return filename != null && filename.contains(fileSuffix);
                    }
                });
                if (fileList != null && fileList.length > 0) {
                    for (int i = 0; i < fileList.length; ++i) {
                        fileList[i].delete();
                    }
                }
            }
        } else {
            Log.i(TAG, "UploadTaskManager deleteLocalFileWithSuffix fileSuffix not valid");
        }
    }

    /**
     * 仅存文件到本地不上传，text内容是JSON格式。如果服务器返回成功，则删除本地文件
     * @param context
     * @param text 上传文件内容，Json
     * @param fileSuffix 本地文件名后缀
     */
    public void addToUploadTaskOnlySaveLocal(Context context,final String text, final String fileSuffix) {
        // Content shorter than 100 characters is rejected. When isLocationValid fails, nothing is
        // written and nothing is logged here.
        if(text == null || text.length() < 100){
            Log.e(TAG, "UploadTaskManager addToUploadTaskOnlySaveLocal - uploadContent is not valid: " + text);
        }else if(SVConfig.ENABLE_DATA_FILTER && !DataFilter.isRecordValid(text)){
            Log.e(TAG, "UploadTaskManager addToUploadTaskOnlySaveLocal data filter enabled, this record is deprecated and will not be uploaded!");
        }else if(!DataFilter.isLocationValid(text)){
            // 程序内部已检测
        }else{
            // Keys "1", "2" and "3" are the ones pushToServerList stores under its key argument.
            // All three files share one timestamp and differ by the _1_/_2_/_3_ index, so they do
            // not collide. Server 1 is gated by ENABLE_DATA_UPLOAD and server 2 by
            // ENABLE_DATA_UPLOAD_TO_ALTERNATE_IP. Server 3 is used whenever it is set. Copy 2
            // takes SVConfig.DB_TABLE_NAME as its table name, and copy 3 takes the stored table
            // name or the default.
            SharedPreferences sp = context.getSharedPreferences("UploadTask", Context.MODE_PRIVATE);
            // 从sp获取已保存的server地址
            final String server1 = sp.getString("1", null);
            final String server2 = sp.getString("2", null);
            final String server3 = sp.getString("3", null);
            final String dbTableName = sp.getString("uploadTableName", "clean_videoinfocollection_export"); // 到sp获取上传表名
            // 文件名加上时戳，防止重复
            long timestamp = System.currentTimeMillis();
            Log.i(TAG,"UploadTaskManager addToUploadTaskOnlySaveLocal server list to be upload: " + server1 + ", " + server2 + ", " + server3);
            if(SVConfig.ENABLE_DATA_UPLOAD && server1 != null){
                writeRecordFile(timestamp + "_1_" + fileSuffix, text, server1);
            }

            if(SVConfig.ENABLE_DATA_UPLOAD_TO_ALTERNATE_IP && server2 != null ){
                SVVideoResult vr = new SVVideoResult();
                vr.setUploadJsonContent(text);
                vr.changeUploadTableName(SVConfig.DB_TABLE_NAME); // 更改为SVConfig中的表名
                String content = vr.getUploadJsonContent(); // 获取修改后的ResultContent
                writeRecordFile(timestamp + "_2_" + fileSuffix, content, server2);
            }
            if(server3 != null){
                SVVideoResult vr = new SVVideoResult();
                vr.setUploadJsonContent(text);
                vr.changeUploadTableName(dbTableName); // 更改为sp中保存的表名
                String content = vr.getUploadJsonContent(); // 获取修改后的ResultContent
                writeRecordFile(timestamp + "_3_" + fileSuffix, content, server3);
            }
        }
    }

    /**
     * 添加本地上传任务
     *
     * @param content 文件内容
     * @param server        服务器目录
     */
    public void addToUploadTask(final String content, final String server) {
        // 判断是否有合适的server，uploadContent有内容
        if (server == null || !server.startsWith("http")) {
            Log.e(TAG, "UploadTaskManager addToUploadTask - server address not valid: " + server);
        } else if (content == null || content.length() < 100) {
            Log.e(TAG, "UploadTaskManager addToUploadTask - uploadContent is not valid: " + content);
        } else if (SVConfig.ENABLE_DATA_FILTER && !DataFilter.isRecordValid(content)) {
            Log.e(TAG, "UploadTaskManager addToUploadTask data filter enabled, this record is deprecated and will not be uploaded!");
        } else if (!DataFilter.isLocationValid(content)) {
            // 程序内部已检测
        } else {

            // 生成文件名
            String mFileName = "" + (System.currentTimeMillis() + (int) (Math.random() * 10000));
            // The file name is the current time in ms plus a random 0–9999; for example, 1000000
            // plus 4321 gives "1004321". On a successful write, message 1 makes the daemon read,
            // upload and delete the file. Otherwise, message 2 sends the content directly, and
            // nothing is kept on disk if that upload fails.
            if (writeRecordFile(mFileName, content, server)) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = mFileName;
                UploadTaskDaemon.getInstance().getHandler().sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("json", content);
                bundle.putString("server", server);
                msg.setData(bundle);
                UploadTaskDaemon.getInstance().getHandler().sendMessage(msg);
                Log.i(TAG, "UploadTaskManager addToUploadTask file generate failed, will not upload");
            }
        }
    }


    /**
     * 保存一个Server地址到SharedPreferences
     * @param context
     * @param serverAddress
     * @param key
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void pushToServerList(Context context, String serverAddress, String key) {
        // Only the keys "1", "2" and "3" are read back, by addToUploadTaskOnlySaveLocal. apply()
        // commits the change to disk asynchronously.
        if(context == null){
            Log.i(TAG, "UploadTaskManager pushToServerList context is null");
        }else if(serverAddress == null || !serverAddress.startsWith("http")){
        	Log.e(TAG,"UploadTaskManager pushToServerList - server address not valid: " + serverAddress);
		}else{
            SharedPreferences sp = context.getSharedPreferences("UploadTask", Context.MODE_PRIVATE);
            sp.edit().putString(key, serverAddress).apply();
        }
    }

    /**
     * 保存上传表名，只使用第一个表名
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void setUploadTableName(Context context, String uploadTableName1,String uploadTableName2) {
        // Stored under "uploadTableName". addToUploadTaskOnlySaveLocal reads it as the table name
        // for the server-3 copy and falls back to its default when it is absent.
        if(context == null){
            Log.i(TAG, "UploadTaskManager setUploadTableName context is null");
        }else if(uploadTableName1 == null || uploadTableName1.equals("")){
            Log.e(TAG,"UploadTaskManager setUploadTableName - uploadTableName not valid: " + uploadTableName1);
        }else{
            SharedPreferences sp = context.getSharedPreferences("UploadTask", Context.MODE_PRIVATE);
            sp.edit().putString("uploadTableName", uploadTableName1).apply();
        }
    }

}
