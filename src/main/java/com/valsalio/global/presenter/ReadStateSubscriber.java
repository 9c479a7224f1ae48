/*
 * Observer for the markSingleRead request sent by ChatMessagePresenter.syncMessageFromServer when
 * remoteHistory is true; both handlers leave the response unhandled.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.model.bean.ResponseResult;

import net.ellazo.ResultObserver;

public class ReadStateSubscriber extends ResultObserver<ResponseResult> {

    private final ChatMessagePresenter presenter;

    public ReadStateSubscriber(ChatMessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseResult bean) {

    }

    @Override
    public void onFail(String error) {

    }
}
