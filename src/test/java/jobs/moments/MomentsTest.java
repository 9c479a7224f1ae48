/*
 * Drives the app's moments screens under Robolectric while the other accounts act on the server
 * directly through callAs. setUpUsers registers A and signs in B and C, and only B adds A as a
 * contact, so B counts as A's friend and C as a stranger. Most tests log A in, open the feed from
 * the Discover tab through openFeed, act through taps, then poll with waitUntil on the activity's
 * momentSections or on the server's feed as a given token sees it (feedOf). Album picks are
 * simulated by answering the picker's intent with a result, and dialog entries are found by
 * walking the view tree for their text.
 */
package jobs.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valsalio.global.R;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.moment.CreateMomentActivity;
import com.valsalio.global.ui.activity.moment.MomentActivity;
import com.valsalio.global.ui.activity.moment.MomentDetailActivity;
import com.valsalio.global.ui.activity.moment.MomentRemarkAndLikeActivity;
import com.zhihu.matisse.internal.entity.Item;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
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

/**
 * Moments against the stand-in server: A posts a moment with a picture from the Discover tab; a friend's
 * moment shows in A's feed, where A likes and comments it; likes and comments on A's moments light the
 * badge and fill their list; A deletes a moment. A stranger sees none of it.
 */
public class MomentsTest extends AppTestBase {

    /**
     * A's user id; it stays null until setUpUsers runs, and being non-null is what keeps
     * setUpUsers from registering the same accounts twice in one test.
     */
    private String aId;
    /**
     * Auth key of B, the account that adds A as a contact and so sees A's moments.
     */
    private String bToken;
    /**
     * Auth key of C, who never makes a contact call, so every check through this token expects to
     * see nothing of A.
     */
    private String cToken;

    @Test
    public void postMomentWithPictureReachesFriendsOnly() throws Exception {
        MomentActivity feed = openFeed();
        tap(feed.findViewById(R.id.action_post));
        CreateMomentActivity create = follow(feed, CreateMomentActivity.class);
        ((EditText) create.findViewById(R.id.etMomentText)).setText("Lunch by the sea");
        // The picked item's uri is answered with the png() bytes through the shadow content
        // resolver, so whatever the draft uploads is that picture.
        postFromAlbum(create, new Item(7, "image/png", 68, 0), png());

        // The check goes through B's token on the server, not through the app, so it shows that
        // the post really reached a friend.
        assertTrue("the moment was not published", waitUntil(() -> feedOf(bToken).size() == 1));
        Map<?, ?> moment = feedOf(bToken).get(0);
        assertEquals("Lunch by the sea", moment.get("content"));
        assertEquals(1, ((List<?>) moment.get("momentAttachmentVoList")).size());
        // C made no contact call, so the server's feed for C must stay empty even though the
        // moment was published.
        assertTrue("a stranger sees the moment", feedOf(cToken).isEmpty());
        RecyclerView list = feed.findViewById(R.id.rvMomentCard);
        // Back on the feed, which refreshes itself a second after the post went through.
        assertTrue("the feed did not show the new moment", waitUntil(() -> {
            // Each poll moves the main looper's clock on by 200 ms, so the feed's delayed refresh
            // runs after a few polls instead of never.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return feed.momentSections.size() == 1;
        }));
    }

    @Test
    public void postMomentWithVideoReachesFriends() throws Exception {
        MomentActivity feed = openFeed();
        tap(feed.findViewById(R.id.action_post));
        // Only the mime type differs from the picture test; the short byte array is all the
        // content the uploaded video has.
        postFromAlbum(follow(feed, CreateMomentActivity.class), new Item(8, "video/mp4", 4, 3000), new byte[]{0, 0, 0, 24});
        assertTrue("the video moment was not published", waitUntil(() -> feedOf(bToken).size() == 1));
        Map<?, ?> moment = feedOf(bToken).get(0);
        assertEquals(3, ((Number) moment.get("type")).intValue());
        assertEquals(1, ((List<?>) moment.get("momentAttachmentVoList")).size());
    }

    @Test
    public void deletingThePictureInTheViewerEmptiesTheDraft() throws Exception {
        MomentActivity feed = openFeed();
        tap(feed.findViewById(R.id.action_post));
        CreateMomentActivity create = follow(feed, CreateMomentActivity.class);
        pickFromAlbum(create, new Item(7, "image/png", 68, 0), png());
        RecyclerView pics = create.findViewById(R.id.rvPics);
        // Tapping the thumbnail opens the image viewer that the next line waits for.
        tap(pics.getChildAt(0).findViewById(R.id.riv_select_pic));
        assertTrue("no viewer", waitUntil(com.valsalio.global.widget.imagevideo.ViewerHelper::isShowing));
        // The viewer is a dialog fragment found by its tag; its delete button does not remove the
        // picture yet but raises a confirmation dialog.
        tap(create.getSupportFragmentManager().findFragmentByTag("ImageViewerDialogFragment").requireView().findViewById(R.id.button_delete));
        // The positive button confirms the delete; only after that does the draft drop the
        // picture.
        tap(((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // The draft has no text in this test, so once its only picture goes the post button must
        // be disabled as well as the grid empty.
        assertTrue("the draft still holds the picture", waitUntil(() -> pics.getAdapter().getItemCount() == 0
                && !create.findViewById(R.id.btn_post).isEnabled()));
    }

    @Test
    public void friendsMomentInTheFeedIsLikedAndCommented() throws Exception {
        setUpUsers();
        // B is A's friend, so this moment should show in A's feed.
        call(bToken, "POST", "api/moment/add", Map.of("content", "Friends only walk", "visible", 1));
        // C is not A's contact, so this moment must stay out of A's feed; the wait for exactly one
        // section checks that.
        call(cToken, "POST", "api/moment/add", Map.of("content", "Stranger's private day", "visible", 1));
        MomentActivity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.rvMomentCard);
        // The message carries the latest toast, so a failed load shows the app's own error text.
        assertTrue("feed: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), waitUntil(() -> feed.momentSections.size() == 1));
        View card = firstRow(list);
        assertEquals("Friends only walk", ((TextView) card.findViewById(R.id.tvText)).getText().toString());

        // Tapping the like count sends the like; it is checked through B's view of the server,
        // where the moment's thumbs must reach 1.
        tap(card.findViewById(R.id.tvLikeCount));
        assertTrue("the like did not reach the server", waitUntil(() -> ((Number) feedOf(bToken).get(0).get("thumbs")).intValue() == 1));
        // The comment count opens the moment's detail screen rather than commenting in place.
        tap(card.findViewById(R.id.tvCommentCount));
        MomentDetailActivity detail = follow(feed, MomentDetailActivity.class);
        ((EditText) detail.findViewById(R.id.et_sendmessage)).setText("Lovely!");
        tap(detail.findViewById(R.id.tv_send));
        assertTrue("the comment did not reach the server",
                waitUntil(() -> ((Number) feedOf(bToken).get(0).get("commentCount")).intValue() == 1));
        RecyclerView comments = detail.findViewById(R.id.rvComment);
        // The card is the list's header: the rows are the comments.
        assertTrue("the detail does not list the comment", waitUntil(() -> ((com.chad.library.adapter.base.BaseBinderAdapter) comments.getAdapter()).getData().size() == 1));
    }

    @Test
    public void friendsAvatarOpensTheirMomentsPage() throws Exception {
        setUpUsers();
        call(bToken, "POST", "api/moment/add", Map.of("content", "First light", "visible", 1));
        call(bToken, "POST", "api/moment/add", Map.of("content", "Evening tide", "visible", 1));
        MomentActivity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.rvMomentCard);
        assertTrue(waitUntil(() -> feed.momentSections.size() == 2));
        tap(firstRow(list).findViewById(R.id.ivAvatar));
        com.valsalio.global.ui.activity.moment.MomentUserPageActivity page =
                follow(feed, com.valsalio.global.ui.activity.moment.MomentUserPageActivity.class);
        // The page's sections mix header entries with moment entries; filtering out headers counts
        // only the two moments B posted.
        assertTrue("the page does not list the friend's two moments", waitUntil(() -> page.sections.stream().filter(x -> !x.isHeader).count() == 2));
    }

    @Test
    public void likesAndCommentsOnMyMomentShowInTheBadgeAndTheirList() throws Exception {
        setUpUsers();
        MainActivity main = logIn("a@example.org", "secret123");
        // A's moment is posted through the app's session (the token the login screen got).
        String momentId = String.valueOf(call(sessionToken(), "POST", "api/moment/add", Map.of("content", "My garden", "visible", 1)).get("id"));
        // The like and the comment are two separate events, which is why the feed badge further
        // down must count exactly 2.
        call(bToken, "POST", "api/moment-thumb/thumb-up", Map.of("momentId", momentId, "type", 1));
        call(bToken, "POST", "api/moment-comment/add", Map.of("momentId", momentId, "content", "Nice roses"));

        // The unread dot sits on the Discover page, so the tab is opened before the dot is
        // checked.
        tap(main.findViewById(R.id.nav_view).findViewById(MainActivity.PAGE_DISCOVER));
        View dot = main.findViewById(R.id.dynamic_unread);
        assertTrue("the discover tab shows no unread dot", waitUntil(() -> dot.getVisibility() == View.VISIBLE));
        tap(main.findViewById(R.id.item_moment));
        MomentActivity feed = follow(main, MomentActivity.class);
        assertTrue("the feed badge does not count the like and the comment", waitUntil(() -> feed.unreadBadge.getNumber() == 2));
        tap(feed.findViewById(R.id.action_message));
        MomentRemarkAndLikeActivity remarks = follow(feed, MomentRemarkAndLikeActivity.class);
        // The list view or its adapter may not exist until the screen has loaded, so both are
        // null-checked on each poll.
        assertTrue("the comment list is empty", waitUntil(() -> {
            RecyclerView rv = remarks.findViewById(R.id.rl_list);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1;
        }));
    }

    @Test
    public void deleteMyMomentRemovesItFromFriendsFeed() throws Exception {
        setUpUsers();
        MainActivity main = logIn("a@example.org", "secret123");
        // The moment is posted before the feed opens, so the feed's first load already holds it.
        call(sessionToken(), "POST", "api/moment/add", Map.of("content", "Short-lived", "visible", 1));
        assertEquals(1, feedOf(bToken).size());
        tap(main.findViewById(R.id.nav_view).findViewById(MainActivity.PAGE_DISCOVER));
        tap(main.findViewById(R.id.item_moment));
        MomentActivity feed = follow(main, MomentActivity.class);
        RecyclerView list = feed.findViewById(R.id.rvMomentCard);
        assertTrue("feed: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), waitUntil(() -> feed.momentSections.size() == 1));
        tap(firstRow(list).findViewById(R.id.ivMore));
        // Idling lets the more-menu sheet be shown before it is looked up.
        ShadowLooper.idleMainLooper();
        // The sheet is taken as the last fragment the manager holds, which relies on it being the
        // most recently added.
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                feed.getSupportFragmentManager().getFragments().get(feed.getSupportFragmentManager().getFragments().size() - 1);
        // The sheet's ok button does not delete yet; it raises a confirmation dialog.
        tap(sheet.getDialog().findViewById(R.id.btn_ok));
        ShadowLooper.idleMainLooper();
        // Confirming the dialog is what sends the delete; the assertions then check both B's
        // server feed and A's on-screen feed.
        tap(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue("the moment is still in the friend's feed", waitUntil(() -> feedOf(bToken).isEmpty()));
        assertTrue("the moment is still in my feed", waitUntil(() -> feed.momentSections.isEmpty()));
    }

    @Test
    public void reportAFriendsMomentFromTheFeed() throws Exception {
        MomentActivity feed = feedWithOneMomentOfB("Buy cheap watches");
        tap(firstRow(feed.findViewById(R.id.rvMomentCard)).findViewById(R.id.ivMore));
        // The entry is matched by the app's own string resource, so the test follows the label
        // whatever its language.
        tapInDialog(feed.getString(R.string.complaint_friend));
        // The report types arrive in a new dialog, so the wait polls the latest dialog until the
        // Fraud entry shows.
        assertTrue("no report types were offered", waitUntil(() -> textIn(latestDialog(), "Fraud") != null));
        tapInDialog("Fraud");
        // The server records each report with the path it came through as its area; this one must
        // come from the moment complaint endpoint.
        assertTrue("the report did not reach the server", waitUntil(() -> server.store().reports().stream()
                .anyMatch(r -> "/api/moment/complaint".equals(r.get("area")))));
        // Stored with my reason (Fraud, its first kind) and the moment's author as the reported user.
        Map<String, Object> report = server.store().reports().get(0);
        assertEquals(feedOf(bToken).get(0).get("userId"), report.get("respondentUserId"));
        // Putting type, subType and whether a remark key exists into one list makes a single
        // equality check all three, and a mismatch prints all three.
        assertEquals(List.of(2L, 20L, false), List.of(report.get("type"), report.get("subType"), report.containsKey("remark")));
    }

    @Test
    public void hideAFriendsMomentFromTheFeed() throws Exception {
        MomentActivity feed = feedWithOneMomentOfB("Crypto tips");
        tap(firstRow(feed.findViewById(R.id.rvMomentCard)).findViewById(R.id.ivMore));
        // The hide entry is matched by its string resource, named as the app names it.
        tapInDialog(feed.getString(R.string.moment_card_more_menue1));
        // Hiding needs a confirmation; its positive button sends it.
        tap(((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue("the moment is still in my feed", waitUntil(() -> feed.momentSections.isEmpty()));
        // Checked with A's own session token, so the server no longer returns the hidden moment to
        // A either.
        assertTrue("the server still shows it to me", feedOf(sessionToken()).isEmpty());
    }

    /** Share a friend's moment into his chat, found with the forward screen's search, after I deleted it. */
    @Test
    public void searchTheChatToShareAMomentInto() throws Exception {
        // B opens a private chat with A, sends one message into it and posts a moment; the
        // returned channel id is where the shared moment must arrive.
        String channel = friendsMomentAndChat();
        MainActivity main = logIn("a@example.org", "secret123");
        // I delete my chat with Ben from the chats tab: the search then finds him only as a contact.
        RecyclerView chats = main.findViewById(R.id.rv_chatList);
        // The list's refreshes are delayed: the clock runs on while waiting, as it does for a user. Each refresh
        // rebuilds the rows and closes an open swipe menu, so I swipe once the app's loads are answered and the
        // list has taken them in (its refresh comes a second after the last).
        okhttp3.Dispatcher calls = network.RetrofitManager.getInstance().getClient().dispatcher();
        // Polling both the row and the OkHttp dispatcher: zero running and zero queued calls means
        // every load the app started has been answered.
        assertTrue("the chat is not listed", waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return textIn(chats, "Ben") != null && calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0;
        }));
        // One more second lets the list's delayed refresh run, so no later rebuild closes the
        // swipe menu opened next.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // rowOf climbs from the matched text view up to the row that is the list's direct child,
        // which is what the swipe needs.
        testsupport.Gestures.swipeLeft(rowOf(chats, textIn(chats, "Ben")));
        // The delete button is reachable only once the swipe has opened the row's menu.
        tap(rowOf(chats, textIn(chats, "Ben")).findViewById(R.id.item_delete));
        assertTrue("the chat is still listed", waitUntil(() -> textIn(chats, "Ben") == null));
        // The contacts tab stores the contacts that the search reads.
        tap(main.findViewById(R.id.nav_view).findViewById(MainActivity.PAGE_CONTACTS));
        // B is A's only contact, so exactly one stored contact means the contacts tab has finished
        // saving what the search reads.
        assertTrue("no contacts stored", waitUntil(() -> com.valsalio.global.model.repository.LocalRepository.getInstance().getContactsBySource().size() == 1));
        // The already logged-in main screen is reused, so A is not logged in a second time.
        androidx.fragment.app.FragmentActivity pick = shareTheMoment(openFeed(main));
        tap(pick.findViewById(R.id.btn_search));
        Activity search = follow(pick, com.valsalio.global.module.search.activity.SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("Be");
        RecyclerView hits = search.findViewById(R.id.recyclerView);
        assertTrue("no hit for the friend", waitUntil(() -> textIn(hits, "Ben") != null));
        tap(rowOf(hits, textIn(hits, "Ben")));
        sendAndCheck(pick, channel);
    }

    @Test
    public void deleteMyCommentInTheDetail() throws Exception {
        setUpUsers();
        String momentId = String.valueOf(call(bToken, "POST", "api/moment/add", Map.of("content", "Quiet bay", "visible", 1)).get("id"));
        MomentActivity feed = openFeed();
        // The comment is added through A's session after the feed opened, so it is on the server
        // before the detail loads its comments.
        call(sessionToken(), "POST", "api/moment-comment/add", Map.of("momentId", momentId, "content", "Typo here"));
        assertTrue(waitUntil(() -> feed.momentSections.size() == 1));
        tap(firstRow(feed.findViewById(R.id.rvMomentCard)).findViewById(R.id.tvCommentCount));
        MomentDetailActivity detail = follow(feed, MomentDetailActivity.class);
        RecyclerView comments = detail.findViewById(R.id.rvComment);
        assertTrue("the detail does not list my comment", waitUntil(() -> textIn(comments, "Typo here") != null));
        // A long press on the comment's row opens the menu that holds the delete entry.
        longPress(rowOf(comments, textIn(comments, "Typo here")));
        tapInDialog(detail.getString(R.string.delete));
        // The server's comment count for B's moment drops back to 0 once the delete has gone
        // through.
        assertTrue("the comment is still on the server",
                waitUntil(() -> ((Number) feedOf(bToken).get(0).get("commentCount")).intValue() == 0));
        assertTrue("the detail still lists the comment", waitUntil(() -> textIn(comments, "Typo here") == null));
    }

    @Test
    public void pullToRefreshShowsANewMoment() throws Exception {
        setUpUsers();
        MomentActivity feed = openFeed();
        // The first load is done (the empty feed shows its hint) before B posts.
        assertTrue(waitUntil(() -> feed.findViewById(R.id.hintPostMomentPage).getVisibility() == View.VISIBLE
                && ((com.scwang.smart.refresh.layout.SmartRefreshLayout) feed.findViewById(R.id.smartRefreshLayout)).getState()
                == com.scwang.smart.refresh.layout.constant.RefreshState.None));
        // B posts only after the first load finished, so the new moment can appear only through
        // the refresh triggered next.
        call(bToken, "POST", "api/moment/add", Map.of("content", "Just now", "visible", 1));
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) feed.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        assertTrue("the refreshed feed does not show the new moment", waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return feed.momentSections.size() == 1;
        }));
    }

    @Test
    public void loadMoreBringsTheOlderMoments() throws Exception {
        setUpUsers();
        // 21 moments make one more than a page: the first load shows 20 sections, and the
        // load-more call below must bring the 21st.
        for (int i = 1; i <= 21; i++) call(bToken, "POST", "api/moment/add", Map.of("content", "Day " + i, "visible", 1));
        MomentActivity feed = openFeed();
        assertTrue("the first page: " + feed.momentSections.size(), waitUntil(() -> feed.momentSections.size() == 20));
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) feed.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        assertTrue("the next page did not load: " + feed.momentSections.size(), waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return feed.momentSections.size() == 21;
        }));
    }

    @Test
    public void aClosedFeedLeavesNoCardWithTheAudioPlayer() throws Exception {
        MomentActivity feed = feedWithOneMomentOfB("Birdsong");
        // Showing the first card binds it, which is when the card registers its listener with the
        // audio player.
        firstRow(feed.findViewById(R.id.rvMomentCard));
        // Any listener whose class name starts with MomentCardView's name followed by a dollar
        // sign is an inner or anonymous class of that card.
        java.util.function.BooleanSupplier held = () -> com.valsalio.global.manager.AudioPlayManager.getInstance().listeners.stream()
                .anyMatch(l -> l.getClass().getName().startsWith(com.valsalio.global.widget.MomentCardView.class.getName() + "$"));
        assertTrue("the shown card does not follow the audio player", held.getAsBoolean());
        // Going back finishes the feed; removing the decor view below then detaches its cards.
        feed.onBackPressed();
        // the finished screen's window goes, as when the system destroys it
        feed.getWindowManager().removeViewImmediate(feed.getWindow().getDecorView());
        // Once the window is gone no card listener may be left in the audio player's list.
        assertFalse("the audio player still holds the closed feed's cards", held.getAsBoolean());
    }

    // ---------------------------------------------------------------- helpers

    /** The feed, opened once B has posted one moment with this text and it shows. */
    private MomentActivity feedWithOneMomentOfB(String content) throws Exception {
        setUpUsers();
        // Visible as 1, the same setting the other tests use for friends-only moments.
        call(bToken, "POST", "api/moment/add", Map.of("content", content, "visible", 1));
        MomentActivity feed = openFeed();
        assertTrue(waitUntil(() -> feed.momentSections.size() == 1));
        return feed;
    }

    /** B's moment, and B's private chat with A (returned) holding one message. */
    private String friendsMomentAndChat() throws IOException {
        setUpUsers();
        // B opens the private channel; its id comes back in the reply and is returned at the end.
        String channel = String.valueOf(call(bToken, "POST", "api/chat/channel/private", Map.of("userId", aId)).get("id"));
        // One message gives the chat a row in A's chat list, which the search test then deletes.
        call(bToken, "POST", "api/chat/message/send", Map.of("channelId", channel, "type", 1, "message", "Hi", "localId", "b-1"));
        call(bToken, "POST", "api/moment/add", Map.of("content", "Worth sharing", "visible", 1));
        return channel;
    }

    /** Share from the ⋯ menu of the feed's only moment: the forward screen. */
    private static androidx.fragment.app.FragmentActivity shareTheMoment(MomentActivity feed) {
        // Waits until the feed holds exactly one moment, so the first row is the moment to share.
        assertTrue(waitUntil(() -> feed.momentSections.size() == 1));
        tap(firstRow(feed.findViewById(R.id.rvMomentCard)).findViewById(R.id.ivMore));
        // The share entry in the more menu opens the forward screen that follow returns.
        tapInDialog(feed.getString(R.string.shared_moment));
        return follow(feed, com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity.class);
    }

    /** Sends from the forward dialog; the moment message (type 67) reaches the chat. */
    private void sendAndCheck(androidx.fragment.app.FragmentActivity pick, String channel) {
        // A one-element array lets the polling lambda hand the found button back out.
        View[] send = new View[1];
        assertTrue("no forward dialog", waitUntil(() -> {
            // Idling on each poll lets the forward dialog fragment be added and laid out.
            ShadowLooper.idleMainLooper();
            // Every fragment with a view is searched; if several hold a send button the last one
            // found is used.
            for (androidx.fragment.app.Fragment f : pick.getSupportFragmentManager().getFragments())
                if (f.getView() != null && f.getView().findViewById(R.id.btn_send) != null) send[0] = f.getView().findViewById(R.id.btn_send);
            return send[0] != null;
        }));
        tap(send[0]);
        assertTrue("the moment did not arrive in the chat", waitUntil(() -> {
            // A failed call counts as not yet arrived, so the poll tries again instead of failing
            // the test.
            try {
                List<?> got = (List<?>) ((Map<?, ?>) call(bToken, "GET", "api/chat/message/list?channelId=" + channel, null).get("chats")).get("content");
                return got.stream().anyMatch(m -> ((Number) ((Map<?, ?>) m).get("type")).intValue() == 67
                        && String.valueOf(((Map<?, ?>) m).get("message")).contains("Worth sharing"));
            } catch (IOException e) {
                return false;
            }
        }));
    }

    /** Picks this item from the album (the picker hands it back) and posts the moment. */
    private void postFromAlbum(CreateMomentActivity create, Item item, byte[] data) {
        // The draft gets the picked item first; the post button then sends it with whatever text
        // was set.
        pickFromAlbum(create, item, data);
        tap(create.findViewById(R.id.btn_post));
    }

    /** Picks this item from the album; the picker hands it back to the draft. */
    private void pickFromAlbum(CreateMomentActivity create, Item item, byte[] data) {
        // Both the older storage permissions and the newer media ones are granted, so the album
        // tap starts the picker and the next line finds a started activity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        tap(create.findViewById(R.id.iv_album));
        // The picker's intent is kept only to route the result back to the same request.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        // The uri's bytes must be registered before the result arrives, because the draft reads
        // them once it takes the pick.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(item.uri, () -> new ByteArrayInputStream(data));
        ArrayList<Item> picked = new ArrayList<>(List.of(item));
        // The picked items go back under the key the draft reads, as the activity result with
        // RESULT_OK.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection_item", picked));
        // Idling lets the draft handle the result before the caller taps anything.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Climbs parent by parent until the direct child of the list; v must sit inside the list for
     * the loop to stop there.
     */
    private static View rowOf(RecyclerView list, View v) {
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    private static android.app.Dialog latestDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Taps the entry with this text in the dialog on top. */
    private static void tapInDialog(String text) {
        TextView entry = textIn(latestDialog(), text);
        assertNotNull("the dialog has no " + text, entry);
        tap(entry);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Gives null while no dialog is showing, so polling callers simply retry.
     */
    private static TextView textIn(android.app.Dialog dialog, String text) {
        return dialog == null || !dialog.isShowing() ? null : textIn(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first through the view tree, returning the first TextView in child order whose text
     * equals the given string; contentEquals compares any CharSequence, styled text included.
     */
    private static TextView textIn(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = textIn(((android.view.ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private void setUpUsers() throws IOException {
        // Tests such as openFeed call this again after setup, and the guard keeps the accounts
        // from being registered twice.
        if (aId != null) return;
        aId = register("a@example.org", "secret123", "Ann");
        // B and C get tokens for server calls; A is only registered, because A signs in through
        // the app's login screen.
        bToken = account("b@example.org", "Ben");
        cToken = account("c@example.org", "Cal");
        // Only B adds A; C makes no such call, which is what keeps C out of A's moments.
        call(bToken, "POST", "api/contact/add", Map.of("userId", aId));
    }

    private MomentActivity openFeed() throws IOException {
        setUpUsers();
        // Logs A in through the app and opens the feed from the main screen it lands on.
        return openFeed(logIn("a@example.org", "secret123"));
    }

    private static MomentActivity openFeed(MainActivity main) {
        tap(main.findViewById(R.id.nav_view).findViewById(MainActivity.PAGE_DISCOVER));
        tap(main.findViewById(R.id.item_moment));
        return follow(main, MomentActivity.class);
    }

    /** The list's first row, in its window, scrolled to as a user would. */
    private static View firstRow(RecyclerView list) {
        // A view holder exists only for laid-out positions, so the list is scrolled to the top and
        // the looper idled before the holder for position 0 is looked up.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The friends' feed as another client sees it. */
    private List<Map<?, ?>> feedOf(String token) {
        try {
            @SuppressWarnings("unchecked")
            List<Map<?, ?>> content = (List<Map<?, ?>>) call(token, "GET", "api/moment/query-moment-list?page=0&size=20", null).get("content");
            return content;
        } catch (IOException e) {
            // Turning the checked IOException into an AssertionError lets the helper be used
            // inside waitUntil lambdas.
            throw new AssertionError(e);
        }
    }

    private String sessionToken() {
        // The token the app stored after A logged in, so calls with it act as A's session.
        return com.valsalio.framework.utils.AccountManager.getInstance().getToken();
    }

    private String account(String email, String nick) throws IOException {
        register(email, "secret123", nick);
        // Logs the new account in over the server's password login and returns the authKey from
        // the user part of the reply.
        Map<?, ?> in = post("api/user-email/public/loginByPwd", Map.of("email", email, "password", "secret123"));
        return String.valueOf(((Map<?, ?>) in.get("user")).get("authKey"));
    }

    /** A call to the server as another signed-in client would make it. */
    private Map<?, ?> call(String token, String method, String path, Map<String, ?> body) throws IOException {
        Map<?, ?> reply = (Map<?, ?>) callAs(token, method, path, body);
        // A reply counts as refused only when it holds both error and httpCode; any other reply is
        // returned as it is.
        assertFalse("server refused " + path + ": " + reply, reply.containsKey("error") && reply.containsKey("httpCode"));
        return reply;
    }

    /** A 1x1 PNG. */
    private static byte[] png() {
        // Decoded afresh on each call, so each caller gets its own array.
        return java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    }
}
