/*
 * Export walks the foreign keys outward from the chosen MarkerTitle rows in collect. It serialises
 * each table with Gson, shrinks linked objects via convert, and writes one zip entry per TABLES
 * class plus the pictures. Import reads the whole zip into memory, then inside one database
 * transaction goes through TABLES in order. For each row it undoes convert with restore, rewrites
 * links with remap from the old-to-new id maps built so far, and creates the row. Both directions
 * find links by reflection: fields marked DatabaseField with foreign set, and the int field named
 * id declared on the class.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerSummary;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorApRelate;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequency;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequencySignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorInternet;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorPing;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSINR;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSafety;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorWeb;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.JSONUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.TransactionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Exports whole-network acceptance projects (MarkerTitle and every row hanging off it) to a zip
 * holding one JSON array per table, named by the table's fileName() and shaped by its
 * convertJSON, plus each project's picture. Importing such a zip adds its rows as new ones: each
 * gets a new id and every foreign key is pointed at the new id of the row it pointed to.
 */
public final class JSONEntityConverter {
    private static final String PICTURE_DIR = "pictures/";

    /**
     * Import order: each table after the tables its foreign keys point to.
     */
    private static final Class<?>[] TABLES = {WifiMonitorChecked.class, WifiMonitorTimes.class,
        MarkerTitle.class, MarkerSummary.class, RoamInfoMark.class, WifiMonitorTitle.class, MarkerLast.class,
        WifiMonitorSignal.class, WifiMonitorSINR.class, WifiMonitorFrequency.class, WifiMonitorFrequencySignal.class,
        WifiMonitorInternet.class, WifiMonitorPing.class, WifiMonitorWeb.class, WifiMonitorApRelate.class,
        WifiMonitorSafety.class, WifiInfoBean.class, VmosHistoryInfoTitle.class};

    /**
     * The Wi-Fi monitor results of one point, each keyed on its WifiMonitorTitle.
     */
    private static final Class<?>[] MONITOR_RESULTS = {WifiMonitorSignal.class, WifiMonitorSINR.class,
        WifiMonitorFrequency.class, WifiMonitorInternet.class, WifiMonitorPing.class, WifiMonitorWeb.class,
        WifiMonitorApRelate.class, WifiMonitorSafety.class, WifiInfoBean.class, VmosHistoryInfoTitle.class};

    /**
     * Cap on the values in one SQL IN list; query splits larger id sets, e.g. 1,200 ids become
     * three queries of 500, 500 and 200.
     */
    private static final int MAX_ARGS = 500;

    private JSONEntityConverter() {
    }

    /**
     * Writes the projects to path/fileName.zip.
     *
     * @return true when the zip was written
     */
    public static boolean exportZip(Context context, List<MarkerTitle> titles, String path, String fileName) {
        File zipFile = new File(path, fileName + ".zip");
        ZipOutputStream zip = null;
        try {
            // Rows are collected before anything is created on disk, so a failed query leaves no
            // file or folder behind.
            Map<Class<?>, List<Object>> rows = collect(DBHelper.getHelper(context), titles);
            File dir = new File(path);
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            zip = new ZipOutputStream(new FileOutputStream(zipFile));
            Gson gson = new Gson();
            for (Class<?> table : TABLES) {
                JSONArray array = new JSONArray();
                // collect fills every class in TABLES, so this lookup is never null; a table added
                // to TABLES needs a matching query there.
                for (Object row : rows.get(table)) {
                    // Gson writes every field, linked objects in full; convert then cuts them down
                    // to the table's export shape.
                    array.put(convert(row, new JSONObject(gson.toJson(row))));
                }
                // An entry is written even for an empty table, holding "[]".
                zip.putNextEntry(new ZipEntry(fileName(table)));
                zip.write(array.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            // Only the first existing picture of each project is stored, under the id the project
            // has now.
            for (Object row : rows.get(MarkerTitle.class)) {
                MarkerTitle title = (MarkerTitle) row;
                File picture = picture(title);
                if (picture != null) {
                    zip.putNextEntry(new ZipEntry(PICTURE_DIR + title.getId() + "/" + picture.getName()));
                    // copy closes the picture stream but leaves the zip open for the next entry.
                    copy(new FileInputStream(picture), zip);
                    zip.closeEntry();
                }
            }
            // Closing writes the zip's directory and can still fail, so it happens inside the try;
            // clearing zip keeps finally from closing it twice.
            zip.close();
            zip = null;
            return true;
        } catch (SQLException | JSONException | IOException | ReflectiveOperationException e) {
            AcceptanceLogger.getInstence().log("error", "JSONEntityConverter", "exportZip failed");
            // On any failure the half-written zip is closed and deleted, so a false result leaves
            // no partial file.
            FileUtils.closeStream(zip);
            zip = null;
            FileUtils.deleteFile(zipFile);
            return false;
        } finally {
            FileUtils.closeStream(zip);
        }
    }

    /**
     * Adds the projects of path/fileName to the database in one transaction: a zip that can't be
     * read whole adds nothing.
     *
     * @return true when every row was added
     */
    public static boolean importZip(final Context context, String path, String fileName) {
        try {
            final Map<String, byte[]> entries = read(new File(path, fileName));
            // A zip without the MarkerTitle table is rejected before any transaction starts.
            if (!entries.containsKey(fileName(MarkerTitle.class))) {
                return false;
            }
            final DBHelper helper = DBHelper.getHelper(context);
            // Any exception thrown inside call rolls back every row created so far and comes back
            // as an SQLException, caught below.
            return TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // For each table, maps old id to new id for the rows already created; remap
                    // looks links up here.
                    Map<Class<?>, Map<Integer, Integer>> newIds = new HashMap<>(16);
                    Gson gson = new Gson();
                    for (Class<?> table : TABLES) {
                        Map<Integer, Integer> ids = new HashMap<>(16);
                        // Registered before the data check, so links into a table absent from the
                        // zip find an empty map and are dropped by remap.
                        newIds.put(table, ids);
                        byte[] data = entries.get(fileName(table));
                        if (data == null) {
                            continue;
                        }
                        JSONArray array = new JSONArray(new String(data, StandardCharsets.UTF_8));
                        Dao dao = helper.getDao(table);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = restore(table, array.getJSONObject(i));
                            // Read before remap and removal; optInt gives 0 when the key is
                            // missing.
                            int oldId = json.optInt("id");
                            // Worked example: a MarkerTitle exported with id 7 is created as id
                            // 42, so newIds holds 7 to 42. A later MarkerLast row whose link reads
                            // {"id":7} is then rewritten to {"id":42} before it is created.
                            remap(table, json, newIds);
                            // Without its old id the row is created as a new one; idOf then reads
                            // back the id the create stored in the object.
                            json.remove("id");
                            Object row = gson.fromJson(json.toString(), table);
                            if (row instanceof MarkerTitle) {
                                // The picture is placed before create, so the row is stored with
                                // its new paths.
                                placePicture(context, (MarkerTitle) row, oldId, entries);
                            }
                            dao.create(row);
                            ids.put(oldId, idOf(row));
                        }
                    }
                    return true;
                }
            });
        } catch (SQLException | IOException e) {
            AcceptanceLogger.getInstence().log("error", "JSONEntityConverter", "importZip failed");
            return false;
        }
    }

    private static Map<Class<?>, List<Object>> collect(DBHelper helper, List<MarkerTitle> titles)
            throws SQLException, ReflectiveOperationException {
        // Each step reads rows already collected, so the order of these queries follows the
        // direction of the links.
        Map<Class<?>, List<Object>> rows = new LinkedHashMap<>(32);
        // Only ids are taken from the given titles; the rows themselves are read again from the
        // database.
        Set<Integer> titleIds = new LinkedHashSet<>();
        for (MarkerTitle title : titles) {
            titleIds.add(title.getId());
        }
        rows.put(MarkerTitle.class, query(helper, MarkerTitle.class, "id", titleIds));
        // WifiMonitorChecked and WifiMonitorTimes are rows that MarkerTitle points to, so they are
        // selected by their own id.
        rows.put(WifiMonitorChecked.class, query(helper, WifiMonitorChecked.class, "id",
                referenced(rows.get(MarkerTitle.class), MarkerTitle.class, WifiMonitorChecked.class)));
        rows.put(WifiMonitorTimes.class, query(helper, WifiMonitorTimes.class, "id",
                referenced(rows.get(MarkerTitle.class), MarkerTitle.class, WifiMonitorTimes.class)));
        // These three point to MarkerTitle, so they are selected by their link column.
        for (Class<?> table : new Class<?>[] {MarkerSummary.class, RoamInfoMark.class, MarkerLast.class}) {
            rows.put(table, query(helper, table, column(foreignField(table, MarkerTitle.class)), titleIds));
        }
        // Wi-Fi monitor runs are reached only through MarkerLast; their ids also select all
        // MONITOR_RESULTS rows.
        Set<Integer> monitorIds = referenced(rows.get(MarkerLast.class), MarkerLast.class, WifiMonitorTitle.class);
        rows.put(WifiMonitorTitle.class, query(helper, WifiMonitorTitle.class, "id", monitorIds));
        for (Class<?> table : MONITOR_RESULTS) {
            rows.put(table, query(helper, table, column(foreignField(table, WifiMonitorTitle.class)), monitorIds));
        }
        // Frequency signal rows hang off frequency rows, so they come last, once the frequencies
        // are known.
        rows.put(WifiMonitorFrequencySignal.class, query(helper, WifiMonitorFrequencySignal.class,
                column(foreignField(WifiMonitorFrequencySignal.class, WifiMonitorFrequency.class)),
                ids(rows.get(WifiMonitorFrequency.class))));
        return rows;
    }

    private static List<Object> query(DBHelper helper, Class<?> table, String column, Set<Integer> ids)
            throws SQLException {
        List<Object> result = new ArrayList<>(16);
        // Copied into a list so it can be sliced; an empty set runs no query and yields an empty
        // list.
        List<Integer> all = new ArrayList<>(ids);
        Dao dao = helper.getDao(table);
        for (int from = 0; from < all.size(); from += MAX_ARGS) {
            List<Integer> part = all.subList(from, Math.min(from + MAX_ARGS, all.size()));
            result.addAll(dao.queryBuilder().where().in(column, part.toArray()).query());
        }
        return result;
    }

    private static Set<Integer> referenced(List<Object> rows, Class<?> table, Class<?> target)
            throws ReflectiveOperationException {
        Field field = foreignField(table, target);
        Set<Integer> ids = new LinkedHashSet<>();
        for (Object row : rows) {
            // Null links are skipped, and the set drops duplicates: three titles sharing one
            // WifiMonitorChecked give one id.
            Object value = field.get(row);
            if (value != null) {
                ids.add(idOf(value));
            }
        }
        return ids;
    }

    private static Set<Integer> ids(List<Object> rows) throws ReflectiveOperationException {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Object row : rows) {
            ids.add(idOf(row));
        }
        return ids;
    }

    private static int idOf(Object row) throws ReflectiveOperationException {
        // Looks only at fields declared on the row's own class, so a class whose id comes from a
        // superclass throws NoSuchFieldException.
        Field field = row.getClass().getDeclaredField("id");
        field.setAccessible(true);
        return field.getInt(row);
    }

    private static Field foreignField(Class<?> table, Class<?> target) throws NoSuchFieldException {
        // The first foreign field whose declared type is exactly target wins; a subclass type does
        // not match.
        for (Field field : foreignFields(table)) {
            if (field.getType() == target) {
                return field;
            }
        }
        // exportZip turns this into a false result through ReflectiveOperationException.
        throw new NoSuchFieldException(table.getSimpleName() + " -> " + target.getSimpleName());
    }

    private static List<Field> foreignFields(Class<?> table) {
        List<Field> fields = new ArrayList<>(4);
        // Only the class's own declared fields are examined; setAccessible lets Field.get read
        // private links.
        for (Field field : table.getDeclaredFields()) {
            DatabaseField annotation = field.getAnnotation(DatabaseField.class);
            if (annotation != null && annotation.foreign()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String column(Field field) {
        String name = field.getAnnotation(DatabaseField.class).columnName();
        return name.isEmpty() ? field.getName() : name;
    }

    private static String fileName(Class<?> table) {
        IJSONConverter converter = converter(table);
        // Export and import both name entries here, so they always agree; e.g. a class without a
        // converter gets "MarkerLast.txt".
        return converter != null ? converter.fileName() : table.getSimpleName() + ".txt";
    }

    private static IJSONConverter converter(Class<?> table) {
        if (!IJSONConverter.class.isAssignableFrom(table)) {
            return null;
        }
        try {
            // A throwaway instance is built just to call fileName or restoreJSON, so every
            // converter class needs an accessible no-argument constructor.
            return (IJSONConverter) table.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A table without its own converter (MarkerLast) keeps only the id of each linked row.
     */
    private static JSONObject convert(Object row, JSONObject json) throws JSONException {
        if (row instanceof IJSONConverter) {
            return ((IJSONConverter) row).convertJSON(json);
        }
        for (Field field : foreignFields(row.getClass())) {
            JSONUtils.simplifyJSON(json, field.getName(), field.getName(), "id");
        }
        return json;
    }

    private static JSONObject restore(Class<?> table, JSONObject json) throws JSONException {
        IJSONConverter converter = converter(table);
        // restore is the inverse of convert and must use the same field names and key.
        if (converter != null) {
            return converter.restoreJSON(json);
        }
        for (Field field : foreignFields(table)) {
            JSONUtils.restoreJSON(json, field.getName(), field.getName(), "id");
        }
        return json;
    }

    /**
     * Points each link at the new id of its row; a link to a row the zip doesn't hold is dropped.
     */
    private static void remap(Class<?> table, JSONObject json, Map<Class<?>, Map<Integer, Integer>> newIds)
            throws JSONException {
        for (Field field : foreignFields(table)) {
            // A link that is absent or null in the JSON is left alone.
            JSONObject link = json.optJSONObject(field.getName());
            if (link == null) {
                continue;
            }
            // Keyed by the field's declared type, so the target table must come earlier in TABLES
            // for its map to be filled; otherwise the link is removed and the row is created
            // without it.
            Map<Integer, Integer> ids = newIds.get(field.getType());
            Integer newId = ids == null ? null : ids.get(link.optInt("id"));
            if (newId == null) {
                json.remove(field.getName());
            } else {
                link.put("id", newId.intValue());
            }
        }
    }

    private static File picture(MarkerTitle title) {
        // picSrc is tried before picSrc2; a path that is null or not a regular file is passed
        // over.
        for (String src : new String[] {title.getPicSrc(), title.getPicSrc2()}) {
            if (src != null && new File(src).isFile()) {
                return new File(src);
            }
        }
        return null;
    }

    /**
     * The imported picture goes where UploadPicActivity keeps its copies; both picture paths of
     * the title point at it. Without one, the second path takes the first (the export leaves it
     * out and its column is NOT NULL).
     */
    private static void placePicture(Context context, MarkerTitle title, int oldId, Map<String, byte[]> entries)
            throws IOException {
        // Uses the id the title had in the zip; the trailing slash keeps "pictures/1/" from
        // matching "pictures/12/x.jpg".
        String prefix = PICTURE_DIR + oldId + "/";
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                File dir = new File(FileUtils.getSDCardFilesDir(), FileUtils.CHART_PATH);
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("no picture folder");
                }
                // The timestamp prefix keeps pictures with the same name from overwriting earlier
                // copies.
                File file = new File(dir, System.currentTimeMillis() + "_" + new File(entry.getKey()).getName());
                OutputStream out = new FileOutputStream(file);
                try {
                    out.write(entry.getValue());
                } finally {
                    out.close();
                }
                title.setPicSrc(file.getAbsolutePath());
                title.setPicSrc2(file.getAbsolutePath());
                // Only the first matching entry is used.
                return;
            }
        }
        if (title.getPicSrc2() == null) {
            title.setPicSrc2(title.getPicSrc());
        }
    }

    private static Map<String, byte[]> read(File file) throws IOException {
        Map<String, byte[]> entries = new HashMap<>(32);
        ZipInputStream zip = new ZipInputStream(new FileInputStream(file));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                // copyTo rather than copy, so the zip stream stays open for the next entry; a
                // directory entry gets an empty array, and a repeated name replaces the earlier
                // bytes.
                copyTo(zip, data);
                entries.put(entry.getName(), data.toByteArray());
            }
        } finally {
            zip.close();
        }
        return entries;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            copyTo(in, out);
        } finally {
            in.close();
        }
    }

    private static void copyTo(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 at the end of the stream or of the current zip entry.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
