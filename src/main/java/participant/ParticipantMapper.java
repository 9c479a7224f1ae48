/*
 * Converts stored participant-channel rows into GroupMember cache objects, singly or as a list.
 * Each conversion copies ids and name, derives mute, deleted and role values from integer columns,
 * and fetches the user's photo id through UserRepository, so every row costs one user lookup.
 * ParticipantChannelStore supplies the rows, and its status 19 soft deletes surface here as
 * isDelete.
 */
package participant;

import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.cache.member.GroupMember;
import com.valsalio.global.model.cache.member.MemberRoleType;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.UserRepository;

import java.util.ArrayList;
import java.util.List;

public class ParticipantMapper {

    public static GroupMember toGroupMember(ParticipantChannelDB p) {

        GroupMember member = new GroupMember();

        member.groupId   = p.getChannelId();
        // memberId takes the row's local id, not the user id, which goes into userId.
        member.memberId  = p.getLocalId();
        member.userId = p.getUserId();

        // nickname and remark both take the stored user name.
        member.nickname = p.getUserName();
        member.remark    = p.getUserName();

        // Only disableSendMsg equal to 1 mutes; any other value leaves the member able to send.
        member.isMute = p.getDisableSendMsg() == 1;
        // Status 0 (no longer a member, as the server sends it) and 19 (the rows
        // ParticipantChannelStore marks as soft-deleted) count as deleted.
        member.isDelete = p.getStatus() == 0 || p.getStatus() == 19;

        // role type: 1 = owner, 2 = admin, 3 = ordinary member
        int type;

        // Owner wins over admin: a row with owner 1 and admin 1 gets type 1.
        if (p.getOwner() == 1) {
            type = 1;
        } else {
            type = p.getAdmin() == 1 ? 2 : 3;
        }
        member.roleType = MemberRoleType.parse(type);

        MUserInfo userInfo = UserRepository.getInstance().findUser(p.getUserId());

        // The same photo id fills both sFace and face.
        member.sFace = userInfo.getPhotoFileId();
        member.face = userInfo.getPhotoFileId();

        return member;
    }

    public static List<GroupMember> toGroupMembers(List<ParticipantChannelDB> list) {

        List<GroupMember> memberList = new ArrayList<>();

        // The output keeps input order, one member per row; an empty input gives an empty list.
        for (ParticipantChannelDB participantChannelDB : list) {
            memberList.add(toGroupMember(participantChannelDB));
        }
        return memberList ;
    }
}
