/*
 * Round-trip tests against the server through APP.apiService, using ServerTest's call and error
 * helpers and its MOBILE and PASSWORD login. Each test changes server state, reads it back and
 * checks the result. The last two also run CheckVipUtils and HTTPutils on the data the server
 * returns.
 */
package com.obdevo.app;

import com.google.gson.Gson;
import com.obdevo.app.ui.bean.CourseForum;
import com.obdevo.app.ui.bean.NewsResult;
import com.obdevo.app.ui.bean.QuestionResultBean;
import com.obdevo.app.ui.bean.ReplayQuestionResult;
import com.obdevo.app.ui.bean.UserInfoResult;
import com.obdevo.app.ui.bean.studyCourseResult;
import com.obdevo.app.utils.CheckVipUtils;
import com.obdevo.app.utils.HTTPutils;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BackendTest extends ServerTest {
    /**
     * The exam type id that the question, notice and membership requests use.
     */
    private static final int TYPE = 101;

    @Test
    public void askedQuestionIsListedAndFound() {
        call(APP.apiService.getQuestion(TYPE, APP.token(), "心电图怎么看？"));
        List<QuestionResultBean.BodyBean.MyAnswerListBean> mine = call(APP.apiService.getMyQuestionResult(TYPE, APP.token(), 1, 10)).getMyAnswerList();
        assertEquals("心电图怎么看？", mine.get(0).getMsg());
        // A search for part of the question text must return just that one question, with the same
        // answer id as in the user's own list.
        List<QuestionResultBean.BodyBean.MyAnswerListBean> found = call(APP.apiService.getAllQuestionResult("心电图", TYPE, APP.token(), 1, 10)).getMyAnswerList();
        assertEquals(1, found.size());
        assertEquals(mine.get(0).getAnswerId(), found.get(0).getAnswerId());
    }

    @Test
    public void replyIsListedInTheThread() {
        assertEquals(0, call(APP.apiService.getReplayMessage(1, APP.token(), "谢谢老师")).getAnswerSub().getReplayType());
        // The thread for answer 1 holds two entries: an existing one of type 1, then the reply
        // sent above, with the type 0 that the send call returned.
        List<ReplayQuestionResult.MyAnswerSubListBean> thread = call(APP.apiService.getReplayResult(APP.token(), 1, 1, 10)).getMyAnswerSubList();
        assertEquals(2, thread.size());
        assertEquals(1, thread.get(0).getReplayType());
        assertEquals("谢谢老师", thread.get(1).getMsg());
        assertEquals(0, thread.get(1).getReplayType());
    }

    @Test
    public void readNoticeReadsAsReadAndClearsRedDot() {
        // A page size of 20000 fetches every notice in one page, so each one can be marked read.
        List<NewsResult.NewsBean> news = call(APP.apiService.getNews(1, 20000, TYPE, APP.token())).getNewList();
        assertEquals(1, call(APP.apiService.getIsShowRed(APP.token(), TYPE)).getReadNotify().getMsgStatus());
        // Marking every notice read one by one turns the red-dot status from 1 to 0.
        for (NewsResult.NewsBean n : news) call(APP.apiService.getUpdataNoticeStatus(APP.token(), n.getNewMsgId()));
        for (NewsResult.NewsBean n : call(APP.apiService.getNews(1, 20000, TYPE, APP.token())).getNewList()) {
            assertEquals(1, n.getReadStatus());
        }
        assertEquals(0, call(APP.apiService.getIsShowRed(APP.token(), TYPE)).getReadNotify().getMsgStatus());
    }

    @Test
    public void reviewIsSavedAndReadBack() {
        assertEquals(0, call(APP.apiService.getCourseForum(APP.token(), 1)).getForum().getGrade());
        call(APP.apiService.addCourseForum(APP.token(), 1, 8, "讲得很清楚"));
        CourseForum.BodyBean.ForumBean forum = call(APP.apiService.getCourseForum(APP.token(), 1)).getForum();
        assertEquals(8, forum.getGrade());
        assertEquals("讲得很清楚", forum.getRemark());
    }

    @Test
    public void studyRecordRaisesProgress() {
        assertEquals(0, call(APP.apiService.getCourseRecordResult(APP.token(), "1")).getStudyList().get(0).getStudyCnt());
        // One study record with section 11 raises the first study count from 0 to 1, and the
        // section appears in the course study list.
        call(APP.apiService.getCourseRecord(11, APP.token(), 0, "2", "1"));
        studyCourseResult record = call(APP.apiService.getCourseRecordResult(APP.token(), "1"));
        assertEquals(1, record.getStudyList().get(0).getStudyCnt());
        assertEquals(14.3, record.getStudyList().get(0).getPrecent(), 0.01);
        assertEquals(11, record.getCourseStudyList().get(0).getSectionId());
        assertEquals(50.0, record.getCourseStudyList().get(0).getMsgLength3(), 0.01);
    }

    @Test
    public void wrongTokenGetsServersMessage() {
        // commit() writes synchronously, so the bad value is stored before the next request.
        APP.shared.edit().putString("token", "wrong").commit();
        assertEquals("登录已失效，请重新登录", error(APP.apiService.getCityList(APP.token())));
        // Login takes no token, so it still succeeds and error() gives null.
        assertNull(error(APP.apiService.login(MOBILE, PASSWORD)));
    }

    @Test
    public void isVipAnswers() {
        // The logged-in user from the server has type 101 without membership and lacks type 103
        // entirely; with nobody logged in, 103 would also give -1.
        assertEquals(-1, CheckVipUtils.isVip(101));
        assertEquals(0, CheckVipUtils.isVip(103));
        // A minimal parsed user whose one type is a member gives 1; setting the user to null gives
        // -1 again.
        APP.userInfo = new Gson().fromJson("{\"body\":{\"user\":{\"examTypeList\":[{\"examTypeId\":101,\"vip\":1}]}}}", UserInfoResult.class);
        assertEquals(1, CheckVipUtils.isVip(101));
        APP.userInfo = null;
        assertEquals(-1, CheckVipUtils.isVip(101));
    }

    @Test
    public void addressNameOfThePickedArea() {
        APP.provinceBeanList = call(APP.apiService.getCityList(APP.token())).getProvList();
        // Before an area is picked, the stored id matches no province, so the name is empty.
        assertEquals("", HTTPutils.getAddressName());
        call(APP.apiService.saveArea(APP.token(), 3));
        // getAddressName reads only the local "provId" value, so the id is stored here as well as
        // being saved to the server.
        APP.shared.edit().putInt("provId", 3).commit();
        assertEquals("广东", HTTPutils.getAddressName());
    }
}
