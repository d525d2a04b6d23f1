/*
 * A project with its id and the exam types under it, each an id and a name; the lists and the
 * project are null whenever they were never set, since nothing initialises them.
 */
package com.obdevo.app.ui.bean;

import java.util.List;

public class ExamInfoResult {
    private ProjectBean project;

    public ProjectBean getProject() {
        return project;
    }

    public static class ProjectBean {
        private int projectId;
        private List<ExamTypeListBean> examTypeList;

        public int getProjectId() {
            return projectId;
        }

        public List<ExamTypeListBean> getExamTypeList() {
            return examTypeList;
        }

        public static class ExamTypeListBean {
            private int examTypeId;
            private String examTypeName;

            public int getExamTypeId() {
                return examTypeId;
            }

            public String getExamTypeName() {
                return examTypeName;
            }
        }
    }
}
