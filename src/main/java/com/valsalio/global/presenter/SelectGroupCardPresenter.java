/*
 * Lists the group conversations a user can pick on the group-card screen, and searches them by
 * keyword. Both paths run inside Single.create on the scheduler from
 * RxSchedulers::applySingleSchedulers and read group conversation rows from LocalRepository. Each
 * path drops conversations whose channel is inactive, whose sending is disabled or which are
 * special. It then checks the box on any conversation whose channel id appears in the caller's
 * current selection. The search path also keeps only groups whose title, or one of whose members,
 * matches the keyword. Results reach the activity through showConversations, and a null result or
 * an error calls showLoadFailed.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.UserRepository;
import com.valsalio.global.ui.activity.SelectGroupCardActivity;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.ModelConverter;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

import schedulers.RxSchedulers;

public class SelectGroupCardPresenter extends BasePresenter<SelectGroupCardActivity> {

    public SelectGroupCardPresenter(SelectGroupCardActivity view) {
        this.view = view;
    }

    /**
     * The list passed in is the current selection; it is used only to mark matching conversations
     * as checked.
     */
    public void loadConversations(List<BCConversation> conversations) {
        addDisposable(Single.<List<BCConversation>>create(emitter ->
                        buildConversationList(conversations, emitter))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(this::onConversationsLoaded,
                        this::onLoadError));
    }

    public static void buildConversationList(
            List<BCConversation> conversations,
            SingleEmitter<List<BCConversation>> emitter
    ) throws Exception {

        List<BCConversationDB> conversationDbs =
                LocalRepository.getInstance().searchGroupConversationDbs("");

        List<BCConversation> conversationBeans = new ArrayList<>();

        for (BCConversationDB conversationDb : conversationDbs) {

            BCConversation bean = ModelConverter.toBCConversationFromDB(conversationDb);

            // The three filters run in order, and a conversation that fails any one of them is
            // skipped before the selection check.
            if (!ConversationUtils.isChannelActive(bean.getChannelId(), bean.getUserId()))
                continue;

            if (ConversationUtils.isSendDisabled(bean))
                continue;

            if (ConversationUtils.isSpecialConversation(bean))
                continue;

            // Compares each selected conversation's channel id with the database row's channel id,
            // so every selected item must have a non-null channel id.
            if (conversations != null && !conversations.isEmpty()) {
                for (BCConversation selected : conversations) {
                    if (selected.getChannelId().equals(conversationDb.getChannelId())) {                // 选中
                        bean.setCheckBox(true);
                    }
                }
            }

            conversationBeans.add(bean);
        }

        emitter.onSuccess(conversationBeans);
    }

    /**
     * A null list counts as a failure and shows the load-failed state rather than an empty list.
     */
    public final void onConversationsLoaded(final List<BCConversation> conversations) throws Exception {
        if (conversations != null) {
            if (view != null) {
                view.showConversations("", conversations);
            }
        } else {
            if (view != null) {
                view.showLoadFailed("", "");
            }
        }
    }

    public final void onLoadError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showLoadFailed("", "");
        }
    }

    /**
     * The keyword is captured by both callbacks so the view receives it with the result or the
     * failure and can tell which query it answers.
     */
    public void searchConversations(String keyword, List<BCConversation> conversations) {
        addDisposable(Single.<List<BCConversation>>create(emitter ->
                        filterBySearch(conversations, keyword, emitter))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(result -> onSearchResult(keyword, result),
                        throwable -> onSearchError(keyword, throwable)));
    }

    /**
     * Unlike buildConversationList, this is an instance method because member matching reads label
     * text from the view.
     */
    public final void filterBySearch(
            List<BCConversation> conversations,
            String keyword,
            SingleEmitter<List<BCConversation>> emitter
    ) throws Exception {

        List<BCConversationDB> conversationDbs =
                LocalRepository.getInstance().searchGroupConversationDbs("");

        List<BCConversation> conversationBeans = new ArrayList<>();

        for (BCConversationDB conversationDb : conversationDbs) {

            BCConversation bean = ModelConverter.toBCConversationFromDB(conversationDb);

            if (!ConversationUtils.isChannelActive(bean.getChannelId(), bean.getUserId()))
                continue;

            if (ConversationUtils.isSendDisabled(bean))
                continue;

            if (ConversationUtils.isSpecialConversation(bean))
                continue;

            if (conversations != null && !conversations.isEmpty()) {
                for (BCConversation conversation : conversations) {
                    if (conversation.getChannelId().equals(conversationDb.getChannelId())) { // 选中
                        bean.setCheckBox(true);
                    }
                }
            }

            // Title matching uses String.contains, so it is case-sensitive. A group whose title
            // matches is added once with no keyword label. A group with a blank title or a
            // non-matching title falls through to a member search.
            if (StringUtils.isNotBlank(conversationDb.getTitle())) {
                if (conversationDb.getTitle().contains(keyword)) {                // 直接匹配群组名称
                    conversationBeans.add(bean);
                } else {
                    matchGroupMembers(keyword,conversationDb,conversationBeans);
                }
            } else {            // 没有设置群名称的处理
                matchGroupMembers(keyword,conversationDb,conversationBeans);
            }
        }

        emitter.onSuccess(conversationBeans);
    }

    /**
     * For each participant, the display name in this channel is checked first, then the username,
     * then the phone. The first hit adds one freshly converted bean labelled with the group member
     * text and stops, so each group is added at most once. For example, display name "Ann",
     * username "ann01" and keyword "ann" miss the case-sensitive name check but match the
     * username, giving the label "<group member>:Ann(ann01)".
     */
    private void matchGroupMembers(String keyword, BCConversationDB conversationDb, List<BCConversation> conversationBeans) {
        List<ParticipantChannelDB> participantChannels =
                LocalRepository.getInstance().getChannelParticipants(conversationDb.getChannelId());
        if (participantChannels != null && !participantChannels.isEmpty()) {
            for (ParticipantChannelDB channelDb : participantChannels) {

                MUserInfo userDb = UserRepository.getInstance().findUser(channelDb.getUserId());

                if (StringUtils.isNotBlank(userDb.getDisplayName(conversationDb.getChannelId()))
                        && userDb.getDisplayName(conversationDb.getChannelId()).contains(keyword)) {    // 昵称或备注
                    String temp = userDb.getDisplayName(conversationDb.getChannelId());
                    BCConversation bean = ModelConverter.toBCConversationFromDB(conversationDb);
                    bean.setKeyWord(view.getString(R.string.group_member) + ":" + temp);
                    conversationBeans.add(bean);
                    break;
                }
                if (StringUtils.isNotBlank(userDb.getUsername()) && userDb.getUsername().contains(keyword)) {        // BCID
                    String temp = userDb.getUsername();
                    BCConversation bean = ModelConverter.toBCConversationFromDB(conversationDb);
                    bean.setKeyWord(view.getString(R.string.group_member) + ":" + userDb.getDisplayName(conversationDb.getChannelId()) + "(" + temp + ")");
                    conversationBeans.add(bean);
                    break;
                }
                // Only the bare phone is matched, but the label shows the code and phone joined
                // together. For code "44", phone "700900" and keyword "0900", the label ends in
                // "(44700900)".
                if (StringUtils.isNotBlank(userDb.getPhone()) && userDb.getPhone().contains(keyword)) {  // 手机号
                    String temp = userDb.getPhoneCode() + userDb.getPhone();
                    BCConversation bean = ModelConverter.toBCConversationFromDB(conversationDb);
                    bean.setKeyWord(view.getString(R.string.group_member) + ":" + userDb.getDisplayName(conversationDb.getChannelId()) + "(" + temp + ")");
                    conversationBeans.add(bean);
                    break;
                }
            }
        }
    }

    /**
     * A null result shows the load-failed state for this keyword instead of an empty list.
     */
    private void onSearchResult(String keyword, List<BCConversation> result) throws Exception {
        if (result != null) {
            if (view != null) {
                view.showConversations(keyword, result);
            }
        } else {
            if (view != null) {
                view.showLoadFailed(keyword, "");
            }
        }
    }

    public final void onSearchError(String keyword, Throwable throwable) throws Exception {
        if (view != null) {
            view.showLoadFailed(keyword, "");
        }
    }
}
