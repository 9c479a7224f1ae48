/*
 * Keeps one message fragment, found by FRAGMENT_TAG, in step with the conversation held both in
 * the conversation field and in ChatManger. initView relies on readIntent having filled the field;
 * it publishes the conversation as current and adds a fragment only when none was restored.
 * onNewIntent swaps both the conversation and the fragment in place for a new conversation. On
 * destroy, the current conversation is cleared only while this screen still owns it.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.module.chat.fragment.BaseMessageFragment;
import com.valsalio.global.module.chat.fragment.GroupMessageFragment;
import com.valsalio.global.module.chat.fragment.P2PMessageFragment;
import com.valsalio.global.module.chat.fragment.PrivateMessageFragment;

/**
 * The chat screen. Started with the extra "BCConversation" (and optionally SCROLL_TO_POSITION_BY_ID,
 * START_WAY, OPEN_KEY_BOARD, BC_forward, BC_FORWARD_LIST); hosts the message fragment that fits the
 * conversation's channel type in contentFL: group (2), secret chat (5) or one-to-one. Every extra is
 * handed on to the fragment as its arguments. Other screens close it by its simple name through
 * AppContext.finishActivity("ChatActivity").
 */
public class ChatActivity extends BaseMvpActivity<BasePresenter> {
    public static final String EXTRA_CONVERSATION = "BCConversation";
    public static final int CHANNEL_TYPE_GROUP = 2;
    public static final int CHANNEL_TYPE_PRIVATE = 5;
    private static final String FRAGMENT_TAG = "chat_message_fragment";

    public BCConversation conversation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void readIntent() {
        conversation = (BCConversation) getIntent().getSerializableExtra(EXTRA_CONVERSATION);
    }

    @Override
    public void initView() {
        if (conversation == null) {
            // Nothing to show: every start site passes the conversation.
            finish();
            return;
        }
        ChatManger.getInstance().setCurrentConversation(conversation);
        // After a recreation, the fragment manager restores the tagged fragment itself, so a new
        // one is made only on a fresh start and the restored fragment keeps its state.
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            showConversation(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BCConversation next = (BCConversation) intent.getSerializableExtra(EXTRA_CONVERSATION);
        // An intent without a conversation leaves the open chat untouched.
        if (next == null) {
            return;
        }
        // setIntent makes later getIntent calls see the new extras, which showConversation copies
        // into the fragment's arguments.
        setIntent(intent);
        conversation = next;
        ChatManger.getInstance().setCurrentConversation(next);
        showConversation(intent);
    }

    private void showConversation(Intent intent) {
        Fragment fragment = createFragment(conversation);
        // Copies every extra so that options such as SCROLL_TO_POSITION_BY_ID reach the fragment.
        // The conversation is then put in again so the arguments always hold the one chosen here.
        Bundle args = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        args.putSerializable(EXTRA_CONVERSATION, conversation);
        fragment.setArguments(args);
        // commitNow runs the replace at once, so getMessageFragment finds the new fragment right
        // after this call. The replace removes the fragment shown for the previous conversation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentFL, fragment, FRAGMENT_TAG)
                .commitNow();
    }

    /** The channel type decides the fragment; without a channel the conversation's own type is used. */
    public static Fragment createFragment(BCConversation conversation) {
        ChannelBean channel = conversation.getChannel();
        // For example, a channel of type 5 gives the secret-chat fragment whatever the
        // conversation's own type is. With no channel, conversation type 1 gives the one-to-one
        // fragment, as does any type other than 2 or 5.
        int type = channel != null ? channel.getType() : conversation.getType();
        if (type == CHANNEL_TYPE_GROUP) {
            return new GroupMessageFragment();
        }
        if (type == CHANNEL_TYPE_PRIVATE) {
            return new PrivateMessageFragment();
        }
        return new P2PMessageFragment();
    }

    public BaseMessageFragment getMessageFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // Null when no fragment is attached yet or the tagged one is not a BaseMessageFragment, so
        // callers must check.
        return fragment instanceof BaseMessageFragment ? (BaseMessageFragment) fragment : null;
    }

    /** The fragment closes its open input menu first (it returns false when it consumed back). */
    @Override
    public void onBackPressed() {
        BaseMessageFragment fragment = getMessageFragment();
        // With no fragment, back falls through to the default and closes the screen.
        if (fragment != null && !fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityDestroy() {
        // Only clear the current conversation if no newer chat screen took it over.
        ChatManger manager = ChatManger.getInstance();
        // isFinishing excludes destruction for a configuration change, where the recreated screen
        // keeps the same conversation. The same-conversation check leaves alone a chat that a
        // newer screen has already made current.
        if (conversation != null && BCConversation.isSameConversation(conversation, manager.getCurrentConversation())
                && isFinishing()) {
            manager.setCurrentConversation(null);
        }
    }
}
