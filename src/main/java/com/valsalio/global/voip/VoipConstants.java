/*
 * Holds library-scoped constants: the log tag and debug switch used by the call service, key names
 * for passed parameters, STOMP destination paths and package and class name strings.
 */
package com.valsalio.global.voip;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VoipConstants {
    public static final String logTag = "BCVoIP";
    /**
     * Mutable at runtime; the call service checks it before writing debug logs, while warnings are
     * logged regardless.
     */
    public static boolean debugLogEnabled = false;

    // 用于封装将要被传递的参数的键名
    public static final String paramChannelId = "PARAM_CHANNEL_ID";
    public static final String paramToken = "PARAM_TOKEN";
    public static final String paramUserId = "PARAM_USER_ID";
    public static final String paramSocketUrl = "PARAM_SOCKET_URL";
    public static final String paramSocketClient = "PARAM_SOCKET_CLIENT";
    public static final String paramApplication = "PARAM_APPLICATION";

    // 发送路径
    public static final String channelPathFormat = "/channel/%s";
    public static final String userPathFormat = "/user/%s";
    public static final String invitePath = "/message/invite";
    public static final String answerPath = "/message/answer";
    public static final String cancelPath = "/message/cancel";
    public static final String byePath = "/message/bye";
    public static final String candidatePath = "/message/candidate";
    public static final String consultPath = "/message/consult";
    public static final String reinvitePath = "/message/try-reinvite";
    public static final String connectedPath = "/message/connected";
    public static final String heartbeatPath = "/message/callheartbeat";

    public static final String packageName = "com.valsalio.global";
    public static final String stompManagerClassName = "com.valsalio.global.manager.StompWebSocketManger";

    // 开发测试环境
    public static final String defaultSocketUrl = "https://signal.example/ws/websocket";
}
