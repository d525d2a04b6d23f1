// Stand-in for Tencent LiteAV's com.tencent.rtmp.TXVodPlayer, a video-on-demand player. It decodes no frames:
// off the main thread it reads the stream's duration from the MP4 header (moov/mvhd), over HTTP with the
// config's headers or from a local file, then runs a clock on the main Looper at the set rate, sending
// 2013 (loaded), 2004 (play begin), 2005 every progress interval (EVT_PLAY_PROGRESS_MS, EVT_PLAY_DURATION_MS)
// and 2006 at the end; -2301 (EVT_MSG) when the header can't be read. A start begins at the start time, which
// setStartTime sets, a seek before the stream is loaded sets, and stopPlay leaves at the position reached
// (0 after the end).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class TXVodPlayer {

    private static final int MOOV = 0x6d6f6f76;
    private static final int MVHD = 0x6d766864;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::progress;
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private ITXVodPlayListener listener;
    private float rate = 1f;
    private long startMs;
    private long durationMs = -1;
    private long posMs;
    private long anchorMs;
    private boolean playing;
    private boolean ended;
    private int session;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    /**
     * The view is ignored in this stub, so nothing is ever drawn into it, unlike the LiteAV
     * player, which renders decoded video into the view it is given.
     */
    public void setPlayerView(TXCloudVideoView view) {
    }

    /**
     * The mode is ignored in this stub, whereas the LiteAV player uses it to choose how video is
     * scaled to fit the view.
     */
    public void setRenderMode(int mode) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** Returns 0 once loading has started, -1 without a URL. */
    public int startVodPlay(String url) {
        stopPlay(false);
        if (url == null || url.isEmpty()) return -1;
        final int id = session;
        final Map<String, String> headers = config.headers == null ? null : new HashMap<>(config.headers);
        playing = true;
        new Thread(() -> {
            long duration;
            String error = null;
            try {
                duration = readDuration(url, headers);
            } catch (IOException | RuntimeException e) {
                duration = -1;
                error = String.valueOf(e);
            }
            final long d = duration;
            final String msg = error;
            handler.post(() -> loaded(id, d, msg));
        }, "TXVodPlayer").start();
        return 0;
    }

    /**
     * clearLastFrame is ignored here because the stub keeps no frame; in LiteAV it decides whether
     * the last shown frame is cleared from the view when playback stops.
     */
    public int stopPlay(boolean clearLastFrame) {
        session++;
        handler.removeCallbacks(tick);
        if (durationMs >= 0 && !ended) startMs = position();
        durationMs = -1;
        playing = false;
        ended = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        if (!playing) return;
        if (durationMs >= 0) posMs = position();
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (playing || ended) return;
        playing = true;
        if (durationMs >= 0) {
            anchorMs = SystemClock.uptimeMillis();
            handler.postDelayed(tick, interval());
        }
    }

    public void seek(float seconds) {
        long ms = Math.max(0, (long) (seconds * 1000));
        if (durationMs < 0) {
            startMs = ms;
            return;
        }
        posMs = Math.min(ms, durationMs);
        anchorMs = SystemClock.uptimeMillis();
        ended = false;
    }

    public void setStartTime(float seconds) {
        startMs = Math.max(0, (long) (seconds * 1000));
    }

    public void setRate(float rate) {
        if (durationMs >= 0 && playing) {
            posMs = position();
            anchorMs = SystemClock.uptimeMillis();
        }
        this.rate = rate;
    }

    private long position() {
        if (!playing || durationMs < 0) return posMs;
        return Math.min(durationMs, posMs + (long) ((SystemClock.uptimeMillis() - anchorMs) * rate));
    }

    private int interval() {
        return config.progressInterval > 0 ? config.progressInterval : 500;
    }

    private void loaded(int id, long duration, String error) {
        if (id != session) return;
        if (duration < 0) {
            playing = false;
            Bundle b = new Bundle();
            b.putString("EVT_MSG", error);
            send(-2301, b);
            return;
        }
        durationMs = duration;
        posMs = Math.min(startMs, duration);
        anchorMs = SystemClock.uptimeMillis();
        send(2013, new Bundle());
        if (id != session || !playing) return;
        send(2004, new Bundle());
        if (id == session && playing) handler.postDelayed(tick, interval());
    }

    private void progress() {
        int id = session;
        long pos = position();
        boolean end = pos >= durationMs;
        if (end) {
            posMs = durationMs;
            playing = false;
            ended = true;
            startMs = 0;
        } else {
            handler.postDelayed(tick, interval());
        }
        Bundle b = new Bundle();
        b.putInt("EVT_PLAY_PROGRESS_MS", (int) pos);
        b.putInt("EVT_PLAY_DURATION_MS", (int) durationMs);
        send(2005, b);
        if (end && id == session) send(2006, new Bundle());
    }

    private void send(int event, Bundle param) {
        if (listener != null) listener.onPlayEvent(this, event, param);
    }

    private static long readDuration(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = null;
        InputStream in;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) conn.setRequestProperty(e.getKey(), e.getValue());
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                conn.disconnect();
                throw new IOException("HTTP " + code);
            }
            in = conn.getInputStream();
        } else {
            in = new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
        }
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(in))) {
            return findMvhd(data, Long.MAX_VALUE);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /** Walks the boxes within limit bytes, into moov, and returns mvhd's duration in milliseconds. */
    private static long findMvhd(DataInputStream in, long limit) throws IOException {
        long left = limit;
        while (left >= 8) {
            long size = in.readInt() & 0xFFFFFFFFL;
            int type = in.readInt();
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = left;
            }
            if (size < header) throw new IOException("bad MP4 box size " + size);
            if (type == MOOV) return findMvhd(in, size - header);
            if (type == MVHD) {
                int version = in.readUnsignedByte();
                skipFully(in, 3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xFFFFFFFFL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                if (timescale == 0) throw new IOException("mvhd timescale 0");
                return (long) (duration * 1000.0 / timescale);
            }
            skipFully(in, size - header);
            left -= size;
        }
        throw new IOException("no mvhd box");
    }

    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            if (s <= 0) {
                if (in.read() < 0) throw new EOFException();
                s = 1;
            }
            n -= s;
        }
    }
}
