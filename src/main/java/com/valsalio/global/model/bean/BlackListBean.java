/*
 * Holds a list of blocked-user entries and a count; the count is set separately and is not derived
 * from the list size.
 */
package com.valsalio.global.model.bean;

import java.util.List;

public class BlackListBean {
    private List<BlackListUserBean> blacklists;
    private int count;

    public List<BlackListUserBean> getBlacklists() {
        return blacklists;
    }

    public int getCount() {
        return count;
    }

    public void setBlacklists(List<BlackListUserBean> blacklists) {
        this.blacklists = blacklists;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
