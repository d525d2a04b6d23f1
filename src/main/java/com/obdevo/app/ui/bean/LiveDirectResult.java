/*
 * Holds LiveCourseListBean, a mutable course entry with getters and setters for id, name, picture,
 * price, charge type and exam type.
 */
package com.obdevo.app.ui.bean;

import java.io.Serializable;

/** The courses of an exam type. */
public class LiveDirectResult {
    /**
     * Serializable, so a whole course entry can be put into an Intent or Bundle as an extra.
     */
    public static class LiveCourseListBean implements Serializable {
        private int liveCourseId;
        private String liveCourseName;
        private String pictureUrl;
        private double price;
        /** 0 = free, 1 = members only. */
        private int chargeType;
        private int examTypeId;

        public int getLiveCourseId() {
            return liveCourseId;
        }

        public void setLiveCourseId(int liveCourseId) {
            this.liveCourseId = liveCourseId;
        }

        public String getLiveCourseName() {
            return liveCourseName;
        }

        public void setLiveCourseName(String liveCourseName) {
            this.liveCourseName = liveCourseName;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public int getExamTypeId() {
            return examTypeId;
        }

        public void setExamTypeId(int examTypeId) {
            this.examTypeId = examTypeId;
        }
    }
}
