/*
 * Declares a user's ids and names; two name getters take a contactUserId, letting implementations
 * answer per contact.
 */
package com.valsalio.imui.commons.models;

public interface IUser {
  String getId();
  String getBCid();
  String getDisplayName();
  String getDisplayName(String contactUserId);
  String getAvatarFilePath();
  String getNickName();
  String getLocalNickName(String contactUserId);
}
