/*
 * A process-wide cache of the signed-in account's users, conversations and channel participants,
 * reached through one eagerly built instance. Users sit in a ConcurrentHashMap, while
 * conversations and participants live in two nested caches that guard plain LinkedHashMaps with
 * synchronized methods on the cache object. Every write skips null items and items with null keys.
 * Reads that return lists hand back fresh copies, so callers can iterate them without holding a
 * lock. The instance methods for participants forward to the same ParticipantCache that
 * participantCache() returns.
 */
package cache;

import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.BCConversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory copies of the signed-in account's users, conversations and channel participants, kept
 * in front of the database by the repositories. Users are keyed by id, conversations by channel
 * id, participants by channel id and then user id.
 */
public class MemoryCache {

    /**
     * Built when the class loads, so getInstance(), conversationCache() and participantCache() all
     * reach this one object and share its state.
     */
    private static final MemoryCache INSTANCE = new MemoryCache();

    /**
     * ConcurrentHashMap throws on a null key, so getUser and putUser check ids before touching it.
     * A user whose id is already stored replaces the earlier copy.
     */
    private final Map<String, MUserInfo> users = new ConcurrentHashMap<>();

    private final ConversationCache conversations = new ConversationCache();

    private final ParticipantCache participants = new ParticipantCache();

    public static MemoryCache getInstance() {
        return INSTANCE;
    }

    public static ConversationCache conversationCache() {
        return INSTANCE.conversations;
    }

    public static ParticipantCache participantCache() {
        return INSTANCE.participants;
    }

    public MUserInfo getUser(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public void putUser(MUserInfo user) {
        // A user with no id is dropped without notice, and so is a null user.
        if (user != null && user.getId() != null) {
            users.put(user.getId(), user);
        }
    }

    public void putUserList(List<MUserInfo> userList) {
        if (userList == null) {
            return;
        }
        for (MUserInfo user : userList) {
            putUser(user);
        }
    }

    /** Replaces the cached rows of these participants with the given copies. */
    public void updateParticipants(List<ParticipantChannel> list) {
        // Merges the list: each participant replaces only the entry with its own channel and user
        // id, and other members of those channels stay.
        participants.putAll(list);
    }

    /** Replaces the cached participants of one channel with the given list. */
    public void updateChannelParticipants(String channelId, List<ParticipantChannel> list) {
        // Unlike updateParticipants, this first clears the channel, so members missing from the
        // list are gone afterwards.
        participants.putParticipants(channelId, list);
    }

    /** Conversations by channel id, in insertion order. */
    public static class ConversationCache {

        /**
         * LinkedHashMap is not thread-safe by itself, so every access goes through this cache's
         * synchronized methods. Putting a channel id again keeps that channel's first position.
         */
        private final Map<String, BCConversation> map = new LinkedHashMap<>();

        public synchronized BCConversation getConversation(String channelId) {
            return channelId == null ? null : map.get(channelId);
        }

        public synchronized List<BCConversation> getAll() {
            // The copy stays fixed: conversations put or removed later do not show up in it.
            return new ArrayList<>(map.values());
        }

        public synchronized void put(BCConversation conversation) {
            if (conversation != null && conversation.getChannelId() != null) {
                map.put(conversation.getChannelId(), conversation);
            }
        }

        public synchronized void putAll(Collection<BCConversation> list) {
            if (list == null) {
                return;
            }
            for (BCConversation conversation : list) {
                // put synchronizes on the same monitor this method already holds, so the nested
                // call takes the lock again.
                put(conversation);
            }
        }

        public synchronized void remove(String channelId) {
            map.remove(channelId);
        }
    }

    /** Participants by channel id, each channel's members by user id in insertion order. */
    public static class ParticipantCache {

        /**
         * The outer map is concurrent, but each channel's LinkedHashMap is not, so both levels are
         * only touched under this object's lock.
         */
        private final Map<String, Map<String, ParticipantChannel>> map = new ConcurrentHashMap<>();

        public synchronized ParticipantChannel getParticipant(String channelId, String userId) {
            Map<String, ParticipantChannel> members = channelId == null ? null : map.get(channelId);
            return members == null || userId == null ? null : members.get(userId);
        }

        public synchronized List<ParticipantChannel> getParticipants(String channelId) {
            Map<String, ParticipantChannel> members = channelId == null ? null : map.get(channelId);
            // An unknown or null channel gives an empty list, not null, and the caller may change
            // the list freely.
            return members == null ? new ArrayList<>() : new ArrayList<>(members.values());
        }

        public synchronized void put(ParticipantChannel participant) {
            if (participant == null || participant.getChannelId() == null || participant.getUserId() == null) {
                return;
            }
            Map<String, ParticipantChannel> members = map.get(participant.getChannelId());
            // A channel's member map is created when its first member is put.
            if (members == null) {
                members = new LinkedHashMap<>();
                map.put(participant.getChannelId(), members);
            }
            members.put(participant.getUserId(), participant);
        }

        public synchronized void putAll(Collection<ParticipantChannel> list) {
            if (list == null) {
                return;
            }
            for (ParticipantChannel participant : list) {
                put(participant);
            }
        }

        /** Replaces the members of one channel. */
        public synchronized void putParticipants(String channelId, Collection<ParticipantChannel> list) {
            if (channelId == null) {
                return;
            }
            // Removal and refill happen under one lock, so no reader sees the channel half
            // rebuilt. For example, a channel holding u1 and u3, refilled with u1 and u2, ends
            // with u1 and u2. Each entry is filed under its own channel id, not under channelId.
            // An empty or null list leaves the channel absent.
            map.remove(channelId);
            putAll(list);
        }

        /** Drops the members with these local ids. */
        public synchronized void remove(Collection<String> localIds) {
            for (Map<String, ParticipantChannel> members : map.values()) {
                // Every channel is scanned. A channel left with no members keeps its empty map in
                // the outer map.
                members.values().removeIf(participant -> localIds.contains(participant.getLocalId()));
            }
        }

        /** Drops every member of every channel. */
        public synchronized void clear() {
            map.clear();
        }
    }
}
