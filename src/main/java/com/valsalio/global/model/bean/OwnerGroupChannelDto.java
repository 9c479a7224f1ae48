/*
 * Serializable holder for one list of ChannelBean objects, read and replaced whole through its
 * getter and setter, which store the list as given.
 */
package com.valsalio.global.model.bean;

import com.valsalio.global.model.bean.im.ChannelBean;

import java.io.Serializable;
import java.util.List;

public class OwnerGroupChannelDto implements Serializable {

    private List<ChannelBean> chatChannelDto;

    public List<ChannelBean> getChatChannelDto() {
        return chatChannelDto;
    }

    public void setChatChannelDto(List<ChannelBean> chatChannelDto) {
        this.chatChannelDto = chatChannelDto;
    }
}
