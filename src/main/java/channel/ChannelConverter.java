/*
 * Turns stored channel rows into Group models. It copies ids, names and counts, and derives the
 * times, the deletion flag, the current user's role, the verify type, the mute setting and an
 * empty notice from each row.
 */
package channel;

import android.text.TextUtils;

import com.valsalio.global.model.cache.group.Group;
import com.valsalio.global.model.cache.group.GroupNotice;
import com.valsalio.global.model.cache.group.GroupSetting;
import com.valsalio.global.model.cache.group.GroupVerifyType;
import com.valsalio.global.model.cache.member.MemberRoleType;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.utils.UserSessionManager;

import java.util.ArrayList;
import java.util.List;

public class ChannelConverter {


    public static Group toGroup(ChannelBeanDB dbBean) {
        Group group = new Group();
        group.groupId = dbBean.getId();
        group.ownerId = dbBean.getOwnerId();
        group.creatorId = dbBean.getCreatedBy();
        group.groupNum = dbBean.getGroupNum();
        group.groupName = dbBean.getName();
        group.sFace = dbBean.getThumbnailId();

        // A null or non-numeric timestamp throws NumberFormatException. updateTime falls back to
        // createTime only when the stored value is null, so an empty string still throws.
        group.createTime = Long.parseLong(dbBean.getCreatedAtLong());
        group.updateTime = dbBean.getUpdatedAt() != null ? Long.parseLong(dbBean.getUpdatedAt()) : group.createTime;

        group.memberTotal = dbBean.getParticipantCount();
        // Only status 0 marks the group as deleted.
        group.isDelete = dbBean.getStatus() == 0;
        group.introduce = dbBean.getDescription();

        // The owner check comes first, so an owner with admin 1 still gets role 1.
        // TextUtils.equals treats two nulls as equal, so a null owner id with no current user also
        // gives 1. Example: admin 1 with a different owner gives 2.
        boolean isManager = dbBean.getAdmin() == 1;
        int memberRole = 0;
        if (TextUtils.equals(group.ownerId, UserSessionManager.getCurrentUserId())) {
            memberRole = 1;
        } else if (isManager) {
            memberRole = 2;
        } else {
            memberRole = 3;
        }
        group.roleType = MemberRoleType.parse(memberRole);
        group.verifyType = GroupVerifyType.parse(dbBean.getInviteAudit());

        group.setting.settingId = dbBean.getId();
        group.setting.groupId = dbBean.getId();
        GroupSetting setting = group.setting;
        setting.modifierId = group.ownerId;

        setting.isMute = dbBean.getDisableSendMsg() == 1;
        group.setting.updateTime = group.updateTime;

        GroupNotice notice = group.notice;
        notice.publisherId = group.ownerId;
        notice.createTime = group.createTime;
        notice.updateTime = group.setting.updateTime;
        notice.content = "";
        return group;
    }

    /**
     * Builds one Group per row in input order, and an empty list gives an empty list. A single bad
     * timestamp aborts the whole conversion.
     */
    public static List<Group> toGroups(List<ChannelBeanDB> dbBeans) {
        List<Group> groups = new ArrayList<>();
        for (ChannelBeanDB dbBean : dbBeans) {
            groups.add(toGroup(dbBean));
        }
        return groups;
    }
}
