/*
 * Maps member roles to their integer codes 1, 2, 3 and 10. parse scans values() for a matching
 * code.
 */
package com.valsalio.global.model.cache.member;

public enum MemberRoleType
{
  Owner(1), Manager(2), Member(3), NoMember(10);
  public int value;
  
  private MemberRoleType(int value)
  {
    this.value = value;
  }
  
  public static MemberRoleType parse(int role)
  {
    MemberRoleType[] array = values();
    for (MemberRoleType v : array)
    {
      if (v.value == role)
      {
        return v;
      }
    }
    // Unmatched codes become NoMember. For example, parse(4) returns NoMember, so the member
    // counts as outside the group.
    return NoMember;
  }
}
