/*
 * Holds one group channel's values for the settings screen, all passed to the constructor at once.
 * The three lists go through copy, so a null argument becomes an empty list and later edits to the
 * caller's list do not reach the snapshot. getName is the one derived value: it returns the stored
 * name, or builds a title from up to four in-group member names taken in list order.
 */
package app.chat.group;

import com.valsalio.global.model.bean.RobotBean;
import com.valsalio.global.model.bean.contact.ParticipantChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * The group settings screen's view of a channel at one moment: the signed-in user's role, the
 * group's name, avatar, members and switches. Lists are copied, so later changes to the model do
 * not show through; the copies are the caller's to sort or extend.
 */
public final class ChannelSnapshot {

    /** Members whose names make up the title of a group without a name. */
    private static final int TITLE_MEMBERS = 4;

    /**
     * Participant status that counts as still in the group; getName skips members with any other
     * status, and members with no user name.
     */
    private static final int STATUS_IN_GROUP = 10;

    private final boolean owner;
    private final boolean admin;
    /**
     * Never null: the constructor assigns this and the other two lists only through copy, which
     * turns null into an empty list.
     */
    private final List<String> avatarUrls;
    private final String groupName;
    /**
     * Stored as given; nothing ties it to participants.size(), and participants may also hold
     * members of other statuses.
     */
    private final int participantCount;
    private final String groupNum;
    private final String description;
    private final String groupNameNote;
    private final List<ParticipantChannel> participants;
    private final String userName;
    private final List<RobotBean> robots;
    private final boolean muteNotifications;
    private final boolean stickyOnTop;
    private final boolean avatarFromDefault;
    private final boolean inviteFree;
    private final boolean findByGroupNum;
    private final boolean destruct;
    private final int destructType;
    private final boolean disableSendMsg;
    private final boolean hidePersonalInfo;
    private final boolean saveAddressBook;

    public ChannelSnapshot(boolean owner, boolean admin, List<String> avatarUrls, String groupName,
            int participantCount, String groupNum, String description, String groupNameNote,
            List<ParticipantChannel> participants, String userName, List<RobotBean> robots,
            boolean muteNotifications, boolean stickyOnTop, boolean avatarFromDefault, boolean inviteFree,
            boolean findByGroupNum, boolean destruct, int destructType, boolean disableSendMsg,
            boolean hidePersonalInfo, boolean saveAddressBook) {
        this.owner = owner;
        this.admin = admin;
        this.avatarUrls = copy(avatarUrls);
        this.groupName = groupName;
        this.participantCount = participantCount;
        this.groupNum = groupNum;
        this.description = description;
        this.groupNameNote = groupNameNote;
        this.participants = copy(participants);
        this.userName = userName;
        this.robots = copy(robots);
        this.muteNotifications = muteNotifications;
        this.stickyOnTop = stickyOnTop;
        this.avatarFromDefault = avatarFromDefault;
        this.inviteFree = inviteFree;
        this.findByGroupNum = findByGroupNum;
        this.destruct = destruct;
        this.destructType = destructType;
        this.disableSendMsg = disableSendMsg;
        this.hidePersonalInfo = hidePersonalInfo;
        this.saveAddressBook = saveAddressBook;
    }

    public boolean isOwner() {
        return owner;
    }

    public boolean isAdmin() {
        return admin;
    }

    public List<String> getAvatarUrls() {
        return avatarUrls;
    }

    /** True when the group has no name of its own. */
    public boolean isNameNotSet() {
        // A name of only whitespace counts as unset. For example, "  " gives true, so getName
        // builds a title instead of returning the blanks.
        return groupName == null || groupName.trim().isEmpty();
    }

    /**
     * The group's name; for a group without one, the names of its first members joined with the
     * ideographic comma.
     */
    public String getName() {
        if (!isNameNotSet()) {
            return groupName;
        }
        // Example: participants A, B, C, D, E, F, where B has a status other than STATUS_IN_GROUP,
        // give "A、C、D、E"; F is never reached because the loop stops after the fourth name.
        StringBuilder names = new StringBuilder();
        int count = 0;
        for (ParticipantChannel participant : participants) {
            if (participant.getStatus() != STATUS_IN_GROUP || participant.getUserName() == null) {
                continue;
            }
            // The separator goes before every name but the first, so the title has no leading or
            // trailing comma.
            if (count > 0) {
                names.append('\u3001');
            }
            names.append(participant.getUserName());
            // The pre-increment counts the name just added, so reaching TITLE_MEMBERS ends the
            // loop with at most four names.
            if (++count == TITLE_MEMBERS) {
                break;
            }
        }
        // Empty when no participant qualifies, so an unnamed group with no such members gets an
        // empty title.
        return names.toString();
    }

    public List<ParticipantChannel> getParticipants() {
        // Returns the snapshot's own list, so a caller that sorts or extends it changes what
        // getName reads next.
        return participants;
    }

    /**
     * Returns a new ArrayList that the snapshot owns; it is a shallow copy, so the element objects
     * themselves are shared with the caller.
     */
    private static <T> List<T> copy(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
