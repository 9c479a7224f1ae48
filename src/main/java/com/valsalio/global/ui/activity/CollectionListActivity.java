/*
 * Shows the user's saved collection items in a RecyclerView, newest first, with shortcut buttons
 * that open category sublists, a picture list and a search screen. Setup runs as initIntentData,
 * then initView, then initListeners: the first creates the item list, the header view and the
 * empty view; the second hands them to a CollectionListAdapter; the third wires clicks that need
 * that adapter. The presenter fills the list through onDataLoaded, either after loadData or after
 * a visible ToggleState event triggers refreshCollections. A BCConversation passed as the
 * "BC_LIST" extra changes item taps from opening details to forwarding into that conversation,
 * turns off the long-press menu, and is passed on to the sublist and picture screens opened from
 * here.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.CollectionManager;
import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity;
import com.valsalio.global.presenter.CollectionListPresenter;
import com.valsalio.global.ui.adapter.CollectionListAdapter;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.widget.PopupWindowList;
import com.valsalio.global.widget.TopBarView;
import com.valsalio.global.widget.popmenu.EventListener;
import com.valsalio.global.widget.popmenu.WeChatPopMenu;

import app.event.ToggleState;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.contract.MvpView;

public class CollectionListActivity extends BaseMvpActivity<CollectionListPresenter> implements MvpView<List<CollectItemBean>> {
    /**
     * Intent extra keys. EXTRA_LIST_TYPE and EXTRA_ITEM_ID are written by this screen, and
     * CollectionSearchActivity reuses EXTRA_ITEM_ID when it opens details.
     */
    public static final String EXTRA_LIST_TYPE = "collection_list_type";
    public static final String EXTRA_ITEM_ID = "collection_item_id";
    public static final String EXTRA_SELECT = "collection_select";
    public static final String EXTRA_DETAIL_ID = "collection_detail_id";
    @BindView(R.id.topBar)
    TopBarView topBar;
    @BindView(R.id.rl_collect_list)
    RecyclerView rlCollectList;
    @BindView(R.id.fl_header)
    FrameLayout flHeader;
    @BindView(R.id.tv_pic_video)
    TextView tvPicVideo;
    @BindView(R.id.btn_chat_group)
    TextView btnChatGroup;
    @BindView(R.id.bt_chat_history)
    TextView btChatHistory;
    @BindView(R.id.btn_chat_file)
    TextView btnChatFile;
    @BindView(R.id.btn_chat_location)
    TextView btnChatLocation;
    @BindView(R.id.ll_chat_search)
    RoundLinearLayout llChatSearch;
    /**
     * Lives inside emptyView and stays hidden until onDataLoaded or removeItem finds the list
     * empty.
     */
    public TextView tvEmpty;
    public View headerView;
    public View emptyView;
    public CollectionListAdapter adapter;
    /**
     * The adapter holds this same list object, so the list is cleared and refilled in place rather
     * than replaced, and each change is followed by notifyDataSetChanged.
     */
    public List<CollectItemBean> items;
    /**
     * Target conversation from the "BC_LIST" extra. Null means the plain favorites list; non-null
     * means a tapped item is forwarded into this conversation.
     */
    public BCConversation conversation;
    /**
     * The last menu built by showPopMenu, kept so that a second long press while it is still
     * showing is ignored.
     */
    public WeChatPopMenu popMenu;
    public String extraText;

    @Override
    public void initView() {

        // flHeader starts visible and stays visible only while onDataLoaded finds no items.
        topBar.getTv_title().setText(R.string.favorite);
        flHeader.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new CollectionListAdapter(items);
        // The header and empty views handed to the adapter here must already exist, which is why
        // initIntentData inflates them.
        adapter.setHeaderView(headerView);
        adapter.setEmptyView(emptyView);
        rlCollectList.setLayoutManager(manager);
        rlCollectList.setAdapter(adapter);

    }

    @Override
    public CollectionListPresenter createPresenter() {
        return new CollectionListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_list;
    }

    @Override
    public void initIntentData() { // before initView(s): the views use what it sets up
        items = new ArrayList<>();
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_collection_list_header, null);
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_collection, null);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setVisibility(View.GONE);
        // Null when the extra is absent, which puts the screen in favorites mode.
        conversation = (BCConversation) getIntent().getSerializableExtra("BC_LIST");
    }

    @Override
    public void initListeners() {

        headerView.findViewById(R.id.tv_pic_video);
        // Uses the adapter created in initView, so this method must run after initView or it fails
        // with a null adapter.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        if (conversation == null) {//收藏列表，对条目添加长按监听，生成popmenu弹窗
            adapter.setOnItemChildLongClickListener((adapter, view, position) -> onItemChildLongClick(adapter, view, position));
        }

        // The header inside the adapter and the fixed flHeader layout carry the same set of
        // buttons, and each pair is wired to equivalent handlers, so either copy works whichever
        // one is on screen.
        if (headerView != null) {
            headerView.findViewById(R.id.tv_pic_video).setOnClickListener(view -> openSubPicList(view));
            headerView.findViewById(R.id.btn_chat_group).setOnClickListener(view -> openGroupList(view));
            headerView.findViewById(R.id.bt_chat_history).setOnClickListener(view -> openHistoryList(view));
            headerView.findViewById(R.id.btn_chat_file).setOnClickListener(view -> openFileList(view));
            headerView.findViewById(R.id.btn_chat_location).setOnClickListener(view -> openLocationList(view));
            headerView.findViewById(R.id.ll_chat_search).setOnClickListener(view -> openSearch(view));
        }
        tvPicVideo.setOnClickListener(view -> onPicVideoClick(view));
        btnChatGroup.setOnClickListener(view -> onChatGroupClick(view));
        btChatHistory.setOnClickListener(view -> onChatHistoryClick(view));
        btnChatFile.setOnClickListener(view -> onChatFileClick(view));
        btnChatLocation.setOnClickListener(view -> onChatLocationClick(view));
        llChatSearch.setOnClickListener(view -> onChatSearchClick(view));
        // A ToggleState event with visible set (a collect or forward done) reloads the list. Observing on the main thread
        // keeps adapter updates on the UI thread.
        addDisposable(EventBus.getInstance().toObservable(ToggleState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> onRefreshEvent(e)));

    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while isTitleShown() reports true.
        if (isTitleShown()) {
            return;
        }
        if (conversation != null) {//点击的是转发界面有会话
            if (items.get(position).getItemType() == 3) {//语音不支持转发
                ToastUtils2.show(getString(R.string.voice_forward_tips));
            } else {
                // buildForwardMessage turns the tapped bean into the message that
                // showForwardDialog sends to the known conversation.
                IntentLauncher.showForwardDialog(this, conversation, CollectionManager.buildForwardMessage(items.get(position)));
            }
        } else {//点击的是收藏列表没有会话
            Intent detailIntent = new Intent(this, CollectionDetailsActivity.class);
            // Only the item id travels to the details screen, under EXTRA_ITEM_ID.
            detailIntent.putExtra(EXTRA_ITEM_ID, items.get(position).getId());
            startActivityWithAnim(detailIntent);
        }
    }

    private void openSubPicList(View view) {
        Intent intentPicList = new Intent(this, CollectionSubPicListActivity.class);
        // The conversation is passed on only when present, so the picture list opens in the same
        // mode as this screen.
        if (conversation != null) intentPicList.putExtra("BC_LIST", conversation);
        startActivityWithAnim(intentPicList);
    }

    private void openGroupList(View view) {
        Intent intentGroup = new Intent(this, CollectionSubListActivity.class);
        if (conversation != null) intentGroup.putExtra("BC_LIST", conversation);
        // The EXTRA_LIST_TYPE values 2 to 5 choose the voice, chat-record, location and file sublists
        // (LocalRepository.getCollectItemsByType) in CollectionSubListActivity.
        intentGroup.putExtra(EXTRA_LIST_TYPE, 2);
        startActivityWithAnim(intentGroup);
    }

    private void openHistoryList(View view) {
        Intent intentHistory = new Intent(this, CollectionSubListActivity.class);
        if (conversation != null) intentHistory.putExtra("BC_LIST", conversation);
        // Same launch as openGroupList, but with list type 3.
        intentHistory.putExtra(EXTRA_LIST_TYPE, 3);
        startActivityWithAnim(intentHistory);
    }

    public final void openFileList(View view) {
        Intent intentFile = new Intent(this, CollectionSubListActivity.class);
        if (conversation != null) intentFile.putExtra("BC_LIST", conversation);
        intentFile.putExtra(EXTRA_LIST_TYPE, 5);
        startActivityWithAnim(intentFile);
    }

    public final void openLocationList(View view) {
        Intent intentLocation = new Intent(this, CollectionSubListActivity.class);
        if (conversation != null) intentLocation.putExtra("BC_LIST", conversation);
        intentLocation.putExtra(EXTRA_LIST_TYPE, 4);
        startActivityWithAnim(intentLocation);
    }

    public final void openSearch(View view) {
        Intent intentSearch = new Intent();
        intentSearch.setClass(mContext, CollectionSearchActivity.class);
        // Unlike the sublist launchers, this puts the extra even when conversation is null, and
        // the search screen then reads back null.
        intentSearch.putExtra("BC_LIST", conversation);
        intentSearch.putExtra("OPEN_TYPE_SEARCH", false);
        // Takes the search bar from headerView, the copy inside the list. onChatSearchClick
        // instead looks it up through the activity.
        View viewStart = headerView.findViewById(R.id.ll_chat_search);
        // These three transition names must match the ones CollectionSearchActivity gives its own
        // bar, icon and text in setupSharedTransition, or those views will not animate across.
        Pair pair = Pair.create(viewStart, CollectionSearchActivity.SHARED_LAYOUT);
        View iconView = viewStart.findViewById(R.id.iv_search);
        View textView = viewStart.findViewById(R.id.tv_search);
        Pair pairIcon = Pair.create(iconView, CollectionSearchActivity.SHARED_ICON);
        Pair pairText = Pair.create(textView, CollectionSearchActivity.SHARED_TEXT);
        // The options bundle built from mActivity and the three pairs is what starts the
        // shared-element transition.
        startActivity(intentSearch, ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, pair, pairIcon, pairText).toBundle());
    }

    public final void onPicVideoClick(View view) {
        //打开相册
        Intent intentPicList = new Intent(this, CollectionSubPicListActivity.class);
        if (conversation != null) intentPicList.putExtra("BC_LIST", conversation);
        startActivityWithAnim(intentPicList);
    }

    public final void onChatGroupClick(View view) {
        //打开群聊
        Intent intentGroup = new Intent(this, CollectionSubListActivity.class);
        if (conversation != null) intentGroup.putExtra("BC_LIST", conversation);
        intentGroup.putExtra(EXTRA_LIST_TYPE, 2);
        startActivityWithAnim(intentGroup);
    }

    public final void onChatHistoryClick(View view) {
        //打开聊天记录
        Intent intentHistory = new Intent(this, CollectionSubListActivity.class);
        if (conversation != null) intentHistory.putExtra("BC_LIST", conversation);
        intentHistory.putExtra(EXTRA_LIST_TYPE, 3);
        startActivityWithAnim(intentHistory);
    }

    public final void onChatFileClick(View view) {
        //打开文件
        Intent intentFile = new Intent(this, CollectionSubListActivity.class);
        if (conversation != null) intentFile.putExtra("BC_LIST", conversation);
        intentFile.putExtra(EXTRA_LIST_TYPE, 5);
        startActivityWithAnim(intentFile);
    }

    public final void onChatLocationClick(View view) {
        //打开位置
        Intent intentLocation = new Intent(this, CollectionSubListActivity.class);
        if (conversation != null) intentLocation.putExtra("BC_LIST", conversation);
        intentLocation.putExtra(EXTRA_LIST_TYPE, 4);
        startActivityWithAnim(intentLocation);
    }

    /**
     * 搜索跳转，共享元素动画，
     */
    public final void onChatSearchClick(View sharedElement) {
        Intent intentSearch = new Intent();
        intentSearch.setClass(mContext, CollectionSearchActivity.class);
        intentSearch.putExtra("BC_LIST", conversation);
        intentSearch.putExtra("OPEN_TYPE_SEARCH", false);
        // Looks the bar up through the activity window rather than through headerView, with the
        // same three pairings as openSearch.
        View viewStart = findViewById(R.id.ll_chat_search);
        Pair pair = Pair.create(viewStart, CollectionSearchActivity.SHARED_LAYOUT);
        View iconView = viewStart.findViewById(R.id.iv_search);
        View textView = viewStart.findViewById(R.id.tv_search);
        Pair pairIcon = Pair.create(iconView, CollectionSearchActivity.SHARED_ICON);
        Pair pairText = Pair.create(textView, CollectionSearchActivity.SHARED_TEXT);
        startActivity(intentSearch, ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, pair, pairIcon, pairText).toBundle());
    }

    @Override
    public void loadData() {
        super.loadData();
        // Starts the first load. The result comes back through onDataLoaded.
        mPresenter.loadCollections();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is requested after the superclass has started finishing the activity.
        finishActivityWithAnim();
    }


    @Override
    public void onDataLoaded(List<CollectItemBean> value) {
        // A null result leaves the current list and all visibility unchanged.
        if (null == value) {
            return;
        }
        items.clear();
        items.addAll(value);
        // The fixed header is shown only for an empty list. For example, 0 items shows it and 3
        // items hides it.
        if (items.isEmpty()) {
            flHeader.setVisibility(View.VISIBLE);
        } else {
            flHeader.setVisibility(View.GONE);
        }
        // Sorting happens after the copy and before the notify, so the adapter draws the items
        // already in order.
        sortItems(items);
        adapter.notifyDataSetChanged();
        // The empty text follows the same emptiness test as the header above.
        if (items.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String errorMsg) {

    }

    public final boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the bean at the adapter-reported position in the backing list.
        CollectItemBean bean = items.get(position);
        showPopMenu(view, bean);
        // Returns true to report the long press as handled.
        return true;
    }

    /**
     * 展示popmenu
     */
    public final void showPopMenu(View view, CollectItemBean item) {
        // Marks the pressed view selected while the menu exists. OnDismiss clears the mark.
        view.setSelected(true);
        // If an earlier menu is still showing, no second menu opens.
        if (popMenu != null && popMenu.getPopupWindow() != null && popMenu.getPopupWindow().isShowing()) {
            return;
        }
        popMenu = new WeChatPopMenu(this);
        List<PopupWindowList.PopupBean> list = new ArrayList<>();
        PopupWindowList.PopupBean deleteOption = new PopupWindowList.PopupBean();
        PopupWindowList.PopupBean forwardOption = new PopupWindowList.PopupBean();
        deleteOption.setName(getString(R.string.chat_list_item_delete));
        // The ids 5 and 2 are what OnOptionClickListener branches on, so they must change together
        // with it.
        deleteOption.setId(5);
        forwardOption.setName(getString(R.string.forward));
        forwardOption.setId(2);

        // Forward is added before delete, so it comes first in the menu.
        list.add(forwardOption);
        list.add(deleteOption);

        Rect rect;
        int[] viewPos = new int[2];
        rlCollectList.getLocationInWindow(viewPos);
        // The list's bounds in window coordinates. For example, a list at (0, 200) sized 1080 by
        // 1600 gives Rect(0, 200, 1080, 1800), which is passed to showMenu together with the
        // pressed view.
        rect = new Rect(viewPos[0], viewPos[1], viewPos[0] + rlCollectList.getWidth(), viewPos[1] + rlCollectList.getHeight());
        popMenu.setOptionMenus(list);
        // 3 dp, converted to pixels through AppContext.dp2px.
        popMenu.setInvadeSize(AppContext.dp2px(3F));
        popMenu.setEventListener(new EventListener() {
            @Override
            public void OnOptionClickListener(PopupWindowList.PopupBean bean) {
                // The menu is closed before the chosen action runs.
                popMenu.getPopupWindow().dismiss();
                int id = bean.getId();
                if (id == 5) {
                    //删除
                    List<String> deleteIds = new ArrayList<>();
                    deleteIds.add(item.getId());
                    // Deletion goes through the presenter with a one-element id list plus the bean
                    // itself.
                    mPresenter.deleteCollections(deleteIds, item);
                } else if (id == 2) {
                    //转发
                    if (item.getItemType() == 3) {
                        // Items of type 3 get the voice_forward_tips toast, matching the tap path
                        // in onItemChildClick.
                        ToastUtils2.show(getString(R.string.voice_forward_tips));
                    } else {
                        // This menu only exists when no conversation is known, so forwarding opens
                        // SelectRecentChatForwardActivity to choose the target chat.
                        SelectRecentChatForwardActivity.Companion.startForwardMessage(mContext, CollectionManager.buildForwardMessage(item));
                    }
                }
            }

            @Override
            public void OnDismiss() {
                view.setSelected(false);
            }
        });
        popMenu.showMenu(this, view, rect);
    }

    /**
     * 刷新
     */
    public final void onRefreshEvent(ToggleState event) throws Exception {
        // Events with visible false are ignored.
        if (event.visible) {
            mPresenter.refreshCollections();
        }
    }

    public static int compareByCreateTime(CollectItemBean item1, CollectItemBean item2) {
        // Compares the decimal strings of the two creation times with the arguments swapped, so
        // item2 is tested against item1. For times with the same digit count, for example 1700 and
        // 1600, the item with 1700 sorts first.
        return String.valueOf(item2.getCreatedAtLong()).compareTo(String.valueOf(item1.getCreatedAtLong()));
    }

    public final void sortItems(List<CollectItemBean> items) {
        // Sorts the given list in place with compareByCreateTime.
        Collections.sort(items, (o1, o2) -> compareByCreateTime(o1, o2));
    }

    public void removeItem(CollectItemBean item) {
        // A null item does nothing.
        if (item != null) {
            // Removes the first element equal to item, following List.remove(Object).
            items.remove(item);
            // When the removal leaves the list empty, the header and the empty text are shown. A
            // non-empty list leaves their visibility as onDataLoaded set it.
            if (items.isEmpty()) {
                flHeader.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
