package com.teldalia.kt.network;

import android.os.AsyncTask;

import java.util.LinkedList;

/**
 * Starts NetTasks in order, at most MAX_REQUESTING at a time; the others wait until a running one
 * ends. Used on the UI thread only.
 */
public class MsgSendQueue {
    private static final int MAX_REQUESTING = 3;
    private static MsgSendQueue instance;
    /** Tasks started and not yet ended; NetTask counts each one down when it ends. */
    public int requestingCount;
    private final LinkedList<NetTask> waiting = new LinkedList<NetTask>();

    public static MsgSendQueue getInstance() {
        // Lazy creation without a lock; correct only while every caller is on the UI thread.
        if (instance == null) {
            instance = new MsgSendQueue();
        }
        return instance;
    }

    public void send(NetTask task) {
        waiting.add(task);
        lockerNotifyAll();
    }

    /** Wakes the waiting tasks: starts them while fewer than MAX_REQUESTING are running. */
    public void lockerNotifyAll() {
        // Example: five sends with none running start three and leave two waiting; each task that
        // ends starts the next.
        while (requestingCount < MAX_REQUESTING && !waiting.isEmpty()) {
            requestingCount++;
            // The count rises before the task starts. THREAD_POOL_EXECUTOR lets the three run
            // together, where execute() would run them one after another.
            waiting.poll().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
