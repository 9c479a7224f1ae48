/*
 * Holds one conversation-delete record, a channel id with its delete time as a long, with plain
 * accessors.
 */
package com.valsalio.global.model.dbmodel.channel;

public class SocketDeleteConversationDB
{
  
  private String channelId;
  private long deleteTime;
  
  public String getChannelId()
  {
    return channelId;
  }
  
  public long getDeleteTime()
  {
    return deleteTime;
  }
  
  public void setChannelId(String channelId)
  {
    this.channelId = channelId;
  }
  
  public void setDeleteTime(long deleteTime)
  {
    this.deleteTime = deleteTime;
  }
  
  /**
   * Sets both fields. The no-argument constructor below leaves channelId null and deleteTime 0 for
   * setter-based filling.
   */
  public SocketDeleteConversationDB(String channelId, long deleteTime)
  {
    this.channelId = channelId;
    this.deleteTime = deleteTime;
  }
  
  public SocketDeleteConversationDB()
  {
  }
  
}
