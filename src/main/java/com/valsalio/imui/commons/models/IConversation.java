/*
 * Declares what a conversation must expose: id, photo, title, creation date, members, unread count
 * and a settable last message.
 */
package com.valsalio.imui.commons.models;

import java.util.Date;
import java.util.List;

public interface IConversation {
  String getId();

  String getConvPhoto();
  String getConvTitle();

  Date getCreatedAt();

  List<IUser> getUsers();

  IMessage getLastMsg();

  void setLastMsg(IMessage message);

  int getUnreadCount();

}
