/*
 * Deletes and looks up stored chat messages through DatabaseManager's message DAO.
 * clearSessionMessages finds a reference message by id and deletes the channel's messages by that
 * message's creation time; clearSessionMessagesAsync moves this to an io thread only when it is
 * called on the main thread.
 */
package com.valsalio.global.model.repository;

import database.DatabaseManager;

import com.valsalio.framework.utils.ThreadUtils2;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.utils.ModelConverter;

import app.subscriber.EmptyObserver;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import analytics.Analytics;

import schedulers.CallableOnSubscribe;

public class SessionMessageRepository {

    public static final SessionMessageRepository instance = new SessionMessageRepository();

    public static SessionMessageRepository getInstance() {
        return instance;
    }

    /**
     * 同步清空某个通道的消息
     *
     * @param channelId
     * @param highwaterMessageId
     */
    public final void clearSessionMessages(String channelId, String highwaterMessageId) {
        // The reference message only provides a timestamp; if it is not stored, nothing is deleted
        // and no analytics event is sent.
        MyMessageDB highMessage = DatabaseManager.getMessageDao().findByMessageId(highwaterMessageId);
        if (highMessage != null) {
            // The cut-off is the reference message's creation time, so the deletion depends on
            // message timestamps, not on message order or ids.
            DatabaseManager.getMessageDao().deleteMessagesBefore(channelId, highMessage.getCreatedAt());
            Analytics.track("clear_session_messages", channelId);
        }
    }

    /**
     * 异步清空某个通道的消息
     *
     * @param channelId
     * @param highwaterMessageId 根据消息ID清空消息
     */
    public void clearSessionMessagesAsync(String channelId, String highwaterMessageId) {
        // From a worker thread the clear runs synchronously on that thread.
        if (ThreadUtils2.isMainThread()) {
            runInBackground(new CallableOnSubscribe<String>() {
                @Override
                public String call() {
                    clearSessionMessages(channelId, highwaterMessageId);
                    return channelId;
                }
            })
                    .subscribe(new EmptyObserver());
        } else {
            clearSessionMessages(channelId, highwaterMessageId);
        }
    }

    public final <T> Observable<T> runInBackground(CallableOnSubscribe<T> runnable) {
        return Observable.create(runnable).subscribeOn(Schedulers.io());
    }

    public MyMessage findMessage(String id) {
        // Returns null when no stored row has this id; otherwise the row is converted to a
        // MyMessage.
        MyMessageDB dbMessage = DatabaseManager.getMessageDao().findById(id);
        if (dbMessage != null) {
            return ModelConverter.toMyMessage(dbMessage);
        }
        return null;
    }
}
