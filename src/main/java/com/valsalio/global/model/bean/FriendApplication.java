/*
 * Wraps a ParticipantChannel as a selectable list row. isChecked holds the selection, isLucency is
 * a separate flag, and itemType is whatever setItemType stored; it defaults to 0 and is not
 * derived from other fields. The class is Serializable, so serializing it succeeds only if the
 * ParticipantChannel it holds is serializable too.
 */
package com.valsalio.global.model.bean;

import com.valsalio.global.model.bean.contact.ParticipantChannel;

import java.io.Serializable;

import adapter.ListItem;

public class FriendApplication implements Serializable, ListItem {

    private ParticipantChannel extraData;
    private boolean isChecked;
    private boolean isLucency;
    private int itemType;

    public ParticipantChannel getExtraData() {
        return extraData;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isLucency() {
        return isLucency;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setExtraData(ParticipantChannel extraData) {
        this.extraData = extraData;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLucency(boolean lucency) {
        isLucency = lucency;
    }
}
