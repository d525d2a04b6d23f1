/*
 * Holds the list of surveys; HomeFragment keeps the ones with cnt 0 as not yet submitted.
 */
package com.obdevo.app.ui.bean;

import java.util.List;

public class ExamListResult {
    public static class BodyBean {
        private List<ExamListBean> examList;

        public List<ExamListBean> getExamList() {
            return examList;
        }

        /** A survey; cnt is how often the user has submitted it. Sorts newest startDate first. */
        public static class ExamListBean implements Comparable<ExamListBean> {
            private int examId;
            private String examName;
            private long startDate;
            private int cnt;

            public int getExamId() {
                return examId;
            }

            public String getExamName() {
                return examName;
            }

            public long getStartDate() {
                return startDate;
            }

            public int getCnt() {
                return cnt;
            }

            @Override
            public int compareTo(ExamListBean o) {
                // The arguments are swapped so that the later date sorts first: startDate 200
                // comes before 100; Long.compare avoids the overflow that subtracting two longs
                // could cause.
                return Long.compare(o.startDate, startDate);
            }
        }
    }
}
