/*
 * Tests what Anna gets from her contacts before she ever opens the contacts tab: a badge when
 * someone adds her, contact search from the chats header, pinyin search for a Chinese-named
 * friend, and the blacklist loaded from the server. Each test registers users and makes their
 * contact or blacklist entries through server calls. It then logs Anna into the app and checks
 * either the screen or LocalRepository. Helpers from ContactsTest and GroupManageTest find the
 * fragments and rows.
 */
package jobs.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.search.ContactsSearchResult;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.BlacklistActivity;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.ComprehensiveSearchActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.MeCommonSettingActivity;
import com.valsalio.global.ui.activity.MePrivacySafetyActivity;
import com.valsalio.global.ui.fragment.chat.ConversationListFragment;
import com.valsalio.global.ui.fragment.contact.ContactFragment;

import org.junit.Test;

import java.util.Map;

/**
 * What the contacts give from the app's start, before the contacts tab is first opened: the tab's mark
 * on contact news and the search over my contacts; and the blacklist as the server holds it.
 */
public class ContactsFromStartTest extends JobsBase {

    @Test
    public void contactNewsMarksTheTabBeforeItIsOpened() throws Exception {
        String anna = register(A_MAIL, PW, "Anna");
        Map<?, ?> bob = registerPhone("5551234", "Bob");
        MainActivity main = logIn(A_MAIL, PW);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // Bob adds Anna only after she is logged in, so the news reaches a running app whose
        // contacts tab has never been shown.
        call("POST", "api/contact/add", token(bob), Map.of("userId", anna, "source", 2));
        assertTrue("no mark on the contacts tab" + toast(), waitUntil(() -> nav.getBadge(MainActivity.PAGE_CONTACTS) != null));
        tap(nav.findViewById(MainActivity.PAGE_CONTACTS));
        // This is checked right after the tap, because opening the tab is what clears the badge.
        assertNull(nav.getBadge(MainActivity.PAGE_CONTACTS));
        assertTrue("Bob is not listed" + toast(), waitUntil(() -> ContactsTest.names(ContactsTest.find(main)).contains("Bob")));
    }

    @Test
    public void searchRightAfterLoginFindsAContact() throws Exception {
        String anna = register(A_MAIL, PW, "Anna");
        Map<?, ?> holt = registerPhone("5551234", "Holt");
        // Here the contact exists before login, so it has to come in with the app's start.
        call("POST", "api/contact/add", token(holt), Map.of("userId", anna, "source", 2));
        MainActivity main = logIn(A_MAIL, PW);
        String holtId = String.valueOf(holt.get("id"));
        // The search starts only once the contact is in LocalRepository, so it runs against a
        // store the login has already filled.
        assertTrue("the contacts are not stored" + toast(), waitUntil(() -> LocalRepository.getInstance().getContact(holtId) != null));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The search entry is the chats list header, reached through whichever
            // ConversationListFragment is attached.
            if (f instanceof ConversationListFragment) tap(((ConversationListFragment) f).headerBinding.llSearch);
        }
        ComprehensiveSearchActivity search = follow(main, ComprehensiveSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_text)).setText("Holt");
        ContactsSearchResult[] hit = new ContactsSearchResult[1];
        assertTrue("Holt is not found among the contacts", waitUntil(() -> {
            for (Object o : search.resultList) {
                // If several contact results appear, the last one is kept; the id check below then
                // compares it with Holt's id.
                if (o instanceof ContactsSearchResult) hit[0] = (ContactsSearchResult) o;
            }
            return hit[0] != null;
        }));
        assertEquals(holtId, hit[0].getTargetUserId());
    }

    @Test
    public void pinyinInLowerCaseFindsTheChineseNamedFriend() throws Exception {
        // liNa is a Chinese-character name, looked up below by lower-case pinyin keys.
        String anna = register(A_MAIL, PW, "Anna"), liNa = "\u674e\u5a1c";
        // Both friends add Anna through server calls, so her list starts with exactly two
        // contacts.
        for (Map<?, ?> friend : new Map<?, ?>[]{registerPhone("5551234", liNa), registerPhone("5555678", "Mira Holt")}) {
            call("POST", "api/contact/add", token(friend), Map.of("userId", anna, "source", 2));
        }
        MainActivity main = logIn(A_MAIL, PW);
        ContactFragment contacts = ContactsTest.contactsTab(main);
        assertTrue("the friends are not listed" + toast(), waitUntil(() -> ContactsTest.rowNames(contacts).size() == 2));
        RecyclerView rv = contacts.getView().findViewById(R.id.rv);
        int first = contacts.adapter.getHeaderLayoutCount();
        // The first data row after the adapter's headers is the section header "L". The Chinese
        // name is therefore filed by its pinyin initial, ahead of "Mira Holt".
        assertEquals("L", ((TextView) row(rv, first).findViewById(R.id.tv_header_name)).getText().toString());
        assertEquals(liNa, ((TextView) row(rv, first + 1).findViewById(R.id.tv_contact_name)).getText().toString());
        tap(contacts.headerBinding.searchLayout);
        ComprehensiveSearchActivity search = follow(main, ComprehensiveSearchActivity.class);
        RecyclerView found = search.findViewById(R.id.rv_search_list);
        EditText box = search.findViewById(R.id.et_search_text);
        for (String key : new String[]{"ln", "lina"}) {
            // Switching to "olt" before each key makes the results change between keys, so a wait
            // cannot pass on the previous key's results. With "olt", Mira Holt must show and liNa
            // must not.
            box.setText("olt");
            assertTrue("olt", waitUntil(() -> GroupManageTest.rowWith(found, "Mira Holt") != null && GroupManageTest.rowWith(found, liNa) == null));
            box.setText(key);
            // Each key, the initials "ln" or the full "lina", must find liNa and nothing else.
            assertTrue(key, waitUntil(() -> GroupManageTest.rowWith(found, liNa) != null && GroupManageTest.rowWith(found, "Mira Holt") == null));
        }
        tap(GroupManageTest.rowWith(found, liNa));
        assertEquals(liNa, follow(search, ChatActivity.class).conversation.getTitle());
    }

    @Test
    public void blacklistShowsAndStoresTheServersList() throws Exception {
        String anna = register(A_MAIL, PW, "Anna");
        Map<?, ?> bob = registerPhone("5551234", "Bob");
        String bobId = String.valueOf(bob.get("id"));
        // Anna blocked Bob earlier, on another device.
        String annaToken = token((Map<?, ?>) post("api/user-email/public/loginByPwd", Map.of("email", A_MAIL, "password", PW)).get("user"));
        call("POST", "api/contact/blacklist/add", annaToken, Map.of("userId", bobId));
        MainActivity main = logIn(A_MAIL, PW);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // openBlacklist starts from the Mine tab, so that tab is shown first.
        tap(nav.findViewById(MainActivity.PAGE_MINE));
        BlacklistActivity list = ContactsTest.openBlacklist(main);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertTrue("Bob is not in the blacklist" + toast(), waitUntil(() -> list.adapter.getData().size() == 1));
        assertEquals("Bob", ((TextView) row(rv, list.adapter.getHeaderLayoutCount()).findViewById(R.id.tv_name)).getText().toString());
        // Besides showing Bob, the app must have written his blacklist entry to LocalRepository.
        assertNotNull("the blacklist is not stored", LocalRepository.getInstance().getBlackListEntity(bobId));
    }
}
