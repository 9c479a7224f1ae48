/*
 * Lets the user pick a recent conversation as the target for forwarding shared media, a moment, a
 * collection item or chat messages. The intent extras read in initIntentData decide what a tap on
 * a result does, so they must be read before initView, which also uses momentDetailJson to set the
 * title. initView builds the adapter that initListener attaches its click listener to, so initView
 * has to run first. The presenter fills the list with all sessions at start, or with keyword
 * matches as the search text changes, and returns them through showResults. Pending media is held
 * in the SendingMediaManager singleton, which is refreshed on each new intent and cleared when the
 * activity is destroyed.
 */
package com.valsalio.global.ui.activity.forward;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.SendingMediaManager;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.SendingMediaInfo;
import com.valsalio.global.model.bean.moment.MomentDetailBean;
import com.valsalio.global.model.bean.search.BaseSearchResult;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.ForwardCreateChatActivity;
import com.valsalio.global.ui.adapter.search.SearchAdapter;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.utils.SendTargetDialog;
import com.valsalio.global.utils.UserSessionManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择最近会话，转发媒体、动态、收藏或聊天消息
 */
public class SelectRecentChatForwardActivityOld extends BaseMvpActivity<SelectRecentForwardPresenter> implements SelectRecentForwardContract.View2 {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rv_create_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @BindView(R.id.nsl_content)
    NestedScrollView mNslContent;
    @BindView(R.id.et_search_text)
    EditText mEtSearchText;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;

    /**
     * This is the backing list shared with searchAdapter, and showResults changes it in place, so
     * it must never be swapped for a new list object.
     */
    public List<Object> searchResults;
    public SearchAdapter searchAdapter;
    /**
     * Holds the previous search text, so the watcher can tell when the box goes from non-blank to
     * blank.
     */
    public String keyword;
    /**
     * Raw moment JSON: when it is non-blank, it changes the title and turns a tap into a moment
     * share, unless media is pending.
     */
    public String momentDetailJson;
    public String activityName;
    /**
     * These two collection extras are only passed along: collectionSelect goes to the group picker
     * and the collection dialog, and collectionDetailId goes only to the dialog.
     */
    public String collectionSelect;
    public String collectionDetailId;
    /**
     * bcForward and forwardList are not read here; they are passed on to ChatActivity or
     * ForwardCreateChatActivity.
     */
    public String bcForward;
    public List<String> forwardList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_recent_forward_old;
    }

    @Override
    public void initIntentData() {
        Intent i_getvalue = getIntent();
        collectionSelect = i_getvalue.getStringExtra("collection_select");
        collectionDetailId = i_getvalue.getStringExtra("collection_detail_id");
        bcForward = i_getvalue.getStringExtra("BC_forward");
        // This is an unchecked cast of the serialized extra; it stays null when the extra is
        // absent, and null is passed on as it is.
        forwardList = (List<String>) i_getvalue.getSerializableExtra("BC_FORWARD_LIST");
        // Loads any media attached to the launching intent into the shared manager, and its list
        // later picks the first branch of the item click.
        SendingMediaManager.getInstance().handleIntent(i_getvalue);
        momentDetailJson = i_getvalue.getStringExtra("MomentDetailBean");
        activityName = i_getvalue.getStringExtra("activity_name");
    }

    /**
     * Must run before initListener, because that method registers its item click listener on the
     * searchAdapter created here.
     */
    private void initRecyclerView() {
        searchResults = new ArrayList<>();
        searchAdapter = new SearchAdapter(searchResults);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is switched off so the enclosing NestedScrollView does the scrolling,
        // and its scroll position drives the divider.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(searchAdapter);
    }

    @Override
    public void initListener() {
        mEtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchKeyword = s.toString();
                mIvClear.setVisibility(StringUtils.isNotBlank(searchKeyword) ? View.VISIBLE : View.GONE);
                // Searches when the new text is non-blank, or when it has just become blank after
                // a non-blank keyword; for example, clearing "ab" calls searchSessions(""), and
                // the presenter then reloads all sessions. Typing only spaces into an empty box
                // starts no query.
                if (StringUtils.isNotBlank(searchKeyword) || StringUtils.isNotBlank(keyword)) {
                    mPresenter.searchSessions(searchKeyword);
                }
                // Stored after the check, so the condition above compares against the previous
                // text and not the current one.
                keyword = searchKeyword;
            }
        });
        // 点击会话后按转发内容处理
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast requires every item in the list to be a BaseSearchResult, since its
                // conversation is read directly.
                BaseSearchResult selectData = (BaseSearchResult) searchAdapter.getData().get(position);
                BCConversation bcConversation = selectData.bcConversation;
                List<SendingMediaInfo> sendingMediaInfo = SendingMediaManager.getInstance().getSendingMediaList();//如果是分享图片等直接转发图片和文字
                // The branches are tried in priority order: pending media, then a moment, then a
                // message forward with no collection, then a collection item; if none applies, the
                // tap does nothing.
                if (sendingMediaInfo != null && sendingMediaInfo.size() > 0) {
                    // The dialog shows the name text read from the tapped row's view, not a name
                    // taken from the conversation.
                    TextView tv_main_name = view.findViewById(R.id.tv_main_name);
                    String sendTo = tv_main_name.getText().toString();
                    DialogUtils.showDialog(mActivity, AppContext.getInstance().getResources().getString(com.valsalio.framework.R.string.send_to2), sendTo, AppContext.getInstance().getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss(), AppContext.getInstance().getResources().getString(R.string.ok), (dialog, which) -> {
                        // Sends the pending media to the chosen channel; this branch leaves the
                        // picker open.
                        SendingMediaManager.getInstance().sendToChannel(bcConversation.getChannelId());
                        dialog.dismiss();
                    }, false);
                } else if (StringUtils.isNotBlank(momentDetailJson)) {  // 点击会话转发moment給好友
                    MomentDetailBean momentDetailBean = JSONUtil.fromJson(momentDetailJson, MomentDetailBean.class);
                    // Returns silently when the JSON does not parse or has no user, because the
                    // title needs the user's nickname.
                    if (momentDetailBean == null || momentDetailBean.getUser() == null) return;

                    String title = String.format(getString(R.string.some_moment), momentDetailBean.getUser().getNickName());
                    // Only the tapped conversation goes into this list, so the send loop below
                    // runs once.
                    List<BCConversation> conversationList = new ArrayList<>();
                    conversationList.add(bcConversation);
                    SendTargetDialog.createSendDialog(mContext, conversationList, title, 67, (dialog, isOk) -> {
                        if (isOk) {
                            for (BCConversation conversation : conversationList) {
                                MyMessage m = new MyMessage();
                                m.setOriginal(false);
                                // The message body is the unchanged moment JSON, typed as a shared
                                // moment and stamped with the current user, the channel and the
                                // current time.
                                m.setMessage(momentDetailJson);
                                m.setType(ChatType.MOMENT_SHARED.getValue());
                                m.setUser(UserSessionManager.getUserInfo());
                                m.setChannelId(conversation.getChannelId());
                                m.setCreatedAt(new Timestamp(System.currentTimeMillis()));
                                m.setTempKeyByNetTime();
                                ChatManger.getInstance().sendMessage(m);
                            }
                            // The picker is finished only after a confirmed send; cancelling only
                            // closes the dialog so the user can pick again.
                            dialog.dismiss();
                            finish();
                        } else {
                            dialog.dismiss();
                        }
                    }, true);
                } else if (StringUtils.isBlank(collectionSelect) && StringUtils.isNotBlank(bcForward)) {
                    // Asks AppContext to close the activity registered under ChatActivity's simple
                    // name, then opens the chosen chat with the forward payload and finishes this
                    // picker.
                    AppContext.getInstance().finishActivity(ChatActivity.class.getSimpleName());
                    Intent aIntent = new Intent(mContext, ChatActivity.class);
                    aIntent.putExtra("BCConversation", bcConversation);
                    aIntent.putExtra("BC_forward", bcForward);
                    aIntent.putExtra("BC_FORWARD_LIST", (Serializable) forwardList);
                    startActivityWithAnim(aIntent);
                    finish();
                } else if (StringUtils.isNotBlank(collectionSelect)) {
                    // Reached only when collectionSelect is non-blank, and also when bcForward is
                    // set, because the branch above requires a blank collectionSelect.
                    IntentLauncher.showCollectionDialog(mActivity, bcConversation, collectionSelect, collectionDetailId);
                }
            }

        });

        // The divider shows once the content has scrolled down from the top, and hides again when
        // scrollY returns to 0.
        mNslContent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > 0) mDivider.setVisibility(View.VISIBLE);
            else mDivider.setVisibility(View.GONE);
        });
    }

    @Override
    public void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        // Forces adjust-nothing so the keyboard neither resizes nor pans the window; the
        // attributes are written back only when the mode actually changes.
        if (windowLayoutParams.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            windowLayoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
            window.setAttributes(windowLayoutParams);
        }
        if (StringUtils.isNotBlank(momentDetailJson)) {
            tvTitle.setText(getString(R.string.shared_to));
        }
        initRecyclerView();
    }

    @Override
    public void initData() {
        // Without a logged-in user nothing is loaded, and the dialog's OK button closes the
        // picker.
        if (UserSessionManager.isLoggedIn()) {
            mPresenter.loadAllSessions();
        } else {
            DialogUtils.showDialog(mActivity, null, mContext.getString(R.string.go_login_try), null, null, AppContext.getInstance().getResources().getString(R.string.ok), (dialog, which) -> {
                finish();
                dialog.dismiss();
            }, false);
        }
    }

    @Override
    public void onSuccess3(Object data) {

    }

    @Override
    public SelectRecentForwardPresenter createPresenter() {
        return new SelectRecentForwardPresenter(this);
    }

    @Override
    public void onError(String msg) {

    }

    /**
     * A single handler serves the three clickable views bound by the view binding, and it tells
     * them apart by id.
     */
    @OnClick({R.id.tv_cancels, R.id.ll_choose_group, R.id.iv_clear})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_clear) {
            // Clearing the text fires the watcher, which hides this icon and reloads all sessions
            // if a keyword was active.
            mEtSearchText.setText("");
        } else if (id == R.id.tv_cancels) {
            closeWithAnimation();
        } else if (id == R.id.ll_choose_group) {
            // Hands every forward payload to the group-creation screen, adding activity_name only
            // when it is non-blank; the picker itself stays open.
            Intent localIntent = new Intent();
            localIntent.setClass(mContext, ForwardCreateChatActivity.class);
            localIntent.putExtra("collection_select", collectionSelect);
            localIntent.putExtra("BC_forward", bcForward);
            localIntent.putExtra("BC_FORWARD_LIST", (Serializable) forwardList);
            localIntent.putExtra("MomentDetailBean", momentDetailJson);
            if (StringUtils.isNotBlank(activityName)) {
                localIntent.putExtra("activity_name", activityName);
            }
            startActivityWithAnim(localIntent);
        }
    }


    @Override
    public void showResults(String keyword, List<Object> mobiles) {
        // The keyword argument is ignored here: the whole list is replaced and redrawn with
        // notifyDataSetChanged.
        searchResults.clear();
        searchResults.addAll(mobiles);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    /**
     * 关闭Activity使用上下动画效果
     */
    public void closeWithAnimation() {
        // The transition is overridden right after finish, so the slide-out-to-bottom animation
        // replaces the default exit animation.
        this.finish();
        overridePendingTransition(com.valsalio.framework.R.anim.hold, com.valsalio.framework.R.anim.slide_out_bottom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared manager so media pending in this picker is not carried into a later
        // forward.
        SendingMediaManager.getInstance().clear();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch with a new intent refreshes the manager's pending media, while the rest of
        // the intent extras keep their earlier values.
        SendingMediaManager.getInstance().handleIntent(intent);
    }

}
