/*
 * Robolectric tests of the view library's builders, title bar and image pager. The builders write
 * shared static style that JtitleView.start() and BaseActivity read, so an @After step resets it.
 * The pager tests drive autoplay by advancing the main looper.
 */
package com.garraro.Jview;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garraro.Jbase.BaseActivity;
import com.garraro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JviewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetStyle() {
        // Static style outlives each test; without this reset, a right text or colour set here
        // would leak into later tests.
        JtitleView.titleColor = -1;
        JtitleView.showRightTv = false;
    }

    @Test
    public void buildersReachTheTitleStyleAndTheAppColour() {
        // With no title colour set, the bar's background takes BaseActivity.APPcolor, which the
        // next line fills.
        JtitleView.titleColor = -1;
        J.BuilderBaseAty().setTATUScolor("#FF123456").build();
        assertEquals(0xFF123456, BaseActivity.APPcolor);
        J.BuilderTitleView().setCenterData(21, Color.RED).setRightTxtData("保存", 14, Color.GREEN)
                .setShow(false, true, true, false).build();
        JtitleView view = new JtitleView(app);
        view.setTitle("标题").start();
        // getTextSize is in pixels; dividing by scaledDensity turns it back into the 21 passed to
        // setCenterData.
        assertEquals(21f, view.centerTv.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(Color.RED, view.centerTv.getCurrentTextColor());
        assertEquals("保存", view.rightTv.getText().toString());
        assertEquals(android.view.View.VISIBLE, view.rightTv.getVisibility());
        assertEquals(0xFF123456, ((ColorDrawable) view.getBackground()).getColor());
        // No build() is called here, yet the next start() on the existing view shows the new
        // colour, so start reads the style each time it runs.
        J.BuilderTitleView().setTitleColor(Color.BLUE);
        view.start();
        assertEquals(Color.BLUE, ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void pagerShowsPagesAndDotsAndAutoplaysAStep() {
        JviewPager pager = new JviewPager(app);
        List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) pages.add(new ImageView(app));
        pager.setPagerImages(pages).setPagerForever(false).setPagerMove(true, 1000).setDotShow().start();
        assertEquals(3, pager.viewPager.getAdapter().getCount());
        assertEquals(3, pager.DotLine.getChildCount());
        assertEquals(R.drawable.dot_check_blue, dot(pager, 0));
        // Advancing the looper by one step period lets the autoplay message run once. That moves
        // the pager to page 1 and moves the checked dot with it.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.viewPager.getCurrentItem());
        assertEquals(R.drawable.dot_check_blue, dot(pager, 1));
        assertEquals(R.drawable.dot_normal_white, dot(pager, 0));
        // Under an AT_MOST 720×1280 limit the pager settles on a 480 height. The assertions below
        // check that height for the pager, the ViewPager and the dot line inside it.
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        pager.layout(0, 0, pager.getMeasuredWidth(), pager.getMeasuredHeight());
        assertEquals(480, pager.getHeight());
        assertEquals(480, pager.viewPager.getHeight());
        assertTrue(pager.DotLine.getHeight() > 0 && pager.DotLine.getBottom() < 480);
        // Runs the chain again on the same pager with looping on. The adapter reports 15 items for
        // 3 pages, while a child count of 2 and 3 dots show that start() rebuilds rather than
        // adding a second set.
        pager.setPagerImages(pages).setPagerForever(true).setDotShow().start();
        assertEquals(15, pager.viewPager.getAdapter().getCount());
        assertEquals(2, pager.getChildCount());
        assertEquals(3, pager.DotLine.getChildCount());
    }

    @Test
    public void autoplayStopsOnDetachAndResumesOnAttach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JviewPager pager = new JviewPager(activity);
        pager.setPagerImages(Arrays.asList(new ImageView(activity))).setPagerMove(true, 1000).setDotHide();
        // Attaching starts autoplay. Removing the pager from its parent must drop the pending
        // message with what 1, and attaching it again posts the message anew.
        activity.setContentView(pager);
        ((ViewGroup) pager.getParent()).removeView(pager);
        assertFalse(pager.handler.hasMessages(1));
        activity.setContentView(pager);
        assertTrue(pager.handler.hasMessages(1));
    }

    private static int dot(JviewPager pager, int i) {
        // Reads which drawable resource a dot was created from, through the Robolectric shadow.
        return shadowOf(((ImageView) pager.DotLine.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }
}
