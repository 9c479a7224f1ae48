/*
 * Shows the user's contacts in a list with sticky section headers and a side index bar, then acts
 * on the tapped contact in one of two modes chosen by the IS_CREATE_PRIVATE_CHAT_KEY extra: it
 * asks ContactSelectPresenter to start a chat, or it returns the contact to the caller. The
 * presenter loads contacts on every resume and hands them back through showData. One contacts list
 * instance is shared by the decoration, the adapter and the index bar. readIntentExtras must
 * create that list before initViews passes it on, and initViews must create contactAdapter before
 * bindListeners uses it. A search row opens a search page whose result comes back through
 * onActivityResult and is handled by the same mode switch.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.view.IndexBar.suspension.SuspensionDecoration;
import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.presenter.ContactSelectPresenter;
import com.valsalio.global.ui.adapter.SelectContactAdapter;
import com.valsalio.global.utils.UserSessionManager;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

/**
 * 选择联系人页面，支持两种模式：
 * 1. 创建私聊模式 - 点击联系人创建私聊
 * 2. 选择联系人模式 - 选择联系人返回结果
 */
public class CreatePrivateChatActivity extends BaseMvpActivity<ContactSelectPresenter> implements MvpView<List<ContentBean>> {

    /**
     * Read in readIntentExtras, and also always sent as true to the search page this activity
     * opens.
     */
    public static final String IS_CREATE_PRIVATE_CHAT_KEY = "is_create_private_chat";
    /**
     * Key for the chosen ContentBean, both in the result this page returns and in the result it
     * reads back from the search page.
     */
    public static final String SELECTED_CONTACT_KEY = "selected_contact";
    /**
     * Request code for the search page; onActivityResult ignores results with any other code.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Defaults to false when the extra is absent, so a plain launch runs in select-contact mode.
     */
    public boolean createPrivateChat; // 是否为创建私聊模式
    /**
     * Must only be changed in place (clear/addAll), never reassigned, because the decoration and
     * adapter keep the instance they were given in initViews.
     */
    public List<ContentBean> contacts;

    public LinearLayoutManager layoutManager;
    public SuspensionDecoration suspensionDecoration;
    public SelectContactAdapter contactAdapter;
    public String keyword = "";

    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.rv_create_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.tv_cancels)
    TextView tvCancels;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_private;
    }

    @Override
    public void readIntentExtras() {
        // Created here rather than in initViews because initViews hands this exact instance to
        // SuspensionDecoration and SelectContactAdapter.
        contacts = new ArrayList<>();
        createPrivateChat = getIntent().getBooleanExtra(IS_CREATE_PRIVATE_CHAT_KEY, false);
    }

    @Override
    public void bindListeners() {
        tvCancels.setOnClickListener(this::onCancelClick);
        // contactAdapter is only assigned in initViews, so this needs initViews to have run first.
        contactAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    public ContactSelectPresenter createPresenter() {
        return new ContactSelectPresenter(this);
    }

    @Override
    public void initViews() {
        // 设置标题
        tvTitles.setText(getResources().getString(R.string.select_contacts));

        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setHasFixedSize(true);
        //新建并添加分组悬停装饰
        suspensionDecoration = new SuspensionDecoration(mContext, contacts, mIndexBar);
        suspensionDecoration.setHeaderViewCount(0);
        mRecyclerView.addItemDecoration(suspensionDecoration);

        //indexBar初始化
        mIndexBar.setHintView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setLayoutManager(layoutManager)
                .setIndexBarMargin(AppContext.dpToPx(8f));

        //设置数据源
        contactAdapter = new SelectContactAdapter(contacts);
        mRecyclerView.setAdapter(contactAdapter);
    }

    @Override
    public void onResumeData() {
        // Contacts reload on every resume, so returning from another page refreshes the list
        // through showData.
        presenter.loadContacts();
    }

    /**
     * 取消按钮点击
     */
    private void onCancelClick(View view) {
        closePage();
    }

    public void closePage() {
        finishActivityWithAnim();
    }

    public void startPrivateChat(ChannelBean channelBean, ContentBean contentBean) {
        // Mutates the passed channel so the conversation built below takes its title and image
        // from the contact rather than from the channel.
        channelBean.setName(contentBean.getTargetUserName());
        channelBean.setThumbnailId(contentBean.getTargetUser().getPhotoFileId());
        BCConversation conversation = new BCConversation();
        conversation.setTitle(channelBean.getName());
        conversation.setImageId(channelBean.getThumbnailId());
        conversation.setChannelId(channelBean.getId());
        conversation.setChannel(channelBean);
        conversation.setPublicUser(contentBean.getTargetUser());
        conversation.setType(channelBean.getType());
        conversation.setStatus(10);
        conversation.setUserId(UserSessionManager.getCurrentUserId());

        Intent intent = new Intent();
        intent.setClass(mContext, ChatActivity.class);
        intent.putExtra("BCConversation", conversation);
        // The chat opens first and this page then finishes, so backing out of the chat does not
        // return to the picker.
        startActivityWithAnim(intent);
        closePage();
    }

    /**
     * Item子控件点击事件处理
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.ll_item) {
            // Uses the adapter position directly as an index into contacts, which relies on the
            // adapter rows matching the list one to one.
            ContentBean contentBean = contacts.get(position);

            // 根据模式处理选择结果
            if (createPrivateChat) {
                // 创建私聊模式：创建私聊并跳转到聊天页面
                presenter.startChat(contentBean);
            } else {
                // 选择联系人模式：返回选中的联系人
                Intent resultIntent = new Intent();
                resultIntent.putExtra(SELECTED_CONTACT_KEY, contentBean);
                setResult(RESULT_OK, resultIntent);
                closePage();
            }
        } else if (viewId == R.id.ll_search) {
            //搜索关键字页面
            Intent intentSearch = new Intent();
            intentSearch.setClass(mContext, ComprehensiveSearchSubdivideActivity.class);
            intentSearch.putExtra("ComprehensiveSearchType", 1);
            intentSearch.putExtra("KeyWord", "");
            intentSearch.putExtra("OPEN_KEY_BOARD", true);
            intentSearch.putExtra("OPEN_TYPE_SEARCH", false);
            intentSearch.putExtra(IS_CREATE_PRIVATE_CHAT_KEY, true);

            // The row, its icon and its text are paired with transition names so the search page
            // can animate matching shared elements.
            Pair pair = Pair.create(view, "ll_Search");
            View viewById = view.findViewById(R.id.iv_search);
            View viewByIds = view.findViewById(R.id.tv_search);
            Pair pairs = Pair.create(viewById, "iv_Search");
            Pair pairss = Pair.create(viewByIds, "tv_Search");
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, pair, pairs, pairss);
            startActivityForResult(intentSearch, REQUEST_CODE, options.toBundle());
        }
    }

    /** The presenter hands the loaded contacts over through showData (ContactSelectPresenter.showContacts). */
    @Override
    public void showData(List<ContentBean> data) {
        // Refills the shared list in place so the adapter, decoration and index bar all see the
        // new contacts.
        contacts.clear();
        contacts.addAll(data);
        mIndexBar.setData(contacts);
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            ContentBean contentBean = (ContentBean) data.getSerializableExtra(SELECTED_CONTACT_KEY);

            // 根据模式处理选择结果
            if (createPrivateChat && contentBean != null) {
                // 创建私聊模式：创建私聊并跳转到聊天页面
                presenter.startChat(contentBean);
            } else {
                // 选择联系人模式：返回选中的联系人
                setResult(RESULT_OK, data);
                closePage();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Routes back through closePage, so back and cancel use the same exit animation.
        closePage();
    }
}
