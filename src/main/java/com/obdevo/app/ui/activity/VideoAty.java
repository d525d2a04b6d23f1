/*
 * Runs a live class screen as the LiveRoom's listener: onCreate wires the views, loads the
 * optional handout, builds the room from the intent extras and joins it, after which onMembers and
 * onChat update the status text and the chat list. User taps reach onClick, which sends chat text,
 * swaps video and document between the big and small windows, switches between the max and min
 * layouts, and toggles panels and tabs. Both back arrows and the system back key open one
 * confirmation dialog, and only its confirm button finishes the activity, so onDestroy is where
 * the timer stops and the room is left.
 */
package com.obdevo.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garraro.Jutils.RecyclerView.BaseReHolder;
import com.garraro.Jutils.RecyclerView.SingleReAdpt;
import com.gensee.room.LiveRoom;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.utils.SweetDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 直播课堂. Extras: "number" (the class's room number), "nickName" (the name shown in the chat) and, optionally,
 * "docUrl" (the handout shown under the document tab).
 */
public class VideoAty extends Activity implements LiveRoom.Listener {

    GSVideoView mTopVideo;
    GSDocViewGx mTopDoc;
    GSVideoView mSmallVideo;
    GSDocViewGx mSmallDoc;
    TextView mTvCaching;
    TextView pdfViewPage;
    TextView noPdf;
    GSVideoView mMaxVideo;
    GSDocViewGx mMaxDoc;
    GSVideoView mBottomVideo;
    GSDocViewGx mBottomDoc;
    AutoRelativeLayout mRelaMax;
    AutoRelativeLayout mRelaMin;
    TextView mTvPeople;
    TextView mTvPause;
    TextView mTvSendMsg;
    RecyclerView mRvMessage;
    ChatEditText mEditMessage;
    SeekBar mSeekMin;
    SeekBar mSeekMax;
    AutoRelativeLayout mRelaTop;
    AutoRelativeLayout mRelaMaxShow;
    ImageView mImgChange;
    ImageView mTvMax;
    ImageView mImgMaxChange;
    ImageView mTvMin;
    ImageView mTopBack;
    ImageView mMaxBack;
    AutoRelativeLayout mRelaTopShowBtn;
    AutoRelativeLayout mRelaMaxShowBtn;
    RecyclerView mRvIcon;
    AutoLinearLayout mLlSend;
    AutoRelativeLayout mRelaMsgALL;
    Chronometer chronometer1;
    ImageView imgOpenIcon;
    ImageView smallWindow;
    ImageView smallWindowMax;
    AutoRelativeLayout rootview;
    AutoRelativeLayout layoutSmail;
    AutoRelativeLayout layoutSmailMax;
    Button liveChat;
    Button liveDocument;
    AutoRelativeLayout viewChat;
    AutoRelativeLayout viewDocument;
    WebView pdfView;

    /**
     * The emoji grid shows these in this order and a tap at position p inserts ICONS[p], so the
     * array and the adapter's list must stay in the same order; with 6 columns the 12 icons fill
     * two rows.
     */
    static final String[] ICONS = {"😀", "😂", "😍", "😮", "😢", "👍", "👏", "🌹", "❤", "🎉", "💪", "🙏"};
    /**
     * Backing list of the chat adapter: onChat appends to it and notifies only the inserted row,
     * so it must never be replaced by another list.
     */
    final List<String> messages = new ArrayList<>();
    /**
     * Created and joined at the end of onCreate, used by onClick to send chat, and left in
     * onDestroy.
     */
    LiveRoom room;
    /** true while the document fills the top (or max) window and the video the small one. */
    boolean docOnTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        // Each arrow gets its own BackClick, and both lead to showtitleDialog instead of finishing
        // directly.
        mTopBack.setOnClickListener(BackClick.of(this));
        mMaxBack.setOnClickListener(BackClick.of(this));

        mRvMessage.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the messages list itself, which is why onChat can add to the list
        // and just notify.
        mRvMessage.setAdapter(textAdapter(messages));
        SingleReAdpt<String> icons = textAdapter(Arrays.asList(ICONS));
        icons.setOnItemClickListener(new SingleReAdpt.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // getSelectionStart is -1 when the box has no cursor, so Math.max puts the emoji
                // at the start in that case; with the cursor after "hi" (2), tapping 😀 gives
                // "hi😀"; a negative position is ignored.
                if (postion >= 0) mEditMessage.getText().insert(Math.max(0, mEditMessage.getSelectionStart()), ICONS[postion]);
            }

            @Override
            public void onItemLongClick(View view, int postion) {
            }
        });
        mRvIcon.setLayoutManager(new GridLayoutManager(this, 6));
        mRvIcon.setAdapter(icons);

        String docUrl = getIntent().getStringExtra("docUrl");
        // Exactly one of pdfView and noPdf is shown: a null or empty docUrl shows noPdf and loads
        // nothing.
        show(pdfView, !TextUtils.isEmpty(docUrl));
        show(noPdf, TextUtils.isEmpty(docUrl));
        if (!TextUtils.isEmpty(docUrl)) pdfView.loadUrl(docUrl);
        // The chat tab starts selected, matching the state the btn_live_chat branch of onClick
        // sets.
        liveChat.setSelected(true);

        String nickName = getIntent().getStringExtra("nickName");
        // A missing nickName falls back to "学员"; the room number is passed as it comes, null
        // included.
        room = new LiveRoom(getIntent().getStringExtra("number"), nickName == null ? "学员" : nickName, this);
        // Joining comes last, so by the time callbacks arrive the chat adapter and views are
        // already set up.
        room.join();
    }

    /**
     * One adapter builder for both the chat list and the emoji grid: each string goes into tv_text
     * of item_live_text.
     */
    private SingleReAdpt<String> textAdapter(List<String> list) {
        return new SingleReAdpt<String>(this, R.layout.item_live_text, list) {
            @Override
            protected void BindData(BaseReHolder holder, int position, String entity) {
                holder.getTextView(R.id.tv_text).setText(entity);
            }
        };
    }

    @Override
    public void onMembers(int count) {
        // The visibility of mTvCaching doubles as a "not started" flag: the first onMembers hides
        // it and starts the chronometer from now, later calls only update the count, e.g. 12 gives
        // "12人在线".
        if (mTvCaching.getVisibility() == View.VISIBLE) {
            mTvCaching.setVisibility(View.GONE);
            chronometer1.setBase(SystemClock.elapsedRealtime());
            chronometer1.start();
        }
        mTvPeople.setText(count + "人在线");
    }

    @Override
    public void onChat(String sender, String content) {
        // Sender and content are joined with a full-width colon, so a row reads "sender：content".
        messages.add(sender + "：" + content);
        mRvMessage.getAdapter().notifyItemInserted(messages.size() - 1);
        // Scrolls to the new last row so the latest message stays in view.
        mRvMessage.scrollToPosition(messages.size() - 1);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sendMsg:
                // Trimmed first, so whitespace-only input counts as empty and only shows the
                // toast.
                String text = mEditMessage.getText().toString().trim();
                if (text.isEmpty()) {
                    APP.mToast("请输入聊天内容");
                    return;
                }
                room.chat(text);
                // The box is cleared only after the text has been handed to room.chat.
                mEditMessage.setText("");
                break;
            case R.id.img_change:
            case R.id.img_max_change:
                // Both change buttons flip the same flag, so the top and max windows always show
                // the same pairing: video big with the document small, or the reverse.
                docOnTop = !docOnTop;
                show(mTopVideo, !docOnTop);
                show(mMaxVideo, !docOnTop);
                show(mSmallDoc, !docOnTop);
                show(mBottomDoc, !docOnTop);
                show(mTopDoc, docOnTop);
                show(mMaxDoc, docOnTop);
                show(mSmallVideo, docOnTop);
                show(mBottomVideo, docOnTop);
                break;
            case R.id.tv_max:
            case R.id.tv_min:
                // Exactly one of the max and min layouts is visible after either tap.
                show(mRelaMax, view.getId() == R.id.tv_max);
                show(mRelaMin, view.getId() == R.id.tv_min);
                break;
            case R.id.img_open_icon:
                toggle(mRvIcon);
                break;
            case R.id.small_window:
                toggle(layoutSmail);
                break;
            case R.id.small_window_max:
                toggle(layoutSmailMax);
                break;
            case R.id.btn_live_chat:
            case R.id.btn_live_document:
                // Tab selection and the visible panel are set together, so the chat button and
                // viewChat can never disagree.
                boolean chat = view.getId() == R.id.btn_live_chat;
                liveChat.setSelected(chat);
                liveDocument.setSelected(!chat);
                show(viewChat, chat);
                show(viewDocument, !chat);
                break;
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden views take no layout space.
     */
    private static void show(View v, boolean visible) {
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static void toggle(View v) {
        // Anything not VISIBLE, INVISIBLE included, becomes VISIBLE, and a visible view becomes
        // GONE.
        show(v, v.getVisibility() != View.VISIBLE);
    }

    void showtitleDialog() {
        // Cancel only dismisses the dialog; confirm goes through LeaveConfirm to onLeaveConfirmed,
        // which finishes the activity.
        new SweetDialog(this, 0).setTitleText("提示").setContentText("确定退出直播课堂吗？")
                .setCancelText("取消", SweetDialog::dismiss)
                .setConfirmText("确定", LeaveConfirm.of(this))
                .show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity stays open until the dialog is confirmed.
        showtitleDialog();
    }

    static void onBackClick(VideoAty aty, View view) {
        aty.showtitleDialog();
    }

    /**
     * The dialog is dismissed before finish so it is not left showing over an activity that is
     * closing.
     */
    static void onLeaveConfirmed(VideoAty aty, SweetDialog dialog) {
        dialog.dismiss();
        aty.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs for every way the activity ends, including the finish from onLeaveConfirmed, so the
        // timer and the room session are always released here.
        chronometer1.stop();
        room.leave();
    }

    /**
     * Click listener that passes its captured activity and the clicked view to
     * VideoAty.onBackClick.
     */
    static final class BackClick implements View.OnClickListener {
        /**
         * The activity handed to onBackClick on every click.
         */
        private final VideoAty activity;

        private BackClick(VideoAty videoAty) {
            this.activity = videoAty;
        }

        /**
         * Each call returns a new listener bound to the given activity.
         */
        public static View.OnClickListener of(VideoAty videoAty) {
            return new BackClick(videoAty);
        }

        @Override
        public void onClick(View view) {
            VideoAty.onBackClick(this.activity, view);
        }
    }

    /**
     * Dialog callback that passes its captured activity and the clicked SweetDialog to
     * VideoAty.onLeaveConfirmed.
     */
    static final class LeaveConfirm implements SweetDialog.OnSweetClick {
        /**
         * The activity handed to onLeaveConfirmed when the confirm button is clicked.
         */
        private final VideoAty activity;

        private LeaveConfirm(VideoAty videoAty) {
            this.activity = videoAty;
        }

        public static SweetDialog.OnSweetClick of(VideoAty videoAty) {
            return new LeaveConfirm(videoAty);
        }

        @Override
        public void onClick(SweetDialog sweetDialog) {
            VideoAty.onLeaveConfirmed(this.activity, sweetDialog);
        }
    }
}
