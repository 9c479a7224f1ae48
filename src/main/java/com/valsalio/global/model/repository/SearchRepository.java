/*
 * Filters a group's already-loaded participant list against a keyword, in memory and on the
 * calling thread, with no storage or network access. Each participant with status STATUS_IN_GROUP
 * and a user gets its own GroupParticipantSearchResult. That result is kept only when its
 * initMatch accepts the trimmed keyword.
 */
package com.valsalio.global.model.repository;

import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.search.GroupParticipantSearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search over lists already loaded.
 */
public final class SearchRepository {

    private static final int STATUS_IN_GROUP = 10;

    private SearchRepository() {
    }

    /** The current members (status 10, with a user) whose names, id or phone match the keyword. */
    public static List<GroupParticipantSearchResult> searchParticipants(String keyword,
            List<ParticipantChannel> participants) {
        List<GroupParticipantSearchResult> results = new ArrayList<>();
        // A blank keyword or a null list gives an empty, mutable ArrayList rather than null.
        if (keyword == null || keyword.trim().isEmpty() || participants == null) {
            return results;
        }
        for (ParticipantChannel participant : participants) {
            // Null entries are skipped instead of failing the whole search, and the results keep
            // the input order.
            if (participant == null || participant.getUser() == null || participant.getStatus() != STATUS_IN_GROUP) {
                continue;
            }
            GroupParticipantSearchResult result = new GroupParticipantSearchResult();
            if (result.initMatch(keyword.trim(), participant)) {
                results.add(result);
            }
        }
        return results;
    }
}
