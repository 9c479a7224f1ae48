/*
 * Tests the favourites screens reached from the Me tab. collectedOnOtherDevice sends a second
 * message, the text plus " again", as the friend, and collects it through the API with my own
 * login before the app logs in. The app therefore learns of it only when it loads. Text favourites
 * are read from their tv_single_text views. From there the tests search, delete or forward through
 * the long-press popup, open the details, or use the header buttons for the files and pictures
 * sub-lists. One test instead collects a picture from the chat's media list and confirms it on the
 * server before opening favourites.
 */
package jobs.chatmore;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.ui.activity.CollectionDetailsActivity;
import com.valsalio.global.ui.activity.CollectionListActivity;
import com.valsalio.global.ui.activity.CollectionSearchActivity;
import com.valsalio.global.ui.activity.CollectionSubListActivity;
import com.valsalio.global.ui.activity.CollectionSubPicListActivity;
import com.valsalio.global.module.chat.activity.ChannelMediaListActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Favourites: the list shows what was collected (here from my other device), search finds it, delete removes it. */
public class FavouritesTest extends ChatMoreBase {

    /** A friend's message collected by me from another device before the app logs in. */
    private void collectedOnOtherDevice(String text) throws Exception {
        friendsWithMessage(text);
        // Only the second message is collected, so the first text sent by friendsWithMessage stays
        // out of favourites.
        collectOnOtherDevice(sendAsFriend(text + " again"));
    }

    private void collectOnOtherDevice(Map<?, ?> msg) throws Exception {
        // A separate API login gives me a token without the app; the collected message is named by
        // the id from its send reply.
        String myToken = String.valueOf(((Map<?, ?>) post("api/user-email/public/loginByPwd",
                Map.of("email", EMAIL, "password", PASSWORD)).get("user")).get("authKey"));
        postAs(myToken, "api/chat/collect/add", Map.of("channelId", channelId,
                "messageIds", List.of(String.valueOf(msg.get("id"))), "nickName", "Friend"));
    }

    private CollectionListActivity openFavourites() {
        return openFavourites(logIn(EMAIL, PASSWORD));
    }

    /** Waits for the chat list to show our chat (the app's sync after login is done), then opens favourites from the Me tab. */
    private static CollectionListActivity openFavourites(MainActivity main) {
        requireRow(chatList(main).getView().findViewById(R.id.rv_chatList), "Friend");
        // The Me tab is the view under nav_view whose id is MainActivity.PAGE_MINE; its favourite
        // item then opens the list.
        tap(main.findViewById(R.id.nav_view).findViewById(MainActivity.PAGE_MINE));
        tap(main.findViewById(R.id.item_favorite));
        return follow(main, CollectionListActivity.class);
    }

    /**
     * Rows with no tv_single_text view are skipped, so only text favourites add an entry.
     */
    static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_single_text);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    @Test
    public void collectedMessageShowsInTheListAndSearchFindsIt() throws Exception {
        collectedOnOtherDevice("see you at noon");
        CollectionListActivity favourites = openFavourites();
        RecyclerView list = favourites.findViewById(R.id.rl_collect_list);
        assertTrue("the favourite is not listed", waitTimed(() -> texts(list).contains("see you at noon again")));
        // The search is opened from the ll_chat_search view inside the first attached child of the
        // list.
        tap(list.getChildAt(0).findViewById(R.id.ll_chat_search));
        CollectionSearchActivity search = follow(favourites, CollectionSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_text)).setText("noon");
        RecyclerView found = search.findViewById(R.id.rv_search_list);
        // Typing "noon" must list the favourite; replacing the text with "midnight" must then
        // empty the results.
        assertTrue("search did not find it", waitTimed(() -> texts(found).contains("see you at noon again")));
        ((EditText) search.findViewById(R.id.et_search_text)).setText("midnight");
        assertTrue(waitTimed(() -> texts(found).isEmpty()));
    }

    @Test
    public void deletedFavouriteLeavesTheList() throws Exception {
        collectedOnOtherDevice("keep this");
        CollectionListActivity favourites = openFavourites();
        RecyclerView list = favourites.findViewById(R.id.rl_collect_list);
        assertTrue(waitTimed(() -> texts(list).contains("keep this again")));
        // A long press on the row's container opens a popup, and clickText taps its item labelled
        // with the app's delete string.
        longPress(containerOf(list, "keep this again"));
        assertTrue(clickText(shadowOf(app).getLatestPopupWindow().getContentView(), app.getString(R.string.chat_list_item_delete)));
        assertTrue(waitTimed(() -> texts(list).isEmpty()));
    }

    @Test
    public void favouriteForwardedIntoAChatArrivesThere() throws Exception {
        collectedOnOtherDevice("pass it on");
        CollectionListActivity favourites = openFavourites();
        RecyclerView list = favourites.findViewById(R.id.rl_collect_list);
        assertTrue("favourites show " + texts(list), waitTimed(() -> texts(list).contains("pass it on again")));
        longPress(containerOf(list, "pass it on again"));
        assertTrue(clickText(shadowOf(app).getLatestPopupWindow().getContentView(), app.getString(R.string.forward)));
        // The Friend chat is picked on the forward screen; the friend must then see the text as a
        // message from me.
        forwardTo(follow(favourites, SelectRecentChatForwardActivity.class), "Friend");
        assertTrue("the friend did not get it", waitTimed(() -> friendGot("pass it on again")));
    }

    @Test
    public void fileFavouriteShowsUnderFiles() throws Exception {
        friendsWithMessage(null);
        collectOnOtherDevice(postAs(friendToken, "api/chat/message/send", Map.of("channelId", channelId, "type", 9,
                "message", server.baseUrl() + "files/plan.pdf", "fileName", "plan.pdf", "fileSize", 10, "localId", "f-1")));
        CollectionListActivity favourites = openFavourites();
        // The file favourite must be the only item in the full list before the header's files
        // button is tapped.
        assertTrue("the favourite is not listed", waitTimed(() -> favourites.adapter.getData().size() == 1));
        tap(favourites.headerView.findViewById(R.id.btn_chat_file));
        RecyclerView files = follow(favourites, CollectionSubListActivity.class).findViewById(R.id.rl_collect_list);
        assertTrue("the file is not under files", waitTimed(() -> textRow(files, R.id.tv_item_file_title, "plan.pdf") != null));
    }

    @Test
    public void imageCollectedFromTheChatsMediaShowsUnderPictures() throws Exception {
        friendsWithMessage(null);
        postAs(friendToken, "api/chat/message/send", Map.of("channelId", channelId, "type", 4, "message",
                server.baseUrl() + "files/pic.png", "fileName", "pic.png", "fileWidth", 10, "fileHeight", 10, "localId", "img-1"));
        MainActivity main = logIn(EMAIL, PASSWORD);
        // mediaWithFirstSelected leaves the first picture selected, so btn_menu_collect collects
        // that picture.
        ChannelMediaListActivity media = mediaWithFirstSelected(main);
        tap(media.findViewById(R.id.btn_menu_collect));
        String myToken = com.valsalio.framework.utils.AccountManager.getInstance().getToken();
        // Polls my collect list on the server, turns the whole reply into a string and looks for
        // the file name; a failed call counts as not yet collected.
        assertTrue("not collected", waitTimed(() -> {
            try {
                return String.valueOf(postAs(myToken, "api/chat/collect/list", Map.of())).contains("pic.png");
            } catch (java.io.IOException e) {
                return false;
            }
        }));
        // The same main screen is reused, so openFavourites waits for the Friend row again before
        // going to the Me tab.
        CollectionListActivity favourites = openFavourites(main);
        assertTrue("the image is not in favourites", waitTimed(() -> favourites.adapter.getData().size() == 1));
        tap(favourites.headerView.findViewById(R.id.tv_pic_video));
        CollectionSubPicListActivity pictures = follow(favourites, CollectionSubPicListActivity.class);
        assertTrue("the image is not under pictures", waitTimed(() -> pictures.adapter.getData().size() == 1));
    }

    @Test
    public void openedFavouriteShowsItsMessage() throws Exception {
        collectedOnOtherDevice("read me");
        CollectionListActivity favourites = openFavourites();
        RecyclerView list = favourites.findViewById(R.id.rl_collect_list);
        assertTrue(waitTimed(() -> texts(list).contains("read me again")));
        tap(containerOf(list, "read me again"));
        CollectionDetailsActivity details = follow(favourites, CollectionDetailsActivity.class);
        RecyclerView rows = details.findViewById(R.id.rl_collect_list);
        // The details list must show the collected text in a tv_text view of one of its attached
        // rows.
        assertTrue("the message is not shown", waitTimed(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView t = rows.getChildAt(i).findViewById(R.id.tv_text);
                if (t != null && "read me again".contentEquals(t.getText())) return true;
            }
            return false;
        }));
    }

    /**
     * Returns the row's ll_container view rather than the row itself, and throws an AssertionError
     * when no attached row shows the text.
     */
    private static View containerOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_single_text);
            if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i).findViewById(R.id.ll_container);
        }
        throw new AssertionError("no favourite " + text);
    }

}
