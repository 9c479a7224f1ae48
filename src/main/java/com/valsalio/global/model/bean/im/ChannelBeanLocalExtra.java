/*
 * Keeps a channel's local extra data, an id and an ignored description, and converts it to and
 * from the ChannelBeanLocalExtraDB database model. Each static converter copies the same two
 * fields into a newly created object, so a round trip gives back a separate instance with equal
 * field values.
 */
package com.valsalio.global.model.bean.im;

import com.valsalio.global.model.dbmodel.channel.ChannelBeanLocalExtraDB;

import java.io.Serializable;

public class ChannelBeanLocalExtra implements Serializable {
    private String id;
    private String ignoredDescription;


    /**
     * Reads its argument with no null check, so a null DB object throws NullPointerException; the
     * reverse converter behaves the same way.
     */
    public static ChannelBeanLocalExtra toChannelBeanLocalExtra(ChannelBeanLocalExtraDB channelBeanLocalExtraDB) {
        ChannelBeanLocalExtra channelBeanLocalExtra = new ChannelBeanLocalExtra();
        channelBeanLocalExtra.setId(channelBeanLocalExtraDB.getId());
        channelBeanLocalExtra.setIgnoredDescription(channelBeanLocalExtraDB.getIgnoredDescription());
        return channelBeanLocalExtra;
    }

    public static ChannelBeanLocalExtraDB toChannelBeanLocalExtraDB(ChannelBeanLocalExtra channelBeanLocalExtra) {
        ChannelBeanLocalExtraDB channelBeanLocalExtraDB = new ChannelBeanLocalExtraDB();
        channelBeanLocalExtraDB.setId(channelBeanLocalExtra.getId());
        channelBeanLocalExtraDB.setIgnoredDescription(channelBeanLocalExtra.getIgnoredDescription());
        return channelBeanLocalExtraDB;
    }

    public String getId() {
        return id;
    }

    public String getIgnoredDescription() {
        return ignoredDescription;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIgnoredDescription(String ignoredDescription) {
        this.ignoredDescription = ignoredDescription;
    }
}
