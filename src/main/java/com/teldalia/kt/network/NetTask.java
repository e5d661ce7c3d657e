/*
 * Runs one HTTP request described by a KtMessage on a background thread and reports the outcome to
 * an IHttpAction on the UI thread. doInBackground opens a connection through MyHttpsClient, writes
 * the body when the message has one, and stores the status code in both the task and the message.
 * On status 200 it lets the message parse the body. onPostExecute, also reached through
 * onCancelled, first releases a slot in MsgSendQueue and wakes its waiters. It then drops the
 * result for a cancelled task, a finishing activity or a removed fragment; otherwise it dispatches
 * onSuccess, onError or onHttpError.
 */
package com.teldalia.kt.network;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class NetTask extends AsyncTask<Void, Void, Void> {
    private Context mContext;
    private Fragment fragment;
    private KtMessage mHttpMessage;
    private MyHttpsClient mHttpsClient;
    private IHttpAction mHttpAction;
    /**
     * Written by doInBackground and read by onPostExecute: 200 leads to parsed results, any other
     * HTTP status is passed on, and -1 marks an exception.
     */
    private int responseCode;
    /**
     * Unlike cancel(true) it does not stop the request; it only suppresses the callbacks in
     * onPostExecute.
     */
    private boolean isCancel = false;       //任务是否被取消
    /**
     * Only the Context constructor sets this; tasks built from a Fragment keep -1.
     */
    private int actionId = -1;

    public NetTask(Context context, IHttpAction httpAction) {
        mHttpAction = httpAction;
        mContext = context;
        mHttpMessage = mHttpAction.getKtMessage();
        mHttpsClient = new MyHttpsClient(mContext);
        // The action must also be a KtAction, or this cast throws ClassCastException.
        actionId = ((KtAction) mHttpAction).getId();
    }

    public NetTask(Fragment fragment, IHttpAction httpAction) {
        this.fragment = fragment;
        mHttpAction = httpAction;
        // getActivity() returns null while the fragment is detached, which leaves the client
        // without a context and makes genConnection throw.
        mContext = fragment.getActivity();
        mHttpMessage = mHttpAction.getKtMessage();
        mHttpsClient = new MyHttpsClient(mContext);
    }

    @Override
    protected Void doInBackground(Void... params) {
        KtMessage mHttpMessage = this.mHttpMessage;
        System.gc();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection urlConnection = null;
        try {
            mHttpMessage = this.mHttpMessage;
            String mHttpRequest = mHttpMessage.getURL();
            if (mHttpsClient == null) {
                mHttpsClient = new MyHttpsClient(mContext);
            }
            urlConnection = mHttpsClient.genConnection(mHttpRequest,
                    mHttpMessage.getRequestMethod());

            MyLog.d("url", mHttpRequest);
            if (mHttpMessage.hasOutput()) {
                // A substring match on the whole URL: only requests containing this exact bind
                // address send JSON, and every other body is sent form-encoded.
                if (mHttpRequest.indexOf("http://www.watchapp.example/appS/watch/bind.do") != -1) {
                    urlConnection.setRequestProperty("Content-Type",
                            "application/json; charset=utf-8");
                } else {
                    urlConnection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=utf-8");

                }
                outputStream = urlConnection.getOutputStream();
                mHttpMessage.send(outputStream);
                MyLog.d("PostData", new String(mHttpMessage.getPostData()));
            }
            responseCode = urlConnection.getResponseCode();
            mHttpMessage.setHttpResponseCode(responseCode);
            mHttpMessage.setHttpResponseMsg(urlConnection.getResponseMessage());
            MyLog.d("response", responseCode + mHttpMessage.getHttpResponseMsg());

            // Only 200 reads the body; any other status, including other 2xx codes, skips parsing
            // and ends in onHttpError.
            if (responseCode == 200) {
                inputStream = urlConnection.getInputStream();
                // URLs containing "registration_img" are handed over as a raw stream; others are
                // parsed with a gzip flag that is true only when Content-Encoding is exactly
                // "gzip".
                if (mHttpRequest.indexOf("registration_img") != -1) {
                    mHttpMessage.receiveStream(inputStream);
                } else {
                    mHttpMessage.receive(
                            inputStream,
                            mContext,
                            "gzip".equals(urlConnection
                                    .getContentEncoding()));
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            // On any failure the message gets code -1 and the exception text. The responseCode
            // field is set to -1 as well, so onPostExecute sends these cases to onHttpError.
            responseCode = -1;
            if (this.mHttpMessage != null) {
                this.mHttpMessage.setHttpResponseCode(-1);
                this.mHttpMessage.setHttpResponseMsg(e.toString());
            }
        } finally {
            // Streams are closed before disconnect, and close failures are ignored so that cleanup
            // always reaches disconnect.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // The client is dropped after each run; doInBackground builds a new one if it finds
            // none.
            mHttpsClient = null;
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs before any early return, so the queue slot is released even when the callbacks are
        // skipped.
        MsgSendQueue.getInstance().requestingCount--;
        MsgSendQueue.getInstance().lockerNotifyAll();
        if (mHttpAction == null || isCancelled() || isCancel) {
            return;
        } else {
            // Unless the action opts out, results for a finishing activity are discarded.
            if (!mHttpAction.isIgnoreActivityFinish() && mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                return;
            } else if (!mHttpAction.isIgnoreActivityFinish() && fragment instanceof Fragment && fragment.isRemoving()) {
                return;
            }
        }

        try {

            if (responseCode == 200) {
                // At HTTP 200 the message's own result code decides: 0 goes to onSuccess, any
                // other value goes to onError with that code.
                if (mHttpMessage.getResCode() == 0) {
                    mHttpAction.onSuccess(mHttpMessage.getResCode(), mHttpMessage);
                } else {
                    mHttpAction.onError(mHttpMessage.getResCode(), mHttpMessage);
                }
            } else {
                // An exception in doInBackground ends here as onHttpError(-1, message), carrying
                // the exception text as the response message.
                mHttpAction.onHttpError(responseCode, mHttpMessage);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            MyLog.e("Request >> Throwable", e.toString());
            // If a callback throws, the exception text replaces the response message and onError
            // receives the HTTP code; a second failure is only printed.
            mHttpMessage.setHttpResponseMsg(e.toString());
            try {
                mHttpAction.onError(responseCode, mHttpMessage);
            } catch (Throwable e1) {
                e1.printStackTrace();
                return;
            }

        }
    }

    /** A cancelled task ends here instead of in onPostExecute, which then releases its count. */
    @Override
    protected void onCancelled(Void result) {
        onPostExecute(result);
    }

    public void cancelNetTask() {
        // Interrupts the background thread if the request is running; onCancelled then ends in
        // onPostExecute, which returns early after freeing the queue slot.
        this.cancel(true);
    }

    public void setCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public interface IHttpHandler {
        void NoticeSuccess(KtAction ka);

        void NoticeError(KtAction ka, int errCode);

        void NoticeHttpError(KtAction ka, int errCode);

        void NoticeUpDateSuccess(KtAction ka);
    }
}
