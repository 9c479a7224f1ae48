/*
 * Holds a flat set of public fields with no accessors. The fields typed Object accept any value,
 * so code reading channel, imageId, publicUser, stickyOnTopAt or targetUserId must check and cast
 * the type itself.
 */
package com.valsalio.global.model.bean.im;

public class ClearMessageBean {

    public Object channel;
    public String channelId;
    public int chatId;
    public long createdAt;
    public int id;
    public Object imageId;
    public int lastReadChatId;
    public long lastUpdateTime;
    public int maxReceivedChatId;
    public String message;
    public boolean messageArchive;
    public int messageType;
    public boolean muteNotifications;
    public Object publicUser;
    public long sendAt;
    public long startReadAt;
    public int status;
    public boolean stickyOnTop;
    public Object stickyOnTopAt;
    public Object targetUserId;
    public String title;
    public int unreadMessage;
    public long updatedAt;
    public String userId;


}
