/*
 * Every setting change takes one path through run: a progress HUD is shown, the server call is
 * made, the stored ChannelBeanDB is updated and saved, and then the matching view callback runs.
 * Each public method supplies three things: the server call, how to change the stored channel, and
 * what to tell the view. The constructor needs a non-null view, because it calls bindEvents at
 * once.
 */
package com.valsalio.global.presenter;

import android.content.Context;

import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.repository.LocalRepository;

import io.reactivex.Observable;

import java.util.function.Consumer;

import api.ApiClient;
import app.ui.contract.MvpView;
import channel.ChannelApi;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;
import ui.player.ProgressHudHelper;

/**
 * Group management switches (join approval, find by group number, hidden member info, message
 * auto-clear) and dissolving the group. Each change is sent to the server, then stored on the
 * local channel, then shown.
 */
public class GroupManagementPresenter extends BasePresenter<GroupManagementPresenter.GroupManagementView> {

    public interface GroupManagementView extends MvpView<Object> {
        /** Hooks the switches and the group-change events; called once the views are bound. */
        void bindEvents();

        void onLoadFailed();

        void showLoading();

        void hideLoading();

        void showEmpty();

        void hideProgress();

        void onFinish();

        void toggleConfirm();

        void onHideMemberInfoChanged(boolean hidePersonalInfo);

        void onFindByGroupIdChanged(boolean enable);

        void onAutoClearanceChanged(boolean enabled, int timeoutType);

        void notifyGroupAndCloseChat();
    }

    /**
     * Used only to create the progress HUD in run.
     */
    private final Context context;

    public GroupManagementPresenter(GroupManagementView view, Context context) {
        this.view = view;
        this.context = context;
        // The screen creates its presenter right after binding its views, so its events are
        // hooked here.
        view.bindEvents();
    }

    public void setConfirmEnabled(String channelId, boolean enabled) {
        // Both the server and the stored channel take this switch as 1 or 0. The view is not given
        // the new value; it flips its own state through toggleConfirm.
        run(ApiClient.getInstance().setInviteAudit(channelId, enabled ? 1 : 0),
                channelId, c -> c.setInviteAudit(enabled ? 1 : 0), () -> view.toggleConfirm());
    }

    public void setFindGroupByGroupNum(String channelId, boolean enabled) {
        // Here the server call takes the boolean itself, while the stored field still takes 1 or
        // 0.
        run(ApiClient.getInstance().setFindByGroupNum(channelId, enabled),
                channelId, c -> c.setFindByGroupNum(enabled ? 1 : 0), () -> view.onFindByGroupIdChanged(enabled));
    }

    public void setHidePersonalInfo(String channelId, boolean hide) {
        run(ApiClient.getInstance().hidePersonalInfo(channelId, hide ? 1 : 0),
                channelId, c -> c.setHidePersonalInfo(hide ? 1 : 0), () -> view.onHideMemberInfoChanged(hide));
    }

    /** enabled false turns auto-clear off (type -1). */
    public void setDestructTimer(String channelId, boolean enabled, int destructType) {
        // With enabled true and destructType 3, the server gets 3 and the store keeps destruct 1,
        // type 3. With enabled false, whatever destructType was passed, the server gets -1, the
        // store keeps destruct 0, type -1, and the view hears (false, -1).
        int type = enabled ? destructType : -1;
        run(ChannelApi.getInstance().setDestructType(channelId, type), channelId, c -> {
            c.setDestruct(enabled ? 1 : 0);
            c.setDestructType(type);
        }, () -> view.onAutoClearanceChanged(enabled, type));
    }

    public void dissolveGroup(String channelId) {
        // The group is marked locally with status 0, not deleted.
        run(ApiClient.getInstance().disbandGroup(channelId), channelId, c -> c.setStatus(0), () -> {
            view.notifyGroupAndCloseChat();
            view.onFinish();
        });
    }

    /**
     * store runs in map, after the call emits a reply and before the observer sees it, so the
     * stored channel is changed first. An error from the call never reaches map and leaves the
     * stored channel as it was. If the channel is not stored, the reply still passes through and
     * the view is still told.
     */
    private <T> void run(Observable<T> call, String channelId, Consumer<ChannelBeanDB> store, Runnable done) {
        KProgressHUD hud = ProgressHudHelper.createAndShow(context);
        call.map(reply -> {
                    ChannelBeanDB channel = LocalRepository.getInstance().getChannel(channelId);
                    if (channel != null) {
                        store.accept(channel);
                        LocalRepository.getInstance().saveChannel(channel);
                    }
                    return reply;
                })
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<T>() {
                    @Override
                    public void onSuccess(T reply) {
                        // The HUD is dismissed on both paths, even when the view is gone.
                        hud.dismiss();
                        if (view != null) {
                            done.run();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        hud.dismiss();
                        ToastUtils2.show(msg);
                        if (view != null) {
                            view.showMessage(msg);
                        }
                    }
                });
    }
}
