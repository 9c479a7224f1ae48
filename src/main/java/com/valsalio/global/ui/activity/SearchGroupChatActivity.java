/*
 * Lets the user search group conversations and act on the chosen one, depending on which extras
 * the launching intent carried. initIntentData reads the forward, collection, moment and
 * activity-name extras and creates selectedItems before initView builds the adapter on that list.
 * Each edit of the search box is passed to the presenter's searchGroups. When updateSearchResult
 * is called with groups, it refills selectedItems and redraws the list. A row tap then sends
 * pending media, forwards a message, opens a collection dialog, shares a moment or just opens the
 * chat, tested in that order. Once the shared-element entry transition ends, the search box takes
 * focus and the keyboard opens.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.SendingMediaManager;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.SelectedWrapper;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.SendingMediaInfo;
import com.valsalio.global.model.bean.moment.MomentDetailBean;
import com.valsalio.global.presenter.SearchGroupChatPresenter;
import com.valsalio.global.ui.adapter.GroupListAdapter;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.utils.SendTargetDialog;
import com.valsalio.global.utils.UserSessionManager;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class SearchGroupChatActivity  extends BaseMvpActivity<SearchGroupChatPresenter>  implements MvpView<List<BCConversation>> {

    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.cl_search)
    LinearLayout mClSearch;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.et_search_text)
    EditText mEtSearchText;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.rv_search_list)
    RecyclerView mRvSearchList;
    /**
     * Built on selectedItems in initRecyclerView, so the list must exist first.
     */
    public GroupListAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * One wrapper per search hit; the click listener uses the adapter position to index this list,
     * so it must stay in step with what the adapter shows.
     */
    public List<SelectedWrapper<BCConversation>> selectedItems;
    public static final String TRANSITION_LAYOUT_NAME = "ll_Search";
    public static final String TRANSITION_ICON_NAME = "iv_Search";
    public static final String TRANSITION_TEXT_NAME = "tv_Search";
    /**
     * Raw "BC_forward" extra; when it is non-blank and collectionSelect is blank, tapping a row
     * forwards it to the chosen chat.
     */
    public String forwardData;
    public String collectionSelect;
    /**
     * JSON of a MomentDetailBean; when non-blank, a row tap shares that moment to the group as a
     * message.
     */
    public String momentDetail;
    /**
     * Name of the activity to close after a moment is shared; if it is blank, this activity
     * finishes itself instead.
     */
    public String activityName;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_friends_application;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        selectedItems = new ArrayList<>();
        Intent intent = getIntent();
        forwardData = intent.getStringExtra("BC_forward");
        collectionSelect = intent.getStringExtra("collection_select");

        // A non-empty forward payload sets the presenter's filter-disabled flag before any search
        // runs.
        if (!TextUtils.isEmpty(forwardData)) {
            presenter.setFilterDisabled(true);
        }

        momentDetail = intent.getStringExtra("MomentDetailBean");
        activityName = intent.getStringExtra("activity_name");
    }

    @Override
    public void initView() {
        setTitleBarPadding(mLlTop);
        initRecyclerView();
        setupSharedElementTransition();
    }

    @Override
    public void initListeners() {
        // sharedElement 回调
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // The listener removes itself, so the keyboard logic runs only on the first end of
                // this transition object and not on any later run.
                getWindow().getSharedElementEnterTransition().removeListener(this);
                // The binding fields are set to null when the binding is cleared, so a transition
                // end after that does nothing.
                if (mEtSearchText != null) {
                    // Waits 200 ms after the transition ends before focusing the box and opening
                    // the keyboard.
                    mEtSearchText.postDelayed(this::showKeyboard, 200);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }

            private void showKeyboard() {
                if (mEtSearchText != null) {
                    mEtSearchText.requestFocus();
                    openKeyboard(mEtSearchText);
                }
            }
        });


        mEtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText = s.toString();
                // The clear icon shows only for non-blank text; whitespace alone hides it, but
                // that raw text is still searched.
                mIvClear.setVisibility(StringUtils.isNotBlank(searchText) ? View.VISIBLE : View.GONE);

                // Every change runs a search, including clearing to "", so the presenter gets the
                // empty query too.
                presenter.searchGroups(searchText);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_content_view) {
                    // Pending media takes priority over every intent extra: if any is queued, a
                    // tap only offers to send it to this group.
                    List<SendingMediaInfo> sendingList = SendingMediaManager.getInstance().getSendingMediaList();
                    if (sendingList != null && sendingList.size() > 0) {
                        // The dialog message is the name shown in the row's tv_name view, not a
                        // field read from the conversation.
                        String name = ((TextView) view.findViewById(R.id.tv_name)).getText().toString();
                        // position indexes selectedItems; a wrapper holding null shows no dialog.
                        BCConversation group = (BCConversation) selectedItems.get(position).getItem();
                        if (group != null) {
                            String title = AppContext.getInstance().getResources().getString(com.valsalio.framework.R.string.send_to2);
                            String cancelText = AppContext.getInstance().getResources().getString(R.string.cancel);
                            String okText = AppContext.getInstance().getResources().getString(R.string.ok);
                            DialogUtils.showConfirmDialog(mActivity, title, name, cancelText, (dialog, which) -> {
                                dialog.dismiss();
                            }, okText, (dialog, which) -> {
                                // Only the OK button sends, to the tapped group's channel id;
                                // Cancel just closes the dialog.
                                SendingMediaManager.getInstance().sendToChannel(group.getChannelId());
                                dialog.dismiss();
                            }, false);
                        }
                    } else {
                        // The forward path runs only when there is no collection selection; if
                        // both extras are set, the collection branch wins.
                        if (StringUtils.isBlank(collectionSelect) && StringUtils.isNotBlank(forwardData)) {
                            // Any ChatActivity that AppContext tracks under that simple name is
                            // finished before a new one starts with the forward data and the
                            // tapped conversation.
                            AppContext.getInstance().finishActivityByName(ChatActivity.class.getSimpleName());
                            // 转发消息逻辑
                            Intent intent = new Intent();
                            intent.setClass(mContext, ChatActivity.class);
                            if (StringUtils.isNotBlank(forwardData)) {
                                intent.putExtra("BC_forward", forwardData);
                            }
                            intent.putExtra("BCConversation", (Serializable) selectedItems.get(position).getItem());
                            startActivityWithAnim(intent);
                        } else if(StringUtils.isNotBlank(collectionSelect)) {
                            IntentLauncher.showCollectionDialog(SearchGroupChatActivity.this, selectedItems.get(position).getItem(), collectionSelect, "");
                        } else {
                            if (StringUtils.isNotBlank(momentDetail)) {
                                BCConversation group = (BCConversation) selectedItems.get(position).getItem();
                                if (group != null) {
                                    // If the JSON does not parse, or has no user, the tap does
                                    // nothing.
                                    MomentDetailBean item = JSONUtil.fromJson(momentDetail, MomentDetailBean.class);
                                    if (item != null && item.getUser() != null) {
                                        // The dialog title is the some_moment string formatted
                                        // with the moment author's nickname.
                                        String title = String.format(getString(R.string.some_moment), item.getUser().getNickName());
                                        List<BCConversation> groups = new ArrayList<>();
                                        groups.add(group);
                                        // The callback's isForward decides between sending and
                                        // simply dismissing.
                                        SendTargetDialog.createSendDialog(mContext, groups, title, 67, (dialog, isForward) -> {
                                            if (isForward) {
                                                // groups holds just the tapped group, so one
                                                // MOMENT_SHARED message is sent whose body is the
                                                // raw moment JSON.
                                                for (BCConversation g : groups) {
                                                    MyMessage message = new MyMessage();
                                                    message.setOriginal(false);
                                                    message.setMessage(momentDetail);
                                                    message.setType(ChatType.MOMENT_SHARED.getValue());
                                                    message.setUser(UserSessionManager.getUserInfo());
                                                    message.setChannelId(g.getChannelId());
                                                    // The creation time is set before
                                                    // setTempKeyByNetTime runs on the same message.
                                                    message.setCreatedAt(new Timestamp(System.currentTimeMillis()));
                                                    message.setTempKeyByNetTime();
                                                    ChatManger.getInstance().sendMessage(message);
                                                }
                                                dialog.dismiss();

                                                // After sending, the named activity is closed if one
                                                // was passed; otherwise this search screen finishes.
                                                if (StringUtils.isNotBlank(activityName)) {
                                                    AppContext.getInstance().closeActivity(activityName);
                                                } else {
                                                    finish();
                                                }
                                            } else {
                                                dialog.dismiss();
                                            }
                                        }, true);
                                    }
                                }
                            } else {
                                // Plain selection: any tracked ChatActivity is finished, then the
                                // chat is opened for the tapped conversation with no extra
                                // payload.
                                AppContext.getInstance().finishActivityByName(ChatActivity.class.getSimpleName());
                                Intent intent = new Intent();
                                intent.setClass(mContext, ChatActivity.class);
                                intent.putExtra("BCConversation", (Serializable) selectedItems.get(position).getItem());
                                startActivityWithAnim(intent);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * bt_cancel uses the base back behaviour. iv_clear empties the box, which fires
     * afterTextChanged, so the icon hides and "" is searched.
     */
    @OnClick({R.id.bt_cancel, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                super.onBackPressed();
                break;
            case R.id.iv_clear:
                mEtSearchText.setText("");
                break;
            default:
                break;
        }
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        adapter = new GroupListAdapter(selectedItems);
        mRvSearchList.setLayoutManager(layoutManager);
        mRvSearchList.setAdapter(adapter);
    }

    /**
     * The enter transition is held while the three transition names are set, then released.
     * Shared-element matching needs these names to equal those on the launching screen's views.
     */
    private void setupSharedElementTransition() {
        postponeEnterTransition();

        ViewCompat.setTransitionName(mClSearch, TRANSITION_LAYOUT_NAME);
        ViewCompat.setTransitionName(mIvSearch, TRANSITION_ICON_NAME);
        ViewCompat.setTransitionName(mEtSearchText, TRANSITION_TEXT_NAME);

        startPostponedEnterTransition();
    }

    /**
     * Results are not taken here; in this file the list changes only through updateSearchResult.
     */
    @Override
    public void onSuccess3(List<BCConversation> data) {

    }

    @Override
    public void onError(String errorMessage) {

    }

    /**
     * A null groups clears the list, so an empty result and a failed one look the same. For
     * example, two groups give two wrappers, and the keyword is passed to the adapter before it is
     * told to redraw.
     */
    public void updateSearchResult(List<BCConversation> groups, String keyword) {
        selectedItems.clear();
        if (groups != null) {
            for (BCConversation group : groups) {
                selectedItems.add(new SelectedWrapper<>(group));
            }
        }

        adapter.setSearchKeyword(keyword);
        adapter.notifyDataSetChanged();
    }

    @Override
    public SearchGroupChatPresenter createPresenter() {
        return new SearchGroupChatPresenter(this);
    }
}
