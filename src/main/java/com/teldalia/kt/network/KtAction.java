package com.teldalia.kt.network;

import android.content.Context;

import com.teldalia.kt.activity.BaseActivity;

/**
 * One HTTP request of a screen: holds its message, sends it through MsgSendQueue/NetTask and passes
 * the outcome to the screen's handler. Subclasses build the message and read its results.
 */
public class KtAction implements IHttpAction {
    private static int lastId;
    private final Context fromActivity;
    private final NetTask.IHttpHandler handler;
    private final int id;
    private KtMessage ktMessage;

    public KtAction(Context fromActivity, NetTask.IHttpHandler handler) {
        this.fromActivity = fromActivity;
        this.handler = handler;
        id = ++lastId;
    }

    protected void setMessage(KtMessage msg) {
        ktMessage = msg;
    }

    public KtMessage getKtMessage() {
        return ktMessage;
    }

    public int getId() {
        return id;
    }

    /** By default the handler is told the outcome even when its activity is finishing. */
    public boolean isIgnoreActivityFinish() {
        return true;
    }

    /**
     * Queues the request; with showProgress a BaseActivity shows its progress dialog with the text,
     * and cancelling the dialog cancels the request.
     */
    public void sendMessage(boolean showProgress, String progressText) {
        NetTask task = new NetTask(fromActivity, this);
        if (showProgress && fromActivity instanceof BaseActivity) {
            ((BaseActivity) fromActivity).showProgress(progressText, task);
        }
        MsgSendQueue.getInstance().send(task);
    }

    public void onSuccess(int resCode, KtMessage msg) {
        handler.NoticeSuccess(this);
    }

    public void onError(int resCode, KtMessage msg) {
        handler.NoticeError(this, resCode);
    }

    public void onHttpError(int httpCode, KtMessage msg) {
        handler.NoticeHttpError(this, httpCode);
    }
}
