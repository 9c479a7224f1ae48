/*
 * Wraps one ListStickyHead in the field heads, which stays null until it is set.
 */
package com.valsalio.global.model.bean.im;

public class ListHead {

    private ListStickyHead heads;

    public ListStickyHead getHeads() {
        return heads;
    }

    public void setHeads(ListStickyHead heads) {
        this.heads = heads;
    }
}
