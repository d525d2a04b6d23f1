/*
 * Looks up the logged-in user's membership for one exam type in the user data that APP.userInfo
 * holds.
 */
package com.obdevo.app.utils;

import com.obdevo.app.APP;
import com.obdevo.app.ui.bean.UserInfoResult;

/**
 * Membership of the logged-in user, as the server sent it with the user.
 */
public class CheckVipUtils {

    /** 1 = member for that exam type, -1 = not a member (or nobody logged in), 0 = the user lacks that exam type. */
    public static int isVip(int examTypeId) {
        if (APP.userInfo == null || APP.userInfo.getBody() == null || APP.userInfo.getBody().getUser() == null) {
            return -1;
        }
        if (APP.userInfo.getBody().getUser().getExamTypeList() != null) {
            for (UserInfoResult.ExamTypeBean type : APP.userInfo.getBody().getUser().getExamTypeList()) {
                // The first entry with that id decides, and a vip value other than 1 gives -1; a
                // null list falls through to 0.
                if (type.getExamTypeId() == examTypeId) return type.getVip() == 1 ? 1 : -1;
            }
        }
        return 0;
    }
}
