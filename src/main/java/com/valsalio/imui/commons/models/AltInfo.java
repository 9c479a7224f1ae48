/*
 * Holds one record as a mutable bean. Each field starts at Java's default (null, 0 or false),
 * changes only through its setter, and is returned unchanged by its getter, except getLocalId,
 * which joins two fields. Because the class is Serializable, an instance can be written with Java
 * object serialization, which also writes the user and aitInfo objects it refers to.
 */
package com.valsalio.imui.commons.models;

import com.valsalio.framework.model.AitInfo;

import java.io.Serializable;

public class AltInfo implements Serializable {

  private String id;
  private String tempKey;

  private String channelId;
  private String userId;
  private String userName;
  private String message;
  private String thumbnail;
  /**
   * fileSize is a long, while height, width and duration are ints, so only the size can go past
   * Integer.MAX_VALUE.
   */
  private long fileSize;
  private int fileHeight;
  private int fileWidth;
  private int duration;
  private int style;
  private int type;
  private String fileName;
  /**
   * Both time pairs are Strings. The class never parses them or converts between createdAt and
   * createdAtLong, so each pair stays in step only if whoever sets it keeps it so.
   */
  private String createdAt;
  private String createdAtLong;
  private String updatedAt;
  private String updatedAtLong;
  private boolean original;
  private String sourceChatId;
  private String status;
  /**
   * user and aitInfo are kept by reference. Serializing this object throws
   * NotSerializableException if either holds an object whose class is not serializable, while a
   * null here is simply written as null.
   */
  private AltUser user;
  private boolean isNeedExtTopH;
  private AitInfo aitInfo;

  private String addedMessage;
  private String altMessage;
  private String addedMsgString;
  private String altInfo;

  /**
   * Leaves every field at its default, so a fresh object returns "nullnull" from getLocalId until
   * tempKey and userId are set.
   */
  public AltInfo() {
  }

  public String getAddedMessage() {
    return addedMessage;
  }

  public String getAddedMsgString() {
    return addedMsgString;
  }

  public AitInfo getAitInfo() {
    return aitInfo;
  }

  public String getAltInfo() {
    return altInfo;
  }

  public String getAltMessage() {
    return altMessage;
  }

  public String getChannelId() {
    return channelId;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public String getCreatedAtLong() {
    return createdAtLong;
  }

  public int getDuration() {
    return duration;
  }

  public int getFileHeight() {
    return fileHeight;
  }

  public String getFileName() {
    return fileName;
  }

  public long getFileSize() {
    return fileSize;
  }

  public int getFileWidth() {
    return fileWidth;
  }

  public String getId() {
    return id;
  }

  /**
   * Concatenates tempKey and userId with no separator, so tempKey "t7" and userId "42" give
   * "t742". A null part becomes the text "null", giving "null42" when tempKey is unset. id plays
   * no part, so this key exists before id is set.
   */
  public String getLocalId() {
    return tempKey + userId;
  }

  public String getMessage() {
    return message;
  }

  public String getSourceChatId() {
    return sourceChatId;
  }

  public String getStatus() {
    return status;
  }

  public int getStyle() {
    return style;
  }

  public String getTempKey() {
    return tempKey;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  public int getType() {
    return type;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public String getUpdatedAtLong() {
    return updatedAtLong;
  }

  public AltUser getUser() {
    return user;
  }

  public String getUserId() {
    return userId;
  }

  public String getUserName() {
    return userName;
  }

  public boolean isNeedExtTopH() {
    return isNeedExtTopH;
  }

  public boolean isOriginal() {
    return original;
  }

  public void setAddedMessage(String addedMessage) {
    this.addedMessage = addedMessage;
  }

  public void setAddedMsgString(String addedMsgString) {
    this.addedMsgString = addedMsgString;
  }

  public void setAitInfo(AitInfo aitInfo) {
    this.aitInfo = aitInfo;
  }

  public void setAltInfo(String altInfo) {
    this.altInfo = altInfo;
  }

  public void setAltMessage(String altMessage) {
    this.altMessage = altMessage;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public void setCreatedAtLong(String createdAtLong) {
    this.createdAtLong = createdAtLong;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setFileHeight(int fileHeight) {
    this.fileHeight = fileHeight;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

  public void setFileWidth(int fileWidth) {
    this.fileWidth = fileWidth;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Drops the field's "is" prefix to pair with the isNeedExtTopH getter, so bean introspection
   * sees one boolean property, needExtTopH.
   */
  public void setNeedExtTopH(boolean needExtTopH) {
    isNeedExtTopH = needExtTopH;
  }

  public void setOriginal(boolean original) {
    this.original = original;
  }

  public void setSourceChatId(String sourceChatId) {
    this.sourceChatId = sourceChatId;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStyle(int style) {
    this.style = style;
  }

  public void setTempKey(String tempKey) {
    this.tempKey = tempKey;
  }

  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  public void setUpdatedAtLong(String updatedAtLong) {
    this.updatedAtLong = updatedAtLong;
  }

  public void setUser(AltUser user) {
    this.user = user;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }
}
