/*
 * Holds one optional MessagingClientEvent for protobuf encoding. A builder sets the event, and
 * toByteArray and writeTo hand the object to e to get a byte array or to write to a stream.
 */
package messaging;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

import java.io.IOException;
import java.io.OutputStream;

import s5.e;

/**
 * FCM 消息的事件
 */
public final class MessagingEvent {
    /**
     * Built from an empty builder, so its event is null.
     */
    public static final MessagingEvent DEFAULT = new Builder().build();

    public final MessagingClientEvent event;

    public MessagingEvent(MessagingClientEvent name) {
        this.event = name;
    }

    @NonNull
    public static MessagingEvent getDefault() {
        return DEFAULT;
    }

    @NonNull
    public static MessagingEvent.Builder newBuilder() {
        return new MessagingEvent.Builder();
    }

    @n7.a_2.b_2
    @NonNull
    public MessagingClientEvent getEventOrDefault() {
        // Substitutes MessagingClientEvent.f() when no event was set, so callers always get a
        // non-null value.
        return event == null ? MessagingClientEvent.f() : event;
    }

    /**
     * Returns the field as stored, which is null for DEFAULT; the encoder writes it as protobuf
     * field 1.
     */
    @n7.a_2.a_3(name = "messagingClientEvent")
    @NonNull
    @com.google.firebase.encoders.proto.Protobuf(tag = 1)
    public MessagingClientEvent getMessagingClientEvent() {
        return event;
    }

    @NonNull
    public byte[] toByteArray() {
        return e.c(this);
    }

    public void writeTo(@NonNull OutputStream outputStream) throws IOException {
        e.b(this, outputStream);
    }

    public static final class Builder {
        public MessagingClientEvent messagingClientEvent = null;

        @NonNull
        public MessagingEvent build() {
            return new MessagingEvent(this.messagingClientEvent);
        }

        @NonNull
        public MessagingEvent.Builder setMessagingClientEvent(@NonNull MessagingClientEvent messagingClientEvent) {
            this.messagingClientEvent = messagingClientEvent;
            return this;
        }
    }
}
