/*
 * Item decoration that paints a line of fixed thickness after each visible child, either as a
 * solid color rect through a Paint or as a Drawable stretched to the same bounds. The constructor
 * used fixes the type: the color constructors create the Paint, the drawable constructor loads
 * mDivider, and the drawing switch uses only the one that matches mType. Lines are drawn in
 * onDrawOver, on top of the children. Margins given to setMargin are in dp and converted once,
 * while the thickness is used as raw pixels.
 */
package com.garraro.Jutils.RecyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 *          RecyclerView 分割线，支持颜色或图片
 */
public class ReItemDivider  extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int color=0xff888888;
    private int size=1;
    private int marginLeft =0;      //边距
    private int marginTop =0;
    private int marginRight =0;
    private int marginBootom =0;
    private Paint paint;

    public enum Orientation{HORIZONTAL,VERTICAL}
    enum DividerType{Color,Drawable};
    private DividerType mType;
    private Context mContext;
    private Orientation orientation;


    /**
     * 设置图标形式的线
     * @param context
     * @param drawable
     * @param dividerSize
     * @param orientation
     */
    public ReItemDivider(Context context, @DrawableRes int drawable, float dividerSize, Orientation orientation) {
        this.orientation=orientation;
        mContext=context;
        // dividerSize is truncated to whole pixels, so 1.7 gives a 1-pixel line.
        mDivider = context.getResources().getDrawable(drawable);
        this.size = (int) dividerSize;
        mType=DividerType.Drawable;
    }

    public ReItemDivider(Context context,@ColorInt int color,int dividerSize,Orientation orientation) {
        this.orientation=orientation;
        mContext=context;
        paint = new Paint();
        this.color=color;
        paint.setColor(color);
        this.size=dividerSize;
        mType=DividerType.Color;
    }

    public ReItemDivider(Context context) {
        this(context,0xff888888,1,Orientation.VERTICAL);
    }

    public ReItemDivider(Context context,Orientation orientation) {
        this(context,0xff888888,1,orientation);
    }

    public ReItemDivider(Context context,@ColorInt int color,Orientation orientation) {
        this(context,color,1,orientation);
    }

    /**
     * Arguments are in dp; at density 2.0, setMargin(16, 0, 16, 0) stores 32 px on the left and on
     * the right. Top and bottom margins shorten only vertical lines, and left and right margins
     * shorten only horizontal lines.
     */
    public ReItemDivider setMargin(int mLeft,int mTop,int mRight,int mBootom){
        this.marginLeft=dip2px(mLeft);
        this.marginTop=dip2px(mTop);
        this.marginRight=dip2px(mRight);
        this.marginBootom=dip2px(mBootom);
        return this;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // VERTICAL stands for a vertically scrolling list, so the separators between its rows are
        // horizontal lines. Any other value draws vertical lines between columns.
        if(orientation==Orientation.VERTICAL){
            drawHorizontal(c, parent);
        }else {
            drawVertical(c, parent);
        }
    }

    /*画竖直方向的线*/
    protected void drawVertical(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop()+marginTop;
        int bottom = parent.getHeight() - parent.getPaddingBottom()-marginBootom;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just past the child's right margin and is size pixels wide. It spans
            // the parent's padded height minus the top and bottom margins.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + size;

            switch (mType){
                case Color:
                    canvas.drawRect(left, top, right, bottom, paint);
                    break;
                case Drawable:
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(canvas);
                    break;
            }
        }
    }

    /*画水平方向的线*/
    protected void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child ending at y = 200 with no bottom margin and size 1 gets the rect
            // from 200 to 201, across the padded width minus the left and right margins.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + size;

            switch (mType){
                case Color:
                    canvas.drawRect(left, top, right, bottom, paint);
                    break;
                case Drawable:
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(canvas);
                    break;
            }
        }
    }


    /* dp(设备独立像素) -> px */
    public int dip2px(float dip) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dip * scale + 0.5f);
    }

    /* px -> dp(设备独立像素) */
    public int px2dip(float px) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /* sp(与刻度无关的像素) -> px */
    public float sp2px(float sp) {
        float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, which includes the user's font size setting, and returns an
        // unrounded float.
        return (sp * scale);
    }
}
