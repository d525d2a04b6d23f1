/*
 * A list of notices, each with id, title, one-line summary, image, content address, WeChat remark
 * and code, and a read status; every field is read-only through getters.
 */
package com.obdevo.app.ui.bean;

import java.util.List;

public class NewsResult {
    private List<NewsBean> newList;

    public List<NewsBean> getNewList() {
        return newList;
    }

    /** A notice. imageUrl is relative to APP.picUrl, msgContentUrl is a full address; readStatus 1 = read. */
    public static class NewsBean {
        private int newMsgId;
        private String msgName;
        private String oneWord;
        private String imageUrl;
        private String msgContentUrl;
        private String weixinRemark;
        private String weixinCode;
        /**
         * HomeFragment counts anything other than 1 as unread, including the default 0 when the
         * field is never set.
         */
        private int readStatus;

        public int getNewMsgId() {
            return newMsgId;
        }

        public String getMsgName() {
            return msgName;
        }

        public String getOneWord() {
            return oneWord;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMsgContentUrl() {
            return msgContentUrl;
        }

        public String getWeixinRemark() {
            return weixinRemark;
        }

        public String getWeixinCode() {
            return weixinCode;
        }

        public int getReadStatus() {
            return readStatus;
        }
    }
}
