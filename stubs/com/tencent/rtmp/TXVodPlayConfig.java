// Stand-in for Tencent LiteAV's com.tencent.rtmp.TXVodPlayConfig: the settings TXVodPlayer reads.
package com.tencent.rtmp;

import java.util.Map;

public class TXVodPlayConfig {

    boolean enableAccurateSeek = true;
    int progressInterval = 500;
    float maxBufferSize;
    int mediaType;
    Map<String, String> headers;

    public void setEnableAccurateSeek(boolean enable) {
        enableAccurateSeek = enable;
    }

    /** milliseconds between progress events (2005) */
    public void setProgressInterval(int intervalMs) {
        progressInterval = intervalMs;
    }

    /** megabytes; the stand-in buffers nothing */
    public void setMaxBufferSize(float sizeMb) {
        maxBufferSize = sizeMb;
    }

    public void setMediaType(int type) {
        mediaType = type;
    }

    /** HTTP request headers sent when the stream is fetched */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
