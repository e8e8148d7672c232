/*
 * Relays download progress to the main thread: sendMessage posts each ProgressBean to a handler on
 * the main looper, and handleMessage unpacks it there into an onProgress call.
 */
package org.cocos2dx.javascript.update.download;

import android.os.Looper;
import android.os.Message;

public abstract class DownloadProgressHandler extends ProgressHandler {
    private static final int DOWNLOAD_PROGRESS = 1;

    /**
     * Bound to the main looper, so onProgress runs on the UI thread whatever thread sent the
     * update.
     */
    protected ProgressHandler.ResponseHandler mHandler = new ProgressHandler.ResponseHandler(this, Looper.getMainLooper());

    @Override
    protected void sendMessage(ProgressBean msgBean) {
        mHandler.obtainMessage(DOWNLOAD_PROGRESS, msgBean).sendToTarget();
    }
    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            case DOWNLOAD_PROGRESS://下载进度回调
                ProgressBean progressBean = (ProgressBean) message.obj;
                onProgress(progressBean.getBytesRead(),progressBean.getContentLength(),progressBean.isDone());
                break;
        }
    }

}
