/*
 * Base screen for the app. On creation it paints the window background and, unless full is already
 * true, tints the status bar with the shared APPcolor through SysUtils. Every onResume looks up
 * the view with id title, applies the stored titleText, and wires its left button to the back
 * listener, or to finish when no listener is set. The title's left button and the hardware back
 * key both go to that one optional listener. Results from started screens reach the subclass's
 * onResult only when the child returns the custom code held in ResultOK.
 */
package com.garraro.Jbase;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.garraro.Jutils.SysUtils;
import com.garraro.Jview.JtitleView;
import com.garraro.R;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 *
 *      UI基类，AutoLayoutActivity
 */
public abstract  class  BaseActivity<M extends BaseModel> extends AutoLayoutActivity {
    protected M  mModel;
    public String titleText = "";               // 标题文字
    public JtitleView title;                    // 标题控件
    /**
     * Static, so changing it affects every screen built on this class that is created afterwards,
     * not just the current one.
     */
    public static int APPcolor=0xffff00ff;      // APP的主体色，统一刷成这个颜色
    public boolean full=false;                  // 是否全屏显示
    /**
     * onActivityResult compares against this value. A started screen that returns RESULT_OK (-1)
     * is ignored here; it must call setResult(999).
     */
    protected int ResultOK = 999;               // 再次启动Activity的返回结果 例如 setResult(999);

    public interface OnBackListener {
        void onBackLister();
    }

    OnBackListener mBackListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_bg_activity);            // 背景版
        // full is read only at this point, so it skips the tint only if a subclass sets it before
        // super.onCreate runs; a later setFullscreen call changes the window flags only.
        if(!full) {
            SysUtils.setSTATUScolor(this, APPcolor);                // APP的主体色，统一刷成这个颜色
        }
    }

    /**
     * true   全屏
     * false  不全屏
     */
    public void setFullscreen(boolean Fullscreen) {
        SysUtils.setFullscreen(this, Fullscreen);
        this.full=Fullscreen;
    }

    /**
     * 沉浸式着色 刷成自定义颜色
     */
    public void setTATUScolor(@ColorInt int color){
        SysUtils.setSTATUScolor(this,color);
    }

    /**
     * 字符串转色值 setTATUScolor
     */
    public void setTATUScolor(String color){
        SysUtils.setSTATUScolor(this,Color.parseColor(color));
    }

    //  初始化
    protected abstract void  init();

    // 再次启动另外Active后返回的结果做处理
    protected abstract void  onResult(int requestCode,Intent data);


    //  设置标题
    public void setTitle(String title) {
        this.titleText = title;
        // Before the first onResume the view has not been looked up yet, so only titleText is
        // stored here and onResume applies it.
        if(this.title!=null){
            this.title.setTitle(title).start();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        title = (JtitleView) findViewById(R.id.title);
        if (title != null) {
            title.setTitle(titleText)
                    .setLeftListerner(view ->{
                        if(mBackListener!=null){
                            mBackListener.onBackLister();
                        }else {
                            finish();
                        }
                    })
                    .start();
        }
    }

    public void setOnBackListener(OnBackListener backListener) {
        this.mBackListener = backListener;
    }

    public void goActivity(Class c){
        startActivity(new Intent(this,c));
    }

    public void goActivity(Class c,int requestCode){
        startActivityForResult(new Intent(this,c),requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==ResultOK){
            onResult(requestCode,data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK&&mBackListener!=null) {
            mBackListener.onBackLister();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
