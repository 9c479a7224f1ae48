/*
 * Starts inline video for one moment card. bind attaches an instance to the card's bean, and
 * onStart, reached from a video tap, plays only when automatic video download is on and the bean
 * is not already current, swapping the play icon for the player surface.
 */
package com.valsalio.global.widget;

import android.view.View;

import com.valsalio.global.manager.VideoController;
import com.valsalio.global.model.bean.moment.MomentCardViewBean;
import com.valsalio.global.model.bean.moment.OnMomentVideoCallBack;
import com.valsalio.global.ui.activity.moment.MomentSelectionManager;

public class MomentVideoCallback implements OnMomentVideoCallBack {

    public final MomentCardViewBean bean;
    public final MomentCardView cardView;

    public MomentVideoCallback(MomentCardView cardView, MomentCardViewBean cardViewBean) {
        this.cardView = cardView;
        this.bean = cardViewBean;
    }

    @Override
    public void onStart() {
        if (MomentSelectionManager.getInstance().isAutoVideoDownload() && !VideoController.getInstance().isCurrentVideo(bean)) {
            MomentCardView.getVideoView(cardView).setVisibility(View.VISIBLE);
            MomentCardView.getPlayIcon(cardView).setVisibility(View.GONE);
            VideoController.getInstance().play(new VideoPlayerCallback(this), bean);
        }
    }

    @Override
    public void onStop() {

    }
}
