/*
 * Serializable holder with plain accessors; the members list is stored by reference and not
 * copied, so later changes the caller makes to it show through.
 */
package com.valsalio.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * The mentions (@) of a message: the mention type ("0" none, "1" everyone, else members) and the
 * members mentioned.
 */
public class AitInfo implements Serializable {

    private String aitType;

    /**
     * Null until setAitMembers is called.
     */
    private List<AitGroupUser> aitMembers;

    public String getAitType() {
        return aitType;
    }

    public List<AitGroupUser> getAitMembers() {
        return aitMembers;
    }

    public void setAitType(String aitType) {
        this.aitType = aitType;
    }

    public void setAitMembers(List<AitGroupUser> aitMembers) {
        this.aitMembers = aitMembers;
    }
}
