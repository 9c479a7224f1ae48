/*
 * Backs the search screen. search filters stored conversations inside a Single and delivers them
 * to the activity. searchContacts matches the keyword synchronously against stored contacts and
 * builds display rows. saveAndSendConversations removes the selected conversations locally before
 * asking the server to delete their channels. addContact runs a server contact lookup behind a
 * progress HUD. Calls into the view are skipped when view is null.
 */
package com.valsalio.global.presenter;

import android.text.TextUtils;

import app.event.ListPosition;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.SearchContactsBean;
import com.valsalio.global.model.bean.SelectedWrapper;
import com.valsalio.global.model.bean.contact.NewContactBean;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.SearchFriendsApplicationActivity;
import com.valsalio.global.utils.ModelConverter;

import api.UserApi;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import net.ellazo.RequestUtils;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import channel.ChannelApi;

import ui.player.ProgressHudHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFriendsPresenter extends BasePresenter<SearchFriendsApplicationActivity> {
    public KProgressHUD progressHud;

    public SearchFriendsPresenter(SearchFriendsApplicationActivity view) {
        this.view = view;
    }

    /**
     * A blank keyword shows an empty result list at once and skips the database query.
     */
    public void search(String keyword) {
        if (StringUtils.isBlank(keyword)) {
            if (view != null) {
                view.showSearchResults(new ArrayList<>(), keyword);
            }
            return;
        }

        RequestUtils.newParams().put("search", keyword);

        // The keyword is captured in the lambda so that each result set is shown together with the
        // keyword that produced it. Errors go to onSearchError.
        addDisposable(Single.<List<BCConversation>>create(emitter -> queryConversations(keyword, emitter))
                .compose(RxSchedulers::singleIoToMain)
                .subscribe(results -> onSearchResults(keyword, results),
                        error -> onSearchError(error)));
    }

    /**
     * Reads the conversations matching the keyword, converts each DB row, and drops the support
     * account only when the username and the admin id marker both match. The emitted list may be
     * empty but is never null.
     */
    private static void queryConversations(final String keyword, SingleEmitter<List<BCConversation>> emitter) throws Exception {
        List<BCConversationDB> conversationDBList = LocalRepository.getInstance().searchConversationsWithoutContacts(keyword);
        List<BCConversation> conversations = new ArrayList<>();
        for (BCConversationDB conversationDB : conversationDBList) {
            BCConversation bcConversation = ModelConverter.toBCConversationFromDB(conversationDB);
            // A conversation whose public user is null fails the check below and is kept.
            final MUserInfo userInfo = bcConversation.getPublicUser();
            // Skip the support admin account
            if (userInfo != null && "valsalio.support".equals(userInfo.getUsername()) && StringUtils.isNotBlank(userInfo.getId()) && userInfo.getId().contains("admin-")) {
                continue;
            }
            conversations.add(bcConversation);
        }
        emitter.onSuccess(conversations);
    }

    /**
     * Runs on the caller's thread with synchronous repository reads. The match is a case-sensitive
     * substring test, and the fields are tried in this order: display name, nickname, username,
     * phone. The first field that matches decides the labels. For example, keyword "li" with
     * nickname "Eliza" and no display name gives mainName "Eliza" and empty minorInfo. With
     * display name "Bob", mainName is "Bob" and minorInfo is the display_name label followed by
     * "Eliza".
     */
    public void searchContacts(String keyword) {
        if (view == null) {
            return;
        }
        final List<SearchContactsBean> infoList = new ArrayList<>();
        // The null check comes before isBlank, and a blank keyword yields an empty list without
        // reading the contacts.
        if (keyword == null || StringUtils.isBlank(keyword)) {
            view.onContactsLoaded(infoList);
            return;
        }

        final List<ContactDBBean> contactInfos = LocalRepository.getInstance().getContactsBySource();
        for (ContactDBBean infoBean : contactInfos) {
            // A contact is skipped if its target user has a blacklist entry, and this lookup is
            // done once per contact.
            if (LocalRepository.getInstance().getBlackListEntity(infoBean.getTargetUserId()) != null) {
                continue;
            }
            String resultName = infoBean.getTargetUserId();
            String mainName = "";
            String minorInfo = "";
            // Every field starts as "" so that contains is never called on null. Since the keyword
            // is non-blank, an empty field never matches.
            String displayName = infoBean.getTargetUserName() == null ? "" : infoBean.getTargetUserName();
            String nickName = "";
            String userName = "";
            String phone = "";
            String avatarUrl = "";

            try {
                HashMap<String, String> userMap;
                // The stored target user JSON is parsed into a map, and missing keys become "". If
                // parsing or a value cast fails, the exception is printed and the contact is still
                // matched on whatever fields were already filled.
                if (!TextUtils.isEmpty(infoBean.getTargetUser()) && (userMap = JSONUtil.fromJson(infoBean.getTargetUser(), HashMap.class)) != null) {
                    avatarUrl = userMap.get("photoFileId") == null ? "" : userMap.get("photoFileId");

                    nickName = userMap.get("nickname") == null ? "" : userMap.get("nickname");
                    userName = userMap.get("username") == null ? "" : userMap.get("username");
                    phone = userMap.get("phone") == null ? "" : userMap.get("phone");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean result = false;
            if (displayName.contains(keyword)) {
                mainName = displayName;
                result = true;
            } else if (nickName.contains(keyword)) {
                if (!TextUtils.isEmpty(displayName)) {
                    mainName = displayName;
                    minorInfo = view.getString(R.string.display_name) + nickName;
                } else {
                    mainName = nickName;
                }
                result = true;
            } else if (userName.contains(keyword)) {
                if (!TextUtils.isEmpty(displayName)) {
                    mainName = displayName;
                    minorInfo = "iMate:" + userName;
                } else {
                    // With no display name, the nickname is used as the main name even when it is
                    // itself empty, so the row may show only the username line.
                    mainName = nickName;
                    minorInfo = "iMate:" + userName;
                }
                result = true;
            } else if (phone.contains(keyword)) {
                if (!TextUtils.isEmpty(displayName)) {
                    mainName = displayName;
                    minorInfo = view.getString(R.string.phone_plus) + phone;
                } else {
                    mainName = nickName;
                    minorInfo = view.getString(R.string.phone_plus) + phone;
                }
                result = true;
            }

            if (result) {
                addContactBean(infoList, keyword, avatarUrl, mainName, minorInfo, resultName);
                continue;
            }
        }

        view.onContactsLoaded(infoList);
    }

    /**
     * The contact's target user id is stored as id, and a null list silently drops the row.
     */
    private void addContactBean(final List<SearchContactsBean> infoList, String keyWord, String avatarUrl, String mainName, String minorInfo, String id) {
        if (infoList == null) {
            return;
        }
        SearchContactsBean contactsBean = new SearchContactsBean();
        contactsBean.id = id;
        contactsBean.keyWord = keyWord;
        contactsBean.avatarUrl = avatarUrl;
        contactsBean.mainName = mainName;
        contactsBean.minorInfo = minorInfo;
        infoList.add(contactsBean);
    }

    /**
     * A null list clears the results in the same way as a query error.
     */
    public final void onSearchResults(String keyword, List<BCConversation> conversations) {
        if (conversations != null) {
            if (view != null) {
                view.showSearchResults(conversations, keyword);
            }
        } else {
            if (view != null) {
                view.clearSearchResults();
            }
        }
    }

    private void onSearchError(Throwable t) {
        if (view != null) {
            view.clearSearchResults();
        }
    }

    /**
     * Local removal and the ListPosition event happen before the server request and whatever its
     * outcome, so a failed delete still leaves the conversations removed locally. Each wrapper's
     * item is converted with the sync flag false before removal.
     */
    public void saveAndSendConversations(List<String> channelIds, List<SelectedWrapper<BCConversation>> contacts) {
        List<BCConversationDB> conversationDBS = new ArrayList<>();
        for (SelectedWrapper<BCConversation> wrapper : contacts) {
            conversationDBS.add(ModelConverter.toBCConversationDBWithSync(wrapper.getItem(), false));
        }
        LocalRepository.getInstance().removeConversations(conversationDBS);

        EventBus.getDefault().post(new ListPosition());

        ChannelApi.getInstance().deleteChannels(channelIds)
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map result) {
                        if (view != null) {
                            view.finishWithSelected(contacts);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The failure message goes straight to onError, without the base
                        // onFailure.
                        if (view != null) {
                            view.onError(msg);
                        }
                    }
                });
    }

    /**
     * The second argument to searchContacts is 34 when isMineId is true and 37 otherwise. The HUD
     * is dismissed on both outcomes. The returned NewContactBean is not used, and on failure only
     * a toast of the message is shown.
     */
    public void addContact(final String searchText, boolean isMineId) {
        progressHud = ProgressHudHelper.createAndShow(view);
        UserApi.getInstance().searchContacts(searchText, isMineId ? 34 : 37)
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<NewContactBean>() {
                    @Override
                    public void onSuccess(NewContactBean newContactBean) {
                        progressHud.dismiss();
                    }

                    @Override
                    public void onFailure(String msg) {
                        progressHud.dismiss();
                        ToastUtils2.show(msg);
                    }
                });
    }

}
