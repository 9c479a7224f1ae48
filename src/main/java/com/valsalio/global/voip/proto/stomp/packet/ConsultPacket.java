/*
 * Sends a media open or close request to "/message/consult" and holds the Consult as a JSON
 * string. The static builders create the Consult, and Packet.buildConsultPacket serializes it into
 * the consult field. On a received packet, the string is parsed again on every isAudioEnable or
 * isVideoEnable call.
 */
package com.valsalio.global.voip.proto.stomp.packet;

import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.global.voip.api.RTCConfig;

import app.voip.signal.StompHeader;

public class ConsultPacket extends Packet {

    private static final String AUDIO = "audio";

    private static final String VIDEO = "video";

    private static final String OPEN = "open";

    private static final String CLOSE = "close";

    /**
     * JSON text of a Consult rather than the object itself, so it travels as one string field.
     */
    private String consult;

    /**
     * Sets media from mediaType and stores operation unchanged; the two wrappers below pass CLOSE
     * or OPEN, and version is left at 0.
     */
    public static Consult build(RTCConfig.MediaType mediaType, String operation) {
        Consult consult = new Consult();
        consult.setMedia(mediaType == RTCConfig.MediaType.VIDEO ? AUDIO : VIDEO);
        consult.setOperation(operation);
        return consult;
    }

    public static Consult buildDisableMedia(RTCConfig.MediaType mediaType) {
        return build(mediaType, CLOSE);
    }

    public static Consult buildEnableMedia(RTCConfig.MediaType mediaType) {
        return build(mediaType, OPEN);
    }

    public String getConsult() {
        return consult;
    }

    @Override
    public String getDestination() {
        return "/message/consult";
    }

    @Override
    public String getReceipt() {
        return StompHeader.selectSecond(this.getDestination(),"418d56a5-23d0-4781-80fc-f942034904f1");
    }

    /**
     * True only when media is "audio" and operation is "open", so a close request or a video
     * request gives false. Calling equals on the constants also gives false, not an exception,
     * when either parsed field is null.
     */
    public boolean isAudioEnable() {
        Consult consult = JSONUtil.fromJson(this.consult, Consult.class);
        return AUDIO.equals(consult.getMedia()) && OPEN.equals(consult.getOperation());
    }

    public boolean isVideoEnable() {
        Consult consult = JSONUtil.fromJson(this.consult, Consult.class);
        return VIDEO.equals(consult.getMedia()) && OPEN.equals(consult.getOperation());
    }

    public void setConsult(String consult) {
        this.consult = consult;
    }

    @Override
    public String toString() {
        return "ConsultPacket{" +
                "consult=" + consult +
                ", channelId='" + channelId + '\'' +
                ", from='" + from + '\'' +
                ", type=" + type +
                '}';
    }
}
