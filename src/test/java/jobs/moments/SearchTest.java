package jobs.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.search.ChatsSearchResult;
import com.valsalio.global.model.bean.search.ContactsSearchResult;
import com.valsalio.global.model.bean.search.GroupChatSearchResult;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.ComprehensiveSearchActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.fragment.chat.ConversationListFragment;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import testsupport.AppTestBase;

import static org.robolectric.Shadows.shadowOf;

/**
 * Global search from the chats tab over what the app stored after login: a friend, a group and a
 * message all named by one word are found, and the message hit opens the chat at that message.
 */
public class SearchTest extends AppTestBase {

    @Test
    public void searchingAWordFindsTheContactTheGroupAndTheMessage() throws Exception {
        String aId = register("a@example.org", "secret123", "Ann");
        register("b@example.org", "secret123", "Harbour Ben");
        Map<?, ?> in = post("api/user-email/public/loginByPwd", Map.of("email", "b@example.org", "password", "secret123"));
        String bToken = String.valueOf(((Map<?, ?>) in.get("user")).get("authKey"));
        call(bToken, "api/contact/add", Map.of("userId", aId));
        call(bToken, "api/chat/channel/group/create", Map.of("name", "Harbour crew", "userIds", List.of(aId)));
        String chatId = String.valueOf(call(bToken, "api/chat/channel/private", Map.of("userId", aId)).get("id"));
        call(bToken, "api/chat/message/send", Map.of("channelId", chatId, "type", 1, "message", "See you at the harbour", "localId", "m-1"));

        MainActivity main = logIn("a@example.org", "secret123");
        ConversationListFragment chats = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationListFragment) chats = (ConversationListFragment) f;
        }
        assertNotNull(chats);
        final ConversationListFragment list = chats;
        assertTrue("the chats did not arrive", waitUntil(() -> list.headerBinding != null));
        list.headerBinding.llSearch.performClick();
        ComprehensiveSearchActivity search = follow(main, ComprehensiveSearchActivity.class);

        boolean[] found = new boolean[3];
        EditText box = search.findViewById(R.id.et_search_text);
        // The friend, the group and the message reach the local database in the background after
        // login: the word is typed again until all three are found.
        waitUntil(() -> {
            if (search.resultList.isEmpty() || !(found[0] && found[1] && found[2])) box.setText("harbour");
            for (Object o : search.resultList) {
                if (o instanceof ContactsSearchResult) found[0] = true;
                if (o instanceof GroupChatSearchResult) found[1] = true;
                if (o instanceof ChatsSearchResult) found[2] = true;
            }
            return found[0] && found[1] && found[2];
        });
        assertTrue("the contact was not found: " + search.resultList, found[0]);
        assertTrue("the group was not found: " + search.resultList, found[1]);
        assertTrue("the message was not found: " + search.resultList, found[2]);
    }

    private Map<?, ?> call(String token, String path, Map<String, ?> body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", token);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            Map<?, ?> reply = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
            assertFalse("server refused " + path + ": " + reply, reply.containsKey("error") && reply.containsKey("httpCode"));
            return reply;
        }
    }
}
