/*
 * Drives the app's complaint and feedback screens end to end under Robolectric, then checks what
 * the test server stored. Each test registers accounts and logs in through the UI. It walks from
 * screen to screen with follow and polls with waitUntil, because server answers arrive
 * asynchronously. reportBobUpToTheDetailStep is shared by the two user-report tests and leaves
 * them on the third reason screen. addPicture, clickRow and assertPictureStored are shared checks,
 * and mineTab and tab are also used by SettingsTest to reach the me tab.
 */
package jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valsalio.global.R;
import com.valsalio.global.module.common.activity.QRCodeScanActivity;
import com.valsalio.global.ui.activity.AboutActivity;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.GroupDetailsActivity;
import com.valsalio.global.ui.activity.CompaintResultActivity;
import com.valsalio.global.ui.activity.ComplaintActivity;
import com.valsalio.global.ui.activity.ComplaintCommitActivity;
import com.valsalio.global.ui.activity.ComplaintSecondaryOptionsActivity;
import com.valsalio.global.ui.activity.ComplaintThirdlyOptionsActivity;
import com.valsalio.global.ui.activity.FeedbackActivity;
import com.valsalio.global.ui.activity.FriendInfoMoreActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.NewFriendInfoActivity;
import com.valsalio.global.widget.TopBarView;
import com.zhihu.matisse.internal.entity.Item;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import testsupport.AppTestBase;

/** Reporting a user through all the steps, and app feedback from the about screen. */
public class ReportTest extends AppTestBase {

    private static final String EMAIL = "alice@example.org";
    private static final String PASSWORD = "secret123";

    /**
     * Sends Robolectric's log output, including the app's own logging, to standard output so a
     * failing run shows what the app did.
     */
    @org.junit.Before
    public void log() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Test
    public void reportAUserThroughAllTheSteps() throws Exception {
        // register returns the new account's id. The reported user's id is kept to match
        // respondentUserId in the stored report.
        String bob = register("bob@example.org", PASSWORD, "Bob");
        register(EMAIL, PASSWORD, "Alice");
        // The picture is prepared before any screen opens, so the gallery pick in addPicture has
        // something to return.
        Item picture = Gallery.install(app.getCacheDir());
        ComplaintThirdlyOptionsActivity detail = reportBobUpToTheDetailStep();
        // The first third-level reason leads to the commit screen. The second opens a dialog
        // instead, as blockAUserAfterReportingHim shows.
        tap(detail.findViewById(R.id.ll_feedback_cause_item_a));

        ComplaintCommitActivity commit = follow(detail, ComplaintCommitActivity.class);
        TextView send = commit.findViewById(R.id.tv_function);
        // Send starts disabled with an empty description. The tap below only counts because typing
        // the text enables it.
        assertFalse("an empty description can be sent", send.isEnabled());
        // Adds the picture before the text, so the sent report carries both.
        addPicture(commit, picture);
        reachable((EditText) commit.findViewById(R.id.et_input)).setText("He says he is the bank");
        tap(send);
        // Reaching the result screen shows that the upload and the commit request both finished.
        follow(commit, CompaintResultActivity.class);

        // Only one report was sent in this test, so index 0 of the store's list is this complaint.
        Map<String, Object> report = server.store().reports().get(0);
        assertEquals("He says he is the bank", report.get("remark"));
        assertEquals(bob, report.get("respondentUserId"));
        // Stored numbers may come back as any Number type, so they are compared as doubles with
        // zero tolerance. 2 and 21 are the codes that the Fraud and Poses as someone else rows
        // produce.
        assertEquals(2.0, ((Number) report.get("type")).doubleValue(), 0);
        assertEquals(21.0, ((Number) report.get("subType")).doubleValue(), 0);
        assertPictureStored(String.valueOf(report.get("images")));
        // The complaint's own fields only (an earlier request's query on the same connection added its own).
        assertEquals(java.util.Set.of("remark", "respondentUserId", "type", "subType", "images", "processMode", "channelId",
                "reporterId", "area", "id"), report.keySet());
    }

    @Test
    public void blockAUserAfterReportingHim() throws Exception {
        String bob = register("bob@example.org", PASSWORD, "Bob");
        // The reporter's id is needed to ask the store whether the block was recorded against the
        // reported user.
        String alice = register(EMAIL, PASSWORD, "Alice");
        ComplaintThirdlyOptionsActivity detail = reportBobUpToTheDetailStep();
        // The second third-level reason opens a list dialog rather than the commit screen. Its
        // first entry is the one that leads to the block checked below.
        tap(detail.findViewById(R.id.ll_feedback_cause_item_b));
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
        // The detail screen finishes only after the dialog's action completes, so waiting for it
        // orders the store checks after the request.
        assertTrue(waitUntil(detail::isFinishing));
        assertTrue("Bob is not blocked", server.store().blocked(alice, bob));
        // The report made along the block path carries processMode 2, which distinguishes it from
        // a plain complaint.
        assertEquals(2.0, ((Number) server.store().reports().get(0).get("processMode")).doubleValue(), 0);
    }

    @Test
    public void reportAGroup() throws Exception {
        String alice = register(EMAIL, PASSWORD, "Alice");
        register("bob@example.org", PASSWORD, "Bob");
        Client bob = new Client(server.baseUrl()).logIn("bob@example.org", PASSWORD);
        // The other user creates the group with the reporter as member, so the reporter can open
        // it. The returned id is later matched against channelId.
        Object group = bob.call("POST", "api/chat/channel/group/create", Map.of("name", "Hikers", "userIds", List.of(alice))).get("id");
        // A message gives the group a chat entry, which the loop below looks for in the reporter's
        // chat list.
        bob.call("POST", "api/chat/message/send", Map.of("channelId", group, "type", 1, "message", "Hi all", "localId", "b-1", "tempKey", "1"));
        MainActivity main = logIn(EMAIL, PASSWORD);
        RecyclerView chats = main.findViewById(R.id.rv_chatList);
        // A one-element array lets the lambda hand the found row out, since locals captured by a
        // lambda must be effectively final.
        android.view.View[] row = new android.view.View[1];
        assertTrue("the group is not listed", waitUntil(() -> {
            // Each poll advances the main looper by 100 ms, so the list's delayed refreshes run
            // while waiting.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (int i = 0; i < chats.getChildCount(); i++) {
                TextView name = chats.getChildAt(i).findViewById(R.id.tv_name);
                // contentEquals compares against the CharSequence directly, so styled text in the
                // name view still matches.
                if (name != null && "Hikers".contentEquals(name.getText())) row[0] = chats.getChildAt(i);
            }
            return row[0] != null;
        }));
        tap(row[0].findViewById(R.id.ll_add_friend));
        ChatActivity chat = follow(main, ChatActivity.class);
        Toolbar bar = chat.getMessageFragment().toolbar;
        // The toolbar's menu is filled in later than the screen starts, so the test waits for the
        // more item before tapping it.
        assertTrue(waitUntil(() -> bar.getMenu().findItem(R.id.action_more) != null));
        tap(bar.findViewById(R.id.action_more));
        Activity details = follow(chat, GroupDetailsActivity.class);
        tap(details.findViewById(R.id.sl_complaint_friend));

        Activity reasons = follow(details, ComplaintActivity.class);
        RecyclerView list = reasons.findViewById(R.id.rv_complaint_list);
        // Waits until the reasons have loaded. More than two rows must exist because the other
        // path taps row 2.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() > 2));
        clickRow(list, 1, "Spam");
        Activity subReasons = follow(reasons, ComplaintSecondaryOptionsActivity.class);
        clickRow(subReasons.findViewById(R.id.rv_show_b), 0, "Advertising");
        ComplaintCommitActivity commit = follow(subReasons, ComplaintCommitActivity.class);
        reachable((EditText) commit.findViewById(R.id.et_input)).setText("Sells fake boots");
        tap(commit.findViewById(R.id.tv_function));
        follow(commit, CompaintResultActivity.class);
        Map<String, Object> report = server.store().reports().get(0);
        assertEquals(group, report.get("channelId"));
        // A group report carries no user. String.valueOf turns a missing value into "null", so
        // both null and an empty string pass.
        assertTrue("a user was reported", String.valueOf(report.get("respondentUserId")).matches("null|"));
        assertEquals("Sells fake boots", report.get("remark"));
    }

    /** Alice scans Bob's code, opens his profile's complaint, and picks "Fraud", "Poses as someone else". */
    private ComplaintThirdlyOptionsActivity reportBobUpToTheDetailStep() throws Exception {
        // The reported user fetches their own QR code through the API. Its qrUrl is what the
        // camera is shown.
        Map<?, ?> code = new Client(server.baseUrl()).logIn("bob@example.org", PASSWORD)
                .call("POST", "api/qr-code/user/PRIVATE", Map.of());
        MainActivity main = logIn(EMAIL, PASSWORD);
        tap(mineTab(main).findViewById(R.id.item_scan));
        QRCodeScanActivity scan = follow(main, QRCodeScanActivity.class);
        QrCodeTest.showToCamera(scan, String.valueOf(code.get("qrUrl")));
        // The code is resolved on the server (two calls): on a loaded machine this can take longer than a screen.
        android.content.Intent[] next = new android.content.Intent[1];
        // The assignment inside the lambda keeps the first started intent, which
        // getNextStartedActivity consumes.
        assertTrue("the scan opened no screen", waitUntil(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null, 30_000));
        // Robolectric only records started intents, so the profile screen is built by hand from
        // the intent the scan produced.
        Activity profile = Robolectric.buildActivity(NewFriendInfoActivity.class, next[0]).setup().get();
        tap(((TopBarView) profile.findViewById(R.id.topBar)).getFl_right());
        Activity more = follow(profile, FriendInfoMoreActivity.class);
        tap(more.findViewById(R.id.ll_complaint));

        Activity reasons = follow(more, ComplaintActivity.class);
        RecyclerView list = reasons.findViewById(R.id.rv_complaint_list);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() > 2));
        // clickRow also checks the row's text, so a reordered reason list fails here rather than
        // reporting the wrong reason.
        clickRow(list, 2, "Fraud");
        Activity subReasons = follow(reasons, ComplaintSecondaryOptionsActivity.class);
        clickRow(subReasons.findViewById(R.id.rv_show_b), 1, "Poses as someone else");
        return follow(subReasons, ComplaintThirdlyOptionsActivity.class);
    }

    @Test
    public void sendFeedbackWithAPicture() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        Item picture = Gallery.install(app.getCacheDir());
        MainActivity main = logIn(EMAIL, PASSWORD);
        tap(mineTab(main).findViewById(R.id.item_about));
        Activity about = follow(main, AboutActivity.class);
        tap(about.findViewById(R.id.ll_feedback));
        FeedbackActivity feedback = follow(about, FeedbackActivity.class);
        RecyclerView types = feedback.findViewById(R.id.rv_type_list);
        assertTrue(waitUntil(() -> types.getAdapter().getItemCount() > 1));
        // Row 1 must read Bug. The wait above makes sure at least two types have loaded.
        clickRow(types, 1, "Bug");

        // Sending before any text is typed must only show the empty-content toast and store no
        // report.
        tap(feedback.findViewById(R.id.tv_function));
        assertEquals(app.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().reports().isEmpty());

        addPicture(feedback, picture);
        reachable((EditText) feedback.findViewById(R.id.et_input)).setText("The app forgets my font size");
        // Lets posted UI work run after the text change, so the send button sees the typed text
        // when tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        tap(feedback.findViewById(R.id.tv_function));
        assertTrue(waitUntil(() -> !server.store().reports().isEmpty()));
        Map<String, Object> sent = server.store().reports().get(0);
        // Only the end of content is checked, so the server may store anything in front of the
        // typed text.
        assertTrue(String.valueOf(sent.get("content")).endsWith("The app forgets my font size"));
        assertPictureStored(String.valueOf(sent.get("images")));
        // The send is not over until the screen's step field reaches 2.
        assertTrue(waitUntil(() -> feedback.step == 2));
    }

    /**
     * keys is the report's comma-separated image list. Empty or "null" (a missing value run
     * through String.valueOf) fails at once.
     */
    private void assertPictureStored(String keys) throws Exception {
        assertFalse("no picture key: " + keys, keys.isEmpty() || keys.equals("null"));
        // An empty prefix lists every file the stub file store holds.
        String files = new Client(server.baseUrl()).text("stub/files?prefix=");
        String key = keys.split(",")[0];
        // Only the part after "/files/" is looked up, and 7 is that marker's length:
        // ".../files/x.jpg" gives "x.jpg". A key without the marker gets indexOf -1, so the cut
        // starts at 6.
        assertTrue(files + " lacks " + keys, files.contains(key.substring(key.indexOf("/files/") + 7)));
    }

    /** Taps the add tile of the screen's picture grid and chooses the gallery's picture. */
    private static void addPicture(Activity screen, Item picture) {
        // Position 0 of the grid is the tile that opens the gallery.
        RecyclerView pics = screen.findViewById(R.id.rv_feedback_pics);
        tap(pics.findViewHolderForAdapterPosition(0).itemView);
        Gallery.choose(screen, picture);
        // A count of 2 after the pick shows the picture was taken into the grid. A failed pick
        // stops the test here.
        assertEquals(2, pics.getAdapter().getItemCount());
    }

    /** Scrolls the list to its row `position`, as a user would, and taps it. */
    private static void clickRow(RecyclerView list, int position, String text) {
        // RecyclerView creates holders only for laid-out rows. Scrolling and idling first keep
        // findViewHolderForAdapterPosition from returning null for a row off screen.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The text check makes a change in row order fail loudly instead of tapping another
        // reason.
        assertTrue(((TextView) row.findViewById(R.id.tv_feedback_type_content)).getText().toString().contains(text));
        tap(row.findViewById(R.id.ll_feedback_cause_item));
    }

    static MainActivity mineTab(MainActivity main) {
        // Returns the same activity so calls can chain findViewById on the opened tab.
        return tab(main, MainActivity.PAGE_MINE);
    }

    /** Taps the bottom bar's tab `page`. */
    public static MainActivity tab(MainActivity main, int page) {
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // findItemView looks an item up by its menu item id, so page has to be the tab's menu id,
        // as MainActivity.PAGE_MINE is.
        tap(((com.google.android.material.navigation.NavigationBarMenuView) nav.getMenuView()).findItemView(page));
        return main;
    }
}
