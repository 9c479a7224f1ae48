/*
 * Multi-select of group chats as targets for sharing a card. The intent carries the groups chosen
 * before and the count of all targets already chosen. otherTargets is the part of that count that
 * is not groups, so that otherTargets plus the selected groups never exceeds MAX_TARGETS. The
 * presenter delivers lists to showConversations: the full list when the search text is empty,
 * search results otherwise. toggle adds or removes a group by channel id and keeps each object's
 * selected flag in step. done returns a copy of the selection.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.presenter.SelectGroupCardPresenter;
import com.valsalio.global.ui.adapter.RoundViewGroupAdapter;
import com.valsalio.global.ui.adapter.SelectGroupCardAdapter;
import com.valsalio.global.widget.TopBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

/**
 * Picks group chats as share targets for a card (extras: the groups chosen before, and how many
 * targets are already chosen); returns the chosen groups under the same extra. At most nine
 * targets in all.
 */
public class SelectGroupCardActivity extends BaseMvpActivity<SelectGroupCardPresenter> implements MvpView<Object> {

    /**
     * The cap counts the selected groups together with the other targets chosen outside this
     * screen.
     */
    public static final int MAX_TARGETS = 9;

    public TopBarView topBar;
    public LinearLayout llBottom;
    public LinearLayout indexBarGroup;
    public TextView tvSideBarHint;
    public RecyclerView rvCreateList;
    public RecyclerView rlRoundview;
    public EditText tvSearch;
    public ImageView ivSearch;
    public LinearLayout llChatSearch;

    /**
     * allGroups is the last unfiltered list, shownGroups is the adapter's list, and selected backs
     * the round chip row; all three are refilled in place.
     */
    public final List<BCConversation> allGroups = new ArrayList<>();
    public final List<BCConversation> shownGroups = new ArrayList<>();
    public final List<BCConversation> selected = new ArrayList<>();
    /**
     * For example, a count of 5 with 2 groups passed in gives otherTargets 3, so up to 6 groups
     * can be selected here.
     */
    public int otherTargets;
    public SelectGroupCardAdapter adapter;
    public RoundViewGroupAdapter roundAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_group_card;
    }

    @Override
    public SelectGroupCardPresenter createPresenter() {
        return new SelectGroupCardPresenter(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        List<BCConversation> chosen = (List<BCConversation>) getIntent().getSerializableExtra(CreateGroupChatActivity.SHARED_CARD_INCLUDE_GROUP);
        if (chosen != null) {
            selected.addAll(chosen);
        }
        otherTargets = getIntent().getIntExtra(CreateGroupChatActivity.SHARED_CARD_HAS_NUMBER, 0) - selected.size();
        topBar.getTv_title().setText(R.string.select_group_card_title);
        adapter = new SelectGroupCardAdapter(shownGroups);
        rvCreateList.setLayoutManager(new LinearLayoutManager(this));
        rvCreateList.setAdapter(adapter);
        roundAdapter = new RoundViewGroupAdapter(selected);
        rlRoundview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rlRoundview.setAdapter(roundAdapter);
        // The done button is disabled, and the chip row hidden, while nothing is selected.
        updateDone();
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener((a, view, position) -> toggle(shownGroups.get(position)));
        // A tapped chip is always in selected, so toggle removes it.
        roundAdapter.setOnItemChildClickListener((a, view, position) -> toggle(selected.get(position)));
        topBar.getIv_back().setOnClickListener(v -> finish());
        topBar.getTv_right().setOnClickListener(v -> done());
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                adapter.keyword = keyword;
                if (keyword.isEmpty()) {
                    // allGroups itself is passed, which showConversations recognises by identity;
                    // copying it into itself would clear it first and leave it empty.
                    showConversations("", allGroups);
                } else {
                    presenter.searchConversations(keyword, allGroups);
                }
            }
        });
    }

    @Override
    public void loadData() {
        presenter.loadConversations(selected);
    }

    /**
     * Matches by channel id rather than by instance, so groups passed in through the intent are
     * found among the loaded ones; entries with a null channel id never match.
     */
    private static int indexOf(List<BCConversation> list, BCConversation conversation) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChannelId() != null && list.get(i).getChannelId().equals(conversation.getChannelId())) {
                return i;
            }
        }
        return -1;
    }

    public void toggle(BCConversation conversation) {
        int index = indexOf(selected, conversation);
        if (index >= 0) {
            selected.remove(index);
            setSelected(conversation, false);
        } else if (otherTargets + selected.size() >= MAX_TARGETS) {
            ToastUtils2.show(getString(R.string.max_select_nine_bc));
            return;
        } else {
            selected.add(conversation);
            setSelected(conversation, true);
        }
        adapter.notifyDataSetChanged();
        roundAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void setSelected(BCConversation conversation, boolean value) {
        // The flag is set on the tapped object and on every allGroups entry with the same channel
        // id, since search results and the selection may hold other instances.
        conversation.setSelected(value);
        for (BCConversation group : allGroups) {
            if (group.getChannelId() != null && group.getChannelId().equals(conversation.getChannelId())) {
                group.setSelected(value);
            }
        }
    }

    private void updateDone() {
        topBar.getTv_right().setEnabled(!selected.isEmpty());
        rlRoundview.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void done() {
        // A new ArrayList is returned, so the result is not the live list that backs the chips.
        setResult(RESULT_OK, new Intent().putExtra(CreateGroupChatActivity.SHARED_CARD_INCLUDE_GROUP, (Serializable) new ArrayList<>(selected)));
        finish();
    }

    public void showConversations(String keyword, List<BCConversation> conversations) {
        // Only unfiltered deliveries replace allGroups; search results change nothing but
        // shownGroups.
        if (keyword == null || keyword.isEmpty()) {
            if (conversations != allGroups) {
                allGroups.clear();
                allGroups.addAll(conversations);
            }
        }
        for (BCConversation group : conversations) {
            // Selection flags are recomputed from selected for every delivered list, so search
            // results show the current choices.
            group.setSelected(indexOf(selected, group) >= 0);
        }
        shownGroups.clear();
        shownGroups.addAll(conversations);
        adapter.notifyDataSetChanged();
    }

    public void showLoadFailed(String keyword, String message) {
        // A failed load or search empties the visible list but keeps allGroups and the selection.
        shownGroups.clear();
        adapter.notifyDataSetChanged();
    }
}
