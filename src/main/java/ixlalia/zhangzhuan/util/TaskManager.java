/*
 * A process-wide registry that runs Runnables on a cached thread pool and keeps each one under a
 * string key. get returns null for an unknown key. submit replaces any earlier mapping for the
 * same key, while the earlier task keeps running. remove only forgets the mapping and does not
 * stop the task.
 */
package ixlalia.zhangzhuan.util;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskManager {
    private static TaskManager instance;
    private HashMap tasks = new HashMap<>();
    private ExecutorService executor = Executors.newCachedThreadPool();

    private TaskManager() {
    }

    /**
     * Created by the first call; every later call returns that same instance.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public final Runnable get(String key) {
        if (tasks.containsKey(key)) {
            return (Runnable) tasks.get(key);
        }
        return null;
    }

    public final void submit(String key, Runnable task) {
        tasks.put(key, task);
        // The task runs at once: a cached pool reuses an idle thread or starts a new one, so it
        // does not wait behind other tasks.
        executor.execute(task);
    }

    public final void remove(String key) {
        if (tasks.containsKey(key)) {
            tasks.remove(key);
        }
    }
}
