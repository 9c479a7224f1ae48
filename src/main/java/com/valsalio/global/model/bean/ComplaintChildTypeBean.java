/*
 * Describes one second-level complaint option. It holds a numeric subType and its description,
 * plus three flags: whether proof must be submitted, whether the complaint may be committed to the
 * complaint channel, and whether the target may be added to the blacklist. The class is
 * Serializable, so every field here is a primitive or a String.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;

/*
    des:投诉二级栏目
 */

public class ComplaintChildTypeBean implements Serializable {
    /**
     * Numeric code of this option; it starts at 0 until set.
     */
    private int subType;
    private String subTypeDesc;
    /**
     * All three flags start false, so a bean that is never configured requires no proof and allows
     * neither action.
     */
    private boolean needProve;//是否需要提交证明
    private boolean canCommitToBctalk;//是否可以提交到投诉频道
    private boolean canAddToBlack;//是否可以加入黑名单

    public int getSubType() {
        return subType;
    }

    public boolean isCanAddToBlack() {
        return canAddToBlack;
    }

    public boolean isCanCommitToBctalk() {
        return canCommitToBctalk;
    }

    public boolean isNeedProve() {
        return needProve;
    }

    public String getSubTypeDesc() {
        return subTypeDesc;
    }

    public void setCanAddToBlack(boolean canAddToBlack) {
        this.canAddToBlack = canAddToBlack;
    }

    public void setCanCommitToBctalk(boolean canCommitToBctalk) {
        this.canCommitToBctalk = canCommitToBctalk;
    }

    public void setNeedProve(boolean needProve) {
        this.needProve = needProve;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setSubTypeDesc(String subTypeDesc) {
        this.subTypeDesc = subTypeDesc;
    }
}
