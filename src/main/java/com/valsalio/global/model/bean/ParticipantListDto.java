/*
 * Holds a channel's participant list and offers static in-place sorts for participant lists plus
 * filters for members that still exist. Both sorts use one rule: owners first, then ascending by
 * last-seen value. The two filters apply one shared test, a non-null user and status 10, so the
 * count and the list agree.
 */
package com.valsalio.global.model.bean;

import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.utils.UserSessionManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ParticipantListDto implements Serializable {
    public String channelId;
    public List<ParticipantChannel> participants;

    /**
     * Does nothing for a null or empty list. Owners compare equal to each other and
     * Collections.sort is stable, so several owners keep their input order; e.g. [A non-owner, B
     * owner, C non-owner seen earlier than A] becomes [B, C, A].
     */
    public static void sortGroupMember(List<ParticipantChannel> mParticipantList) {
        if (mParticipantList == null || mParticipantList.isEmpty()) {
            return;
        }
        String uid = UserSessionManager.getUserInfo().getId();
        Collections.sort(mParticipantList, new Comparator<ParticipantChannel>() {
            @Override
            public int compare(ParticipantChannel o1, ParticipantChannel o2) {

                // owner top
                if (o1.isOwner()) {
                    return o2.isOwner() ? 0 : -1;
                }
                if (o2.isOwner()) {
                    return 1;
                }

                int result = o1.getLastSeen().compareTo(o2.getLastSeen());
                return result;
            }
        });
    }

    /**
     * Same ordering as sortGroupMember for database rows, where the owner flag is the int 1 rather
     * than a boolean.
     */
    public static void sortGroupMemberByParticipantChannelDB(List<ParticipantChannelDB> mParticipantList) {
        if (mParticipantList == null || mParticipantList.isEmpty()) {
            return;
        }
        String uid = UserSessionManager.getUserInfo().getId();
        Collections.sort(mParticipantList, new Comparator<ParticipantChannelDB>() {
            @Override
            public int compare(ParticipantChannelDB o1, ParticipantChannelDB o2) {
                if (o1.getOwner()==1) {
                    return o2.getOwner()==1 ? 0 : -1;
                }
                if (o2.getOwner()==1) {
                    return 1;
                }
                int result = o1.getLastSeen().compareTo(o2.getLastSeen());
                return result;
            }
        });
    }

    /**
     * 过滤掉已经注销（或者离开群）等不存在的成员
     */
    public int getExistParticipantCount(){
        if(participants == null){
            return 0;
        }

        int size = 0;
        for(ParticipantChannel p : participants){
            if(p.getUser() != null && p.getStatus() == 10){ //没销毁或者还在群里
                size = size + 1;
            }
        }
        return size;
    }

    /**
     * Returns a new list on each call, empty when participants is null, so callers can modify it
     * without touching participants.
     */
    public List<ParticipantChannel> getExistParticipantList(){
        List<ParticipantChannel> result = new ArrayList<>();
        if(participants == null){
            return result;
        }
        for(ParticipantChannel p : participants){
            if(p.getUser() != null && p.getStatus() == 10){
                result.add(p);
            }
        }
        return result;
    }
}
