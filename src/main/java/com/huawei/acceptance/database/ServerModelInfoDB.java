/*
 * Stores speed-test server entries through the ServerModel DAO from DBHelper and answers queries
 * by location. insertServerModelInfo loads the bundled XML server list, turns each element into a
 * ServerModel and stores it with insertInfo, then marks the import done in shared preferences and
 * posts a toast to the main thread. queryByLocation and queryMoreByLocation select servers inside
 * a latitude/longitude box around a point, and deleteAll removes stored rows one by one.
 */
package com.huawei.acceptance.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.SingleApplication;
import com.huawei.acceptance.model.ServerModel;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.FileUtils;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ServerModelInfoDB {
    /**
     * Column names used in the location queries; they must match the latitude and longitude
     * columns of ServerModel.
     */
    private static final String SERVER_LONGITUDE = "longitude";

    private static final String SERVER_LATITUDE = "latitude";

    private Dao<ServerModel, String> serverHelper = null;
    private final Context mContext;

    public ServerModelInfoDB(Context context) {
        this.mContext = context;
        try {
            // If the DAO cannot be obtained, the failure is only logged and serverHelper stays
            // null.
            serverHelper = DBHelper.getHelper(mContext).getDao(ServerModel.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(), "SQLException");
        }
    }

    public void insertInfo(ServerModel info) {
        try {
            // Each call inserts a new row; on a SQLException the failure is logged and the entry
            // is not stored.
            serverHelper.create(info);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(), "SQLException");
        }
    }

    public List<ServerModel> queryAll() {
        List<ServerModel> infos = null;
        try {
            infos = serverHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(), "SQLException");
        }
        // Unlike the location queries, this returns null when the query fails.
        return infos;
    }

    public List<ServerModel> queryByLocation(double latitude, double longitude) {
        List<ServerModel> server = null;
        try {
            // The box spans 10 degrees on each side: for latitude 30 and longitude 120 it keeps
            // servers with latitude 20 to 40 and longitude 110 to 130, with the bounds included by
            // SQL BETWEEN.
            double rangL = longitude + 10.0;
            double rangLL = longitude - 10.0;
            double rangA = latitude + 10.0;
            double rangAA = latitude - 10.0;
            server = serverHelper.queryBuilder().where()
                    .between(SERVER_LATITUDE, rangAA, rangA)
                    .and()
                    .between(SERVER_LONGITUDE, rangLL, rangL)
                    .query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(), "SQLException");
        }
        // An empty list replaces null after a failure, so callers can iterate the result directly.
        if (server == null) {
            server = new ArrayList<>(16);
        }
        return server;
    }

    public List<ServerModel> queryMoreByLocation(double latitude, double longitude) {
        List<ServerModel> server = null;
        try {
            // Same query as queryByLocation with a 20-degree margin, so the example point 30, 120
            // widens to latitude 10 to 50 and longitude 100 to 140.
            double rangL = longitude + 20.0;
            double rangLL = longitude - 20.0;
            double rangA = latitude + 20.0;
            double rangAA = latitude - 20.0;
            server = serverHelper.queryBuilder().where()
                    .between(SERVER_LATITUDE, rangAA, rangA)
                    .and()
                    .between(SERVER_LONGITUDE, rangLL, rangL)
                    .query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(), "SQLException");
        }
        if (server == null) {
            server = new ArrayList<>(16);
        }
        return server;
    }

    /**
     * 删除所有服务器记录
     *
     * @return 1：已删除记录；-1：无记录或出错
     */
    public int deleteAll() {
        int flag = -1;
        try {
            // Rows are read first and then removed one id at a time; each id is converted to
            // String because the DAO's key type is String.
            List<ServerModel> result = serverHelper.queryForAll();
            if (!result.isEmpty()) {
                int recordLength = result.size();
                for (int i = 0; i < recordLength; i++) {
                    serverHelper.deleteById(String.valueOf(result.get(i).getId()));
                }
                // The flag is set only after the loop completes, so a failure partway through
                // returns -1 even though some rows are already gone.
                flag = 1;
            }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", ServerModel.class.getName(), "SQLException");
        }
        return flag;
    }


    public void insertServerModelInfo(BaseActivity context) {
        InputStream is = null;
        try {
            is = SingleApplication.getInstance().getApplicationContext()
                    .getResources()
                    .openRawResource(R.raw.speedtest_servers_static);
            DocumentBuilderFactory factory =
                    DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document xml = builder.parse(is);
            // Server elements are read from the child at index 1 of the root element; non-element
            // nodes in that list, such as whitespace text, are skipped by the instanceof check.
            NodeList n = xml.getDocumentElement().getChildNodes().item(1)
                    .getChildNodes();
            int len = n.getLength();
            for (int i = 0; i < len; i++) {
                Node node = n.item(i);
                if (node instanceof Element) {
                    Element child = (Element) node;
                    ServerModel info = new ServerModel();
                    info.setName(child.getAttribute("name"));
                    info.setHost(child.getAttribute("host"));
                    // A missing or non-numeric lat or lon throws NumberFormatException, which ends
                    // the loop; servers inserted before that point remain stored.
                    info.setLatitude(Double.parseDouble(child
                            .getAttribute("lat")));
                    info.setLongitude(Double.parseDouble(child
                            .getAttribute("lon")));
                    info.setSponsor(child.getAttribute("sponsor"));
                    info.setUrl(child.getAttribute("url"));
                    info.setUrl2(child.getAttribute("url2"));
                    info.setCountry(child.getAttribute("country"));
                    insertInfo(info);
                }
            }
        } catch (ParserConfigurationException e) {
            AcceptanceLogger.getInstence().log("warm", ServerModelInfoDB.class.getName(), GetRes.getString(R.string.acceptance_add_server_data_error));
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("warm", ServerModelInfoDB.class.getName(), GetRes.getString(R.string.acceptance_add_server_data_error));
        } catch (SAXException e) {
            AcceptanceLogger.getInstence().log("warm", ServerModelInfoDB.class.getName(), GetRes.getString(R.string.acceptance_add_server_data_error));
        } catch (NumberFormatException e) {
            AcceptanceLogger.getInstence().log("warm", ServerModelInfoDB.class.getName(), GetRes.getString(R.string.acceptance_add_server_data_error));
        } finally {
            FileUtils.closeStream(is);
        }
        // The done flag is written after any outcome, including a parse failure, so the import
        // counts as finished either way.
        SharedPreferencesUtil.getInstance(SingleApplication.getInstance().getApplicationContext(),
                "acceptance_share_pre").putBoolean("server_model_info", true);
        // The toast is posted to the main looper because Toast needs a Looper thread, which lets
        // this method be called from a background thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SingleApplication.getInstance().getApplicationContext(),
                        GetRes.getString(R.string.acceptance_factory_info_input_finish_toast),
                        Toast.LENGTH_LONG).show();
            }
        });

    }

}
