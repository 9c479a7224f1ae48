/*
 * Two calls, onStart and onStop, attached to a card through MomentCardViewBean.setCallBack.
 */
package com.valsalio.global.model.bean.moment;

/**
 * Starts and stops the video of a moment card as it enters or leaves the screen.
 */
public interface OnMomentVideoCallBack {

    void onStart();

    void onStop();
}
