/*
 * Searches the locally stored contacts for a keyword, and asks the server for a user matching a
 * keyword. Both kinds of result go to the view through onSuccess3. searchContacts reads each
 * contact's remark and its JSON-encoded target user, skips blacklisted contacts, and builds
 * display rows with addSearchResult. The main name and secondary line of each row depend on which
 * field matched first. addContact runs the server search behind a progress indicator and converts
 * the response with toContactList. toContactList merges the user found by id with the user found
 * by phone, and sets each one's friend flag from the local user table.
 */
package com.valsalio.global.presenter;

import android.text.TextUtils;

import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.SearchContactsBean;
import com.valsalio.global.model.bean.contact.NewContactBean;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.repository.LocalRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.UserApi;
import ui.player.ProgressHudHelper;
import app.ui.contract.MvpView;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

public class ContactPresenter extends BasePresenter {

    /**
     * Read by the addContact callbacks when they run, so a newer call's indicator replaces an
     * older one that has not yet finished.
     */
    public KProgressHUD progressHud;

    public ContactPresenter(MvpView view) {
        this.view = view;
    }

    /**
     * 添加搜索结果
     * @param resultList resultList
     * @param text text
     * @param avatarUrl avatarUrl
     * @param mainName main
     * @param minorInfo minor info
     * @param id id
     */
    public final void addSearchResult(List<SearchContactsBean> resultList, String text, String avatarUrl, String mainName, String minorInfo, String id) {
        // A null list makes the call do nothing, and the row is dropped.
        if (resultList == null) {
            return;
        }
        SearchContactsBean searchContactsBean = new SearchContactsBean();
        searchContactsBean.id = id;
        searchContactsBean.keyWord = text;
        searchContactsBean.avatarUrl = avatarUrl;
        searchContactsBean.mainName = mainName;
        searchContactsBean.minorInfo = minorInfo;
        resultList.add(searchContactsBean);

    }

    /**
     * 在本地的联系人表搜索
     * @param text text
     */
    @SuppressWarnings("unchecked")
    public void searchContacts(String text) {
        // Without a view nothing is reported. Blank text reports an empty list rather than
        // nothing.
        if (view == null) {
            return;
        }
        List<SearchContactsBean> resultArray = new ArrayList<>();

        if (text == null || StringUtils.isBlank(text)) {
            view.onSuccess3(resultArray);
            return;
        }
        String id;
        String mainName;
        String minorInfo;
        String remarkName;
        String chatNickname;
        String chatBcid;
        String chatPhone;
        String avatarUrl;
        List<ContactDBBean> contactsList = LocalRepository.getInstance().getContactsBySource();
        for (ContactDBBean contact : contactsList) {
            // Every field is reset for each contact, so values from the previous contact cannot
            // carry over when this one has no target user JSON or fails to parse.
            id = "";
            mainName = "";
            minorInfo = "";
            remarkName = "";
            chatNickname = "";
            chatBcid = "";
            chatPhone = "";
            avatarUrl = "";
            // Contacts with a blacklist entry are left out of the results.
            if (LocalRepository.getInstance().getBlackListEntity(contact.getTargetUserId()) != null) {
                continue;
            }
            id = contact.getTargetUserId();
            remarkName = contact.getTargetUserName() == null ? "" : contact.getTargetUserName();
            try {
                if (!TextUtils.isEmpty(contact.getTargetUser())) {
                    // Only photoFileId, nickname, username and phone are read from the stored JSON
                    // object, each defaulting to empty. If parsing fails, the error is printed and
                    // the contact can still match by remark alone, because an empty field never
                    // contains non-blank text.
                    HashMap<String, String> targetUserInfo = JSONUtil.fromJson(contact.getTargetUser(), HashMap.class);
                    if (targetUserInfo != null) {
                        avatarUrl = targetUserInfo.get("photoFileId") == null ? "" : targetUserInfo.get("photoFileId");
                        chatNickname = targetUserInfo.get("nickname") == null ? "" : targetUserInfo.get("nickname");
                        chatBcid = targetUserInfo.get("username") == null ? "" : targetUserInfo.get("username");
                        chatPhone = targetUserInfo.get("phone") == null ? "" : targetUserInfo.get("phone");
                    }
                } else {
                    avatarUrl = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The text is used untrimmed and case-sensitively. Fields are tested in the order
            // remark, nickname, username, phone, and each contact yields at most one row. A
            // non-empty remark is always the main name, with the matched field moved to the minor
            // line. For example, remark "Ann" and nickname "Annie" searched with "nie" give main
            // "Ann" and minor display_name label plus "Annie".
            if (remarkName.contains(text)) {
                //搜索结果为备注昵称
                mainName = remarkName;
                addSearchResult(resultArray, text, avatarUrl, mainName, minorInfo, id);
            } else if (chatNickname.contains(text)) {
                //搜索结果为昵称
                if (!TextUtils.isEmpty(remarkName)) {
                    mainName = remarkName;
                    // The view must be a BaseActivity here, because its context supplies the
                    // localized label.
                    minorInfo = ((BaseActivity) view).mContext.getString(R.string.display_name) + chatNickname;
                    addSearchResult(resultArray, text, avatarUrl, mainName, minorInfo, id);
                } else {
                    mainName = chatNickname;
                    addSearchResult(resultArray, text, avatarUrl, mainName, minorInfo, id);
                }
            } else if (chatBcid.contains(text)) {
                //搜索结果为BCID
                if (!TextUtils.isEmpty(remarkName)) {
                    mainName = remarkName;
                    minorInfo = "iMate:" + chatBcid;
                    addSearchResult(resultArray, text, avatarUrl, mainName, minorInfo, id);
                } else {
                    // Without a remark, the nickname becomes the main name even though the
                    // username matched, and it may be empty.
                    mainName = chatNickname;
                    minorInfo = "iMate:" + chatBcid;
                    addSearchResult(resultArray, text, avatarUrl, mainName, minorInfo, id);
                }
            } else if (chatPhone.contains(text)) {
                //搜索结果为电话
                if (!TextUtils.isEmpty(remarkName)) {
                    mainName = remarkName;
                    minorInfo = ((BaseActivity) view).mContext.getString(R.string.phone_plus) + chatPhone;
                    addSearchResult(resultArray, text, avatarUrl, mainName, minorInfo, id);
                } else {
                    mainName = chatNickname;
                    minorInfo = ((BaseActivity) view).mContext.getString(R.string.phone_plus) + chatPhone;
                    addSearchResult(resultArray, text, avatarUrl, mainName, minorInfo, id);
                }
            }
        }
        view.onSuccess3(resultArray);
    }

    public void addContact(String text) {
        // This cast also requires an activity view. Errors dismiss the indicator and show a toast,
        // and the view is not called.
        progressHud = ProgressHudHelper.createAndShow((BaseActivity) view);
        UserApi.getInstance().searchContacts(text, null)
                .compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<NewContactBean>() {
                    @Override
                    public void onSuccess(NewContactBean result) {
                        progressHud.dismiss();
                        if (view != null) {
                            view.onSuccess3(toContactList(result));
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        progressHud.dismiss();
                        ToastUtils2.show(errorMsg);
                    }
                });
    }

    /**
     * Builds the list from which of the two lookups returned a user. Only a phone user gives that
     * user with setPhone(true). Only an id user gives that user with setPhone(false). When both
     * are present with the same id, one entry is returned with setPhone(true); with different ids
     * both are returned, the id user first. With neither user the list is empty, whatever the
     * phone contact entry holds.
     */
    public final List<MUserInfo> toContactList(NewContactBean bean) {
        List<MUserInfo> results = new ArrayList<>();
        if (bean.getBcIdUser() == null && bean.getPhoneUser() == null && bean.getPhoneContactDto() == null) {
            results.clear();
        }else if (bean.getBcIdUser() == null && bean.getPhoneUser() == null && bean.getPhoneContactDto() != null) {
            results.clear();
        }else if (bean.getBcIdUser() == null && bean.getPhoneUser() != null) {
            bean.getPhoneUser().setPhone(true);
            results.add(bean.getPhoneUser());
        }else if (bean.getBcIdUser() != null && bean.getPhoneUser() == null) {
            bean.getBcIdUser().setPhone(false);
            results.add(bean.getBcIdUser());
        }else if (bean.getBcIdUser() != null && bean.getPhoneUser() != null) {
            if (TextUtils.equals(bean.getBcIdUser().getId(), bean.getPhoneUser().getId())) {
                bean.getBcIdUser().setPhone(true);
                results.add(bean.getBcIdUser());
            }else {
                bean.getPhoneUser().setPhone(true);
                bean.getBcIdUser().setPhone(false);
                results.add(bean.getBcIdUser());
                results.add(bean.getPhoneUser());
            }
        }else {
            results.clear();
        }

        // The friend flag is set to true only when the local isFriend value is 1. Users missing
        // from the local table keep whatever flag they already had.
        for (MUserInfo mUserInfo : results) {
            String userId = mUserInfo.getId();
            MUserInfoDB userInfo = LocalRepository.getInstance().getUserInfoDb(userId);
            if (userInfo != null) {
                mUserInfo.setFriend(userInfo.getIsFriend()==1);
            }
        }
        return results;
    }
}
