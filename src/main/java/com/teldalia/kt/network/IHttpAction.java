package com.teldalia.kt.network;

/**
 * What NetTask needs from a request: its message, and the callbacks for the outcome.
 */
public interface IHttpAction {
    KtMessage getKtMessage();

    /**
     * True asks for the outcome callbacks even once the sending activity is finishing.
     */
    boolean isIgnoreActivityFinish();

    void onSuccess(int resCode, KtMessage msg);

    void onError(int resCode, KtMessage msg);

    void onHttpError(int httpCode, KtMessage msg);
}
