/*
 * Lets the user look up another account by typed text and act on the match. Each edit hides
 * earlier results; non-blank text shows a search button labelled with it and stores it in
 * searchKeyword. The keyboard search action or that button rejects punctuation and passes the
 * keyword to the presenter. Results arrive in onSuccess3 and fill searchResults, the list the
 * adapter was built with. An empty result becomes either a placeholder entry for an unregistered
 * phone number or a not-found panel. Tapping an entry sends an SMS invite, opens the chat with an
 * existing friend, or sends a friend request and opens the new chat.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.ContactPresenter;
import com.valsalio.global.ui.adapter.SearchUserAdapter;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.utils.UserSessionManager;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import app.event.DraftState;

import app.ui.contract.MvpView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tbruyelle.rxpermissions2.RxPermissions;

import ui.player.ProgressHudHelper;

/**
 * 搜索添加好友
 */
public class SearchFriendActivity extends BaseMvpActivity<ContactPresenter> implements MvpView<List<MUserInfo>> {

    @BindView(R.id.iv_logo)
    ImageView mIvLogo;

    //搜索
    @BindView(R.id.et_search)
    EditText mEtSearch;
    /**
     * Shown only while the search box holds non-blank text. Tapping it empties the box, and the
     * text watcher then clears the keyword and hides results.
     */
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.cl_search)
    LinearLayout mClSearch;


    //显示搜索结果
    @BindView(R.id.rv_chatList)
    RecyclerView mRvChatList;

    /**
     * Echoes the typed text inside the not-found panel when a search whose text has letters or
     * Chinese characters returns nothing.
     */
    @BindView(R.id.tv_show_search)
    TextView mTvShowSearch;

    //未找到用户提示
    @BindView(R.id.ll_not_search)
    LinearLayout mLlNotSearch;
    @BindView(R.id.tv_not_user)
    TextView mTvNotUser;

    /**
     * Label on the search button row; showSearchName sets it to the current keyword.
     */
    @BindView(R.id.tv_name)
    TextView mTvName;

    /**
     * Search button row. showSearchName reveals it and hideResults hides it, so every edit and
     * every search result hides it first.
     */
    @BindView(R.id.ll_search_btn)
    LinearLayout mLlSearchBtn;

    /**
     * Created in initView, and initListener registers its item click handler on it, so initView
     * must have run before initListener.
     */
    public SearchUserAdapter searchAdapter;
    /**
     * Backing list handed to the adapter in initView. onSuccess3 and showNotRegisteredUser change
     * it in place and then notify the adapter, so the field itself is never reassigned.
     */
    public List<MUserInfo> searchResults = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    /**
     * Last non-blank text from the search box, untrimmed, or empty after the box is blanked. It is
     * what searchUser sends and what isSelfInput compares.
     */
    public String searchKeyword;
    public RxPermissions presenter;
    /**
     * Signed-in user's profile, read in initData. Used only to detect a search for the user's own
     * number or username.
     */
    public MUserInfo currentUser;
    /**
     * Set by each searchUser call. While it is true, every tap on a result only shows a notice
     * instead of acting on the entry.
     */
    public boolean isSelfSearch = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_friend;
    }

    @Override
    public void initData() {
        currentUser = UserSessionManager.getUserInfo();
        presenter=new RxPermissions(this);
    }

    @Override
    public void initListener() {
        //搜索框监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs before afterTextChanged for the same edit. Results and the search button are
            // therefore hidden first, and afterTextChanged shows the button again when text
            // remains.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //清空搜索结果
                hideResults();
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // For blank text the keyword is reset to empty, which makes the keyboard search
                // action return early.
                if (StringUtils.isBlank(s.toString())) {
                    mIvClear.setVisibility(View.GONE);
                  
                    //清空搜索结果
                    hideResults();
                    searchKeyword = "";
                } else {
                    //显示清空搜索框按钮
                    mIvClear.setVisibility(View.VISIBLE);
                    // The untrimmed text becomes the keyword, so leading or trailing spaces are
                    // both sent to the search and compared in isSelfInput.
                    showSearchName(s.toString());
                }

            }
        });

        //键盘搜索事件监听
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Every branch returns false, leaving the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtils.isBlank(searchKeyword)) {
                        return false;
                    }
                    // Text containing any character matched by hasSpecialChars gets a hint toast
                    // instead of a search; for example, "a@b" is rejected because of the @.
                    if (!hasSpecialChars(searchKeyword)) {
                        searchUser();
                    } else {
                        ToastUtils2.showMessage(getString(R.string.tips_input_phone));
                    }

                    // The keyboard is hidden after both a search and a rejected input, but not for
                    // a blank keyword, which returned above.
                    hideKeyboard(mEtSearch.getWindowToken()); // 隐藏软键盘
                }
                return false;
            }
        });

        //设置搜索列表点击事件
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (!isSelfSearch) {
                    // position indexes the adapter's data. After onSuccess3 that is the search
                    // results; after showNotRegisteredUser it is the single placeholder entry.
                    final MUserInfo user = (MUserInfo) searchAdapter.getData().get(position);
                 
                    //非注册用户
                    if (user.isNotUser()) {
                        // The invite text embeds the share URL. When none is stored, the URL is
                        // fetched first and the SMS is composed only inside onSuccess, so nothing
                        // opens unless the fetch succeeds.
                        if (StringUtils.isNotBlank(UserSessionManager.getShareUrl())) {
                            String inviteText = getResources().getString(R.string.ht_recommend, UserSessionManager.getShareUrl());
                            sendSmsInvite(user.getPhone(), inviteText);
                        } else {
                            UserSessionManager.fetchDownloadUrl(new callback.ResultCallback() {
                                @Override
                                public void onSuccess() {
                                    String inviteText = getResources().getString(R.string.ht_recommend, UserSessionManager.getShareUrl());
                                    sendSmsInvite(user.getPhone(), inviteText);
                                }
                            });
                        }
                    } else {
                        //注册用户
                        if (user.isFriend()) {
                            // Opening the private chat needs the locally stored contact. If the
                            // local lookup returns null, the tap does nothing.
                            ContactDBBean contactDBBean = LocalRepository.getInstance().getContact(user.getId());
                            if (contactDBBean != null) {
                                ContentBean contentBean = ModelConverter.toContentBeanFromDB(contactDBBean);
                                IntentLauncher.openPrivateChat(mActivity, contentBean);
                            }
                        } else {
                            // The progress HUD is dismissed in both onFail and onResult.
                            KProgressHUD progressHud = ProgressHudHelper.createAndShow(mActivity);
                            String query = null;
                            // The request type depends on isPhone: PHONE for a phone match,
                            // otherwise BC_ID. user.getId() is sent in both cases.
                            if (user.isPhone()) {
                                query = "PHONE";
                            } else {
                                query = "BC_ID";
                            }
                            //请求添加好友
                            contact.ContactApi.getInstance().addFriend(query, user.getId(), 2, user.getDisplayName("")).compose(RxSchedulers::applySchedulers)
                                    .subscribe(new ResultObserver<ContentBean>() {
                                        @Override
                                        public void onFail(String msg) {
                                            progressHud.dismiss();
                                            ToastUtils2.showMessage(msg);
                                        }

                                        // The new chat opens only when the response carries a
                                        // private channel. DraftState is posted in either case.
                                        @Override
                                        public void onResult(ContentBean response) {
                                            progressHud.dismiss();
                                            ChannelBean channelBean = response.getPrivateChannel();
                                            if (channelBean != null) {
                                                // Builds the conversation from the searched user:
                                                // display name as title, photo id expanded to a full
                                                // URL, and the returned channel and its id.
                                                // ChatActivity is then opened with the keyboard
                                                // requested.
                                                BCConversation conversation = new BCConversation();
                                                String userName = user.getDisplayName("");
                                                conversation.setTitle(userName);
                                                conversation.setImageId(UrlUtils.toFullUrl(user.getPhotoFileId()));
                                                conversation.setChannelId(channelBean.getId());
                                                conversation.setChannel(channelBean);
                                                conversation.setPublicUser(user);
                                                conversation.setUserId(UserSessionManager.getCurrentUserId());
                                                Intent intent = new Intent();
                                                intent.setClass(mContext, ChatActivity.class);
                                                intent.putExtra("BCConversation", conversation);
                                                intent.putExtra("OPEN_KEY_BOARD", true);
                                                startActivityWithAnim(intent);
                                            }
                                            EventBus.EventBus().post(new DraftState());

                                        }
                                    });
                        }
                    }
                }else{
                    ToastUtils2.showNotice(getString(R.string.not_add_yourself));
                }
            }
        });
    }

    /**
     * Opens an SMS composer addressed to phone through an smsto: URI, with the text prefilled in
     * sms_body. If no app can handle it, startActivity throws; the exception is only printed, so
     * the user sees no feedback.
     */
    public final void sendSmsInvite(String phone, String inviteText) {
        Intent inviteIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        inviteIntent.putExtra("sms_body", inviteText);
        try {
            startActivity(inviteIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // Vertical list bound to searchResults through searchAdapter.
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvChatList.setLayoutManager(layoutManager);
        mRvChatList.setHasFixedSize(true);
        searchAdapter = new SearchUserAdapter(searchResults);
        mRvChatList.setAdapter(searchAdapter);
    }

    @Override
    public void loadData() {
        if (mEtSearch != null) {
            // Focus and keyboard are requested 200 ms later. The null check skips this once
            // unbinding has cleared the field.
            mEtSearch.postDelayed(() -> showKeyboardForSearch(), 200);
        }
    }


    @Override
    public ContactPresenter createPresenter() {
        return new ContactPresenter(this);
    }


    @Override
    public void onSuccess3(List<MUserInfo> searchFriendsResults) {
        // Clears the list, hides every result view and the search button, then refills from the
        // response. One or more users shows the list; an empty response goes to
        // showNotRegisteredUser.
        searchResults.clear();
        hideResults();
        searchResults.addAll(searchFriendsResults);
        if (searchResults.size() != 0) {
            mRvChatList.setVisibility(View.VISIBLE);
            searchAdapter.notifyDataSetChanged();
        } else {
            showNotRegisteredUser();
        }
    }

    @Override
    public void onError(String msg) {

    }

    @OnClick({R.id.iv_logo, R.id.iv_clear, R.id.ll_search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires the text watcher, which clears searchKeyword and hides
                // results.
                mEtSearch.setText("");
                break;
            case R.id.ll_search_btn:
                // Same punctuation check as the keyboard action, but without its blank check or
                // its keyboard hiding.
                if (!hasSpecialChars(searchKeyword)) {
                    searchUser();
                } else {
                    ToastUtils2.showMessage(getString(R.string.tips_input_phone));
                }
                break;
        }
    }

    /**
     * 搜索用户
     */
    public final void searchUser() {
        // The self check is captured when the request is sent, so later taps on results know
        // whether the keyword was the user's own account.
        isSelfSearch = isSelfInput();
        mPresenter.addContact(searchKeyword);
    }

    /**
     * Reveals the search button labelled with the keyword and stores it as the keyword the next
     * search sends.
     */
    public final void showSearchName(String keyword) {
        mLlSearchBtn.setVisibility(View.VISIBLE);
        mTvName.setText(keyword);
        searchKeyword = keyword;
    }

    /**
     * 是否包含特殊字符
     *
     * @param str
     * @return true包含，false不包含
     */
    public final boolean hasSpecialChars(String str) {
        // Character class of ASCII and full-width punctuation and symbol characters, plus newline,
        // carriage return and tab. "a.b" matches, while "13800000000" does not.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\\n|\\r|\\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 是否包含字母
     *
     * @param str
     * @return true包含，false不包含
     */
    public final boolean hasLetters(String str) {
        // Underscore counts here too. "user_1" and "abc" both return true, while "13800000000"
        // returns false.
        Pattern p = Pattern.compile("[A-Za-z_]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 是否包含中文
     *
     * @param str
     * @return true包含，false不包含
     */
    public boolean hasChinese(String str) {
        // A single character in the range U+4E00 to U+9FA5 anywhere in the text makes the result
        // true.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否自己的输入的账号
     *
     * @return 是否自己的输入的账号
     */
    public final boolean isSelfInput() {
        // Exact, case-sensitive comparison of the keyword with either the contact number or the
        // username. A null field fails only its own half of the check.
        return (currentUser.getContactNumber() != null && currentUser.getContactNumber().equals(searchKeyword))
                || (currentUser.getUsername() != null && currentUser.getUsername().equals(searchKeyword));
    }

    public final void hideResults() {
        // Hides the list, the not-found panel and its text, and the search button. The adapter
        // data is left as it is.
        mRvChatList.setVisibility(View.GONE);
        mLlNotSearch.setVisibility(View.GONE);
        mTvNotUser.setVisibility(View.GONE);
        mLlSearchBtn.setVisibility(View.GONE);

    }

    public final void showKeyboardForSearch() {
        mEtSearch.requestFocus();
        openKeyboard(mEtSearch);
    }


    public void showNotRegisteredUser() {
        // Trimmed text with no letters, no underscore and no Chinese is treated as a phone number.
        // A placeholder marked as a non-user, carrying the untrimmed text as its phone, becomes
        // the only list entry, and a tap on it sends an SMS invite. For example, "13800000000"
        // gives the placeholder, while "bob" shows the not-found panel.
        if (!hasLetters(mEtSearch.getText().toString().trim()) && !hasChinese(mEtSearch.getText().toString().trim())) {
            MUserInfo hintUserInfo = new MUserInfo();
            hintUserInfo.setNotUser(true);
            hintUserInfo.setPhone(mEtSearch.getText().toString());
            searchResults.clear();
            searchResults.add(hintUserInfo);
            mRvChatList.setVisibility(View.VISIBLE);
            searchAdapter.notifyDataSetChanged();
        } else {
            mLlNotSearch.setVisibility(View.VISIBLE);
            mTvShowSearch.setText(mEtSearch.getText().toString());
        }
    }

}
