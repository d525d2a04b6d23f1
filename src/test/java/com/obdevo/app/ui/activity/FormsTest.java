package com.obdevo.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.ServerTest;
import com.obdevo.app.ui.bean.LiveDirectResult;
import com.obdevo.stub.Server;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FormsTest extends ServerTest {

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        T aty = Robolectric.buildActivity(c, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return aty;
    }

    static void click(Activity aty, int id) {
        aty.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static String text(Activity aty, int id) {
        return ((TextView) aty.findViewById(id)).getText().toString();
    }

    static int image(Activity aty, int id) {
        return shadowOf(((ImageView) aty.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds the "bean" extra the review screen reads: chargeType 0 shows 免费 and 1 shows 会员, and
     * sectionCount 5 is shown as 共5节.
     */
    static Intent review(int chargeType) {
        LiveDirectResult.LiveCourseListBean bean = new LiveDirectResult.LiveCourseListBean();
        bean.setLiveCourseId(1);
        bean.setLiveCourseName("临床医学综合精讲");
        bean.setChargeType(chargeType);
        bean.setExamTypeId(101);
        return new Intent().putExtra("bean", bean).putExtra("sectionCount", 5);
    }

    @Test
    public void reviewNeedsARatingThenSavesAndLoadsBack() {
        School_PinJiaAty aty = open(School_PinJiaAty.class, review(0));
        assertEquals("临床医学综合精讲", text(aty, R.id.tv_title));
        assertEquals("免费", text(aty, R.id.tv_isVip));
        assertEquals("共5节", text(aty, R.id.tvSectionCount));
        // Saving without a rating is refused with a toast, and the screen stays open.
        click(aty, R.id.savePinJia);
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        assertFalse(aty.isFinishing());

        // Tapping the fourth star fills stars one to four and leaves the fifth hollow.
        click(aty, R.id.pingjia4);
        assertEquals(R.drawable.x20200403star, image(aty, R.id.pingjia4));
        assertEquals(R.drawable.x20200403h_star, image(aty, R.id.pingjia5));
        ((TextView) aty.findViewById(R.id.et_content)).setText("讲得清楚");
        // The counter shows characters typed out of 300: "讲得清楚" is 4.
        assertEquals("4/300", text(aty, R.id.tv_maxNum));
        click(aty, R.id.savePinJia);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(aty.isFinishing());

        School_PinJiaAty again = open(School_PinJiaAty.class, review(1));
        assertEquals("会员", text(again, R.id.tv_isVip));
        assertEquals("讲得清楚", text(again, R.id.et_content));
        assertEquals(R.drawable.x20200403star, image(again, R.id.pingjia1));
        assertEquals(R.drawable.x20200403star, image(again, R.id.pingjia4));
        assertEquals(R.drawable.x20200403h_star, image(again, R.id.pingjia5));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void errorReportNeedsTypeAndDescriptionAndSendsTheQuestion() throws Exception {
        Intent intent = new Intent().putExtra("mTvTitle", "下列哪项是心肌梗死的典型表现").putExtra("exerciseContentId", 77);
        SendErrorActivity aty = open(SendErrorActivity.class, intent);
        assertEquals("下列哪项是心肌梗死的典型表现", text(aty, R.id.tv_title));
        // Submit checks the error type first, then the description; a description of only spaces
        // counts as empty.
        click(aty, R.id.tv_submit);
        assertEquals("请选择错误类型", ShadowToast.getTextOfLatestToast());
        click(aty, R.id.btn_4);
        ((TextView) aty.findViewById(R.id.et_content)).setText("   ");
        click(aty, R.id.tv_submit);
        assertEquals("请输入错误描述", ShadowToast.getTextOfLatestToast());
        ((TextView) aty.findViewById(R.id.et_content)).setText("答案应为C");
        click(aty, R.id.tv_submit);
        assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(aty.isFinishing());
        // errorReports is private in Server, so reflection reads it. Its first entry is the report
        // just sent: the mobile number, the exam type, the question id 77 with its title, the type
        // picked with btn_4, and the description.
        Field f = Server.class.getDeclaredField("errorReports");
        f.setAccessible(true);
        assertEquals(MOBILE + " " + APP.examType + " 题目编号:77，内容:“下列哪项是心肌梗死的典型表现”的试题存在错误，错误类型：答案有误；错误描述：答案应为C",
                ((List<String>) f.get(server)).get(0));
    }

    @Test
    public void settingsToggleRemindersOnServerAndLocally() {
        OnLineDesignAct aty = open(OnLineDesignAct.class, new Intent());
        // The seed user starts with all three switches on.
        assertEquals(R.drawable.open_img, image(aty, R.id.imgNot));
        assertEquals(R.drawable.open_img, image(aty, R.id.shouYe));
        assertEquals(R.drawable.open_img, image(aty, R.id.imgOpen));

        click(aty, R.id.imgNot);
        assertEquals("您已关闭短信提醒", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.off_img, image(aty, R.id.imgNot));
        click(aty, R.id.shouYe);
        assertEquals("您已关闭首页提醒", ShadowToast.getTextOfLatestToast());
        click(aty, R.id.imgOpen);
        // imgOpen changes only the local flag APP.isOpen, while the SMS and home reminders go to
        // the server and are also copied into APP.userInfo.
        assertTrue(APP.isOpen);
        assertEquals(0, APP.userInfo.getBody().getUser().getSmsReceive());
        assertEquals(0, call(APP.apiService.login(MOBILE, PASSWORD)).getBody().getUser().getNotify());

        // Running onCreate again reloads the saved state, so all three switches must come back
        // off; turning the home reminder on again is sent to the server.
        APP.app.onCreate();
        OnLineDesignAct again = open(OnLineDesignAct.class, new Intent());
        assertEquals(R.drawable.off_img, image(again, R.id.imgNot));
        assertEquals(R.drawable.off_img, image(again, R.id.shouYe));
        assertEquals(R.drawable.off_img, image(again, R.id.imgOpen));
        click(again, R.id.shouYe);
        assertEquals("您已开启首页提醒", ShadowToast.getTextOfLatestToast());
        assertEquals(1, call(APP.apiService.login(MOBILE, PASSWORD)).getBody().getUser().getNotify());
    }

    @Test
    public void settingsKeepSwitchWhenServerRefuses() {
        // With a token the server refuses, the switch keeps its value both in APP.userInfo and on
        // the server.
        APP.shared.edit().putString("token", "expired").commit();
        OnLineDesignAct aty = open(OnLineDesignAct.class, new Intent());
        click(aty, R.id.imgNot);
        assertEquals(1, APP.userInfo.getBody().getUser().getSmsReceive());
        assertEquals(1, call(APP.apiService.login(MOBILE, PASSWORD)).getBody().getUser().getSmsReceive());
    }

    /** A title bar, the library's or a screen's own, has its own height and shows whole below the tinted status bar. */
    @Test
    public void titlesShowWholeBelowTheStatusBarAboveTheirContent() {
        // Reads the platform's status bar height, the lowest top a title bar may have.
        int statusBar = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        // Each entry holds a screen, the text of its title, and the id of a view in its content;
        // both screens are opened with a null Intent.
        Object[][] screens = {{open(OnLineDesignAct.class, null), "设置", R.id.tvText}, {open(Notice_Act.class, null), "通知", R.id.recycler}};
        for (Object[] s : screens) {
            View root = ((Activity) s[0]).getWindow().getDecorView();
            // A layout at 720×1280 gives the views real positions to compare.
            root.measure(makeMeasureSpec(720, EXACTLY), makeMeasureSpec(1280, EXACTLY));
            root.layout(0, 0, 720, 1280);
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, (String) s[1], View.FIND_VIEWS_WITH_TEXT);
            int[] title = new int[2], content = new int[2];
            found.get(0).getLocationInWindow(title);
            root.findViewById((int) s[2]).getLocationInWindow(content);
            assertTrue(s[1] + " at " + title[1], title[1] >= statusBar);
            // Content must start at or below the title's bottom edge and within 200 px of the
            // window's top, so a title drawn over the content or a large gap both fail.
            assertTrue(s[1] + " content at " + content[1], content[1] >= title[1] + found.get(0).getHeight() && content[1] < 200);
        }
    }
}
