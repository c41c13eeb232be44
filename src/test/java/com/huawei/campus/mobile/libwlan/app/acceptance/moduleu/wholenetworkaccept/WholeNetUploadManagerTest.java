/*
 * Exercises WholeNetUploadManager's offline store and its parsing of downloaded text.
 * storageAllPointsData writes a PointsData under a directory built from the project, the node id
 * and the path id. getLoaclPointsData reads it back from that directory, and deleteLocalPointsData
 * removes it again. transformPointsData turns a downloaded string into a PointsData. Both tests
 * use a callback whose methods do nothing, so results are checked only through return values and
 * files.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Environment;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.LocationInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.PathData;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.PointsData;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.RequestCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.WholeNetUploadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hot map points taken offline are kept per project, floor and path and read back, a deleted path
 * is gone, and a broken download answer gives empty points rather than a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class WholeNetUploadManagerTest {
    /**
     * One floor, floor-1, with one path, path-1, holding one location: seq 1 at (10, 20), scale
     * 0.5. The node id and path id become the last two directory names the test reads from.
     */
    private static PointsData points() {
        LocationInfo location = new LocationInfo();
        location.setSeq(1);
        location.setX(10f);
        location.setY(20f);
        List<LocationInfo> locations = new ArrayList<>();
        locations.add(location);
        PathData path = new PathData();
        path.setPathId("path-1");
        path.setLocationInfo(locations);
        List<PathData> paths = new ArrayList<>();
        paths.add(path);
        PointsData pointsData = new PointsData();
        pointsData.setNodeId("floor-1");
        pointsData.setPathDatas(paths);
        pointsData.setScale(0.5);
        return pointsData;
    }

    /**
     * Every callback is empty, so any notification the manager sends is ignored, and nothing here
     * waits for one.
     */
    private static RequestCallBack noCalls() {
        return new RequestCallBack() {
            public void onDeleteSuccess(String str) { }
            public void onDeleteFail(String str) { }
            public void onDownloadFail(String str) { }
            public void onDownloadSuccess(String str) { }
            public void onSimulationSuccess(byte[] byteArray, int index) { }
            public void onSimulationFail(byte[] byteArray, int index) { }
            public void onUploadSuccess(String str) { }
            public void onUploadFail(String str) { }
        };
    }

    @Test
    public void offlinePointsAreStoredReadAndDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        WholeNetUploadManager manager = new WholeNetUploadManager(app, noCalls());
        manager.storageAllPointsData(points(), "project-1");
        // The directory is external storage, then the fixed package-named folder,
        // wholenetworkaccept, project-1, floor-1 and path-1, ending in a separator. If
        // storageAllPointsData lays files out differently, getLoaclPointsData finds nothing and
        // assertNotNull fails.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator + "wholenetworkaccept"
                + File.separator + "project-1" + File.separator + "floor-1" + File.separator + "path-1" + File.separator;
        PointsData read = manager.getLoaclPointsData(dir);
        assertNotNull(read);
        assertEquals("floor-1", read.getNodeId());
        // A delta of 0 requires Y to come back exactly 20.
        assertEquals(20f, read.getPathDatas().get(0).getLocationInfo().get(0).getY(), 0f);

        // Delete is given the object read back plus the project id, so it must locate the same
        // directory from the node and path ids inside the object.
        manager.deleteLocalPointsData(read, "project-1");
        // Reading a directory that no longer holds points gives null rather than throwing.
        assertNull(manager.getLoaclPointsData(dir));
    }

    @Test
    public void brokenDownloadGivesEmptyPoints() {
        WholeNetUploadManager manager = new WholeNetUploadManager(RuntimeEnvironment.getApplication(), noCalls());
        // Text that is not JSON still yields a PointsData object, only with a null path list. A
        // null return would throw here instead of failing the assertion.
        assertNull(manager.transformPointsData("<html>not json").getPathDatas());
        // A JSON object that holds only nodeId parses into that field alone.
        assertEquals("floor-9", manager.transformPointsData("{\"nodeId\":\"floor-9\"}").getNodeId());
    }
}
