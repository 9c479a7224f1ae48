/*
 * Holds one member's cached data for a group in public fields. Membership is derived from roleType
 * alone.
 */
package com.valsalio.global.model.cache.member;

import java.io.Serializable;

public class GroupMember implements Serializable
{
  public String memberId;
  public long updateTime;
  public boolean isDelete;
  public boolean isMute;
  public String groupId;
  public String userId;
  public long joinTime;
  public MemberRoleType roleType;
  public String remark;
  public String nickname;
  public String face;
  public String sFace;
  
  public boolean isInGroup()
  {
    // A null roleType is not equal to NoMember, so a member whose role was never set counts as in
    // the group.
    return roleType != MemberRoleType.NoMember;
  }
}
