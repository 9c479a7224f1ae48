/*
 * Holds one moment's text, creation time, author header and name, a type, and lists of picture and
 * video strings, as a plain bean that is not Serializable.
 */
package com.valsalio.imui.commons.models;

import java.util.List;

public class MomentInfo {
    private String content;
    private long momentCreateTime;
    private String momentUserHeader;
    private String momentUserName;
    /**
     * pics and videos are separate lists, both null until set and stored by reference, so a
     * caller's later changes to a list show here. Nothing here ties either list to type or checks
     * that they match it.
     */
    private List<String> pics;
    private int type;
    private List<String> videos;

    public String getContent() {
        return this.content;
    }

    public long getMomentCreateTime() {
        return this.momentCreateTime;
    }

    public String getMomentUserHeader() {
        return this.momentUserHeader;
    }

    public String getMomentUserName() {
        return this.momentUserName;
    }

    public List<String> getPics() {
        return this.pics;
    }

    public int getType() {
        return this.type;
    }

    public List<String> getVideos() {
        return this.videos;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMomentCreateTime(long momentCreateTime) {
        this.momentCreateTime = momentCreateTime;
    }

    public void setMomentUserHeader(String momentUserHeader) {
        this.momentUserHeader = momentUserHeader;
    }

    public void setMomentUserName(String momentUserName) {
        this.momentUserName = momentUserName;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }
}
