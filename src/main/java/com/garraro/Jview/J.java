/*
 * Collects title-bar and activity settings through two fluent builders and publishes them into
 * static fields of JtitleView and BaseActivity, so the values act as app-wide settings rather than
 * per-view state. J only hands out fresh builders. A zTitleBuild keeps text, size, color, padding
 * and image values in its own fields until build() copies them over, while setTitleHeight, setShow
 * and setTitleColor write to JtitleView at once. zBaseAty holds one color and copies it to
 * BaseActivity on build().
 */
package com.garraro.Jview;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

import com.garraro.Jbase.BaseActivity;

public class J {


    /**
     * Each call returns a new builder, so nothing set on an earlier builder carries over until
     * that builder's build() runs.
     */
    public static zBaseAty BuilderBaseAty() {
        return new zBaseAty();
    }

    public static zTitleBuild BuilderTitleView() {
        return new zTitleBuild();
    }

    /**
     * 公共对象的构建器
     * 用来生成公共Class
     */
    public static class zTitleBuild {

        /**
         * A null text means unset, and build() then leaves the text JtitleView already holds in
         * place.
         */
        private String leftText;
        private String rightText;
        /**
         * Sizes and paddings use -1 for unset: build() copies a value only when it is 0 or more,
         * so any negative number keeps JtitleView's current value.
         */
        private int leftTxtSize = -1;
        private int centerTxtSize = -1;
        private int rightTxtSize = -1;
        /**
         * Colors start at -1 too, but build() copies them with no check, so an unset color still
         * overwrites JtitleView's. As an Android color int, -1 is opaque white (0xFFFFFFFF).
         */
        private int leftTxtColor = -1;
        private int centerTxtColor = -1;
        private int rightTxtColor = -1;

        private int textLeftPadd = -1;
        private int textRightPadd = -1;

        private int leftimgLeftPadd = -1;
        private int leftimgTopPadd = -1;
        private int leftimgRightPadd = -1;
        private int leftimgBottomPadd = -1;

        private int rightimgLeftPadd = -1;
        private int rightimgTopPadd = -1;
        private int rightimgRightPadd = -1;
        private int rightimgBottomPadd = -1;

        /**
         * Drawable resource ids are copied unconditionally like the colors, so -1 is written when
         * no image was set.
         */
        private int leftImage = -1;
        private int rightImage = -1;


        /**
         * Calling build() again, from this or another builder, overwrites the same statics. Values
         * passed to setters after build() have no effect until the next build().
         */
        public void build(){
            if(leftText!=null){
                JtitleView.leftText = leftText;
            }

            if(rightText!=null){
                JtitleView.rightText = rightText;
            }

            if(leftTxtSize > -1){
                JtitleView.leftTxtSize = leftTxtSize;
            }

            if(centerTxtSize > -1){
                JtitleView.centerTxtSize = centerTxtSize;
            }


            if(rightTxtSize > -1){
                JtitleView.rightTxtSize = rightTxtSize;
            }

            JtitleView.leftTxtColor = leftTxtColor;
            JtitleView.centerTxtColor = centerTxtColor;
            JtitleView.rightTxtColor = rightTxtColor;
            if(textLeftPadd>-1){
                JtitleView.textLeftPadd = textLeftPadd;
            }
            if(textRightPadd>-1){
                JtitleView.textRightPadd = textRightPadd;
            }

            if(leftimgLeftPadd>-1){
                JtitleView.leftimgLeftPadd = leftimgLeftPadd;
            }
            if(leftimgTopPadd>-1){
                JtitleView.leftimgTopPadd = leftimgTopPadd;
            }
            if(leftimgRightPadd>-1){
                JtitleView.leftimgRightPadd = leftimgRightPadd;
            }
            if(leftimgBottomPadd>-1){
                JtitleView.leftimgBottomPadd = leftimgBottomPadd;
            }

            if(rightimgLeftPadd>-1){
                JtitleView.rightimgLeftPadd = rightimgLeftPadd;
            }
            if(rightimgTopPadd>-1){
                JtitleView.rightimgTopPadd = rightimgTopPadd;
            }
            if(rightimgRightPadd>-1){
                JtitleView.rightimgRightPadd = rightimgRightPadd;
            }
            if(rightimgBottomPadd>-1){
                JtitleView.rightimgBottomPadd = rightimgBottomPadd;
            }

            JtitleView.leftImage = leftImage;
            JtitleView.rightImage = rightImage;
        }



        /**
         * 配置titleView高度
         * @param titleHeight
         * @return
         */
        public zTitleBuild setTitleHeight(int titleHeight){

            // Zero or negative heights are ignored. Unlike most setters, this writes to JtitleView
            // right away, so it applies even if build() is never called.
            if(titleHeight>0){
                JtitleView.titleHeight =  titleHeight;
            }
            return this;
        }

        /**
         * 设置左边的文字
         * @param leftTxt
         * @param leftTxtSize
         * @param leftTxtColor
         * @return
         */
        public zTitleBuild setLeftTxtData(String leftTxt,int leftTxtSize,@ColorInt int leftTxtColor){

            // Passing null text keeps the earlier text at build time, and a negative size likewise
            // keeps the earlier size, but the color is always taken.
            leftText = leftTxt;
            this.leftTxtSize = leftTxtSize;
            this.leftTxtColor = leftTxtColor;
            return this;
        }

        /**
         * 设置左边的文字
         * @param leftTxt
         * @param leftTxtSize
         * @param leftTxtColor
         * @return
         */
        public zTitleBuild setLeftTxtData(String leftTxt,int leftTxtSize,String leftTxtColor){

            leftText = leftTxt;
            this.leftTxtSize = leftTxtSize;
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on anything it cannot parse, so a bad string fails here
            // rather than in build(). For example, "#3F51B5" becomes 0xFF3F51B5.
            this.leftTxtColor =  Color.parseColor(leftTxtColor);
            return this;
        }

        /**
         * 设置右边的文字
         * @param rightTxt
         * @param rightTxtSize
         * @param rightTxtColor
         * @return
         */
        public zTitleBuild setRightTxtData(String rightTxt,int rightTxtSize,@ColorInt int rightTxtColor){

            rightText = rightTxt;
            this.rightTxtSize = rightTxtSize;
            this.rightTxtColor = rightTxtColor;
            return this;
        }

        /**
         * 设置右边的文字
         * @param rightTxt
         * @param rightTxtSize
         * @param rightTxtColor
         * @return
         */
        public zTitleBuild setRightTxtData(String rightTxt,int rightTxtSize,String rightTxtColor){

            rightText = rightTxt;
            this.rightTxtSize = rightTxtSize;
            this.rightTxtColor = Color.parseColor(rightTxtColor);
            return this;
        }

        /**
         * 配置title文字
         * @param centerTxtSize
         * @param centerTxtColor
         * @return
         */
        public zTitleBuild setCenterData(int centerTxtSize,@ColorInt int centerTxtColor){

            // Only the center text's size and color are set here, under the same -1 rules as the
            // sides.
            this.centerTxtSize = centerTxtSize;
            this.centerTxtColor = centerTxtColor;
            return this;
        }

        /**
         * 配置title文字
         * @param centerTxtSize
         * @param centerTxtColor
         * @return
         */
        public zTitleBuild setCenterData(int centerTxtSize,String centerTxtColor){

            this.centerTxtSize = centerTxtSize;
            this.centerTxtColor = Color.parseColor(centerTxtColor);
            return this;
        }

        /**
         * 配置左右图片
         * @param leftImage
         * @param rightImage
         * @return
         */
        public zTitleBuild setImageRes(@DrawableRes int leftImage, @DrawableRes int rightImage){

            // Both ids are replaced together, so changing one side means passing the other again.
            this.leftImage = leftImage;
            this.rightImage = rightImage;
            return this;
        }


        /**
         * 设置左右文字的paddLeft padRight
         * @param textLeftPadd
         * @param textRightPadd
         * @return
         */
        public zTitleBuild setTextPadd(int textLeftPadd, int textRightPadd){

            // Because build() copies values above -1, a padding of 0 is applied, while -1 keeps
            // JtitleView's current padding.
            this.textLeftPadd = textLeftPadd;
            this.textRightPadd = textRightPadd;
            return this;
        }

        /**
         * 设置左图片的padd
         * @param leftimgLeftPadd
         * @param leftimgTopPadd
         * @param leftimgRightPadd
         * @param leftimgBottomPadd
         * @return
         */
        public zTitleBuild setLeftImgPadd(int leftimgLeftPadd,int leftimgTopPadd,int leftimgRightPadd, int leftimgBottomPadd){

            // Parameters arrive in left, top, right, bottom order. Each side is copied on its own
            // at build(), so a -1 on one side leaves only that side unchanged.
            this.leftimgLeftPadd = leftimgLeftPadd;
            this.leftimgRightPadd = leftimgRightPadd;

            this.leftimgTopPadd = leftimgTopPadd;
            this.leftimgBottomPadd = leftimgBottomPadd;
            return this;
        }

        /**
         * 设置右图片的padd
         * @param rightimgLeftPadd
         * @param rightimgTopPadd
         * @param rightimgRightPadd
         * @param rightimgBottomPadd
         * @return
         */
        public zTitleBuild setRightImgPadd(int rightimgLeftPadd,int rightimgTopPadd,int rightimgRightPadd, int rightimgBottomPadd){

            this.rightimgLeftPadd = rightimgLeftPadd;
            this.rightimgRightPadd = rightimgRightPadd;

            this.rightimgTopPadd = rightimgTopPadd;
            this.rightimgBottomPadd = rightimgBottomPadd;
            return this;
        }

        /**
         * 控制控件是否显示
         * @param showLeftTv
         * @param showLeftImgv
         * @param showRightTv
         * @param showRightImgv
         * @return
         */
        public zTitleBuild setShow( boolean showLeftTv, boolean showLeftImgv, boolean showRightTv, boolean showRightImgv){
            // Visibility flags go straight to JtitleView without waiting for build(), and all four
            // are overwritten on each call.
            JtitleView.showLeftTv = showLeftTv;
            JtitleView.showLeftImgv = showLeftImgv;
            JtitleView.showRightTv = showRightTv;
            JtitleView.showRightImgv = showRightImgv;
            return this;
        }

        /**
         * 设置titleColor
         * @param titleColor
         * @return
         */
        public zTitleBuild setTitleColor(int titleColor){
            JtitleView.titleColor = titleColor;
            return this;
        }

        /**
         * 设置titleColor
         * @param titleColor
         * @return
         */
        public zTitleBuild setTitleColor(String titleColor){
            // Written immediately, and Color.parseColor throws on an unparsable string.
            JtitleView.titleColor = Color.parseColor(titleColor);
            return this;
        }

    }

    /**
     * 公共对象的构建器
     * 用来生成公共Class
     */
    public static class zBaseAty {

        /**
         * Zero is the default, so build() without setTATUScolor writes 0, a fully transparent
         * color int, to BaseActivity.APPcolor.
         */
        private int appColor = 0;

        /**
         * 配置 统一的Activity状态栏颜色
         * @param appColor
         * @return
         */
        public zBaseAty setTATUScolor(@ColorInt int appColor){
            this.appColor = appColor;
            return this;
        }

        /**
         * 配置 统一的Activity状态栏颜色
         * @param appColor
         * @return
         */
        public zBaseAty setTATUScolor(String appColor){
            this.appColor = Color.parseColor(appColor);
            return this;
        }

        public void build(){
            // Copied unconditionally into the static, replacing any color from an earlier build().
            BaseActivity.APPcolor = appColor;
        }
    }

}
