/*
 * Builds the process-wide PacketSocket. It first tries StompSocketImpl, which attaches to the
 * app's existing STOMP manager. If that constructor throws, it falls back to a FallbackStompSocket
 * built from the URL, token and user id in params.
 */
package com.valsalio.global.voip.socket;

import static com.valsalio.global.voip.VoipConstants.debugLogEnabled;

import android.app.Application;
import android.content.Context;

import androidx.annotation.RestrictTo;

import com.valsalio.global.voip.proto.stomp.packet.Packet;

import java.util.Map;

import check.ParamCheck;
import app.debug.Logger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SocketFactory {

    public static PacketSocket instance;

    public static PacketSocket create(Map params) {
        Context application = (Application) params.get("PARAM_APPLICATION");
        if (ParamCheck.isMissing(application, "Application cannot be null")) {
            return null;
        }

        if (debugLogEnabled)
            Logger.info("BCVoIP", "application id("+application.getPackageName()+")");

        PacketSocket<Packet> packetSocket = null;
        try {
           packetSocket = new StompSocketImpl();
        } catch (Exception ex) {
            if (debugLogEnabled) {
                Logger.info( "BCVoIP", "get imsocket failed!");
                Logger.info( "BCVoIP", ex.getMessage());
            }
        }
        if (packetSocket == null) {
            // A missing PARAM_SOCKET_URL, PARAM_TOKEN or PARAM_USER_ID key makes toString throw a
            // NullPointerException here, because this code runs outside the try.
            packetSocket = new FallbackStompSocket(params.get("PARAM_SOCKET_URL").toString(),params.get("PARAM_TOKEN").toString(),
                    params.get("PARAM_USER_ID").toString());
        }

        return packetSocket;
    }

    /**
     * Double-checked locking lets only the first successful call create the socket, and params on
     * later calls are ignored. If create returns null, instance stays null and the next call tries
     * again.
     */
    public static PacketSocket getInstance(Map params) {
        if (instance == null) {
            synchronized (SocketFactory.class) {
                if (instance == null) {
                    instance = create(params);
                }
            }
        }
        return instance;
    }
}
