/*
 * Wraps one group participant for a list that separates current administrators from candidates,
 * holding the participant's channel data, the server search result and separate flags for role,
 * selection and translucent display. As a ListItem it always reports item type 0. As a
 * Serializable, its two object fields must themselves be serializable whenever they are non-null,
 * or Java serialization of the whole object fails.
 */
package com.valsalio.global.model.bean;

import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.search.GroupParticipantSearchResult;

import java.io.Serializable;

import adapter.ListItem;

/**
 * 管理员与候选者实体类
 */
public class GroupAdminCandidates implements Serializable, ListItem {


    /**
     * 允许操作的数据
     */
    private ParticipantChannel extraData;

    /**
     * 服务器返回的搜索数据
     */
    private GroupParticipantSearchResult searchResult;

    /**
     * 是否是管理员
     */
    private boolean isAdmin;

    /**
     * 管理员是否选中
     */
    private boolean isAdminChecked;

    /**
     * 是否是候选者
     */
    private boolean isCandidates;

    /**
     * 候选者是否选中
     */
    private boolean isCandidatesChecked;
    /**
     * 候选者是否半透明显示
     */
    private boolean isCandidatesLucency;

    public ParticipantChannel getExtraData() {
        return extraData;
    }

    public GroupParticipantSearchResult getSearchResult() {
        return searchResult;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isAdminChecked() {
        return isAdminChecked;
    }

    public boolean isCandidates() {
        return isCandidates;
    }

    public boolean isCandidatesChecked() {
        return isCandidatesChecked;
    }

    public boolean isCandidatesLucency() {
        return isCandidatesLucency;
    }

    /**
     * The role, selection and translucency flags are set independently: nothing here clears
     * isAdminChecked when isAdmin becomes false, or ties the candidate flags to each other, so
     * callers keep them consistent.
     */
    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setAdminChecked(boolean adminChecked) {
        isAdminChecked = adminChecked;
    }

    public void setCandidates(boolean candidates) {
        isCandidates = candidates;
    }

    public void setCandidatesChecked(boolean candidatesChecked) {
        isCandidatesChecked = candidatesChecked;
    }

    public void setCandidatesLucency(boolean candidatesLucency) {
        isCandidatesLucency = candidatesLucency;
    }

    public void setExtraData(ParticipantChannel extraData) {
        this.extraData = extraData;
    }

    public void setSearchResult(GroupParticipantSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    /**
     * Returns the constant 0 whatever the flags hold, so the item type never changes between
     * administrators and candidates.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
