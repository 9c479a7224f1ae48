/*
 * Adapts a game message's click into a call to a static handler on the chat action handler type.
 * The constructor captures the host, the views and the data for one message. onClick passes all of
 * them unchanged, along with the clicked view, and holds no logic of its own.
 */
package com.valsalio.global.ui.fragment.chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ben.android.gifvideo.VideoView;
import com.valsalio.global.model.bean.group.GameDetail;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.imui.commons.models.GroupGameBean;

public final class GameMessageClickListener implements View.OnClickListener {

    /**
     * All fields are final, so every click passes the values captured at construction, not current
     * ones.
     */
    public final BaseChatFragment.ChatActionHandler host;

    public final TextView titleView;
    public final GameDetail gameDetail;
    public final TextView countView;
    public final TextView statusView;
    public final GroupGameBean gameBean;
    public final VideoView videoView;
    public final RelativeLayout container;
    public final VideoView leftVideo;
    public final VideoView centerVideo;
    public final VideoView rightVideo;
    public final MyMessage message;

    public GameMessageClickListener(BaseChatFragment.ChatActionHandler host,
                              TextView titleView,
                              GameDetail gameDetail,
                              TextView countView,
                              TextView statusView,
                              GroupGameBean gameBean,
                              VideoView videoView,
                              RelativeLayout container,
                              VideoView leftVideo,
                              VideoView centerVideo,
                              VideoView rightVideo,
                              MyMessage message) {
        this.host = host;
        this.titleView = titleView;
        this.gameDetail = gameDetail;
        this.countView = countView;
        this.statusView = statusView;
        this.gameBean = gameBean;
        this.videoView = videoView;
        this.container = container;
        this.leftVideo = leftVideo;
        this.centerVideo = centerVideo;
        this.rightVideo = rightVideo;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // The host goes in as the first argument of a static call rather than being called on
        // directly. The clicked view comes last, so the handler can see which view triggered the
        // call.
        BaseChatFragment.ChatActionHandler.handleGameClick(host, titleView, gameDetail, countView, statusView, gameBean, videoView, container, leftVideo,
                centerVideo, rightVideo, message, view);
    }
}
