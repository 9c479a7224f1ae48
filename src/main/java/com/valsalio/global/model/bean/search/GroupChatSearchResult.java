/*
 * Decides whether a group chat matches a search keyword and, if it does, fills the row's title,
 * secondary line, avatars and channel id. Both initData overloads, one for a conversation and one
 * for a bare channel, try three sources in order. The first is the group's display name (remark,
 * title or member names), then the group number, then its members through SearchRepository. The
 * first hit sets minorInfoMatchType. Fields change only on the branches that assign them, so a
 * false return after a member miss leaves earlier values in place.
 */
package com.valsalio.global.model.bean.search;

import android.text.TextUtils;

import app.chat.GroupMemberUtils;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.repository.ParticipantRepository;
import com.valsalio.global.model.repository.SearchRepository;

import highlight.KeywordMatcher;

import java.util.ArrayList;
import java.util.List;

public class GroupChatSearchResult extends BaseSearchResult {

    /**
     * Codes for where the keyword was found, stored in minorInfoMatchType. UN_MATCH remains when
     * initData returns false, or when it only handles an empty keyword.
     */
    public static final int GROUP_NAME_MATCH = 0;
    public static final int GROUP_NUM_MATCH = 1;
    public static final int PARTICIPANT_MATCH = 2;
    public static final int UN_MATCH = -1;

    private int minorInfoMatchType = UN_MATCH;

    private String keyword = "";
    private List<String> avatarUrlList = new ArrayList<>();
    private LightText mainInfo = new LightText("", 0, 0);
    private LightText minorInfo = new LightText("", 0, 0);
    private String chatChanelId = "";

    public int getMinorInfoMatchType() {
        return minorInfoMatchType;
    }

    /**
     * One avatar id per group member, looked up by channel id; the conversation must be non-null.
     */
    private List<String> createAvatarUrlList(BCConversation bcConversation) {
        return GroupMemberUtils.getMemberAvatarIds(bcConversation.getChannelId());
    }

    /**
     * Returns an empty LightText for a null conversation, a null channel or a non-group channel
     * type. Otherwise it returns, highlighted, the first of the remark name, the title, or the
     * member names (the last only when the title is empty) whose match is non-null and
     * isLightWorkable. With no hit, the plain fallback text is the remark, else the title, else
     * the member names.
     */
    private LightText createMainInfo(String keyword, BCConversation bcConversation) {
        if (bcConversation == null || bcConversation.getChannel() == null) {
            return new LightText("", 0, 0);
        }

        if (bcConversation.getChannel().getType() != 2) {
            //群聊结果搜索
            return new LightText("", 0, 0);
        }

        LightText result = null;
        String mainStr = "";
        if (!StringUtils.isEmpty(BCConversation.getRemarkName(bcConversation))) {
            mainStr = BCConversation.getRemarkName(bcConversation);
            result = KeywordMatcher.match(keyword, mainStr);
            if (result != null && result.isLightWorkable()) {
                return result;
            }
        }

        if (!TextUtils.isEmpty(bcConversation.getTitle())) {
            String title = bcConversation.getTitle();
            result = KeywordMatcher.match(keyword, title);
            if (result != null && result.isLightWorkable()) {
                return result;
            }
            // Fills the fallback only when no remark was set, so a non-empty remark keeps priority
            // as the plain text.
            if (TextUtils.isEmpty(mainStr)) {
                mainStr = title;
            }
        }

        // This condition is the exact complement of the title check above, so exactly one of the
        // two blocks runs.
        if (TextUtils.isEmpty(bcConversation.getTitle())) {
            String defaultName = GroupMemberUtils.getMemberNames(bcConversation.getChannelId());
            result = KeywordMatcher.match(keyword, defaultName);
            if (result != null && result.isLightWorkable()) {
                return result;
            }
            if (TextUtils.isEmpty(mainStr)) {
                mainStr = defaultName;
            }
        }

        return new LightText(mainStr, 0, 0);
    }

    /**
     * Only the first participant result is used; the list must not be empty, which both initData
     * overloads ensure by checking isEmpty first. With no minor line, the participant's main text
     * is returned as is. Otherwise the two are joined as "main(minor)" and the highlight is
     * shifted past the prefix. Example: main "Alice" with minor "bob123" highlighted 0 to 3 gives
     * "Alice(bob123)" highlighted 6 to 9, since "Alice(" has length 6.
     */
    private LightText createMinorInfo(List<GroupParticipantSearchResult> result) {
        GroupParticipantSearchResult singleResult = result.get(0);
        LightText mainInfo = singleResult.getMainInfo();
        LightText minorInfo = singleResult.getMinorInfo();

        if (minorInfo == null) {
            return mainInfo;
        } else {
            //计算去加上特殊字符后的下标
            String firstLevelStr = mainInfo.getText() + "(";
            int beLightStart = firstLevelStr.length() + minorInfo.getStart();
            int beLightEnd = firstLevelStr.length() + minorInfo.getEnd();
            return new LightText(firstLevelStr + minorInfo.getText() + ")", beLightStart, beLightEnd);
        }
    }

    public LightText getMainInfo() {
        return mainInfo;
    }

    public LightText getMinorInfo() {
        return minorInfo;
    }

    public String getChatChanelId() {
        return chatChanelId;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<String> getAvatarUrlList() {
        return avatarUrlList;
    }

    /**
     * @param keyword       关键字
     * @param bcConversation 会话
     * @return boolean
     */
    public boolean initData(String keyword, BCConversation bcConversation) {
        // The name match runs before the empty-keyword check, so the main line is computed in
        // every case.
        LightText mainInfoResult = createMainInfo(keyword, bcConversation);
        // An empty keyword still fills the row with the name, but the method returns false and
        // leaves minorInfoMatchType unchanged.
        if (TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            this.avatarUrlList = createAvatarUrlList(bcConversation);
            this.mainInfo = mainInfoResult;
            this.minorInfo = new LightText("", 0, 0);
            this.chatChanelId = bcConversation.getChannelId();
            return false;
        } else if (mainInfoResult.isLightWorkable()) {
            this.keyword = keyword;
            this.avatarUrlList = createAvatarUrlList(bcConversation);
            this.mainInfo = mainInfoResult;
            this.minorInfo = new LightText("", 0, 0);
            this.chatChanelId = bcConversation.getChannelId();
            this.minorInfoMatchType = GROUP_NAME_MATCH;
            return true;
        } else {
            // On a group number hit, the main line is the unhighlighted name from createMainInfo
            // and the minor line highlights the number.
            if (bcConversation != null && bcConversation.getChannel() != null && !TextUtils.isEmpty(bcConversation.getChannel().getGroupNum())) {
                LightText groupNumResult = KeywordMatcher.match(keyword, bcConversation.getChannel().getGroupNum());
                if (groupNumResult != null && groupNumResult.isLightWorkable()) {
                    this.keyword = keyword;
                    this.avatarUrlList = createAvatarUrlList(bcConversation);
                    this.mainInfo = mainInfoResult;
                    this.minorInfo = groupNumResult;
                    this.chatChanelId = bcConversation.getChannelId();
                    this.minorInfoMatchType = GROUP_NUM_MATCH;
                    return true;
                }
            }
            //按群成员筛选
            List<GroupParticipantSearchResult> participantList = SearchRepository.searchParticipants(keyword, ParticipantRepository.getInstance().getParticipants(bcConversation.getChannelId()));
            if (participantList.isEmpty()) {
                return false;
            } else {
                this.keyword = keyword;
                this.avatarUrlList = createAvatarUrlList(bcConversation);
                this.mainInfo = mainInfoResult;
                this.minorInfo = createMinorInfo(participantList);
                this.chatChanelId = bcConversation.getChannelId();
                this.minorInfoMatchType = PARTICIPANT_MATCH;
                return true;
            }
        }
    }

    /**
     * Same member avatar lookup as the conversation overload, keyed by the channel's own id.
     */
    private List<String> createAvatarUrlList(ChannelBean channelBean) {
        return GroupMemberUtils.getMemberAvatarIds(channelBean.getId());
    }

    /**
     * Mirrors the conversation version but reads the remark through ChannelBean.getRemarkName and
     * takes the name and id straight from the channel; an empty result comes only from a null
     * channel or a type other than 2.
     */
    private LightText createMainInfo(String keyword, ChannelBean bcConversation) {
        if (bcConversation == null) {
            return new LightText("", 0, 0);
        }

        if (bcConversation.getType() != 2) {
            //群聊结果搜索
            return new LightText("", 0, 0);
        }

        LightText result;
        String mainStr = "";
        if (!StringUtils.isEmpty(ChannelBean.getRemarkName(bcConversation))) {
            mainStr = ChannelBean.getRemarkName(bcConversation);
            result = KeywordMatcher.match(keyword, mainStr);
            if (result != null && result.isLightWorkable()) {
                return result;
            }
        }

        if (!TextUtils.isEmpty(bcConversation.getName())) {
            String name = bcConversation.getName();
            result = KeywordMatcher.match(keyword, name);
            if (result != null && result.isLightWorkable()) {
                return result;
            }
            if (TextUtils.isEmpty(mainStr)) {
                mainStr = name;
            }
        }

        if (TextUtils.isEmpty(bcConversation.getName())) {
            String defaultName = GroupMemberUtils.getMemberNames(bcConversation.getId());
            result = KeywordMatcher.match(keyword, defaultName);
            if (result != null && result.isLightWorkable()) {
                return result;
            }
            if (TextUtils.isEmpty(mainStr)) {
                mainStr = defaultName;
            }
        }

        return new LightText(mainStr, 0, 0);
    }
    /**
     * @param keyword       关键字
     * @param bcConversation 会话
     * @return boolean
     */
    public boolean initData(String keyword, ChannelBean bcConversation) {
        // Unlike the conversation overload there is no empty-keyword branch, so an empty keyword
        // goes through the name, number and participant checks like any other keyword.
        LightText mainInfoResult = createMainInfo(keyword, bcConversation);
        if (mainInfoResult.isLightWorkable()) {
            this.keyword = keyword;
            this.avatarUrlList = createAvatarUrlList(bcConversation);
            this.mainInfo = mainInfoResult;
            this.minorInfo = new LightText("", 0, 0);
            this.chatChanelId = bcConversation.getId();
            this.minorInfoMatchType = GROUP_NAME_MATCH;
            return true;
        } else {
            // Same number-then-participants fallback as the conversation overload; the channel
            // must be non-null for the participant lookup below.
            if (bcConversation != null && !TextUtils.isEmpty(bcConversation.getGroupNum())) {
                LightText groupNumResult = KeywordMatcher.match(keyword, bcConversation.getGroupNum());
                if (groupNumResult != null && groupNumResult.isLightWorkable()) {
                    this.keyword = keyword;
                    this.avatarUrlList = createAvatarUrlList(bcConversation);
                    this.mainInfo = mainInfoResult;
                    this.minorInfo = groupNumResult;
                    this.chatChanelId = bcConversation.getId();
                    this.minorInfoMatchType = GROUP_NUM_MATCH;
                    return true;
                }
            }
            //按群成员筛选
            List<GroupParticipantSearchResult> participantList = SearchRepository.searchParticipants(keyword, ParticipantRepository.getInstance().getParticipants(bcConversation.getId()));
            if (participantList.isEmpty()) {
                return false;
            } else {
                this.keyword = keyword;
                this.avatarUrlList = createAvatarUrlList(bcConversation);
                this.mainInfo = mainInfoResult;
                this.minorInfo = createMinorInfo(participantList);
                this.chatChanelId = bcConversation.getId();
                this.minorInfoMatchType = PARTICIPANT_MATCH;
                return true;
            }
        }
    }

}
