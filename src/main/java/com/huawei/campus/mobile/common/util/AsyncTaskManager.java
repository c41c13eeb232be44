/*
 * Keeps the AsyncTaskExecutor instances that are currently running in one synchronized set.
 * addTask and removeTask mark the start and end of each task's life, and getTaskSet exposes that
 * same live set.
 */
package com.huawei.campus.mobile.common.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the tasks started through AsyncTaskExecutor until they end.
 */
public class AsyncTaskManager {
    /**
     * The synchronized wrapper locks each single add or remove, but not a whole iteration. A
     * HashSet keeps a task added twice only once, so one removeTask removes it.
     */
    private final Set<AsyncTaskExecutor<?>> taskSet = Collections.synchronizedSet(new HashSet<AsyncTaskExecutor<?>>());

    /**
     * The set itself is returned; callers lock it while they iterate.
     */
    public Set<AsyncTaskExecutor<?>> getTaskSet() {
        return taskSet;
    }

    public void addTask(AsyncTaskExecutor<?> task) {
        taskSet.add(task);
    }

    public void removeTask(AsyncTaskExecutor<?> task) {
        taskSet.remove(task);
    }
}
