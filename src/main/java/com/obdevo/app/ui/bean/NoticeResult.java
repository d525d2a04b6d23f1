/*
 * Holds readNotify with two int flags, msgStatus and answerStatus, read through getters.
 */
package com.obdevo.app.ui.bean;

/** The red dots of the find tab: 1 = something unread. */
public class NoticeResult {
    private ReadNotifyBean readNotify;

    public ReadNotifyBean getReadNotify() {
        return readNotify;
    }

    public static class ReadNotifyBean {
        private int msgStatus;
        private int answerStatus;

        public int getMsgStatus() {
            return msgStatus;
        }

        public int getAnswerStatus() {
            return answerStatus;
        }
    }
}
