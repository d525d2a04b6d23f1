/*
 * A question's thread as a list of replies; each reply has getters and setters for its text, type,
 * time text and two user names, so entries can be built or changed locally.
 */
package com.obdevo.app.ui.bean;

import java.util.List;

public class ReplayQuestionResult {
    private List<MyAnswerSubListBean> myAnswerSubList;

    public List<MyAnswerSubListBean> getMyAnswerSubList() {
        return myAnswerSubList;
    }

    /** A reply in a question's thread; replayType 0 = from the asker, 1 = from someone else. */
    public static class MyAnswerSubListBean {
        private String msg;
        /**
         * Only 0 and 1 carry meaning; a reply whose type was never set reads as 0, from the asker.
         */
        private int replayType;
        private String msgTime1;
        private String username;
        private String replayUserName;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getReplayType() {
            return replayType;
        }

        public void setReplayType(int replayType) {
            this.replayType = replayType;
        }

        public String getMsgTime1() {
            return msgTime1;
        }

        public void setMsgTime1(String msgTime1) {
            this.msgTime1 = msgTime1;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getReplayUserName() {
            return replayUserName;
        }

        public void setReplayUserName(String replayUserName) {
            this.replayUserName = replayUserName;
        }
    }
}
