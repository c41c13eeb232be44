/*
 * Provides named cross-process locks backed by lock files. getInstance caches one base instance
 * per name, and constructing it creates the lock file in the configured directory, or a temp path,
 * and sets its permissions. getReadLock and getWriteLock return a read and write locker pair that
 * is created lazily in lockerMap and shared by every base instance with that name. lock and unlock
 * on a base instance delegate to its write locker. The channel, file lock and hold count fields
 * are used by unlock when it runs on a locker from the pair.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt;

import com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.framework.AppProperties;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProcessLocker {

    protected static final int RETRY_TIME = 3;

    /**
     * Indexes into the two-element locker pair stored in lockerMap.
     */
    private static final int READ_LOCK = 0;

    private static final int WRITE_LOCK = 1;

    private static final int LOCK_MAP_SIZE = 2;

    private static final String PROP_LOCK_DIR = "crypt_lock_dir";

    private static final String PROP_RUN_MODE = "crypt_run_mode";

    private static final String PROP_RUN_MODE_USER = "crypt_run_mode_user";

    private static final String PROP_RUN_MODE_GROUP = "crypt_run_mode_group";

    private static final String DEFAULT_LOCKER_NAME_STRING = "_wcc_file_locker_";

    /**
     * One base instance per lock name, filled by getInstance.
     */
    private static Map<String, ProcessLocker> instances = new ConcurrentHashMap<String, ProcessLocker>();
    /**
     * Holds the read and write lockers per lock name, shared by every base instance with that
     * name; access is guarded by synchronizing on the map itself.
     */
    private static Map<String, ProcessLocker[]> lockerMap = new HashMap<String, ProcessLocker[]>(
            10);

    /**
     * Hold count used by unlock: the file lock is released and the channel closed only when it
     * reaches zero.
     */
    protected int count = 0;

    protected FileChannel fc = null;

    protected FileLock flocker = null;

    protected String lockName = null;

    protected RandomAccessFile lockRandomAccessFile = null;

    protected File lockFile = null;

    protected ProcessLocker(String lockFileName) {
        // The lock file path is the directory string followed directly by the name, with no
        // separator added. Failures to create the directory or the file are ignored, and
        // permissions are then set on the file.
        this.lockName = lockFileName;
        String lockDir = AppProperties.get(PROP_LOCK_DIR);
        if (lockDir == null || lockDir.isEmpty()) {
            lockDir = Util.getTempFilePath();
        }
        File lockDirFile = new File(lockDir);
        if (!lockDirFile.exists() && !lockDirFile.mkdirs()) {
        }
        this.lockFile = new File(lockDir + this.lockName);
        if (!this.lockFile.exists()) {
            try {
                lockFile.createNewFile();
            } catch (IOException e) {
                // ignore
            }

        }

        setLockPermission();

    }

    /**
     * Synchronized, so two callers asking for the same new name at once get one shared instance.
     */
    public static synchronized ProcessLocker getInstance(String name) {
        ProcessLocker instance = instances.get(name);
        if (instance == null) {
            instance = new ProcessLocker(name);
            instances.put(name, instance);
        }

        return instance;
    }

    public static void unlock(ProcessLocker... locks) {
        // Skips a null array and null entries, so callers can pass lockers that were never
        // obtained.
        if (locks != null) {
            for (ProcessLocker lock : locks) {
                if (lock != null) {
                    lock.unlock();
                }
            }
        }
    }

    public ProcessLocker getReadLock() {
        return getLock(READ_LOCK);
    }

    /**
     * obtain write lock.
     * 
     * @return ProcessLocker
     */
    public ProcessLocker getWriteLock() {
        return getLock(WRITE_LOCK);
    }

    public synchronized void lock() {
        // A base instance always locks through its write locker.
        getWriteLock().lock();
    }

    /**
     * On the base instance this releases the write lock of its pair, as lock() takes it. On a read
     * or write locker it releases the file lock only when the hold count reaches zero; the channel
     * and file are closed whenever no holder is left, including when no valid lock was held.
     */
    public synchronized void unlock() {
        if (getClass() == ProcessLocker.class) {
            getWriteLock().unlock();
            return;
        }
        try {
            if ((this.flocker != null) && (this.fc != null)
                    && this.flocker.isValid()) {
                // With count 2, one unlock leaves 1 and keeps the file lock; the next leaves 0,
                // releases it, and the finally block closes the channel and file.
                if (count != 0) {
                    count--;
                    if (count == 0) {
                        flocker.release();
                    }
                } else {
                    count = 0;
                }
            } else {
                count = 0;
            }
        } catch (IOException e) {
            // ignore
        } finally {
            if (count == 0) {
                // no holder left, so close the channel and the file
                EncryptHelper.close(this.fc, this.lockRandomAccessFile);
            }
        }
    }

    public static synchronized ProcessLocker getInstance() {

        // Uses a fixed default name, so all callers of this overload share one lock file.
        return getInstance(DEFAULT_LOCKER_NAME_STRING);

    }

    private synchronized ProcessLocker getLock(int type) {
        // The pair is built once per name on first request, so getReadLock and getWriteLock on any
        // base instance with that name return the same two objects.
        synchronized (lockerMap) {
            ProcessLocker[] lockPair = lockerMap.get(this.lockName);
            if (lockPair == null) {
                lockPair = new ProcessLocker[LOCK_MAP_SIZE];
                lockPair[READ_LOCK] = new ReadLocker(this.lockName);
                lockPair[WRITE_LOCK] = new WriteLocker(this.lockName);
                lockerMap.put(this.lockName, lockPair);
            }

            return lockPair[type];
        }
    }

    private void setLockPermission() {
        // Runs only on non-Windows systems. Run mode "singleuser" gives mode 600, "singlegroup"
        // gives 660 and "multigroup", the default, gives 666; any other mode passes an empty
        // permission string. User and group come from properties, and an IOException leaves
        // permissions as they are.
        if (!EncryptHelper.isWindows()) {
            String runMode = AppProperties.get(PROP_RUN_MODE, "multigroup");
            runMode = runMode.toLowerCase(Locale.getDefault());
            String permission = "";
            if ("singleuser".equals(runMode)) {
                permission = "600";
            } else if ("singlegroup".equals(runMode)) {
                permission = "660";
            } else if ("multigroup".equals(runMode)) {
                permission = "666";
            }
            String user = AppProperties.get(PROP_RUN_MODE_USER);
            String group = AppProperties.get(PROP_RUN_MODE_GROUP);
            try {
                EncryptHelper.setFilePermission(this.lockFile, permission, user, group);
            } catch (IOException e) {
                // ignore
            }
        }
    }

}
