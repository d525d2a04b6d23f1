/*
 * Robolectric tests of the list adapters and the item divider. Each test puts an adapter into a
 * RecyclerView with a linear layout and forces one layout pass at a fixed size. It then reads the
 * bound rows, the view types, the recorded click positions or the rectangles the divider draws.
 */
package com.garraro.Jutils.RecyclerView;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Two stock platform row layouts; only the second has a text2 view, which the multi-layout
     * test uses to tell rows apart.
     */
    private static final int ONE = android.R.layout.simple_list_item_1, TWO = android.R.layout.simple_list_item_2;
    private Activity activity;
    private RecyclerView recycler;
    /**
     * Holds the positions reported by the shared listener, in the order the events arrived.
     */
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recycler);
    }

    /**
     * Measuring and laying out by hand at 480×800 makes the RecyclerView create and bind its rows
     * at once, so getChildAt works without a real frame. All rows in these tests fit on screen, so
     * a child index equals its adapter position.
     */
    private void show(RecyclerView.Adapter<?> adapter) {
        recycler.setAdapter(adapter);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
    }

    private String text(int row) {
        return ((TextView) recycler.getChildAt(row).findViewById(android.R.id.text1)).getText().toString();
    }

    /**
     * Long clicks are stored as 100 plus the position so that one list holds both kinds: [2, 100]
     * means a click on row 2 followed by a long press on row 0.
     */
    private final SingleReAdpt.OnItemClickListener single = new SingleReAdpt.OnItemClickListener() {
        public void onItemClick(View view, int postion) { clicks.add(postion); }
        public void onItemLongClick(View view, int postion) { clicks.add(100 + postion); }
    };

    private void longPress(View row) {
        // Presses, then advances the main looper past the long-press timeout so the pending
        // long-press check fires, then releases and runs what is left.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void singleAdapterBindsRowsAndReportsTheClickedPosition() {
        SingleReAdpt<String> adapter = new SingleReAdpt<String>(activity, ONE, Arrays.asList("a", "b", "c")) {
            protected void BindData(BaseReHolder holder, int position, String entity) {
                // Binding "b" at position 1 gives "b1", and the "#FF0000" string is expected to
                // come out as Color.RED.
                holder.getTV(android.R.id.text1).setText(entity + position).setTextColor("#FF0000").setVisible(BaseReHolder.V.VISIBLE);
            }
        };
        adapter.setOnItemClickListener(single);
        show(adapter);
        assertEquals("b1", text(1));
        assertEquals(Color.RED, ((TextView) recycler.getChildAt(1).findViewById(android.R.id.text1)).getCurrentTextColor());
        recycler.getChildAt(2).performClick();
        longPress(recycler.getChildAt(0));
        assertEquals(Arrays.asList(2, 100), clicks);
    }

    @Test
    public void multiAdapterPicksTheViewTypeByLayout() {
        MultiReAdpt<String> adapter = new MultiReAdpt<String>(activity, new int[]{ONE, TWO}, Arrays.asList("x", "yy")) {
            // One-letter data uses ONE and longer data uses TWO. The test expects ONE's rows to
            // get view type 0 and TWO's rows type 1, their places in the array given to the
            // constructor.
            public int bindLayout(String data, int position) { return data.length() == 1 ? ONE : TWO; }
            public void bindData(BaseReHolder holder, int layoutId, int position, String entity) {
                holder.getTextView(android.R.id.text1).setText(entity);
            }
        };
        show(adapter);
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals("yy", text(1));
        assertNull(recycler.getChildAt(0).findViewById(android.R.id.text2));
        assertNotNull(recycler.getChildAt(1).findViewById(android.R.id.text2));
    }

    @Test
    public void superAdapterBindsWrappersAndReportsTheClickedPosition() {
        SuperAdapter<LayoutWrapper> adapter = new SuperAdapter<>(activity, new int[]{ONE, TWO});
        // Each LayoutWrapper carries its layout, its data and the DataHolder that binds it, so
        // every row formats itself. Position is the row's adapter position, which gives "1.1@1".
        DataHolder<String> title = (context, holder, data, position) -> ((TextView) holder.getView(android.R.id.text1)).setText("# " + data);
        DataHolder<String> row = (context, holder, data, position) -> ((TextView) holder.getView(android.R.id.text1)).setText(data + "@" + position);
        List<LayoutWrapper> rows = new ArrayList<>();
        rows.add(new LayoutWrapper<>(ONE, "第一章", title));
        rows.add(new LayoutWrapper<>(TWO, "1.1", row));
        adapter.setData(rows);
        adapter.setOnItemClickListener(single);
        show(adapter);
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals("# 第一章", text(0));
        assertEquals("1.1@1", text(1));
        recycler.getChildAt(1).performClick();
        longPress(recycler.getChildAt(0));
        assertEquals(Arrays.asList(1, 100), clicks);
    }

    @Test
    public void dividerDrawsALineUnderEachChild() {
        show(new SingleReAdpt<String>(activity, ONE, Arrays.asList("a", "b")) {
            protected void BindData(BaseReHolder holder, int position, String entity) { }
        });
        List<Float> tops = new ArrayList<>();
        // Records the top of each rectangle drawn and checks that each one is 3 pixels tall, the
        // size given to the divider.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                tops.add(top);
                assertEquals(3f, bottom - top, 0);
            }
        };
        // Called directly with a fresh State rather than through a draw pass. For a vertical list,
        // a line is expected at each child's bottom edge, the last child included.
        new ReItemDivider(activity, Color.GRAY, 3, ReItemDivider.Orientation.VERTICAL).onDrawOver(canvas, recycler, new RecyclerView.State());
        assertEquals(Arrays.asList((float) recycler.getChildAt(0).getBottom(), (float) recycler.getChildAt(1).getBottom()), tops);
    }
}
