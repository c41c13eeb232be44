/*
 * Wraps ORMLite access to the ServerModel table of the database reached through DBHelper.
 * insertServerModelInfo loads the rows from a bundled XML resource, and the rows are then read
 * back either whole or through rectangular latitude/longitude windows around a given point. Every
 * method shares the single Dao fetched in the constructor and catches SQLException by logging it,
 * so callers see a failure only as a null list, an empty list or a -1 result. After the import
 * runs, a "server_model_info" preference flag is set to true.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database;

import android.content.Context;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.Where;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 说明：ServerModel表的操作
 */
public class ServerModelInfoDB {
    /**
     * Dao keyed by String, so ids are converted with String.valueOf before deleteById. It stays
     * null if the constructor's lookup throws, and every other method reads it.
     */
    private Dao<ServerModel, String> serverHelper = null;
    /**
     * Column names used in the range queries; they must match the column names ORMLite maps for
     * ServerModel.
     */
    private static final String SERVER_LATITUDE = "latitude";
    private static final String SERVER_LONGITUDE = "longitude";

    private final Context mContext;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ServerModelInfoDB(Context context) {
        mContext = context;
        try {
            // Fetches the Dao from the DBHelper instance for this context; an SQLException here is
            // only logged.
            serverHelper = DBHelper.getHelper(mContext).getDao(ServerModel.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(),
                    "SQLException");
        }
    }

    /**
     * 说明：向ServerModel表中增加一条数据
     *
     * @param serverModel 一条数据
     */
    public void insertInfo(ServerModel serverModel) {
        try {
            serverHelper.create(serverModel);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(),
                    "SQLException");
        }
    }

    /**
     * 说明：向ServerModel表中查询所有数据
     */
    public List<ServerModel> queryAll() {
        // Returns null, not an empty list, when the query throws, unlike the location queries
        // below.
        List<ServerModel> infos = null;
        try {
            infos = serverHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(),
                    "SQLException");
        }
        return infos;
    }

    /**
     * 说明：向ServerModel表中查询latitude和longitude各相差5的部分数据
     */
    public List<ServerModel> querylittleByLocation(double latitude, double longitude) {
        List<ServerModel> server = null;
        try {
            // Matches an inclusive ±5 square: for latitude 30 and longitude 120 it keeps rows with
            // latitude 25..35 and longitude 115..125.
            server = serverHelper.queryBuilder().where().between(SERVER_LATITUDE,
                    latitude - 5, latitude + 5).and().between(SERVER_LONGITUDE, longitude - 5,
                    longitude + 5).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(),
                    "SQLException");
        }
        // An empty list with initial capacity 16 replaces null on failure, so callers can iterate
        // the result without a null check.
        if (server == null) {
            server = new ArrayList<>(16);
        }
        return server;
    }

    /**
     * 说明： 向ServerModel表中查询latitude和longitude各相差10的部分数据
     */
    public List<ServerModel> queryByLocation(double latitude, double longitude) {
        List<ServerModel> server = null;
        try {
            // Same square as querylittleByLocation widened to ±10: latitude 30 and longitude 120
            // give 20..40 by 110..130.
            server = serverHelper.queryBuilder().where().between(SERVER_LATITUDE,
                    latitude - 10, latitude + 10).and().between(SERVER_LONGITUDE, longitude - 10,
                    longitude + 10).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(),
                    "SQLException");
        }
        if (server == null) {
            server = new ArrayList<>(16);
        }
        return server;
    }


    /**
     * 说明：向ServerModel表中查询latitude和longitude各相差20的部分数据
     */
    public List<ServerModel> queryMoreByLocation(double latitude, double longitude) {
        List<ServerModel> server = null;
        try {
            // ±20 window: latitude 30 and longitude 120 give 10..50 by 100..140.
            server = serverHelper.queryBuilder().where().between(SERVER_LATITUDE,
                    latitude - 20, latitude + 20).and().between(SERVER_LONGITUDE, longitude - 20,
                    longitude + 20).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(),
                    "SQLException");
        }
        if (server == null) {
            server = new ArrayList<>(16);
        }
        return server;
    }

    /**
     * 说明：向ServerModel表中查询latitude的范围在（low,high）之间同时longitude的范围在（low,high）之间的部分数据
     */
    public List<ServerModel> queryMoreByLocation(double latitude, double longitude, int low, int high) {
        List<ServerModel> server = null;
        try {
            // Latitude must lie in [lat-high, lat-low] or [lat+low, lat+high]. The longitude
            // ranges behave the same way, and the two conditions are joined with AND.
            Where<ServerModel, String> where = serverHelper.queryBuilder().where();
            where.and(where.or(where.between(SERVER_LATITUDE, latitude - high, latitude - low),
                    where.between(SERVER_LATITUDE, latitude + low, latitude + high)),
                    where.or(where.between(SERVER_LONGITUDE, longitude - high, longitude - low),
                    where.between(SERVER_LONGITUDE, longitude + low, longitude + high)));
            // Worked example: latitude 30, low 5 and high 10 accept latitudes 20..25 or 35..40.
            // Because both axes must fall in an outer band, a row with one coordinate inside ±low
            // of the centre is dropped, even if the other coordinate is far away.
            server = where.query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(),
                    "SQLException");
        }
        if (server == null) {
            server = new ArrayList<>(16);
        }
        return server;
    }

    /**
     * 说明：向ServerModel表中查询latitude和longitude各相差个自定义范围的部分数据
     */
    public List<ServerModel> queryByLocation(double latitude, double longitude, int more) {
        List<ServerModel> server = null;
        try {
            // Builds a ±more square; a negative more makes each BETWEEN lower bound exceed its
            // upper bound, and SQL BETWEEN then matches no rows.
            server = serverHelper.queryBuilder().where().between(SERVER_LATITUDE,
                    latitude - more, latitude + more).and().between(SERVER_LONGITUDE, longitude - more,
                    longitude + more).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(),
                    "SQLException");
        }
        if (server == null) {
            server = new ArrayList<>(16);
        }
        return server;
    }

    /**
     * 说明：删除ServerModel表中所有数据
     */
    public int deleteAll() {
        // -1 means the table was already empty or a query or delete threw; 1 means every listed
        // row was passed to deleteById.
        int flag = -1;
        try {
            List<ServerModel> infos = serverHelper.queryForAll();
            int recordLength = 0;
            if (!infos.isEmpty()) {
                for (recordLength = 0; recordLength < infos.size(); recordLength++) {
                    // Rows are removed one at a time by id. If a delete throws midway, the rows
                    // deleted before it stay gone and the method returns -1, because flag is only
                    // set after the loop.
                    serverHelper.deleteById(String.valueOf(infos.get(recordLength).getId()));
                }
                flag = 1;
            }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(),
                    "SQLException");
        }
        return flag;
    }

    /**
     * 说明：读取本地的静态资源文件，进行解析，将数据插入数据库中
     */
    public void insertServerModelInfo() {
        try {
            Log.e("sym", "start parse");
            // Opens the bundled speedtest_servers_static raw resource through the application
            // context, not through the context given to the constructor.
            InputStream input = SingleApplication.getInstance().getApplicationContext().
                    getResources().
                    openRawResource(R.raw.speedtest_servers_static);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // DOM parsing with namespaces and validation turned off; the whole document is held in
            // memory before any model is built.
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document xml = builder.parse(input);
            Element config = xml.getDocumentElement();
            // Takes the root's child node at index 1 and treats that node's children as the server
            // entries.
            Node n = config.getChildNodes().item(1);
            NodeList server = n.getChildNodes();
            int length = server.getLength();
            final List<ServerModel> modelList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                Node node = server.item(i);
                // Only Element children become models, so text and other non-element nodes between
                // entries are skipped.
                if (node instanceof Element) {
                    Element child = (Element) node;
                    ServerModel model = new ServerModel();
                    model.setName(child.getAttribute("name"));
                    model.setHost(child.getAttribute("host"));
                    // A lat or lon attribute that does not parse as a double throws
                    // NumberFormatException. The outer catch handles it, so no row from this
                    // import is inserted.
                    model.setLatitude(Double.parseDouble(child.getAttribute("lat")));
                    model.setLongitude(Double.parseDouble(child.getAttribute("lon")));
                    model.setSponsor(child.getAttribute("sponsor"));
                    model.setUrl(child.getAttribute("url"));
                    model.setUrl2(child.getAttribute("url2"));
                    model.setCountry(child.getAttribute("country"));
                    modelList.add(model);
                }
            }
            Log.e("sym", "end parse");
            // All inserts run inside one transaction on the Dao's connection source, so they are
            // committed together.
            TransactionManager transactionManager = new TransactionManager(serverHelper.
                    getConnectionSource());
            Callable<Boolean> callable = new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Sums the row counts returned by create; the Boolean is true only when every
                    // model produced one row.
                    int reuslt = 0;
                    try {
                        for (ServerModel serverModel : modelList) {
                            reuslt += serverHelper.create(serverModel);
                        }
                    } catch (SQLException e) {
                        AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(),
                                "SQLException");
                    }
                    if (reuslt == modelList.size()) {
                        return true;
                    }
                    return false;
                }
            };
            try {
                // Only an SQLException thrown by the transaction handling itself reaches the catch
                // below.
                transactionManager.callInTransaction(callable);
            } catch (SQLException e) {
                Log.e("sym", "SQLException : " + e.getMessage());
            }
        } catch (ParserConfigurationException | IOException | SAXException | NumberFormatException e) {
            AcceptanceLogger.getInstence().log("warm", ServerModelInfoDB.class.getName(),
                    GetRes.getString(R.string.acceptance_add_server_data_error));
        }
        Log.e("sym", "end insert");
        // This call sits outside both try blocks, so the flag becomes true after a parse or insert
        // failure as well as after success.
        SharedPreferencesUtil.getInstance(SingleApplication.getInstance().
                getApplicationContext()).
                putBoolean("server_model_info", true);
    }
}
