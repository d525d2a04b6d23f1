/*
 * Row holder for RecyclerView adapters that finds each child view by id once, caches it in a
 * SparseArray keyed by id, and returns the cached view on later calls. The typed getters return
 * the raw view cast to the caller's type. getTV, getImgV and getEditV wrap that same cached view
 * in a new style object whose setters each change the view and return the wrapper, so calls can be
 * chained. The three style classes are inner classes and share the enum V, which each setVisible
 * maps onto the matching View visibility constant.
 */
package com.garraro.Jutils.RecyclerView;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 *      关于RecycleView的ViewHold 用一个SparseArray 把之前查找过的View保存起来，避免重复查找。
 *
 *      同时把样式剥离出来，通过 zTextStyle / zImageStyle / zEditStyle 链式设置，例如：
 *
 *              getTV(R.id.text)
 *                      .setText("text")
 *                      .setTextColor("#ff00ff")
 *                      .setVisible(V.VISIBLE);
 */
public class BaseReHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to the view found for it in itemView. getView fills it lazily and it lasts as
     * long as the holder, which RecyclerView reuses across rows, so each lookup is paid once per
     * holder rather than once per bind.
     */
    SparseArray<View> views;

    public BaseReHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    /**
     * The cast is unchecked: asking for the wrong type compiles but throws ClassCastException
     * where the result is assigned. When findViewById finds nothing, null is stored; because get
     * also returns null for it, the next call searches again.
     */
    public  <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (null == view) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getRootView(){
        return itemView;
    }

    public TextView getTextView(@IdRes int id){
        return getView(id);
    }

    /**
     * A new wrapper is built on every call, but it wraps the cached view, so no extra lookup
     * happens. The id must name a TextView or a subclass, since getView's result goes straight
     * into the constructor.
     */
    public zTextStyle getTV(@IdRes int id){
        return new zTextStyle(getView(id));
    }

    public Button getButton(@IdRes int id){
        return getView(id);
    }

    public ImageView getImageView(@IdRes int id){
        return getView(id);
    }

    /**
     * Same as getTV, but for an ImageView; the wrapper holds nothing beyond the view.
     */
    public zImageStyle getImgV(@IdRes int id){
        return new zImageStyle(getView(id));
    }

    public EditText getEditText(@IdRes int id){
        return getView(id);
    }

    /**
     * Same pattern for an EditText. Because EditText extends TextView, getTV also works on the
     * same id, but only zEditStyle has the hint setters.
     */
    public zEditStyle getEditV(@IdRes int id){
        return new zEditStyle(getView(id));
    }

    /**
     * Mirrors View.VISIBLE, INVISIBLE and GONE, and each setVisible translates it. A null value
     * matches no branch and leaves the visibility unchanged.
     */
    public  enum V{VISIBLE,INVISIBLE,GONE}

    /**
     * Chainable setters over one TextView. Every method forwards to the view and returns this, so
     * the wrapper itself keeps no state.
     */
    public class zTextStyle {
        private TextView tv;

        public zTextStyle(@NonNull TextView tv) {
            this.tv = tv;
        }

        public zTextStyle setText(@NonNull String text) {
            this.tv.setText(text);
            return this;
        }

        public zTextStyle setShadowLayer(int radius, int dx, int dy, int shadowColor) {
            this.tv.setShadowLayer(radius, dx, dy, shadowColor);
            return this;
        }

        public zTextStyle setShadowLayer(int radius, int dx, int dy, String shadowColor) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and a few color names,
            // and throws IllegalArgumentException for anything else; the same holds for every
            // String color overload in these classes.
            this.tv.setShadowLayer(radius, dx, dy, Color.parseColor(shadowColor));
            return this;
        }

        public zTextStyle setShadowLayer() {
            // Fixed preset: blur radius 10, offset 10 to the right and 5 down, in gray.
            this.tv.setShadowLayer(10, 10,5, Color.GRAY);
            return this;
        }

        /**
         * setText(int 999)
         */
        public zTextStyle setText(int text) {
            // Concatenating with an empty string turns 999 into the literal text "999". Passing
            // the int straight to TextView.setText would instead treat it as a string resource id.
            this.tv.setText(""+text);
            return this;
        }

        /**
         * setText(CharSequence text)
         */
        public zTextStyle setText(@NonNull CharSequence text) {
            // Takes Spanned or other styled text. A plain String argument resolves to the String
            // overload instead.
            this.tv.setText(text);
            return this;
        }

        /**
         * setTextColor(Color.RED);
         */
        public zTextStyle setTextColor(@ColorInt int color){
            tv.setTextColor(color);
            return this;
        }

        /**
         * setTextColor("#ff0000");
         */
        public zTextStyle setTextColor(@NonNull String color) {
            this.tv.setTextColor(Color.parseColor(color));
            return this;
        }

        /**
         * tvText selected
         */
        public zTextStyle setSelected(boolean selected) {
            this.tv.setSelected(selected);
            return this;
        }

        // backgroundResource
        public zTextStyle setBackgroundRes(@DrawableRes int backgroundRes) {
            this.tv.setBackgroundResource(backgroundRes);
            return this;
        }

        // backgroundColor Color-int
        public zTextStyle setBackgroundColor(@ColorInt int color) {
            this.tv.setBackgroundColor(color);
            return this;
        }

        // backgroundColor String
        public zTextStyle setBackgroundColor(@NonNull String color) {
            this.tv.setBackgroundColor(Color.parseColor(color));
            return this;
        }

        /**
         * setVisibility      VISIBLE
         */
        public zTextStyle setVisible(V visible) {
            if(visible==V.VISIBLE){
                this.tv.setVisibility(View.VISIBLE);
            }else if(visible==V.INVISIBLE){
                this.tv.setVisibility(View.INVISIBLE);
            }else if(visible==V.GONE){
                this.tv.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * padding
         */
        public zTextStyle setPadding(int left, int top, int right, int bottom) {
            this.tv.setPadding(left, top, right, bottom);
            return this;
        }

        /**
         * setMarginLinear
         */
        public zTextStyle setMarginLinear(int left, int top, int right, int bottom) {
            ((LinearLayout.LayoutParams) this.tv.getLayoutParams()).setMargins(left, top, right, bottom);
            return this;
        }

        /**
         * As with setMarginLinear, the cast requires the parent to give this view
         * RelativeLayout.LayoutParams; any other parent type throws ClassCastException. The
         * margins are in pixels and are written into the view's existing params object.
         */
        public zTextStyle setMarginRelative(int left, int top, int right, int bottom) {
            ((RelativeLayout.LayoutParams) this.tv.getLayoutParams()).setMargins(left, top, right, bottom);
            return this;
        }


        /**
         * tv setSingleLine
         */
        public zTextStyle setSingleLine(boolean singleLine) {
            this.tv.setSingleLine(singleLine);
            return this;
        }

        /**
         * tv setEllipsize
         */
        public zTextStyle setEllipsize(TextUtils.TruncateAt where) {
            this.tv.setEllipsize(where);
            return this;
        }

        /**
         * tv setAlpha
         */
        public zTextStyle setAlpha(float alpha) {
            // Alpha runs from 0 (transparent) to 1 (opaque). A view at 0 is still laid out and
            // still receives touches.
            this.tv.setAlpha(alpha);
            return this;
        }

        /**
         * Gives access to settings the wrapper lacks; changes made through the returned view and
         * through the wrapper affect the same view.
         */
        public TextView getView() {
            return tv;
        }
    }

    /**
     * Same chaining scheme for an ImageView: setSrc sets the image content, while the background
     * setters paint behind it.
     */
    public class zImageStyle {
        private ImageView imgv;

        public zImageStyle(@NonNull ImageView img) {
            this.imgv = img;
        }

        /**
         * imgv selected
         */
        public zImageStyle setSelected(boolean selected) {
            this.imgv.setSelected(selected);
            return this;
        }

        // backgroundResource
        public zImageStyle setBackgroundRes(@DrawableRes int backgroundRes) {
            this.imgv.setBackgroundResource(backgroundRes);
            return this;
        }

        // backgroundColor Color-int
        public zImageStyle setBackgroundColor(@ColorInt int color) {
            this.imgv.setBackgroundColor(color);
            return this;
        }

        // backgroundColor String
        public zImageStyle setBackgroundColor(@NonNull String color) {
            this.imgv.setBackgroundColor(Color.parseColor(color));
            return this;
        }

        /**
         * Sets the foreground image. Padding from setPadding insets this image, while the
         * background still fills the whole view.
         */
        public zImageStyle setSrc(@DrawableRes int srcID) {
            this.imgv.setImageResource(srcID);
            return this;
        }

        // setVisibility      VISIBLE
        public zImageStyle setVisible(V Visible) {
            if(Visible==V.VISIBLE){
                this.imgv.setVisibility(View.VISIBLE);
            }else if(Visible==V.INVISIBLE){
                this.imgv.setVisibility(View.INVISIBLE);
            }else if(Visible==V.GONE){
                this.imgv.setVisibility(View.GONE);
            }
            return this;
        }

        // imgV  setPadding(int left, int top, int right, int bottom)
        public zImageStyle setPadding(int left,  int top,int right,int bottom) {
            this.imgv.setPadding(left, top, right, bottom);
            return this;
        }

        // setMarginLinear
        public zImageStyle setMarginLinear(int left,  int top,int right,int bottom) {
            ((LinearLayout.LayoutParams) this.imgv.getLayoutParams()).setMargins(left, top, right, bottom);
            return this;
        }

        public zImageStyle setMarginRelative(int left, int top, int right, int bottom) {
            ((RelativeLayout.LayoutParams) this.imgv.getLayoutParams()).setMargins(left, top, right, bottom);
            return this;
        }

        // imgv setAlpha
        public zImageStyle setAlpha(float alpha) {
            this.imgv.setAlpha(alpha);
            return this;
        }

        // imgv scaleType
        public zImageStyle setScaleType(ImageView.ScaleType scaleType){
            // Decides how the setSrc image fits the padded bounds; for example, CENTER_CROP fills
            // the view and clips the image, while FIT_CENTER keeps the whole image visible.
            this.imgv.setScaleType(scaleType);
            return this;
        }

        public ImageView getView() {
            return imgv;
        }
    }

    /**
     * Chainable setters over one EditText. It covers the text, color, shadow and layout options of
     * zTextStyle and adds hint text and hint color.
     */
    public class zEditStyle {
        private EditText edit;

        public zEditStyle(@NonNull EditText eTx) {
            this.edit = eTx;
        }

        /**
         * setText("修改完毕")
         */
        public zEditStyle setText(@NonNull String text) {
            // Replaces the current field contents, including anything the user has typed.
            this.edit.setText(text);
            return this;
        }

        /**
         * setText(999)
         */
        public zEditStyle setText(int value) {
            this.edit.setText(""+value);
            return this;
        }

        /**
         * setText(CharSequence text)
         */
        public zEditStyle setText(@NonNull CharSequence text) {
            this.edit.setText(text);
            return this;
        }

        /**
         * setTextColor(Color.RED)
         */
        public zEditStyle setTextColor(@ColorInt int color){
            edit.setTextColor(color);
            return this;
        }

        /**
         * setTextColor("#ff0000")
         */
        public zEditStyle setTextColor(@NonNull String color) {
            this.edit.setTextColor(Color.parseColor(color));
            return this;
        }

        /**
         * setHint()
         */
        public zEditStyle setHint(@NonNull String hint) {
            this.edit.setHint(hint);
            return this;
        }

        /**
         * setHint(999)
         */
        public zEditStyle setHint(int hint) {
            // Uses the same int-to-text conversion as setText(int): 999 becomes the hint "999"
            // rather than a resource lookup.
            this.edit.setHint(""+hint);
            return this;
        }

        /**
         * setHint(CharSequence hint)
         */
        public zEditStyle setHint(@NonNull CharSequence hint) {
            this.edit.setHint(hint);
            return this;
        }

        /**
         * setHintColor(Color.RED);
         */
        public zEditStyle setHintColor(@ColorInt int color){
            // Colors only the placeholder shown while the field is empty; typed text keeps the
            // setTextColor value.
            this.edit.setHintTextColor(color);
            return this;
        }

        /**
         * setHintColor("#ff0000");
         */
        public zEditStyle setHintColor(@NonNull String color) {
            this.edit.setHintTextColor(Color.parseColor(color));
            return this;
        }

        /**
         * edit selected
         */
        public zEditStyle setSelected(boolean selected) {
            this.edit.setSelected(selected);
            return this;
        }

        // backgroundResource
        public zEditStyle setBackgroundRes(@DrawableRes int backgroundRes) {
            this.edit.setBackgroundResource(backgroundRes);
            return this;
        }

        // backgroundColor Color-int
        public zEditStyle setBackgroundColor(@ColorInt int color) {
            this.edit.setBackgroundColor(color);
            return this;
        }

        // backgroundColor String
        public zEditStyle setBackgroundColor(@NonNull String color) {
            this.edit.setBackgroundColor(Color.parseColor(color));
            return this;
        }

        /**
         * setShadowLayer
         */
        public zEditStyle setShadowLayer(int radius, int dx, int dy, int shadowColor) {
            this.edit.setShadowLayer(radius, dx, dy, shadowColor);
            return this;
        }

        public zEditStyle setShadowLayer(int radius, int dx, int dy, String shadowColor) {
            this.edit.setShadowLayer(radius, dx, dy, Color.parseColor(shadowColor));
            return this;
        }

        public zEditStyle setShadowLayer() {
            this.edit.setShadowLayer(10, 10,5, Color.GRAY);
            return this;
        }

        /**
         * edit setVisibility      VISIBLE
         */
        public zEditStyle setVisible(V Visible) {
            if(Visible==V.VISIBLE){
                this.edit.setVisibility(View.VISIBLE);
            }else if(Visible==V.INVISIBLE){
                this.edit.setVisibility(View.INVISIBLE);
            }else if(Visible==V.GONE){
                this.edit.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * edit padding
         */
        public zEditStyle setPadding(int left,  int top,int right,int bottom) {
            this.edit.setPadding(left,  top,right,bottom);
            return this;
        }

        /**
         * setMarginLinear
         */
        public zEditStyle setMarginLinear(int left,  int top,int right,int bottom) {
            ((LinearLayout.LayoutParams) this.edit.getLayoutParams()).setMargins(left, top, right, bottom);
            return this;
        }

        /**
         * Like setMarginLinear, this works only when the parent lays the field out with
         * RelativeLayout.LayoutParams.
         */
        public zEditStyle setMarginRelative(int left, int top, int right, int bottom) {
            ((RelativeLayout.LayoutParams) this.edit.getLayoutParams()).setMargins(left, top, right, bottom);
            return this;
        }


        /**
         * edit setSingleLine
         */
        public zEditStyle setSingleLine(boolean singleLine) {
            // Passing false lets the field wrap onto several lines; true keeps it to one line that
            // scrolls horizontally.
            this.edit.setSingleLine(singleLine);
            return this;
        }

        /**
         * edit setEllipsize
         */
        public zEditStyle setEllipsize(TextUtils.TruncateAt where) {
            this.edit.setEllipsize(where);
            return this;
        }

        /**
         * edit setAlpha
         */
        public zEditStyle setAlpha(float alpha) {
            this.edit.setAlpha(alpha);
            return this;
        }

        /**
         * Returns the wrapped field, for example to read getText() after chaining setters.
         */
        public EditText getView() {
            return edit;
        }
    }
}
