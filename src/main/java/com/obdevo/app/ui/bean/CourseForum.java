/*
 * Wraps one course review under forum: an int grade and a text remark, both read-only.
 */
package com.obdevo.app.ui.bean;

public class CourseForum {
    public static class BodyBean {
        private ForumBean forum;

        public ForumBean getForum() {
            return forum;
        }

        /** The user's review of a course: grade 0-10 (stars x 2), 0 when none saved. */
        public static class ForumBean {
            /**
             * With stars x 2, a grade of 7 is three and a half stars.
             */
            private int grade;
            private String remark;

            public int getGrade() {
                return grade;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
