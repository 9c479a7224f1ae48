/*
 * Shows the phone's address book matched against the server's users and lets each row invite, add
 * or show an existing friend. sync reads the contacts, sends them to ContactApi, keeps the sorted
 * reply in contacts and calls show. show filters that list by the search text into the adapter's
 * rows with letter headers. Row buttons act on contactType, and a successful add updates the row
 * in place. All requests are held in disposables and are dropped in onDestroy.
 */
package com.valsalio.global.module.contact.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valsalio.framework.utils.ContactUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.databinding.ActivitySyncContactsBinding;
import com.valsalio.global.model.bean.contact.ContactSyncBean;
import com.valsalio.global.module.contact.adapter.SyncContactsAdapter;
import com.valsalio.global.utils.UserSessionManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import callback.ResultCallback;
import contact.ContactApi;
import schedulers.RxSchedulers;

/**
 * The phone's address book matched against registered users: invite those not registered by SMS,
 * add the registered ones as friends. Rows are grouped under their name's first letter.
 */
public class SyncContactsActivity extends AppCompatActivity {

    /** Opens the screen; ConversationListFragment's entry. */
    public static final Launcher LAUNCHER = new Launcher();

    /**
     * Lets callers write SyncContactsActivity.LAUNCHER.launch(activity). It only delegates to
     * Companion.start.
     */
    public static final class Launcher {
        public void launch(Activity activity) {
            Companion.start(activity);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public static void start(Activity activity) {
            activity.startActivity(new Intent(activity, SyncContactsActivity.class));
        }
    }

    /** Source code the server records for friends added from the address book. */
    private static final int SOURCE_ADDRESS_BOOK = 1;

    private ActivitySyncContactsBinding binding;
    private final SyncContactsAdapter adapter = new SyncContactsAdapter();
    /**
     * The full sorted reply of the last sync. show reads it but never changes it, so clearing the
     * search brings every contact back.
     */
    private final List<ContactSyncBean> contacts = new ArrayList<>();
    /**
     * Disposed in onDestroy, so a pending sync or friend request no longer touches the destroyed
     * views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySyncContactsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.contactList.setLayoutManager(new LinearLayoutManager(this));
        binding.contactList.setAdapter(adapter);
        // position indexes the adapter's current rows, headers included. onRowButton ignores
        // headers.
        adapter.setOnItemChildClickListener((a, view, position) -> onRowButton(adapter.getData().get(position)));
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters again from the full list.
                show(s.toString().trim());
            }
        });
        sync();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /** Reads the address book and asks the server which numbers belong to registered users. */
    private void sync() {
        // fromCallable defers reading the address book until subscription, so the read happens
        // inside the stream and not on this line.
        disposables.add(Observable.fromCallable(ContactUtils::getPhoneContacts)
                .flatMap(phoneBook -> ContactApi.getInstance().syncContacts(phoneBook))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(list -> {
                    contacts.clear();
                    contacts.addAll(list);
                    // Sorting first keeps each letter's contacts together, so show emits one
                    // header per letter. Example: anna, Bob, ben sort to anna, ben, Bob under A
                    // and B. A name starting with a digit sorts before the letters, so its #
                    // header comes first.
                    Collections.sort(contacts, (a, b) -> a.getBaseIndexPinyin().compareToIgnoreCase(b.getBaseIndexPinyin()));
                    // The current search text is applied again, so text typed while the sync ran
                    // still filters the fresh list.
                    show(binding.searchEditText.getText() == null ? "" : binding.searchEditText.getText().toString().trim());
                }, t -> ToastUtils2.show(t.getMessage())));
    }

    /**
     * Examples: bob gives B, an empty pinyin gives #, and 1abc gives #. Only A to Z get their own
     * letter. The pinyin must not be null.
     */
    private static String letterOf(ContactSyncBean contact) {
        String pinyin = contact.getBaseIndexPinyin();
        char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /** The contacts whose name or number contains keyword, under letter headers. */
    private void show(String keyword) {
        // A header row is added whenever the letter changes from the previous contact's, so this
        // relies on contacts being sorted.
        List<ContactSyncBean> rows = new ArrayList<>();
        String lastLetter = null;
        for (ContactSyncBean contact : contacts) {
            // An empty keyword keeps every contact. Otherwise the remark is matched ignoring case
            // under Locale.ROOT, so the device language does not change the case mapping, and the
            // phone is matched as an exact substring.
            if (!keyword.isEmpty() && !contact.getRemark().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))
                    && !contact.getPhone().contains(keyword)) {
                continue;
            }
            String letter = letterOf(contact);
            if (!letter.equals(lastLetter)) {
                // The header is a ContactSyncBean itself, so it can sit in the same list as the
                // contacts. It carries the letter and -1 as its first argument.
                rows.add(new ContactSyncBean(-1, "", "", "", "", null, letter));
                lastLetter = letter;
            }
            rows.add(contact);
        }
        adapter.setList(rows);
    }

    private void sendInvite(String phone) {
        // An smsto: intent opens a messaging app addressed to the phone, with the text prefilled
        // through sms_body.
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        sms.putExtra("sms_body", getString(R.string.ht_recommend, UserSessionManager.getShareUrl()));
        // Without a messaging app the start fails, and the message is shown as a toast instead.
        try {
            startActivity(sms);
        } catch (Exception e) {
            ToastUtils2.show(e.getMessage());
        }
    }

    /** 0: not registered, invite by SMS; 1: registered, add as friend; 2: already a friend. */
    private void onRowButton(ContactSyncBean contact) {
        if (contact.isHeader()) {
            return;
        }
        if (contact.getContactType() == 0) {
            // The invite text with the share link, as the SMS invite screen sends it; the link is
            // fetched first when none is stored yet.
            if (StringUtils.isNotBlank(UserSessionManager.getShareUrl())) {
                sendInvite(contact.getPhone());
            } else {
                // Only onSuccess is overridden, so the invite is sent once the link has been
                // fetched.
                UserSessionManager.fetchDownloadUrl(new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        sendInvite(contact.getPhone());
                    }
                });
            }
        } else if (contact.getContactType() == 1 && contact.getTargetUser() != null) {
            disposables.add(ContactApi.getInstance()
                    .addFriend("", contact.getTargetUser().getId(), SOURCE_ADDRESS_BOOK, contact.getRemark())
                    .compose(RxSchedulers::applySchedulers)
                    .subscribe(added -> {
                        // The bean is the same object held in contacts and in the rows, so setting
                        // it to 2 and redrawing shows the friend state without another sync.
                        contact.setContactType(2);
                        adapter.notifyDataSetChanged();
                    }, t -> ToastUtils2.show(t.getMessage())));
        }
    }
}
