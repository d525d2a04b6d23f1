// Stand-in for Tencent LiteAV's com.tencent.rtmp.TXVodPlayConfig: the settings TXVodPlayer reads;
// the others it accepts and ignores.
package com.tencent.rtmp;

import java.util.Map;

public class TXVodPlayConfig {

    int progressInterval = 500;
    Map<String, String> headers;

    public void setEnableAccurateSeek(boolean enable) {
    }

    /** milliseconds between progress events (2005) */
    public void setProgressInterval(int intervalMs) {
        progressInterval = intervalMs;
    }

    /** megabytes; the stand-in buffers nothing */
    public void setMaxBufferSize(float sizeMb) {
    }

    public void setMediaType(int type) {
    }

    /** HTTP request headers sent when the stream is fetched */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
