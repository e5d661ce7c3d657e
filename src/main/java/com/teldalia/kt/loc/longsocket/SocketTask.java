package com.teldalia.kt.loc.longsocket;

import android.app.Service;
import android.os.AsyncTask;

/**
 * Background task of SocketService: runs SocketManager.loop(), which connects, logs in and reads
 * packets until the connection is switched off.
 */
public class SocketTask extends AsyncTask<Void, Void, Void> {

    private final SocketManager socketManager;

    /** The service owns the task; the loop itself only needs the manager. */
    public SocketTask(Service service, SocketManager socketManager) {
        // service is not kept; only the manager is needed.
        this.socketManager = socketManager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Blocks until the connection is switched off; the task finishes only when loop() returns.
        socketManager.loop();
        return null;
    }
}
