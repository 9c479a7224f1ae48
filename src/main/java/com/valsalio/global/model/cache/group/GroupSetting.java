/*
 * Holds one group's per-user flags for mute and message masking, plus update metadata.
 */
package com.valsalio.global.model.cache.group;

import java.io.Serializable;

public class GroupSetting implements Serializable
{
  public String groupId;
  public boolean isMute;
  public boolean isMaskingMsg;
  public long updateTime;
  public String modifierId;
  public String settingId;
}
