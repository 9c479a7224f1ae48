package jobs.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.valsalio.global.R;
import contact.ContactItem;
import com.valsalio.global.ui.activity.AddBuddyActivity;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.SearchFriendActivity;
import com.valsalio.global.ui.fragment.contact.ContactFragment;

import org.junit.Test;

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
public class ContactsTest extends AppTestBase {

    static final String A_MAIL = "anna@example.org", PW = "secret123";

    @Test
    public void findByPhoneAndAddFriend() throws Exception {
        Map<?, ?> bob = registerPhone("5551234", "Bob");
        register(A_MAIL, PW, "Anna");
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
        assertTrue("no search result", waitUntil(() -> results.getVisibility() == View.VISIBLE && search.searchResults.size() == 1));
        View row = row(results, 0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_btn_chat).performClick();
        Intent chat = waitForNextActivity(search);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Bob's side: Anna is in his contacts; Anna's contacts tab lists Bob.
        List<?> bobs = (List<?>) ((Map<?, ?>) call("GET", "api/contact/list", token(bob), null).get("chatContactDtos")).get("content");
        assertEquals("Anna", ((Map<?, ?>) bobs.get(0)).get("targetUserName"));
        assertTrue("Bob is not in the contacts list", waitUntil(() -> names(contacts).contains("Bob")));
    }

    // ---------------------------------------------------------------- helpers

    static ContactFragment contactsTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(MainActivity.PAGE_CONTACTS);
        waitUntil(() -> false || find(main) != null);
        return find(main);
    }

    /** The list's row at the position, laid out as on a phone screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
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

    Map<?, ?> registerPhone(String phone, String nick) throws IOException {
        post("api/user/phone/public/send-token", Map.of("phone", phone, "phoneCode", "+1", "otpType", "1"));
        Map<?, ?> checked = post("api/user/phone/public/check-code", Map.of("phone", phone, "phoneCode", "+1", "otpType", "1",
                "validationToken", server.lastCode(phone)));
        return (Map<?, ?>) post("api/user/phone/public/register", Map.of("phone", phone, "phoneCode", "+1", "password", PW,
                "nickName", nick, "evidence", String.valueOf(checked.get("evidence")))).get("user");
    }

    static String token(Map<?, ?> user) {
        return String.valueOf(user.get("authKey"));
    }

    /** A call to the server as the user holding the token (another device). */
    Map<?, ?> call(String method, String path, String token, Object body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.startsWith("[") ? Map.of("list", new Gson().fromJson(text, List.class)) : new Gson().fromJson(text, Map.class);
        }
    }
}
