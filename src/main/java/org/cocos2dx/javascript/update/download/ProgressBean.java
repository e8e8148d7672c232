/*
 * An immutable value holding the bytes read so far, the expected total and whether the stream has
 * ended. ProgressHelper builds one on every read. The total is -1 when the response length is
 * unknown.
 */
package org.cocos2dx.javascript.update.download;

/**
 * One progress report of a download.
 */
public class ProgressBean {
    private final long bytesRead;
    private final long contentLength;
    private final boolean done;

    public ProgressBean(long bytesRead, long contentLength, boolean done) {
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
