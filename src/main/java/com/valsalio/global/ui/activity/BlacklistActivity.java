/*
 * Shows the user's blacklist, sorted by compareByBlockTime, and lets the user open a chat with a
 * blocked user or remove them from the list. loadBlacklist on the presenter delivers entries to
 * onDataLoaded, which copies them into blackList, the list the adapter was built on, sorts it and
 * shows the tip text only when entries exist. removeFromBlackList applies one removal locally,
 * deletes the stored entity and posts REMOVE_SOME_BLACK_LIST. Three event-bus subscriptions reload
 * the list: on that string, on the black-list change string and on any UserInfoHolder event.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.BlackListUserBean;
import com.valsalio.global.model.bean.BlackUserBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.BlacklistPresenter;
import com.valsalio.global.ui.adapter.BlackListAdapter;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UrlUtils;

import app.event.UserInfoHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.contract.MvpView;

public class BlacklistActivity extends BaseMvpActivity<BlacklistPresenter> implements MvpView<List<BlackListUserBean>> {

    /**
     * Posted by removeFromBlackList; onRemoveSomeBlackList matches this exact string and asks the
     * presenter for the list again.
     */
    public final static String REMOVE_SOME_BLACK_LIST = "remove_some_black_list";
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_bl_tips)
    TextView tvBlTips;

    public LinearLayoutManager layoutManager;
    public BlackListAdapter adapter;
    /**
     * Never reassigned; cleared and refilled in place because the adapter was built on it.
     */
    public List<BlackListUserBean> blackList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        // adapter is created in initViews, so that must already have run.
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        // Both String subscriptions check the value themselves: this one acts only on
        // "black_list_change_event", the next only on REMOVE_SOME_BLACK_LIST.
        addDisposable(EventBus.getDefault().toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBlackListChanged));

        addDisposable(EventBus.getDefault().toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRemoveSomeBlackList));

        // Any UserInfoHolder event reloads the list, whatever it carries.
        addDisposable(EventBus.getDefault().toObservable(UserInfoHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshEvent));
    }

    @Override
    public void initViews() {
        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new BlackListAdapter(blackList);

        View emptyView = getLayoutInflater().inflate(R.layout.item_text, null);
        TextView emptyTextView = emptyView.findViewById(R.id.tips_text);
        emptyTextView.setText(R.string.no_time);
        // The no_time tip becomes the adapter's empty view.
        adapter.setEmptyView(emptyView);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();

        // An existing local conversation for the user's chat channel id is used first; with no id
        // or no stored conversation, fillConversation either fills bcc or opens the profile
        // screen.
        if (id == R.id.ll_add_friend) {
            BCConversation bcc = new BCConversation();
            if (blackList.get(position).getUser().getChatChannelDto() != null && StringUtils.isNotEmpty(blackList.get(position).getUser().getChatChannelDto().getId())) {
                String channelId = blackList.get(position).getUser().getChatChannelDto().getId();
                BCConversationDB conversationFromDb = LocalRepository.getInstance().getConversationDb(channelId);
                if (conversationFromDb != null) {
                    bcc = ModelConverter.toBCConversationFromDB(conversationFromDb);
                } else {
                    fillConversation(blackList.get(position), bcc);
                }
            } else {
                fillConversation(blackList.get(position), bcc);
            }

            //跳到对应会话界面
            if (bcc != null && bcc.getChannel() != null) {
                Intent intent = new Intent();
                intent.setClass(mContext, ChatActivity.class);
                intent.putExtra("START_WAY", true);
                intent.putExtra("BCConversation", bcc);
                startActivityWithAnim(intent);
            }
        } else if (id == R.id.tv_remove_black_list) {
            // The local list is not touched here; removal is left to the presenter.
            presenter.removeFromBlacklist(blackList.get(position));
        }
    }

    @Override
    public void loadData() {
        presenter.loadBlacklist();
    }

    /**
     * Removes ub by equals, re-sorts, deletes the matching stored entity and posts
     * REMOVE_SOME_BLACK_LIST, a string this activity's own onRemoveSomeBlackList also matches,
     * which leads to a reload from the presenter.
     */
    public void removeFromBlackList(BlackListUserBean ub) {
        blackList.remove(ub);

        sortByBlockTime(blackList);

        BlackListEntityDB blackListUserDB = ModelConverter.toBlackListEntityDB(ub);
        LocalRepository.getInstance().deleteBlackListEntity(blackListUserDB);

        EventBus.getDefault().post(REMOVE_SOME_BLACK_LIST);

        // The tip text is shown only while at least one entry remains.
        if (blackList.isEmpty()) {
            tvBlTips.setVisibility(View.GONE);
        } else {
            tvBlTips.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
    }

    public void onRefreshEmpty() {
    }

    public final void fillConversation(BlackListUserBean blackListUserBean, BCConversation bcc) {
        // The contact is looked up by the blocked user's id; with no stored contact, or one
        // without a private channel, NewFriendInfoActivity opens with an MUserInfo copied field by
        // field and bcc is left unfilled.
        ContactDBBean db = LocalRepository.getInstance().getContact(blackListUserBean.getUser().getId());
        ContentBean contactBean = null;
        if (db != null) {
            contactBean = ModelConverter.toContentBeanFromDB(db);
        }
        if (contactBean == null || contactBean.getPrivateChannel() == null) {
            // 不是联系人或没有私聊频道时，打开用户资料页
            Intent intent = new Intent();
            intent.setClass(mContext, NewFriendInfoActivity.class);
            intent.putExtra("intentFrom", "ChatActivity");
            MUserInfo muser = new MUserInfo();
            BlackUserBean blackUserBean = blackListUserBean.getUser();
            muser.setLastName(blackUserBean.getLastName());
            muser.setFirstName(blackUserBean.getFirstName());
            muser.setGender(blackUserBean.getGender());
            muser.setShowPhone(blackUserBean.isShowPhone());
            muser.setPhone(blackUserBean.getPhone());
            muser.setId(blackUserBean.getId());
            muser.setPhoneCode(blackUserBean.getPhoneCode());
            muser.setPhotoFileId(blackUserBean.getPhotoFileId());
            intent.putExtra("UserInfo", muser);
            startActivityWithAnim(intent);
        } else {
            // Title and image url come from the stored contact, the image id from the blacklist
            // entry's photo, both passed through UrlUtils.toFullUrl; setting the channel is what
            // lets onItemChildClick open the chat.
            bcc.setTitle(contactBean.getTargetUserName());
            bcc.setImageUrl(UrlUtils.toFullUrl(contactBean.getTargetUser().getPhotoFileId()));
            bcc.setImageId(UrlUtils.toFullUrl(blackListUserBean.getUser().getPhotoFileId()));
            ChannelBean channel = contactBean.getPrivateChannel();
            bcc.setChannelId(channel.getId());
            bcc.setChannel(channel);
            bcc.setPublicUser(contactBean.getTargetUser());
        }
    }

    public final void onBlackListChanged(String eventType) throws Exception {
        // With the constant on the left, a null event falls through without throwing.
        if ("black_list_change_event".equals(eventType)) {
            presenter.loadBlacklist();
        }
    }

    public final void onRemoveSomeBlackList(String event) throws Exception {
        if (event.equals(REMOVE_SOME_BLACK_LIST)) {
            presenter.loadBlacklist();
        }
    }

    public final void onRefreshEvent(UserInfoHolder eventType) throws Exception {
        loadData();
    }

    @Override
    public void onChatTagChanged(String channelId) {
    }

    @Override
    public void onDataLoaded(List<BlackListUserBean> result) {
        // A null result keeps the current list and view as they are.
        if (result != null) {
            blackList.clear();
            blackList.addAll(result);

            sortByBlockTime(blackList);

            if (blackList.isEmpty()) {
                tvBlTips.setVisibility(View.GONE);
            } else {
                tvBlTips.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public BlacklistPresenter createPresenter() {
        return new BlacklistPresenter(this);
    }

    public static int compareByBlockTime(BlackListUserBean black1, BlackListUserBean black2) {
        // Compares the String.valueOf text of each getBlockTimeLong value, second against first,
        // so the order is reversed string order: e.g. "1700" sorts before "1600".
        return String.valueOf(black2.getBlockTimeLong()).compareTo(String.valueOf(black1.getBlockTimeLong()));
    }

    private void sortByBlockTime(List<BlackListUserBean> list) {
        // Collections.sort is stable, so entries with equal block-time text keep the order they
        // had before the sort.
        Collections.sort(list, (black1, black2) -> compareByBlockTime(black1, black2));
    }
}
