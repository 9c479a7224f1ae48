/*
 * Serializable per-channel settings with public fields for muting notifications and sticking the
 * chat on top.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;

public class ChatSettingDto implements Serializable {
    public String channelId;
    public boolean muteNotifications;
    public boolean stickyOnTop;
}
