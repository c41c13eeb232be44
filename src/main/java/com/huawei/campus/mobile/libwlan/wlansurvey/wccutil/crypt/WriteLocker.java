/*
 * Takes an exclusive lock on a lock file, which other processes also see, and counts nested calls
 * on the same object. Only a call made while count is 0 opens the file and locks its whole range;
 * later calls only raise count. Failures caused by interrupts are retried with the thread's
 * interrupt flag cleared, and the flag is set again before returning.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileLockInterruptionException;
import java.nio.channels.OverlappingFileLockException;

/**
 * 进程写锁
 *
 */
public class WriteLocker extends ProcessLocker {
    /**
     * 构造写锁
     *
     * @param lockFileName 写锁文件名
     */
    protected WriteLocker(String lockFileName) {
        super(lockFileName);
    }

    /**
     * 加锁<br>
     **/
    @Override
    public synchronized void lock() {
        int retryCnt = 0;
        int maxTryCnt = 3;
        boolean isTryAgain = false;
        boolean isInterrupted = false;
        do {
            if (isTryAgain && ++retryCnt > maxTryCnt) {
            }
            isTryAgain = false;
            try {
                if (count == 0) {
                    lockRandomAccessFile = new RandomAccessFile(lockFile, "rw");

                    fc = lockRandomAccessFile.getChannel();
                    // Locks the full range exclusively and blocks until no other process holds a
                    // lock on the file.
                    flocker = fc.lock(0, Long.MAX_VALUE, false);
                }
                count++;
            } catch (OverlappingFileLockException e) {
                // 重复对同一文件对象加锁时抛出，不再尝试
            } catch (FileNotFoundException e) {
                // 如果找不到文件，则停止加锁
            } catch (Exception e) {
                // On these channel-closed or interrupt errors the flag is cleared and the whole
                // attempt is repeated. Other exceptions end the loop with count unchanged and no
                // lock taken.
                if ((e instanceof ClosedByInterruptException) || (e instanceof ClosedChannelException) || (e
                    instanceof InterruptedException) || (e instanceof FileLockInterruptionException)) {
                    // 如果是线程终止类异常,则对加锁打标记，再次加锁，加锁后再回复被终止的状态
                    isInterrupted = Thread.interrupted();
                    isTryAgain = true;
                }
            }
        } while (isTryAgain);
        if (isInterrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
