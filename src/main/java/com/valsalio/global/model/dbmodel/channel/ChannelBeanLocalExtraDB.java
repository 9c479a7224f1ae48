/*
 * Holds one local per-channel extra record, a channel id with an ignored-description string, with
 * plain accessors.
 */
package com.valsalio.global.model.dbmodel.channel;

public class ChannelBeanLocalExtraDB
{
  
  private String id;
  private String ignoredDescription;
  
  /**
   * Sets both fields. The no-argument constructor below leaves both null for setter-based filling.
   */
  public ChannelBeanLocalExtraDB(String id, String ignoredDescription)
  {
    this.id = id;
    this.ignoredDescription = ignoredDescription;
  }
  
  public ChannelBeanLocalExtraDB()
  {
  }
  
  public String getId()
  {
    return id;
  }
  
  public String getIgnoredDescription()
  {
    return ignoredDescription;
  }
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public void setIgnoredDescription(String ignoredDescription)
  {
    this.ignoredDescription = ignoredDescription;
  }
}
