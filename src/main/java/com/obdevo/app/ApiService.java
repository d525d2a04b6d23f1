/*
 * Declares the server endpoints for Retrofit. Each method is a form-encoded POST to a path
 * relative to APP.httpUrl, and the response body is parsed by Gson into the declared bean. Each
 * method returns an RxJava 1 Observable whose request runs on subscription; callers subscribe on a
 * new thread, observe on the main thread and handle results through RxSubscribe. Object is the
 * result type wherever the caller ignores the body's content.
 */
package com.obdevo.app;

import com.obdevo.app.ui.bean.CityResult;
import com.obdevo.app.ui.bean.CourseForum;
import com.obdevo.app.ui.bean.ExamInfoResult;
import com.obdevo.app.ui.bean.ExamListResult;
import com.obdevo.app.ui.bean.NewsResult;
import com.obdevo.app.ui.bean.NoticeResult;
import com.obdevo.app.ui.bean.OnlineDetailsResult;
import com.obdevo.app.ui.bean.QuestionResultBean;
import com.obdevo.app.ui.bean.ReplayAnsResult;
import com.obdevo.app.ui.bean.ReplayQuestionResult;
import com.obdevo.app.ui.bean.UserInfoResult;
import com.obdevo.app.ui.bean.studyCourseResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The server's API. Every call but login carries the token; pages start at 1.
 */
public interface ApiService {
    /**
     * The response carries the token and server addresses that LoginAty saves.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<UserInfoResult> login(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/examInfo")
    Observable<ExamInfoResult> getExamInfo(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/updateProject")
    Observable<Object> updateProject(@Field("token") String token, @Field("examType") int examType);

    /**
     * provId is the province chosen in CityAty; that screen also saves it locally before sending.
     */
    @FormUrlEncoded
    @POST("api/saveArea")
    Observable<Object> saveArea(@Field("token") String token, @Field("provId") int provId);

    @FormUrlEncoded
    @POST("api/cityList")
    Observable<CityResult> getCityList(@Field("token") String token);

    /**
     * Parsed straight into the body bean rather than into an ExamListResult wrapper.
     */
    @FormUrlEncoded
    @POST("api/examList")
    Observable<ExamListResult.BodyBean> getExamList(@Field("token") String token);

    /**
     * pageSize is the number of items per page.
     */
    @FormUrlEncoded
    @POST("api/news")
    Observable<NewsResult> getNews(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize,
                                   @Field("examType") int examType, @Field("token") String token);

    /**
     * newMsgId names the notice to mark as read.
     */
    @FormUrlEncoded
    @POST("api/readNotice")
    Observable<Object> getUpdataNoticeStatus(@Field("token") String token, @Field("newMsgId") int newMsgId);

    /**
     * The response tells whether the notice red dot should show for this exam type.
     */
    @FormUrlEncoded
    @POST("api/isShowRed")
    Observable<NoticeResult> getIsShowRed(@Field("token") String token, @Field("examType") int examType);

    /**
     * Both switches are sent as strings, not booleans.
     */
    @FormUrlEncoded
    @POST("api/noticeSetting")
    Observable<Object> getIsNotice(@Field("token") String token, @Field("smsReceive") String smsReceive,
                                   @Field("notify") String notify);

    /**
     * search is the text to filter all questions by.
     */
    @FormUrlEncoded
    @POST("api/allQuestions")
    Observable<QuestionResultBean.BodyBean> getAllQuestionResult(@Field("search") String search,
            @Field("examType") int examType, @Field("token") String token,
            @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/myQuestions")
    Observable<QuestionResultBean.BodyBean> getMyQuestionResult(@Field("examType") int examType,
            @Field("token") String token, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/ask")
    Observable<Object> getQuestion(@Field("examType") int examType, @Field("token") String token,
                                   @Field("msg") String msg);

    /**
     * answerId names the question whose replies are paged.
     */
    @FormUrlEncoded
    @POST("api/replies")
    Observable<ReplayQuestionResult> getReplayResult(@Field("token") String token, @Field("answerId") int answerId,
                                                     @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * Posts msg as a reply to the question identified by answerId.
     */
    @FormUrlEncoded
    @POST("api/reply")
    Observable<ReplayAnsResult> getReplayMessage(@Field("answerId") int answerId, @Field("token") String token,
                                                 @Field("msg") String msg);

    /**
     * content is the user's free-text report, filed under the given exam type.
     */
    @FormUrlEncoded
    @POST("api/errorReport")
    Observable<Object> sendErrorQustion(@Field("examType") int examType, @Field("token") String token,
                                        @Field("content") String content);


    @FormUrlEncoded
    @POST("api/onlineDetails")
    Observable<OnlineDetailsResult> getOnlineDetails(@Field("token") String token, @Field("courseId") int courseId);

    /** Records study of a section: sectionType 0 video, 1 document; timeLength and timeUsed in minutes. */
    @FormUrlEncoded
    @POST("api/studyRecord")
    Observable<Object> getCourseRecord(@Field("sectionId") int sectionId, @Field("token") String token,
                                       @Field("sectionType") int sectionType, @Field("timeLength") String timeLength,
                                       @Field("timeUsed") String timeUsed);

    /**
     * courseId is a String here, while the other course calls take an int.
     */
    @FormUrlEncoded
    @POST("api/studyResult")
    Observable<studyCourseResult> getCourseRecordResult(@Field("token") String token, @Field("courseId") String courseId);

    @FormUrlEncoded
    @POST("api/courseForum")
    Observable<CourseForum.BodyBean> getCourseForum(@Field("token") String token, @Field("courseId") int courseId);

    /**
     * grade is the rating as an int; remark is the written comment.
     */
    @FormUrlEncoded
    @POST("api/addCourseForum")
    Observable<Object> addCourseForum(@Field("token") String token, @Field("courseId") int courseId,
                                      @Field("grade") int grade, @Field("remark") String remark);
}
