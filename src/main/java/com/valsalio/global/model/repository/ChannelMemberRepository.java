/*
 * Passes participant requests for a channel straight to its own ChatInfoRepository and adds no
 * caching or transformation of its own.
 */
package com.valsalio.global.model.repository;

import com.valsalio.global.model.bean.ParticipantListDto;

import io.reactivex.Observable;

/**
 * Members of a group channel for the member-management screens.
 */
public class ChannelMemberRepository {

    /**
     * Each instance creates its own ChatInfoRepository instead of sharing one.
     */
    private final ChatInfoRepository chatInfoRepository = new ChatInfoRepository();

    /**
     * On first entry (enterFirst) the members stored locally; otherwise the members fetched from
     * the server, stored, and read back with the local ones.
     */
    public Observable<ParticipantListDto> getParticipants(String channelId, boolean enterFirst) {
        return chatInfoRepository.fetchParticipants(channelId, enterFirst);
    }
}
