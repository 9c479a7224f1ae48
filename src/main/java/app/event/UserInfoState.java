/*
 * Pairs one MUserInfo with a selected flag that starts false.
 */
package app.event;

import com.valsalio.global.model.bean.MUserInfo;

public class UserInfoState {

    public MUserInfo userInfo;
    public boolean selected;

    public UserInfoState(MUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
