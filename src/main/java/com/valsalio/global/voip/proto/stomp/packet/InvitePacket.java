/*
 * Carries a call invitation over STOMP signalling: the offer SDP, the ICE server list and the
 * media kind. Its receipt key is derived from the destination and a fixed string.
 */
package com.valsalio.global.voip.proto.stomp.packet;

import app.voip.signal.StompHeader;

/**
 * Invite signalling packet: the caller's offer SDP, its ICE server list (JSON) and the media kind,
 * sent to "/message/invite".
 */
public class InvitePacket extends Packet {

    public static final String MEDIA_VIDEO = "video";
    public static final String MEDIA_AUDIO = "audio";

    private String sdp;

    private String ices;

    private String media;

    /**
     * The wire value of the media field for a video or a voice call.
     */
    public static String formatMediaType(boolean video) {
        // true maps to "video", false to "audio"; isVideo reads the same field back.
        return video ? MEDIA_VIDEO : MEDIA_AUDIO;
    }

    @Override
    public String getDestination() {
        return "/message/invite";
    }

    @Override
    public String getReceipt() {
        return StompHeader.selectSecond(this.getDestination(), "198eefa5-6e90-4194-a513-03d5bd058101");
    }

    public String getSdp() {
        return sdp;
    }

    public void setSdp(String sdp) {
        this.sdp = sdp;
    }

    public String getIces() {
        return ices;
    }

    public void setIces(String ices) {
        this.ices = ices;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public boolean isVideo() {
        // Case-insensitive, so "VIDEO" also counts; null or any other value means a voice call.
        return MEDIA_VIDEO.equalsIgnoreCase(media);
    }

    @Override
    public String toString() {
        // Leaves out the SDP; channelId, from and type are fields of Packet.
        return "InvitePacket{" +
                "media='" + media + '\'' +
                ", ices='" + ices + '\'' +
                ", channelId='" + channelId + '\'' +
                ", from='" + from + '\'' +
                ", type=" + type +
                '}';
    }
}
