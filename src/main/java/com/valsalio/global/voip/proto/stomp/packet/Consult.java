/*
 * Plain data object for a media change request. Packet.buildConsultPacket serializes it to JSON
 * into ConsultPacket.consult, and ConsultPacket's isAudioEnable and isVideoEnable parse it back.
 */
package com.valsalio.global.voip.proto.stomp.packet;

public class Consult {

    /**
     * ConsultPacket.build never sets it, so built requests carry 0.
     */
    public int version;

    public String media;

    public String operation;

    public String getMedia() {
        return media;
    }

    public String getOperation() {
        return operation;
    }

    public int getVersion() {
        return version;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "Consult{" +
                "version=" + version +
                ", media='" + media + '\'' +
                ", operation='" + operation + '\'' +
                '}';
    }
}
