package com.huawei.log;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The text logger appends each entry, with its time, class and message, to operation/opearation.txt
 * on the phone's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class DroidTextLoggerTest {
    @Test
    public void entriesAreAppendedToTheLogFile() throws Exception {
        DroidTextLogger.getInstence().log("info", "Probe", "first entry");
        DroidTextLogger.getInstence().log("info", "Probe", "second entry");
        File file = new File(Constants.SDCARDPATH + File.separator + "operation" + File.separator + "opearation.txt");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("ClassName:Probe,Message:first entry"));
        assertTrue(text, text.indexOf("first entry") < text.indexOf("second entry"));
    }
}
