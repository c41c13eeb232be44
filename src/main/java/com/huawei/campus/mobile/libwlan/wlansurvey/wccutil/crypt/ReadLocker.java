/*
 * Takes the shared side of a file lock, using the fields ProcessLocker holds. lock() opens the
 * lock file once per chain of nested holders and counts nested calls in count. Failed waits are
 * retried a bounded number of times.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.channels.OverlappingFileLockException;

/**
 * Shared lock on the lock file: several readers, in this and other processes, may hold it at
 * once, while WriteLocker waits for all of them.
 */
public class ReadLocker extends ProcessLocker {
    /**
     * @param lockFileName name of the lock file
     */
    protected ReadLocker(String lockFileName) {
        super(lockFileName);
    }

    @Override
    public synchronized void lock() {
        boolean isInterrupted = false;
        int retryCnt = 0;
        boolean isTryAgain;
        do {
            isTryAgain = false;
            try {
                // Reentrant: only the first holder opens the file and takes the shared OS lock.
                if (count == 0) {
                    lockRandomAccessFile = new RandomAccessFile(lockFile, "rw");
                    fc = lockRandomAccessFile.getChannel();
                    // Shared lock over the whole possible range of the file; the call waits while
                    // another process holds an exclusive lock on it.
                    flocker = fc.lock(0, Long.MAX_VALUE, true);
                }
                count++;
            } catch (OverlappingFileLockException e) {
                // already locked through this file object
            } catch (FileNotFoundException e) {
                // no lock file, no lock
            } catch (Exception e) {
                // An interrupted wait is tried again, then the interrupt is put back.
                if (Thread.interrupted()) {
                    isInterrupted = true;
                }
                // retryCnt counts failures, so the loop makes at most RETRY_TIME + 1 attempts;
                // count stays 0 after a failure, so each retry opens a fresh file and channel.
                isTryAgain = ++retryCnt <= RETRY_TIME;
            }
        } while (isTryAgain);
        if (isInterrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
