/*
 * Mutable record for one contact link between a source user and a target user. It holds the
 * private channel, the notify, status and revise codes, the target's display names, and the
 * creation, update and last-chat times. Each time is kept twice, as a string and as a long, and
 * the two forms are set independently, so nothing here keeps them in step. There are only plain
 * accessors and two constructors, and no field is checked or derived.
 */
package com.valsalio.global.model.dbmodel.user;

public class ContactDBBean {

    private int addedFrom;

    /**
     * Int code with no range enforced in this class; zero is what the no-argument constructor
     * leaves.
     */
    private int contactNotify;

    /**
     * Named createAt while the matching long is createdAtLong, and the accessors keep that
     * spelling (getCreateAt, setCreateAt), so any mapping keyed on names must use it as it stands.
     */
    private String createAt;

    private long createdAtLong;

    private String id;

    private String lastChatAt;

    private long lastChatAtLong;

    private String privateChannel;

    private int reviseFlag;

    /**
     * The source user is held as both sourceUser and sourceUserId, and the target as both
     * targetUser and targetUserId. Each field is assigned separately, so updating one field of a
     * pair leaves the other as it was.
     */
    private String sourceUser;

    private String sourceUserId;

    private int status;

    private String targetUserId;

    private String targetUser;

    private String targetUserName;

    private String targetUserNamePinyin;

    private String updatedAt;

    private long updatedAtLong;

    /**
     * Parameters follow field declaration order exactly. Long runs of adjacent Strings and longs
     * mean a positional slip compiles silently and stores a value in the wrong field.
     */
    public ContactDBBean(int addedFrom, int contactNotify, String createAt, long createdAtLong, String id,
            String lastChatAt, long lastChatAtLong, String privateChannel, int reviseFlag, String sourceUser,
            String sourceUserId, int status, String targetUserId, String targetUser, String targetUserName,
            String targetUserNamePinyin, String updatedAt, long updatedAtLong) {
        this.addedFrom = addedFrom;
        this.contactNotify = contactNotify;
        this.createAt = createAt;
        this.createdAtLong = createdAtLong;
        this.id = id;
        this.lastChatAt = lastChatAt;
        this.lastChatAtLong = lastChatAtLong;
        this.privateChannel = privateChannel;
        this.reviseFlag = reviseFlag;
        this.sourceUser = sourceUser;
        this.sourceUserId = sourceUserId;
        this.status = status;
        this.targetUserId = targetUserId;
        this.targetUser = targetUser;
        this.targetUserName = targetUserName;
        this.targetUserNamePinyin = targetUserNamePinyin;
        this.updatedAt = updatedAt;
        this.updatedAtLong = updatedAtLong;
    }

    public int getAddedFrom() {
        return addedFrom;
    }

    public int getContactNotify() {
        return contactNotify;
    }

    public String getCreateAt() {
        return createAt;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public String getId() {
        return id;
    }

    public String getLastChatAt() {
        return lastChatAt;
    }

    /**
     * Long form of the last-chat time; returns 0 when never set, whatever lastChatAt holds.
     */
    public long getLastChatAtLong() {
        return lastChatAtLong;
    }

    public String getPrivateChannel() {
        return privateChannel;
    }

    public int getReviseFlag() {
        return reviseFlag;
    }

    public String getSourceUser() {
        return sourceUser;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetUser() {
        return targetUser;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getTargetUserNamePinyin() {
        return targetUserNamePinyin;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    public void setAddedFrom(int addedFrom) {
        this.addedFrom = addedFrom;
    }

    public void setContactNotify(int contactNotify) {
        this.contactNotify = contactNotify;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastChatAt(String lastChatAt) {
        this.lastChatAt = lastChatAt;
    }

    public void setLastChatAtLong(long lastChatAtLong) {
        this.lastChatAtLong = lastChatAtLong;
    }

    public void setPrivateChannel(String privateChannel) {
        this.privateChannel = privateChannel;
    }

    public void setReviseFlag(int reviseFlag) {
        this.reviseFlag = reviseFlag;
    }

    public void setSourceUser(String sourceUser) {
        this.sourceUser = sourceUser;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetUser(String targetUser) {
        this.targetUser = targetUser;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setTargetUserNamePinyin(String targetUserNamePinyin) {
        this.targetUserNamePinyin = targetUserNamePinyin;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    /**
     * Leaves every string null and every number zero.
     */
    public ContactDBBean() {
    }
}
