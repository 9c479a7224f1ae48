/*
 * Holds a group's id, name, participant count, avatar URL list and thumbnail id as a Serializable
 * bean with plain accessors.
 */
package com.valsalio.imui.commons.models;

import java.io.Serializable;
import java.util.List;

public class GroupCardBean implements Serializable {

    private String id;
    private String name;
    /**
     * participantCount is a String, not a number, so callers parse it before any arithmetic;
     * Integer.parseInt throws NumberFormatException on text that is not a whole number.
     */
    private String participantCount;

    /**
     * Kept by reference and null until set; serialization writes it too, so its list class must be
     * serializable.
     */
    private List<String> avatarUrlList;
    private String thumbnailId;

    public GroupCardBean() {
    }

    public List<String> getAvatarUrlList() {
        return avatarUrlList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParticipantCount() {
        return participantCount;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setAvatarUrlList(List<String> avatarUrlList) {
        this.avatarUrlList = avatarUrlList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParticipantCount(String participantCount) {
        this.participantCount = participantCount;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }
}
