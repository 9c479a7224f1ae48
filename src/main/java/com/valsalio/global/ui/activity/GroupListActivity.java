/*
 * Shows a list of group conversations from the presenter and acts on a tapped row according to the
 * intent extras it was started with. initIntentData reads those extras and creates the list and
 * adapter that initViews attaches to the RecyclerView, below a search header. showConversations
 * refills that same list whenever the presenter delivers data. Pending media always goes first: a
 * tap asks whether to send it to the tapped conversation. Otherwise the tap forwards into
 * ChatActivity, shows the collection dialog, shares a moment, or just opens the chat.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.AppContext;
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
import com.valsalio.global.presenter.GroupListPresenter;
import com.valsalio.global.ui.adapter.GroupListAdapter;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.utils.SendTargetDialog;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.TopBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class GroupListActivity extends BaseMvpActivity<GroupListPresenter> implements MvpView<List<BCConversation>> {

    /**
     * These extras choose what a row tap does, and each is null when the launcher did not set it;
     * they are also passed on unchanged to the search screen.
     */
    public String bcForward;
    public String collectionSelect;
    public LinearLayout headerLayout;
    public String momentDetailJson;
    public String activityName;
    @BindView(R.id.refresh_chatContent)
    SmartRefreshLayout mRefreshChatContent;
    @BindView(R.id.rv_chatList)
    RecyclerView mRvChatList;
    @BindView(R.id.topBar)
    TopBarView normalStateTopBar;
    public GroupListAdapter adapter;

    /**
     * Passed to the adapter when it is created and never reassigned afterwards; showConversations
     * only clears and refills it before notifying the adapter.
     */
    public List<SelectedWrapper<BCConversation>> selectedList;

    private void setupRecyclerView() {
        mRvChatList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Tells RecyclerView that changes to the adapter's contents do not change the view's own
        // size, so it can skip a full relayout on updates.
        mRvChatList.setHasFixedSize(true);
        mRvChatList.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        // The list must exist before the adapter, which receives it in its constructor.
        selectedList = new ArrayList<>();
        adapter = new GroupListAdapter(selectedList);
        Intent intent = getIntent();
        collectionSelect = intent.getStringExtra("collection_select");
        bcForward = intent.getStringExtra("BC_forward");
        momentDetailJson = intent.getStringExtra("MomentDetailBean");
        activityName = intent.getStringExtra("activity_name");
    }

    @Override
    public void initListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the row's content view are handled; other child views of the row do
                // nothing here.
                if (view.getId() == R.id.item_content_view) {
                    // 有媒体文件待发送
                    List<SendingMediaInfo> sendingMediaList = SendingMediaManager.getInstance().getSendingMediaList();
                    // When the media manager holds any pending items, this branch runs no matter
                    // which extras were passed, so a forward or moment share is not offered.
                    if (sendingMediaList != null && sendingMediaList.size() > 0) {
                        // The shown name is read from the row itself and used as the dialog's
                        // message text.
                        String convName = ((TextView) view.findViewById(R.id.tv_name)).getText().toString();
                        BCConversation bcConversation = selectedList.get(position).getItem();
                        if (null != bcConversation) {
                            //弹窗提示：Send to XXX？
                            DialogUtils.showDialog(GroupListActivity.this.mActivity,
                                    AppContext.getInstance().getResources().getString(com.valsalio.framework.R.string.send_to2),
                                    convName,
                                    AppContext.getInstance().getResources().getString(R.string.cancel),
                                    (dialog, which) -> dismissDialog(dialog, which),
                                    AppContext.getInstance().getResources().getString(R.string.ok),
                                    (dialog, which) -> sendToConversation(bcConversation, dialog, which),
                                    false);
                        }
                    } else {
                        Intent msgIntent = new Intent();
                        // Forward mode needs bcForward set and collectionSelect blank, so a
                        // collection selection takes precedence over a forward.
                        if (StringUtils.isBlank(collectionSelect) && StringUtils.isNotBlank(bcForward)) {//选择对话->点击groupList列表跳转chatActivity传递bcForward和BCConversation
                            // AppContext is asked to finish ChatActivity by its simple name before
                            // the new one starts.
                            AppContext.getInstance().finishActivity(ChatActivity.class.getSimpleName());
                            msgIntent.setClass(mContext, ChatActivity.class);
                            if (StringUtils.isNotBlank(bcForward)) {
                                msgIntent.putExtra("BC_forward", bcForward);//表明是跳转过来的
                            }
                            msgIntent.putExtra("BCConversation", (Serializable) selectedList.get(position).getItem());
                            startActivityWithAnim(msgIntent);
                        } else if (StringUtils.isNotBlank(collectionSelect)) {
                            // Checked before the moment branch, so when both collectionSelect and
                            // momentDetailJson are set, the collection dialog wins.
                            IntentLauncher.showCollectionDialog(GroupListActivity.this, selectedList.get(position).getItem(), collectionSelect, "");
                        } else if (StringUtils.isNotBlank(momentDetailJson)) {//momentDetailJson!=null表明从选择Moment对象点击进来的
                            BCConversation item = selectedList.get(position).getItem();
                            if (null != item) {
                                // The moment JSON is parsed again on each tap; if parsing returns
                                // null or the bean has no user, the tap does nothing.
                                MomentDetailBean momentDetailBean = JSONUtil.fromJson(momentDetailJson, MomentDetailBean.class);
                                if (null != momentDetailBean && null != momentDetailBean.getUser()) {
                                    //perform forwarding direct
                                    String re = String.format(getString(R.string.some_moment), momentDetailBean.getUser().getNickName());
                                    // The send dialog is given a one-item list holding only the
                                    // tapped conversation.
                                    List<BCConversation> dataList = new ArrayList<>();
                                    dataList.add(item);
                                    SendTargetDialog.createSendDialog(GroupListActivity.this.mContext, dataList, re,
                                            67,
                                            (dialog, isConfirm) -> sendMomentToConversations(dataList, dialog, isConfirm), true);
                                }
                            }
                        } else {
                            AppContext.getInstance().finishActivity(ChatActivity.class.getSimpleName());
                            msgIntent.setClass(mContext, ChatActivity.class);
                            msgIntent.putExtra("BCConversation", (Serializable) selectedList.get(position).getItem());
                            startActivityWithAnim(msgIntent);
                        }
                    }
                }
            }

            // When confirmed, sends one MOMENT_SHARED message per conversation, with the raw
            // moment JSON as its body and the current user as sender. It then leaves this screen.
            // When cancelled, it only closes the dialog.
            private void sendMomentToConversations(List<BCConversation> dataList, DialogInterface dialog, boolean isConfirm) {
                if (isConfirm) {
                    for (BCConversation item : dataList) {
                        MyMessage message = new MyMessage();
                        message.setOriginal(false);
                        message.setMessage(momentDetailJson);
                        message.setType(ChatType.MOMENT_SHARED.getValue());//设置类型为moment
                        message.setUser(UserSessionManager.getUserInfo());
                        message.setChannelId(item.getChannelId());
                        message.setCreatedAt(new Timestamp(System.currentTimeMillis()));
                        message.setTempKeyByNetTime();
                        ChatManger.getInstance().sendMessage(message);//发送moment信息
                    }
                    dialog.dismiss();
                    // When a target activity name was passed in, AppContext returns to it;
                    // otherwise only this screen is finished.
                    if (StringUtils.isNotBlank(activityName)) {
                        AppContext.getInstance().returnToActivity(activityName);
                    } else {
                        finish();
                    }

                } else {
                    // Declining leaves the user on this list, so another conversation can be
                    // picked.
                    dialog.dismiss();
                }
            }
        });
    }

    // 发送到会话
    public static void sendToConversation(BCConversation item, DialogInterface dialog, int which) {
        // The pending media is sent to this conversation's channel id, then the dialog is closed;
        // the button index is not used.
        SendingMediaManager.getInstance().sendToChannel(item.getChannelId());
        dialog.dismiss();
    }

    /**
     * Matches the dialog listener signature; the button index is ignored.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void initViews() {
        addSearchHeader();
        setupRecyclerView();
    }

    @Override
    public void loadData() {
        // The presenter is asked for the group list with an empty string argument; its result
        // arrives in showConversations.
        mPresenter.getGroupList("");
    }

    public void addSearchHeader() {
        // Inflated without a parent and added as the adapter's header before setupRecyclerView
        // attaches the adapter.
        headerLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_chat_list_head, null);
        adapter.addHeaderView(headerLayout);
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupListActivity.this.mContext, SearchGroupChatActivity.class);
                // The same mode extras go to the search screen so that a pick there behaves as it
                // would here; activity_name is added only when non-blank.
                intent.putExtra("BC_forward", bcForward);
                intent.putExtra("collection_select", collectionSelect);
                intent.putExtra("MomentDetailBean", momentDetailJson);
                if (StringUtils.isNotBlank(activityName)) {
                    intent.putExtra("activity_name", activityName);
                }
                // 同样支持Activity切换过度动画
                final Pair<View, String> blurView = Pair.create(v, "ll_Search");
                // Each Pair links a view in the header to a transition name used by the
                // shared-element animation.
                final View pic = v.findViewById(R.id.iv_search);
                final View text = v.findViewById(R.id.tv_search);
                final Pair<View, String> picView = Pair.create(pic, "iv_Search");
                final Pair<View, String> textView = Pair.create(text, "tv_Search");
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(GroupListActivity.this.mActivity, blurView, picView, textView);
                GroupListActivity.this.startActivity(intent, options.toBundle());
                // The slide animations are applied right after startActivity, since
                // overridePendingTransition affects the transition just started.
                GroupListActivity.this.overridePendingTransition(
                        com.valsalio.framework.R.anim.slide_in_right, com.valsalio.framework.R.anim.slide_out_left);
            }
        });
    }

    /**
     * Messages from the presenter are ignored on this screen.
     */
    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void showConversations(List<BCConversation> list) {
        // The list is cleared before refilling, so a null result leaves it empty; for example,
        // three conversations become three wrappers in the same order.
        selectedList.clear();
        if (null != list) {
            for (BCConversation bean : list) {
                selectedList.add(new SelectedWrapper<>(bean));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public GroupListPresenter createPresenter() {
        // The presenter gets this activity as its view, so its results come back through
        // showConversations.
        return new GroupListPresenter(this);
    }
}
