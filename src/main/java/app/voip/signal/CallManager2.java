/*
 * Connects VoIP call events to the signalling layer. The constructor subscribes to a fixed set of
 * event codes, and onEvent either updates shared state or turns an event into an outbound packet
 * through packetSender. SOCKET_CREATED must arrive before any send event or decoder registration,
 * because it is what creates packetSender. SESSION_CHANGED supplies the session whose channel id
 * most packets carry. Incoming socket messages go to an EventDecoder looked up in the registry,
 * which registerDecoder creates on first use.
 */
package app.voip.signal;

import com.valsalio.framework.model.ChatSocketBean;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.global.voip.BlackCubeConfigure;
import com.valsalio.global.voip.VoipConstants;
import com.valsalio.global.voip.api.CallDirection;
import com.valsalio.global.voip.api.CallSession;
import com.valsalio.global.voip.api.RTCConfig;
import com.valsalio.global.voip.api.Terminate;
import com.valsalio.global.voip.proto.stomp.packet.ConsultPacket;
import com.valsalio.global.voip.proto.stomp.packet.InvitePacket;
import com.valsalio.global.voip.socket.PacketSocket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.webrtc.SessionDescription;

import check.ParamCheck;
import event.ErrorReporter;
import event.EventObserver;
import app.debug.Logger;
import voip2.SocketHandlerFactory;
import voip.handler.HandlerRegistry;
import ua.naiksoftware.stomp.dto.StompMessage;

public final class CallManager2 implements EventObserver {

    /**
     * Latest configuration, replaced on CONFIG_CHANGED; its user id is the tag on every packet
     * sent from onEvent, and its token goes into the reinvite packet.
     */
    public BlackCubeConfigure config;
    /**
     * Current call, set only by SESSION_CHANGED; the invite, answer, candidate, bye, cancel and
     * disable-media branches read it without a null check, so they need a session first.
     */
    public CallSession session;
    /**
     * Created by initProtocol when SOCKET_CREATED arrives and null until then.
     */
    public PacketSender packetSender;
    /**
     * Created by the first registerDecoder call that passes its checks; while null, no incoming
     * message can find a decoder.
     */
    public HandlerRegistry registry;

    public CallManager2(BlackCubeConfigure config) {
        this.config = config;

        ErrorReporter.register(this, ErrorReporter.SESSION_CHANGED);
        ErrorReporter.register(this, ErrorReporter.SOCKET_CREATED);
        ErrorReporter.register(this, ErrorReporter.SOCKET_CONNECTED);
        ErrorReporter.register(this, ErrorReporter.SOCKET_CLOSED);
        ErrorReporter.register(this, ErrorReporter.SOCKET_MESSAGE);
        ErrorReporter.register(this, ErrorReporter.SEND_INVITE);
        ErrorReporter.register(this, ErrorReporter.SEND_ANSWER);
        ErrorReporter.register(this, ErrorReporter.SEND_CANDIDATE);
        ErrorReporter.register(this, ErrorReporter.SEND_CANCEL);
        ErrorReporter.register(this, ErrorReporter.SEND_BYE);
        ErrorReporter.register(this, ErrorReporter.SEND_DISABLE_MEDIA);
        ErrorReporter.register(this, ErrorReporter.SEND_HEARTBEAT);
        ErrorReporter.register(this, ErrorReporter.SEND_CONNECTED);
        ErrorReporter.register(this, ErrorReporter.SEND_TRY_REINVITE);
        ErrorReporter.register(this, ErrorReporter.QUERY_DECODERS);
        ErrorReporter.register(this, ErrorReporter.CONFIG_CHANGED);
    }

    @Override
    public void onEvent(int code, Object... args) {

        // This check sits outside the else-if chain below; CONFIG_CHANGED matches none of that
        // chain's branches, so only the config is replaced.
        if (code == ErrorReporter.CONFIG_CHANGED) {
            config = (BlackCubeConfigure) args[0];
        }

        if (code == ErrorReporter.SOCKET_CREATED) {
            if (VoipConstants.debugLogEnabled)
                Logger.debug("BCVoIP", "socket created.");
            initProtocol((PacketSocket) args[0]);
        } else if (code == ErrorReporter.SOCKET_CONNECTED) {
            if (VoipConstants.debugLogEnabled)
                Logger.debug("BCVoIP", "socket connected.");
        } else if (code == ErrorReporter.SOCKET_CLOSED) {
            // 不做处理
        } else if (code == ErrorReporter.SOCKET_MESSAGE) {
            // A socket message needs three arguments (the parsed bean, the destination string and
            // the raw STOMP frame); with fewer it is ignored.
            if (args == null || args.length < 3)
                return;

            ChatSocketBean response = (ChatSocketBean) args[0];
            String destination = (String) args[1];
            StompMessage frame = (StompMessage) args[2];
            EventDecoder decoder;
            // Type 700 (CALL_DEFAULT_CODE) is matched by its frame and any other type by its
            // numeric code; with no registry the decoder stays null and the message is dropped by
            // the check below.
            if (registry == null) {
                decoder = null;
            } else if (StompEvent.isNormalEvent(response.getType())) {
                decoder = registry.findByFrame(frame);
            } else {
                decoder = registry.findByType(response.getType());
            }
            // Returns when ParamCheck.isNull reports the decoder missing; its message names the
            // event type that found no match.
            if (ParamCheck.isNull(decoder, "Event("
                    + response.getType() +
                    ")未匹配到Decoder，请检查是否针对该Event进行了Decoder注册！")) return;
            if (VoipConstants.debugLogEnabled)
                Logger.debug("BCVoIP", "decoder: " + decoder);
            // The decoder receives only the destination string, not the bean or the frame.
            decoder.decode(destination);
        } else if (code == ErrorReporter.SEND_INVITE) {                //发送：开始邀请
            // ICE servers from the session's RTC config are copied into a list and serialized to
            // JSON, and the media type is formatted from whether the config asks for video.
            Collection servers = new ArrayList<>();
            servers.addAll(session.getRTCConfig().getIceServerList());
            packetSender.sendInvite(
                    session.getChannelId(),
                    ((SessionDescription) args[0]).description,
                    JSONUtil.toJson(servers),
                    config.getUserId(),
                    InvitePacket.formatMediaType(session.getRTCConfig().getMediaType() == RTCConfig.MediaType.VIDEO)
            );
        } else if (code == ErrorReporter.SEND_ANSWER) {                //发送：回复answer sdp
            packetSender.sendAnswer(
                    session.getChannelId(),
                    ((SessionDescription) args[0]).description,
                    config.getUserId()
            );
        } else if (code == ErrorReporter.SEND_CANDIDATE) {                //发送：回复candidate
            packetSender.sendCandidate(
                    config.getUserId(),
                    session.getChannelId(),
                    JSONUtil.toJson(args[0])
            );
        } else if (code == ErrorReporter.SEND_BYE) {                //发送：结束通话

            // Bye, like cancel below, falls back to Terminate.DEFAULT when no reason argument is
            // passed.
            Terminate reason = Terminate.DEFAULT;
            if (args != null && args.length > 0)
                reason = (Terminate) args[0];

            packetSender.sendBye(
                    session.getChannelId(),
                    config.getUserId(),
                    getDirectionCode(),
                    reason);
        } else if (code == ErrorReporter.SEND_CANCEL) {
            Terminate reason = Terminate.DEFAULT;
            if (args != null && args.length > 0)
                reason = (Terminate) args[0];
            packetSender.sendCancel(
                    session.getChannelId(),
                    config.getUserId(),
                    getDirectionCode(),
                    reason);
        } else if (code == ErrorReporter.SESSION_CHANGED) {
            session = (CallSession) args[0];

        } else if (code == ErrorReporter.SEND_DISABLE_MEDIA) {
            packetSender.sendConsult(config.getUserId(), session.getChannelId(),
                    ConsultPacket.buildDisableMedia((RTCConfig.MediaType) args[0]));
        } else if (code == ErrorReporter.SEND_HEARTBEAT) {                //发送：心跳

            if (args == null || args.length <= 0)
                return;

            // Heartbeat and connected take the channel id from the session passed with the event
            // rather than from the session field, and are skipped when none is passed.
            CallSession session = (CallSession) args[0];
            packetSender.sendHeartbeat(config.getUserId(), session.getChannelId());
        } else if (code == ErrorReporter.SEND_CONNECTED) {                //发送：已连接

            if (args == null || args.length <= 0)
                return;

            CallSession session = (CallSession) args[0];
            packetSender.sendConnected(config.getUserId(), session.getChannelId());
        } else if (code == ErrorReporter.SEND_TRY_REINVITE) {                //发送：会话重新邀请

            // Reinvite carries the config token instead of a channel id, so it needs no session.
            packetSender.sendTryReinvite(config.getUserId(), config.getToken());
        } else if (code == ErrorReporter.QUERY_DECODERS) {
            // Answers a query by posting DECODER_REGISTERED with every registered decoder as the
            // event arguments; nothing is posted without a registry or handler list.
            if (registry == null)
                return;
            List<EventDecoder> decoders = registry.getHandlers();
            if (decoders == null) return;
            ErrorReporter.post(ErrorReporter.DECODER_REGISTERED, decoders.toArray());
        }
    }

    // 0：呼出，1：呼入
    public final int getDirectionCode() {
        // Any direction other than Outgoing yields 1, and the session must be set before this is
        // called.
        return session.getCallDirection() == CallDirection.Outgoing ? 0 : 1;
    }

    /**
     * 初始化协议层
     */
    public final void initProtocol(PacketSocket socket) {
        // The socket that comes with SOCKET_CREATED is wrapped by SocketHandlerFactory, and a
        // later socket replaces the earlier sender.
        packetSender = SocketHandlerFactory.create(socket);
        if (VoipConstants.debugLogEnabled)
            Logger.debug("BCVoIP", "protocol init.");
    }

    /**
     * Only codes that StompEvent.isKnownEvent accepts are registered, so 714 (CALL_RING) and 101
     * (EVENT_HEARTBEAT) are rejected with a warning; registration is also skipped silently before
     * initProtocol has run.
     */
    public void registerDecoder(int eventType, EventDecoder decoder) {
        if (!StompEvent.isKnownEvent(eventType)) {
            Logger.warn("BCVoIP", "非法的事件类型，参考StompEvent中定义的事件类型");
            return;
        }
        if (decoder == null || packetSender == null)
            return;

        if (registry == null)
            registry = new HandlerRegistry();

        registry.register(eventType, decoder);
        // Each registration is announced with the single decoder as the event argument.
        ErrorReporter.post(ErrorReporter.DECODER_REGISTERED, decoder);
        if (VoipConstants.debugLogEnabled)
            Logger.debug("BCVoIP", "register event[" + eventType + "] decoder[" + decoder + "]");
    }

    /**
     * Unknown types return null with a warning, matching the check in registerDecoder.
     */
    public EventDecoder getDecoder(int eventType) {
        if (!StompEvent.isKnownEvent(eventType)) {
            Logger.warn("BCVoIP", "非法的事件类型，参考StompEvent中定义的事件类型");
            return null;
        }

        // Returns the result of registry.findByType, and null when no registry exists yet or the
        // type is unknown.
        return registry != null ? registry.findByType(eventType) : null;
    }
}
