/*
 * Searches locally stored messages by keyword, either across all chats with results grouped per
 * channel or within one channel. Each search runs inside a CallableOnSubscribe on
 * RxSchedulers.io() through subscribeIo, so the work starts only on subscription. Matches are
 * narrowed by checking the message display text case-insensitively. In the cross-chat search,
 * channels with no conversation or whose target user has a blacklist entry are dropped.
 */
package com.valsalio.global.model.repository;

import android.text.TextUtils;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.search.ChatsSearchResult;
import com.valsalio.global.model.bean.search.SingleChatSearchResult;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.utils.ModelConverter;

import app.debug.Logger;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import schedulers.CallableOnSubscribe;
import schedulers.RxSchedulers;

public class ChatSearchRepository {

    /**
     * Eagerly created shared instance returned by getInstance; the class has no other fields.
     */
    public static final ChatSearchRepository INSTANCE = new ChatSearchRepository();

    public static ChatSearchRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Wraps the callable in Observable.create and moves subscription to the scheduler from
     * RxSchedulers.io(), so the database work does not run on the subscribing thread.
     */
    public final <T> Observable<T> subscribeIo(CallableOnSubscribe<T> task) {
        return Observable.create(task).subscribeOn(RxSchedulers.io());
    }

    /**
     * Groups messages matching query by channel, producing one result per channel with the number of
     * matches and the last kept message.
     */
    public Observable<List<ChatsSearchResult>> searchChats(String query) {
        // 使用 RxJava 将耗时操作转换为异步流

        return subscribeIo(new CallableOnSubscribe<List<ChatsSearchResult>>() {
            @Override
            public List<ChatsSearchResult> call() {
                List<ChatsSearchResult> chatResultList = new ArrayList<>();

                // An empty or null query returns an empty list at once instead of searching the
                // database.
                if (TextUtils.isEmpty(query)) {
                    return chatResultList;
                }

                Logger.info("queryChat","query chat");

                List<MyMessageDB> myMessages = LocalRepository.getInstance().searchMessages(query);

                Logger.info("queryChat","query chat success");

                Map<String, Integer> counts = new HashMap<>();
                Map<String,MyMessageDB> messageMap = new HashMap<>();
                // For each kept message the channel's count goes up by one and its messageMap
                // entry is overwritten. The message kept per channel is therefore the last match
                // in the order searchMessages returns.
                for (MyMessageDB myMessageDB : myMessages) {
                    boolean addEnable = true;
                    // Only messages with mention info are checked again here. A message whose
                    // display text lacks the query is neither counted nor kept.
                    if (myMessageDB.getAitInfo() != null){
                        MyMessage myMessage = ModelConverter.toMyMessage(myMessageDB);
                        // 带@信息的消息按显示文本再匹配一次
                        String text = myMessage.getDisplayText();
                        if (!StringUtils.containsIgnoreCase(text, query)){
                            addEnable = false;
                        }
                    }
                    // Messages without a channel id are skipped entirely, since they cannot be
                    // grouped by channel.
                    if (TextUtils.isEmpty(myMessageDB.getChannelId())) {
                        continue;
                    }
                    if (addEnable) {
                        Integer count = counts.get(myMessageDB.getChannelId());
                        counts.put(myMessageDB.getChannelId(), count == null ? 1 : count + 1);
                        messageMap.put(myMessageDB.getChannelId(),myMessageDB);
                    }
                }
                Logger.info("queryChat","filter chat");
                // The map key is a channel id, and it is used for the conversation lookup. HashMap
                // iteration has no defined order, so the results come out unsorted.
                Iterator<Map.Entry<String, Integer>> iterator = counts.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> next = iterator.next();
                    String targetUserId = next.getKey();
                    Integer count = next.getValue();

                    BCConversation conversation = ConversationRepository.getInstance().getConversation(targetUserId);
                    if (conversation == null) {
                        continue;
                    }

                    // The whole channel is dropped when the conversation's target user has a
                    // blacklist entry, however many matches it had.
                    if (LocalRepository.getInstance().getBlackListEntity(conversation.getTargetUserId()) != null) {
                        continue;
                    }

                    // The kept message is converted again for display. With count 3, msgResult
                    // becomes "3" followed by the R.string.related_rec text; with count 1 it is
                    // that message's display text.
                    MyMessage myMessage = ModelConverter.toMyMessage(messageMap.get(targetUserId));

                    // 只有一条时显示消息内容，否则显示匹配条数
                    String msgResult = count == 1 ? myMessage.getDisplayText() :
                            count + AppContext.getContext().getString(R.string.related_rec);
                    ChatsSearchResult chatSearchResultVO = new ChatsSearchResult(query, conversation, msgResult, count, myMessage);
                    chatResultList.add(chatSearchResultVO);
                }

                Logger.debug("queryChat","query chat end");
                return chatResultList;
            }
        });
    }

    // 查询单聊
    public Observable<List<SingleChatSearchResult>> searchSingleChat(String channelId,String search){
        // Both channelId and search must be non-empty. Otherwise an empty list is returned without
        // touching the database.
        return subscribeIo(new CallableOnSubscribe<List<SingleChatSearchResult>>() {
            @Override
            public List<SingleChatSearchResult> call() {
                List<SingleChatSearchResult> chatResultList = new ArrayList<>();

                if (TextUtils.isEmpty(search) || TextUtils.isEmpty(channelId)) {
                    return chatResultList;
                }

                List<MyMessageDB> myMessages = LocalRepository.getInstance().searchChannelMessages(channelId,search);

                for (MyMessageDB myMessageDB : myMessages) {
                    boolean addEnable = true;
                    // Every message is checked against its display text here, not only those with
                    // mention info, so database hits whose displayed text lacks the term are
                    // dropped.
                    MyMessage myMessage = ModelConverter.toMyMessage(myMessageDB);
                    String text = myMessage.getDisplayText();
                    if (!StringUtils.containsIgnoreCase(text, search)){
                        addEnable = false;
                    }

                    if (addEnable) {
                        // The conversation is looked up again for each matching message. If the
                        // channel has no conversation, every match is skipped and the result is
                        // empty.
                        BCConversation conversation = ConversationRepository.getInstance().getConversation(channelId);
                        if (conversation == null) {
                            continue;
                        }
                        SingleChatSearchResult chatSearchResultVO = new SingleChatSearchResult(search, conversation,myMessage);
                        chatResultList.add(chatSearchResultVO);
                    }
                }

                return chatResultList;
            }
        });
    }
}
