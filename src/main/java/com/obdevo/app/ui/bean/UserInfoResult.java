/*
 * Holds body with the user, the token and three base addresses; the user carries the mobile
 * number, two settings flags and the exam types with their vip flags.
 */
package com.obdevo.app.ui.bean;

import java.util.List;

/**
 * The logged-in user (APP.userInfo): the user, the session token and the server addresses.
 */
public class UserInfoResult {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private UserBean user;
        private String token;
        private String httpUrl;
        private String htmlUrl;
        private String picUrl;

        public UserBean getUser() {
            return user;
        }

        public String getToken() {
            return token;
        }

        public String getHttpUrl() {
            return httpUrl;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }

    public static class UserBean {
        private String mobile;
        /**
         * smsReceive and notify are the only user fields with setters, so they can be changed in
         * place on the shared object.
         */
        private int smsReceive;
        private int notify;
        /** The exam types the user holds, each with its membership flag. */
        private List<ExamTypeBean> examTypeList;

        public String getMobile() {
            return mobile;
        }

        public int getSmsReceive() {
            return smsReceive;
        }

        public void setSmsReceive(int smsReceive) {
            this.smsReceive = smsReceive;
        }

        public int getNotify() {
            return notify;
        }

        public void setNotify(int notify) {
            this.notify = notify;
        }

        public List<ExamTypeBean> getExamTypeList() {
            return examTypeList;
        }
    }

    public static class ExamTypeBean {
        private int examTypeId;
        /** 1 = member for this exam type, 0 = not. */
        private int vip;

        public int getExamTypeId() {
            return examTypeId;
        }

        public int getVip() {
            return vip;
        }
    }
}
