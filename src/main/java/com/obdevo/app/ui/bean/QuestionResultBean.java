/*
 * Holds myAnswerList, the user's questions, each with id, text, user name, time text and read
 * flag.
 */
package com.obdevo.app.ui.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionResultBean {
    public static class BodyBean {
        private List<MyAnswerListBean> myAnswerList;

        public List<MyAnswerListBean> getMyAnswerList() {
            return myAnswerList;
        }

        /** A question; readFlag 0 = it has replies its asker has not read. */
        public static class MyAnswerListBean implements Serializable {
            private int answerId;
            private String msg;
            private String username;
            private String msgTime1;
            /**
             * The default 0 also reads as having unread replies whenever the field is never set.
             */
            private int readFlag;

            public int getAnswerId() {
                return answerId;
            }

            public String getMsg() {
                return msg;
            }

            public String getUsername() {
                return username;
            }

            public String getMsgTime1() {
                return msgTime1;
            }

            public int getReadFlag() {
                return readFlag;
            }
        }
    }
}
