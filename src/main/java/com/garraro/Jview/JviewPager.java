/*
 * Shows a list of ImageViews as a swipeable pager with a row of dot indicators, optional autoplay
 * and an optional looping mode. Callers pass images to setPagerImages, then chain ZpagerStyle and
 * ZdotStyle setters that only write this view's fields. Nothing is built until a start object is
 * constructed, which runs updateData to rebuild pager, dots and adapter from those fields. A
 * Handler drives autoplay by re-posting message 1, while the page listener updates the dots,
 * stamps the scroll time the Handler checks and, in looping mode, queues message 999 to rewind.
 */
package com.garraro.Jview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garraro.R;

import java.util.ArrayList;
import java.util.List;

public class JviewPager extends RelativeLayout {

    ViewPager viewPager;
    LinearLayout DotLine;
    Context context;
    OnPagerChangeListener pagerChangeListener;
    /**
     * Replaced by reference in setPagerImages, and read when start runs to build the adapter and
     * dots.
     */
    List<ImageView> pagerList = new ArrayList<>();
    float density = 0;

    /**
     * hasForever is read only when updateData builds the adapter, and hasMoveing there and in
     * onAttachedToWindow, so changes take effect on the next start.
     */
    boolean hasMoveing = false;
    boolean hasForever = false;
    boolean hasDotCheck = false;
    boolean DotShow = true;

    double ratioWH = 1.5;
    int milliTime = 3000;

    long pagerTouchMilli = 0l;
    boolean pagerTouching = false;

    int dotPadding = 10;
    int dotLineMargin = 20;
    int dotSize = 40;
    int dotCheck = R.drawable.dot_check_blue;
    int dotNormal = R.drawable.dot_normal_white;


    public JviewPager(Context context) {
        super(context);
        init(context);
    }

    public JviewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        this.viewPager = new ViewPager(context);
        this.DotLine = new LinearLayout(context);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (pagerChangeListener != null)
                    pagerChangeListener.onPagerListener(position, positionOffset, positionOffsetPixels);

                // Stamped on every scroll callback, including scrolls started by autoplay, so the
                // Handler measures its delay from the most recent movement of any kind.
                pagerTouchMilli = System.currentTimeMillis();
                pagerTouching = true;
            }

            @Override
            public void onPageSelected(int position) {
                setDotCheck(position);
                pagerTouching = false;
                // Index size*5-1 exists only when the adapter reports five copies, that is in
                // looping mode; with 3 images it is 14. Reaching it queues a jump to position 0
                // after milliTime, even with autoplay off.
                if (position == pagerList.size() * 5 - 1) {
                    handler.sendEmptyMessageDelayed(999, milliTime);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }


    /**
     * This runs each time a start is constructed. Each run first removes the pager, the dot row, its
     * dots and any pending autoplay messages, then adds them anew. It reads hasForever, hasMoveing,
     * hasDotCheck and the dot settings at that moment, so those must be set before start.
     */
    private void updateData() {
        Log.e("====", "开始");
        removeView(viewPager);
        removeView(DotLine);
        DotLine.removeAllViews();
        handler.removeCallbacksAndMessages(null);
        LayoutParams vpLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(vpLp);
        this.addView(viewPager);

        LayoutParams dotLineLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotLineLp.setMargins(0, 0, 0, scPX(dotLineMargin));
        dotLineLp.addRule(ALIGN_PARENT_BOTTOM);
        dotLineLp.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
        DotLine.setLayoutParams(dotLineLp);
        DotLine.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(DotLine);

        PagerAdpt adapter = new PagerAdpt(pagerList, hasForever);
        viewPager.setAdapter(adapter);

        for (int i = 0; i < pagerList.size(); i++) {
            ImageView itemImg = new ImageView(context);
            // Each dot cell is dotSize+dotPadding square with dotPadding on every side, so with
            // the defaults the 50-unit cell leaves 30 for the drawable.
            itemImg.setLayoutParams(new LinearLayout.LayoutParams(scPX(dotSize + dotPadding), scPX(dotSize + dotPadding)));
            itemImg.setPadding(scPX(dotPadding), scPX(dotPadding), scPX(dotPadding), scPX(dotPadding));
            if (i == 0) {
                itemImg.setImageResource(dotCheck);
            } else
                itemImg.setImageResource(dotNormal);

            if (hasDotCheck) {
                final int finalI = i;
                itemImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In looping mode this targets the first of the five copies, even when the
                        // pager is on a later copy.
                        viewPager.setCurrentItem(finalI);
                    }
                });
            }
            DotLine.addView(itemImg);
        }

        if (hasMoveing)
            handler.sendEmptyMessageDelayed(1, milliTime);
    }

    private void setDotCheck(int position) {

        // Resetting every dot before checking one keeps exactly one checked. With no dots the body
        // never runs, so the modulo by zero is never evaluated.
        for (int i = 0; i < DotLine.getChildCount(); i++) {
            ((ImageView) DotLine.getChildAt(i)).setImageResource(dotNormal);
            // The modulo maps every looping copy to its image's dot: with 3 images, position 7
            // checks dot 1.
            if (i == position % DotLine.getChildCount()) {
                ((ImageView) DotLine.getChildAt(i)).setImageResource(dotCheck);
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long nowTime = System.currentTimeMillis();
            // What 1 drives the autoplay loop, which re-queues itself until the view is detached
            // from its window. What 999 rewinds the pager to page 0.
            if (msg.what == 1) {
                // wait out the remaining interval if the user touched the pager recently
                if (nowTime - pagerTouchMilli + 300 < milliTime) {
                    // With milliTime 3000 and a scroll 1000 ms ago, 1300 < 3000 holds and the tick
                    // waits 2000 ms more. A scroll 2800 ms ago gives 3100, so the pager advances
                    // now.
                    handler.sendEmptyMessageDelayed(1, milliTime - (nowTime - pagerTouchMilli));
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    handler.sendEmptyMessageDelayed(1, milliTime);
                }
            } else if (msg.what == 999) {
                // Without animation, the pager jumps from the last copy straight to position 0.
                viewPager.setCurrentItem(0, false);
            }


        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An adapter exists only after start has run, and the hasMessages check keeps
        // re-attachment from starting a second loop beside a pending one.
        if (hasMoveing && viewPager.getAdapter() != null && !handler.hasMessages(1))
            handler.sendEmptyMessageDelayed(1, milliTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the autoplay loop is cancelled; a queued 999 rewind stays in the queue.
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    private int scPX(int px) {
        // Treats the value as pixels at density 3: 50 stays 50 at density 3 and becomes 33 at
        // density 2, since the cast rounds toward zero.
        return (int) (px * density / 3);
    }


    public ZpagerStyle setPagerImages(@NonNull List<ImageView> images) {
        pagerList = images;
        return new ZpagerStyle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (specModeHeight) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                // The ratio is scaled to an int percentage so the division stays integer: ratioWH
                // 1.5 gives 150, and a width of 1080 caps the height at 1080*100/150 = 720.
                int ratioSpec = (int) (ratioWH * 100);
                specHeightSize = Math.min(specHeightSize, specWidthSize * 100 / ratioSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                // With no height limit from the parent, the view measures 0 tall.
                specHeightSize = 0;
                break;

        }
        // Width is forced to EXACTLY at the spec size whatever its mode, and children are measured
        // against these final sizes.
        super.onMeasure(MeasureSpec.makeMeasureSpec(specWidthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(specHeightSize, MeasureSpec.EXACTLY));
    }


    private class PagerAdpt extends PagerAdapter {

        List<ImageView> list;
        boolean hasForever;

        public PagerAdpt(List<ImageView> list, boolean hasForever) {
            this.list = list;
            this.hasForever = hasForever;
        }

        @Override
        public int getCount() {
            // With 3 images in looping mode, positions 0 to 14 exist, and pos % size maps each to
            // an image.
            if (hasForever)
                return list.size() * 5;
            else
                return list.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            // The same ImageView backs all five copies, so it is detached from its current parent
            // before being added again. The cast assumes that parent is a ViewPager.
            if (hasForever) {
                if (list.get(pos % list.size()).getParent() != null)
                    ((ViewPager) list.get(pos % list.size()).getParent()).removeView(list.get(pos % list.size()));
                container.addView(list.get(pos % list.size()));
                return list.get(pos % list.size());
            } else {
                if (list.get(pos % list.size()).getParent() != null)
                    ((ViewPager) list.get(pos % list.size()).getParent()).removeView(list.get(pos % list.size()));
                container.addView(list.get(pos));
                return list.get(pos);
            }

        }


        /**
         * Views are not removed here, so an image stays in the container until instantiateItem
         * detaches it for reuse.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * Each setter returns a fresh builder, and the state lives in the enclosing view's fields, so
     * which instance is used does not matter.
     */
    public class ZpagerStyle {

        public ZpagerStyle setPagerForever(boolean hasForever) {
            JviewPager.this.hasForever = hasForever;
            return new ZpagerStyle();
        }

        public ZpagerStyle setPagerMove(boolean hasMoveing, int milliTime) {
            JviewPager.this.hasMoveing = hasMoveing;
            if (milliTime > 0)
                JviewPager.this.milliTime = milliTime;
            return new ZpagerStyle();
        }


        public ZdotStyle setDotShow() {
            DotShow = true;
            DotLine.setVisibility(VISIBLE);
            return new ZdotStyle();
        }

        /**
         * Returning a new start builds the view at once, so pager settings must be chained before
         * this call.
         */
        public start setDotHide() {
            DotShow = false;
            DotLine.setVisibility(GONE);
            return new start();
        }

        public void start() {
            new start();
        }
    }

    public class ZdotStyle {

        public ZdotStyle setDotPic(int check, int normal) {
            dotCheck = check;
            dotNormal = normal;
            return new ZdotStyle();
        }

        public ZdotStyle setDotSize(int size) {
            // Sizes and paddings of 0 or below are ignored, keeping the current value, while
            // setDotMarginBootom accepts any margin.
            if (size > 0)
                dotSize = size;
            return new ZdotStyle();
        }

        public ZdotStyle setDotPadding(int padding) {
            if (padding > 0)
                dotPadding = padding;
            return new ZdotStyle();
        }

        public ZdotStyle setDotMarginBootom(int margin) {
            dotLineMargin = margin;
            return new ZdotStyle();
        }

        public ZdotStyle setDotHasCheck(boolean hasDotCheck) {
            JviewPager.this.hasDotCheck = hasDotCheck;
            return new ZdotStyle();
        }

        public void start() {
            new start();
        }
    }

    public class start {

        /**
         * Constructing a start builds the whole view, so each new start replaces the views and dots
         * of the one before.
         */
        public start() {
            updateData();
        }
    }

    /**
     * Receives the pager's raw position, so in looping mode it runs up to five times the image
     * count; the image index is that position modulo the count.
     */
    public interface OnPagerChangeListener {
        /**
         * @param position             starting at 0 and ending at count minus 1.
         * @param positionOffset       gradually increases from 0.0 to 1.0
         * @param positionOffsetPixels increases from 0 in pixels
         */
        public void onPagerListener(int position, float positionOffset, int positionOffsetPixels);
    }
}
