/*
 * Maps the group verification setting to and from its integer codes 0 and 1, scanning values() in
 * parse.
 */
package com.valsalio.global.model.cache.group;

public enum GroupVerifyType
{
  Free(0), Apply(1);
  public int value;

  private GroupVerifyType(int value)
  {
    this.value = value;
  }

  public static GroupVerifyType parse(int verifyType)
  {
    GroupVerifyType[] types = values();
    for (GroupVerifyType type : types)
    {
      if (type.value == verifyType)
      {
        return type;
      }
    }
    // Any code other than 0 or 1 falls back to Free. For example, parse(7) returns Free.
    return Free;
  }
}
