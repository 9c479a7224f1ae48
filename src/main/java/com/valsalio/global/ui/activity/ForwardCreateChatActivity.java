/*
 * Shows the user's contacts as a list with an index bar and sticky section headers, and lets them
 * pick one as the target for what the launching screen passed in. That can be pending media,
 * forwarded text, a collection item or a shared moment; the group row instead hands everything on
 * to GroupListActivity. initIntentData stores the extras and creates the contacts list. initView
 * gives that same list to the decoration and the adapter, and initListener then needs the adapter
 * to exist. The presenter answers searchContacts through showData or updateFilteredList, which
 * refill the shared list in place and refresh the adapter.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.IndexBar.suspension.SuspensionDecoration;
import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.SendingMediaManager;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.SendingMediaInfo;
import com.valsalio.global.model.bean.moment.MomentDetailBean;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.ForwardCreateChatPresenter;
import com.valsalio.global.ui.adapter.ForwardCreateChatAdapter;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.SendTargetDialog;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.utils.UserSessionManager;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

/**
 * Implementing MvpView lets the presenter deliver a List of ContentBean through showData and
 * report failures through showError.
 */
public class ForwardCreateChatActivity extends BaseMvpActivity<ForwardCreateChatPresenter> implements MvpView<List<ContentBean>> {

    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.rv_create_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.add_number)
    TextView mAddNumber;
    @BindView(R.id.divider)
    View mDivider;

    /**
     * In this class the list is created once and afterwards only cleared and refilled. The
     * adapter, decoration and index bar hold this same object, so an adapter position is also an
     * index here.
     */
    public List<ContentBean> contacts;
    public SuspensionDecoration suspensionDecoration;
    public ForwardCreateChatAdapter adapter;
    /**
     * Together these extras decide which branch a contact click takes. Each one can be null when
     * the launcher did not supply it.
     */
    public String collectionSelect;
    public String forwardText;
    public List<String> forwardList;
    public String momentDetail;
    public String activityName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forward_create_chat;
    }

    /**
     * 创建Presenter
     */
    @Override
    public ForwardCreateChatPresenter createPresenter() {
        return new ForwardCreateChatPresenter(this);
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                switch (view.getId()) {
                    // The group row passes every extra on unchanged, so the same forwarding mode
                    // continues in the group list. activity_name is added only when it is
                    // non-empty.
                    case R.id.ll_choose_group:
                        intent.setClass(mContext, GroupListActivity.class);
                        intent.putExtra("collection_select", collectionSelect);
                        intent.putExtra("BC_forward", forwardText);
                        intent.putExtra("BC_FORWARD_LIST", (Serializable) forwardList);
                        intent.putExtra("MomentDetailBean", momentDetail);
                        if (StringUtils.isNotEmpty(activityName)){
                            intent.putExtra("activity_name", activityName);
                        }
                        startActivityWithAnim(intent);
                        break;
                    case R.id.sml_item:
                        ContentBean contentBean = contacts.get(position);

                        // Pending media take priority over every other mode: while any are queued,
                        // the text, collection and moment extras are ignored. A contact without a
                        // private channel does nothing.
                        List<SendingMediaInfo> sendingMedias = SendingMediaManager.getInstance().getSendingMediaList();
                        if (sendingMedias != null && sendingMedias.size() > 0) {
                            String targetUserName = contentBean.getTargetUser().getDisplayName("");
                            final ChannelBean bean = contentBean.getPrivateChannel();
                            if (bean != null) {
                                String send_to2 = AppContext.getInstance().getResources().getString(com.valsalio.framework.R.string.send_to2);
                                String cancel = AppContext.getInstance().getResources().getString(R.string.cancel);
                                String ok = AppContext.getInstance().getResources().getString(R.string.ok);
                                DialogUtils.showConfirmDialog(ForwardCreateChatActivity.this.mActivity, send_to2, targetUserName, cancel, (dialog, which) -> dialog.dismiss(),
                                        ok, (dialog, which ) -> {
                                    // The media are sent only after the user confirms; cancelling
                                    // just closes the dialog.
                                    SendingMediaManager.getInstance().sendToChannel(bean.getId());
                                    dialog.dismiss();
                                }, false);

                            }

                        } else if (StringUtils.isEmpty(collectionSelect) && StringUtils.isNotEmpty(forwardText)) {
                            // 删除旧的聊天界面
                            AppContext.getInstance().finishActivity(ChatActivity.class.getSimpleName());
                            // Text is forwarded only when no collection item is selected. Any
                            // existing ChatActivity has already been closed above, so the private
                            // chat opens fresh with these extras.
                            intent.putExtra("BC_forward", forwardText);
                            intent.putExtra("BC_FORWARD_LIST", (Serializable) forwardList);
                            IntentLauncher.startPrivateChat(mActivity, intent, contentBean);
                        } else if (StringUtils.isNotEmpty(collectionSelect)) {
                            // buildConversation reads the channel id without a null check, so this
                            // guard keeps a contact without a private channel from reaching it.
                            if (contentBean.getPrivateChannel() != null) {
                                IntentLauncher.showCollectionDialog(ForwardCreateChatActivity.this, ForwardCreateChatActivity.this.buildConversation(contentBean), collectionSelect, "");
                            }
                        } else if (StringUtils.isNotEmpty(momentDetail)) {
                            // The moment arrives as JSON. If parsing yields null, or the author or
                            // the contact's channel is missing, the click is silently ignored.
                            MomentDetailBean momentDetailBean = JSONUtil.fromJson(momentDetail, MomentDetailBean.class);
                            if (null != momentDetailBean && null != momentDetailBean.getUser() && null != contentBean.getPrivateChannel()) {
                                // The moment author's nickname fills the format slot of the
                                // some_moment string, and the result becomes the dialog title.
                                String title = String.format(getString(R.string.some_moment), momentDetailBean.getUser().getNickName());
                                List<BCConversation> targetList = new ArrayList<>(); // 目标列表
                                targetList.add(buildConversation(contentBean));
                                // The dialog's callback calls sendMomentToChats with this
                                // single-entry target list.
                                SendTargetDialog.show(mContext, targetList, title, 67,
                                        (dialog, isSend) -> sendMomentToChats(targetList, dialog, isSend), true);
                            }
                        }
                        break;
                }
            }

            // When isSend is true, each target gets one MOMENT_SHARED message. Its body is the raw
            // moment JSON, and it carries the current user, the conversation's channel id and the
            // device-clock time. After sending, the screen returns to the activity named by
            // activityName if one was given, otherwise it finishes itself. When isSend is false,
            // the dialog is only dismissed.
            public final void sendMomentToChats(List<BCConversation> targetList, DialogInterface dialog, boolean isSend) {
                if (isSend) {
                    for (BCConversation conversation : targetList) {
                        // 发送动态分享消息
                        MyMessage message = new MyMessage();
                        message.setOriginal(false);
                        message.setMessage(momentDetail);
                        message.setType(ChatType.MOMENT_SHARED.getValue());
                        message.setUser(UserSessionManager.getUserInfo());
                        message.setChannelId(conversation.getChannelId());
                        message.setCreatedAt(new Timestamp(System.currentTimeMillis()));
                        message.setTempKeyByNetTime();
                        ChatManger.getInstance().sendMessage(message);
                    }

                    dialog.dismiss();
                    if (StringUtils.isNotEmpty(activityName)){
                        AppContext.getInstance().backToActivity(activityName);
                    } else {
                        finish(); // 结束当前界面
                    }
                } else {
                    dialog.dismiss();
                }
            }


        });

        // The divider shows only for a downward scroll (dy > 0). An upward scroll, or a callback
        // with dy == 0 such as a layout pass, hides it.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    mDivider.setVisibility(View.VISIBLE);
                }else {
                    mDivider.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initView() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The whole softInputMode value, including any state bits, is compared with the combined
        // adjust flags. setAttributes runs only when the value differs.
        if (params.softInputMode != (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)) {
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
            getWindow().setAttributes(params);
        }


        // The index bar receives this same layout manager below, which it needs in order to move
        // the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        //  创建悬停
        suspensionDecoration = new SuspensionDecoration(mContext, contacts, mIndexBar);
        //如果add两个，那么按照先后顺序，依次渲染。
        mRecyclerView.addItemDecoration(suspensionDecoration);
        //使用indexBar
        mIndexBar.setHintTextView(mTvSideBarHint)
                .setNeedRealIndex(true)//是否使用实体类方式
                .setLayoutManager(layoutManager)
                .setIndexPadding(AppContext.dp2px(8.0F));

        // The adapter wraps the same contacts list, so it starts empty until showData fills it.
        adapter = new ForwardCreateChatAdapter(contacts);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        contacts = new ArrayList<>();
        Intent intent = getIntent();
        collectionSelect = intent.getStringExtra("collection_select");
        forwardText = intent.getStringExtra("BC_forward");
        // This is an unchecked cast of whatever Serializable was passed; it is null when the extra
        // is absent.
        forwardList = (List<String>) intent.getSerializableExtra("BC_FORWARD_LIST");
        momentDetail = intent.getStringExtra("MomentDetailBean");
        activityName = intent.getStringExtra("activity_name");
    }

    @Override
    public void loadData() {
        // 查询好友列表
        mPresenter.searchContacts("");
    }


    /**
     * Reuses the stored conversation for the contact's private channel id if one exists; otherwise
     * it builds a new one from the contact. In both cases it then applies the contact's name and
     * target user id. The caller must ensure getPrivateChannel is non-null, and both callers check
     * this first.
     */
    public final BCConversation buildConversation(ContentBean contentBean) {
        BCConversation conversation;
        final ChannelBean bean = contentBean.getPrivateChannel();
        BCConversationDB conversationDB = LocalRepository.getInstance().getConversationDb(bean.getId()); // 打开本地数据库查询对象
        if (conversationDB == null) {
            // 创建新会话
            conversation = new BCConversation();
            conversation.setTitle(contentBean.getTargetUserName());
            // The image id and the image URL both receive the full URL built from the contact's
            // photo file id.
            conversation.setImageId(UrlUtils.toFullUrl(contentBean.getTargetUser().getPhotoFileId()));
            conversation.setImageUrl(UrlUtils.toFullUrl(contentBean.getTargetUser().getPhotoFileId()));
            conversation.setChannelId(bean.getId()); // 会话id为聊天频道id
            conversation.setChannel(bean);
            conversation.setPublicUser(contentBean.getTargetUser());
        } else {
            // 数据库读取数据
            conversation = ModelConverter.toBCConversationFromDB(conversationDB);
            // A stored conversation with no channel gets the contact's channel, so later sends
            // still have one to use.
            if (conversation.getChannel() == null) {
                conversation.setChannel(bean);
            }
        }

        // 设置用户名
        if (StringUtils.isNotEmpty(contentBean.getTargetUserName())) {
            conversation.setTitle(contentBean.getTargetUserName());
        }
        conversation.setTargetUserId(contentBean.getTargetUserId());
        return conversation;
    }

    @OnClick({R.id.tv_cancels})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancels: // 取消
                finishActivityWithAnim();
                break;
        }
    }

    /**
     * Replaces the whole list with the presenter's result. It then refreshes the adapter and hands
     * the list to both the index bar and the decoration, so the letters and headers match the
     * rows.
     */
    @Override
    public void showData(List<ContentBean> contentBeans) {
        contacts.clear();
        contacts.addAll(contentBeans);
        adapter.notifyDataSetChanged();
        mIndexBar.setSourceData(contacts);
        //重新赋值后需要调用setDatas()方法,才能更新数据
        suspensionDecoration.setDatas(contacts);
    }

    /**
     * Errors are ignored and the list keeps its last contents.
     */
    @Override
    public void showError(String sender) {
        // 不需要处理
    }

    // 重置过滤条件
    public void resetFilter(String filterWord, String filterWord1) {
        adapter.setKeyword("");
        adapter.notifyDataSetChanged();
    }

    /**
     * Refills contacts in place with the filtered result and highlights filterWord in the rows.
     * Unlike showData, it makes no setSourceData or setDatas call.
     */
    public void updateFilteredList(String filterWord, List<ContentBean> result) {
        contacts.clear();
        contacts.addAll(result);
        adapter.setKeyword(filterWord);
        adapter.notifyDataSetChanged();
    }
}
