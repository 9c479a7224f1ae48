/*
 * Drives the app's group management screens as Anna, the logged-in user, and checks each outcome
 * against the server's own view of the group rather than against the screens. Every test builds
 * its group through chat(), which registers Bob and Carl, creates "Team" owned by Anna or by Bob,
 * logs Anna into the app and opens the group's chat. details, management and members then walk
 * deeper from that chat screen. The fields dan and audit must be set before chat() runs, because
 * it reads them to make Dan Anna's contact and to turn join approval on. Server checks go through
 * token(member), mostly as Bob.
 */
package jobs.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.global.R;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.module.chat.fragment.BaseMessageFragment;
import com.valsalio.global.ui.activity.ApplyJoinGroupMessageListActivity;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.GroupDesignateMemberShutupActivity;
import com.valsalio.global.ui.activity.GroupInviteDetailActivity;
import com.valsalio.global.ui.activity.GroupListActivity;
import com.valsalio.global.ui.activity.GroupAdminAddActivity;
import com.valsalio.global.ui.activity.GroupAdministratorActivity;
import com.valsalio.global.ui.activity.GroupAnnouncementActivity;
import com.valsalio.global.ui.activity.GroupDetailsActivity;
import com.valsalio.global.ui.activity.GroupManagementActivity;
import com.valsalio.global.ui.activity.GroupNameEditActivity;
import com.valsalio.global.ui.activity.GroupSettingActivity;
import com.valsalio.global.ui.activity.GroupShutupActivity;
import com.valsalio.global.ui.activity.GroupTransferActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.CreateGroupChatActivity;
import com.valsalio.global.ui.activity.GroupDeleteMemberActivity;
import com.valsalio.global.ui.activity.GroupMemberActivity;
import com.valsalio.global.ui.fragment.contact.ContactFragment;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.TopBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Group management from the group's details screen: Anna owns "Team" with Bob and Carl. */
public class GroupManageTest extends JobsBase {

    /**
     * Filled by chat() with each registered user's server record, which token(...) and id lookups
     * read. JUnit builds a new instance for each test, so none of these fields carry over between
     * tests.
     */
    Map<?, ?> bob, carl;
    /**
     * Id of the "Team" channel, set by chat() and used in every server call afterwards.
     */
    String channelId;

    @Test
    public void renameTheGroupAllSeeTheNewName() throws Exception {
        GroupDetailsActivity details = details(true);
        tap(details.findViewById(R.id.cl_group_set));
        GroupSettingActivity settings = follow(details, GroupSettingActivity.class);
        tap(settings.findViewById(R.id.sl_group_name));
        GroupNameEditActivity edit = follow(settings, GroupNameEditActivity.class);
        // The new name goes straight into the edit field. The top bar's right action saves it, and
        // the screen finishing is taken as the sign that the save went through.
        edit.etGroupNamge.setText("Crew");
        tap(edit.topBarView.getTv_right());
        assertTrue("not renamed" + toast(), waitUntil(edit::isFinishing));
        // Both other members must see the new name through their own tokens, not only the owner.
        for (Map<?, ?> member : List.of(bob, carl)) assertEquals("Crew", channel(member).get("name"));
    }

    @Test
    public void publishTheAnnouncement() throws Exception {
        GroupDetailsActivity details = details(true);
        tap(details.findViewById(R.id.ll_notify));
        GroupAnnouncementActivity notice = follow(details, GroupAnnouncementActivity.class);
        ((EditText) notice.findViewById(R.id.et_content)).setText("Meeting at 10");
        tap(notice.findViewById(R.id.right));
        ok();
        // Null is ruled out first, since String.valueOf would turn it into the text "null". The
        // server's description is then matched after AitTextUtil.convert for this channel.
        assertTrue("not published" + toast(), waitUntil(() -> channel(bob).get("description") != null
                && AitTextUtil.convert(String.valueOf(channel(bob).get("description")), channelId).contains("Meeting at 10")));
    }

    @Test
    public void aRefusedAnnouncementIsNotShownAsPublished() throws Exception {
        GroupDetailsActivity details = details(true);
        tap(details.findViewById(R.id.ll_notify));
        GroupAnnouncementActivity notice = follow(details, GroupAnnouncementActivity.class);
        // On another of her devices Anna hands the group to Bob, so the server refuses her announcement.
        call("POST", "api/chat/channel/transfer-ownership", UserSessionManager.getUserToken(), Map.of("channelId", channelId, "userId", bob.get("id")));
        ((EditText) notice.findViewById(R.id.et_content)).setText("Meeting at 10");
        tap(notice.findViewById(R.id.right));
        ok();
        // Once the latest dialog has closed, the request has ended, and the latest toast must then
        // be anything but the published text.
        assertTrue(waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertNotEquals(notice.getString(R.string.published), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void makeAMemberAdmin() throws Exception {
        GroupManagementActivity manage = management();
        tap(manage.findViewById(R.id.ll_group_admin));
        GroupAdministratorActivity admins = follow(manage, GroupAdministratorActivity.class);
        tap(admins.findViewById(R.id.item_add_admin));
        GroupAdminAddActivity add = follow(admins, GroupAdminAddActivity.class);
        RecyclerView rv = add.findViewById(R.id.rv_chatList);
        assertTrue("no members listed" + toast(), waitUntil(() -> rowWith(rv, "Bob") != null));
        tap(rowWith(rv, "Bob").findViewById(R.id.root));
        tap(((TopBarView) add.findViewById(R.id.topBar)).getTv_right());
        // Boolean.TRUE.equals also treats a missing admin field as not being an admin.
        assertTrue("Bob is not an admin" + toast(), waitUntil(() -> Boolean.TRUE.equals(channel(bob).get("admin"))));
    }

    @Test
    public void muteAllAndAMemberCannotSend() throws Exception {
        GroupManagementActivity manage = management();
        tap(manage.findViewById(R.id.sl_group_shutup));
        GroupShutupActivity shutup = follow(manage, GroupShutupActivity.class);
        tap(shutup.findViewById(R.id.ss_group_shutup_all));
        // The parsed reply holds numbers as Double, so the flag is compared to Double.valueOf(1).
        // An Integer 1 would never equal it.
        assertTrue("not muted" + toast(), waitUntil(() -> Double.valueOf(1).equals(channel(bob).get("disableSendMsg"))));
        // Bob sends straight to the server with his own token, and the test expects the reply code
        // "#8000007" for his refused message.
        Map<?, ?> reply = call("POST", "api/chat/message/send", token(bob), Map.of("channelId", channelId, "message", "hi", "style", 1));
        assertEquals("Bob could send in a muted group", "#8000007", reply.get("code"));
    }

    @Test
    public void turnOnJoinApproval() throws Exception {
        GroupManagementActivity manage = management();
        tap(manage.findViewById(R.id.ss_confirm));
        // As with muting, the server's inviteAudit value is read as Bob sees it and compared as a
        // Double.
        assertTrue("approval not on" + toast(), waitUntil(() -> Double.valueOf(1).equals(channel(bob).get("inviteAudit"))));
    }

    @Test
    public void transferOwnership() throws Exception {
        GroupManagementActivity manage = management();
        tap(manage.findViewById(R.id.sl_group_transfer));
        GroupTransferActivity transfer = follow(manage, GroupTransferActivity.class);
        RecyclerView rv = transfer.findViewById(R.id.rv);
        assertTrue("no members listed" + toast(), waitUntil(() -> rowWith(rv, "Bob") != null));
        // Tapping Bob's row raises a confirm dialog, which ok() accepts. ownerId on the server
        // must then hold Bob's id as a string.
        tap(rowWith(rv, "Bob").findViewById(R.id.ll_item));
        ok();
        assertTrue("Bob is not the owner" + toast(), waitUntil(() -> String.valueOf(bob.get("id")).equals(channel(bob).get("ownerId"))));
    }

    @Test
    public void dissolveTheGroup() throws Exception {
        GroupManagementActivity manage = management();
        tap(manage.findViewById(R.id.sl_group_dissolve));
        // This confirm is tapped through its own btn_ok view rather than through ok(). In this
        // test, status 0 on the server counts as dissolved.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue("not dissolved" + toast(), waitUntil(() -> Double.valueOf(0).equals(channel(bob).get("status"))));
    }

    @Test
    public void leaveTheGroup() throws Exception {
        // Bob owns the group here, so Anna can leave it. Afterwards only Bob and Carl remain,
        // which makes two members.
        GroupDetailsActivity details = details(false);
        tap(details.findViewById(R.id.btn_delete));
        assertTrue("did not leave" + toast(), waitUntil(details::isFinishing));
        assertEquals(2, memberCount());
    }

    @Test
    public void removeAMember() throws Exception {
        GroupDeleteMemberActivity delete = removeScreenWithCarlTicked();
        tap(((TopBarView) delete.findViewById(R.id.topBar)).getTv_right());
        // Three members minus Carl leaves two.
        assertTrue("Carl is still a member" + toast(), waitUntil(() -> memberCount() == 2));
    }

    @Test
    public void removeATickedMemberAfterSearching() throws Exception {
        GroupDeleteMemberActivity delete = removeScreenWithCarlTicked();
        ((EditText) delete.findViewById(R.id.avatar_search_view).findViewById(R.id.tv_search)).setText("Bob");
        tap(((TopBarView) delete.findViewById(R.id.topBar)).getTv_right());
        assertTrue("Carl is still a member" + toast(), waitUntil(() -> memberCount() == 2));
    }

    /** The group's remove-member screen, opened from the members' minus tile, once it lists the server's members, with Carl ticked. */
    private GroupDeleteMemberActivity removeScreenWithCarlTicked() throws Exception {
        GroupMemberActivity members = members(null);
        // 2 is the remove tile's view type.
        tap(tile(members, 2));
        Intent next = waitForNextActivity(members);
        assertEquals(GroupDeleteMemberActivity.class.getName(), next.getComponent().getClassName());
        // The activity is only created here, so the observer is attached before start and resume
        // load its rows. Building it with setup() in one step could miss the first fill.
        ActivityController<GroupDeleteMemberActivity> opening = Robolectric.buildActivity(GroupDeleteMemberActivity.class, next).create();
        int[] fills = {0}; // the screen fills its rows (ticks cleared) from the stored members, then from the server's
        opening.get().adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                fills[0]++;
            }
        });
        GroupDeleteMemberActivity delete = opening.start().postCreate(null).resume().visible().topActivityResumed(true).get();
        RecyclerView rv = delete.findViewById(R.id.rv_chatList);
        // Both fills must be waited for, because a tick set after the first fill would be cleared
        // by the second.
        assertTrue("the server's members are not listed" + toast(), waitUntil(() -> fills[0] == 2 && rowWith(rv, "Carl") != null));
        tap(rowWith(rv, "Carl").findViewById(R.id.root));
        return delete;
    }

    @Test
    public void addAMember() throws Exception {
        // Passing null leaves Anna as the owner, so with no approval Dan joins at once and three
        // members become four.
        addDan(null);
        assertTrue("Dan is not a member" + toast(), waitUntil(() -> memberCount() == 4));
    }

    /** Dan, a new contact, is ticked on the group's add-member screen and the choice is confirmed. */
    private void addDan(Boolean approval) throws Exception {
        // Registered before members(), so that chat() sees dan and makes him Anna's contact, which
        // the add screen then lists.
        dan = registerPhone("5550000", "Dan");
        GroupMemberActivity members = members(approval);
        // 1 is the add tile's view type.
        tap(tile(members, 1));
        CreateGroupChatActivity add = follow(members, CreateGroupChatActivity.class);
        RecyclerView rv = add.findViewById(R.id.rv_create_list);
        assertTrue("contacts not listed" + toast(), waitUntil(() -> rowWith(rv, "Dan") != null));
        GroupsTest.tick(rv, "Dan");
        tap(add.findViewById(R.id.btn_create_group));
    }

    @Test
    public void muteAChosenMemberWhoCannotSend() throws Exception {
        GroupManagementActivity manage = management();
        tap(manage.findViewById(R.id.sl_group_shutup));
        GroupShutupActivity shutup = follow(manage, GroupShutupActivity.class);
        tap(shutup.findViewById(R.id.item_group_designate_member_shutup));
        GroupDesignateMemberShutupActivity pick = follow(shutup, GroupDesignateMemberShutupActivity.class);
        RecyclerView rv = pick.findViewById(R.id.rv_member_list);
        assertTrue("no members listed" + toast(), waitUntil(() -> rowWith(rv, "Bob") != null));
        tap(rowWith(rv, "Bob").findViewById(R.id.item_content));
        assertTrue("Bob was not muted" + toast(), waitUntil(pick::isFinishing));
        assertEquals("Bob could send", "#8000007", send(bob).get("code"));
        // Only Bob was chosen, so Carl's send must still go through, with no code in the reply.
        assertNull("Carl could not send", send(carl).get("code"));
    }

    @Test
    public void addAMemberWithAnInviteReason() throws Exception {
        // audit is read by chat(), so it is set before addDan runs. Passing false makes Bob the
        // owner, and Anna, as a plain member, must give a reason that reaches him as a request.
        audit = true;
        addDan(false);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class)).setText("A colleague");
        ok();
        assertTrue("the owner got no request" + toast(), waitUntil(() -> "A colleague".equals(joinRequest().get("inviteDesc"))));
        // Dan stays outside the group until the owner acts, so three members remain.
        assertEquals("Dan joined without approval", 3, memberCount());
    }

    @Test
    public void approveAJoinRequest() throws Exception {
        ApplyJoinGroupMessageListActivity requests = requestListed();
        tap(row(requests.findViewById(R.id.apply_message_list), 0).findViewById(R.id.item));
        GroupInviteDetailActivity detail = follow(requests, GroupInviteDetailActivity.class);
        TextView reason = detail.findViewById(R.id.tv_invitation_reason);
        // The greeting Bob gave in requestListed must show as the invitation reason.
        assertTrue("no reason shown" + toast(), waitUntil(() -> "A colleague".contentEquals(reason.getText())));
        tap(detail.findViewById(R.id.btn_invite_confirm));
        assertTrue("Dan is not a member" + toast(), waitUntil(() -> memberCount() == 4));
    }

    @Test
    public void ignoreATickedJoinRequest() throws Exception {
        ApplyJoinGroupMessageListActivity requests = requestTicked();
        tap(((TopBarView) requests.findViewById(R.id.topBar)).getTv_right());
        // After the request is ignored, its status reads 2 on the server.
        assertTrue("the request was not ignored" + toast(), waitUntil(() -> Double.valueOf(2).equals(joinRequest().get("status"))));
        assertEquals("Dan joined", 3, memberCount());
    }

    @Test
    public void aFailedAcceptLeavesTheRequestListed() throws Exception {
        ApplyJoinGroupMessageListActivity requests = requestTicked();
        // Another of Anna's devices ignores it first, so this accept fails on the server.
        call("POST", "api/chat/channel/inviteReject", UserSessionManager.getUserToken(), Map.of("channelId", channelId, "inviteIds", List.of(joinRequest().get("id"))));
        tap(requests.findViewById(R.id.confirm_btn_text));
        assertTrue(waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // The one listed request must remain after the failed accept.
        assertEquals("the failed accept was shown as done", 1, ((RecyclerView) requests.findViewById(R.id.apply_message_list)).getAdapter().getItemCount());
    }

    /** Dan's join request (Bob invited him), ticked on Anna's requests screen. */
    private ApplyJoinGroupMessageListActivity requestTicked() throws Exception {
        ApplyJoinGroupMessageListActivity requests = requestListed();
        // The top bar's right action comes first, so the following tap on the first row ticks it
        // instead of opening its detail screen, as the same tap does in approveAJoinRequest.
        tap(((TopBarView) requests.findViewById(R.id.topBar)).getTv_right());
        tap(row(requests.findViewById(R.id.apply_message_list), 0).findViewById(R.id.item));
        return requests;
    }

    /** Dan's join request (Bob invited him), listed on Anna's requests screen. */
    private ApplyJoinGroupMessageListActivity requestListed() throws Exception {
        // Dan's id is kept local, so the dan field stays null and chat() adds no contact for him.
        String danId = String.valueOf(registerPhone("5550000", "Dan").get("id"));
        // Set before details(true), so that chat() turns join approval on with the owner's token.
        audit = true;
        tap(((TopBarView) details(true).findViewById(R.id.topBar)).getIv_back()); // Anna has looked at the group's members, her own admin row among them
        // Bob, a plain member, asks for Dan with this greeting. With approval on, this becomes a
        // request that Anna must handle.
        call("POST", "api/chat/channel/inviteApply", token(bob), Map.of("channelId", channelId, "userIds", List.of(danId), "greeting", "A colleague"));
        View remind = chat.findViewById(R.id.v_invitation);
        // The invitation notice in Anna's chat turns visible once the request reaches her device.
        assertTrue("no join request shown" + toast(), waitUntil(() -> remind.getVisibility() == View.VISIBLE));
        tap(remind);
        ApplyJoinGroupMessageListActivity requests = follow(chat, ApplyJoinGroupMessageListActivity.class);
        RecyclerView rv = requests.findViewById(R.id.apply_message_list);
        assertTrue("no request listed" + toast(), waitUntil(() -> rv.getAdapter().getItemCount() == 1));
        return requests;
    }

    @Test
    public void pickAGroupFromTheGroupList() throws Exception {
        // Leaves the group's chat and returns to the chats tab, where the more button is.
        chat(true).onBackPressed();
        tap(main.findViewById(R.id.btn_chats_more));
        tap(org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_group));
        CreateGroupChatActivity create = follow(main, CreateGroupChatActivity.class);
        ((TextView) create.findViewById(R.id.tv_search)).setText("T"); // searching shows the "choose a group" entry on top
        RecyclerView rv = create.findViewById(R.id.rv_create_list);
        // A row of view type 1 at position 0 is the choose-group entry that the search brings up.
        assertTrue("no group entry" + toast(), waitUntil(() -> rv.getAdapter().getItemCount() > 0 && rv.getAdapter().getItemViewType(0) == 1));
        tap(row(rv, 0).findViewById(R.id.ll_choose_group));
        GroupListActivity groups = follow(create, GroupListActivity.class);
        RecyclerView list = groups.findViewById(R.id.rv_chatList);
        assertTrue("Team is not listed" + toast(), waitUntil(() -> rowWith(list, "Team") != null));
        tap(rowWith(list, "Team").findViewById(R.id.item_content_view));
        Intent opened = waitForNextActivity(groups);
        // The opened chat receives the group as a serialized BCConversation extra, and its channel
        // id must be this group's.
        assertEquals(channelId, ((BCConversation) opened.getSerializableExtra("BCConversation")).getChannelId());
    }

    // ---------------------------------------------------------------- helpers

    Map<?, ?> send(Map<?, ?> member) throws IOException {
        // The member sends a plain message with his own token. The reply's code field is null when
        // the message goes through.
        return call("POST", "api/chat/message/send", token(member), Map.of("channelId", channelId, "message", "hi", "style", 1));
    }

    /** The group's pending join request as the owner's device queries it (empty when none). */
    Map<?, ?> joinRequest() {
        try {
            // Reads the group's messages as Bob. The first message of type 17 carries, in its
            // message field, the token that inviteQuery takes to return the request; messages of
            // any other type are passed over.
            for (Object m : (List<?>) ((Map<?, ?>) call("GET", "api/chat/message/list?channelId=" + channelId, token(bob), null).get("chats")).get("content")) {
                if (Double.valueOf(17).equals(((Map<?, ?>) m).get("type"))) return call("POST", "api/chat/channel/inviteQuery", token(bob), Map.of("token", ((Map<?, ?>) m).get("message")));
            }
            // With no such message the result is an empty map, so get(...) on it gives null rather
            // than failing.
            return Map.of();
        } catch (IOException e) {
            // A network error becomes a test failure instead of a checked exception, so this
            // method can be called inside waitUntil lambdas.
            throw new AssertionError(e);
        }
    }

    /** The first view of the type under v. */
    static View find(View v, Class<?> type) {
        // Pre-order depth-first search: v itself is checked before its children, and a view that
        // is not a group ends the search at that level.
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    Map<?, ?> dan;
    boolean audit;
    ChatActivity chat;
    MainActivity main;

    /** The group's member grid, from the details screen. */
    GroupMemberActivity members(Boolean annaOwns) throws Exception {
        // null counts as Anna owning the group.
        GroupDetailsActivity details = details(annaOwns == null || annaOwns);
        tap(details.findViewById(R.id.ll_members_head));
        return follow(details, GroupMemberActivity.class);
    }

    /** The grid's tile of the type (1: add, 2: remove), once the members are shown. */
    static View tile(GroupMemberActivity members, int type) {
        RecyclerView rv = members.findViewById(R.id.rv_group_member);
        int[] at = {-1};
        assertTrue("no tile " + type + toast(), waitUntil(() -> {
            // The loop keeps the last position of the type. While the adapter is absent or holds
            // no such tile, at[0] stays at -1 and the wait goes on.
            for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) if (rv.getAdapter().getItemViewType(i) == type) at[0] = i;
            return at[0] >= 0;
        }));
        // The tile's avatar view is the one that takes the tap.
        return row(rv, at[0]).findViewById(R.id.riv_avatar);
    }

    int memberCount() {
        try {
            // Counts participants as Bob sees them, so the count still works after Anna has left
            // the group.
            return ((List<?>) call("GET", "api/chat/participant/list-by-channel?channelId=" + channelId, token(bob), null).get("participants")).size();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Anna (owner, or a member of Bob's group) opens "Team" from her chat list and its details. */
    GroupDetailsActivity details(boolean annaOwns) throws Exception {
        chat(annaOwns);
        BaseMessageFragment group = chat.getMessageFragment();
        // The more item only exists once the toolbar's menu is inflated, so the wait comes before
        // the tap.
        waitUntil(() -> group.toolbar.getMenu().findItem(R.id.action_more) != null);
        tap(group.toolbar.findViewById(R.id.action_more));
        GroupDetailsActivity details = follow(chat, GroupDetailsActivity.class);
        // Three participants (Anna, Bob and Carl) show that the details screen has loaded the
        // group before the caller goes on.
        assertTrue("no members on the details screen" + toast(), waitUntil(() -> details.participants.size() == 3));
        return details;
    }

    /** Anna opens the group's chat from her chat list (the owner turns join approval on first when audit is set). */
    ChatActivity chat(boolean annaOwns) throws Exception {
        bob = registerPhone("5551234", "Bob");
        carl = registerPhone("5557777", "Carl");
        // Anna registers by email and logs in through the API, which gives a token for the setup
        // calls made before the app itself logs in.
        String anna = register(A_MAIL, PW, "Anna");
        String annaToken = String.valueOf(((Map<?, ?>) post("api/user-email/public/loginByPwd",
                Map.of("email", A_MAIL, "password", PW)).get("user")).get("authKey"));
        // Either Anna owns the group and adds Bob and Carl, or Bob owns it and adds Anna and Carl.
        // In both cases the group starts with three members.
        channelId = String.valueOf(annaOwns
                ? call("POST", "api/chat/channel/group/create", annaToken, Map.of("name", "Team", "userIds", List.of(bob.get("id"), carl.get("id")))).get("id")
                : call("POST", "api/chat/channel/group/create", token(bob), Map.of("name", "Team", "userIds", List.of(anna, carl.get("id")))).get("id"));
        // Approval is set with the owner's token, whichever member that is.
        if (audit) call("POST", "api/chat/channel/setInviteAudit", annaOwns ? annaToken : token(bob), Map.of("channelId", channelId, "inviteAudit", 1));
        // Dan adds Anna as a contact before she logs in, so her contact list includes him.
        if (dan != null) call("POST", "api/contact/add", token(dan), Map.of("userId", anna, "source", 2));
        main = logIn(A_MAIL, PW);
        if (dan != null) {
            // The contacts tab is held until Dan is loaded, then the chats tab is brought back so
            // the list below is the chat list.
            ContactFragment contacts = ContactsTest.contactsTab(main);
            assertTrue("contacts not loaded" + toast(), waitUntil(() -> ContactsTest.names(contacts).contains("Dan")));
            tap(main.findViewById(MainActivity.PAGE_CHATS));
        }
        RecyclerView list = main.findViewById(R.id.rv_chatList);
        View[] row = new View[1];
        // The row is found through the conversation's title in ChatManger's list, matched on
        // channelId, rather than by the name "Team". Each poll idles the main looper for 100 ms so
        // delayed refreshes run, for up to 30 seconds.
        assertTrue("the group is not listed" + toast(), waitUntil(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            for (BCConversation c : ChatManger.getInstance().primaryConversations) {
                if (channelId.equals(c.getChannelId()) && c.getTitle() != null) row[0] = rowWith(list, c.getTitle());
            }
            return row[0] != null;
        }, 30_000));
        tap(row[0].findViewById(R.id.ll_add_friend));
        // Kept in the chat field for details() and requestListed(), which work from this screen.
        return chat = follow(main, ChatActivity.class);
    }

    GroupManagementActivity management() throws Exception {
        GroupDetailsActivity details = details(true);
        View manage = details.findViewById(R.id.sl_group_management);
        // The entry may start hidden, so it is waited for until visible before the tap.
        assertTrue("no management entry" + toast(), waitUntil(() -> manage.getVisibility() == View.VISIBLE));
        tap(manage);
        return follow(details, GroupManagementActivity.class);
    }

    /** The group as the member sees it on the server. */
    Map<?, ?> channel(Map<?, ?> member) {
        try {
            // Returns the channel as this member sees it, read with that member's own token.
            return call("GET", "api/chat/channel/get?channelId=" + channelId, token(member), null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the positive button of the confirm dialog on screen. */
    static void ok() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // Handles both the AppCompat and the framework alert dialog, and each gives its positive
        // button through getButton.
        tap(d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The list's row showing the text (in any of its text views). */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // row(list, i) gives null for positions that have no bound view, and these are
            // skipped.
            View r = row(list, i);
            if (r != null && shows(r, text)) return r;
        }
        return null;
    }

    static boolean shows(View v, String text) {
        // contentEquals compares only the characters, so styled or spanned text also matches.
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
