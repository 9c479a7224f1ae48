/*
 * Loads the cache data for the storage screen: reads every stored conversation, builds and
 * measures a ConversationCache for each, keeps the non-empty ones, shows their summed totals, then
 * hands the list to the view. The view must be set when loadCacheInfo starts, since showLoading is
 * called on it without a null check; the later callbacks check it for null.
 */
package com.valsalio.global.ui.activity.storagespace;

import android.text.TextUtils;

import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ModelConverter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import schedulers.CallableOnSubscribe;

public class MeStorageSpacePresenter extends CacheContract.CacheContractPresenter {
    public MeStorageSpacePresenter(CacheContract.CacheContractView view) {
        super(view);
    }

    @Override
    public void loadCacheInfo() {
        view.showLoading();

        // The database read happens only when the chain is subscribed.
        Observable.create(new CallableOnSubscribe<List<BCConversationDB>>() {
            @Override
            public List<BCConversationDB> call() {
                //获取本地所有的聊天记录
                return LocalRepository.getInstance().getAllConversationDbs();
            }
        }).flatMap(dbs -> {
            List<ConversationCache> cacheList = new ArrayList<>();
            for (BCConversationDB conversationDB : dbs) {
                // Rows without a channel id are skipped, since every folder path is built from it.
                if (TextUtils.isEmpty(conversationDB.getChannelId()))
                    continue;
                ConversationCache cache = new ConversationCache(false);
                BCConversation conversation = ModelConverter.toBCConversationFromDB(conversationDB);
                cache.load(conversation);
                // Conversations whose four sizes are all zero are left out of the list.
                if (!cache.isEmpty())
                    cacheList.add(cache);
            }
            return Observable.just(cacheList);
        }).observeOn(RxSchedulers.mainThread())
                .doOnNext(new Consumer<List<ConversationCache>>() {
                    @Override
                    public void accept(List<ConversationCache> conversationCaches) throws Exception {
                        // Adds the per-conversation sizes into one local instance; for example
                        // pictures of 1 MB and 2 MB in two chats give a picSize of 3 MB, and
                        // skipped conversations add nothing.
                        ConversationCache global = new ConversationCache(true);
                        for (ConversationCache cache : conversationCaches) {
                            global.picSize += cache.picSize;
                            global.videoSize += cache.videoSize;
                            global.fileSize += cache.fileSize;
                            global.otherSize += cache.otherSize;
                        }
                        if (view != null) {
                            // doOnNext runs before the observer, so the totals are shown before
                            // showContent and the list.
                            view.showCacheInfo(global);
                        }
                    }
                })
                .compose(RxSchedulers::transform).subscribe(new ResultObserver<List<ConversationCache>>() {
            @Override
            public void onFailure(String err) {
                if (view != null) {
                    view.showContent();
                    // showContent comes first so the screen leaves the loading state even when
                    // loading fails.
                    view.showError(err);
                }
            }

            @Override
            public void onSuccess(List<ConversationCache> data) {
                if (view != null) {
                    view.showContent();
                    view.showCacheList(data);
                }
            }
        });
    }
}
