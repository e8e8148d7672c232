/*
 * Subclasses get each ProgressBean through sendMessage on the download thread and post it to a
 * ResponseHandler bound to a looper. That handler calls handleMessage back on the looper's thread,
 * and onProgress is left to the subclass.
 */
package org.cocos2dx.javascript.update.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Takes progress reports from the download thread to a looper's thread.
 */
public abstract class ProgressHandler {

    protected abstract void sendMessage(ProgressBean progressBean);

    protected abstract void handleMessage(Message message);

    protected abstract void onProgress(long progress, long total, boolean done);

    protected static class ResponseHandler extends Handler {

        /**
         * Held weakly so a pending message does not keep the ProgressHandler, and everything it
         * references, alive. Messages that arrive after it has been collected are dropped.
         */
        private final WeakReference<ProgressHandler> mProgressHandler;

        public ResponseHandler(ProgressHandler progressHandler, Looper looper) {
            super(looper);
            mProgressHandler = new WeakReference<>(progressHandler);
        }

        @Override
        public void handleMessage(Message msg) {
            ProgressHandler progressHandler = mProgressHandler.get();
            if (progressHandler != null) {
                progressHandler.handleMessage(msg);
            }
        }
    }
}
