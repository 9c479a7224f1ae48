/*
 * Reads the existing conversations and the member ids from the "data" bundle, lists the
 * conversations, and offers two ways out. Tapping a listed group opens its chat, while either
 * create control asks ContactSelectPresenter to make a new group from the same ids. The presenter
 * answers through the MvpView callbacks: a BCConversation in showData opens the new group's chat,
 * and an error is shown as a toast. Opening any chat finishes this screen.
 */
package com.valsalio.global.ui.activity.creategrouptips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.databinding.ActivityCreateGroupTipsBinding;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.presenter.ContactSelectPresenter;
import com.valsalio.global.ui.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

/**
 * Shown when groups with exactly the chosen members already exist (extra "data": a bundle with
 * "conversations" and "userIds"): open one of them, or create a new group anyway.
 */
public class CreateGroupTipsActivity extends BaseMvpActivity<ContactSelectPresenter> implements MvpView<Object> {

    private ActivityCreateGroupTipsBinding binding;
    /**
     * Filled from the bundle lists; both stay empty when the bundle or an entry is missing, which
     * gives an empty list and a create request with no ids.
     */
    public List<BCConversation> groups = new ArrayList<>();
    public List<String> userIds = new ArrayList<>();
    public GroupAdapter adapter;

    @Override
    public ContactSelectPresenter createPresenter() {
        return new ContactSelectPresenter(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateGroupTipsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            List<BCConversation> conversations = (List<BCConversation>) data.getSerializable("conversations");
            if (conversations != null) {
                groups.addAll(conversations);
            }
            List<String> ids = (List<String>) data.getSerializable("userIds");
            if (ids != null) {
                userIds.addAll(ids);
            }
        }
        adapter = new GroupAdapter(groups);
        binding.groupRv.setLayoutManager(new LinearLayoutManager(this));
        binding.groupRv.setAdapter(adapter);
        // Handles clicks on an item's child views; the position indexes groups, the same list the
        // adapter shows.
        adapter.setOnItemChildClickListener((a, view, position) -> openChat(groups.get(position)));
        // The row and its label both start the same creation.
        binding.createLl.setOnClickListener(this::onCreateClick);
        binding.createGroupTv.setOnClickListener(this::onCreateClick);
        binding.tvCancels.setOnClickListener(v -> finish());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.cancelTimers();
    }

    private void onCreateClick(View view) {
        presenter.createGroupChat(userIds);
    }

    private void openChat(BCConversation conversation) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("BCConversation", conversation);
        startActivityWithAnim(intent);
        // Finishing here means back from the chat skips this screen.
        finish();
    }

    /** The group just created. */
    @Override
    public void showData(Object data) {
        // Any other data type is ignored.
        if (data instanceof BCConversation) {
            openChat((BCConversation) data);
        }
    }

    @Override
    public void showError(String message) {
        com.valsalio.framework.utils.ToastUtils2.show(message);
    }
}
