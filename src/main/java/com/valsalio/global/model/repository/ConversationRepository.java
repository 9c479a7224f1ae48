/*
 * Keeps recent conversations in two places: a database table reached through DatabaseManager and
 * an in-memory cache from MemoryCache. Each update or delete goes to the database first and then
 * to the cache. Reads try the cache first, fall back to the database and put whatever they find
 * into the cache. Each ...Async method moves its work to an RxJava io thread only when it is
 * called on the main thread; on any other thread it runs at once on the caller's thread.
 */
package com.valsalio.global.model.repository;

import database.DatabaseManager;

import com.valsalio.framework.utils.CollectionUtil;
import com.valsalio.framework.utils.ThreadUtils2;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.utils.ModelConverter;

import app.subscriber.EmptyObserver;

import app.debug.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import channel.ChannelApi;

import cache.MemoryCache;

import schedulers.CallableOnSubscribe;

public class ConversationRepository {
    /**
     * Eager singleton: every caller of getInstance shares this one object, and so shares the
     * synchronized lock of replaceConversations.
     */
    public static final ConversationRepository instance = new ConversationRepository();

    public static ConversationRepository getInstance() {
        return instance;
    }

    /**
     * Static so that loadCache can pass it as a Consumer; an exception from the conversion or the
     * cache goes into that stream instead of being caught here.
     */
    public static void buildCache(List<BCConversationDB> dbList) throws Exception {
        MemoryCache.conversationCache().putAll(ModelConverter.toBCConversationList(dbList));
        Logger.info("构建最近会话缓存完成");
    }

    /**
     * Starts at once, because it subscribes itself: loadAll runs on an io thread and buildCache
     * runs on the same thread when the rows arrive, so neither step blocks the caller.
     */
    public void loadCache() {
        loadConversationDbs()
                .doOnNext((Consumer<List<BCConversationDB>>) ConversationRepository::buildCache)
                .subscribeOn(Schedulers.io())
                .subscribe(new EmptyObserver());
    }

    /**
     * [同步]删除本地一个通道
     *
     * @param channelId
     */
    public final void deleteConversation(String channelId) {
        // The database row goes first and the cache entry second, so a later getConversation
        // cannot reload the conversation from a row that still exists.
        DatabaseManager.getConversationDao().deleteByChannelId(channelId);
        MemoryCache.conversationCache().remove(channelId);
    }

    public final void deleteConversations(List<BCConversationDB> dbList) {
        // One bulk database delete, then one cache removal per entry, keyed by each entry's
        // channel id.
        DatabaseManager.getConversationDao().deleteList(dbList);
        for (BCConversationDB db : dbList) {
            MemoryCache.conversationCache().remove(db.getChannelId());
        }
    }

    /**
     * [子线程]删除多个Conversation
     *
     * @param dbList
     */
    public void deleteConversationsAsync(final List<BCConversationDB> dbList) {
        // Being on the main thread is the only condition for going to the background; from a
        // worker thread this delete is synchronous and finished when the method returns.
        if (ThreadUtils2.isMainThread()) {
            runInBackground(new CallableOnSubscribe<Boolean>() {
                @Override
                public Boolean call() {
                    deleteConversations(dbList);
                    return true;
                }
            })
                    .subscribe(new EmptyObserver());
        } else {
            deleteConversations(dbList);
        }
    }

    /**
     * [子线程]删除一个Conversation
     *
     * @param channelId
     */
    public void deleteConversationAsync(final String channelId) {
        if (ThreadUtils2.isMainThread()) {
            runInBackground(new CallableOnSubscribe<String>() {
                @Override
                public String call() {
                    deleteConversation(channelId);
                    return channelId;
                }
            })
                    .subscribe(new EmptyObserver());
        } else {
            deleteConversation(channelId);
        }
    }

    /**
     * Cold Observable: the callable's work runs on an io thread only once someone subscribes, so
     * each caller here subscribes straight away.
     */
    public final <T> Observable<T> runInBackground(CallableOnSubscribe<T> runnable) {
        return Observable.create(runnable).subscribeOn(Schedulers.io());
    }

    /**
     * 更新会话的burnAfterRead字段
     *
     * @param channelId
     * @param burnAfterRead
     * @param channelInfo
     */
    public final ChannelBean updateChannelDestruct(String channelId, boolean burnAfterRead, ChannelBean channelInfo) throws Exception {
        // Goes through getConversation, so a conversation missing from the cache is loaded from
        // the database before its channel's destruct flag is set.
        BCConversation conversation = getConversation(channelId);
        if (conversation != null && conversation.getChannel() != null) {
            conversation.getChannel().setDestruct(burnAfterRead);
            // The save converts the changed conversation back to a row; updateConversation then
            // writes that row and puts it in the cache again.
            updateConversationAsync(ModelConverter.toBCConversationDB(conversation));
        }
        // The server's channelInfo is passed through unchanged; if there is no stored conversation
        // or it has no channel, nothing is saved.
        return channelInfo;
    }

    public Observable<List<BCConversationDB>> loadConversationDbs() {
        return runInBackground(new CallableOnSubscribe<List<BCConversationDB>>() {
            @Override
            public List<BCConversationDB> call() {
                return DatabaseManager.getConversationDao().loadAll();
            }
        });
    }

    public BCConversation getConversation(String channelId) {
        BCConversation conversation = MemoryCache.conversationCache().getConversation(channelId);
        if (conversation != null) {
            return conversation;
        }
        // Cache miss: a row found in the database is converted once and cached, so the next lookup
        // for this channel id is served from memory.
        BCConversationDB conversationDB = DatabaseManager.getConversationDao().findByChannelId(channelId);
        if (conversationDB != null) {
            BCConversation storedConversation = ModelConverter.toBCConversationFromDB(conversationDB);
            MemoryCache.conversationCache().put(storedConversation);
            return storedConversation;
        }
        return null;
    }

    public List<BCConversation> getConversations() {
        List<BCConversation> cachedAll = MemoryCache.conversationCache().getAll();
        // An empty cache list counts as a miss, so until the cache holds anything every call reads
        // the whole table.
        if (CollectionUtil.isNotEmpty(cachedAll)) {
            return cachedAll;
        } else {
            List<BCConversationDB> dbAll = DatabaseManager.getConversationDao().loadAll();
            if (CollectionUtil.isNotEmpty(dbAll)) {
                List<BCConversation> conversationList = ModelConverter.toBCConversationList(dbAll);
                MemoryCache.conversationCache().putAll(conversationList);
                return conversationList;
            }
        }
        // Neither source had rows; a fresh empty list is returned and nothing is cached.
        return new ArrayList<>();
    }

    public final void updateConversation(BCConversationDB conversationDB) {
        DatabaseManager.getConversationDao().update(conversationDB);
        MemoryCache.conversationCache().put(ModelConverter.toBCConversationFromDB(conversationDB));
    }

    /**
     * Synchronized, so two replace calls on the shared instance cannot interleave their reads of
     * the stored rows with their writes. Example: stored row status 14 with draft "hi", incoming
     * copy status 2 with null draft text and null relevancy id, saved as status 14 with draft
     * "hi". An incoming draft of "" is kept as it is.
     */
    public final synchronized void replaceConversations(List<BCConversationDB> conversationList) {
        // A chat the other side ended (status 14, stored on the socket's 204) stays ended: the server's copies
        // the chat list saves (channel heads, a fetched channel) do not carry it, and the open chat reads it here.
        // Nor do they carry the draft, which only this device holds: a copy without one keeps the stored draft
        // (the chat screen saves an emptied draft as "", never as null).
        for (BCConversationDB conversationDB : conversationList) {
            BCConversationDB stored = DatabaseManager.getConversationDao().findByChannelId(conversationDB.getChannelId());
            if (stored != null && stored.getStatus() == 14) conversationDB.setStatus(14);
            if (stored != null && stored != conversationDB && conversationDB.getDraftText() == null
                    && conversationDB.getDraftRelevancyLocalId() == null) {
                conversationDB.setDraftText(stored.getDraftText());
                conversationDB.setDraftOrgText(stored.getDraftOrgText());
                conversationDB.setDraftRelevancyLocalId(stored.getDraftRelevancyLocalId());
                conversationDB.setDraftRelevancyType(stored.getDraftRelevancyType());
            }
        }
        // Only after every incoming row has been merged with its stored one is the whole list
        // written, and then the same merged rows are put in the cache.
        DatabaseManager.getConversationDao().replaceList(conversationList);
        MemoryCache.conversationCache().putAll(ModelConverter.toBCConversationList(conversationList));
    }

    public void updateConversationAsync(final BCConversationDB conversationDB) {
        if (ThreadUtils2.isMainThread()) {
            runInBackground(new CallableOnSubscribe<BCConversationDB>() {
                @Override
                public BCConversationDB call() {
                    updateConversation(conversationDB);
                    return conversationDB;
                }
            }).subscribe(new EmptyObserver());
        } else {
            updateConversation(conversationDB);
        }
    }

    public void replaceConversationsAsync(final List<BCConversationDB> conversationList) {
        if (ThreadUtils2.isMainThread()) {
            runInBackground(new CallableOnSubscribe<List<BCConversationDB>>() {
                @Override
                public List<BCConversationDB> call() {
                    replaceConversations(conversationList);
                    return conversationList;
                }
            }).subscribe(new EmptyObserver());
        } else {
            replaceConversations(conversationList);
        }
    }

    /**
     * 设置一个会话阅后即焚属性
     *
     * @param channelId
     * @param burnAfterRead
     * @return
     */
    public Observable<ChannelBean> requestDestruct(String channelId, boolean burnAfterRead) {
        // The map runs on whatever thread the API emits on; updateChannelDestruct moves its save
        // to the background only when that thread is the main one.
        return ChannelApi.getService().requestDestruct(channelId, burnAfterRead)
                .map(channelInfo -> updateChannelDestruct(channelId, burnAfterRead, channelInfo));
    }
}
