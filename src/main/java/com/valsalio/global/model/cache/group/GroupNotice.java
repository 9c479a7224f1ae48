/*
 * Holds a group's notice text with its create time, update time and publisher id.
 */
package com.valsalio.global.model.cache.group;

import java.io.Serializable;

public class GroupNotice implements Serializable
{
  public String content;
  public long createTime;
  public long updateTime;
  public String publisherId;
}
