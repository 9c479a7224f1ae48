/*
 * Searches stored file messages by keyword, and groups one channel's file messages into year-month
 * buckets. searchFiles runs on the I/O scheduler through subscribeIo and lets
 * FileSearchResult.initMatch decide each match, dropping messages whose conversation's target user
 * is blacklisted. groupFilesByMonth wraps emitFilesGroupedByMonth in Observable.create with no
 * scheduler, so the database read runs on whatever thread subscribes unless the caller adds one.
 */
package com.valsalio.global.model.repository;

import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.search.ChannelFileContent;
import com.valsalio.global.model.bean.search.FileSearchResult;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.utils.ModelConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import schedulers.CallableOnSubscribe;
import schedulers.RxSchedulers;

public class FileSearchRepository {

    /**
     * 时间格式化器
     */
    public SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.US);


    // 查询文件
    public Observable<List<FileSearchResult>> searchFiles(String search) {
        return subscribeIo(new CallableOnSubscribe<List<FileSearchResult>>() {
            @Override
            public List<FileSearchResult> call() {
                final List<FileSearchResult> list = new ArrayList<>();
                // A null or whitespace-only search returns an empty list.
                if (search == null || search.trim().isEmpty()) {
                    return list;
                }
                // 文件搜索
                List<MyMessageDB> myMessageDBList = LocalRepository.getInstance().searchFileMessages(search);
                for (MyMessageDB myMessageDB : myMessageDBList) {
                    MyMessage myMessage = ModelConverter.toMyMessage(myMessageDB);
                    final FileSearchResult fileSearchResult = new FileSearchResult();
                    // initMatch both decides the match and fills the result. A false return
                    // discards the message before any conversation lookup.
                    final boolean initResult = fileSearchResult.initMatch(search, myMessage);
                    if (!initResult) {
                        continue;
                    }

                    BCConversation conversation = ConversationRepository.getInstance().getConversation(myMessage.getChannelId());
                    // Messages whose channel has no local conversation skip the blacklist check
                    // and are kept.
                    if (conversation != null) {
                        // 黑名单判断 这个消息属于黑名单需要屏蔽
                        if (LocalRepository.getInstance().getBlackListEntity(conversation.getTargetUserId()) != null) {
                            continue;
                        }
                    }



                    list.add(fileSearchResult);
                }

                return list;
            }
        });
    }

    public final <T> Observable<T> subscribeIo(CallableOnSubscribe<T> onSubscribe) {
        return Observable.create(onSubscribe).subscribeOn(RxSchedulers.io());
    }

    /**
     * 发送按照时间分组的聊天文件
     *
     * @param emitter 拿来发送数据
     */
    public final void emitFilesGroupedByMonth(String channelId,ObservableEmitter<LinkedHashMap<String, List<ChannelFileContent>>> emitter) throws Exception {
        // LinkedHashMap keeps months in the order they are first seen, so the groups follow the
        // order in which getFileMessages returns messages. The map is emitted even when it is
        // empty.
        LinkedHashMap<String, List<ChannelFileContent>> fileMap = new LinkedHashMap<>();
        if (channelId == null|| channelId.trim().isEmpty()) {
            emitter.onNext(fileMap);
            return;
        }
        List<MyMessageDB> list = LocalRepository.getInstance().getFileMessages(channelId);
        if (list == null || list.isEmpty()) {
            emitter.onNext(fileMap);
            return;
        }
        for (MyMessageDB item : list) {
            MyMessage myMessage = ModelConverter.toMyMessage(item);
            // Messages from the same calendar month share one key and are appended to one list,
            // keeping their relative order.
            String monthKey = monthFormat.format(myMessage.getCreatedAt());
            List<ChannelFileContent> fileItems = fileMap.get(monthKey);
            if (fileItems == null) {
                fileItems = new ArrayList<>();
                fileMap.put(monthKey, fileItems);
            }
            ChannelFileContent fileItem = new ChannelFileContent(myMessage);
            fileItems.add(fileItem);
        }
        emitter.onNext(fileMap);
    }

    /**
     * 根据某个会话的所有文件数据，分组之后需要的是一个Map，key为的时间字符串，value是一个列表
     */
    public Observable<LinkedHashMap<String, List<ChannelFileContent>>> groupFilesByMonth(String channelId) {
        return Observable.create(emitter -> emitFilesGroupedByMonth(channelId,emitter));
    }
}
