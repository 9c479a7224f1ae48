/*
 * Mutable record of one call: channel, caller and callee, start and end times, direction, state,
 * hang-up action, provider and media config. The constructor is private, so instances come only
 * from the static factories. obtainSession stamps the current time as startTime, and
 * obtainCopySession duplicates every field of another session. Callers then fill in the session
 * and move it forward through its setters.
 */
package com.valsalio.global.voip.api;

public class CallSession {

    private String channelId;
    private String caller;
    private String callee;
    private long startTime;
    private long endTime;
    private CallDirection callDirection;
    /**
     * These three start at None, UNKNOWN and UNKNOWN, so a new session holds non-null state,
     * hang-up action and provider until a setter changes them.
     */
    private CallState callState = CallState.None;
    private HangupAction hangUpAction = HangupAction.UNKNOWN;
    private SessionProvider sessionProvider = SessionProvider.UNKNOWN;
    private RTCConfig config;

    private CallSession() {
    }

    /**
     * Copies field by field. The RTCConfig is the same object the origin holds, so changes to its
     * mutable parts (the resolution array or the ICE list) show in both sessions. A null origin
     * yields a blank session with startTime 0 rather than the current time.
     */
    public static CallSession obtainCopySession(CallSession origin) {
        CallSession callSession = new CallSession();
        if (origin != null) {
            callSession.setChannelId(origin.getChannelId());
            callSession.setCaller(origin.getCaller());
            callSession.setCallee(origin.getCallee());
            callSession.setStartTime(origin.getStartTime());
            callSession.setEndTime(origin.getEndTime());
            callSession.setSessionProvider(origin.getSessionProvider());
            callSession.setCallDirection(origin.getCallDirection());
            callSession.setCallState(origin.getCallState());
            callSession.setHangUpAction(origin.getHangUpAction());
            callSession.setRTCConfig(origin.getRTCConfig());
        }
        return callSession;
    }

    /**
     * Default session: a video config at the default resolution with the P2P provider.
     */
    public static CallSession obtainSession() {
        return obtainSession(RTCConfig.getDefaultConfig(), SessionProvider.P2P);
    }

    public static CallSession obtainSession(RTCConfig config) {
        return obtainSession(config, SessionProvider.P2P);
    }

    public static CallSession obtainSession(SessionProvider provider) {
        return obtainSession(RTCConfig.getDefaultConfig(), provider);
    }

    /**
     * All other obtainSession overloads end here. Only startTime, config and provider are set.
     * Channel, parties and direction stay null and endTime stays 0 for the caller to fill. The
     * config is stored as given, even if it is null.
     */
    public static CallSession obtainSession(RTCConfig config, SessionProvider provider) {
        CallSession callSession = new CallSession();
        callSession.setStartTime(System.currentTimeMillis());
        callSession.setRTCConfig(config);
        callSession.setSessionProvider(provider);
        return callSession;
    }

    public CallDirection getCallDirection() {
        return callDirection;
    }

    public CallState getCallState() {
        return callState;
    }

    public String getCallee() {
        return callee;
    }

    public String getCaller() {
        return caller;
    }

    public String getChannelId() {
        return channelId;
    }

    public long getEndTime() {
        return endTime;
    }

    public HangupAction getHangUpAction() {
        return hangUpAction;
    }

    public RTCConfig getRTCConfig() {
        return config;
    }

    public SessionProvider getSessionProvider() {
        return sessionProvider;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setCallDirection(CallDirection callDirection) {
        this.callDirection = callDirection;
    }

    public void setCallState(CallState state) {
        this.callState = state;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHangUpAction(HangupAction hangUpAction) {
        this.hangUpAction = hangUpAction;
    }

    public void setRTCConfig(RTCConfig config) {
        this.config = config;
    }

    public void setSessionProvider(SessionProvider sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "CallSession{" +
                "channelId='" + channelId + '\'' +
                ", caller='" + caller + '\'' +
                ", callee='" + callee + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", callDirection=" + callDirection +
                ", callState=" + callState +
                ", hangUpAction=" + hangUpAction +
                ", sessionProvider=" + sessionProvider +
                ", config=" + config +
                '}';
    }
}
