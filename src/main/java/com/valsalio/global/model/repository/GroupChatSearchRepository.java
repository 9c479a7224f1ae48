/*
 * Searches group channels by keyword and wraps each match in a GroupChatSearchResult that carries
 * a conversation. The search reads the channel list from ChannelRepository on the I/O scheduler
 * through subscribeIo. It keeps channels of type 2 that the user belongs to or has a conversation
 * for, and lets initData decide each match. convertToConversation supplies the stored
 * conversation, or else a transient one built from the channel.
 */
package com.valsalio.global.model.repository;

import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.search.GroupChatSearchResult;
import com.valsalio.global.utils.UserSessionManager;

import app.chat.ConversationHelper;
import app.chat.GroupMemberUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

import app.debug.Logger;

import schedulers.CallableOnSubscribe;
import schedulers.RxSchedulers;

public class GroupChatSearchRepository {

    public static final GroupChatSearchRepository INSTANCE = new GroupChatSearchRepository();

    public static GroupChatSearchRepository getInstance() {
        return INSTANCE;
    }

    // 查询群聊
    public Observable<List<GroupChatSearchResult>> searchGroupChats(String search) {
        return subscribeIo(new CallableOnSubscribe<List<GroupChatSearchResult>>() {
            @Override
            public List<GroupChatSearchResult> call() {
                final List<GroupChatSearchResult> resultList = new ArrayList<>();
                if (search == null || search.trim().isEmpty()) {
                    return resultList;
                }

                Logger.info("querySessionByKey","query group");

                // 从频道列表查询
                List<ChannelBean> groupChannelList = ChannelRepository.getInstance().getChannels();

                Logger.info("querySessionByKey","query group 2");

                for (ChannelBean channelBean : groupChannelList) {
                    // Null entries and channels whose type is not 2 are skipped.
                    if (channelBean == null || channelBean.getType() != 2) {
                        continue;
                    }

                    // A channel passes if the current user is a member or a local conversation
                    // exists; it is dropped only when both checks fail.
                    if (!GroupMemberUtils.isSelfMember(channelBean.getId()) && ConversationHelper.findConversation(channelBean.getId()) == null) {
                        continue;
                    }

                    // The conversation is set on the result before initData runs. Only results for
                    // which initData returns true are added.
                    BCConversation bcConversation = convertToConversation(channelBean);
                    final GroupChatSearchResult result = new GroupChatSearchResult();
                    result.bcConversation = bcConversation;

                    if (result.initData(search, channelBean)) {
                        resultList.add(result);
                    }
                }

                Logger.info("querySessionByKey","query group end");
                return resultList;
            }
        });
    }

    public final <T> Observable<T> subscribeIo(CallableOnSubscribe<T> task) {
        return Observable.create(task).subscribeOn(RxSchedulers.io());
    }

    @NonNull
    public final BCConversation convertToConversation(ChannelBean channel) {
        String channelId = channel.getId();
        final BCConversation conversation = ConversationRepository.getInstance().getConversation(channelId);

        if (conversation != null) {
            return conversation;
        } else {
            final BCConversation newConversation = new BCConversation();
            newConversation.setTitle(channel.getName());
            newConversation.setImageId(channel.getThumbnailId());
            newConversation.setChannelId(channelId);
            newConversation.setChannel(channel);
            newConversation.setUserId(UserSessionManager.getCurrentUserId());
            return newConversation;
        }
    }
}
