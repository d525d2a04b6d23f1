/*
 * Holds an empty nested type, LiveCourseStudyListBean, with no fields or methods.
 */
package com.obdevo.app.ui.bean;

public class OnlineRecordResult {
    public static class LiveCourseStudyListBean {
    }
}
