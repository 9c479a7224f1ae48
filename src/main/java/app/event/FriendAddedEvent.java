package app.event;

/** Posted when a contact was added as a friend, so chat screens re-enable calls. */
public class FriendAddedEvent {
}
