/*
 * Drives VideoAty under Robolectric against the in-memory LiveRoom: each test opens one or more
 * activities on a room number, clicks views and asserts visibility, selection, text, toasts and
 * dialogs. LiveRoom delivers member counts and chat through Handler posts on the main looper, so
 * open and click both idle that looper before any assertion.
 */
package com.obdevo.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obdevo.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoAtyTest {

    /**
     * Passes the room number and nickname as the "number" and "nickName" extras; setup() runs the
     * activity through create, start and resume.
     */
    static VideoAty open(String number, String nick) {
        Intent intent = new Intent().putExtra("number", number).putExtra("nickName", nick);
        VideoAty aty = Robolectric.buildActivity(VideoAty.class, intent).setup().get();
        // Runs the onMembers callbacks that LiveRoom.join posted, so the online count is already
        // set when open returns.
        shadowOf(getMainLooper()).idle();
        return aty;
    }

    /**
     * Idling after the click lets chat deliveries and other posted work finish before the caller
     * asserts.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Only VISIBLE counts as shown; both INVISIBLE and GONE read as hidden.
     */
    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    @Test
    public void joinsAndChatsWithTheRoom() {
        VideoAty me = open("room-chat", "张三");
        assertFalse(shown(me.mTvCaching));
        assertEquals("1人在线", me.mTvPeople.getText().toString());
        // A second member joining the same room makes LiveRoom post a count of 2 to every member,
        // so the first activity's label changes too.
        VideoAty other = open("room-chat", "李四");
        assertEquals("2人在线", me.mTvPeople.getText().toString());

        // Whitespace-only input is expected to give a toast and add nothing to messages.
        me.mEditMessage.setText("  ");
        click(me.mTvSendMsg);
        assertEquals("请输入聊天内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, me.messages.size());

        me.mEditMessage.setText("老师好");
        click(me.mTvSendMsg);
        assertEquals("", me.mEditMessage.getText().toString());
        // LiveRoom sends chat to the sender as well, so both activities get the line as nickname,
        // full-width colon, content.
        assertEquals("张三：老师好", me.messages.get(0));
        assertEquals("张三：老师好", other.messages.get(0));
        assertEquals(1, me.mRvMessage.getAdapter().getItemCount());
    }

    @Test
    public void tabsEmojiWindowsAndSwap() {
        VideoAty aty = open("room-ui", "王五");
        click(aty.liveDocument);
        assertTrue(shown(aty.viewDocument) && !shown(aty.viewChat) && shown(aty.noPdf));
        click(aty.liveChat);
        assertTrue(shown(aty.viewChat) && !shown(aty.viewDocument) && aty.liveChat.isSelected());

        click(aty.imgOpenIcon);
        assertTrue(shown(aty.mRvIcon));
        // The RecyclerView has no size until it is measured and laid out, and only then does it
        // attach the children that getChildAt(5) reads.
        aty.mRvIcon.measure(0, 0);
        aty.mRvIcon.layout(0, 0, 600, 300);
        click(aty.mRvIcon.getChildAt(5));
        // The input is empty here, so after the click it holds exactly ICONS[5].
        assertEquals(VideoAty.ICONS[5], aty.mEditMessage.getText().toString());
        click(aty.imgOpenIcon);
        assertFalse(shown(aty.mRvIcon));

        click(aty.mTvMax);
        assertTrue(shown(aty.mRelaMax) && !shown(aty.mRelaMin));
        click(aty.smallWindowMax);
        assertFalse(shown(aty.layoutSmailMax));
        click(aty.mTvMin);
        assertTrue(shown(aty.mRelaMin) && !shown(aty.mRelaMax));
        click(aty.smallWindow);
        assertFalse(shown(aty.layoutSmail));
        // A second click on smallWindow shows the layout again.
        click(aty.smallWindow);
        assertTrue(shown(aty.layoutSmail));

        assertTrue(shown(aty.mTopVideo) && shown(aty.mSmallDoc) && !shown(aty.mTopDoc));
        // One click on mImgChange is expected to swap video and document in both the small-window
        // layout and the max layout.
        click(aty.mImgChange);
        assertTrue(shown(aty.mTopDoc) && shown(aty.mSmallVideo) && !shown(aty.mTopVideo) && !shown(aty.mSmallDoc));
        assertTrue(shown(aty.mMaxDoc) && shown(aty.mBottomVideo) && !shown(aty.mMaxVideo));
        // mImgMaxChange swaps them back, and the top and bottom views follow.
        click(aty.mImgMaxChange);
        assertTrue(shown(aty.mTopVideo) && shown(aty.mMaxVideo) && shown(aty.mBottomDoc) && !shown(aty.mTopDoc));
    }

    @Test
    public void backAsksBeforeLeaving() {
        VideoAty aty = open("room-back", "赵六");
        click(aty.mTopBack);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel should only close the dialog and leave the activity running.
        click(dialog.findViewById(R.id.sweet_cancel));
        assertFalse(dialog.isShowing() || aty.isFinishing());

        click(aty.mMaxBack);
        // mMaxBack opens a new dialog, so the latest one is fetched again instead of reusing the
        // dismissed one.
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.sweet_confirm));
        assertTrue(aty.isFinishing());
    }
}
