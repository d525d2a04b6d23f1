/*
 * Wraps answerSub, one reply of the same type that ReplayQuestionResult lists.
 */
package com.obdevo.app.ui.bean;

public class ReplayAnsResult {
    private ReplayQuestionResult.MyAnswerSubListBean answerSub;

    public ReplayQuestionResult.MyAnswerSubListBean getAnswerSub() {
        return answerSub;
    }
}
