package jobs.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.valsalio.framework.utils.AccountManager;
import com.valsalio.framework.view.emoji.EmojiLocalManager;
import com.valsalio.framework.view.emoji.ios.IMeEmoji;
import com.valsalio.global.R;
import com.valsalio.global.manager.DownloadHelper;
import com.valsalio.global.module.chat.widget.emoji.EmojiFragment;
import com.valsalio.global.module.chat.widget.emoji.EmojiManager;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.emoji.EmojiShopActivity;
import com.valsalio.global.ui.activity.emoji.EmojiShopDetailActivity;

import org.junit.Before;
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
 * the package takes its tab out of the panel; packages changed on another device follow by the frames; a
 * package whose download failed no longer counts as downloading.
 */
public class StickersTest extends AppTestBase {

    private String bToken, channelId;

    /** A new install: the local chats of an earlier test (same ids on a fresh server) are not kept. */
    @Before
    public void freshDatabases() throws Exception {
        // A background call of the previous test may have made the account store again on that
        // test's application; this test's store is made on its own application.
        java.lang.reflect.Field account = com.valsalio.framework.utils.AccountManager.class.getDeclaredField("instance");
        account.setAccessible(true);
        account.set(null, null);
        for (String db : app.databaseList()) {
            app.deleteDatabase(db);
        }
    }

    @Test
    public void packageAddedFromTheShopShowsInThePanelAndItsStickerReachesTheOtherSide() throws Exception {
        ChatActivity chat = openChatWithB();
        ViewPager2 panel = openPanel(chat);
        int before = panel.getAdapter().getItemCount();

        EmojiShopDetailActivity detail = openPackage(chat, "Colours");
        click(detail.findViewById(R.id.emoji_package_add));
        assertTrue("the package was not downloaded", await(() -> !EmojiManager.getInstance().getPackages().isEmpty()
                && EmojiManager.getInstance().isPackageDownloaded(EmojiManager.getInstance().getPackages().get(0).getId())));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_emoji_remove).getVisibility());
        assertTrue("the panel has no tab for the package", await(() -> panel.getAdapter().getItemCount() == before + 1));

        click(panelTab(chat, before));
        EmojiFragment page = packagePage(chat);
        RecyclerView grid = page.mRvAllEmoji;
        assertTrue(await(() -> grid.getAdapter().getItemCount() == 4));
        click(emoji(grid, 0));
        assertTrue("B did not get the sticker", await(() -> {
            List<?> got = messagesOfB();
            return !got.isEmpty() && String.valueOf(((Map<?, ?>) got.get(got.size() - 1)).get("message")).contains("stickerId");
        }));

        // The sent sticker heads the recent stickers of the emoji tab, and is sent again from there.
        int sent = messagesOfB().size();
        click(panelTab(chat, 0));
        EmojiFragment emojis = page(chat, null);
        assertTrue(await(() -> emojis.recentAdapter.getItemCount() == 1 && emojis.mRvRecentEmoji.getVisibility() == View.VISIBLE));
        click(emoji(emojis.mRvRecentEmoji, 0));
        assertTrue("the recent sticker was not sent", await(() -> messagesOfB().size() == sent + 1));
    }

    @Test
    public void anEmojiPickedGoesIntoTheTextAndIsSent() throws Exception {
        ChatActivity chat = openChatWithB();
        EmojiFragment emojis = emojiPage(chat);
        IMeEmoji smile = (IMeEmoji) emojis.allAdapter.getItem(0);
        click(emoji(emojis.mRvAllEmoji, 0));
        EditText input = chat.findViewById(R.id.et_send_message);
        assertEquals(smile.getUnicode(), input.getText().toString());
        click(chat.getMessageFragment().mImInput.findViewWithTag("send"));
        assertTrue("B did not get the emoji", await(() -> {
            List<?> got = messagesOfB();
            return smile.getUnicode().equals(((Map<?, ?>) got.get(got.size() - 1)).get("message"));
        }));
    }

    @Test
    public void aDeletedEmojiLeavesTheText() throws Exception {
        ChatActivity chat = openChatWithB();
        EmojiFragment emojis = emojiPage(chat);
        EditText input = chat.findViewById(R.id.et_send_message);
        input.setText("Hi");
        input.setSelection(2);
        click(emoji(emojis.mRvAllEmoji, 0));
        EmojiManager.getInstance().getEmojiClickListener().onEmojiDeleted(emojis.allAdapter.getItem(0));
        assertEquals("Hi", input.getText().toString());
    }

    @Test
    public void theEmojiPanelClosedByItsButtonOpensAgain() throws Exception {
        ChatActivity chat = openChatWithB();
        openPanel(chat);
        View controller = chat.findViewById(R.id.emoji_controller);
        click(chat.getMessageFragment().mImInput.findViewWithTag("emoji"));
        assertTrue("the panel did not close", await(() -> !controller.isShown()));
        click(chat.getMessageFragment().mImInput.findViewWithTag("emoji"));
        assertTrue("the panel did not open again", await(controller::isShown));
    }

    @Test
    public void removedPackageLeavesThePanel() throws Exception {
        ChatActivity chat = openChatWithB();
        ViewPager2 panel = openPanel(chat);
        int before = panel.getAdapter().getItemCount();
        EmojiShopDetailActivity detail = openPackage(chat, "Greys");
        click(detail.findViewById(R.id.emoji_package_add));
        assertTrue(await(() -> panel.getAdapter().getItemCount() == before + 1));

        click(detail.findViewById(R.id.tv_emoji_remove));
        assertTrue("the panel kept the removed package", await(() -> panel.getAdapter().getItemCount() == before));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.emoji_package_add).getVisibility());
        assertTrue(EmojiManager.getInstance().getPackages().isEmpty());
    }

    @Test
    public void packagesAddedOrRemovedElsewhereFollowInThePanel() throws Exception {
        ChatActivity chat = openChatWithB();
        ViewPager2 panel = openPanel(chat);
        int before = panel.getAdapter().getItemCount();
        // The same account on another device: the server's frames 1100 / 1101 reach this one.
        String session = AccountManager.getInstance().getToken();
        String id = packageId(session, "Greys");
        as(session, "POST", "api/sticker-gallery/add", Map.of("id", id));
        assertTrue("the package added elsewhere has no tab", await(() -> panel.getAdapter().getItemCount() == before + 1));
        as(session, "POST", "api/sticker-gallery/remove", Map.of("id", id));
        assertTrue("the package removed elsewhere kept its tab", await(() -> panel.getAdapter().getItemCount() == before));
        assertTrue(EmojiManager.getInstance().getPackages().isEmpty());
    }

    @Test
    public void aPackageWhoseDownloadFailedIsNoLongerDownloading() {
        DownloadHelper.getInstance().downloadZip("lost", server.baseUrl() + "packages/lost.zip");
        assertTrue("the failed package still counts as downloading",
                await(() -> !EmojiLocalManager.getInstance().isDownloading("lost")));
    }

    /** The emoji page of the chat's opened panel, once its emojis are listed. */
    private EmojiFragment emojiPage(ChatActivity chat) throws Exception {
        openPanel(chat);
        EmojiFragment emojis = page(chat, null);
        assertTrue(await(() -> emojis.allAdapter.getItemCount() > 0));
        return emojis;
    }

    /** The id of the shop's package of that name. */
    private String packageId(String token, String name) throws IOException {
        for (Object p : (List<?>) callAs(token, "POST", "api/sticker-gallery/get", Map.of())) {
            if (name.equals(((Map<?, ?>) p).get("name"))) {
                return String.valueOf(((Map<?, ?>) p).get("id"));
            }
        }
        throw new AssertionError("no package " + name);
    }

    /** A and B are friends with a private chat; A logs in and opens it from the chats tab. */
    private ChatActivity openChatWithB() throws Exception {
        String aId = register("a@example.org", "secret123", "Alice");
        register("b@example.org", "secret123", "Bob");
        bToken = String.valueOf(((Map<?, ?>) post("api/user-email/public/loginByPwd",
                Map.of("email", "b@example.org", "password", "secret123")).get("user")).get("authKey"));
        Map<?, ?> contact = as(bToken, "POST", "api/contact/add", Map.of("userId", aId));
        channelId = String.valueOf(((Map<?, ?>) contact.get("privateChannel")).get("id"));
        as(bToken, "POST", "api/chat/message/send", Map.of("channelId", channelId, "type", 1, "message", "Hi Alice",
                "localId", "b-1", "tempKey", "1"));
        MainActivity main = logIn("a@example.org", "secret123");
        RecyclerView list = main.findViewById(R.id.rv_chatList);
        View[] row = new View[1];
        assertTrue("the chat with Bob is not listed", await(() -> (row[0] = rowOf(list, R.id.tv_name, "Bob")) != null));
        click(row[0].findViewById(R.id.ll_add_friend));
        return follow(main, ChatActivity.class);
    }

    /** Opens the input bar's emoji panel; returns its pager of tabs. */
    private static ViewPager2 openPanel(ChatActivity chat) {
        click(chat.getMessageFragment().mImInput.findViewWithTag("emoji"));
        View controller = chat.findViewById(R.id.emoji_controller);
        ViewPager2 pager = controller.findViewById(R.id.viewPager);
        assertTrue(await(() -> pager.getAdapter() != null));
        return pager;
    }

    /** From the panel's shop button: the shop, then the named package's page. */
    private static EmojiShopDetailActivity openPackage(ChatActivity chat, String name) {
        click(chat.findViewById(R.id.emoji_controller).findViewById(R.id.btn_emoji_setting));
        EmojiShopActivity shop = follow(chat, EmojiShopActivity.class);
        RecyclerView packages = shop.findViewById(R.id.mRecyclerView);
        View[] row = new View[1];
        assertTrue("the shop does not list " + name, await(() -> (row[0] = rowOf(packages, R.id.tv_emoji_name, name)) != null));
        click(row[0].findViewById(R.id.item_root));
        EmojiShopDetailActivity detail = follow(shop, EmojiShopDetailActivity.class);
        assertEquals(name, ((TextView) detail.findViewById(R.id.emoji_package_name)).getText().toString());
        return detail;
    }

    /** The panel's tab of page `index`. */
    private static View panelTab(ChatActivity chat, int index) {
        TabLayout tabs = chat.findViewById(R.id.emoji_controller).findViewById(R.id.tabLayout);
        return tabs.getTabAt(index).view;
    }

    /** The emoji of a grid's row `index`. */
    private static View emoji(RecyclerView grid, int index) {
        return grid.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.nz_item_emoji);
    }

    private static EmojiFragment packagePage(ChatActivity chat) {
        return page(chat, "any");
    }

    /** The panel's page on screen: a package's (any package id) or, for null, the emoji tab. */
    private static EmojiFragment page(ChatActivity chat, String packageId) {
        EmojiFragment[] page = new EmojiFragment[1];
        assertTrue(await(() -> {
            for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
                if (f instanceof EmojiFragment && (((EmojiFragment) f).packageId != null) == (packageId != null) && f.isResumed()) {
                    page[0] = (EmojiFragment) f;
                }
            }
            return page[0] != null;
        }));
        return page[0];
    }

    private static View rowOf(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            if (tv != null && text.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits while the main looper's clock moves on (the chat list loads after a short delay). */
    private static boolean await(java.util.function.BooleanSupplier condition) {
        return waitUntil(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static long lastClick;

    /** A user's tap, more than half a second after the last one (the screens ignore double taps). */
    private static void click(View view) {
        waitUntil(() -> System.currentTimeMillis() - lastClick > 600);
        lastClick = System.currentTimeMillis();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        tap(view);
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
        return (Map<?, ?>) callAs(token, method, path, body);
    }
}
