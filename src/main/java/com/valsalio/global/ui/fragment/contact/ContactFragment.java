/*
 * Shows the contact list as alphabetical sections with a fixed search/invite/group header and a
 * footer that shows either a contact count or an empty-state prompt to sync contacts. The
 * presenter loads contacts and passes them to showContacts, which builds the section rows from the
 * IndexBar's index letters and hands them to the adapter. Event bus subscriptions and a socket
 * message listener set up in initData ask the presenter to load or refresh again. The IndexBar and
 * the list stay in step both ways: pressing a letter scrolls to its header, and scrolling updates
 * the highlighted letter. Comparators for sorting by last chat time or by pinyin are static
 * helpers here.
 */
package com.valsalio.global.ui.fragment.contact;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.base.adpter.sticky.StickyItemDecoration;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.SpUtils;
import com.valsalio.framework.utils.StatusBarUtils;
import com.valsalio.framework.view.IndexBar.bean.BaseIndexPinyinBean;
import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.databinding.RecyclerContactFooterBinding;
import com.valsalio.global.databinding.RecyclerContactHeaderBinding;
import com.valsalio.global.manager.StompWebSocketManger;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.module.TipsDialog;
import com.valsalio.global.module.contact.activity.SyncContactsActivity;
import com.valsalio.global.module.contact.adapter.ContactAdapter;
import com.valsalio.global.presenter.ContactPresenter2;
import com.valsalio.global.ui.activity.AddBuddyActivity;
import com.valsalio.global.ui.activity.ComprehensiveSearchActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.NewFriendInfoActivity;
import com.valsalio.global.ui.activity.SavedGroupListActivity;

import app.event.DraftState;
import app.event.FriendAddedEvent;
import app.event.UserInfoHolder;
import app.event.UserInfoState;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import contact.ContactItem;

import schedulers.RxSchedulers;

import app.ui.contract.MvpView;

public class ContactFragment extends BaseMvpFragment<ContactPresenter2> implements MvpView<List<ContentBean>>, OnItemClickListener, IndexBar.OnIndexPressedListener {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void showContacts(List<ContentBean> contentBeans) {

        if (contentBeans.isEmpty()) {
            footerBinding.ivDefaultImage.setVisibility(View.VISIBLE);
            footerBinding.tvDefaultText.setVisibility(View.VISIBLE);
            footerBinding.btnDefaultButton.setVisibility(View.VISIBLE);
            footerBinding.tvContactCount.setVisibility(View.GONE);
            footerBinding.tvContactCount.setText("");
        } else {
            footerBinding.ivDefaultImage.setVisibility(View.GONE);
            footerBinding.tvDefaultText.setVisibility(View.GONE);
            footerBinding.btnDefaultButton.setVisibility(View.GONE);
            String count = getString(R.string.footer_contact, String.valueOf(contentBeans.size()));
            footerBinding.tvContactCount.setText(count);
            footerBinding.tvContactCount.setVisibility(View.VISIBLE);
        }

        // 更新索引
        mIndexBar.setData(contentBeans);

        // 构建带 header 的列表
        List<ContactItem> dataList = new ArrayList<>();
        List<String> indexList = mIndexBar.getIndexData();

        // Example: indexes [A, B] with contacts Ann(A), Bob(B), Amy(A) give rows [header A, Ann,
        // Amy, header B, Bob]; contacts keep input order within a section, and a contact whose tag
        // matches no index gets no row.
        for (String index : indexList) {
            // 添加 header
            dataList.add(new ContactItem(null, index, true));

            // 添加该分类下的联系人
            for (ContentBean contact : contentBeans) {
                if (TextUtils.equals(index, contact.getBaseIndexTag())) {
                    dataList.add(new ContactItem(contact, index, false));
                }
            }
        }

        adapter.setNewInstance(dataList);
    }


    /**
     * Runs when the sync tip dialog is confirmed; clearing the flag means later taps on the sync
     * button skip the tip.
     */
    public final void onSyncTipConfirmed(DialogInterface dialog, int which) {
        SpUtils.put(context, "CONTACT_SYNC_TIP", false);
        SyncContactsActivity.Companion.start(activity);
    }

    /**
     * Mirrors the fragment's hidden state from onHiddenChanged so the socket listener can ignore
     * messages while the fragment is hidden.
     */
    public boolean hidden;
    /**
     * Holds only the latest channel-type check, so a new message can cancel a check still pending
     * from an earlier one.
     */
    public Disposable messageDisposable = null;

    public RecyclerContactHeaderBinding headerBinding;
    public RecyclerContactFooterBinding footerBinding;
    public ContactAdapter adapter;

    @Override
    public void initData() {
        // headerBinding and footerBinding are inflated in createContentViewBefore, so that must
        // already have run or these calls fail on null.
        headerBinding.searchLayout.setOnClickListener(this::onSearchClick);
        headerBinding.inviteButton.setOnClickListener(this::onAddBuddyClick);
        headerBinding.groupButton.setOnClickListener(this::onSavedGroupClick);
        footerBinding.btnDefaultButton.setOnClickListener(this::onSyncClick);

        StompWebSocketManger.getInstance().setMessageListener(new StompWebSocketManger.MessageListener() {
            @Override
            public void onMessageReceived(MyMessage message) {
                if (hidden) {
                    // 如果隐藏了, 则直接返回
                    return;
                }

                // Disposing the earlier subscription means only the newest message's lookup
                // reaches onChannelTypeChecked.
                if (messageDisposable != null) {
                    messageDisposable.dispose();
                }

                // The channel lookup runs inside Single.create, so it executes wherever the
                // RxSchedulers.singleIoToMain transformer subscribes it.
                messageDisposable = Single.create(emitter -> checkChannelType(message, emitter))
                        .compose(RxSchedulers::singleIoToMain).subscribe(b -> {
                    onChannelTypeChecked((Boolean) b);
                }, Throwable::printStackTrace);
            }

            private static void checkChannelType(MyMessage message, SingleEmitter emitter) throws Exception {
                ChannelBeanDB channelBeanDb = LocalRepository.getInstance().getChannel(message.getChannelId());
                // A channel that is missing from local storage counts as not a group, as does any
                // type other than 1.
                boolean isGroup = channelBeanDb != null && channelBeanDb.getType() == 1;
                if (isGroup) {
                    emitter.onSuccess(true);
                } else {
                    emitter.onSuccess(false);
                }
            }

            public final void onChannelTypeChecked(Boolean b) throws Exception {
                boolean isGroup = b;
                if (isGroup) {
                    ContactFragment.this.refreshData();
                }
            }
        }, activity);


        // Each subscription goes through addDisposable, and each handler below asks the presenter
        // to load or refresh contacts.
        addDisposable(EventBus.getDefault().observe(DraftState.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onLoginEvent));

        addDisposable(EventBus.getDefault().observe(UserInfoState.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onContactChangedEvent));

        addDisposable(EventBus.getDefault().observe(String.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onStringEvent));

        addDisposable(EventBus.getDefault().observe(UserInfoHolder.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onFriendEvent));

        addDisposable(EventBus.getDefault().observe(FriendAddedEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onGroupEvent));
    }

    public final void onLoginEvent(DraftState it) throws Exception {
        // visibleDraft chooses a refresh through the presenter over loading only the local
        // contacts.
        if (it.visibleDraft) {
            presenter.refreshContacts();
        } else {
            presenter.loadLocalContacts();
        }

        if (it.edited) {
            // Walks every tracked activity; each MainActivity that is not showing page 1 gets the
            // contact unread mark.
            for (int i = 0; i < AppContext.getInstance().activities.size(); i++) {
                Activity activity = AppContext.getInstance().activities.get(i);
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    if (mainActivity.getCurrentPage() != 1) {
                        mainActivity.setContactUnread(true);
                    }
                }
            }
        }
    }

    public final void onContactChangedEvent(UserInfoState it) throws Exception {
        presenter.refreshContacts();
    }

    @Override
    public void initViews() {

    }

    public final void onStringEvent(String it) {
        presenter.loadContacts();
    }

    @Override
    public void initObservers() {
    }

    public final void onFriendEvent(UserInfoHolder it) throws Exception {
        presenter.refreshContacts();
    }

    @Override
    public void loadData() {
        presenter.loadContacts();
    }

    public final void onGroupEvent(FriendAddedEvent it) throws Exception {
        presenter.refreshContacts();
    }


    public final void refreshData() {
    }

    @Override
    public ContactPresenter2 createPresenter() {
        return new ContactPresenter2(this);
    }

    @Override
    public void createContentViewBefore() {
        // Runs before the content views are used: it inflates the header and footer bindings and
        // wires the adapter, which initData and showContacts depend on.
        StatusBarUtils.setPadding(context, rootView);

        // The RecyclerView's parent is passed only to supply layout parameters; attachToParent is
        // false because the adapter attaches these roots as header and footer.
        headerBinding = RecyclerContactHeaderBinding.inflate(getLayoutInflater(), (ViewGroup) mRecyclerView.getParent(), false);
        footerBinding = RecyclerContactFooterBinding.inflate(getLayoutInflater(), (ViewGroup) mRecyclerView.getParent(), false);

        adapter = new ContactAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setHeaderView(headerBinding.getRoot());
        adapter.setFooterView(footerBinding.getRoot());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(scrollListener);

        // 适配悬停索引
        mRecyclerView.addItemDecoration(new StickyItemDecoration.Builder(-99)
                .build());
        //设置adapter
        mRecyclerView.setAdapter(adapter);
        //初始化IndexBar
        mIndexBar.setTextSize(AppContext.dpToPx(8.0F))
                .setOnIndexPressedListener(this);
    }

    /**
     * Keeps the IndexBar's highlighted letter in step with the topmost visible row while the list
     * scrolls.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            List<ContactItem> data = adapter.getData();
            // findFirstVisibleItemPosition returns a negative value when nothing is visible, and a
            // position past the data (such as the footer) has no contact row, so both cases return
            // without updating the bar.
            if (data.isEmpty() || firstVisibleItem > data.size() - 1 || firstVisibleItem < 0) {
                return;
            }
            mIndexBar.setCurrentTag(data.get(firstVisibleItem).getIndex());
        }
    };
    /**
     * Sets each contact's last-chat time from the cached message of its private channel, then
     * sorts with compareByLastChat; contacts with no private channel or no cached message keep
     * their current value.
     */
    public void sortByLastChat(List<ContentBean> list) {
        for (ContentBean contentBean : list) {
            ChannelBean channelBean = contentBean.getPrivateChannel();
            if (channelBean != null) {
                MyMessageDB messageDB = ChatManger.getInstance().getCachedMessage(channelBean.getId());
                if (messageDB != null) {
                    contentBean.setLastChatAtLong(messageDB.getCreatedAt());
                }
            }
        }

        Collections.sort(list, (a, b) -> compareByLastChat(a, b));
    }

    public void sortByPinyin(List<ContentBean> list) {
        Collections.sort(list, (a, b) -> compareByPinyin(a, b));
    }

    @Override
    public void onQueryChanged(String text) {}

    @Override
    public void scrollToSection(int sectionIndex, String text) {
        // The adapter looks up the position of the header row for the pressed letter.
        int headerPosition = adapter.findHeaderPosition(text);

        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (mLayoutManager != null) {
            // An offset of 0 puts that header row at the top of the list.
            mLayoutManager.scrollToPositionWithOffset(headerPosition, 0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The position comes from the adapter that raised the click, and header rows open nothing.
        ContactItem item = this.adapter.getItem(position);
        if (item.isHeader()) {
            return;
        }
        Intent intent = new Intent(context, NewFriendInfoActivity.class);
        intent.putExtra("intentFrom", "ChatActivity");
        intent.putExtra("UserInfo", item.getContact().getTargetUser());
        startActivitySafely(intent);
    }

    public final void onSearchClick(View view) {
        Intent intent = new Intent(context, ComprehensiveSearchActivity.class);
        intent.putExtra("OPEN_TYPE_SEARCH",true);
        // Each pair links a header view to a transition name, so the three views take part in the
        // scene transition to the search screen.
        Pair p1 = Pair.create(headerBinding.searchLayout,"ll_Search");
        Pair p2= Pair.create(headerBinding.searchIcon,"iv_Search");
        Pair p3 = Pair.create(headerBinding.searchText,"tv_Search");
        ActivityOptionsCompat options=ActivityOptionsCompat.makeSceneTransitionAnimation(activity,p1,p2,p3);
        startActivity(intent, options.toBundle());
    }

    public final void onAddBuddyClick(View view) {
        Intent intent = new Intent(context, AddBuddyActivity.class);
        startActivitySafely(intent);
    }

    public final void onSavedGroupClick(View view) {
        Intent intent = new Intent(context, SavedGroupListActivity.class);
        startActivitySafely(intent);
    }

    public final void onSyncClick(View view) {
        // The flag defaults to true, so the first tap shows the tip dialog, and the sync screen
        // opens only after it is confirmed; once onSyncTipConfirmed stores false, taps open the
        // sync screen directly.
        boolean syncTip = SpUtils.get(context, "CONTACT_SYNC_TIP", true);
        if (syncTip) {
            TipsDialog.INSTANCE.showBottomTips(context,
                    getString(R.string.tips),
                    getString(R.string.contact_sync_tip),
                    this::onSyncTipConfirmed);
        } else {
            SyncContactsActivity.Companion.start(activity);
        }

    }

    /**
     * Items of type 1 always sort ahead: a type-1 item returns -1 when it is a, and 1 when only b
     * is type 1.
     */
    public static int compareByLastChat(ContentBean a, ContentBean b) {
        if (a.getItemType() == 1) {
            return -1;
        }
        if (b.getItemType() == 1) {
            return 1;
        }

        if (a.getLastChatAtLong() == 0 && b.getLastChatAtLong() == 0) {
            return 0;
        }

        // Compares b's time text against a's, so later chats come first; for example a=1700 and
        // b=1800 gives "1800".compareTo("1700") > 0, which places b before a.
        String bLong = String.valueOf(b.getLastChatAtLong());
        return bLong.compareTo(String.valueOf(a.getLastChatAtLong()));
    }

    public static int compareByPinyin(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
        // Items that do not need pinyin sort first; two such items compare equal.
        if (!a.isNeedToPinyin() || !b.isNeedToPinyin()) {
            return Boolean.compare(a.isNeedToPinyin(), b.isNeedToPinyin());
        }

        //1.处理 # 排序到最后
        String aIndex = a.getBaseIndexTag();
        String bIndex = b.getBaseIndexTag();
        // "#" sorts after every other tag, but only when the two tags differ; two "#" items fall
        // through to the pinyin comparison.
        if (!TextUtils.equals(aIndex, bIndex)) {
            if (TextUtils.equals(aIndex, "#")) {
                return 1;
            } else if (TextUtils.equals(bIndex, "#")) {
                return -1;
            }
        }

        //2.按拼音排序
        String aPinyin = a.getBaseIndexPinyin();
        String bPinyin = b.getBaseIndexPinyin();

        // Empty pinyin sorts after non-empty pinyin; otherwise the plain string order applies, so
        // "li" comes before "wang".
        if (TextUtils.isEmpty(aPinyin) && TextUtils.isEmpty(bPinyin)) return 0;
        if (TextUtils.isEmpty(aPinyin)) return 1;
        if (TextUtils.isEmpty(bPinyin)) return -1;

        return aPinyin.compareTo(bPinyin);
    }
}
