/*
 * Loads the archived conversations from the local repository, fills the ChatManger message and
 * unread-count caches for each one, and passes the list to the activity through onLoaded, or
 * through onLoadError if loading fails. The other methods call channel endpoints and, on success,
 * tell the activity to remove conversations or to change their sticky state. Archiving also
 * deletes the channel's local data before the view is told. Every view callback is skipped once
 * view is null. The progress HUD field is shared by two methods, and their callbacks dismiss
 * whatever HUD the field holds when they run.
 */
package com.valsalio.global.presenter;

import app.event.ListPosition;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.ArchivedListActivity;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import channel.ChannelApi;

import ui.player.ProgressHudHelper;

import java.util.List;
import java.util.Map;

public class ArchivedListPresenter extends BasePresenter<ArchivedListActivity> {

    /**
     * Set by updateConversationStatus and inviteMembers. Their observers read this field when they
     * fire and do not keep their own reference, so overlapping calls both dismiss the most
     * recently created HUD.
     */
    public KProgressHUD progressHud;

    public ArchivedListPresenter(ArchivedListActivity view) {
        this.view = view;
    }

    public void loadArchivedList() {
        // The subscription is registered with addDisposable from BasePresenter. The emitted list
        // goes to onLoaded and any error goes to onLoadError.
        addDisposable(Single.create(ArchivedListPresenter::loadConversations)
                .compose(RxSchedulers::singleIoToMain)
                .subscribe(this::onLoaded, this::onLoadError));
    }

    /**
     * Runs as the Single's body. Caching happens for each channel before onSuccess, so the caches
     * are filled before onLoaded sees the list. An empty repository result still emits an empty
     * list. An exception thrown here is routed by Single.create to onLoadError.
     */
    public static void loadConversations(SingleEmitter<List<BCConversation>> emitter) throws Exception {
        List<BCConversation> bcConversations = LocalRepository.getInstance().getArchivedConversations();
        for (BCConversation bcConversation : bcConversations) {
            ChatManger.getInstance().cacheMessageDb(bcConversation.getChannelId());
            ChatManger.getInstance().cacheUnreadCount(bcConversation.getChannelId());
        }

        emitter.onSuccess(bcConversations);
    }

    /**
     * clearConversation runs inside flatMap only after archiveChannel emits, so local data is
     * removed only after the server call succeeds. An exception from the cleanup flows downstream
     * to the observer's failure path.
     */
    public void archiveConversation(String channelId, BCConversation conversation, boolean archive) {
        ChannelApi.getInstance().archiveChannel(channelId, archive)
                .flatMap(result -> clearConversation(channelId, result))
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map result) {
                        // On success a ListPosition event is posted and the single conversation is
                        // removed from the activity. Both steps are skipped when the view is gone.
                        if (view != null) {
                            EventBus.getDefault().post(new ListPosition());
                            view.removeConversation(conversation);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The base failure handling runs first, and then the message is handed to
                        // the activity's onSearchTextChanged.
                        super.onFailure(msg);
                        if (view != null) {
                            view.onSearchTextChanged(msg);
                        }
                    }
                });
    }

    // Removes the channel's local messages, online state, stored files and conversation
    public static ObservableSource clearConversation(String channelId, Map result) throws Exception {
        // The deletes run in this order: messages, online entry, stored files, then the
        // conversation row. The server's Map is then rewrapped with wrapResult so the chain keeps
        // emitting the same result.
        LocalRepository.getInstance().deleteMessagesByChannel(channelId);
        LocalRepository.getInstance().deleteOnlineByKey(channelId);
        FileUtils.deleteFromStorageDirs(channelId);
        LocalRepository.getInstance().deleteConversation(channelId);
        return RxSchedulers.wrapResult(result);
    }

    public void updateConversationStatus(String channelId, boolean isStick, BCConversation conversation) {
        // The HUD is created and shown before the request, and both callbacks dismiss it.
        this.progressHud = ProgressHudHelper.createAndShow(view);
        ChannelApi
                .getInstance().stickChannel(channelId, isStick)
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map result) {
                        // On success the activity toggles the sticky state of the given
                        // conversation locally instead of reloading the list. The isStick value
                        // sent to the server is not passed to the view.
                        progressHud.dismiss();
                        if (view != null) {
                            view.toggleSticky(conversation);
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        progressHud.dismiss();
                        if (view != null) {
                            // On failure the server message goes to onDataChangedEvent after the
                            // base handling.
                            view.onDataChangedEvent(msg);
                        }
                    }
                });
    }

    /**
     * A null list is treated the same way as a load error, ending in onChatTagChanged with an
     * empty string.
     */
    public final void onLoaded(List<BCConversation> conversations) {
        if (conversations != null) {
            if (view != null) {
                view.onConversationsLoaded(conversations);
            }
        } else {
            if (view != null) {
                view.onChatTagChanged("");
            }
        }
    }

    /**
     * Reached for any exception thrown while loading or caching, and the Throwable itself is not
     * inspected.
     */
    public final void onLoadError(Throwable error) {
        if (view != null) {
            view.onChatTagChanged("");
        }
    }


    /**
     * The ids and isPrivate are sent to archiveChannels. Only on success is the supplied
     * conversations list removed from the activity. On failure the HUD is dismissed and the
     * activity's list is left unchanged.
     */
    public void inviteMembers(List<String> inviteIds, boolean isPrivate, final List<BCConversation> conversations){
        this.progressHud = ProgressHudHelper.createAndShow(view);
        ChannelApi
                .getInstance().archiveChannels(inviteIds, isPrivate)
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map result) {
                        progressHud.dismiss();
                        if (view != null) {
                            view.removeArchivedConversations(conversations);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        progressHud.dismiss();
                    }
                });
    }
}
