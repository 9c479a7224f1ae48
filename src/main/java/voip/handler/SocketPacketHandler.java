/*
 * Provides the shared decoding path for every socket handler. Selection goes through matches,
 * which reads the frame's receipt-id header and delegates to the subclass's matchesReceipt. decode
 * then builds a ChatSocketBean typed by packetClass. Normal-event frames stop in decode: they go
 * to the listener's onMessage on status 200, or to ErrorReporter otherwise. All other frames are
 * passed, with their data as P, to the subclass's handlePacket.
 */
package voip.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.voip.signal.EventDecoder;
import app.voip.signal.StompEvent;
import app.voip.signal.StompHeader;
import com.valsalio.framework.model.ChatSocketBean;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.global.voip.BlackCubeError;
import com.valsalio.global.voip.proto.stomp.packet.Packet;
import event.ErrorReporter;
import ua.naiksoftware.stomp.dto.StompMessage;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SocketPacketHandler<L extends SocketListener, P extends Packet> implements EventDecoder<String> {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

    /**
     * May be null. decode then skips both onMessage and error reporting for normal events.
     */
    public L listener;

    /**
     * Built once per handler and reused on every decode call.
     */
    public ParameterizedType beanType;

    public SocketPacketHandler(L listener) {
        this.listener = listener;
        // Describes ChatSocketBean<packetClass()> so the JSON payload is parsed into the concrete packet type.
        this.beanType = new ParameterizedType() {

            @Override
            @NonNull
            public Type[] getActualTypeArguments() {
                // packetClass() runs when the type arguments are read, not during the constructor,
                // so a subclass override is already in effect.
                return new Type[]{packetClass()};
            }

            @Nullable
            @Override
            public Type getOwnerType() {
                return null;
            }

            @NonNull
            @Override
            public Type getRawType() {
                return ChatSocketBean.class;
            }
        };
    }

    @Override
    public boolean matches(String payload, StompMessage frame) {
        // The payload argument is not read; matching depends only on the receipt-id header.
        String receiptValue = frame.findHeader("receipt-id");
        StompHeader header = StompHeader.parse(receiptValue);
        // Returns false whenever the frame carries no receipt-id header, so matchesReceipt decides
        // only for frames that have one.
        return receiptValue != null && matchesReceipt(header);
    }

    public abstract boolean matchesReceipt(StompHeader header);

    @Override
    public void decode(String payload) {

        // The frame comes from the payload and beanType, so its data has the class given by
        // packetClass.
        ChatSocketBean statusFrame = JSONUtil.f(payload, beanType);

        // Normal events never reach handlePacket. For example, status 200 calls onMessage, while
        // status 500 reports the ErrorCode parsed from 500 along with the frame's message, without
        // calling onMessage.
        if (StompEvent.isNormalEvent(statusFrame.getType())) {
            if (listener != null) {
                if (statusFrame.getStatus() == 200) {
                    listener.onMessage(statusFrame);
                } else {
                    ErrorReporter.report(ErrorReporter.TAG, BlackCubeError.of(
                            BlackCubeError.ErrorCode.parse(statusFrame.getStatus())
                            , statusFrame.getMessage()));
                }
            }
            return;
        }

        // The data object's class follows packetClass through beanType; it is handed to the
        // subclass as P.
        final P packet = (P) statusFrame.getData();
        handlePacket(statusFrame, packet);
    }

    /**
     * The default is plain Packet; subclasses override it to get a concrete packet class.
     */
    public Class<? extends Packet> packetClass() {
        return Packet.class;
    }

    /**
     * Called once for each decoded frame whose type is not a normal event.
     */
    public abstract void handlePacket(ChatSocketBean statusFrame, P packet);
}
