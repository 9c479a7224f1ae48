/*
 * Serializable bean with plain accessors; every field is null until set. The id has a setter but
 * no getter, so this class can store it but cannot hand it back.
 */
package com.valsalio.framework.model;

import java.io.Serializable;

/**
 * A contact read from the device's address book.
 */
public class PhoneContact implements Serializable {

    private String id;

    private String remark;

    private String phone;

    private String email;

    private String photo;

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
