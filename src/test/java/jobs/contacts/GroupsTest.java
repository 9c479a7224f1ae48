/*
 * Checks group creation from contacts. Bob and Carl, registered by phone, each add Anna as a
 * contact. Anna logs in and opens her contacts tab so the contacts reach the device, then creates
 * the group through the chats menu popup. The group chat that opens supplies the channel id, and
 * each member's own token is then used to confirm that the channel appears among their chat heads
 * on the server.
 */
package jobs.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.CreateGroupChatActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.fragment.contact.ContactFragment;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Groups: create a group from contacts; the members see it. */
public class GroupsTest extends JobsBase {

    @Test
    public void createGroupOfThreeEachMemberSeesIt() throws Exception {
        Map<?, ?> bob = registerPhone("5551234", "Bob"), carl = registerPhone("5557777", "Carl");
        String anna = register(A_MAIL, PW, "Anna");
        // The contact is added from Bob's side, using Anna's id.
        call("POST", "api/contact/add", token(bob), Map.of("userId", anna, "source", 2));
        call("POST", "api/contact/add", token(carl), Map.of("userId", anna, "source", 2));
        MainActivity main = logIn(A_MAIL, PW);
        // Anna's contacts are on the device once she has looked at her contacts tab.
        ContactFragment contacts = ContactsTest.contactsTab(main);
        // Both contacts must be loaded before the group screen can list them.
        assertTrue("contacts not loaded" + toast(), waitUntil(() -> ContactsTest.names(contacts).size() == 2));
        tap(main.findViewById(MainActivity.PAGE_CHATS));
        tap(main.findViewById(R.id.btn_chats_more));
        // The menu opened by btn_chats_more is read back as the application's latest popup window.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.tv_group));
        CreateGroupChatActivity create = follow(main, CreateGroupChatActivity.class);
        RecyclerView rv = create.findViewById(R.id.rv_create_list);
        assertTrue("contacts not listed" + toast(), waitUntil(() -> rv.getAdapter().getItemCount() >= 2));
        tick(rv, "Bob");
        tick(rv, "Carl");
        tap(create.findViewById(R.id.btn_create_group));
        // waitForNextActivity yields the intent that was started, or null if none was.
        Intent chat = waitForNextActivity(create);
        assertNotNull("the group chat did not open" + toast(), chat);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The new group's channel id comes from the conversation passed as a serialized extra.
        String channelId = ((BCConversation) chat.getSerializableExtra("BCConversation")).getChannelId();
        for (Map<?, ?> member : List.of(bob, carl)) {
            // sinceTime 0 asks for the heads from the start, and the result is read from the
            // page's "content" list.
            List<?> heads = (List<?>) ((Map<?, ?>) call("POST", "api/chat/channel/heads", token(member), Map.of("sinceTime", 0)).get("heads")).get("content");
            boolean sees = false;
            // The |= keeps the flag true once any head matches, so the order of the heads does not
            // matter.
            for (Object h : heads) sees |= channelId.equals(((Map<?, ?>) h).get("channelId"));
            assertTrue(member.get("nickName") + " does not see the group", sees);
        }
    }

    /** Ticks the contact row that shows the name. */
    static void tick(RecyclerView rv, String name) {
        // Rows are scrolled into view one by one because only laid-out rows have views. The first
        // row showing the name gets its sml_item tapped, so with duplicate names only the first
        // one is ticked. If no row matches, an AssertionError is thrown.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            TextView shown = row.findViewById(R.id.tv_main_name);
            if (shown != null && name.equals(shown.getText().toString())) {
                tap(row.findViewById(R.id.sml_item));
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }
}
