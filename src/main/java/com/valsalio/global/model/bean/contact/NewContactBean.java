/*
 * Groups one PhoneContactBean with three MUserInfo references named phoneUser, emailUser and
 * bcIdUser. Each is set independently and may be null.
 */
package com.valsalio.global.model.bean.contact;

import com.valsalio.global.model.bean.MUserInfo;

public class NewContactBean {

    private PhoneContactBean phoneContactDto;
    private MUserInfo phoneUser;
    private MUserInfo emailUser;
    private MUserInfo bcIdUser;

    public MUserInfo getBcIdUser() {
        return bcIdUser;
    }

    public MUserInfo getEmailUser() {
        return emailUser;
    }

    public PhoneContactBean getPhoneContactDto() {
        return phoneContactDto;
    }

    public MUserInfo getPhoneUser() {
        return phoneUser;
    }

    public void setBcIdUser(MUserInfo bcIdUser) {
        this.bcIdUser = bcIdUser;
    }

    public void setEmailUser(MUserInfo emailUser) {
        this.emailUser = emailUser;
    }

    public void setPhoneContactDto(PhoneContactBean phoneContactDto) {
        this.phoneContactDto = phoneContactDto;
    }

    public void setPhoneUser(MUserInfo phoneUser) {
        this.phoneUser = phoneUser;
    }

    @Override
    public String toString() {
        return "NewContactBean{" +
                "bcIdUser=" + bcIdUser +
                ", phoneContactDto=" + phoneContactDto +
                ", phoneUser=" + phoneUser +
                '}';
    }
}
