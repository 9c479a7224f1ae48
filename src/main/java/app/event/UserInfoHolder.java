/*
 * Wraps one MUserInfo, stored as given by the constructor in a public field.
 */
package app.event;

import com.valsalio.global.model.bean.MUserInfo;

public class UserInfoHolder {

    public UserInfoHolder(MUserInfo mUserInfo) {
        userInfo= mUserInfo;
    }

    public MUserInfo userInfo;
}
