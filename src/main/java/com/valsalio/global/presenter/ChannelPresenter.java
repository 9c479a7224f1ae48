/*
 * Drives three server calls on a channel and reports each outcome to a ChannelCallback: creating
 * one from a name and password, joining one with a name and invitation code, and fetching one by
 * id. Create and join save the returned channel to the local repository inside flatMap, so their
 * success callback runs only after the local copy is written. Load does not store anything. Each
 * call puts a new indicator in progressHud, and both result branches dismiss it before they call
 * the listener.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ModelConverter;

import api.ApiClient;

import ui.player.ProgressHudHelper;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import app.ui.contract.MvpView;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

public class ChannelPresenter extends BasePresenter {

    /**
     * Every request method reassigns this field. The handlers read the field when the request
     * ends, not the instance that was created for their own request.
     */
    public KProgressHUD progressHud;

    public ChannelCallback listener;

    public ChannelPresenter(MvpView view, ChannelCallback iteam) {
        this.view = view;
        this.listener = iteam;
    }

    public void createChannel(String channelName, String password) {
        // The MvpView given to the constructor must be a BaseActivity, or this cast throws
        // ClassCastException. The same holds for all three request methods.
        progressHud = ProgressHudHelper.create((BaseActivity) view);
        ApiClient.getInstance().createChannel(channelName, password)
                .flatMap(new Function<ChannelBean, ObservableSource<ChannelBean>>() {
                    @Override
                    public ObservableSource<ChannelBean> apply(ChannelBean channelBean) throws Exception {
                        // The save runs inside flatMap, ahead of compose and the observer. If
                        // converting or saving throws, the stream ends in an error and the channel
                        // is never emitted to onSuccess.
                        LocalRepository.getInstance().saveChannel(ModelConverter.toChannelBeanDB(channelBean));
                        return RxSchedulers.toObservable(channelBean);
                    }
                }).compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<ChannelBean>() {
            @Override
            public void onFailure(String msg) {
                progressHud.dismiss();
                listener.onCreateError();
            }

            @Override
            public void onSuccess(ChannelBean channelBean) {
                progressHud.dismiss();
                listener.onCreateSuccess(channelBean);
            }
        });
    }

    public void joinChannel(String channelName, String invitationCode) {
        progressHud = ProgressHudHelper.create((BaseActivity) view);
        ApiClient.getInstance().joinChannel(channelName, invitationCode)
                .flatMap(new Function<ChannelBean, ObservableSource<ChannelBean>>() {
                    @Override
                    public ObservableSource<ChannelBean> apply(ChannelBean channelBean) throws Exception {
                        LocalRepository.getInstance().saveChannel(ModelConverter.toChannelBeanDB(channelBean));
                        return RxSchedulers.toObservable(channelBean);
                    }
                })
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<ChannelBean>() {
            @Override
            public void onFailure(String msg) {
                progressHud.dismiss();
                listener.onJoinError();
            }

            @Override
            public void onSuccess(ChannelBean channelBean) {
                progressHud.dismiss();
                listener.onJoinSuccess(channelBean);
            }
        });
    }

    public void loadChannel(String channelId) {
        // Unlike create and join, the fetched channel goes straight to the callback and is not
        // saved locally.
        progressHud = ProgressHudHelper.create((BaseActivity) view);
        ApiClient.getInstance().getChannel(channelId).compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<ChannelBean>() {
                    @Override
                    public void onFailure(String msg) {
                        progressHud.dismiss();
                        listener.onLoadError();
                    }

                    @Override
                    public void onSuccess(ChannelBean channelBean) {
                        progressHud.dismiss();
                        listener.onLoadSuccess(channelBean);
                    }
                });
    }

    /**
     * The presenter calls the success or error method that matches the request, always after it
     * dismisses the progress indicator.
     */
    public interface ChannelCallback {
        public void onCreateSuccess(ChannelBean data);
        public void onCreateError();

        public void onJoinSuccess(ChannelBean data);
        public void onJoinError();

        public void onLoadSuccess(ChannelBean data);
        public void onLoadError();

    }
}
