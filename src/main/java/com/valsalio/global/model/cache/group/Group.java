/*
 * Holds a group's cached data in public fields, and answers questions about how the current user
 * stands in the group. Owner and creator checks compare the stored ids with the current session
 * user id. Manager and membership checks read roleType instead. Notice and setting start as empty
 * objects, and roleType, inviteType and verifyType start with defaults.
 */
package com.valsalio.global.model.cache.group;

import android.text.TextUtils;

import com.valsalio.global.model.cache.member.MemberRoleType;
import com.valsalio.global.utils.UserSessionManager;

import java.io.Serializable;

public class Group implements Serializable
{
  public boolean isDelete;
  public long createTime;
  public String creatorId;
  public long updateTime;
  public String groupId;
  public String groupName;
  public String groupNum;
  public String face;
  public String sFace;
  public String ownerId;
  public int memberTotal;
  public int memberLimit;
  
  public String introduce;
  public String remarkName;
  
  public boolean isManagerToMe()
  {
    // Compares only roleType, so a user whose role is Owner does not count as a manager here.
    return roleType == MemberRoleType.Manager;
  }
  
  public boolean isOwnerToMe()
  {
    // Uses TextUtils.equals, so two null ids compare as equal and one null id compares as unequal.
    return TextUtils.equals(UserSessionManager.getCurrentUserId(), ownerId);
  }
  
  public boolean isCreatorToMe()
  {
    return TextUtils.equals(UserSessionManager.getCurrentUserId(), creatorId);
  }
  
  public String qrUrl;
  
  /**
   * The defaults hold until a caller sets these fields: Member role, invite type All, verify type
   * Free.
   */
  public MemberRoleType roleType = MemberRoleType.Member;
  public GroupInviteType inviteType = GroupInviteType.All;
  public GroupVerifyType verifyType = GroupVerifyType.Free;
  
  public GroupNotice notice = new GroupNotice();
  public GroupSetting setting = new GroupSetting();
  
  public String getAnnouncement()
  {
    // Guards against notice having been set to null, because the field is public and can be
    // replaced.
    return notice != null ? notice.content : null;
  }
  
  public boolean isInGroupToMe()
  {
    // Any role other than NoMember counts as membership, including a null roleType.
    return roleType != MemberRoleType.NoMember;
  }
}
