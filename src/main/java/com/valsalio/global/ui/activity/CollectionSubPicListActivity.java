/*
 * Shows one kind of my favourites and acts on taps. initData asks the presenter for the kind that
 * listType returns, which subclasses override. showItems refills the list the adapter shares and
 * shows the empty view when nothing is there. A tap either forwards the favourite to the chat read
 * in readIntent or opens the favourite's detail screen by id.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.CollectionManager;
import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.presenter.CollectionSubPicListPresenter;
import com.valsalio.global.ui.adapter.CollectionListAdapter;
import com.valsalio.global.utils.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

/**
 * The favourites holding pictures or videos (list type 1), from the local copy of my favourites. A
 * tap opens the favourite, or, when a chat is given ("BC_LIST"), offers to send it there.
 */
public class CollectionSubPicListActivity extends BaseMvpActivity<CollectionSubPicListPresenter> implements MvpView<List<CollectItemBean>> {

    /**
     * Final and shared with the adapter, so it is refilled in place and adapter positions index it
     * directly.
     */
    public final List<CollectItemBean> items = new ArrayList<>();
    public CollectionListAdapter adapter;
    public BCConversation conversation;
    private View noResultView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_sub_list;
    }

    @Override
    public CollectionSubPicListPresenter createPresenter() {
        return new CollectionSubPicListPresenter(this);
    }

    /** Which favourites: 1 pictures and videos, 2 voice, 3 chat records, 4 files, 5 locations. */
    public int listType() {
        return 1;
    }

    @Override
    public void readIntent() {
        conversation = (BCConversation) getIntent().getSerializableExtra("BC_LIST");
    }

    @Override
    public void initViews() {
        noResultView = findViewById(R.id.mNoResultView);
        RecyclerView list = findViewById(R.id.rl_collect_list);
        adapter = new CollectionListAdapter(items);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Clicks on child views, not on whole rows, reach onItemClick with the adapter position.
        adapter.setOnItemChildClickListener((a, view, position) -> onItemClick(position));
    }

    @Override
    public void initData() {
        // listType is read at load time, so a subclass's choice taken from its intent applies.
        mPresenter.loadItemsByType(listType());
    }

    public void showItems(List<CollectItemBean> list) {
        items.clear();
        // A null list shows as empty, which makes the no-result view visible.
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        noResultView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onItemClick(int position) {
        CollectItemBean item = items.get(position);
        // A conversation passed in means pick-to-send mode, so a tap never opens the detail
        // screen.
        if (conversation != null) {
            // Item type 3 is not forwarded; it gets the voice_forward_tips toast instead of the
            // forward dialog.
            if (item.getItemType() == 3) {
                ToastUtils2.show(getString(R.string.voice_forward_tips));
            } else {
                IntentLauncher.showForwardDialog(this, conversation, CollectionManager.buildForwardMessage(item));
            }
        } else {
            Intent intent = new Intent(this, CollectionDetailsActivity.class);
            // Only the id is passed, so the detail screen fetches the item from the server again.
            intent.putExtra(CollectionListActivity.EXTRA_ITEM_ID, item.getId());
            startActivityWithAnim(intent);
        }
    }
}
