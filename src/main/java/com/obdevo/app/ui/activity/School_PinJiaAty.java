/*
 * Lets the user rate a live course with one to five stars and a text remark, then save it.
 * onCreate reads the course bean and section count from the intent, sets the free or member badge
 * through checkIsVip, then calls init. init loads the header images and the existing review, which
 * pre-fills the stars and remark. Star taps and the loaded grade both go through selectXing, which
 * stores grade as twice the star count. The save button posts that grade with the remark and
 * closes the screen on success, while a text watcher keeps a character counter under the input.
 */
package com.obdevo.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garraro.Jbase.BaseActivity;
import com.garraro.Jview.JtitleView;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.ui.bean.CourseForum;
import com.obdevo.app.ui.bean.DirectDetailsResult;
import com.obdevo.app.ui.bean.LiveDirectResult;
import com.obdevo.app.ui.bean.OnlineRecordResult;
import com.obdevo.app.utils.CheckVipUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  添加评价
 */
public class School_PinJiaAty extends BaseActivity {

    DirectDetailsResult directDetailsResult;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_isVip)
    TextView tvIsVip;
    @Bind(R.id.img_head)
    ImageView imgHead;
    @Bind(R.id.tv_toVideo)
    TextView mTvToVideo;

    /**
     * Per-thread SimpleDateFormat cache for getDateFormat, since one SimpleDateFormat instance
     * must not be shared across threads.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal=new ThreadLocal<>();

    SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    int isPlayType=-1;


    OnlineRecordResult onlineRecordResult;

    /**
     * Set by checkIsVip: true for free courses, and for paid ones only when isVip returns 1.
     */
    boolean hasRead=true;
    @Bind(R.id.img_topBG)
    ImageView mImgTopBG;
    @Bind(R.id.ll_top_toSign)
    LinearLayout mLiTopToSign;
    @Bind(R.id.et_content)
    EditText et_content;


    LiveDirectResult.LiveCourseListBean mDirectBean;
    @Bind(R.id.pingjia1)
    ImageView pingjia1;
    @Bind(R.id.pingjia2)
    ImageView pingjia2;
    @Bind(R.id.pingjia3)
    ImageView pingjia3;
    @Bind(R.id.pingjia4)
    ImageView pingjia4;
    @Bind(R.id.pingjia5)
    ImageView pingjia5;
    @Bind(R.id.title)
    JtitleView title;
    @Bind(R.id.savePinJia)
    Button coursePJ;
    @Bind(R.id.tvSectionCount)
    TextView tvSectionCount;

    private Handler handler;


    private int vipStatus=0;
    /**
     * Copied from the course bean in onCreate; checkIsVip treats 0 as free and any other value as
     * paid.
     */
    private int chargeType=0;//0免费
    private boolean isRechange=false;

    /**
     * Twice the selected star count (2 to 10), or 0 while no star is chosen; save is refused while
     * it is 0.
     */
    int grade=0;

    private List<OnlineRecordResult.LiveCourseStudyListBean> mlist=new ArrayList<>();
    @Bind(R.id.tv_maxNum)
    TextView tv_maxNum;//统计字数

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_jia);
        ButterKnife.bind(this);
        et_content.clearFocus();
        // The bean is read before checkIsVip and init, which both read from it.
        mDirectBean= (LiveDirectResult.LiveCourseListBean) getIntent().getSerializableExtra("bean");
        // Shows the section count from the intent, or 0 when the extra is absent.
        tvSectionCount.setText("共"+getIntent().getIntExtra("sectionCount",0)+"节");
        chargeType=mDirectBean.getChargeType();
        checkIsVip();
        init();

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文本发生变化时的回调
                Log.i("EvalInput:","变化:"+s+";"+start+";"+before+";"+count);
                // count here is the number of characters just inserted, but afterTextChanged runs
                // next and overwrites the label with the full length; e.g. typing one letter after
                // "ab" ends with "3/300".
                tv_maxNum.setText(count+"/300");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //文本发生变化前的回调
                Log.i("EvalInput:","变化前:"+s+";"+start+";"+count+";"+after);
                tv_maxNum.setText(count+"/300");
            }

            @Override
            public void afterTextChanged(Editable s) {
                //文本发生变化后的回调
                Log.i("EvalInput:","变化后:"+s+";");
                tv_maxNum.setText(s.length()+"/300");

            }
        });
    }



    //是否是会员
    private void checkIsVip() {
        // The member check affects hasRead only for paid courses.
        int vip=CheckVipUtils.isVip(mDirectBean.getExamTypeId());
        // Free courses get the green badge and are always readable; paid ones get the orange
        // badge.
        if(chargeType==0){//免费
            tvIsVip.setText("免费");
            tvIsVip.setTextColor(Color.parseColor("#059b76"));
            tvIsVip.setBackgroundResource(R.drawable.shape_line_notvip);
            hasRead=true;
        }else {//收费
            tvIsVip.setText("会员");
            tvIsVip.setTextColor(Color.parseColor("#F88437"));
            tvIsVip.setBackgroundResource(R.drawable.shape_line_isvip);
            if(vip==1){
                hasRead=true;
            }else{
                hasRead=false;
            }

        }
    }

    @Override
    protected void init() {
        setTitle("课程评价");
        if(mDirectBean==null){
            return;
        }
        // The header background uses the course picture when its path is non-empty; otherwise it
        // uses a bundled image chosen by whether the price is above 0.
        if(mDirectBean.getPictureUrl()!=null&&mDirectBean.getPictureUrl().length()>0){
            Glide.with(this).load(APP.picUrl+mDirectBean.getPictureUrl()).into(mImgTopBG);
        }else{
            if(mDirectBean.getPrice()>0){
                Glide.with(this).load(R.drawable.zhibo_img_vip).into(mImgTopBG);
            }else{
                Glide.with(this).load(R.drawable.zhibo_img_free).into(mImgTopBG);
            }
        }

        //加载课程评价
        APP.apiService.getCourseForum(APP.token(), mDirectBean.getLiveCourseId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<CourseForum.BodyBean>() {
                    @Override
                    protected void _onNext(CourseForum.BodyBean data) {
                        if(data!=null){
                            CourseForum.BodyBean.ForumBean forum = data.getForum();
                            int serverGrade = forum.getGrade();
                            // The server grade is on the same doubled scale, so halving it gives
                            // stars; e.g. 7 becomes 3 stars by integer division, and grade is
                            // reset to 6.
                            selectXing(serverGrade / 2);

                            String remark = forum.getRemark();
                            // Setting the remark fires the text watcher, so the counter shows the
                            // loaded length.
                            et_content.setText(remark);

                        }


                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors are only printed, leaving the stars unlit and the remark empty.
                        System.out.print(message);
                    }
                });


        tvTitle.setText(mDirectBean.getLiveCourseName());
        // The small head image is always loaded from the picture path, without the empty check
        // used for the background.
        Glide.with(this).load(APP.picUrl+mDirectBean.getPictureUrl()).into(imgHead);

    }

    /**
     * Creates a "yyyy-MM-dd" formatter with Locale.CHINA the first time a thread asks, then
     * returns that thread's instance on later calls.
     */
    public static SimpleDateFormat getDateFormat() {
        if(null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd",
                    Locale.CHINA));
        }
        return DateLocal.get();
    }
    @OnClick({R.id.pingjia1, R.id.pingjia2, R.id.pingjia3, R.id.pingjia4, R.id.pingjia5,R.id.savePinJia})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each of the five star images maps to its own star count.
            case R.id.pingjia1:
                selectXing(1);
                break;
            case R.id.pingjia2:
                selectXing(2);
                break;
            case R.id.pingjia3:
                selectXing(3);
                break;
            case R.id.pingjia4:
                selectXing(4);
                break;
            case R.id.pingjia5:
                selectXing(5);
                break;
            case R.id.savePinJia:

                // The remark is neither trimmed nor required; only a grade must be chosen before
                // saving.
                String content=et_content.getText().toString();

                if(grade==0){
                    APP.mToast("请选择评分");
                    return;
                }

                //保存课程评价
                APP.apiService.addCourseForum(APP.token(), mDirectBean.getLiveCourseId(),grade,content)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSubscribe<Object>() {
                            @Override
                            protected void _onNext(Object data) {
                                APP.mToast("保存成功");
                                // The screen closes only after a successful save; on error it
                                // stays open with the input kept.
                                School_PinJiaAty.this.finish();
                            }

                            @Override
                            protected void _onError(String message) {
                                System.out.print(message);
                            }
                        });
                break;
        }
    }

    /**
     * 点亮星星(改变图标成亮的图标)
     */

    void selectXing(int stars){
            // The grade is stored even for a value outside 1 to 5, which lights no star.
            grade=stars*2;
            // Every star is reset to the unlit icon first, so lowering the rating dims the stars
            // above the new count.
            pingjia1.setImageResource(R.drawable.x20200403h_star);
            pingjia2.setImageResource(R.drawable.x20200403h_star);
            pingjia3.setImageResource(R.drawable.x20200403h_star);
            pingjia4.setImageResource(R.drawable.x20200403h_star);
            pingjia5.setImageResource(R.drawable.x20200403h_star);
            // The cases fall through on purpose, so stars 1 to stars are lit. For
            // example, stars = 3 lights stars 3, 2 and 1 and sets grade to 6. A value outside 1–5
            // lights none, but grade is still stars × 2.
            switch (stars) {
                case 5:
                    pingjia5.setImageResource(R.drawable.x20200403star);
                case 4:
                    pingjia4.setImageResource(R.drawable.x20200403star);
                case 3:
                    pingjia3.setImageResource(R.drawable.x20200403star);
                case 2:
                    pingjia2.setImageResource(R.drawable.x20200403star);
                case 1:
                    pingjia1.setImageResource(R.drawable.x20200403star);
                    break;
            }
    }


    @Override
    protected void onResult(int code, Intent data) {

    }
}
