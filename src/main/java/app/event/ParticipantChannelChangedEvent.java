/*
 * Wraps one ParticipantChannel in a public, mutable field set by the constructor; subscribers read
 * channel directly because there is no getter.
 */
package app.event;

import com.valsalio.global.model.bean.contact.ParticipantChannel;

/** Posted when a friend's participant record (user and group nick name) was reloaded. */
public class ParticipantChannelChangedEvent {
    public ParticipantChannel channel;

    public ParticipantChannelChangedEvent(ParticipantChannel channel) {
        this.channel = channel;
    }
}
