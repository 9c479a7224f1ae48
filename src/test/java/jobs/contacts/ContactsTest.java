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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.valsalio.global.R;
import contact.ContactItem;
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
        register(A_MAIL, PW, "Anna");
        Map<?, ?> bob = registerPhone("5551234", "Bob");
        MainActivity main = logIn(A_MAIL, PW);
        ContactFragment contacts = contactsTab(main);
        contacts.headerBinding.inviteButton.performClick();
        AddBuddyActivity hub = follow(main, AddBuddyActivity.class);
        hub.findViewById(R.id.ll_chat_search).performClick();
        SearchFriendActivity search = follow(hub, SearchFriendActivity.class);
        EditText field = search.findViewById(R.id.et_search);
        field.setText("5551234");
        search.findViewById(R.id.ll_search_btn).performClick();
        RecyclerView results = search.findViewById(R.id.rv_chatList);
        assertTrue("no search result" + toast(), waitUntil(() -> results.getVisibility() == View.VISIBLE && search.searchResults.size() == 1));
        View row = row(results, 0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_btn_chat).performClick();
        Intent chat = waitForNextActivity(search);
        assertTrue("no chat opened" + toast(), chat != null);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Bob's side: Anna is in his contacts; Anna's contacts tab lists Bob.
        List<?> bobs = (List<?>) ((Map<?, ?>) call("GET", "api/contact/list", token(bob), null).get("chatContactDtos")).get("content");
        assertEquals("Anna", ((Map<?, ?>) bobs.get(0)).get("targetUserName"));
        assertTrue("Bob is not in the contacts list" + toast(), waitUntil(() -> names(contacts).contains("Bob")));
    }

    @Test
    public void setRemarkShowsInTheList() throws Exception {
        FriendInfoMoreActivity more = friendMore();
        more.findViewById(R.id.ll_remark_name).performClick();
        EditRemarkActivity edit = follow(more, EditRemarkActivity.class);
        ((EditText) edit.findViewById(R.id.et_edit_input)).setText("Bobby");
        ((TopBarView) edit.findViewById(R.id.topBar)).getTv_right().performClick();
        assertTrue("the remark screen did not close" + toast(), waitUntil(edit::isFinishing));
        assertTrue("the list does not show the remark" + toast(), waitUntil(() -> rowNames(contacts).contains("Bobby")));
    }

    @Test
    public void blockFriendShowsInTheBlacklist() throws Exception {
        FriendInfoMoreActivity more = friendMore();
        more.findViewById(R.id.ss_setting_black).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = null;
        for (Fragment f : more.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) confirm = (DialogFragment) f;
        confirm.getDialog().findViewById(R.id.btn_positive).performClick();
        SettingSwitch black = more.findViewById(R.id.ss_setting_black);
        assertTrue("the block switch did not turn on" + toast(), waitUntil(black::isChecked));
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(MainActivity.PAGE_MINE);
        main.findViewById(R.id.item_setting).performClick();
        Activity settings = follow(main, MeCommonSettingActivity.class);
        settings.findViewById(R.id.item_privacy_safety).performClick();
        MePrivacySafetyActivity privacy = follow(settings, MePrivacySafetyActivity.class);
        privacy.findViewById(R.id.item_blacklist).performClick();
        BlacklistActivity list = follow(privacy, BlacklistActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertTrue("Bob is not in the blacklist" + toast(), waitUntil(() -> list.adapter.getData().size() == 1));
        assertEquals("Bob", ((TextView) row(rv, list.adapter.getHeaderLayoutCount()).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void syncAddressBookFindsTheRegisteredNumber() throws Exception {
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        Map<?, ?> bob = registerPhone("5551234", "Bob");
        register(A_MAIL, PW, "Anna");
        main = logIn(A_MAIL, PW);
        contactsTab(main).headerBinding.inviteButton.performClick();
        AddBuddyActivity hub = follow(main, AddBuddyActivity.class);
        hub.findViewById(R.id.btn_phone_contact).performClick();
        SyncContactsActivity sync = follow(hub, SyncContactsActivity.class);
        RecyclerView rv = sync.findViewById(R.id.recyclerView);
        assertTrue("no address-book rows" + toast(), waitUntil(() -> rv.getAdapter().getItemCount() == 4));
        // Rows: B header, Bob (registered: Add), C header, Carl (not registered: Invite).
        View bobRow = row(rv, 1), carlRow = row(rv, 3);
        assertEquals("Bob Phone", ((TextView) bobRow.findViewById(R.id.tv_contact_name)).getText().toString());
        assertEquals(app.getString(R.string.add), ((TextView) bobRow.findViewById(R.id.btn_contact_button)).getText().toString());
        assertEquals(app.getString(R.string.contact_invite), ((TextView) carlRow.findViewById(R.id.btn_contact_button)).getText().toString());
        bobRow.findViewById(R.id.btn_contact_button).performClick();
        assertTrue("not added" + toast(), waitUntil(() -> !row(rv, 1).findViewById(R.id.btn_contact_button).isEnabled()));
        List<?> bobs = (List<?>) ((Map<?, ?>) call("GET", "api/contact/list", token(bob), null).get("chatContactDtos")).get("content");
        assertEquals("Anna", ((Map<?, ?>) bobs.get(0)).get("targetUserName"));
    }

    /** The phone's address book: Bob (registered, +1 555 1234) and Carl (not registered). */
    public static class AddressBook extends testsupport.Album {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                c.addRow(new Object[]{1, "Bob Phone", 1});
                c.addRow(new Object[]{2, "Carl", 1});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"data1", "contact_id"});
            c.addRow(selection.endsWith("= 1") ? new Object[]{"+1 555 1234", 1} : new Object[]{"+1 555 9999", 2});
            return c;
        }
    }

    // ---------------------------------------------------------------- helpers

    MainActivity main;
    ContactFragment contacts;

    /** Anna and Bob are friends (Bob added her); Anna opens Bob's profile from her contacts and its "more" page. */
    FriendInfoMoreActivity friendMore() throws Exception {
        Map<?, ?> bob = registerPhone("5551234", "Bob");
        String anna = register(A_MAIL, PW, "Anna");
        call("POST", "api/contact/add", token(bob), Map.of("userId", anna, "source", 2));
        main = logIn(A_MAIL, PW);
        contacts = contactsTab(main);
        assertTrue("Bob is not in the contacts list" + toast(), waitUntil(() -> rowNames(contacts).contains("Bob")));
        RecyclerView rv = contacts.getView().findViewById(R.id.rv);
        int at = contacts.adapter.getHeaderLayoutCount() + names(contacts).indexOf("Bob") + 1;
        row(rv, at).performClick();
        NewFriendInfoActivity profile = follow(main, NewFriendInfoActivity.class);
        TextView name = profile.findViewById(R.id.tv_name);
        assertTrue("the profile shows no name" + toast(), waitUntil(() -> "Bob".equals(name.getText().toString())));
        ((TopBarView) profile.findViewById(R.id.topBar)).getFl_right().performClick();
        return follow(profile, FriendInfoMoreActivity.class);
    }

    /** The names the contact list's rows show. */
    static List<String> rowNames(ContactFragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.rv);
        List<String> out = new ArrayList<>();
        int first = f.adapter.getHeaderLayoutCount();
        for (int i = 0; i < f.adapter.getData().size(); i++) {
            if (f.adapter.getData().get(i).isHeader()) continue;
            out.add(((TextView) row(rv, first + i).findViewById(R.id.tv_contact_name)).getText().toString());
        }
        return out;
    }

    static ContactFragment contactsTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(MainActivity.PAGE_CONTACTS);
        return find(main);
    }


    static ContactFragment find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ContactFragment) return (ContactFragment) f;
        return null;
    }

    static List<String> names(ContactFragment f) {
        List<String> out = new ArrayList<>();
        for (ContactItem item : f.adapter.getData()) if (!item.isHeader()) out.add(item.getContact().getTargetUserName());
        return out;
    }

}
