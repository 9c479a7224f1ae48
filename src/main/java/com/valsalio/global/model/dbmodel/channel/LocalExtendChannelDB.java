/*
 * Holds one local per-channel record, a channel id with a group-popup shown flag stored as an int,
 * with plain accessors.
 */
package com.valsalio.global.model.dbmodel.channel;

public class LocalExtendChannelDB
{
  
  public LocalExtendChannelDB(String channelId, int isShowedGroupPop)
  {
    this.channelId = channelId;
    // The flag is an int, not a boolean, so any integer is accepted and nothing limits it to 0 or
    // 1.
    this.isShowedGroupPop = isShowedGroupPop;
  }
  
  /**
   * Leaves channelId null and the flag 0 until the setters are called.
   */
  public LocalExtendChannelDB()
  {
  }
  
  private String channelId;
  private int isShowedGroupPop;
  
  public String getChannelId()
  {
    return channelId;
  }
  
  public int getIsShowedGroupPop()
  {
    return isShowedGroupPop;
  }
  
  public void setChannelId(String channelId)
  {
    this.channelId = channelId;
  }
  
  public void setIsShowedGroupPop(int isShowedGroupPop)
  {
    this.isShowedGroupPop = isShowedGroupPop;
  }
  
}
