/*
 * Plain serializable holder of an author's identity and display names. Every field is a string
 * that is only set and read through its accessor pair, with no checks, defaults or derived values.
 */
package com.valsalio.imui.commons.models;

import java.io.Serializable;

/**
 * The author of a replied-to or forwarded message, as copied into the message's JSON.
 */
public class AltUser implements Serializable {

    /**
     * Any of these stays null when it is never set; nothing here substitutes a fallback name.
     */
    private String id;
    private String nickname;
    private String username;
    private String firstName;
    private String lastName;
    private String photoFileId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhotoFileId() {
        return photoFileId;
    }

    public void setPhotoFileId(String photoFileId) {
        this.photoFileId = photoFileId;
    }
}
