/*
 * Stores heat map test-point data as a JSON file on external storage when offline, and talks to
 * the planning service to upload, query and delete points and to fetch emulation images. Local
 * files live in a folder built from the project id, the node id and the id of the last path in the
 * data. Storing and deleting must therefore see the same project id and path list to hit the same
 * folder. Upload, query and delete requests run one at a time on a single background thread and
 * report only through the RequestCallBack given to the constructor. Emulation images are requested
 * directly, without that thread.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login.LoginWlanActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.PathData;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.PointsData;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.RequestCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.ICallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.IPicCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.RequestManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 热图测试点数据：离线时按工程/楼层/路径存成文件，在线时上传到规划服务；
 * 下载、删除测试点和生成仿真图也经由规划服务，结果回调给热图页面
 */
public class WholeNetUploadManager {
    /**
     * This is the same file name in every folder; storageAllPointsData writes it and
     * getLoaclPointsData reads it.
     */
    private static final String POINTS_FILE = "points.json";

    private static final String UPLOAD_PATH = "/controller/campus/v2/cloud/hotmap/points/upload";

    private static final String QUERY_PATH = "/controller/campus/v2/cloud/hotmap/points/query";

    private static final String DELETE_PATH = "/controller/campus/v2/cloud/hotmap/points/delete";

    private static final String EMULATION_PATH = "/controller/campus/v2/cloud/getEmulationGraphi";

    /**
     * The position in this array plus one is the type index passed to the emulation callbacks.
     */
    private static final String[] EMULATION_TYPES = {"RSSI", "SNR", "PHY", "APP"};

    private final Context context;

    private final RequestCallBack callBack;

    private final Gson gson = new Gson();

    /**
     * Because there is one worker thread, upload, query and delete requests run strictly in the
     * order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public WholeNetUploadManager(Context context, RequestCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * Prefixes the path with the server address that LoginWlanActivity.getServerUrl returns for
     * this context, read at the moment of the call.
     */
    private String url(String path) {
        return LoginWlanActivity.getServerUrl(context) + path;
    }

    /**
     * Walks the whole list and keeps only the last id, so paths p1, p2, p3 give "p3". It returns
     * "" when there are no paths.
     */
    private static String lastPathId(PointsData pointsData) {
        String pathId = "";
        List<PathData> pathDatas = pointsData.getPathDatas();
        if (pathDatas != null) {
            for (PathData pathData : pathDatas) {
                pathId = pathData.getPathId();
            }
        }
        return pathId;
    }

    /**
     * 与热图页面记录的离线数据目录一致
     */
    private static File pointsDir(PointsData pointsData, String projectId) {
        String filePath = "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator + "wholenetworkaccept"
                + File.separator + projectId + File.separator + pointsData.getNodeId()
                + File.separator + lastPathId(pointsData) + File.separator;
        // Produces <external
        // storage>/com.huawei.campus.mobile.libwlan.app.acceptance/wholenetworkaccept/<projectId>/<nodeId>/<last
        // path id>/.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + filePath);
    }

    /**
     * Overwrites points.json in the point's folder with the whole PointsData as UTF-8 JSON. It
     * returns silently if the folder cannot be created.
     */
    public void storageAllPointsData(PointsData pointsData, String projectId) {
        File dir = pointsDir(pointsData, projectId);
        // mkdirs is only tried when the folder is missing, and a failed creation ends the call
        // before any write.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, POINTS_FILE)),
                StandardCharsets.UTF_8)) {
            writer.write(gson.toJson(pointsData));
        } catch (IOException e) {
            dir.delete();
        }
    }

    /**
     * Takes the folder path directly rather than a PointsData. It returns null when the file is
     * missing or unreadable, or when its JSON does not match PointsData.
     */
    public PointsData getLoaclPointsData(String filePath) {
        File file = new File(filePath, POINTS_FILE);
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, PointsData.class);
        } catch (IOException | JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * A null argument is a no-op. Otherwise it deletes the files directly inside the computed
     * folder and then the folder itself.
     */
    public void deleteLocalPointsData(PointsData pointsData, String projectId) {
        if (pointsData == null) {
            return;
        }
        File dir = pointsDir(pointsData, projectId);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }

    /**
     * Never returns null: malformed JSON, or a null result from Gson, yields an empty PointsData,
     * so callers can read it without a null check.
     */
    public PointsData transformPointsData(String result) {
        try {
            PointsData pointsData = gson.fromJson(result, PointsData.class);
            return pointsData == null ? new PointsData() : pointsData;
        } catch (JsonSyntaxException e) {
            return new PointsData();
        }
    }

    /**
     * Sends the whole PointsData as JSON in the form field "pointsData" and hands the server's
     * reply, unparsed, to onUploadSuccess or onUploadFail.
     */
    public void uploadSinglePointsData(PointsData pointsData) {
        final Map<String, String> params = new HashMap<>();
        params.put("pointsData", gson.toJson(pointsData));
        post(UPLOAD_PATH, params, new ICallBack() {
            @Override
            public void onSuccess(String info) {
                callBack.onUploadSuccess(info);
            }

            @Override
            public void onFail(String info) {
                callBack.onUploadFail(info);
            }
        });
    }

    /**
     * The raw reply string goes to onDownloadSuccess; transformPointsData can turn it into a
     * PointsData.
     */
    public void getPointsDataFromNet(String floorId) {
        final Map<String, String> params = new HashMap<>();
        params.put("floorId", floorId);
        post(QUERY_PATH, params, new ICallBack() {
            @Override
            public void onSuccess(String info) {
                callBack.onDownloadSuccess(info);
            }

            @Override
            public void onFail(String info) {
                callBack.onDownloadFail(info);
            }
        });
    }

    /**
     * Numbers and flags are sent as text; for example, seq 3 with isDeletePath true becomes "3"
     * and "true".
     */
    public void deletePoint(String pathId, int seq, String floorId, boolean isDeletePath) {
        final Map<String, String> params = new HashMap<>();
        params.put("pathId", pathId);
        params.put("seq", String.valueOf(seq));
        params.put("floorId", floorId);
        params.put("deletePath", String.valueOf(isDeletePath));
        post(DELETE_PATH, params, new ICallBack() {
            @Override
            public void onSuccess(String info) {
                callBack.onDeleteSuccess(info);
            }

            @Override
            public void onFail(String info) {
                callBack.onDeleteFail(info);
            }
        });
    }

    /**
     * 仿真图类型依次为 RSSI、SNR、PHY、APP，回调中的序号为1~4
     */
    public void generateEmulationData(PointsData pointsData, String type) {
        // The type is matched with a case-sensitive equals. "PHY", at position 2, gives index 3,
        // while an unknown type leaves the index at 0.
        int index = 0;
        for (int i = 0; i < EMULATION_TYPES.length; i++) {
            if (EMULATION_TYPES[i].equals(type)) {
                index = i + 1;
            }
        }
        final int typeIndex = index;
        // Type and node id are appended to the query string exactly as given.
        final String picUrl = url(EMULATION_PATH) + "?type=" + type + "&nodeId=" + pointsData.getNodeId();
        // This request is started on the calling thread, not on the executor. A failure reports a
        // null picture with the same type index.
        RequestManager.getInstance(context).postGetMap(picUrl, new IPicCallBack() {
            @Override
            public void onSuccess(byte[] picture) {
                callBack.onSimulationSuccess(picture, typeIndex);
            }

            @Override
            public void onFail(String info) {
                callBack.onSimulationFail(null, typeIndex);
            }
        }, context);
    }

    /**
     * Queues the request on the single executor. The full URL is built when the task runs, not
     * when it is queued.
     */
    private void post(final String path, final Map<String, String> params, final ICallBack iCallBack) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance(context).postRequestWithToken(params, url(path), iCallBack, context);
            }
        });
    }
}
