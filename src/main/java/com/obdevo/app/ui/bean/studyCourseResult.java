/*
 * Two lists: totals per section type and progress per studied section, both read-only through
 * getters.
 */
package com.obdevo.app.ui.bean;

import java.util.List;

/** The user's study record of one course. */
public class studyCourseResult {
    private List<StudyListBean> studyList;
    private List<CourseStudyListBean> courseStudyList;

    public List<StudyListBean> getStudyList() {
        return studyList;
    }

    public List<CourseStudyListBean> getCourseStudyList() {
        return courseStudyList;
    }

    /** Totals per section type: minutes for videos (0), documents for documents (1); precent 0-100. */
    public static class StudyListBean {
        private int sectionType;
        private int studyCnt;
        private int totalCnt;
        private double precent;

        public int getSectionType() {
            return sectionType;
        }

        public int getStudyCnt() {
            return studyCnt;
        }

        public int getTotalCnt() {
            return totalCnt;
        }

        public double getPrecent() {
            return precent;
        }
    }

    /** One studied section: msgLength its length, msgLength2 the minutes studied, msgLength3 the percent. */
    public static class CourseStudyListBean {
        /**
         * The id of the section this progress belongs to.
         */
        private int sectionId;
        private int msgLength;
        /**
         * msgLength2 and msgLength3 are doubles, so minutes and percent can hold fractions such as
         * 12.5.
         */
        private double msgLength2;
        private double msgLength3;

        public int getSectionId() {
            return sectionId;
        }

        public int getMsgLength() {
            return msgLength;
        }

        public double getMsgLength2() {
            return msgLength2;
        }

        public double getMsgLength3() {
            return msgLength3;
        }
    }
}
