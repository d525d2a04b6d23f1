/*
 * Course details with a video tab and a study-record tab. CourseID comes from the Intent, and both
 * fragments exist from construction on. onResume loads the details on the first pass and refreshes
 * the record on later ones. The fragments read CourseID, result and studyRecord from this
 * activity.
 */
package com.obdevo.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garraro.Jbase.BaseFragmentActivity;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.ui.bean.OnlineDetailsResult;
import com.obdevo.app.ui.bean.studyCourseResult;
import com.obdevo.app.ui.fragment.Online_VideoFragment;
import com.obdevo.app.ui.fragment.SchoolRecordFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网课详情: the course's videos and the user's study record, in two tabs. Extra: "CourseID" (int).
 */
public class School_Online_DetailsAty extends BaseFragmentActivity {

    /**
     * -1 when the extra is missing; that value is still sent to the server.
     */
    public int CourseID;
    /**
     * result being null is how showTab and onResume tell that the details have not loaded yet.
     */
    public OnlineDetailsResult result;
    /** The shown course's record; null until loaded, and cleared whenever new study is reported. */
    public static studyCourseResult studyRecord;

    /**
     * Made as field initialisers, so tab switches always show the same two instances.
     */
    Online_VideoFragment videoFragment = new Online_VideoFragment();
    SchoolRecordFragment recordFragment = new SchoolRecordFragment();
    TextView tvTabVideo, tvTabRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_online_details);
        CourseID = getIntent().getIntExtra("CourseID", -1);
        // Static, so it would outlive this screen; it is reset here so a previous course's record
        // is never shown.
        studyRecord = null;
        tvTabVideo = (TextView) findViewById(R.id.tv_tab_video);
        tvTabRecord = (TextView) findViewById(R.id.tv_tab_record);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        tvTabVideo.setOnClickListener(v -> showTab(0));
        tvTabRecord.setOnClickListener(v -> showTab(1));
        addAllFragment(R.id.fl_content, videoFragment, recordFragment);
        showTab(0);
    }

    void showTab(int position) {
        tvTabVideo.setSelected(position == 0);
        tvTabRecord.setSelected(position == 1);
        showFragment(position);
        // Before the details arrive, the record is refreshed only by init's success handler.
        if (position == 1 && result != null) showRecord();
    }

    /** Loads the details once the fragments have their views; afterwards refreshes the record (back from a video, and
     *  again on opening its tab, since the player's report may clear the record after this screen resumed). */
    @Override
    protected void onResume() {
        super.onResume();
        // Trace: opening runs onCreate, then onResume finds result null and calls init, whose
        // success sets result and shows the record. Back from a video, onResume finds result set
        // and only calls showRecord.
        if (result == null) {
            init();
        } else {
            showRecord();
        }
    }

    void showRecord() {
        // The fragment is refreshed first, then asked to fetch this course's record again.
        recordFragment.updata();
        recordFragment.getStudyRecord(CourseID);
    }

    @Override
    protected void init() {
        APP.apiService.getOnlineDetails(APP.token(), CourseID)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<OnlineDetailsResult>() {
                    @Override
                    protected void _onNext(OnlineDetailsResult details) {
                        // A response that arrives after the screen has started finishing is
                        // ignored, so no views of a closing screen are updated.
                        if (isFinishing()) return;
                        result = details;
                        ((TextView) findViewById(R.id.tv_course_name)).setText(details.getCourseName());
                        // The video list is refreshed once, when the details first arrive.
                        videoFragment.updata();
                        showRecord();
                    }

                    @Override
                    protected void _onError(String message) {
                        // result stays null, so the next onResume requests the details again.
                        APP.mToast(message);
                    }
                });
    }

    @Override
    protected void onResult(int requestCode, Intent data) {
    }
}
