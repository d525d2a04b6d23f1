package com.obdevo.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.ServerTest;
import com.obdevo.app.ui.fragment.HomeFragment;
import com.obdevo.app.ui.bean.NewsResult;
import com.obdevo.app.utils.CustomDialog;
import com.obdevo.app.utils.SweetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeNoException;
import static org.robolectric.Shadows.shadowOf;

/** The main flow from the launcher, on the server stand-in. */
public class MainFlowTest extends ServerTest {

    @Before
    public void reset() {
        // These statics outlive a single test, so values set earlier would change which dialog or
        // data a screen shows.
        HomeFragment.isShowMsg = false;
        APP.provinceBeanList = null;
        APP.examInfoBean = null;
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static void click(View v) {
        // performClick returns false when the view has no click listener, so the assertion catches
        // taps on views that do nothing.
        assertTrue(v.performClick());
        idle();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T aty = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return aty;
    }

    /** Starts the activity that `from` started last, after checking its class. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails, with a NullPointerException, if the activity started nothing since the Intent was
        // last taken.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    static StartAty launch() {
        StartAty aty = start(StartAty.class, null);
        // One second of looper time lets the splash finish its delayed step, either showing the
        // agreement dialog or moving on.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return aty;
    }

    static void logout() {
        // Clearing the preferences also drops isOne, so the next launch behaves as a first launch.
        APP.shared.edit().clear().commit();
        APP.userInfo = null;
    }

    @Test
    public void firstLaunchShowsAgreementWithItsLinks() {
        logout();
        StartAty aty = launch();
        // The splash stores the screen width in APP.windowWidth.
        assertEquals(aty.getResources().getDisplayMetrics().widthPixels, APP.windowWidth);
        SweetDialog dialog = (SweetDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spanned text = (Spanned) dialog.mContentTextView.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text carries exactly two links: the first opens service.html and the
        // second privacy.html, each in a DetailsFragmentAty.
        assertEquals(2, links.length);
        links[0].onClick(dialog.mContentTextView);
        DetailsFragmentAty page = follow(aty, DetailsFragmentAty.class);
        assertEquals("服务协议", page.titleText);
        assertEquals(APP.htmlUrl + "service.html", shadowOf(page.webView).getLastLoadedUrl());
        links[1].onClick(dialog.mContentTextView);
        assertEquals(APP.htmlUrl + "privacy.html", shadowOf(follow(aty, DetailsFragmentAty.class).webView).getLastLoadedUrl());
    }

    /** StartAty ends the process with System.exit(0) on decline; a SecurityManager (still allowed on Java 17) turns the
     *  exit into an exception. Skipped where the JVM refuses to install one. */
    @Test
    @SuppressWarnings("removal")
    public void decliningTheAgreementEndsTheApp() {
        logout();
        StartAty aty = launch();
        SweetDialog dialog = (SweetDialog) ShadowDialog.getLatestDialog();
        // The previous manager is kept so the finally block can put it back; leaving this one
        // installed would affect every later test in the JVM.
        SecurityManager old = System.getSecurityManager();
        try {
            // checkPermission does nothing, so only exit is refused; otherwise installing or later
            // restoring a manager could itself be denied.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(java.security.Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
        } catch (UnsupportedOperationException e) {
            // Installing a SecurityManager throws UnsupportedOperationException where the JVM
            // disallows it; assumeNoException then marks the test skipped instead of failed.
            assumeNoException(e);
        }
        try {
            dialog.findViewById(R.id.sweet_cancel).performClick();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(aty.isFinishing());
        // isOne is true or absent after a decline, so the dialog shows again on the next launch.
        assertTrue(APP.shared.getBoolean("isOne", true));
    }

    @Test
    public void backOnTheSplashGoesNowhere() {
        logout();
        StartAty aty = start(StartAty.class, null);
        // Back is pressed before the second of delayed work, and neither a dialog nor a next
        // screen appears afterwards.
        aty.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(aty).getNextStartedActivity());
    }

    @Test
    public void agreeingGoesToLoginAndALaterLaunchSkipsTheDialog() {
        logout();
        StartAty aty = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.sweet_confirm));
        assertFalse(dialog.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        assertTrue(aty.isFinishing());
        StartAty later = launch();
        // getShownDialogs counts every dialog shown so far, so a count of 1 means the second
        // launch showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(LoginAty.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyAndWrongAndLetsTheRightOneIn() {
        logout();
        // isOne set to false skips the agreement, so the splash goes straight to LoginAty.
        APP.shared.edit().putBoolean("isOne", false).commit();
        LoginAty login = follow(launch(), LoginAty.class);
        TextView mobile = login.findViewById(R.id.ed_mobile), password = login.findViewById(R.id.ed_password);
        View button = login.findViewById(R.id.btn_login);
        click(button);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        mobile.setText(MOBILE);
        click(button);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("000000");
        click(button);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(APP.userInfo);
        password.setText(PASSWORD);
        click(button);
        follow(login, MainFragmentActivity.class);
        assertEquals(MOBILE, APP.userInfo.getBody().getUser().getMobile());
        assertTrue(login.isFinishing());

        // A later launch: the application starts again and restores the user and the addresses.
        String base = APP.htmlUrl;
        // picUrl is saved apart from htmlUrl, so the test can tell that each address is restored
        // on its own.
        APP.shared.edit().putString("picUrl", base + "pic/").commit();
        APP.userInfo = null;
        APP.app.onCreate();
        assertEquals(MOBILE, APP.userInfo.getBody().getUser().getMobile());
        // In-memory addresses are pointed at a closed port; the splash must bring back the saved
        // ones before the main screen loads data.
        APP.htmlUrl = APP.httpUrl = APP.picUrl = "http://localhost:1/";
        StartAty later = launch();
        assertEquals(base, APP.htmlUrl);
        assertEquals(base, APP.httpUrl);
        assertEquals(base + "pic/", APP.picUrl);
        follow(later, MainFragmentActivity.class);
        assertNotNull(APP.examInfoBean);
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /**
     * The first layout gives the list its size; after scrolling, the second layout binds the rows
     * at that position. Without the second layout, findViewHolderForAdapterPosition would return
     * null.
     */
    static View row(RecyclerView rv, int position) {
        layout(rv);
        rv.scrollToPosition(position);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeShowsUnreadNoticesAndUnfinishedSurveys() {
        MainFragmentActivity main = start(MainFragmentActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog pages through four items, the notices first and then a survey, showing the
        // page as index/total.
        assertEquals("1/4", text(dialog.getWindow().getDecorView(), R.id.index));
        assertEquals("通知公告", text(dialog.getWindow().getDecorView(), R.id.title));
        assertEquals("医师资格考试报名通知", text(dialog.getWindow().getDecorView(), R.id.message));
        for (int i = 0; i < 3; i++) click(dialog.findViewById(R.id.negativeButton));
        assertEquals("4/4", text(dialog.getWindow().getDecorView(), R.id.index));
        assertEquals("调查问卷", text(dialog.getWindow().getDecorView(), R.id.title));
        assertEquals("课程满意度调查", text(dialog.getWindow().getDecorView(), R.id.message));
        // negativeButton moves forward and stops at the last page; positiveButton moves back and
        // stops at the first.
        click(dialog.findViewById(R.id.negativeButton));
        assertEquals("4/4", text(dialog.getWindow().getDecorView(), R.id.index));
        for (int i = 0; i < 4; i++) click(dialog.findViewById(R.id.positiveButton));
        assertEquals("1/4", text(dialog.getWindow().getDecorView(), R.id.index));
        click(dialog.findViewById(R.id.goMessege));
        assertFalse(dialog.isShowing());
        assertTrue(HomeFragment.isShowMsg);
        DetailsFragmentAty page = follow(main, DetailsFragmentAty.class);
        assertEquals(APP.htmlUrl + "notice/1.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(1, call(APP.apiService.getNews(1, 10, 0, APP.token())).getNewList().get(0).getReadStatus());
        start(MainFragmentActivity.class, null);
        // The latest dialog is still the first one, so a second main screen shows no new dialog
        // once isShowMsg is set.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    /** A Builder created again keeps its page, which may be past the notices. */
    @Test
    public void theNoticeDialogCreatedAgainKeepsItsPage() {
        CustomDialog.Builder b = new CustomDialog.Builder(APP.app);
        List<NewsResult.NewsBean> news = call(APP.apiService.getNews(1, 10, 0, APP.token())).getNewList();
        b.setNewsList(news);
        b.setExamsList(call(APP.apiService.getExamList(APP.token())).getExamList());
        // Paging forward once per notice leaves the builder on the survey page, and a second
        // create starts there.
        Dialog first = b.create();
        for (int i = 0; i < news.size(); i++) first.findViewById(R.id.negativeButton).performClick();
        assertEquals("调查问卷", text(b.create().getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void findShowsRedDotsAndOpensItsScreens() {
        // isShowMsg set beforehand keeps the home dialog away, so the test reaches the tabs
        // directly.
        HomeFragment.isShowMsg = true;
        MainFragmentActivity main = start(MainFragmentActivity.class, null);
        assertTrue(shown(main.getWindow().getDecorView(), R.id.img_notice_red));
        click(main.findViewById(R.id.tv_tab_find));
        // Fragment 1 of framList is the Find tab, shown by the tap above instead of being hidden.
        View find = main.framList.get(1).getView();
        assertFalse(main.framList.get(1).isHidden());
        assertTrue(shown(find, R.id.imgNoticeNew) && shown(find, R.id.imgAnsowNew));
        click(find.findViewById(R.id.layoutExam));
        follow(main, ExamListAct.class);
        click(find.findViewById(R.id.layoutNotice));
        follow(main, Notice_Act.class);
        click(find.findViewById(R.id.layoutAnswer));
        follow(main, AnswerAndQuesitionAct.class);
        click(find.findViewById(R.id.layoutFlow));
        FlowActivity flow = follow(main, FlowActivity.class);
        assertEquals("考试流程", flow.titleText);
        assertEquals(APP.htmlUrl + "flow.html", shadowOf((WebView) flow.findViewById(R.id.web_details)).getLastLoadedUrl());
    }

    @Test
    public void surveysListNewestFirstWithStateAndOpenTheirPage() throws Exception {
        ActivityController<ExamListAct> c = Robolectric.buildActivity(ExamListAct.class).setup();
        ExamListAct list = c.get();
        assertEquals("问卷调查", list.tvTitleCity.getText().toString());
        assertEquals(2, rows(list.recycler));
        View first = row(list.recycler, 0);
        assertEquals("课程满意度调查", text(first, R.id.item_tv_title));
        assertEquals("未完成", text(first, R.id.item_tv_state));
        assertEquals("考生备考情况调查", text(row(list.recycler, 1), R.id.item_tv_title));
        new URL(APP.htmlUrl + "researchExamAction!submitExam.action?examId=1&mobile=" + MOBILE).openStream().close();
        c.pause().resume();
        assertEquals("已完成", text(row(list.recycler, 1), R.id.item_tv_state));
        click(row(list.recycler, 0));
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals("html", page.getStringExtra("type"));
        // Row 0 is survey 2, so the list is newest first, and its page URL carries the examId and
        // the user's mobile number.
        assertEquals(APP.htmlUrl + "researchExamAction!produceExam.action?examId=2&mobile=" + MOBILE, page.getStringExtra("url"));
    }

    @Test
    public void noticesShowReadStateOpenAndMarkReadAndFollowTheArea() throws Exception {
        ActivityController<Notice_Act> c = Robolectric.buildActivity(Notice_Act.class).setup();
        Notice_Act notices = c.get();
        idle();
        assertEquals(2, rows(notices.recycler));
        View first = row(notices.recycler, 0);
        assertEquals("医师资格考试报名通知", text(first, R.id.item_title));
        assertEquals("未读", text(first, R.id.item_notice));
        ImageView img = first.findViewById(R.id.item_img);
        // The picture loads on another thread; this polls up to 400 times, 50 ms of real sleep
        // each, until the drawable is 96 px wide.
        for (int i = 0; i < 400 && img.getDrawable().getIntrinsicWidth() != 96; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(96, img.getDrawable().getIntrinsicWidth());
        click(first);
        DetailsFragmentAty page = follow(notices, DetailsFragmentAty.class);
        assertEquals("医师资格考试报名通知", page.titleText);
        assertEquals(APP.htmlUrl + "notice/1.html", shadowOf(page.webView).getLastLoadedUrl());
        c.pause().resume();
        assertEquals("已读", text(row(notices.recycler, 0), R.id.item_notice));
        // The second notice opens a dialog with a WeChat id instead of a page, and it is still
        // marked read afterwards.
        click(row(notices.recycler, 1));
        Dialog wx = ShadowDialog.getLatestDialog();
        assertTrue(wx.isShowing());
        assertEquals("obdevo_kefu", text(wx.getWindow().getDecorView(), R.id.wx_code));
        c.pause().resume();
        assertEquals("已读", text(row(notices.recycler, 1), R.id.item_notice));

        click(notices.tvTitleExamDir);
        // The area title starts CityAty for a result; that Intent is started here and the result
        // is fed back by hand.
        Intent pick = shadowOf(notices).getNextStartedActivityForResult().intent;
        CityAty city = start(CityAty.class, pick);
        assertEquals(4, rows((RecyclerView) city.findViewById(R.id.recycler)));
        View guangdong = row((RecyclerView) city.findViewById(R.id.recycler), 2);
        assertEquals("广东", text(guangdong, R.id.tv_city));
        click(guangdong);
        assertTrue(city.isFinishing());
        // Choosing an area finishes CityAty with result code 999, which Notice_Act takes as a
        // change of area.
        assertEquals(999, shadowOf(city).getResultCode());
        shadowOf(notices).receiveResult(pick, shadowOf(city).getResultCode(), null);
        idle();
        assertEquals("广东", notices.tvTitleExamDir.getText().toString());
        // The chosen area adds its own notice, making three rows.
        assertEquals(3, rows(notices.recycler));
        assertEquals("广东考区准考证打印通知", text(row(notices.recycler, 2), R.id.item_title));
    }

    /** A pull down (dy > 0) at the top or a pull up (dy < 0) at the bottom of a SmartRefreshLayout's list. */
    static void pull(SmartRefreshLayout srl, int dy) {
        // The list is the layout's first child. It is laid out and scrolled to the end that is
        // being pulled, then a drag of four events 20 ms apart is dispatched: down at y 400, two
        // moves, then up. For dy 300 the y values are 400, 550, 700 and 700.
        RecyclerView rv = (RecyclerView) srl.getChildAt(0);
        layout(srl);
        rv.scrollToPosition(dy > 0 ? 0 : rows(rv) - 1);
        layout(srl);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {400, 400 + dy / 2f, 400 + dy, 400 + dy};
        for (int i = 0; i < 4; i++) srl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 200, ys[i], 0));
        idle();
    }

    /** Points the app at a closed port, or back at the server stand-in. */
    void offline(boolean off) {
        APP.httpUrl = off ? "http://localhost:1/" : "http://127.0.0.1:" + server.port + "/";
        APP.initHttp();
    }

    ActivityController<AnswerAndQuesitionAct> questions() {
        // The questions screen reads examInfoBean, so it is fetched before the activity is built.
        APP.examInfoBean = call(APP.apiService.getExamInfo(APP.token())).getProject();
        ActivityController<AnswerAndQuesitionAct> c = Robolectric.buildActivity(AnswerAndQuesitionAct.class).setup();
        idle();
        return c;
    }

    @Test
    public void myQuestionsListPageRefreshAndPost() {
        ActivityController<AnswerAndQuesitionAct> c = questions();
        View mine = c.get().framList.get(0).getView();
        RecyclerView list = mine.findViewById(R.id.recyclerMyQuestion);
        assertEquals(1, rows(list));
        View first = row(list, 0);
        assertEquals("请问技能考试一般什么时候开始？", text(first, R.id.tvContest));
        assertTrue(shown(first, R.id.imgNoticeNew));
        TextView input = mine.findViewById(R.id.edSerch);
        input.setText("  ");
        click(mine.findViewById(R.id.tvSearch));
        assertEquals("提问内容不能为空！", ShadowToast.getTextOfLatestToast());
        input.setText("执业医师考几科？");
        click(mine.findViewById(R.id.tvSearch));
        assertEquals("提问成功！", ShadowToast.getTextOfLatestToast());
        // The new question appears at the top, above the seed question.
        assertEquals(2, rows(list));
        assertEquals("执业医师考几科？", text(row(list, 0), R.id.tvContest));
        for (int i = 0; i < 9; i++) call(APP.apiService.getQuestion(0, APP.token(), "问题" + i));
        SmartRefreshLayout refresh = mine.findViewById(R.id.smartRefresh);
        pull(refresh, 300);
        assertEquals(10, rows(list));
        assertEquals("问题8", text(row(list, 0), R.id.tvContest));
        // A failed load-more must not lose the page count: once online again, the next pull up
        // adds the eleventh and oldest question.
        offline(true);
        pull(refresh, -300);
        offline(false);
        pull(refresh, -300);
        assertEquals(11, rows(list));
        assertEquals("请问技能考试一般什么时候开始？", text(row(list, 10), R.id.tvContest));
        // Resuming reloads only the first page, so the list goes back to ten rows.
        c.pause().resume();
        idle();
        assertEquals(10, rows(list));
        assertEquals("问题8", text(row(list, 0), R.id.tvContest));
    }

    @Test
    public void allQuestionsSearchAndClear() {
        AnswerAndQuesitionAct aty = questions().get();
        click(aty.findViewById(R.id.tvAllRequestion));
        assertTrue(aty.framList.get(0).isHidden() && !aty.framList.get(1).isHidden());
        View all = aty.framList.get(1).getView();
        RecyclerView list = all.findViewById(R.id.recyclerMyQuestion);
        assertEquals(4, rows(list));
        TextView input = all.findViewById(R.id.edSerch);
        input.setText("药理");
        click(all.findViewById(R.id.tvSearch));
        // The search "药理" matches a single question from another user, and that row hides
        // tvRequestion.
        assertEquals(1, rows(list));
        assertEquals("王同学", text(row(list, 0), R.id.tvName));
        assertFalse(shown(row(list, 0), R.id.tvRequestion));
        click(all.findViewById(R.id.imgCance));
        assertEquals("", input.getText().toString());
        assertEquals(4, rows(list));
        // A refresh that fails leaves the list as it was, and the next one again loads four rows.
        offline(true);
        pull(all.findViewById(R.id.smartRefresh), 300);
        offline(false);
        pull(all.findViewById(R.id.smartRefresh), 300);
        assertEquals(4, rows(list));
    }

    /** Replies that come after the lists' views are gone go nowhere: a throw on the main thread would end the app. */
    @Test
    public void leavingTheQuestionsBeforeTheirRepliesIsSafe() {
        APP.examInfoBean = call(APP.apiService.getExamInfo(APP.token())).getProject();
        TestScheduler later = new TestScheduler();
        // resetRx comes first so the TestScheduler is the only hook; the screen's requests are
        // held until after it is destroyed.
        resetRx();
        RxJavaHooks.setOnNewThreadScheduler(s -> later);
        Robolectric.buildActivity(AnswerAndQuesitionAct.class).setup().destroy();
        // A reply that throws while running on this thread reaches this handler, which turns it
        // into a test failure.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> {
            throw new AssertionError(e);
        });
        try {
            later.triggerActions();
            idle();
        } finally {
            // Clears the handler again, so it does not affect later tests.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void aThreadListsPagesAndSendsReplies() {
        AnswerAndQuesitionAct aty = questions().get();
        for (int i = 0; i < 10; i++) call(APP.apiService.getReplayMessage(1, APP.token(), "追问" + i));
        RecyclerView mine = aty.framList.get(0).getView().findViewById(R.id.recyclerMyQuestion);
        click(row(mine, 0).findViewById(R.id.tvReBack));
        RequestionAct thread = follow(aty, RequestionAct.class);
        // Eleven rows: the question first, then a page of replies from the teacher and the
        // follow-ups just added; loading more appends the rest, ending with 追问9.
        assertEquals(11, rows(thread.recycler));
        assertEquals("请问技能考试一般什么时候开始？", text(row(thread.recycler, 0), R.id.tvMessage));
        View reply = row(thread.recycler, 1);
        assertTrue(shown(reply, R.id.layoutSys) && !shown(reply, R.id.layoutMessage));
        assertEquals("李老师", text(reply, R.id.tvLeftName));
        offline(true);
        // A failed load-more must not lose the page count, so the next pull fetches the missing
        // reply.
        pull(thread.refresh, -300);
        offline(false);
        pull(thread.refresh, -300);
        assertEquals(12, rows(thread.recycler));
        assertEquals("追问9", text(row(thread.recycler, 11), R.id.tvMessage));
        click(thread.tvSendMsg);
        assertEquals("回复内容不能为空！", ShadowToast.getTextOfLatestToast());
        thread.editMessage.setText("谢谢老师");
        click(thread.tvSendMsg);
        assertEquals(13, rows(thread.recycler));
        assertEquals("谢谢老师", text(row(thread.recycler, 12), R.id.tvMessage));
        // Sending adds the message as the last row and empties the input.
        assertEquals("", thread.editMessage.getText().toString());
        assertEquals(12, call(APP.apiService.getReplayResult(APP.token(), 1, 1, 20)).getMyAnswerSubList().size());
    }

    @Test
    public void theTitleOpensExamTypesWhosePickIsSavedSentAndRestartsTheMainScreen() {
        HomeFragment.isShowMsg = true;
        MainFragmentActivity main = start(MainFragmentActivity.class, null);
        click(main.findViewById(R.id.tv_home_title));
        ExamTypeAct types = follow(main, ExamTypeAct.class);
        assertEquals(3, rows(types.recycler));
        assertTrue(shown(row(types.recycler, 0), R.id.layout));
        assertFalse(shown(row(types.recycler, 2), R.id.layout));
        assertEquals("临床助理医师", text(row(types.recycler, 1), R.id.tvExamName));
        click(row(types.recycler, 1));
        // Picking row 1 saves its type 102 and its name both in APP and in the preferences, shows
        // a toast, and finishes the list.
        assertEquals(102, APP.examType);
        assertEquals(102, APP.shared.getInt("examType", 0));
        assertEquals("临床助理医师", APP.shared.getString("examName", ""));
        assertEquals("项目已启动", ShadowToast.getTextOfLatestToast());
        assertTrue(types.isFinishing());
        Intent restart = shadowOf(types).getNextStartedActivity();
        // The main screen is restarted with FLAG_ACTIVITY_CLEAR_TASK, and the new one shows the
        // chosen name in its title.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainFragmentActivity again = start(MainFragmentActivity.class, restart);
        assertEquals("临床助理医师", text(again.getWindow().getDecorView(), R.id.tv_home_title));
    }

    @Test
    public void withNothingUnreadThereIsNoDialogAndNoDot() throws Exception {
        HomeFragment.isShowMsg = true;
        ActivityController<MainFragmentActivity> shown = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        idle();
        assertTrue(shown(shown.get().getWindow().getDecorView(), R.id.img_notice_red));
        // Reads notices 1 and 3, submits surveys 1 and 2 and reads the replies to question 1,
        // which together clear every unread item.
        for (int id : new int[]{1, 3}) call(APP.apiService.getUpdataNoticeStatus(APP.token(), id));
        for (int id : new int[]{1, 2}) new URL(APP.htmlUrl + "researchExamAction!submitExam.action?examId=" + id + "&mobile=" + MOBILE).openStream().close();
        call(APP.apiService.getReplayResult(APP.token(), 1, 1, 10));
        shown.pause().resume();
        idle();
        // After the reload on resume the red dot is gone; a new main screen then shows no dialog
        // even with isShowMsg false.
        assertFalse(shown(shown.get().getWindow().getDecorView(), R.id.img_notice_red));
        HomeFragment.isShowMsg = false;
        MainFragmentActivity main = start(MainFragmentActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());
        View find = main.framList.get(1).getView();
        assertFalse(shown(find, R.id.imgNoticeNew) || shown(find, R.id.imgAnsowNew));
        assertFalse(shown(main.getWindow().getDecorView(), R.id.img_notice_red));
    }

    /** The host starts the README's entry screens from outside the app; the player keeps to landscape, which it turns. */
    @Test
    public void entryScreensAreExportedAndThePlayerStartsInLandscape() throws Exception {
        PackageManager pm = APP.app.getPackageManager();
        for (Class<?> c : new Class<?>[]{School_Online_DetailsAty.class, School_PinJiaAty.class, VideoAty.class, SendErrorActivity.class, OnLineDesignAct.class}) {
            // Each listed screen must be exported; the player must have a landscape orientation.
            assertTrue(c.getSimpleName(), pm.getActivityInfo(new ComponentName(APP.app, c), 0).exported);
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, pm.getActivityInfo(new ComponentName(APP.app, TXMediaPlayerActivity.class), 0).screenOrientation);
    }

    @Test
    public void aRefusedSessionShowsTheServersMessage() {
        // The city list is fetched while the token is still valid, so CityAty has rows to tap
        // after the token is replaced.
        APP.provinceBeanList = call(APP.apiService.getCityList(APP.token())).getProvList();
        APP.shared.edit().putString("token", "expired").commit();
        start(MainFragmentActivity.class, null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        start(ExamListAct.class, null);
        assertEquals("获取调查问卷数据失败！", ShadowToast.getTextOfLatestToast());
        CityAty city = start(CityAty.class, null);
        // Picking an area with a refused session shows the server's message and keeps CityAty
        // open.
        click(row((RecyclerView) city.findViewById(R.id.recycler), 0));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(city.isFinishing());
        // With no kept list, CityAty must fetch one; the refusal shows the message and leaves the
        // list empty.
        APP.provinceBeanList = null;
        ShadowToast.reset();
        city = start(CityAty.class, null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows((RecyclerView) city.findViewById(R.id.recycler)));
    }
}
