/*
 * Callback receiving the bytes read so far, the total length and a finished flag.
 */
package org.cocos2dx.javascript.update.download;

public interface ProgressListener {
    void onProgress(long currentBytes, long totalBytes, boolean done);
}
