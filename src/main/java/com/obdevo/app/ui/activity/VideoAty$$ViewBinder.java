/*
 * Connects a VideoAty instance to its layout. bind looks up each view by resource id in the given
 * source, casts it to the type of the matching field on the target and stores it there. It also
 * attaches debounced click listeners that send taps on ten of those views to the target's single
 * onClick method. unbind later sets every bound field back to null. The binder keeps no state of
 * its own: the target's fields hold everything, so bind has to run before the activity uses those
 * fields, and they read as null again after unbind.
 */
package com.obdevo.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obdevo.app.R;

/**
 * The type parameter lets one binder serve VideoAty and any subclass of it, since every assignment
 * only needs fields declared on VideoAty.
 */
public class VideoAty$$ViewBinder<T extends VideoAty> implements ButterKnife.ViewBinder<T> {

    /**
     * Runs top to bottom with no branching. The first id that cannot be found or cast makes
     * ButterKnife throw, so fields earlier in the list stay assigned and later ones stay null. The
     * quoted strings only describe the field in that error message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView resolves the id against source, and castView converts the result to the
        // field's declared type, which Java infers from the assignment. Changing a field's type in
        // VideoAty therefore needs no edit here, as long as the layout view really is of that
        // type.
        target.mTopVideo = finder.castView(finder.findRequiredView(source, R.id.Top_video, "field 'mTopVideo'"), R.id.Top_video, "field 'mTopVideo'");
        target.mTopDoc = finder.castView(finder.findRequiredView(source, R.id.Top_doc, "field 'mTopDoc'"), R.id.Top_doc, "field 'mTopDoc'");
        target.mSmallVideo = finder.castView(finder.findRequiredView(source, R.id.small_video, "field 'mSmallVideo'"), R.id.small_video, "field 'mSmallVideo'");
        target.mSmallDoc = finder.castView(finder.findRequiredView(source, R.id.small_doc, "field 'mSmallDoc'"), R.id.small_doc, "field 'mSmallDoc'");
        target.mTvCaching = finder.castView(finder.findRequiredView(source, R.id.tv_caching, "field 'mTvCaching'"), R.id.tv_caching, "field 'mTvCaching'");
        target.pdfViewPage = finder.castView(finder.findRequiredView(source, R.id.pdfViewPage, "field 'pdfViewPage'"), R.id.pdfViewPage, "field 'pdfViewPage'");
        target.noPdf = finder.castView(finder.findRequiredView(source, R.id.noPdf, "field 'noPdf'"), R.id.noPdf, "field 'noPdf'");
        target.mMaxVideo = finder.castView(finder.findRequiredView(source, R.id.max_video, "field 'mMaxVideo'"), R.id.max_video, "field 'mMaxVideo'");
        target.mMaxDoc = finder.castView(finder.findRequiredView(source, R.id.max_doc, "field 'mMaxDoc'"), R.id.max_doc, "field 'mMaxDoc'");
        target.mBottomVideo = finder.castView(finder.findRequiredView(source, R.id.bottom_video, "field 'mBottomVideo'"), R.id.bottom_video, "field 'mBottomVideo'");
        target.mBottomDoc = finder.castView(finder.findRequiredView(source, R.id.bottom_doc, "field 'mBottomDoc'"), R.id.bottom_doc, "field 'mBottomDoc'");
        target.mRelaMax = finder.castView(finder.findRequiredView(source, R.id.rela_max, "field 'mRelaMax'"), R.id.rela_max, "field 'mRelaMax'");
        target.mRelaMin = finder.castView(finder.findRequiredView(source, R.id.rela_min, "field 'mRelaMin'"), R.id.rela_min, "field 'mRelaMin'");
        target.mTvPeople = finder.castView(finder.findRequiredView(source, R.id.tv_people, "field 'mTvPeople'"), R.id.tv_people, "field 'mTvPeople'");
        target.mTvPause = finder.castView(finder.findRequiredView(source, R.id.tv_pause, "field 'mTvPause'"), R.id.tv_pause, "field 'mTvPause'");
        // For views that both fill a field and take clicks, the found view is kept in a local
        // variable so the field and the listener get the same instance. The description names both
        // uses, so a lookup error points at both.
        View view = finder.findRequiredView(source, R.id.tv_sendMsg, "field 'mTvSendMsg' and method 'onClick'");
        target.mTvSendMsg = finder.castView(view, R.id.tv_sendMsg, "field 'mTvSendMsg'");
        // DebouncingOnClickListener calls doClick only if no earlier debounced click is still
        // waiting to be re-enabled on the main thread. A fast double tap, here or across any two
        // debounced views, therefore reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                // Every listener forwards the clicked view itself, so VideoAty.onClick must tell
                // the buttons apart by the view's id. A clickable view added here without a
                // matching case in onClick does nothing when tapped.
                target.onClick(view);
            }
        });
        target.mRvMessage = finder.castView(finder.findRequiredView(source, R.id.rv_message, "field 'mRvMessage'"), R.id.rv_message, "field 'mRvMessage'");
        target.mEditMessage = finder.castView(finder.findRequiredView(source, R.id.edit_message, "field 'mEditMessage'"), R.id.edit_message, "field 'mEditMessage'");
        target.mSeekMin = finder.castView(finder.findRequiredView(source, R.id.seek_min, "field 'mSeekMin'"), R.id.seek_min, "field 'mSeekMin'");
        target.mSeekMax = finder.castView(finder.findRequiredView(source, R.id.seek_max, "field 'mSeekMax'"), R.id.seek_max, "field 'mSeekMax'");
        target.mRelaTop = finder.castView(finder.findRequiredView(source, R.id.rela_top, "field 'mRelaTop'"), R.id.rela_top, "field 'mRelaTop'");
        target.mRelaMaxShow = finder.castView(finder.findRequiredView(source, R.id.rela_maxShow, "field 'mRelaMaxShow'"), R.id.rela_maxShow, "field 'mRelaMaxShow'");
        // Reusing the local variable is harmless because no listener captures it. Each listener
        // receives the clicked view as its doClick parameter, so reassigning the variable cannot
        // redirect listeners already set.
        view = finder.findRequiredView(source, R.id.img_change, "field 'mImgChange' and method 'onClick'");
        target.mImgChange = finder.castView(view, R.id.img_change, "field 'mImgChange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_max, "field 'mTvMax' and method 'onClick'");
        target.mTvMax = finder.castView(view, R.id.tv_max, "field 'mTvMax'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.img_max_change, "field 'mImgMaxChange' and method 'onClick'");
        target.mImgMaxChange = finder.castView(view, R.id.img_max_change, "field 'mImgMaxChange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_min, "field 'mTvMin' and method 'onClick'");
        target.mTvMin = finder.castView(view, R.id.tv_min, "field 'mTvMin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Plain lookups like these attach no listener, so taps on these views never reach onClick
        // through this binder.
        target.mTopBack = finder.castView(finder.findRequiredView(source, R.id.top_back, "field 'mTopBack'"), R.id.top_back, "field 'mTopBack'");
        target.mMaxBack = finder.castView(finder.findRequiredView(source, R.id.max_back, "field 'mMaxBack'"), R.id.max_back, "field 'mMaxBack'");
        target.mRelaTopShowBtn = finder.castView(finder.findRequiredView(source, R.id.rela_topShowBtn, "field 'mRelaTopShowBtn'"), R.id.rela_topShowBtn, "field 'mRelaTopShowBtn'");
        target.mRelaMaxShowBtn = finder.castView(finder.findRequiredView(source, R.id.rela_maxShowBtn, "field 'mRelaMaxShowBtn'"), R.id.rela_maxShowBtn, "field 'mRelaMaxShowBtn'");
        target.mRvIcon = finder.castView(finder.findRequiredView(source, R.id.rv_icon, "field 'mRvIcon'"), R.id.rv_icon, "field 'mRvIcon'");
        target.mLlSend = finder.castView(finder.findRequiredView(source, R.id.ll_send, "field 'mLlSend'"), R.id.ll_send, "field 'mLlSend'");
        target.mRelaMsgALL = finder.castView(finder.findRequiredView(source, R.id.rela_msgALL, "field 'mRelaMsgALL'"), R.id.rela_msgALL, "field 'mRelaMsgALL'");
        target.chronometer1 = finder.castView(finder.findRequiredView(source, R.id.chronometer1, "field 'chronometer1'"), R.id.chronometer1, "field 'chronometer1'");
        view = finder.findRequiredView(source, R.id.img_open_icon, "field 'imgOpenIcon' and method 'onClick'");
        target.imgOpenIcon = finder.castView(view, R.id.img_open_icon, "field 'imgOpenIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.small_window, "field 'smallWindow' and method 'onClick'");
        target.smallWindow = finder.castView(view, R.id.small_window, "field 'smallWindow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.small_window_max, "field 'smallWindowMax' and method 'onClick'");
        target.smallWindowMax = finder.castView(view, R.id.small_window_max, "field 'smallWindowMax'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Lookup order does not have to follow the layout's nesting. Each id is resolved against
        // source on its own, so a container such as rootview can be bound after views it contains.
        target.rootview = finder.castView(finder.findRequiredView(source, R.id.rootview, "field 'rootview'"), R.id.rootview, "field 'rootview'");
        target.layoutSmail = finder.castView(finder.findRequiredView(source, R.id.layoutSmail, "field 'layoutSmail'"), R.id.layoutSmail, "field 'layoutSmail'");
        target.layoutSmailMax = finder.castView(finder.findRequiredView(source, R.id.layoutSmail_max, "field 'layoutSmailMax'"), R.id.layoutSmail_max, "field 'layoutSmailMax'");
        view = finder.findRequiredView(source, R.id.btn_live_chat, "field 'liveChat' and method 'onClick'");
        target.liveChat = finder.castView(view, R.id.btn_live_chat, "field 'liveChat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_live_document, "field 'liveDocument' and method 'onClick'");
        target.liveDocument = finder.castView(view, R.id.btn_live_document, "field 'liveDocument'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Once the last lookups here return without throwing, all 45 fields hold views taken from
        // source.
        target.viewChat = finder.castView(finder.findRequiredView(source, R.id.view_chat, "field 'viewChat'"), R.id.view_chat, "field 'viewChat'");
        target.viewDocument = finder.castView(finder.findRequiredView(source, R.id.view_document, "field 'viewDocument'"), R.id.view_document, "field 'viewDocument'");
        target.pdfView = finder.castView(finder.findRequiredView(source, R.id.pdfView, "field 'pdfView'"), R.id.pdfView, "field 'pdfView'");
    }

    /**
     * Clears only the fields. The listeners set in bind stay attached to their views, and each one
     * still references the target through the captured parameter.
     */
    @Override
    public void unbind(T target) {
        // Nulls the same 45 fields that bind assigns, one for one. A field added to bind needs a
        // matching line here, or it keeps its view after unbind.
        target.mTopVideo = null;
        target.mTopDoc = null;
        target.mSmallVideo = null;
        target.mSmallDoc = null;
        target.mTvCaching = null;
        target.pdfViewPage = null;
        target.noPdf = null;
        target.mMaxVideo = null;
        target.mMaxDoc = null;
        target.mBottomVideo = null;
        target.mBottomDoc = null;
        target.mRelaMax = null;
        target.mRelaMin = null;
        target.mTvPeople = null;
        target.mTvPause = null;
        target.mTvSendMsg = null;
        target.mRvMessage = null;
        target.mEditMessage = null;
        target.mSeekMin = null;
        target.mSeekMax = null;
        target.mRelaTop = null;
        target.mRelaMaxShow = null;
        target.mImgChange = null;
        target.mTvMax = null;
        target.mImgMaxChange = null;
        target.mTvMin = null;
        target.mTopBack = null;
        target.mMaxBack = null;
        target.mRelaTopShowBtn = null;
        target.mRelaMaxShowBtn = null;
        target.mRvIcon = null;
        target.mLlSend = null;
        target.mRelaMsgALL = null;
        target.chronometer1 = null;
        target.imgOpenIcon = null;
        target.smallWindow = null;
        target.smallWindowMax = null;
        target.rootview = null;
        target.layoutSmail = null;
        target.layoutSmailMax = null;
        target.liveChat = null;
        target.liveDocument = null;
        target.viewChat = null;
        target.viewDocument = null;
        // After this, any code in VideoAty that reads a bound view without checking for null
        // throws a NullPointerException.
        target.pdfView = null;
    }
}
