/*
 * Robolectric tests of the base activity classes. Two small subclasses give BaseActivity a title
 * bar and BaseFragmentActivity a fragment container. Each test builds a fresh activity, drives it
 * through the probe or direct calls, and checks the title, back handling, result delivery,
 * fragment switching and the fullscreen flags.
 */
package com.garraro.Jbase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garraro.Jutils.SysUtils;
import com.garraro.Jview.JtitleView;
import com.garraro.Jview.JtitleViewProbe;
import com.garraro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Uses a JtitleView with id R.id.title as its whole content; the tests reach that bar as
     * activity.title and read this title from its center.
     */
    public static class TitleActivity extends BaseActivity<BaseModel> {
        /**
         * Counts how often onResult runs.
         */
        int results = 0;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            JtitleView bar = new JtitleView(this);
            bar.setId(R.id.title);
            setContentView(bar);
            setTitle("课程");
        }

        @Override
        protected void init() {
        }

        @Override
        protected void onResult(int requestCode, Intent data) {
            results++;
        }
    }

    public static class TabsActivity extends BaseFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The frame reuses R.id.title only as the container id that the fragment test passes
            // in.
            frame.setId(R.id.title);
            setContentView(frame);
        }

        @Override
        protected void init() {
        }

        @Override
        protected void onResult(int requestCode, Intent data) {
        }
    }

    @Test
    public void titleBarShowsTheTitleAndItsBackFinishes() {
        // setup() takes the activity through create, start and resume, so onCreate has built the
        // bar before it is read.
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        assertEquals("课程", JtitleViewProbe.centerText(activity.title));
        JtitleViewProbe.clickBack(activity.title);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backListenerTakesTheBackClickAndKey() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        int[] backs = {0};
        // Once a back listener is registered, it takes both the title's back click and the back
        // key: the count reaches 2 and the activity keeps running.
        activity.setOnBackListener(() -> backs[0]++);
        JtitleViewProbe.clickBack(activity.title);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, backs[0]);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyResultCode999ReachesOnResult() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        // Only the result code differs between the two calls. The request code is 3 in both, and
        // the first call also passes a null intent.
        activity.onActivityResult(3, -1, null);
        assertEquals(0, activity.results);
        activity.onActivityResult(3, 999, new Intent());
        assertEquals(1, activity.results);
    }

    @Test
    public void showFragmentLeavesOnlyTheChosenOneVisible() {
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Fragment first = new Fragment(), second = new Fragment();
        activity.addAllFragment(R.id.title, first, second);
        activity.showFragment(1);
        // Fragment transactions commit asynchronously, so the pending ones are run before the
        // hidden state is checked.
        activity.FramManager.executePendingTransactions();
        assertTrue(first.isHidden());
        assertFalse(second.isHidden());
        activity.showFragment(0);
        activity.FramManager.executePendingTransactions();
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());
        // Putting a new fragment at index 0 takes the old one out of the manager, so first is no
        // longer added.
        activity.setFragment(R.id.title, 0, new Fragment());
        activity.FramManager.executePendingTransactions();
        assertFalse(first.isAdded());
    }

    @Test
    public void fullscreenSetsAndClearsTheWindowFlags() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        SysUtils.setFullscreen(activity, true);
        int flags = activity.getWindow().getAttributes().flags;
        // Masks out just the two flags so that other window flags don't affect the comparison.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS));
        SysUtils.setFullscreen(activity, false);
        // Turning fullscreen off must leave every bit of this mask clear.
        assertEquals(0, activity.getWindow().getAttributes().flags & 1536);
    }
}
