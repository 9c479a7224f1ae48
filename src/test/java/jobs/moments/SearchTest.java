/*
 * Drives the app's search screens end to end against the test server. seedAndLogIn has user B
 * befriend A, send A a message and add A to a group, then logs A in through the UI and waits for
 * both to appear in A's chat list. Each test then opens one search screen, types a keyword or
 * picks a day, waits for the expected row and taps it, then checks which chat opens and whether it
 * was asked to scroll to a message. row, has, highlighted and texts walk view trees to find rows
 * by their exact text and to dump all visible text into failure messages.
 */
package jobs.moments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valsalio.global.R;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.ComprehensiveSearchActivity;
import com.valsalio.global.ui.activity.ComprehensiveSearchSubdivideActivity;
import com.valsalio.global.ui.activity.search.groupinner.GroupDateSearchActivity;
import com.valsalio.global.ui.activity.search.singlechat.SingleChatActivity;
import com.valsalio.global.ui.fragment.contact.ContactFragment;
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

/**
 * Search from the chats and contacts tabs over what A's device stores: the friend Bob, the group
 * "Boating club" and Bob's message "Boat trip at noon"; a hit opens its chat.
 */
public class SearchTest extends AppTestBase {

    /**
     * Id of the private channel between A and B, read from B's add-contact reply in seedAndLogIn;
     * B's message is sent into it.
     */
    private String channelId;

    @Test
    public void searchFromChatsFindsGroupAndMessageAndOpensTheMessageInItsChat() throws Exception {
        // Lowercase "boat" is expected to hit both "Boating club" and "Boat trip at noon", so the
        // search must ignore case.
        ComprehensiveSearchActivity search = searchFromChats(seedAndLogIn());
        ((EditText) search.findViewById(R.id.et_search_text)).setText("boat");
        RecyclerView list = search.findViewById(R.id.rv_search_list);
        // The results are polled for rather than read at once; on failure the message lists every
        // text in the result list.
        assertTrue("results: " + texts(list), waitUntil(() -> row(list, "Boating club") != null && row(list, "Boat trip at noon") != null));
        // The hit's text view must carry at least one span, which is what highlighted counts as
        // marking the keyword.
        assertTrue("the keyword is not highlighted", highlighted(row(list, "Boat trip at noon"), "Boat trip at noon"));
        tap(row(list, "Boat trip at noon"));
        ChatActivity chat = follow(search, ChatActivity.class);
        // A message hit must hand the chat SCROLL_TO_POSITION_BY_ID so the chat opens at that
        // message.
        assertTrue("the chat is not opened at the message", chat.getIntent().hasExtra("SCROLL_TO_POSITION_BY_ID"));
    }

    @Test
    public void searchFromContactsFindsTheFriendAndOpensTheChat() throws Exception {
        MainActivity main = seedAndLogIn();
        // Taps the bottom navigation item whose id is MainActivity.PAGE_CONTACTS to switch to the
        // contacts tab.
        tap(main.findViewById(R.id.nav_view).findViewById(MainActivity.PAGE_CONTACTS));
        ContactFragment contacts = null;
        // Finds the contacts tab among the activity's fragments; if several matched, the last one
        // would be kept.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactFragment) contacts = (ContactFragment) f;
        }
        RecyclerView friends = contacts.getView().findViewById(R.id.rv);
        // await rather than waitUntil, so delayed refreshes of the contact list get to run while
        // polling.
        assertTrue("contacts: " + texts(friends), await(() -> row(friends, "Bob") != null));
        tap(contacts.headerBinding.searchLayout);
        ComprehensiveSearchActivity search = follow(main, ComprehensiveSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_text)).setText("bo");
        RecyclerView list = search.findViewById(R.id.rv_search_list);
        assertTrue("results: " + texts(list), waitUntil(() -> row(list, "Bob") != null));
        tap(row(list, "Bob"));
        // Only the opening of a ChatActivity is checked for a friend hit, not a scroll extra.
        follow(search, ChatActivity.class);
    }

    @Test
    public void oneCategoryListsItsHits() throws Exception {
        ComprehensiveSearchActivity search = searchFromChats(seedAndLogIn());
        // bt_chat_history narrows the search to chat history on its own screen.
        tap(search.findViewById(R.id.bt_chat_history));
        ComprehensiveSearchSubdivideActivity history = follow(search, ComprehensiveSearchSubdivideActivity.class);
        ((EditText) history.findViewById(R.id.et_search_text)).setText("trip");
        RecyclerView list = history.findViewById(R.id.rv_search_list);
        assertTrue("results: " + texts(list), waitUntil(() -> row(list, "Boat trip at noon") != null));
    }

    @Test
    public void searchInsideAChatFindsTheMessageAndOpensItThere() throws Exception {
        SingleChatActivity search = searchInChatWithBob(seedAndLogIn());
        ((EditText) search.findViewById(R.id.et_search_text)).setText("noon");
        RecyclerView list = search.findViewById(R.id.rv_search_list);
        assertTrue("results: " + texts(list), waitUntil(() -> row(list, "Boat trip at noon") != null));
        tap(row(list, "Boat trip at noon"));
        // As with global search, a hit found inside the chat must reopen the chat asked to scroll
        // to that message.
        assertTrue(follow(search, ChatActivity.class).getIntent().hasExtra("SCROLL_TO_POSITION_BY_ID"));
    }

    @Test
    public void dateSearchOpensTheChatAtThatDaysMessage() throws Exception {
        SingleChatActivity search = searchInChatWithBob(seedAndLogIn());
        tap(search.findViewById(R.id.bt_date));
        GroupDateSearchActivity dates = follow(search, GroupDateSearchActivity.class);
        RecyclerView calendar = dates.findViewById(R.id.calendarView);
        // A one-element array lets the lambda hand the found cell back out, since a lambda can
        // only capture effectively final locals.
        View[] day = new View[1];
        // await advances the app's clock between tries, in case the calendar marks days after a
        // delay.
        assertTrue("no day with messages", await(() -> (day[0] = dayWithMessages(calendar)) != null));
        tap(day[0]);
        assertTrue(follow(dates, ChatActivity.class).getIntent().hasExtra("SCROLL_TO_POSITION_BY_ID"));
    }

    // ---------------------------------------------------------------- helpers

    /** A and B are friends; B writes to A and makes a group with A; A logs in and sees both chats. */
    private MainActivity seedAndLogIn() throws IOException {
        // register returns the new user's id, needed as A's id for the contact and group calls
        // below.
        String aId = register("a@example.org", "secret123", "Alice");
        register("b@example.org", "secret123", "Bob");
        // B logs in through the API rather than the UI; its token is the authKey inside the
        // reply's user object.
        String bToken = String.valueOf(((Map<?, ?>) post("api/user-email/public/loginByPwd",
                Map.of("email", "b@example.org", "password", "secret123")).get("user")).get("authKey"));
        Map<?, ?> contact = call(bToken, "api/contact/add", Map.of("userId", aId));
        channelId = String.valueOf(((Map<?, ?>) contact.get("privateChannel")).get("id"));
        // The message goes from B into the shared channel, so on A's device it is an incoming
        // message.
        call(bToken, "api/chat/message/send", Map.of("channelId", channelId, "type", 1, "message", "Boat trip at noon",
                "localId", "b-1", "tempKey", "1"));
        // Both the group name and the message contain "boat", which the first test relies on.
        call(bToken, "api/chat/channel/group/create", Map.of("name", "Boating club", "userIds", List.of(aId)));
        // All of B's actions happen before A logs in, so they are already on the server when A's
        // chat list loads.
        MainActivity main = logIn("a@example.org", "secret123");
        RecyclerView chats = main.findViewById(R.id.rv_chatList);
        // Both the group name and the message text must show in A's chat list before any search
        // starts.
        assertTrue("chats: " + texts(chats), await(() -> row(chats, "Boating club") != null && row(chats, "Boat trip at noon") != null));
        return main;
    }

    /** The chat with Bob from the chats tab, then its history search from the chat's settings. */
    private static SingleChatActivity searchInChatWithBob(MainActivity main) {
        // Finds the chat-list row showing "Bob" and taps its ll_add_friend child to open that
        // chat.
        tap(row(main.findViewById(R.id.rv_chatList), "Bob").findViewById(R.id.ll_add_friend));
        ChatActivity chat = follow(main, ChatActivity.class);
        // The messages must be loaded before the settings are opened.
        assertTrue("the chat shows no message", await(() -> !chat.getMessageFragment().messageAdapter.getMessageList().isEmpty()));
        // action_more in the message fragment's toolbar opens ChatMessageSetActivity, whose
        // btn_chat_record opens the in-chat search.
        tap(chat.getMessageFragment().getView().findViewById(R.id.toolbar).findViewById(R.id.action_more));
        Activity settings = follow(chat, com.valsalio.global.module.chat.activity.ChatMessageSetActivity.class);
        tap(settings.findViewById(R.id.btn_chat_record));
        return follow(settings, SingleChatActivity.class);
    }

    /** The calendar's day cell that can be clicked: the only day holding messages. */
    private static View dayWithMessages(View v) {
        // A day cell is a view with a click listener that is enabled, visible and holds
        // calendarDayText itself or below; the first one in depth-first, parent-before-child order
        // wins.
        if (v.hasOnClickListeners() && v.isEnabled() && v.getVisibility() == View.VISIBLE && v.findViewById(R.id.calendarDayText) != null) return v;
        // The loop condition doubles as the type check, so a view that is not a group ends its
        // branch with null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View d = dayWithMessages(((ViewGroup) v).getChildAt(i));
            if (d != null) return d;
        }
        return null;
    }

    /** Waits as waitUntil does, letting the app's clock run on too (its delayed refreshes come due). */
    static boolean await(java.util.function.BooleanSupplier condition) {
        // Each poll first runs main-looper tasks due within the next 100 ms of Robolectric's
        // clock, so a condition that waits on postDelayed work can come true; waitUntil decides
        // how often and how long to poll.
        return waitUntil(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static ComprehensiveSearchActivity searchFromChats(MainActivity main) {
        // Taps the search header of every ConversationListFragment present, then expects the
        // search screen to start.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationListFragment) tap(((ConversationListFragment) f).headerBinding.llSearch);
        }
        return follow(main, ComprehensiveSearchActivity.class);
    }

    /** Whether the text view of the row showing this text marks part of it. */
    private static boolean highlighted(View row, String text) {
        // Only a text view holding exactly this text counts, and it is highlighted if its text is
        // Spanned with any span at all.
        if (row instanceof TextView && text.contentEquals(((TextView) row).getText())) {
            CharSequence t = ((TextView) row).getText();
            return t instanceof android.text.Spanned && ((android.text.Spanned) t).getSpans(0, t.length(), Object.class).length > 0;
        }
        // Otherwise searches the children; a matching but unspanned view does not stop the search.
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                if (highlighted(((ViewGroup) row).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The row of the list holding a text view with this text: a shown one, else, when the list scrolls, scrolling it to each row in turn. */
    static View row(RecyclerView list, String text) {
        // Idling first applies pending adapter updates and layouts so the children read below are
        // current.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Attached rows are checked first, without any scrolling.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // The per-position scan runs only when the list can scroll in some direction.
        boolean scrolls = list.canScrollVertically(1) || list.canScrollVertically(-1);
        for (int i = 0; scrolls && i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and laid out before its holder is fetched; a position
            // still not laid out gives null and is skipped.
            list.scrollToPosition(i);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && has(row.itemView, text)) {
                return row.itemView;
            }
        }
        return null;
    }

    private static boolean has(View v, String text) {
        // contentEquals compares characters only, so spanned text still matches, but the whole
        // text must be equal: "Bob" does not match "Bobby".
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects every text view's text in tree order, each followed by "|", for failure messages; a
     * tree with no text views gives an empty string.
     */
    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Posts to the server with the given token through the base class's callAs and returns the
     * reply as a map.
     */
    private Map<?, ?> call(String token, String path, Map<String, ?> body) throws IOException {
        return (Map<?, ?>) callAs(token, "POST", path, body);
    }
}
