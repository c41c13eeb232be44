/*
 * Checks DroidTextLogger through its getInstence singleton by reading back the file under
 * Constants.SDCARDPATH, operation/opearation.txt. The tests run in name order, so the writing test
 * sets the log's path first.
 */
package com.huawei.log;

import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The text logger appends each entry, with its time, class and message, to operation/opearation.txt
 * on the phone's storage.
 */
@RunWith(RobolectricTestRunner.class)
// the log's path is fixed at the storage of the first test, whose folder goes when it ends
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DroidTextLoggerTest {
    @Test
    public void entriesAreAppendedToTheLogFile() throws Exception {
        DroidTextLogger.getInstence().log("info", "Probe", "first entry");
        DroidTextLogger.getInstence().log("info", "Probe", "second entry");
        File file = new File(Constants.SDCARDPATH + File.separator + "operation" + File.separator + "opearation.txt");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("ClassName:Probe,Message:first entry"));
        // The entry's presence is already proved above; if "second entry" were missing its indexOf
        // would be -1 and this comparison would fail.
        assertTrue(text, text.indexOf("first entry") < text.indexOf("second entry"));
    }

    @Test
    public void logFileThatCannotBeOpenedDoesNotCrashTheCaller() throws Exception {
        DroidTextLogger logger = DroidTextLogger.getInstence();
        File file = new File(Constants.SDCARDPATH + File.separator + "operation" + File.separator + "opearation.txt");
        // a folder stands where the log file should be, so the file cannot be opened for writing
        Files.deleteIfExists(file.toPath());
        // mkdirs makes a folder, with any parents, at the file's own path.
        assertTrue(file.mkdirs());
        try {
            // The test passes as long as this returns without throwing.
            logger.log("info", "Probe", "lost entry");
        } finally {
            // Deleting a folder only works when it is empty, so this also asserts the logger left
            // nothing inside it.
            assertTrue(file.delete());
        }
    }
}
