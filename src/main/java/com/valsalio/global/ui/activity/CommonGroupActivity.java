/*
 * Shows the groups shared with one user and lets the user open a group's chat or move to a search
 * screen. The user arrives as a serialized extra; initIntentData builds the backing lists and
 * adapter and asks the presenter to load the groups, and the presenter's result comes back through
 * onSuccess. initView sets a provisional count in the title from the user's channel list, then
 * adds the search header and attaches the adapter. Tapping the header starts the search screen
 * with a shared-element animation, and tapping a row opens that conversation in ChatActivity.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.SelectedWrapper;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.presenter.CommonGroupPresenter;
import com.valsalio.global.ui.adapter.GroupListAdapter;
import com.valsalio.global.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class CommonGroupActivity extends BaseMvpActivity<CommonGroupPresenter> implements MvpView<List<BCConversation>> {

    @BindView(R.id.topBar)
    TopBarView topBarView;
    @BindView(R.id.rv_chatList)
    RecyclerView mRvChatList;
    @BindView(R.id.no_data_page)
    RelativeLayout noDataPage;

    /**
     * Backing list for the adapter, one wrapper per loaded conversation; onSuccess refills this
     * same instance in place and then notifies the adapter.
     */
    public List<SelectedWrapper<BCConversation>> wrappers;
    public List<BCConversation> conversations;
    public GroupListAdapter adapter;
    public LinearLayout headerLayout;
    public MUserInfo userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_group;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        wrappers = new ArrayList<>();
        conversations = new ArrayList<>();
        // The adapter is handed the wrappers list itself, so it must exist before the presenter
        // can deliver results and before initListener or initView touch the adapter.
        adapter = new GroupListAdapter(wrappers);

        // The same key is used again in openSearch. Without the extra no load is started, and the
        // title keeps the count of 0 set in initView.
        userInfo = (MUserInfo) getIntent().getSerializableExtra("common_group_label");
        if (userInfo != null) {
            mPresenter.loadCommonGroups(userInfo);
        }
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(
                (adapter, view, position) -> {
                    openChat(adapter, view, position);
                }
        );
    }

    private void openChat(BaseQuickAdapter adapter, View view, int position) {
        // Only a click on a row's content view opens a chat; clicks on any other child view are
        // ignored.
        if (view.getId() == R.id.item_content_view) {
            Intent intent = new Intent(mContext, ChatActivity.class);
            // The position is used directly as an index into wrappers, so it must count rows the
            // same way the adapter's backing list does.
            intent.putExtra("BCConversation", wrappers.get(position).getItem());
            startActivityWithAnim(intent);
        }
    }

    @Override
    public void initView() {
        int groupCount = 0;
        // The title count is taken from the user's channel list before any load finishes, and a
        // null user or null list gives 0. For example, 3 channels give "...(3)", and onSuccess
        // later replaces that number.
        if (userInfo != null && userInfo.getChatChannelDtoList() != null) {
            groupCount = userInfo.getChatChannelDtoList().size();
        }
        topBarView.getTv_title().setText(getString(R.string.common_group) + "(" + groupCount + ")");

        initHeaderView();
        initRecyclerView();
    }

    public void initHeaderView() {
        // Inflated without a parent and added as the adapter's header; a click anywhere on it
        // opens the search screen.
        headerLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_chat_list_head, null);
        adapter.addHeaderView(headerLayout);
        headerLayout.setOnClickListener(
                (view) -> {
                    openSearch(view);
                }
        );
    }

    public final void initRecyclerView() {
        mRvChatList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRvChatList.setHasFixedSize(true);
        mRvChatList.setAdapter(adapter);
    }

    public final void openSearch(View view) {
        Intent intent = new Intent();
        intent.setClass(mContext, CommonGroupSearchActivity.class);
        // The search screen receives the same user, so it loads that user's groups itself.
        intent.putExtra("common_group_label", userInfo);
        // Shared elements animate the search bar into the search screen
        Pair<View, String> linearLayout =
                Pair.create(view, CommonGroupSearchActivity.TRANSITION_NAME_LAYOUT);
        Pair<View, String> imageView =
                Pair.create(view.findViewById(R.id.iv_search), CommonGroupSearchActivity.TRANSITION_NAME_ICON);
        Pair<View, String> textView =
                Pair.create(view.findViewById(R.id.tv_search), CommonGroupSearchActivity.TRANSITION_NAME_TEXT);

        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, linearLayout, imageView, textView);
        startActivity(intent, options.toBundle());
    }

    @Override
    public void onSuccess(List<BCConversation> conversations) {
        // A null result leaves the current list and title untouched. An empty list clears the
        // rows, shows the no-data page and sets the title count to 0.
        if (conversations != null) {
            wrappers.clear();
            this.conversations.clear();
            this.conversations.addAll(conversations);
            for (BCConversation conversation : conversations) {
                wrappers.add(new SelectedWrapper<>(conversation));
            }
            adapter.notifyDataSetChanged();
            noDataPage.setVisibility(wrappers.isEmpty() ? View.VISIBLE : View.GONE);
            // The count now comes from the loaded list, so it can differ from the provisional
            // count set in initView.
            topBarView.getTv_title().setText(getString(R.string.common_group) + "(" + conversations.size() + ")");
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public CommonGroupPresenter createPresenter() {
        return new CommonGroupPresenter(this);
    }
}
