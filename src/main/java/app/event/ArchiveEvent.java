/*
 * Carries one MUserInfo to subscribers. The field is public and mutable, so getUser returns
 * whatever it holds at the moment of the call.
 */
package app.event;

import com.valsalio.global.model.bean.MUserInfo;

/**
 * Posted after the user's own profile changed (ID, signature, email, phone, basic info); carries
 * the updated user info.
 */
public class ArchiveEvent {
    public MUserInfo user;

    public ArchiveEvent(MUserInfo user) {
        this.user = user;
    }

    public MUserInfo getUser() {
        return user;
    }
}
