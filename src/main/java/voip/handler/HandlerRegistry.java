/*
 * Maps integer bit-mask keys to EventDecoder instances. Decoders can be looked up in two ways: by
 * an event type through key coverage plus accepts, or by an incoming STOMP frame through matches.
 * register and unregister mutate the single shared HashMap that both lookups scan.
 */
package voip.handler;

import app.voip.signal.EventDecoder;
import ua.naiksoftware.stomp.dto.StompMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HandlerRegistry {
    /**
     * Public and non-final, so outside code can replace or null it; getHandlers guards against
     * null, but the lookups below do not.
     */
    public Map<Integer, EventDecoder> handlers = new HashMap<>();


    public List<EventDecoder> getHandlers(){
        if (handlers == null){
            return null;
        }
        // Returns a new list, so later register or unregister calls do not change a list already
        // handed out.
        return new ArrayList<>(handlers.values());
    }

    // The registration key is a bit mask; the requested type must be fully covered by it.
    public EventDecoder findByType(int type) {
        // A key covers the type when every bit set in the type is also set in the key. With key 6
        // (binary 110), type 2 passes because 6 & 2 == 2, but type 1 fails because 6 & 1 == 0.
        // Type 0 passes every key. HashMap iteration order is unspecified, so when several keys
        // cover a type, the decoder returned is not fixed.
        for (int selfType : handlers.keySet()) {
            if ((selfType & type) == type && handlers.get(selfType).accepts(type)) {
                return handlers.get(selfType);
            }
        }
        return null;
    }

    public EventDecoder findByFrame(StompMessage frame) {
        for (int selfType : handlers.keySet()) {
            // The payload is passed as null. SocketPacketHandler.matches reads only the frame's
            // receipt-id header, so the first decoder whose receipt id matches wins.
            if (handlers.get(selfType).matches(null, frame)) {
                return handlers.get(selfType);
            }
        }
        return null;
    }

    public void register(int type, EventDecoder decoder) {
        // Registering an existing key replaces the previous decoder.
        handlers.put(type, decoder);
    }

    public EventDecoder unregister(int type) {
        // Returns the removed decoder, or null if the key was absent.
        return handlers.remove(type);
    }
}
