package jobs.chatmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.module.chat.widget.extend.actions.BusinessAction;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.SelectContactActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** What the chat's extend panel sends: a contact's card. */
public class SendFromChatTest extends ChatMoreBase {

    /** Clicks the extend panel's action of this type. */
    private static void action(ChatActivity chat, Class<?> type) {
        View decor = chat.getWindow().getDecorView();
        tap(decor.findViewWithTag("extend"));
        GridView[] grid = new GridView[1];
        assertTrue("no extend panel", waitTimed(() -> (grid[0] = first(decor)) != null));
        for (int i = 0; i < grid[0].getAdapter().getCount(); i++) {
            if (type.isInstance(grid[0].getAdapter().getItem(i))) tapItem(grid[0], i);
        }
    }

    private static GridView first(View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = first(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    @Test
    public void contactCardPickedAndConfirmedReachesTheFriend() throws Exception {
        friendsWithMessage("hi");
        String otherId = register("other@example.org", PASSWORD, "Other");
        String otherToken = String.valueOf(((Map<?, ?>) post("api/user-email/public/loginByPwd",
                Map.of("email", "other@example.org", "password", PASSWORD)).get("user")).get("authKey"));
        postAs(otherToken, "api/contact/add", Map.of("userId", meId, "greeting", "hi", "source", 1));
        ChatActivity chat = openChat(logIn(EMAIL, PASSWORD));
        action(chat, BusinessAction.class);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SelectContactActivity.class.getName(), pick.intent.getComponent().getClassName());
        SelectContactActivity contacts = Robolectric.buildActivity(SelectContactActivity.class, pick.intent).setup().get();
        RecyclerView list = contacts.findViewById(R.id.rv_create_list);
        tap(requireRow(list, "Other").findViewById(R.id.ll_item));
        shadowOf(chat).receiveResult(pick.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue("the friend did not get the card", waitTimed(() -> friendsMessages().stream().anyMatch(o ->
                ((Number) ((Map<?, ?>) o).get("type")).intValue() == 10 && String.valueOf(((Map<?, ?>) o).get("message")).contains(otherId))));
    }
}
