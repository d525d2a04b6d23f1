package com.obdevo.app.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.ServerTest;
import com.obdevo.app.database.VideoDb;
import com.obdevo.app.ui.bean.studyCourseResult;
import com.obdevo.app.utils.FileIoUtils;
import com.obdevo.app.utils.MD5Utils;
import com.obdevo.stub.Server;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player counts idle time by System.currentTimeMillis: instrumenting its package puts that on the looper's clock. */
@Config(instrumentedPackages = "com.obdevo.app.ui.activity")
public class CourseTest extends ServerTest {
    static final String[] VIDEOS = {"1.1 细胞的基本功能", "1.2 血液", "2.1 细胞和组织的适应"};
    ActivityController<School_Online_DetailsAty> details;

    @Before
    public void openCourse() {
        // speed is static, so a rate picked in one test would otherwise carry into the next.
        TXMediaPlayerActivity.speed = 1.0f;
        // Removes every download row, so each test starts with nothing marked downloaded.
        DataSupport.deleteAll(VideoDb.class);
        details = Robolectric.buildActivity(School_Online_DetailsAty.class, new Intent().putExtra("CourseID", 1)).setup();
        // idle(0) runs only the tasks already due, such as the course reply posted while the
        // activity was set up.
        idle(0);
    }

    static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(View v) {
        v.performClick();
        idle(0);
    }

    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Gives up after 500 rounds. Each round is 10 ms of real sleep, so background threads such
        // as the player or a download can progress, plus 10 ms of looper time, so whatever they
        // posted is delivered. That is about 5 s of each; the assertTrue after the loop fails the
        // test if the condition never held.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(cond.getAsBoolean());
    }

    View find(int id) {
        return details.get().findViewById(id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    View row(int list, int i) {
        RecyclerView rv = (RecyclerView) find(list);
        // An unmeasured RecyclerView has no children, so getChildAt would return null. The 4000 px
        // height binds every row of these short lists, and because nothing is scrolled, child
        // index i equals adapter position i.
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.getChildAt(i);
    }

    /** Taps a video row and starts the player with the Intent the tap sent. */
    ActivityController<TXMediaPlayerActivity> play(int row) throws InterruptedException {
        click(row(R.id.rv_online_video, row));
        Intent intent = shadowOf(details.get()).getNextStartedActivity();
        // Pausing the details screen matches it going behind the player, so its resume later runs
        // its own refresh path.
        details.pause();
        ActivityController<TXMediaPlayerActivity> player = Robolectric.buildActivity(TXMediaPlayerActivity.class, intent).setup();
        waitFor(() -> player.get().mSeekMax.getMax() > 100); // SeekBar's default max is 100
        // One more second of looper time passes before the test acts on the player.
        idle(1000);
        return player;
    }

    static File cached(String name) {
        // Same place the tests expect a download to land: the movies cache directory, named by the
        // MD5 of the video name plus .mp4.
        return new File(FileIoUtils.getDiskCacheDir(APP.app, "movies"), MD5Utils.getMd5(name) + ".mp4");
    }

    @Test
    public void showsChaptersVideosAndStudyRecord() {
        assertEquals("临床医学综合精讲", text(details.get().getWindow().getDecorView(), R.id.tv_course_name));
        // The list mixes chapter headers and videos: position 0 is a chapter title, position 2 the
        // second video and position 4 a video two minutes long, five rows in all.
        assertEquals("第一章 生理学", text(row(R.id.rv_online_video, 0), R.id.item_title));
        assertEquals(VIDEOS[1], text(row(R.id.rv_online_video, 2), R.id.tv_name));
        assertEquals("2分钟", text(row(R.id.rv_online_video, 4), R.id.tv_time));
        assertEquals(5, ((RecyclerView) find(R.id.rv_online_video)).getAdapter().getItemCount());

        click(find(R.id.tv_tab_record));
        // The record tab shows its fragment and hides the video fragment, so both fragments still
        // exist.
        assertTrue(details.get().recordFragment.isVisible() && details.get().videoFragment.isHidden());
        assertEquals("0.12", text(find(R.id.fl_content), R.id.tvVideototalCnt));
        assertEquals("2", text(find(R.id.fl_content), R.id.tvTextTotalCnt));
        assertEquals(7, ((RecyclerView) find(R.id.recycler)).getAdapter().getItemCount());
        assertEquals("文档已学0%", text(row(R.id.recycler, 3), R.id.tvStudyBFB));
        assertEquals("0/3分钟", text(row(R.id.recycler, 2), R.id.tvTotalTime));
    }

    /** A row reused for a section with no record shows no progress; a new view shows the kept record; a reply after the
     *  view is gone goes nowhere. */
    @Test
    public void theRecordRebindsRowsAndOutlivesItsView() {
        call(APP.apiService.getCourseRecord(11, APP.token(), 0, "120", "2"));
        School_Online_DetailsAty.studyRecord = null;
        click(find(R.id.tv_tab_record));
        RecyclerView rv = (RecyclerView) find(R.id.recycler);
        RecyclerView.ViewHolder h = rv.getChildViewHolder(row(R.id.recycler, 1));
        assertEquals(100, ((ProgressBar) h.itemView.findViewById(R.id.tvJDBFB)).getProgress());
        // Binding the same holder to position 2, a section with no record, must bring the bar down
        // to 0 rather than keep the 100 from the earlier bind.
        rv.getAdapter().bindViewHolder(h, 2);
        assertEquals(0, ((ProgressBar) h.itemView.findViewById(R.id.tvJDBFB)).getProgress());

        School_Online_DetailsAty aty = details.get();
        // Detaching and reattaching destroys the fragment's view and builds a new one, which must
        // still show the totals of the kept record.
        aty.detachFragment(aty.recordFragment);
        idle(0);
        aty.getTransaction().attach(aty.recordFragment).commit();
        idle(0);
        click(find(R.id.tv_tab_record));
        assertEquals("0.12", text(find(R.id.fl_content), R.id.tvVideototalCnt));

        // The TestScheduler holds the record request until triggerActions, so its reply arrives
        // after the fragment's view was detached; no toast means the reply was dropped without an
        // error.
        TestScheduler later = new TestScheduler();
        RxJavaHooks.setOnNewThreadScheduler(s -> later);
        School_Online_DetailsAty.studyRecord = null;
        click(find(R.id.tv_tab_record));
        aty.detachFragment(aty.recordFragment);
        idle(0);
        later.triggerActions();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playsFromSavedPositionWithControlsAndReportsPosition() throws Exception {
        // "1" turns remembered positions on; VIDEO_KEY_11 stores a position of 30000 ms for
        // section 11, the video in row 1.
        APP.isRememberTime = "1";
        APP.shared.edit().putInt("VIDEO_KEY_11", 30000).commit();
        ActivityController<TXMediaPlayerActivity> c = play(1);
        TXMediaPlayerActivity p = c.get();
        assertTrue(p.getIntent().getStringExtra("video_path").endsWith("video/11.f30.mp4"));
        // Playback starts at the saved 30000 ms; the window up to 33000 leaves room for the second
        // idled in play and for loading.
        assertTrue(p.mSeekMax.getProgress() >= 30000 && p.mSeekMax.getProgress() < 33000);
        // The bar's maximum is the stream's length in ms: 120000 is two minutes.
        assertEquals(120000, p.mSeekMax.getMax());

        click(p.imgPause);
        assertFalse(p.mVodPlayer.isPlaying());
        int paused = p.mSeekMax.getProgress();
        // While paused, 3 s of looper time must leave the bar where it was.
        idle(3000);
        assertEquals(paused, p.mSeekMax.getProgress());
        click(p.imgPause);
        assertTrue(p.mVodPlayer.isPlaying());

        // The list ends with 1.0, so the steps after this loop play at normal speed.
        View[] speeds = {p.speed_1_25, p.speed_1_5, p.speed_1_75, p.speed_2_0, p.speed_1_0};
        float[] rates = {1.25f, 1.5f, 1.75f, 2.0f, 1.0f};
        for (int i = 0; i < speeds.length; i++) {
            click(p.speed_now);
            assertEquals(View.VISIBLE, p.speedLayout.getVisibility());
            click(speeds[i]);
            assertEquals(rates[i], TXMediaPlayerActivity.speed, 0);
            assertEquals(View.GONE, p.speedLayout.getVisibility());
            // At 2.0, 4000 ms of looper time should move the bar by about 8000 ms; the bounds of
            // 7000 and 9000 leave room for update timing.
            if (rates[i] == 2.0f) {
                int before = p.mSeekMax.getProgress();
                idle(4000);
                int moved = p.mSeekMax.getProgress() - before;
                assertTrue("moved " + moved, moved > 7000 && moved < 9000);
            }
        }

        click(p.imgQuality);
        assertEquals(View.VISIBLE, p.qualityLayout.getVisibility());
        click(p.qualityLow);
        assertEquals(1, p.nowQuality);
        assertEquals(View.GONE, p.qualityLayout.getVisibility());
        // getQualityByUrl replaces the fNN suffix whatever it was: quality 1 gives f10, 2 gives
        // f20 and 3 gives f30.
        assertEquals("a/v.f10.mp4", p.getQualityByUrl("a/v.f20.mp4", 1));
        assertEquals("a/v.f20.mp4", p.getQualityByUrl("a/v.f30.mp4", 2));
        assertEquals("a/v.f30.mp4", p.getQualityByUrl("a/v.f10.mp4", 3));
        int before = p.mSeekMax.getProgress();
        // Switching to low quality restarts the stream; the bar moving more than 500 ms beyond its
        // value at this point shows playback went on.
        waitFor(() -> p.mSeekMax.getProgress() > before + 500);

        // The listener is called around setProgress the way a drag would call it, so the seek is
        // made only when tracking stops.
        SeekBar.OnSeekBarChangeListener bar = shadowOf(p.mSeekMax).getOnSeekBarChangeListener();
        bar.onStartTrackingTouch(p.mSeekMax);
        p.mSeekMax.setProgress(90000);
        bar.onStopTrackingTouch(p.mSeekMax);
        idle(1000);
        assertTrue(p.mSeekMax.getProgress() >= 90000 && p.mSeekMax.getProgress() < 92000);

        // Controls hide on their own after a delay. They are gone 3.5 s after the seek. A tap on
        // the video shows them again; they are still there 2 s later and gone after 1.5 s more, so
        // the delay lies between 2 s and 3.5 s.
        idle(3500);
        assertEquals(View.GONE, p.mRelaMaxShowBtn.getVisibility());
        click(p.videoLayout);
        assertEquals(View.VISIBLE, p.mRelaMaxShowBtn.getVisibility());
        idle(2000);
        assertEquals(View.VISIBLE, p.mRelaMaxShowBtn.getVisibility());
        idle(1500);
        assertEquals(View.GONE, p.mRelaMaxShowBtn.getVisibility());

        // On the app's own threads the details screen resumes with its record before the player's report clears it.
        School_Online_DetailsAty.studyRecord = call(APP.apiService.getCourseRecordResult(APP.token(), "1"));
        // From here on requests run on real threads, so the results of the back press are awaited
        // with waitFor instead of arriving at once.
        resetRx();
        details.resume();
        p.mMaxBack.performClick();
        assertTrue(p.isFinishing());
        // A null studyRecord shows the player's report cleared the kept record, so opening the tab
        // fetches the updated one.
        waitFor(() -> School_Online_DetailsAty.studyRecord == null);
        click(find(R.id.tv_tab_record));
        waitFor(() -> "0.03".equals(text(find(R.id.fl_content), R.id.tvVideoStudyCnt)));
        // Row 1's section now counts as fully watched: its two minutes out of two.
        assertEquals("视频已学100%", text(row(R.id.recycler, 1), R.id.tvStudyBFB));
        assertEquals("2/2分钟", text(row(R.id.recycler, 1), R.id.tvTotalTime));
    }

    @Test
    public void reportsSecondsPlayedOnceAcrossQualitySwitchAndResumesAtSavedPosition() throws Exception {
        // "0" turns remembered positions off, so play starts from the beginning.
        APP.isRememberTime = "0";
        ActivityController<TXMediaPlayerActivity> c = play(2);
        TXMediaPlayerActivity p = c.get();
        // A quality switch restarts the stream without blocking the main thread, and its start event adds no
        // second counter: some 40 s are played, 1 minute (2 if counted twice).
        long t = System.currentTimeMillis();
        click(p.qualityLow);
        // Measured in real time, not looper time: the click must return in under 1.5 s, proving
        // the restart does not block the main thread.
        assertTrue(System.currentTimeMillis() - t < 1500);
        idle(35000);
        SeekBar.OnSeekBarChangeListener bar = shadowOf(p.mSeekMax).getOnSeekBarChangeListener();
        bar.onStartTrackingTouch(p.mSeekMax);
        // Seeks to 150000 ms; 5 s more of playback then passes before pause stores the position.
        p.mSeekMax.setProgress(150000);
        bar.onStopTrackingTouch(p.mSeekMax);
        idle(5000);
        c.pause();
        // Pausing stores the position under VIDEO_KEY_12 for the video in row 2 and reports the
        // time played.
        int saved = APP.shared.getInt("VIDEO_KEY_12", 0);
        assertTrue(saved >= 150000);
        studyCourseResult r = call(APP.apiService.getCourseRecordResult(APP.token(), "1"));
        // The first study entry is section 12 with 1.0 minute, the count for some 40 s played
        // once.
        assertEquals(12, r.getCourseStudyList().get(0).getSectionId());
        assertEquals(1.0, r.getCourseStudyList().get(0).getMsgLength2(), 0);
        // Back on screen, the bar moves on from where playback was left.
        c.resume();
        // After resume the bar must pass the stored position by more than a second, showing
        // playback carried on from it.
        waitFor(() -> p.mSeekMax.getProgress() > saved + 1000);
    }

    @Test
    public void downloadAllPlaysLocallyAndDeleteAllRemoves() throws Exception {
        click(find(R.id.tv_allDown));
        assertEquals("全部视频已下载", ShadowToast.getTextOfLatestToast());
        // Rows 1, 2 and 4 are the three videos; rows 0 and 3 are chapter headers.
        for (int i : new int[]{1, 2, 4}) assertEquals("已下载", text(row(R.id.rv_online_video, i), R.id.tv_status));

        server.stop();
        server = Server.start(0);
        assertEquals(120000, play(4).get().mSeekMax.getMax());

        click(find(R.id.tv_allDelete));
        assertEquals("已删除全部下载", ShadowToast.getTextOfLatestToast());
        for (String name : VIDEOS) assertFalse(cached(name).exists());
        assertEquals(0, DataSupport.where("downloadstatus = ?", "3").find(VideoDb.class).size());
        // After deletion the status label of a video row is empty again.
        assertEquals("", text(row(R.id.rv_online_video, 4), R.id.tv_status));
    }

    @Test
    public void failedDownloadStoresNothing() {
        // Nothing listens on port 1, so the first download fails at once; the toast names
        // VIDEOS[0], and neither a file nor a finished row may remain.
        APP.picUrl = "http://127.0.0.1:1/";
        click(find(R.id.tv_allDown));
        assertEquals(VIDEOS[0] + "下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(cached(VIDEOS[0]).exists());
        assertEquals(0, DataSupport.where("downloadstatus = ?", "3").find(VideoDb.class).size());
    }

    @Test
    public void unknownCourseShowsServerMessage() {
        Robolectric.buildActivity(School_Online_DetailsAty.class, new Intent().putExtra("CourseID", 99)).setup();
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }
}
