/*
 * Pair of strings, a remark and a target phone, with plain accessors and a toString that wraps
 * both values in single quotes. A null value prints as 'null' inside the quotes.
 */
package com.valsalio.global.model.bean.contact;

public class PhoneContactBean {

    private String remark;
    private String targetPhone;

    public String getRemark() {
        return remark;
    }

    public String getTargetPhone() {
        return targetPhone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTargetPhone(String targetPhone) {
        this.targetPhone = targetPhone;
    }

    @Override
    public String toString() {
        return "PhoneContactBean{" +
                "remark='" + remark + '\'' +
                ", targetPhone='" + targetPhone + '\'' +
                '}';
    }
}
