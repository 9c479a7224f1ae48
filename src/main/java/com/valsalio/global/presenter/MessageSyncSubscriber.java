/*
 * Observer for the fetchMessagesSince request sent by ChatMessagePresenter.syncMessageFromServer
 * when remoteHistory is false; its success and failure handlers do nothing.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.model.bean.ResponseResult;

import net.ellazo.ResultObserver;

public class MessageSyncSubscriber extends ResultObserver<ResponseResult> {

    private final ChatMessagePresenter presenter;

    public MessageSyncSubscriber(ChatMessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResponseResult bean) {

    }

    @Override
    public void onFail(String error) {

    }
}
