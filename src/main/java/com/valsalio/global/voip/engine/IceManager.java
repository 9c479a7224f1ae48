/*
 * Holds the built-in TURN server list, filled once at class load with a single entry. It also
 * builds a server's TURN URL from its host and port. RTCConfig's builder seeds its ICE list from
 * the first entry.
 */
package com.valsalio.global.voip.engine;

import java.util.ArrayList;
import java.util.List;

public final class IceManager {

    public final static List<IceServer> defaultServers = new ArrayList<IceServer>() {
        {
            add(IceServer.builder()
                    .host("203.0.113.10")
                    .port("3478")
                    .username("turnserver")
                    .password("YOUR_TURN_PASSWORD")
                    .backup("阿里香港")
                    .build());
        }
    };

    /**
     * Transport is always UDP. For example, host "h" and port "3478" give
     * "turn:h:3478?transport=udp", and a null host or port appears as the text null.
     */
    public static String buildTurnUrl(IceServer iceServer){
        return "turn:" + iceServer.getHost() + ":" + iceServer.getPort() + "?transport=udp";
    }
}
