/*
 * Opens screens whose text the app looks up by resource id, after Anna creates a group with Bob
 * and Carl. pickBobAndCarl sets up the users and the device session on its first call and reuses
 * them afterwards, so a test can go through the new-group screen twice. One test sets the group's
 * automatic clearance from the management screen and checks the server as Bob. The other creates
 * the same group again and expects to be offered the first group, then opens it.
 */
package jobs.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.module.chat.fragment.BaseMessageFragment;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.CreateGroupChatActivity;
import com.valsalio.global.ui.activity.GroupDetailsActivity;
import com.valsalio.global.ui.activity.GroupManagementActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.creategrouptips.CreateGroupTipsActivity;
import com.valsalio.global.ui.fragment.contact.ContactFragment;
import com.valsalio.global.widget.SettingList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * Screens whose texts the code names by resource number (public.xml keeps those ids; a missing one
 * crashes the screen). Anna makes a group with her contacts Bob and Carl.
 */
public class ResourceIdsTest extends JobsBase {

    /**
     * bob and main are filled on the first pickBobAndCarl call; a null main tells the helper that
     * setup is still needed.
     */
    Map<?, ?> bob;
    MainActivity main;

    @Test
    public void autoClearIsSetToThirtyDaysFromGroupManagement() throws Exception {
        CreateGroupChatActivity create = pickBobAndCarl();
        ChatActivity chat = follow(create, ChatActivity.class);
        // The channel id is read from the chat screen's own intent.
        String channelId = ((BCConversation) chat.getIntent().getSerializableExtra("BCConversation")).getChannelId();
        BaseMessageFragment group = chat.getMessageFragment();
        waitUntil(() -> group.toolbar.getMenu().findItem(R.id.action_more) != null);
        tap(group.toolbar.findViewById(R.id.action_more));
        GroupDetailsActivity details = follow(chat, GroupDetailsActivity.class);
        View manage = details.findViewById(R.id.sl_group_management);
        // The management entry only becomes visible once the details have loaded.
        assertTrue("no management entry" + toast(), waitUntil(() -> manage.getVisibility() == View.VISIBLE));
        tap(manage);
        GroupManagementActivity management = follow(details, GroupManagementActivity.class);
        SettingList autoClear = management.findViewById(R.id.sl_automatic_clearance);
        tap(autoClear);
        // Tapping the row opens an AppCompat list dialog. The test expects four choices, with "30
        // days" at position 1 and "7 days" at position 2.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(4, choices.getCount());
        assertTrue(String.valueOf(choices.getItemAtPosition(1)), String.valueOf(choices.getItemAtPosition(1)).contains("30 days"));
        assertTrue(String.valueOf(choices.getItemAtPosition(2)), String.valueOf(choices.getItemAtPosition(2)).contains("7 days"));
        tapItem(choices, 1);
        assertTrue("auto-clear not set" + toast(), waitUntil(() -> "30 days".contentEquals(autoClear.getTvDes().getText())));
        // Bob's view of the channel must carry destructType 16. Gson parses JSON numbers in an
        // untyped map as Double, hence 16.0.
        assertEquals(16.0, call("GET", "api/chat/channel/get?channelId=" + channelId, token(bob), null).get("destructType"));
    }

    @Test
    public void makingTheSameGroupAgainOffersTheFirstOneAndOpensIt() throws Exception {
        // The first creation opens the chat directly.
        Intent first = waitForNextActivity(pickBobAndCarl());
        assertEquals(ChatActivity.class.getName(), first.getComponent().getClassName());
        String channelId = ((BCConversation) first.getSerializableExtra("BCConversation")).getChannelId();
        // The test waits for the group's first message before creating the same group again.
        assertTrue("the group's first message did not come" + toast(), waitTimed(() -> ChatManger.getInstance().getCachedMessage(channelId) != null));
        // With the same members a second time, the tips screen opens instead of a new chat,
        // listing the existing group.
        CreateGroupTipsActivity tips = follow(pickBobAndCarl(), CreateGroupTipsActivity.class);
        RecyclerView groups = tips.findViewById(R.id.group_rv);
        assertEquals(1, groups.getAdapter().getItemCount());
        View offered = row(groups, 0);
        assertEquals("You created the group chat", ((TextView) offered.findViewById(R.id.tv_message)).getText().toString());
        tap(offered.findViewById(R.id.ll_add_friend));
        Intent opened = waitForNextActivity(tips);
        // Opening the offered row leads to the first group's channel.
        assertEquals(channelId, ((BCConversation) opened.getSerializableExtra("BCConversation")).getChannelId());
    }

    /** Anna, with Bob and Carl as contacts, ticks both on the new-group screen and confirms. */
    CreateGroupChatActivity pickBobAndCarl() throws Exception {
        // Setup runs only once per test instance, because later calls find main already set.
        if (main == null) {
            bob = registerPhone("5551234", "Bob");
            Map<?, ?> carl = registerPhone("5557777", "Carl");
            String anna = register(A_MAIL, PW, "Anna");
            for (Map<?, ?> contact : List.of(bob, carl)) call("POST", "api/contact/add", token(contact), Map.of("userId", anna, "source", 2));
            main = logIn(A_MAIL, PW);
            ContactFragment contacts = ContactsTest.contactsTab(main);
            assertTrue("contacts not loaded" + toast(), waitUntil(() -> ContactsTest.names(contacts).size() == 2));
            // The chats page must be showing for btn_chats_more to be tapped.
            tap(main.findViewById(MainActivity.PAGE_CHATS));
        }
        tap(main.findViewById(R.id.btn_chats_more));
        tap(org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_group));
        CreateGroupChatActivity create = follow(main, CreateGroupChatActivity.class);
        RecyclerView rv = create.findViewById(R.id.rv_create_list);
        assertTrue("contacts not listed" + toast(), waitUntil(() -> rv.getAdapter().getItemCount() >= 2));
        // rowWith finds each contact's row by name, and its sml_item is the part that is tapped to
        // tick it.
        for (String name : List.of("Bob", "Carl")) tap(GroupManageTest.rowWith(rv, name).findViewById(R.id.sml_item));
        tap(create.findViewById(R.id.btn_create_group));
        return create;
    }
}
