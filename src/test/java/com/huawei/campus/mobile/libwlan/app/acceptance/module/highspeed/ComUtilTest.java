/*
 * Checks ComUtil's workbook header and distance helpers: addHead names the sheet and puts the
 * comma-separated titles and widths in row 0, and the distance helpers return kilometres as text
 * with three decimals.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

/**
 * The rules the rail test's Excel files rest on: the header row and column widths, and the
 * distances written beside each sample.
 */
public class ComUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void headIsWrittenInItsRowWithTheWidths() throws Exception {
        File file = folder.newFile("env.xls");
        ComUtil.addHead(file, "campus-signal", new HeadLable(0, 3, "time,BSSID,RSSI(dBm)", "20,30,10"));

        Workbook book = Workbook.getWorkbook(file);
        Sheet sheet = book.getSheet(0);
        assertEquals("campus-signal", sheet.getName());
        assertEquals("time", sheet.getCell(0, 0).getContents());
        assertEquals("RSSI(dBm)", sheet.getCell(2, 0).getContents());
        // jxl reports column widths in 1/256 of a character, so dividing by 256 gives back the 30
        // that the widths string sets for column 1.
        assertEquals(30, sheet.getColumnView(1).getSize() / 256);
        book.close();
    }

    @Test
    public void distancesBetweenPositionsAndFromWhereAnApWasFirstSeen() {
        // Beijing to Shanghai, given as "longitude,latitude"
        assertEquals(1067.0, Double.parseDouble(ComUtil.getDistance("116.4074,39.9042", "121.4737,31.2304")), 2.0);
        assertEquals("0.000", ComUtil.getDistance("116.4074,39.9042", "116.4074,39.9042"));

        // The first call for a MAC remembers where it was seen and gives 0; a later call measures
        // from there, so one degree of latitude north gives about 111.2 km, while another MAC
        // starts from its own first position.
        assertEquals("0.000", ComUtil.getDistanceByMac("aa:bb:cc:00:00:01", "116.0,39.0"));
        assertEquals(111.2, Double.parseDouble(ComUtil.getDistanceByMac("aa:bb:cc:00:00:01", "116.0,40.0")), 0.5);
        assertEquals("0.000", ComUtil.getDistanceByMac("aa:bb:cc:00:00:02", "116.0,40.0"));
    }
}
