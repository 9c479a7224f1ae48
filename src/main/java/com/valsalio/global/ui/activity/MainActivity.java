/*
 * Hosts four tab fragments under a bottom navigation bar and starts the background services of a
 * logged-in session. initView builds the menu with item ids equal to the page indexes and shows
 * the chats page. initData starts the session and handles a notification extra, and onNewIntent
 * repeats that for later intents. showPage is the one place that switches tabs, used by both taps
 * and notifications. Fragments and the chat screen are loaded by class name, so a missing one is
 * logged instead of stopping the app.
 */
package com.valsalio.global.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.manager.CallManager;
import com.valsalio.global.manager.PushHelper;
import com.valsalio.global.manager.StompWebSocketManger;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.GeTuiPoJo;
import com.valsalio.global.module.chat.widget.emoji.EmojiManager;
import com.valsalio.global.network.polling.PollingConstants;
import com.valsalio.global.network.polling.PollingManager;
import com.valsalio.global.utils.UserSessionManager;

import app.debug.Logger;

/**
 * The main screen: the bottom navigation over the four tabs (chats, contacts, discover, me). It is the
 * bottom of the activity stack that other screens return to. Opened with a logged-in session, it starts
 * the session's background work (the socket, the line polling, the sticker sync, push) and opens the
 * chat of a tapped notification ("notificationRawData", a push payload as JSON).
 */
public class MainActivity extends BaseMvpActivity<BasePresenter> {

    public static final String TAG = "MainActivity";

    public static final String EXTRA_NOTIFICATION = "notificationRawData";

    /**
     * Page indexes are also the menu item ids and the positions in TAGS, PAGES, TITLES and ICONS,
     * so all four arrays must stay in the same order.
     */
    public static final int PAGE_CHATS = 0;
    public static final int PAGE_CONTACTS = 1;
    public static final int PAGE_DISCOVER = 2;
    public static final int PAGE_MINE = 3;

    /**
     * Fragment tags by page index. showPage looks pages up by these rather than holding
     * references, so pages restored by the fragment manager are found again.
     */
    private static final String[] TAGS = {"chats", "contacts", "discover", "mine"};
    /**
     * The tabs' pages, by class name: each page comes into the build with its own area (the chat list,
     * the contacts), and a page not there yet leaves its tab empty rather than the app without a main
     * screen.
     */
    static final String[] PAGES = {
            "com.valsalio.global.ui.fragment.chat.ConversationListFragment",
            "com.valsalio.global.ui.fragment.contact.ContactFragment",
            "com.valsalio.global.ui.fragment.discover.DiscoverFragment",
            "com.valsalio.global.ui.fragment.mine.MineFragment"};
    static final String CHAT_SCREEN = "com.valsalio.global.ui.activity.ChatActivity";
    private static final int[] TITLES = {R.string.main_tab_chats, R.string.main_tab_contacts,
            R.string.main_tab_discover, R.string.main_tab_mine};
    private static final int[] ICONS = {R.drawable.main_tab_chats, R.drawable.main_tab_contacts,
            R.drawable.main_tab_discover, R.drawable.main_tab_mine};

    private BottomNavigationView navView;
    /**
     * -1 matches no page, so the first showPage call always runs.
     */
    private int currentPage = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        navView = findViewById(R.id.nav_view);
        Menu menu = navView.getMenu();
        for (int i = 0; i < TAGS.length; i++) {
            // The item id is the page index, which onTabSelected passes straight to showPage and
            // showPage compares with getSelectedItemId.
            menu.add(Menu.NONE, i, i, TITLES[i]).setIcon(ICONS[i]);
        }
        navView.setOnItemSelectedListener(this::onTabSelected);
        // On first display this adds the chats page, and the contacts page hidden.
        showPage(PAGE_CHATS);
    }

    @Override
    public void initData() {
        startSession();
        openNotification(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent, and openNotification removes the
        // extra from it.
        setIntent(intent);
        openNotification(intent);
    }

    /**
     * What a logged-in session runs in the background: the STOMP socket, the API line check, the
     * sticker packages, the call kit (so incoming calls ring) and push (again when the last init is a
     * day old).
     */
    private void startSession() {
        // A logged-out open starts nothing, but initData still handles the notification.
        if (!UserSessionManager.isLoggedIn()) {
            return;
        }
        StompWebSocketManger.getInstance().connect();
        PollingManager.INSTANCE.startPolling(getApplicationContext(), PollingConstants.CHECK_CIRCLE_UPDATE_ACTION);
        EmojiManager.getInstance().syncPackages();
        CallManager.getInstance().initCallKit();
        if (PushHelper.shouldReinitPush()) {
            PushHelper.init(this);
        }
    }

    /**
     * Opens the chat a tapped notification belongs to; a payload without a known chat only brings the
     * main screen up.
     */
    private void openNotification(Intent intent) {
        String raw = intent == null ? null : intent.getStringExtra(EXTRA_NOTIFICATION);
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        // Handled once: a recreated screen must not open the chat again.
        intent.removeExtra(EXTRA_NOTIFICATION);
        GeTuiPoJo push;
        try {
            // A malformed payload that throws while parsing is logged and dropped; the extra has
            // already been removed.
            push = JSONUtil.fromJson(raw, GeTuiPoJo.class);
        } catch (RuntimeException e) {
            Logger.log("notification payload unreadable: " + raw);
            return;
        }
        if (push == null || TextUtils.isEmpty(push.getChannelId())) {
            return;
        }
        BCConversation conversation = ChatManger.getInstance().findConversation(push.getChannelId());
        if (conversation == null) {
            return;
        }
        // Switches to the chats tab first, so leaving the chat lands on the list.
        showPage(PAGE_CHATS);
        // Started by class name; if the chat screen is not in the app, ActivityNotFoundException
        // is caught and logged.
        Intent chat = new Intent().setClassName(this, CHAT_SCREEN);
        chat.putExtra("BCConversation", conversation);
        try {
            startActivityWithAnim(chat);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "chat screen not available", e);
        }
    }

    private boolean onTabSelected(@NonNull MenuItem item) {
        showPage(item.getItemId());
        return true;
    }

    /** The tab's page, or null (logged) when its class is not in the app. */
    private Fragment createPage(int page) {
        try {
            // Instantiated through the fragment factory from the class name; a class absent from
            // the app raises Fragment.InstantiationException.
            return getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), PAGES[page]);
        } catch (Fragment.InstantiationException e) {
            Logger.error(TAG, "tab page not available: " + PAGES[page], e);
            return null;
        }
    }

    /**
     * Shows one tab's fragment; the others are hidden, not destroyed, so each keeps its state.
     */
    public void showPage(int page) {
        // Reselecting the open tab does nothing. This also ends the round trip when
        // setSelectedItemId below fires onTabSelected again.
        if (page == currentPage) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment f = fm.findFragmentByTag(TAGS[i]);
            if (i == page) {
                // A page is created only when first shown; when createPage returns null, the tab
                // stays empty.
                if (f == null) {
                    Fragment created = createPage(i);
                    if (created != null) {
                        tx.add(R.id.main_fragment, created, TAGS[i]);
                    }
                } else {
                    tx.show(f);
                }
            } else if (f != null) {
                tx.hide(f);
            } else if (i == PAGE_CONTACTS) {
                // Made hidden with the first page: it stores the contacts (which the searches read) and
                // marks its tab on contact news before it is first opened.
                Fragment created = createPage(i);
                if (created != null) {
                    tx.add(R.id.main_fragment, created, TAGS[i]).hide(created);
                }
            }
        }
        // Committed at once, so findFragmentByTag sees the added pages on the next call. It allows
        // state loss so that a switch from onNewIntent after the state is saved does not throw.
        tx.commitNowAllowingStateLoss();
        // Set even when the page could not be created, so tapping that tab again does not retry.
        currentPage = page;
        // Needed only when the change did not come from a tap. E.g. a notification while on
        // contacts (1) selects item 0 here, and the listener's showPage(0) returns at once.
        if (navView.getSelectedItemId() != page) {
            navView.setSelectedItemId(page);
        }
        if (page == PAGE_CONTACTS) {
            setContactUnread(false);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Marks the contacts tab with a dot while there is news there (a new friend or request).
     */
    public void setContactUnread(boolean unread) {
        if (unread) {
            // The badge is keyed by the menu item id, which equals PAGE_CONTACTS.
            navView.getOrCreateBadge(PAGE_CONTACTS).setVisible(true);
        } else {
            navView.removeBadge(PAGE_CONTACTS);
        }
    }
}
