/*
 * Maps the group invite setting to and from its integer codes 0 to 2. parse scans values() for a
 * matching value.
 */
package com.valsalio.global.model.cache.group;

public enum GroupInviteType
{
  All(0), Manager(1), Owner(2);
  public int value;
  
  private GroupInviteType(int value)
  {
    this.value = value;
  }
  
  public static GroupInviteType parse(int inviteType)
  {
    GroupInviteType[] types = values();
    for (GroupInviteType type : types)
    {
      if (type.value == inviteType)
      {
        return type;
      }
    }
    // Unknown codes fall back to All. For example, parse(5) returns All.
    return All;
  }
}
