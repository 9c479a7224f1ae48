/*
 * Drives the contacts features through the app as Anna: finding and adding a friend, remarks,
 * blocking, deleting, sharing a friend's card, saved and common groups, and address-book sync and
 * invites. Other users and their actions are created with server calls. Results are checked on
 * screen, in LocalRepository or ConversationRepository, or through the server's API and store.
 * AddressBook serves a fixed phone book to the tests that register it as the contacts provider.
 * friends() sets the fields main, contacts, bob and anna, which friendMore, bobsProfile and
 * several tests then read, so it must run before them.
 */
package jobs.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.valsalio.global.model.bean.search.BaseSearchResult;
import com.valsalio.global.ui.activity.CommonGroupActivity;
import com.valsalio.global.ui.activity.CommonGroupSearchActivity;
import com.valsalio.global.ui.activity.CreateEmailActivity;
import com.valsalio.global.ui.activity.InviteBySMSActivity;
import com.valsalio.global.ui.activity.SavedGroupListActivity;
import com.valsalio.global.ui.activity.SearchSavedGroupChatActivity;
import com.valsalio.global.ui.activity.share.SharedContactActivity;
import com.valsalio.global.utils.UserSessionManager;
import org.robolectric.shadows.ShadowDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valsalio.global.R;
import contact.ContactItem;
import com.valsalio.global.model.repository.ConversationRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.module.contact.activity.SyncContactsActivity;
import com.valsalio.global.ui.activity.AddBuddyActivity;
import com.valsalio.global.ui.activity.BlacklistActivity;
import com.valsalio.global.ui.activity.EditRemarkActivity;
import com.valsalio.global.ui.activity.FriendInfoMoreActivity;
import com.valsalio.global.ui.activity.MeCommonSettingActivity;
import com.valsalio.global.ui.activity.MePrivacySafetyActivity;
import com.valsalio.global.ui.activity.NewFriendInfoActivity;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.SearchFriendActivity;
import com.valsalio.global.ui.fragment.contact.ContactFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import testsupport.AppTestBase;

/** Contacts and friends: find and add a friend, remark, block list, address-book sync. */
public class ContactsTest extends JobsBase {




    @Test
    public void findByPhoneAndAddFriend() throws Exception {
        // Anna is only searching for Bob here, so she needs no friends first.
        register(A_MAIL, PW, "Anna");
        Map<?, ?> bob = registerPhone("5551234", "Bob");
        MainActivity main = logIn(A_MAIL, PW);
        ContactFragment contacts = contactsTab(main);
        tap(contacts.headerBinding.inviteButton);
        AddBuddyActivity hub = follow(main, AddBuddyActivity.class);
        tap(hub.findViewById(R.id.ll_chat_search));
        SearchFriendActivity search = follow(hub, SearchFriendActivity.class);
        EditText field = search.findViewById(R.id.et_search);
        field.setText("5551234");
        tap(search.findViewById(R.id.ll_search_btn));
        RecyclerView results = search.findViewById(R.id.rv_chatList);
        // The list must be visible with exactly one result, the user registered under 5551234.
        assertTrue("no search result" + toast(), waitUntil(() -> results.getVisibility() == View.VISIBLE && search.searchResults.size() == 1));
        View row = row(results, 0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Tapping chat on the result opens a chat and also adds the contact, as Bob's server list
        // below shows.
        tap(row.findViewById(R.id.tv_btn_chat));
        Intent chat = waitForNextActivity(search);
        assertTrue("no chat opened" + toast(), chat != null);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Bob's side: Anna is in his contacts; Anna's contacts tab lists Bob.
        List<?> bobs = (List<?>) ((Map<?, ?>) call("GET", "api/contact/list", token(bob), null).get("chatContactDtos")).get("content");
        // Bob's list was empty before, so its first entry is Anna.
        assertEquals("Anna", ((Map<?, ?>) bobs.get(0)).get("targetUserName"));
        assertTrue("Bob is not in the contacts list" + toast(), waitUntil(() -> names(contacts).contains("Bob")));
    }

    @Test
    public void setRemarkShowsInTheList() throws Exception {
        // friendMore leaves contacts pointing at Anna's contacts tab, which the last check reads.
        FriendInfoMoreActivity more = friendMore();
        tap(more.findViewById(R.id.ll_remark_name));
        EditRemarkActivity edit = follow(more, EditRemarkActivity.class);
        ((EditText) edit.findViewById(R.id.et_edit_input)).setText("Bobby");
        // The top bar's right text saves the remark.
        tap(((TopBarView) edit.findViewById(R.id.topBar)).getTv_right());
        assertTrue("the remark screen did not close" + toast(), waitUntil(edit::isFinishing));
        // rowNames reads the names shown on screen, so the remark appears there, while names()
        // would still give the contact's user name.
        assertTrue("the list does not show the remark" + toast(), waitUntil(() -> rowNames(contacts).contains("Bobby")));
    }

    @Test
    public void blockFriendShowsInTheBlacklist() throws Exception {
        FriendInfoMoreActivity more = friendMore();
        tap(more.findViewById(R.id.ss_setting_black));
        // The switch opens a confirmation as a DialogFragment; idling lets it attach before the
        // fragments are searched.
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = null;
        // If several dialogs are attached, the last one found is taken.
        for (Fragment f : more.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) confirm = (DialogFragment) f;
        tap(confirm.getDialog().findViewById(R.id.btn_positive));
        SettingSwitch black = more.findViewById(R.id.ss_setting_black);
        assertTrue("the block switch did not turn on" + toast(), waitUntil(black::isChecked));
        tap(main.findViewById(MainActivity.PAGE_MINE));
        BlacklistActivity list = openBlacklist(main);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertTrue("Bob is not in the blacklist" + toast(), waitUntil(() -> list.adapter.getData().size() == 1));
        // The blacklist adapter can have header rows, so Bob's row sits at its header count.
        assertEquals("Bob", ((TextView) row(rv, list.adapter.getHeaderLayoutCount()).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void syncAddressBookFindsTheRegisteredNumber() throws Exception {
        // Registers AddressBook under the contacts authority, so the app's phone-book queries are
        // answered by it.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        // Bob's phone matches the address book's "+1 555 1234", while Carl's number belongs to no
        // registered user.
        Map<?, ?> bob = registerPhone("5551234", "Bob");
        register(A_MAIL, PW, "Anna");
        main = logIn(A_MAIL, PW);
        tap(contactsTab(main).headerBinding.inviteButton);
        AddBuddyActivity hub = follow(main, AddBuddyActivity.class);
        tap(hub.findViewById(R.id.btn_phone_contact));
        SyncContactsActivity sync = follow(hub, SyncContactsActivity.class);
        RecyclerView rv = sync.findViewById(R.id.recyclerView);
        assertTrue("no address-book rows" + toast(), waitUntil(() -> rv.getAdapter().getItemCount() == 4));
        // Rows: B header, Bob (registered: Add), C header, Carl (not registered: Invite).
        View bobRow = row(rv, 1), carlRow = row(rv, 3);
        // The row shows the address-book name, not the app name "Bob".
        assertEquals("Bob Phone", ((TextView) bobRow.findViewById(R.id.tv_contact_name)).getText().toString());
        assertEquals(app.getString(R.string.add), ((TextView) bobRow.findViewById(R.id.btn_contact_button)).getText().toString());
        assertEquals(app.getString(R.string.contact_invite), ((TextView) carlRow.findViewById(R.id.btn_contact_button)).getText().toString());
        tap(bobRow.findViewById(R.id.btn_contact_button));
        // A disabled Add button marks the request as sent; the server check then finds Anna in
        // Bob's list.
        assertTrue("not added" + toast(), waitUntil(() -> !row(rv, 1).findViewById(R.id.btn_contact_button).isEnabled()));
        List<?> bobs = (List<?>) ((Map<?, ?>) call("GET", "api/contact/list", token(bob), null).get("chatContactDtos")).get("content");
        assertEquals("Anna", ((Map<?, ?>) bobs.get(0)).get("targetUserName"));
        tap(row(rv, 3).findViewById(R.id.btn_contact_button));
        Intent sms = waitForNextActivity(sync);
        assertTrue("no SMS intent" + toast(), sms != null);
        // Invite starts an SMS whose body is the recommend text built with the share URL.
        assertEquals(app.getString(R.string.ht_recommend, UserSessionManager.getShareUrl()), sms.getStringExtra("sms_body"));
        assertTrue(UserSessionManager.getShareUrl().startsWith("http"));
    }

    @Test
    public void deleteFriendBothListsLoseEachOther() throws Exception {
        FriendInfoMoreActivity more = friendMore();
        tap(more.findViewById(R.id.ll_delete));
        // Picks the first item of the delete menu, taken from the most recent AlertDialog.
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
        assertTrue("the more page did not close" + toast(), waitUntil(more::isFinishing));
        assertTrue("Bob is still listed" + toast(), waitUntil(() -> !rowNames(contacts).contains("Bob")));
        // The deletion goes both ways, so Bob's contact list on the server is empty too.
        assertEquals(0, ((List<?>) ((Map<?, ?>) call("GET", "api/contact/list", token(bob), null).get("chatContactDtos")).get("content")).size());
    }

    @Test
    public void shareFriendsCardIntoAChat() throws Exception {
        FriendInfoMoreActivity more = friendMore();
        // Carl is a second friend of Anna with a private chat, which is where the card is shared.
        Map<?, ?> carl = registerPhone("5557777", "Carl");
        call("POST", "api/contact/add", token(carl), Map.of("userId", anna, "source", 2));
        String chat = String.valueOf(call("POST", "api/chat/channel/private", token(carl), Map.of("userId", anna)).get("id"));
        // One message makes Carl's chat reach Anna's device. The wait requires both the
        // conversation and its public user to be stored before sharing starts.
        call("POST", "api/chat/message/send", token(carl), Map.of("channelId", chat, "type", 1, "message", "hi", "localId", "c1"));
        assertTrue("Carl's chat is not stored" + toast(), waitTimed(() -> ConversationRepository.getInstance().getConversation(chat) != null
                && ConversationRepository.getInstance().getConversation(chat).getPublicUser() != null));
        tap(more.findViewById(R.id.ll_shared_contact));
        SharedContactActivity share = follow(more, SharedContactActivity.class);
        ((EditText) share.findViewById(R.id.et_search_text)).setText("Carl");
        RecyclerView rv = share.findViewById(R.id.rv_create_list);
        // A one-element array lets the lambda record where Carl's chat sits in searchResults; a
        // later match overwrites an earlier one.
        int[] at = {-1};
        assertTrue("Carl's chat is not offered" + toast(), waitUntil(() -> {
            for (int i = 0; i < share.searchResults.size(); i++) {
                Object o = share.searchResults.get(i);
                if (o instanceof BaseSearchResult && ((BaseSearchResult) o).bcConversation != null
                        && chat.equals(((BaseSearchResult) o).bcConversation.getChannelId())) at[0] = i;
            }
            return at[0] >= 0;
        }));
        // searchResults positions are shifted by the adapter's header rows to get the row to tap.
        tap(row(rv, at[0] + share.searchAdapter.getHeaderLayoutCount()));
        GroupManageTest.ok();
        assertTrue("Carl did not get the card" + toast(), waitUntil(() -> {
            // call throws IOException, which a waitUntil lambda cannot throw, so it is rethrown as
            // a test failure.
            try {
                for (Object m : (List<?>) ((Map<?, ?>) call("GET", "api/chat/message/list?channelId=" + chat, token(carl), null).get("chats")).get("content")) {
                    // A type 10 message from Anna in Carl's chat is what the test counts as the
                    // card arriving.
                    if (((Number) ((Map<?, ?>) m).get("type")).intValue() == 10 && anna.equals(((Map<?, ?>) m).get("userId"))) return true;
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return false;
        }));
    }

    @Test
    public void savedGroupIsListedAndFoundBySearch() throws Exception {
        Map<?, ?> bob = registerPhone("5551234", "Bob");
        register(A_MAIL, PW, "Anna");
        // Anna's token from a direct login lets her create the group before the app logs in.
        String annaToken = token((Map<?, ?>) post("api/user-email/public/loginByPwd", Map.of("email", A_MAIL, "password", PW)).get("user"));
        Object group = call("POST", "api/chat/channel/group/create", annaToken, Map.of("name", "Team", "userIds", List.of(bob.get("id")))).get("id");
        // Setting saveAddressBook to 1 is what should put the group on the saved-groups page.
        call("POST", "api/chat/participant/setSaveAddressBook", annaToken, Map.of("channelId", group, "saveAddressBook", 1));
        main = logIn(A_MAIL, PW);
        // The group must be in LocalRepository before the saved-groups page is opened.
        assertTrue("the group is not stored" + toast(), waitTimed(() -> LocalRepository.getInstance().getChannel(String.valueOf(group)) != null));
        tap(contactsTab(main).headerBinding.groupButton);
        SavedGroupListActivity saved = follow(main, SavedGroupListActivity.class);
        RecyclerView rv = saved.findViewById(R.id.rv_chatList);
        assertTrue("the saved group is not listed" + toast(), waitUntil(() -> GroupManageTest.rowWith(rv, "Team") != null));
        // The search entry lives on the list's header view.
        tap(saved.headerView.findViewById(R.id.ll_chat_search));
        SearchSavedGroupChatActivity search = follow(saved, SearchSavedGroupChatActivity.class);
        ((EditText) search.findViewById(R.id.et_search_text)).setText("Tea");
        RecyclerView found = search.findViewById(R.id.rv_search_list);
        assertTrue("the search does not find it" + toast(), waitUntil(() -> GroupManageTest.rowWith(found, "Team") != null));
    }

    @Test
    public void commonGroupShowsOnTheProfileAndIsFoundBySearch() throws Exception {
        friends();
        call("POST", "api/chat/channel/group/create", token(bob), Map.of("name", "Hiking Club", "userIds", List.of(anna)));
        call("POST", "api/chat/channel/group/create", token(bob), Map.of("name", "Book Nook", "userIds", List.of(anna)));
        // The chats tab must list both groups, showing that Anna's device has them, before the
        // profile is expected to count them.
        tap(main.findViewById(MainActivity.PAGE_CHATS));
        RecyclerView chats = main.findViewById(R.id.rv_chatList);
        assertTrue("the groups are not in the chat list" + toast(), waitTimed(() -> GroupManageTest.rowWith(chats, "Book Nook") != null && GroupManageTest.rowWith(chats, "Hiking Club") != null));
        // The chats tab is now shown, so the contacts tab is brought back before bobsProfile taps
        // one of its rows.
        contacts = contactsTab(main);
        NewFriendInfoActivity profile = bobsProfile();
        TextView count = profile.findViewById(R.id.tv_common_group);
        // The profile's common-group count must reach "2".
        assertTrue("the profile counts no common groups" + toast(), waitUntil(() -> "2".contentEquals(count.getText())));
        tap(profile.findViewById(R.id.btn_common_group));
        CommonGroupActivity common = follow(profile, CommonGroupActivity.class);
        RecyclerView rv = common.findViewById(R.id.rv_chatList);
        assertTrue("the common groups are not listed" + toast(), waitUntil(() -> GroupManageTest.rowWith(rv, "Book Nook") != null));
        tap(common.headerLayout);
        CommonGroupSearchActivity search = follow(common, CommonGroupSearchActivity.class);
        // Waiting for both groups in searchResults ensures the typed filter runs over both of
        // them.
        assertTrue("the search has not taken in the groups", waitUntil(() -> search.searchResults.size() == 2));
        ((EditText) search.findViewById(R.id.et_search_text)).setText("Nook");
        RecyclerView found = search.findViewById(R.id.rv_search_list);
        assertTrue("the search does not find the group" + toast(), waitUntil(() -> GroupManageTest.rowWith(found, "Book Nook") != null));
        // Checked only once, right after Book Nook appeared, on the same filtered list.
        assertTrue("the search lists a group not named so", GroupManageTest.rowWith(found, "Hiking Club") == null);
    }

    @Test
    public void inviteBySmsAndByEmail() throws Exception {
        // Uses the same AddressBook provider as the sync test, with Bob Phone and with Carl at +1
        // 555 9999.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        String anna = register(A_MAIL, PW, "Anna");
        main = logIn(A_MAIL, PW);
        tap(contactsTab(main).headerBinding.inviteButton);
        AddBuddyActivity hub = follow(main, AddBuddyActivity.class);
        tap(hub.findViewById(R.id.btn_invite_friends));
        InviteBySMSActivity invite = follow(hub, InviteBySMSActivity.class);
        RecyclerView rv = invite.findViewById(R.id.rv_create_list);
        // Three rows are expected: row 2 is Carl, and row 0 holds the email entry tapped later.
        assertTrue("no address-book rows" + toast(), waitUntil(() -> rv.getAdapter().getItemCount() == 3));
        tap(row(rv, 2).findViewById(R.id.ll_add_friend)); // Carl
        tap(invite.findViewById(R.id.bt_next));
        Intent sms = waitForNextActivity(invite);
        assertTrue("no SMS intent" + toast(), sms != null);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS goes to Carl's address-book number exactly as stored, spaces included.
        assertEquals("smsto:+1 555 9999", sms.getDataString());
        assertEquals(app.getString(R.string.ht_recommend, UserSessionManager.getShareUrl()), sms.getStringExtra("sms_body"));
        assertTrue(UserSessionManager.getShareUrl().startsWith("http"));
        tap(row(rv, 0).findViewById(R.id.tv_setting_title));
        CreateEmailActivity email = follow(invite, CreateEmailActivity.class);
        TextView body = email.findViewById(R.id.et_email_area);
        // The email body must be prefilled with the invite link.
        assertTrue("no invite link in the email" + toast(), waitUntil(() -> body.getText().toString().contains(UserSessionManager.getShareUrl())));
        ((EditText) email.findViewById(R.id.et_input_email)).setText("carl@example.org");
        tap(email.findViewById(R.id.iv_send_email));
        assertTrue("the email screen did not close" + toast(), waitUntil(email::isFinishing));
        // The server stores the invited address on Anna's user record.
        assertEquals(List.of("carl@example.org"), server.store().userRecord(anna).get("invitedEmails"));
    }

    /** The phone's address book: Bob (registered, +1 555 1234) and Carl (not registered). */
    public static class AddressBook extends testsupport.Album {
        /**
         * Answers any URI. Paths starting with /contacts get the two contacts, each marked as
         * having a phone; anything else is treated as a phone lookup for one contact.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                c.addRow(new Object[]{1, "Bob Phone", 1});
                c.addRow(new Object[]{2, "Carl", 1});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"data1", "contact_id"});
            // The phone lookup's selection is matched only by its ending: "= 1" gives Bob Phone's
            // number with contact id 1, and any other selection gives Carl's with id 2.
            c.addRow(selection.endsWith("= 1") ? new Object[]{"+1 555 1234", 1} : new Object[]{"+1 555 9999", 2});
            return c;
        }
    }

    // ---------------------------------------------------------------- helpers

    MainActivity main;
    /**
     * Set by friends() and by some tests directly. JUnit makes a new instance for each test, so
     * these fields start null in every test.
     */
    ContactFragment contacts;

    /** Anna and Bob are friends (Bob added her); Anna opens Bob's profile from her contacts and its "more" page. */
    FriendInfoMoreActivity friendMore() throws Exception {
        // Bob adds Anna first, so his profile can be reached from her list.
        friends();
        NewFriendInfoActivity profile = bobsProfile();
        // The top bar's right frame opens the profile's more page.
        tap(((TopBarView) profile.findViewById(R.id.topBar)).getFl_right());
        return follow(profile, FriendInfoMoreActivity.class);
    }

    /**
     * bob is kept as the server's user map so token(bob) can act for him; anna holds her user id.
     */
    Map<?, ?> bob;
    String anna;

    /** Bob adds Anna; Anna logs in and her contacts tab lists Bob. */
    void friends() throws Exception {
        bob = registerPhone("5551234", "Bob");
        anna = register(A_MAIL, PW, "Anna");
        // Bob adds Anna through a server call before she logs in, so the contact comes with her
        // login.
        call("POST", "api/contact/add", token(bob), Map.of("userId", anna, "source", 2));
        main = logIn(A_MAIL, PW);
        contacts = contactsTab(main);
        assertTrue("Bob is not in the contacts list" + toast(), waitUntil(() -> rowNames(contacts).contains("Bob")));
    }

    NewFriendInfoActivity bobsProfile() {
        RecyclerView rv = contacts.getView().findViewById(R.id.rv);
        // names() skips section headers, but the adapter data includes them, so the +1 steps over
        // the one header above Bob. For example, with no adapter headers and data [B header, Bob],
        // Bob is at 0 + 0 + 1 = 1. This holds while Bob is the only contact, as after friends().
        int at = contacts.adapter.getHeaderLayoutCount() + names(contacts).indexOf("Bob") + 1;
        tap(row(rv, at));
        NewFriendInfoActivity profile = follow(main, NewFriendInfoActivity.class);
        TextView name = profile.findViewById(R.id.tv_name);
        // The profile counts as ready once its name shows Bob.
        assertTrue("the profile shows no name" + toast(), waitUntil(() -> "Bob".equals(name.getText().toString())));
        return profile;
    }

    /** The names the contact list's rows show. */
    static List<String> rowNames(ContactFragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.rv);
        List<String> out = new ArrayList<>();
        int first = f.adapter.getHeaderLayoutCount();
        // Walks the adapter data, headers included, and maps index i to row first + i, because
        // section headers are rows too.
        for (int i = 0; i < f.adapter.getData().size(); i++) {
            if (f.adapter.getData().get(i).isHeader()) continue;
            View row = row(rv, first + i);
            // Positions for which row gives no view are left out, so the result can be shorter
            // than names().
            if (row != null) out.add(((TextView) row.findViewById(R.id.tv_contact_name)).getText().toString());
        }
        return out;
    }

    static ContactFragment contactsTab(MainActivity main) {
        // The tab is shown first so its fragment is attached before find looks for it.
        tap(main.findViewById(MainActivity.PAGE_CONTACTS));
        return find(main);
    }


    /**
     * Returns the first ContactFragment among the activity's attached fragments, or null if none
     * is attached.
     */
    static ContactFragment find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ContactFragment) return (ContactFragment) f;
        return null;
    }

    static List<String> names(ContactFragment f) {
        List<String> out = new ArrayList<>();
        // Takes each contact's target user name from the data, not the text its row shows.
        for (ContactItem item : f.adapter.getData()) if (!item.isHeader()) out.add(item.getContact().getTargetUserName());
        return out;
    }

    /** Me tab (shown) → settings → privacy → the blacklist. */
    static BlacklistActivity openBlacklist(MainActivity main) throws Exception {
        // The settings item is on the Mine page, which the caller must already have shown.
        tap(main.findViewById(R.id.item_setting));
        Activity settings = follow(main, MeCommonSettingActivity.class);
        tap(settings.findViewById(R.id.item_privacy_safety));
        MePrivacySafetyActivity privacy = follow(settings, MePrivacySafetyActivity.class);
        tap(privacy.findViewById(R.id.item_blacklist));
        BlacklistActivity list = follow(privacy, BlacklistActivity.class);
        return list;
    }
}
