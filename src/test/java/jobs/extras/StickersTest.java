package jobs.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.valsalio.global.R;
import com.valsalio.global.module.chat.widget.emoji.EmojiFragment;
import com.valsalio.global.module.chat.widget.emoji.EmojiManager;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.emoji.EmojiShopActivity;
import com.valsalio.global.ui.activity.emoji.EmojiShopDetailActivity;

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
 * Stickers in a chat between A (the app) and B (another client): a package added from the shop is
 * downloaded and gets its tab in the chat's sticker panel; a sticker sent from it reaches B; removing
 * the package takes its tab out of the panel.
 */
public class StickersTest extends AppTestBase {

    private String bToken, channelId;

    @Test
    public void packageAddedFromTheShopShowsInThePanelAndItsStickerReachesTheOtherSide() throws Exception {
        ChatActivity chat = openChatWithB();
        ViewPager2 panel = openPanel(chat);
        int before = panel.getAdapter().getItemCount();

        EmojiShopDetailActivity detail = openPackage(chat, "Colours");
        click(detail.findViewById(R.id.emoji_package_add));
        assertTrue("the package was not downloaded", waitUntil(() -> !EmojiManager.getInstance().getPackages().isEmpty()
                && EmojiManager.getInstance().isPackageDownloaded(EmojiManager.getInstance().getPackages().get(0).getId())));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_emoji_remove).getVisibility());
        assertTrue("the panel has no tab for the package", waitUntil(() -> panel.getAdapter().getItemCount() == before + 1));

        panel.setCurrentItem(before, false);
        EmojiFragment page = packagePage(chat);
        RecyclerView grid = page.mRvAllEmoji;
        assertTrue(waitUntil(() -> grid.getAdapter().getItemCount() == 4));
        page.onEmojiClicked(page.allAdapter.getItem(0));
        assertTrue("B did not get the sticker", waitUntil(() -> {
            List<?> got = messagesOfB();
            return !got.isEmpty() && String.valueOf(((Map<?, ?>) got.get(got.size() - 1)).get("message")).contains("stickerId");
        }));
    }

    @Test
    public void removedPackageLeavesThePanel() throws Exception {
        ChatActivity chat = openChatWithB();
        ViewPager2 panel = openPanel(chat);
        int before = panel.getAdapter().getItemCount();
        EmojiShopDetailActivity detail = openPackage(chat, "Greys");
        click(detail.findViewById(R.id.emoji_package_add));
        assertTrue(waitUntil(() -> panel.getAdapter().getItemCount() == before + 1));

        click(detail.findViewById(R.id.tv_emoji_remove));
        assertTrue("the panel kept the removed package", waitUntil(() -> panel.getAdapter().getItemCount() == before));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.emoji_package_add).getVisibility());
        assertTrue(EmojiManager.getInstance().getPackages().isEmpty());
    }

    /** A and B are friends with a private chat; A logs in and opens it from the chats tab. */
    private ChatActivity openChatWithB() throws Exception {
        String aId = register("a@example.org", "secret123", "Alice");
        register("b@example.org", "secret123", "Bob");
        bToken = String.valueOf(((Map<?, ?>) post("api/user-email/public/loginByPwd",
                Map.of("email", "b@example.org", "password", "secret123")).get("user")).get("authKey"));
        as(bToken, "POST", "api/contact/add", Map.of("userId", aId, "greeting", "hi", "source", 1));
        channelId = String.valueOf(as(bToken, "POST", "api/chat/channel/private", Map.of("userId", aId)).get("id"));
        as(bToken, "POST", "api/chat/message/send", Map.of("channelId", channelId, "type", 1, "message", "Hi Alice",
                "localId", "b-1", "tempKey", "1"));
        MainActivity main = logIn("a@example.org", "secret123");
        RecyclerView list = main.findViewById(R.id.rv_chatList);
        View[] row = new View[1];
        assertTrue("the chat with Bob is not listed", waitUntil(() -> (row[0] = rowOf(list, R.id.tv_name, "Bob")) != null));
        row[0].findViewById(R.id.ll_add_friend).performClick();
        return follow(main, ChatActivity.class);
    }

    /** Opens the input bar's emoji panel; returns its pager of tabs. */
    private static ViewPager2 openPanel(ChatActivity chat) {
        click(chat.getMessageFragment().mImInput.findViewWithTag("emoji"));
        View controller = chat.findViewById(R.id.emoji_controller);
        ViewPager2 pager = controller.findViewById(R.id.viewPager);
        assertTrue(waitUntil(() -> pager.getAdapter() != null));
        return pager;
    }

    /** From the panel's shop button: the shop, then the named package's page. */
    private static EmojiShopDetailActivity openPackage(ChatActivity chat, String name) {
        click(chat.findViewById(R.id.emoji_controller).findViewById(R.id.btn_emoji_setting));
        EmojiShopActivity shop = follow(chat, EmojiShopActivity.class);
        RecyclerView packages = shop.findViewById(R.id.mRecyclerView);
        View[] row = new View[1];
        assertTrue("the shop does not list " + name, waitUntil(() -> (row[0] = rowOf(packages, R.id.tv_emoji_name, name)) != null));
        click(row[0].findViewById(R.id.item_root));
        EmojiShopDetailActivity detail = follow(shop, EmojiShopDetailActivity.class);
        assertEquals(name, ((TextView) detail.findViewById(R.id.emoji_package_name)).getText().toString());
        return detail;
    }

    private static EmojiFragment packagePage(ChatActivity chat) {
        EmojiFragment[] page = new EmojiFragment[1];
        assertTrue(waitUntil(() -> {
            for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
                if (f instanceof EmojiFragment && ((EmojiFragment) f).packageId != null && f.isResumed()) {
                    page[0] = (EmojiFragment) f;
                }
            }
            return page[0] != null;
        }));
        return page[0];
    }

    private static View rowOf(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            if (tv != null && text.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static long lastClick;

    /** A user's tap, more than half a second after the last one (the screens ignore double taps). */
    private static void click(View view) {
        waitUntil(() -> System.currentTimeMillis() - lastClick > 600);
        lastClick = System.currentTimeMillis();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        view.performClick();
    }

    private List<?> messagesOfB() {
        try {
            Map<?, ?> r = as(bToken, "GET", "api/chat/message/list?channelId=" + channelId, null);
            return (List<?>) ((Map<?, ?>) r.get("chats")).get("content");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A call to the server as the user holding the token. */
    private Map<?, ?> as(String token, String method, String path, Map<String, ?> body) throws IOException {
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
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
        }
    }
}
