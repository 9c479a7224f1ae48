/*
 * A call error value made of a code from ErrorCode, a message and an exception. The of overloads
 * fill in whatever the caller leaves out: an empty message becomes the code's text from
 * getErrorDescription, and a missing exception becomes a new Exception. The setters change fields
 * afterwards without applying those fallbacks.
 */
package com.valsalio.global.voip;

import android.text.TextUtils;

public final class BlackCubeError {

    /**
     * Codes fall into groups: 14xx for call signalling, 15xx for server-forced actions, 2xxx for
     * the socket session, 3000 for engine start-up, and 4xxx for permissions and the camera.
     * UNKNOWN (0) is the fallback.
     */
    public enum ErrorCode {
        // 初始化变量或者未知异常导致的错误
        UNKNOWN(0),
        /**
         * 呼叫方不存在异常
         */
        CALLERNOTFOUND(1400),
        /**
         * 被呼叫方不存在异常
         */
        CALLEENOTFOUND(1401),
        /**
         * 被呼叫方正在与主叫方通话中
         */
        CALLERISCALLINREVERSE(1402),
        /**
         * 被呼叫方通话中
         */
        CALLEEISCALLING(1403),
        /**
         * 通话记录不存在
         */
        CALLRECORDNOTFOUND(1404),
        /**
         * 主叫方正在通话中
         */
        CALLERISCALLING(1405),
        /**
         * 正在其他终端通话中 不能发起通话
         */
        CALLLINGONOTHERDEVICE(1406),
        /**
         * 呼叫无应答
         */
        CALLINVITETIMEOUT(1407),
        /**
         * 被呼叫方黑名单
         */
        CALLBLACKLIST(1408),
        /**
         * 服务器内部异常
         */
        CALLSERVICEEXCEPTION(1499),

        /**
         * Token被迫下线
         */
        TOKENLOGOUT(1501),
        /**
         * 服务器挂断
         */
        HANGUPBYSERVICE(1502),
        /**
         * Socket连接超时
         */
        SESSIONCONNECTTIMEOUT(2000),
        /**
         * Socket连接失败
         */
        SESSIONCONNECTFAILED(2001),
        /**
         * Socket断开
         */
        SESSIONDISCONNECTED(2002),

        SESSIONHEARTBEATTIMEOUT(2003),
        /**
         * RTC引擎初始化失败
         */
        RTCENGINEINITFAILED(3000),
        /**
         * 摄像头权限获取失败
         */
        PERMISSIONCAMERAFAILED(4000),
        /**
         * 麦克风权限获取失败
         */
        PERMISSIONRECORDFAILED(4001),

        /**
         * Camera 打开异常
         */
        CAMERAOPENERROR(4002);

        /**
         * A linear search over values(); codes are distinct, so at most one matches. For example,
         * parse(1407) gives CALLINVITETIMEOUT and parse(9999) gives UNKNOWN.
         */
        public static ErrorCode parse(int errorCode) {
            ErrorCode[] errorCodes = ErrorCode.values();
            for (ErrorCode ec :
                    errorCodes) {
                if (ec.code == errorCode) {
                    return ec;
                }
            }
            return UNKNOWN;
        }

        ErrorCode(int code) {
            this.code = code;
        }

        /**
         * Read only inside this file, by parse and toString; no getter exposes it.
         */
        private int code;
    }

    private ErrorCode errorCode;

    private Exception exception;

    private String message;

    /**
     * The of(...) overloads all go to the three-argument constructor, so an empty message falls back
     * to the code's description.
     */
    public static BlackCubeError of(ErrorCode errorCode) {
        return of(errorCode, null, null);
    }

    public static BlackCubeError of(ErrorCode errorCode, Exception e) {
        return of(errorCode, e, null);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public Exception getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * Stores the value as given, so a null or empty message stays as it is, unlike the
     * constructor's fallback.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // For example: BlackCubeError{errorCode=CALLBLACKLIST[1408], message='...'}.
        return "BlackCubeError{" +
                "errorCode=" +
                errorCode + "[" + errorCode.code + "]" +
                ", message='" + message + '\'' +
                '}';
    }

    public static BlackCubeError of(ErrorCode errorCode, String message) {
        return new BlackCubeError(errorCode, null, message);
    }

    public static BlackCubeError of(ErrorCode errorCode, Exception e, String message) {
        return new BlackCubeError(errorCode, e, message);
    }

    private BlackCubeError(ErrorCode errorCode, Exception e) {
        this(errorCode, e, getErrorDescription(errorCode));
    }

    private BlackCubeError(ErrorCode errorCode, Exception exception, String message) {
        this.errorCode = errorCode;
        // TextUtils.isEmpty covers both null and "", so of(CALLBLACKLIST) gets the blacklist
        // description.
        this.message = TextUtils.isEmpty(message) ? getErrorDescription(errorCode) : message;
        // The new exception is built from the message argument as passed, not from the resolved
        // this.message.
        this.exception = exception != null ? exception : new Exception(message);
    }

    /**
     * errorCode must not be null, because switching on a null enum throws NullPointerException.
     * Codes without a case, such as CAMERAOPENERROR, keep the "Unknown error" text.
     */
    public static String getErrorDescription(final ErrorCode errorCode) {
        String str = "Unknown error";
        switch (errorCode) {
            case SESSIONCONNECTFAILED:
                str = "sessioin connect failed";
                break;
            case SESSIONCONNECTTIMEOUT:
                str = "session connect timeout";
                break;
            case SESSIONHEARTBEATTIMEOUT:
                str = "session heartbeat timeout";
                break;
            case SESSIONDISCONNECTED:
                str = "session disconnected";
                break;
            case RTCENGINEINITFAILED:
                str = "RTCEngine init failed";
                break;
            case TOKENLOGOUT:
                str = "Token被迫下线";
                break;
            case HANGUPBYSERVICE:
                str = "服务器挂断";
                break;
            case CALLERNOTFOUND:
                str = "主叫方不存在";
                break;
            case CALLEENOTFOUND:
                str = "被叫方不存在";
                break;
            case CALLERISCALLINREVERSE:
                str = "被叫方正在跟主叫方回叫";
                break;
            case CALLEEISCALLING:
                str = "被叫方正在通话中";
                break;
            case CALLRECORDNOTFOUND:
                str = "通话记录不存在";
                break;
            case CALLERISCALLING:
                str = "主叫方正在通话中";
                break;
            case CALLLINGONOTHERDEVICE:
                str = "正在其他终端通话中 不能发起通话";
                break;
            case CALLINVITETIMEOUT:
                str = "呼叫无应答,呼叫超时";
                break;
            case CALLBLACKLIST:
                str = "主叫方在对方的黑名单中,不能发起通话";
                break;
            // The case falls through, so CALLSERVICEEXCEPTION and UNKNOWN share the
            // server-exception text.
            case CALLSERVICEEXCEPTION:
            case UNKNOWN:
                str = "服务器出现异常";
                break;
            case PERMISSIONCAMERAFAILED:
                str = "沒有摄像头权限";
                break;
            case PERMISSIONRECORDFAILED:
                str = "没有麦克风权限";
                break;
        }
        return str;
    }
}
