/*
 * Plays one course video full screen through a TXVodPlayer, resumes it from a saved position and
 * reports watch time to the server. onCreate picks the source: the cached file when the local
 * record has download status 3, otherwise the remote URL with a referer header. It then starts
 * playback and wires the player events, the seek bar, tap-to-toggle controls and drag gestures.
 * The static startpos, in milliseconds, is the shared position: progress events, the seek bar and
 * seek gestures write it, and the progress refresher, the saves, the restarts and studyCourseStat
 * read it. A once-a-second runnable counts played seconds in currentSecond, which studyCourseStat
 * turns into minutes and submits, putting the count back if the request fails.
 */
package com.obdevo.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.database.VideoDb;
import com.obdevo.app.utils.AudioUtil;
import com.obdevo.app.utils.FileIoUtils;
import com.obdevo.app.utils.L;
import com.obdevo.app.utils.MD5Utils;
import com.obdevo.app.utils.NetworkUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TXMediaPlayerActivity extends Activity {

    @Bind(R.id.chronometer1)
    Chronometer chronometer;

    /**
     * Prefix of the SharedPreferences key for the saved position; with video_id 42 the key is
     * "VIDEO_KEY_42" and the value is startpos in milliseconds, cast to int.
     */
    private static final String VIDEO_KEY = "VIDEO_KEY_";
    @Bind(R.id.img_pause)
    ImageView imgPause;
    @Bind(R.id.img_quality)
    ImageView imgQuality;
    /**
     * Created in onCreate; every lifecycle, click and gesture path calls it, so none of them may
     * run before onCreate.
     */
    TXVodPlayer mVodPlayer;

    /**
     * Starts as the intent's URL, is replaced by the cache-file path when the video is downloaded,
     * and is the base that rePlay turns into a quality-specific URL.
     */
    private String video_path;
    private String video_name;
    /**
     * Keys the saved position and identifies the video in the study-record request.
     */
    private int video_id;
    private int video_time;

    /**
     * Static, so the value lives in the class rather than in one activity instance; parseIntent
     * overwrites it on each open. Player seeks take it divided by 1000, as whole seconds.
     */
    private static long startpos;

    @Bind(R.id.video_layout)
    FrameLayout videoLayout;

    @Bind(R.id.videoView)
    TXCloudVideoView videoView;

    /**
     * Total duration in milliseconds, copied from each progress event; it is the seek bar's max
     * and the right side of the time label.
     */
    static long sumLength;
    @Bind(R.id.max_back)
    ImageView mMaxBack;
    int ctrl = 0;
    @Bind(R.id.speed_now)
    ImageView speed_now;
    @Bind(R.id.speed_1_0)
    ImageView speed_1_0;
    @Bind(R.id.speed_1_25)
    ImageView speed_1_25;
    @Bind(R.id.speed_1_5)
    ImageView speed_1_5;
    @Bind(R.id.speed_1_75)
    ImageView speed_1_75;
    @Bind(R.id.speed_2_0)
    ImageView speed_2_0;

    @Bind(R.id.seek_max)
    SeekBar mSeekMax;

    @Bind(R.id.rela_maxShowBtn)
    AutoRelativeLayout mRelaMaxShowBtn;

    @Bind(R.id.video_time)
    TextView videoTime;

    Activity nowActivity;

    /**
     * Time of the last touch or control use; changeHandle hides the controls 3000 ms after it.
     */
    long moveTime = 0;

    /**
     * True means the next tap on videoLayout shows the controls; the auto-hide sets it back to
     * true.
     */
    boolean isShowBtn;


    /**
     * Playback rate, also static; besides the player rate it shortens the progress refresh period:
     * at 1.5 the bar updates every 1000 / 1.5 = 666 ms.
     */
    static float speed  = 1.0f;
    @Bind({R.id.speedLayout})
    AutoLinearLayout speedLayout;
    /**
     * Set while either the speed panel or the quality panel is open, not only the speed panel;
     * while true, changeHandle keeps postponing the auto-hide.
     */
    private boolean speedLayoutIsShow = false;

    /**
     * True during a seek-bar drag; progress events and posHandle then leave startpos and the bar
     * alone so the thumb follows the finger.
     */
    private boolean isSeeking = false;

    private boolean hasQuality;
    @Bind(R.id.qualityLayout)
    AutoLinearLayout qualityLayout;
    @Bind(R.id.quality_high)
    ImageView qualityHigh;
    @Bind(R.id.quality_medium)
    ImageView qualityMedium;
    @Bind(R.id.quality_low)
    ImageView qualityLow;
    /**
     * getQualityByUrl turns 1, 2 and 3 into the .f10, .f20 and .f30 file suffixes, so the default
     * 3 asks for the .f30 file.
     */
    int nowQuality = 3;  //当前清晰度：1 流畅，2 标清，3 高清

    /**
     * Gesture direction tag: empty until a drag passes FLING_MIN_DISTANCE, then one of six tags
     * chosen in ACTION_MOVE that routes later moves to volume, brightness or seeking; ACTION_UP
     * clears it.
     */
    String fx = "";

    /**
     * Anchor point of the drag; ACTION_MOVE moves it forward only when the finger passes
     * FLING_MIN_DISTANCE, so small jitters build up into one larger delta.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;

    /**
     * Seek target in milliseconds chosen by a horizontal drag; the player receives it only on
     * ACTION_UP.
     */
    long seekTarget = 0;
    /**
     * Loaded from the current media volume while no direction is locked, then nudged by 0.1 per
     * move event; the int cast means about ten move events make one volume step.
     */
    float tempVolume = 0;
    /**
     * Starts at 0 and changes by 2 per move event within 10 to 255, so the first step of a
     * downward drag on the right half lands on 10.
     */
    float tempBrightness = 0;

    /**
     * Largest jump a single seek step can make: 60000 ms, reached when the drag since the anchor
     * is MOVE_MAX_DISTANCE px or more.
     */
    private static final int MOVE_MAX_PROGRESS = 60 * 1000;

    private static final int MOVE_MAX_DISTANCE = 2500;
    /**
     * Static and mutable: 50 px to pick a direction, 5 px once a direction is locked, 0 during a
     * downward move so the Y anchor follows every event; ACTION_UP puts it back to 50.
     */
    private static int FLING_MIN_DISTANCE = 50;

    /**
     * Filled in onCreate; widthPixels / 2 splits the screen into the left half (volume) and the
     * right half (brightness).
     */
    DisplayMetrics outMetrics = new DisplayMetrics();

    Handler handler = new Handler();
    /**
     * Counts elapsed wall-clock seconds while it runs, not player position, so a minute watched at
     * 2x adds 60, not 120.
     */
    Runnable updateThread = new Runnable() {
        public void run() {
            //每秒累计一次播放时长
            currentSecond += 1;
            handler.postDelayed(updateThread, 1000);
        }
    };

    /**
     * Removing first keeps a single chain; two chains, from the play-start event and onResume,
     * would each add 1 per second and double the count.
     */
    void timeStart() {
        handler.removeCallbacks(updateThread);
        handler.post(updateThread);
    }

    /**
     * Stops the second counter, the progress refresher and the player together; onPause and the
     * play-end event use it.
     */
    void timeStop() {
        handler.removeCallbacks(updateThread);
        progressHandler.removeCallbacks(posHandle);
        mVodPlayer.stopPlay(false);
    }

    /**
     * Local records whose videourl equals the given path; onCreate reads only the first match.
     */
    private List<VideoDb> getData(String stringPath) {
        return DataSupport.where("videourl = ?", stringPath).find(VideoDb.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nowActivity = this;
        // Runs before the views exist because it only fills fields; startpos, hasQuality and
        // video_path must be set before the code below reads them.
        parseIntent(getIntent());
        setContentView(R.layout.activity_txmedia_player);

        // Must follow setContentView: binding looks up each @Bind view by id in the inflated
        // layout, and every view field is null before this.
        ButterKnife.bind(this);

        //防止此控件锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // hide statusBar
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // hide navBar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);

        // The 200 ms progress interval makes the progress event arrive about five times a second,
        // which is why it is left out of the debug log below.
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();

        mPlayConfig.setEnableAccurateSeek(true);
        mPlayConfig.setProgressInterval(200);
        // 设置最大缓冲大小，单位是MB
        mPlayConfig.setMaxBufferSize(50);
        mPlayConfig.setMediaType(3);

        mVodPlayer = new TXVodPlayer(this);
        mVodPlayer.setConfig(mPlayConfig);

        mVodPlayer.setPlayerView(videoView);
        // 按分辨率适应
        mVodPlayer.setRenderMode(1);

        // Enabled in onResume and disabled in onPause, so rotation follows the sensor only while
        // the screen is in the foreground.
        mSreenOrientationListener = new SreenOrientationListener(this);

        // Both runnables are removed before the record is submitted, so no second is counted after
        // the submit and finish.
        mMaxBack.setOnClickListener((v) -> {
            progressHandler.removeCallbacks(posHandle);
            handler.removeCallbacks(updateThread);
            studyCourseStat();
            finish();
        });


        // speed is static, so the icon shows the rate carried over from the previous screen, not
        // always 1.0.
        setQualityImg(hasQuality, nowQuality);
        setSpeedImg(speed);

        videoView.requestFocus();
        // The saved position is in milliseconds and setStartTime takes seconds: 125000 gives 125;
        // with no saved value play starts at 0.
        mVodPlayer.setStartTime(APP.shared.getInt(VIDEO_KEY + video_id, 0) / 1000);
        String downloadStatus = "";

        List<VideoDb> list = getData(video_path);
        if (list.size() > 0) {
            VideoDb videoDb = list.get(0);
            if (videoDb.getDownloadstatus() == 3) {
                downloadStatus = "\u5df2\u4e0b\u8f7d";
            }
        }

        // downloadStatus is set only when the local record has download status 3. It then switches playback to
        // the cached file, named by the MD5 of the section name under the "movies" cache dir.
        if ("\u5df2\u4e0b\u8f7d".equals(downloadStatus)) {
            video_path = FileIoUtils.getDiskCacheDir(this, "movies") + "/"
                    + MD5Utils.getMd5(list.get(0).getSectionname()) + ".mp4";

        } else {
            Map<String, String> headers = new HashMap<>();
            headers.put("referer", APP.refererDomain);
            mPlayConfig.setHeaders(headers);
        }
        Log.e("video_path\uff1a", video_path);

        mVodPlayer.setConfig(mPlayConfig);
        //开始播放
        mVodPlayer.startVodPlay(video_path);
        progressHandler.post(posHandle);

        // An effectively final copy, because the anonymous listener below can only capture such
        // locals.
        String finalDownloadStatus = downloadStatus;
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                // 2005：播放进度
                if (event != 2005) {
                    Log.d("\u4e8b\u4ef6\uff1a", event + "-->" + param + ":toString-->" + param.toString());
                }
                switch (event) {
                    // Re-applies the stored rate on every play start, including the restarts done
                    // by rePlay and onResume.
                    case 2004: // 播放开始
                        mVodPlayer.setRate(speed);
                        imgPause.setImageResource(R.drawable.video_pause);
                        //播放开始时会返回此事件
                        timeStart();
                        break;
                    case 2005: // 播放进度
                        // Holds the position still during a drag so the thumb is not pulled back
                        // under the finger.
                        if (!isSeeking)
                            startpos = param.getInt("EVT_PLAY_PROGRESS_MS");
                        sumLength = param.getInt("EVT_PLAY_DURATION_MS");
                        // The max is reset on every progress event, so it matches the duration
                        // once the player reports it.
                        mSeekMax.setMax((int) sumLength);
                        break;

                    case 2006: // 播放结束
                        // Guards against a null player before it is used.
                        if (mVodPlayer == null) return;
                        chronometer.stop();
                        timeStop();
                        // onBackPressed removes both runnables and finishes; the finish is handled
                        // after this callback returns.
                        onBackPressed();
                        Log.e("videoView", "\u5b8c\u6210");
                        studyCourseStat();
                        // Zeroing here means the onPause that follows saves 0 for this video, and
                        // onDestroy's guard skips its own save and submit.
                        startpos = 0;
                        break;

                    case 2013: // 点播加载完成
                        // Shows a long toast only when the network type is not WIFI and the video
                        // is streamed rather than cached.
                        if (!new NetworkUtils(TXMediaPlayerActivity.this).getNetworkType().equalsIgnoreCase("WIFI") && !finalDownloadStatus.equals("\u5df2\u4e0b\u8f7d")) {
                            APP.mLongToast("\u5f53\u524d\u4e3a\u79fb\u52a8\u7f51\u7edc\uff0c\u6ce8\u610f\u6d41\u91cf\u6d88\u8017", 3000);
                        }
                        //如果已经下载完成就无所谓了

                        break;

                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });


        mSeekMax.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Runs for programmatic setProgress calls too, from posHandle and seek gestures,
                // because the from-user flag is ignored; the bar and startpos stay equal.
                startpos = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player takes seconds: releasing at 90500 ms seeks to 90 s, dropping the
                // remainder.
                mVodPlayer.seek(startpos / 1000);
                imgPause.setImageResource(R.drawable.video_pause);
                isSeeking = false;
            }
        });

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //瞬态变为全显示
                moveTime = System.currentTimeMillis();

                // Toggles the controls: one tap shows them, the next hides them along with both
                // option panels.
                if (isShowBtn) {
                    mRelaMaxShowBtn.setVisibility(View.VISIBLE);
                } else {
                    mRelaMaxShowBtn.setVisibility(View.GONE);
                    qualityLayout.setVisibility(View.GONE);
                    speedLayout.setVisibility(View.GONE);
                }
                isShowBtn = !isShowBtn;

                // Starts a hide check; with moveTime just refreshed it reposts itself for 3000 ms.
                changeHandle.sendMessage(new Message());

            }
        });
        moveTime = System.currentTimeMillis();

        // Starts the first auto-hide countdown, so the controls disappear 3 s after opening if
        // untouched.
        changeHandle.sendMessage(new Message());

        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // A horizontal seek is only previewed on the bar during the drag; the player
                    // seeks once, here, when the finger lifts.
                    case MotionEvent.ACTION_UP:
                        AudioUtil audioUtil = AudioUtil.getInstance(getBaseContext());
                        FLING_MIN_DISTANCE = 50;
                        if (fx.equals("\u5de6") || fx.equals("\u53f3")) {
                            mVodPlayer.seek(seekTarget / 1000);
                        }
                        fx = "";
                        // A tap with no move returns here and keeps the ACTION_DOWN anchor.
                        if (!isMove) return true;
                        mPosX = 0;
                        mPosY = 0;
                        mCurPosX = 0;
                        mCurPosY = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        //手势是否有效
                        isMove = true;
                        /**
                         * 全屏滑动
                         */
                        moveTime = System.currentTimeMillis();
                        // Once a direction is locked, moves can only flip it within the same axis
                        // and half, for example left-down to left-up, never from volume to
                        // brightness.
                        if (fx != "") {
                            AudioUtil audioUtil2 = AudioUtil.getInstance(getBaseContext());
                            if (mCurPosY - mPosY > 0) {
                                // A zero threshold makes the Y anchor advance on every downward
                                // move, so each event compares with the previous one.
                                FLING_MIN_DISTANCE = 0;
                                //下滑
                                if (mCurPosX < outMetrics.widthPixels / 2 && mPosX < outMetrics.widthPixels / 2) {
                                    if (fx.equals("\u5de6\u4e0a")) fx = "\u5de6\u4e0b";
                                } else if (mCurPosX > outMetrics.widthPixels / 2 && mPosX > outMetrics.widthPixels / 2) {
                                    if (fx.equals("\u53f3\u4e0a")) fx = "\u53f3\u4e0b";
                                }
                            } else if (mCurPosY - mPosY < 0) {
                                //上滑
                                if (mCurPosX < outMetrics.widthPixels / 2 && mPosX < outMetrics.widthPixels / 2) {
                                    if (fx.equals("\u5de6\u4e0b")) fx = "\u5de6\u4e0a";
                                } else if (mCurPosX > outMetrics.widthPixels / 2 && mPosX > outMetrics.widthPixels / 2) {
                                    if (fx.equals("\u53f3\u4e0b")) fx = "\u53f3\u4e0a";
                                }
                            } else {
                                //水平滑动
                                if (mCurPosX - mPosX < 0) {
                                    if (fx.equals("\u53f3")) fx = "\u5de6";
                                } else if (mCurPosX - mPosX > 0) {
                                    if (fx.equals("\u5de6")) fx = "\u53f3";
                                }
                            }
                            switch (fx) {
                                case "\u5de6\u4e0b"://减音量
                                    tempVolume -= 0.1;
                                    tempVolume = tempVolume < 0 ? 0 : tempVolume;
                                    // Volume moves in whole steps: tempVolume 5.0 reaches about 4
                                    // after ten moves and is never below 0.
                                    audioUtil2.setMediaVolume((int) tempVolume >= 0 ? (int) tempVolume : 0);
                                    break;
                                case "\u5de6\u4e0a"://加音量
                                    tempVolume += 0.1;
                                    tempVolume = tempVolume > 100 ? 100 : tempVolume;
                                    // The value is first limited to 100, then to the stream's own
                                    // maximum from AudioUtil.
                                    audioUtil2.setMediaVolume((int) tempVolume > audioUtil2.getMediaMaxVolume() ? audioUtil2.getMediaMaxVolume() : (int) tempVolume);
                                    break;
                                case "\u53f3\u4e0b"://减亮度
                                    tempBrightness -= 2;
                                    // Brightness is kept at 10 or more, so the screen never goes
                                    // fully dark.
                                    tempBrightness = tempBrightness < 10 ? 10 : tempBrightness;

                                    audioUtil2.setBrightness(getWindow(), (int) tempBrightness >= 0 ? (int) tempBrightness : 0);
                                    break;
                                case "\u53f3\u4e0a"://加亮度
                                    tempBrightness += 2;
                                    tempBrightness = tempBrightness > 255 ? 255 : tempBrightness;

                                    audioUtil2.setBrightness(getWindow(), (int) tempBrightness >= 0 ? (int) tempBrightness : 0);
                                    break;
                                case "\u5de6"://改快进
                                    float absX = Math.abs(mCurPosX - mPosX);
                                    absX = absX >= MOVE_MAX_DISTANCE ? MOVE_MAX_DISTANCE : absX;
                                    float floatLength = absX / MOVE_MAX_DISTANCE;
                                    // Seek gesture: the drag since the last anchor is capped at
                                    // MOVE_MAX_DISTANCE px, and its fraction of that cap scales
                                    // MOVE_MAX_PROGRESS. A 500 px drag gives 500 / 2500 * 60000 =
                                    // 12000 ms back from the bar's progress. The player only seeks
                                    // on ACTION_UP.
                                    startpos = (long) (mSeekMax.getProgress() - (floatLength * MOVE_MAX_PROGRESS));
                                    // The same value goes to the bar and to seekTarget; the bar
                                    // previews the jump while the finger is still down.
                                    mSeekMax.setProgress((int) startpos);
                                    seekTarget = startpos;

                                    break;
                                case "\u53f3"://改快进
                                    float absX2 = Math.abs(mCurPosX - mPosX);
                                    absX2 = absX2 >= MOVE_MAX_DISTANCE ? MOVE_MAX_DISTANCE : absX2;
                                    float floatLength2 = absX2 / MOVE_MAX_DISTANCE;
                                    // Same scaling as the left case but forward: a 500 px drag
                                    // adds 12000 ms to the bar's progress.
                                    startpos = (long) (mSeekMax.getProgress() + (floatLength2 * MOVE_MAX_PROGRESS));
                                    mSeekMax.setProgress((int) startpos);
                                    seekTarget = startpos;

                                    break;
                            }
                        } else {
                            AudioUtil audioUtil2 = AudioUtil.getInstance(getBaseContext());
                            // With no direction locked, volume restarts from the real system
                            // level, so changes made elsewhere are picked up.
                            tempVolume = audioUtil2.getMediaVolume();
                            // Vertical drags are tested first, and a vertical lock also needs both
                            // points in the same half; at 60 px down on the left half, 60 > 50
                            // picks the left-half downward tag, which lowers volume.
                            if (mCurPosY - mPosY > 0 && Math.abs(mCurPosY - mPosY) > FLING_MIN_DISTANCE) {
                                FLING_MIN_DISTANCE = 5;
                                //下滑
                                if (mCurPosX < outMetrics.widthPixels / 2 && mPosX < outMetrics.widthPixels / 2) {
                                    fx = "\u5de6\u4e0b";
                                } else if (mCurPosX > outMetrics.widthPixels / 2 && mPosX > outMetrics.widthPixels / 2) {
                                    fx = "\u53f3\u4e0b";
                                }
                            } else if (mCurPosY - mPosY < 0 && Math.abs(mCurPosY - mPosY) > FLING_MIN_DISTANCE) {
                                FLING_MIN_DISTANCE = 5;
                                //上滑
                                if (mCurPosX < outMetrics.widthPixels / 2 && mPosX < outMetrics.widthPixels / 2) {
                                    fx = "\u5de6\u4e0a";
                                } else if (mCurPosX > outMetrics.widthPixels / 2 && mPosX > outMetrics.widthPixels / 2) {
                                    fx = "\u53f3\u4e0a";
                                }
                            } else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > FLING_MIN_DISTANCE) {
                                FLING_MIN_DISTANCE = 5;
                                fx = "\u5de6";
                            } else if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > FLING_MIN_DISTANCE) {
                                FLING_MIN_DISTANCE = 5;
                                fx = "\u53f3";
                            }

                        }

                        // The anchor moves only past the threshold, so a 3 px move with a 5 px
                        // threshold is added to the next one.
                        if (Math.abs(mCurPosX - mPosX) > FLING_MIN_DISTANCE) {
                            mPosX = event.getX();
                        }
                        if (Math.abs(mCurPosY - mPosY) > FLING_MIN_DISTANCE) {
                            mPosY = event.getY();
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // A new touch sets the anchor, shows the controls and restarts the 3 s
                        // hide timer.
                        mPosX = event.getX();
                        mPosY = event.getY();
                        isMove = false;
                        moveTime = System.currentTimeMillis();

                        mRelaMaxShowBtn.setVisibility(View.VISIBLE);

                        changeHandle.sendMessage(new Message());

                        break;
                }

                // Consuming ACTION_DOWN is what makes the view receive the ACTION_MOVE and
                // ACTION_UP events of the same gesture.
                return true;
            }
        });
    }

    /**
     * Window brightness as a float from 0 to 1; a negative value makes the window follow the
     * system setting.
     */
    public void setBrightness(float brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightness;
        getWindow().setAttributes(lp);
    }

    //时长计算
    String getStrTime(long millis) {
        long seconds = millis / 1000;
        if (seconds / 60 < 10) {
            if (seconds % 60 < 10) {
                return "0" + (seconds / 60) + ":" + "0" + seconds % 60;
            }
            return "0" + (seconds / 60) + ":" + seconds % 60;
        }
        if (seconds % 60 < 10) {
            return (seconds / 60) + ":" + "0" + seconds % 60;
        }
        return (seconds / 60) + ":" + seconds % 60;
    }

    /**
     * video_progress goes to startpos; since onResume runs right after onCreate, a positive value
     * makes it restart playback at that point.
     */
    private void parseIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        video_path = extras.getString("video_path");
        video_name = extras.getString("video_name");
        video_id = extras.getInt("video_id");
        video_time = intent.getIntExtra("video_time", 0);
        startpos = extras.getInt("video_progress");
        timeLength = intent.getIntExtra("timeLength", 0);
        hasQuality = intent.getBooleanExtra("hasQuality", false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        // The position is saved in milliseconds with a synchronous commit, before the player stops
        // and the record is submitted.
        Log.e("videoView", "\u5f53\u524d\u4f4d\u7f6e\uff1a" + startpos);
        Log.e("videoView", "\u5f00\u59cb\u8fdb\u5165\u540e\u53f0");
        APP.shared.edit().putInt(VIDEO_KEY + video_id, (int) startpos).commit();
        // Stops counting before studyCourseStat, so the submitted seconds end at the moment of
        // pausing.
        timeStop();

        //立即提交学习记录
        studyCourseStat();

        super.onPause();

        mSreenOrientationListener.disable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a known position restarts playback: seek and start, then rePlay stops and starts
        // again at the quality URL and seeks to startpos.
        if (startpos > 0) {
            timeStart();

            mVodPlayer.seek(startpos / 1000);
            mVodPlayer.startVodPlay(video_path);
            ctrl = 1;

            replayHandler.postDelayed(rePlay, 0);
            progressHandler.removeCallbacks(posHandle);
            progressHandler.post(posHandle);

            setQualityImg(hasQuality, nowQuality);
            setSpeedImg(speed);
        }

        mSreenOrientationListener.enable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and its view; the save below runs only if the position was not
        // zeroed by the play-end event.
        mVodPlayer.stopPlay(true);
        videoView.onDestroy();
        if (startpos > 0) {
            APP.shared.edit().putInt(VIDEO_KEY + video_id, (int) startpos).commit();
            studyCourseStat();
        }

    }

    /**
     * Seconds counted by updateThread since the last submit; studyCourseStat resets it, and a
     * failed request adds the seconds back.
     */
    private long currentSecond = 0; //已播放秒数

    /**
     * Does nothing without counted seconds. With APP.isRememberTime "1" it sends the position in
     * minutes, rounded up: 125000 ms gives 2.08, then 3; otherwise counted seconds in minutes,
     * rounded up: 61 gives 2.
     */
    private void studyCourseStat() {
        if (currentSecond <= 0) return;

        // 记忆播放，记录实际播放时间
        Double timeUsed;

        // 记忆播放
        if ("1".equals(APP.isRememberTime)) {
            // 记录播放到的进度（分钟）
            timeUsed = (startpos + 0d) / 1000.0 / 60;
            timeUsed = Math.ceil(timeUsed);
        } else {

            timeUsed = (currentSecond + 0d) / 60;
            timeUsed = Math.ceil(timeUsed);

        }
        // The count is taken and zeroed before the async request, so a second call while the first
        // is pending does not send the same seconds twice.
        long counted = currentSecond;
        currentSecond = 0;
        Log.e("video_id", video_id + "----------------" + currentSecond);

        // 提交课件学习记录
        int intTimeUsed = timeUsed.intValue();
        Log.e("video_id", video_id + "  " + APP.userInfo.getBody().getUser().getMobile() + "  " + intTimeUsed + "  " + intTimeUsed + "   " + chronometer.getText());
        // Runs the request on a new thread and delivers the result on the main thread, where the
        // static record field and currentSecond are touched.
        APP.apiService.getCourseRecord(video_id, APP.token(), 0, timeLength + "", intTimeUsed + "")
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        // Only a successful submit clears School_Online_DetailsAty.studyRecord.
                        // On an error the counted seconds are restored, so the next submit carries
                        // them.
                        School_Online_DetailsAty.studyRecord = null;
                        Log.e("studyCourseStat", "\u8bb0\u5f55\u6210\u529f");
                    }

                    @Override
                    protected void _onError(String msg) {
                        currentSecond += counted;
                    }
                });
    }

    /**
     * Taken from the intent and sent as a string unchanged with each study record.
     */
    private int timeLength;

    @Override
    public void onBackPressed() {
        progressHandler.removeCallbacks(posHandle);
        handler.removeCallbacks(updateThread);
        super.onBackPressed();

    }

    boolean isMove = false;


    // 无操作3秒后隐藏控制栏
    Handler changeHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long currentTime = System.currentTimeMillis();
            // idleOverrun is negative until 3 s after the last touch or control use. The handler reposts
            // itself for the remaining time and hides the controls only when idle, with no panel
            // open and no seek-bar drag.
            long idleOverrun = moveTime + 3000;
            idleOverrun = currentTime - idleOverrun;
            L.e("\u5dee\u503c\u65f6\u95f4\uff1a" + idleOverrun + "-----ABS:" + Math.abs(idleOverrun));
            if (idleOverrun < 0 || speedLayoutIsShow || isSeeking) {
                // Reposts for the time still left: touched 1000 ms ago gives idleOverrun -2000 and
                // a recheck in 2000 ms.
                changeHandle.sendMessageDelayed(new Message(), Math.abs(idleOverrun));
            } else {
                // Hiding flips isShowBtn so the next tap on videoLayout shows the controls again.
                isShowBtn = true;
                mRelaMaxShowBtn.setVisibility(View.GONE);
                qualityLayout.setVisibility(View.GONE);
                speedLayout.setVisibility(View.GONE);
            }
        }
    };

    /*
    * 设置进度
    * */
    Handler progressHandler = new Handler();
    /**
     * Pushes startpos to the bar unless the user is dragging, updates the time label once the
     * position is positive, and reposts itself every 1000 / speed ms.
     */
    Runnable posHandle = new Runnable() {
        @Override
        public void run() {
            if (!isSeeking) {
                mSeekMax.setProgress((int) startpos);
            }
            if (startpos > 0) {
                ctrl = 1;
                videoTime.setText(getStrTime(startpos) + "/" + getStrTime(sumLength));
            }
            progressHandler.postDelayed(posHandle, (long) (1000 / speed));
        }
    };

    long currentPosition = 0;

    /**
     * ButterKnife routes every listed id here; the back button and the seek bar have their own
     * listeners in onCreate.
     */
    @OnClick({R.id.img_pause, R.id.img_quality, R.id.speed_now, R.id.speed_2_0
            , R.id.speed_1_75, R.id.speed_1_5, R.id.speed_1_25, R.id.speed_1_0
            , R.id.quality_high, R.id.quality_medium, R.id.quality_low})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_pause:
                // Pausing also stops the second counter and the bar refresh, so paused time is not
                // counted; resuming restarts both.
                if (mVodPlayer.isPlaying()) {
                    imgPause.setImageResource(R.drawable.video_play);
                    mVodPlayer.pause();
                    handler.removeCallbacks(updateThread);
                    progressHandler.removeCallbacks(posHandle);
                } else {
                    imgPause.setImageResource(R.drawable.video_pause);
                    mVodPlayer.resume();
                    handler.post(updateThread);
                    progressHandler.post(posHandle);
                }
                moveTime = System.currentTimeMillis();
                break;
            case R.id.img_quality:
                // The quality panel opens only when the video has quality variants; opening it
                // closes the speed panel, and both share the speedLayoutIsShow flag.
                if (hasQuality) {
                    if (qualityLayout.getVisibility() == View.VISIBLE) {
                        qualityLayout.setVisibility(View.GONE);
                        speedLayoutIsShow = false;
                    } else {
                        speedLayout.setVisibility(View.GONE);
                        qualityLayout.setVisibility(View.VISIBLE);
                        speedLayoutIsShow = true;
                    }
                }
                break;
            // Switching quality saves the position, restarts at the .f30 URL through rePlay and
            // resets speed to 1.0, which the play-start event then applies to the player.
            case R.id.quality_high:
                imgQuality.setImageResource(R.drawable.video_gao);
                nowQuality = 3;
                currentPosition = startpos;

                APP.shared.edit().putInt(VIDEO_KEY + video_id, (int) startpos).commit();
                progressHandler.removeCallbacks(posHandle);
                replayHandler.postDelayed(rePlay, 0);
                progressHandler.post(posHandle);

                qualityLayout.setVisibility(View.GONE);
                speedLayoutIsShow = false;
                speed_now.setImageResource(R.drawable.speed1_0);
                speed = 1.0f;
                break;

            case R.id.quality_medium:
                imgQuality.setImageResource(R.drawable.video_biao);
                nowQuality = 2;
                currentPosition = startpos;

                APP.shared.edit().putInt(VIDEO_KEY + video_id, (int) startpos).commit();
                progressHandler.removeCallbacks(posHandle);
                replayHandler.postDelayed(rePlay, 0);
                progressHandler.post(posHandle);

                qualityLayout.setVisibility(View.GONE);
                speedLayoutIsShow = false;
                speed_now.setImageResource(R.drawable.speed1_0);
                speed = 1.0f;
                break;

            case R.id.quality_low:
                imgQuality.setImageResource(R.drawable.video_liu);
                nowQuality = 1;
                currentPosition = startpos;

                APP.shared.edit().putInt(VIDEO_KEY + video_id, (int) startpos).commit();
                progressHandler.removeCallbacks(posHandle);
                replayHandler.postDelayed(rePlay, 0);
                progressHandler.post(posHandle);

                qualityLayout.setVisibility(View.GONE);
                speedLayoutIsShow = false;
                speed_now.setImageResource(R.drawable.speed1_0);
                speed = 1.0f;
                break;
            case R.id.speed_now:
                // Opening the speed panel closes the quality panel, so at most one is visible.
                if (speedLayout.getVisibility() == View.VISIBLE) {
                    speedLayout.setVisibility(View.GONE);
                    speedLayoutIsShow = false;
                } else {
                    qualityLayout.setVisibility(View.GONE);
                    speedLayout.setVisibility(View.VISIBLE);
                    speedLayoutIsShow = true;
                }
                break;
            case R.id.speed_1_0:
                // Each rate button applies the rate at once, keeps it in the static speed for
                // later restarts, and refreshes the hide timer.
                speed_now.setImageResource(R.drawable.speed1_0);
                mVodPlayer.setRate(1.0f);
                speed = 1.0f;
                speedLayout.setVisibility(View.GONE);

                moveTime = System.currentTimeMillis();
                speedLayoutIsShow = false;
                break;
            case R.id.speed_1_25:
                speed_now.setImageResource(R.drawable.speed1_25);
                mVodPlayer.setRate(1.25f);
                speed = 1.25f;
                speedLayout.setVisibility(View.GONE);

                moveTime = System.currentTimeMillis();
                speedLayoutIsShow = false;
                break;
            case R.id.speed_1_5:
                speed_now.setImageResource(R.drawable.speed1_5);
                mVodPlayer.setRate(1.5f);
                speed = 1.5f;
                speedLayout.setVisibility(View.GONE);

                moveTime = System.currentTimeMillis();
                speedLayoutIsShow = false;
                break;
            case R.id.speed_1_75:
                speed_now.setImageResource(R.drawable.speed1_75);
                mVodPlayer.setRate(1.75f);
                speed = 1.75f;
                speedLayout.setVisibility(View.GONE);

                moveTime = System.currentTimeMillis();
                speedLayoutIsShow = false;
                break;
            case R.id.speed_2_0:
                speed_now.setImageResource(R.drawable.speed2_0);
                mVodPlayer.setRate(2.0f);
                speed = 2.0f;
                speedLayout.setVisibility(View.GONE);

                moveTime = System.currentTimeMillis();
                speedLayoutIsShow = false;
                break;

        }
    }


    /*
     *
     * 根据清晰度计算对应的URL地址
     * 
     * @param url
     *            视频地址
     * @return 对应清晰度的地址
     */
    String getQualityByUrl(String url, int quality) {
        switch (quality) {
            case 1:
                url = url.replace(".f20.mp4", ".f10.mp4").replace(".f30.mp4", ".f10.mp4");
                break;
            case 2:
                url = url.replace(".f10.mp4", ".f20.mp4").replace(".f30.mp4", ".f20.mp4");
                break;
            case 3:
                url = url.replace(".f10.mp4", ".f30.mp4").replace(".f20.mp4", ".f30.mp4");
                break;
        }
        return url;
    }

    Handler replayHandler = new Handler();
    /**
     * Used on quality switches and by onResume; posting it lets the current click or lifecycle
     * callback finish before the player restarts.
     */
    Runnable rePlay = new Runnable() {
        @Override
        public void run() {
            mVodPlayer.stopPlay(true);
            mVodPlayer.startVodPlay(getQualityByUrl(video_path, nowQuality));
            // The player may drop a seek made before startVodPlay, so the restart (quality switch
            // or resume) seeks after it, to the position reached.
            mVodPlayer.seek(startpos / 1000);
            // Counts the restart as activity, so the controls stay up 3 s more.
            moveTime = System.currentTimeMillis();
        }
    };

    /**
     * 通过hasQuality、quality隐藏图标 - 初始化
     */
    private void setQualityImg(boolean hasQuality, int quality) {
        /*视频支持标清*/
        if (!hasQuality) {
            imgQuality.setImageResource(R.drawable.video_biao);
        } else {
            if (quality == 3) {
                imgQuality.setImageResource(R.drawable.video_gao);
            } else if (quality == 2) {
                imgQuality.setImageResource(R.drawable.video_biao);
            } else {
                imgQuality.setImageResource(R.drawable.video_liu);
            }
        }
    }

    private void setSpeedImg(float speed) {
        // Exact float comparison works because speed is only ever set from these five literals;
        // any other value leaves the icon unchanged.
        if (speed == 1.0f) {
            speed_now.setImageResource(R.drawable.speed1_0);
        } else if (speed == 1.25f) {
            speed_now.setImageResource(R.drawable.speed1_25);
        } else if (speed == 1.5f) {
            speed_now.setImageResource(R.drawable.speed1_5);
        } else if (speed == 1.75f) {
            speed_now.setImageResource(R.drawable.speed1_75);
        } else if (speed == 2.0f) {
            speed_now.setImageResource(R.drawable.speed2_0);
        }
    }

    public SreenOrientationListener mSreenOrientationListener;
    class SreenOrientationListener extends OrientationEventListener {

        public SreenOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            if (orientation > 350 || orientation < 10) { // 0度
                orientation = 0;
                Log.i("orientation", "orientation" + orientation);
            } else if (orientation > 80 && orientation < 100) { // 90度
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                Log.i("orientation", "orientation" + orientation);
            } else if (orientation > 170 && orientation < 190) { // 180度
                orientation = 180;
                Log.i("orientation", "orientation" + orientation);
            } else if (orientation > 260 && orientation < 280) { // 270度
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                Log.i("orientation", "orientation" + orientation);
            } else {
                return;
            }
        }
    }
}
