/*
 * Holds the one signalling socket and its CallManager2 helper. The constructor packs the
 * application, token, user id and socket URL into a map for SocketFactory, then builds the helper
 * and finally creates and connects the socket. init creates the instance at most once under
 * double-checked locking and ignores the configuration on later calls.
 */
package com.valsalio.global.voip;

import java.util.HashMap;

import com.valsalio.global.voip.socket.PacketSocket;
import com.valsalio.global.voip.socket.SocketFactory;
import app.debug.Logger;
import app.voip.signal.CallManager2;

public final class SocketManager {

    public CallManager2 helper;

    public PacketSocket socketClient;

    public static volatile SocketManager instance;

    public SocketManager(BlackCubeConfigure configure) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("PARAM_APPLICATION", configure.getApplication());
        params.put("PARAM_TOKEN", configure.getToken());
        params.put("PARAM_USER_ID", configure.getUserId());
        params.put("PARAM_SOCKET_URL", "https://test.callkit.example/ws/websocket");
        
        socketClient = SocketFactory.getInstance(params);
        
        // Throwing here leaves instance null and aborts the BlackCubeCallKit constructor, before
        // the engine, heartbeat or session manager start.
        if (socketClient == null) {
            throw new IllegalArgumentException("Socket服务创建失败！");
        }
        
        if (VoipConstants.debugLogEnabled) {
            Logger.log("BCVoIP", "socket service:" + socketClient.toString());
        }
        helper = new CallManager2(configure);
        // createSocket runs before connectSocket.
        socketClient.createSocket();
        socketClient.connectSocket();
    }

    public static SocketManager getInstance() {
        return instance;
    }

    public static SocketManager init(BlackCubeConfigure configure) {
        if (instance == null) {
            synchronized (SocketManager.class) {
                if (instance == null) {
                    instance = new SocketManager(configure);
                }
            }
        }
        return instance;
    }

    public CallManager2 getHelper() {
        return helper;
    }

}
