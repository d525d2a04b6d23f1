/*
 * Builds a title bar in code with no XML layout. The constructor adds a left group (image, then
 * text) and a right group (text, then image), both made by side(), and then a centred title.
 * setTitle and the style statics only store values, and nothing appears until start() applies
 * them. The statics are shared, so a change affects every bar on its next start(). onMeasure adds
 * status-bar padding under a translucent status bar and gives the bar a fixed height when its size
 * is not exact.
 */
package com.garraro.Jview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garraro.Jbase.BaseActivity;
import com.garraro.R;

/**
 * Title bar: back image and text on the left, the title in the centre, text and image on the right. The static
 * style fields are shared by every title bar (J.zTitleBuild writes them); -1 means "not set" and keeps the default.
 * start() applies them together with the title.
 */
public class JtitleView extends RelativeLayout {
    public static String leftText = "";
    public static String rightText = "";
    /**
     * Text sizes go to setTextSize(float), whose unit is sp. At -1 the centre uses 18 and the
     * sides use 15.
     */
    public static int leftTxtSize = -1, centerTxtSize = -1, rightTxtSize = -1;
    public static int leftTxtColor = -1, centerTxtColor = -1, rightTxtColor = -1;
    /**
     * Horizontal padding of both side texts, in pixels. At -1 each side is 10.
     */
    public static int textLeftPadd = -1, textRightPadd = -1;
    /**
     * Padding around the left image in pixels, one value per side, each defaulting to 20 at -1.
     */
    public static int leftimgLeftPadd = -1, leftimgTopPadd = -1, leftimgRightPadd = -1, leftimgBottomPadd = -1;
    public static int rightimgLeftPadd = -1, rightimgTopPadd = -1, rightimgRightPadd = -1, rightimgBottomPadd = -1;
    /**
     * Drawable resource ids. At -1 the left image falls back to R.drawable.j_title_back, while the
     * right image is never set.
     */
    public static int leftImage = -1, rightImage = -1;
    /**
     * Used only when greater than 0, in pixels, and only when the bar's height is not exact;
     * otherwise the bar is 48dp.
     */
    public static int titleHeight = -1;
    /**
     * With the defaults only the left image is visible; each flag switches its view between
     * VISIBLE and GONE in start().
     */
    public static boolean showLeftTv = false, showLeftImgv = true, showRightTv = false, showRightImgv = false;
    public static int titleColor = -1;

    LinearLayout leftLayout, rightLayout;
    ImageView leftImgv, rightImgv;
    TextView leftTv, centerTv, rightTv;
    /**
     * Shown only when start() runs; setTitle alone changes nothing on screen.
     */
    private String title = "";

    public JtitleView(Context context) {
        // Delegates so that bars made in code and bars inflated from XML build the same children.
        this(context, null);
    }

    public JtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The left and right groups are added before the centre title, so the title is drawn above
        // them where they overlap.
        leftLayout = side(context, ALIGN_PARENT_LEFT);
        leftImgv = new ImageView(context);
        leftTv = new TextView(context);
        // The image comes before the text so the back icon sits at the outer edge; the right group
        // adds its image last for the same reason.
        leftLayout.addView(leftImgv);
        leftLayout.addView(leftTv);
        rightLayout = side(context, ALIGN_PARENT_RIGHT);
        rightTv = new TextView(context);
        rightImgv = new ImageView(context);
        rightLayout.addView(rightTv);
        rightLayout.addView(rightImgv);
        centerTv = new TextView(context);
        // With MATCH_PARENT height and CENTER_VERTICAL gravity, the single-line title is centred
        // vertically within the bar.
        centerTv.setSingleLine();
        centerTv.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_HORIZONTAL);
        addView(centerTv, lp);
    }

    /**
     * Returns a full-height LinearLayout that is already added and anchored by rule, which is
     * ALIGN_PARENT_LEFT or ALIGN_PARENT_RIGHT. Its default horizontal orientation lines its
     * children up side by side.
     */
    private LinearLayout side(Context context, int rule) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(layout, lp);
        return layout;
    }

    /**
     * Returns this so calls can be chained, for example setTitle("x").setLeftListerner(l).start().
     */
    public JtitleView setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The listener is on the whole left group, so both the back image and the left text respond to
     * taps.
     */
    public JtitleView setLeftListerner(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
        return this;
    }

    /**
     * Applies the shared style and the title.
     */
    public void start() {
        // titleColor at -1 falls back to the app colour, so each bar takes the app-wide colour
        // unless a title colour has been set.
        setBackgroundColor(titleColor != -1 ? titleColor : BaseActivity.APPcolor);
        centerTv.setText(title);
        style(centerTv, centerTxtSize, 18, centerTxtColor);
        leftTv.setText(leftText);
        style(leftTv, leftTxtSize, 15, leftTxtColor);
        rightTv.setText(rightText);
        style(rightTv, rightTxtSize, 15, rightTxtColor);
        // Both side texts take the same left and right padding from the shared statics.
        leftTv.setPadding(pick(textLeftPadd, 10), 0, pick(textRightPadd, 10), 0);
        rightTv.setPadding(pick(textLeftPadd, 10), 0, pick(textRightPadd, 10), 0);
        leftImgv.setPadding(pick(leftimgLeftPadd, 20), pick(leftimgTopPadd, 20), pick(leftimgRightPadd, 20), pick(leftimgBottomPadd, 20));
        rightImgv.setPadding(pick(rightimgLeftPadd, 20), pick(rightimgTopPadd, 20), pick(rightimgRightPadd, 20), pick(rightimgBottomPadd, 20));
        leftImgv.setImageResource(leftImage != -1 ? leftImage : R.drawable.j_title_back);
        // With no right image set, rightImgv keeps whatever image it already has, which is none on
        // a new bar.
        if (rightImage != -1) rightImgv.setImageResource(rightImage);
        leftTv.setVisibility(showLeftTv ? VISIBLE : GONE);
        leftImgv.setVisibility(showLeftImgv ? VISIBLE : GONE);
        rightTv.setVisibility(showRightTv ? VISIBLE : GONE);
        rightImgv.setVisibility(showRightImgv ? VISIBLE : GONE);
    }

    /**
     * At wrap_content the bar is titleHeight, or 48dp, high. Under a translucent (tinted) status bar the window starts
     * at the top of the screen, so the bar grows by the status bar's height and keeps its content below it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getIdentifier returns 0 when the platform has no such dimension; the status-bar padding
        // is then 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        boolean tinted = getContext() instanceof Activity && (((Activity) getContext()).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        // Recomputed on every measure, so the top padding always follows the window's current
        // flag. Any top padding from XML is replaced.
        setPadding(getPaddingLeft(), tinted && id != 0 ? getResources().getDimensionPixelSize(id) : 0, getPaddingRight(), getPaddingBottom());
        // An exact height, such as a fixed dp value or a resolved match_parent, is left as it is.
        // Example: density 3 with no titleHeight gives 48 × 3 = 144px; a 72px status bar makes the
        // spec 216px.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = titleHeight > 0 ? titleHeight : (int) (48 * getResources().getDisplayMetrics().density);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The size goes through pick, while the colour is passed to setTextColor unchanged.
     */
    private static void style(TextView tv, int size, int defSize, int color) {
        tv.setTextSize(pick(size, defSize));
        tv.setTextColor(color);
    }

    /**
     * Only -1 means unset, so 0 is kept as a real value, for example a padding of 0.
     */
    private static int pick(int value, int def) {
        return value != -1 ? value : def;
    }
}
