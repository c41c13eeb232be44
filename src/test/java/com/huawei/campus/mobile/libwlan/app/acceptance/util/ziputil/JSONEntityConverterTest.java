/*
 * Builds one project's worth of linked rows through DBHelper's ORMLite DAOs, exports it with
 * exportZip into a temporary folder, imports the zip again, and compares the copy with the
 * original. A MarkerTitle refers to checked and times rows; summary and MarkerLast rows point at
 * the title; MarkerLast also points at a WifiMonitorTitle that owns signal, frequency and ping
 * rows; neighbour rows hang off the frequency. Copies are found by following the new ids through
 * "title_id" columns. The second test feeds unreadable archives and checks that the tables stay
 * empty.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerSummary;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequency;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequencySignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorPing;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSignal;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.j256.ormlite.dao.Dao;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Project export to a zip and its import as a new project: every row of the project comes back
 * under a new id, linked to the new rows; a zip that can't be read adds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class JSONEntityConverterTest {
    /**
     * Holds the picture file and the export directory; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;

    private DBHelper helper;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        helper = DBHelper.getHelper(context);
    }

    /**
     * Narrows the helper's DAO to the entity type, so each create and query call takes T without a
     * cast at the call site.
     */
    @SuppressWarnings("unchecked")
    private <T> Dao<T, ?> dao(Class<T> table) throws Exception {
        return helper.getDao(table);
    }

    @Test
    public void exportedProjectImportsAsNewLinkedRows() throws Exception {
        // The flags are set to true, so the copy can show that a non-default value survived the
        // round trip.
        WifiMonitorChecked checked = new WifiMonitorChecked();
        checked.setSignal(true);
        checked.setPing(true);
        dao(WifiMonitorChecked.class).create(checked);
        WifiMonitorTimes times = new WifiMonitorTimes();
        times.setPingSize(64);
        dao(WifiMonitorTimes.class).create(times);
        // Four known bytes in a real file let the imported picture be compared byte for byte; both
        // picture paths of the title point at this file.
        File picture = folder.newFile("floor.png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3, 4});
        MarkerTitle title = new MarkerTitle();
        title.setPicName("hall");
        title.setPicSrc(picture.getAbsolutePath());
        title.setPicSrc2(picture.getAbsolutePath());
        title.setTestTime("2026-12-14 10:00");
        title.setGroupId("hall1");
        title.setWifiMonitorChecked(checked);
        title.setWifiMonitorTimes(times);
        dao(MarkerTitle.class).create(title);
        MarkerSummary summary = new MarkerSummary();
        summary.setMarkerTitle(title);
        summary.setPoint(88);
        dao(MarkerSummary.class).create(summary);
        WifiMonitorTitle monitor = new WifiMonitorTitle();
        monitor.setTitleType(2);
        monitor.setTime("10:01");
        monitor.setAddress("door");
        dao(WifiMonitorTitle.class).create(monitor);
        MarkerLast point = new MarkerLast();
        point.setMarkerTitle(title);
        point.setWifiMonitorTitle(monitor);
        point.setPointX(12.5f);
        dao(MarkerLast.class).create(point);
        WifiMonitorSignal signal = new WifiMonitorSignal();
        signal.setWifiMonitorTitle(monitor);
        signal.setRssi(-52);
        dao(WifiMonitorSignal.class).create(signal);
        WifiMonitorFrequency frequency = new WifiMonitorFrequency();
        frequency.setWifiMonitorTitle(monitor);
        frequency.setNum(3);
        dao(WifiMonitorFrequency.class).create(frequency);
        WifiMonitorFrequencySignal neighbour = new WifiMonitorFrequencySignal();
        neighbour.setWifiMonitorFrequency(frequency);
        neighbour.setBssid("00:e0:fc:00:00:01");
        neighbour.setSsid("lab");
        dao(WifiMonitorFrequencySignal.class).create(neighbour);
        WifiMonitorPing ping = new WifiMonitorPing();
        ping.setWifiMonitorTitle(monitor);
        ping.setPingScroe(77);
        dao(WifiMonitorPing.class).create(ping);

        File dir = folder.newFolder("MultiProject");
        // Exporting under the name "p1" is expected to write "p1.zip" into the same directory that
        // importZip then reads from.
        assertTrue(JSONEntityConverter.exportZip(context, Collections.singletonList(title), dir.getPath(), "p1"));
        assertTrue(JSONEntityConverter.importZip(context, dir.getPath(), "p1.zip"));

        // The table now holds the original title and the imported one; the copy is taken as the
        // second row returned.
        List<MarkerTitle> titles = dao(MarkerTitle.class).queryForAll();
        assertEquals(2, titles.size());
        MarkerTitle copy = titles.get(1);
        assertNotEquals(title.getId(), copy.getId());
        assertEquals("hall", copy.getPicName());
        assertEquals("hall1", copy.getGroupId());
        // The imported title's path differs from the original, yet its file holds the same bytes,
        // and both picture fields share that one new path.
        assertNotEquals(picture.getAbsolutePath(), copy.getPicSrc());
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(new File(copy.getPicSrc()).toPath()));
        assertEquals(copy.getPicSrc(), copy.getPicSrc2());
        // A different id shows that the import created a new checked row instead of linking the
        // copy back to the original.
        assertNotEquals(checked.getId(), copy.getWifiMonitorChecked().getId());
        assertTrue(copy.getWifiMonitorChecked().isSignal());
        assertEquals(64, copy.getWifiMonitorTimes().getPingSize());

        // Every child table is searched by its "title_id" column; whether it holds a MarkerTitle,
        // WifiMonitorTitle or WifiMonitorFrequency id depends on the table.
        MarkerSummary summaryCopy = dao(MarkerSummary.class).queryBuilder().where()
                .eq("title_id", copy.getId()).queryForFirst();
        assertEquals(88, summaryCopy.getPoint());
        MarkerLast pointCopy = dao(MarkerLast.class).queryBuilder().where().eq("title_id", copy.getId()).queryForFirst();
        assertEquals(12.5f, pointCopy.getPointX(), 0f);
        // The monitor is reached through the copied MarkerLast; because its id differs from the
        // original's, finding the signal, ping and frequency rows under it proves those rows were
        // relinked to the new monitor.
        int monitorCopy = pointCopy.getWifiMonitorTitle().getId();
        assertNotEquals(monitor.getId(), monitorCopy);
        assertEquals("door", pointCopy.getWifiMonitorTitle().getAddress());
        assertEquals(-52, dao(WifiMonitorSignal.class).queryBuilder().where().eq("title_id", monitorCopy)
                .queryForFirst().getRssi());
        assertEquals(77, dao(WifiMonitorPing.class).queryBuilder().where().eq("title_id", monitorCopy)
                .queryForFirst().getPingScroe());
        WifiMonitorFrequency frequencyCopy = dao(WifiMonitorFrequency.class).queryBuilder().where()
                .eq("title_id", monitorCopy).queryForFirst();
        assertEquals(3, frequencyCopy.getNum());
        // The neighbour row is found through the new frequency's id, two levels below the copied
        // monitor.
        assertEquals("lab", dao(WifiMonitorFrequencySignal.class).queryBuilder().where()
                .eq("title_id", frequencyCopy.getId()).queryForFirst().getSsid());
    }

    @Test
    public void malformedZipAddsNothing() throws Exception {
        File dir = folder.newFolder("MultiProject");
        File zip = new File(dir, "broken.zip");
        // The first entry is valid JSON, while the second is cut off mid-object, so the final
        // counts also show that a failed import keeps no row from the entries it had already read.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("WifiMonitorChecked.txt"));
        out.write("[{\"id\":5,\"signal\":true}]".getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
        out.putNextEntry(new ZipEntry("MarkerTitle.txt"));
        out.write("[{\"id\":1,\"projectName\":".getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
        out.close();
        // A plain-text file under a zip name; "missing.zip" is never created at all.
        Files.write(new File(dir, "notzip.zip").toPath(), "plain text".getBytes(StandardCharsets.UTF_8));

        assertFalse(JSONEntityConverter.importZip(context, dir.getPath(), "broken.zip"));
        assertFalse(JSONEntityConverter.importZip(context, dir.getPath(), "notzip.zip"));
        assertFalse(JSONEntityConverter.importZip(context, dir.getPath(), "missing.zip"));
        // This test creates no rows itself, so any row counted here would have come from one of
        // the failed imports.
        assertEquals(0, dao(WifiMonitorChecked.class).countOf());
        assertEquals(0, dao(MarkerTitle.class).countOf());
    }
}
