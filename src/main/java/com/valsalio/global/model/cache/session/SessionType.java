/*
 * Maps session kinds to their integer codes -1 to 4. parse scans values() for a matching code.
 */
package com.valsalio.global.model.cache.session;

public enum SessionType
{
  None(-1), P2P(0), Secret(1), Group(2), SystemMessage(3), ServiceNumber(4);
  
  public int type;
  
  SessionType(int type)
  {
    this.type = type;
  }
  
  public static SessionType parse(int type)
  {
    SessionType[] values = values();
    for (SessionType st : values)
    {
      if (st.type == type)
      {
        return st;
      }
    }
    // Unmatched codes fall back to P2P, not None. None is returned only for an exact -1.
    return P2P;
  }
}
