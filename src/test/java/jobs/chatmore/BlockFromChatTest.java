/*
 * Sets up me and a friend with one message in our chat, logs in as me, turns on the block switch
 * in the chat's settings and confirms the dialog that comes up. It then polls the server as me
 * through blockedBy until the friend's id is on my block list. Only after that does it check that
 * the switch shows the block.
 */
package jobs.chatmore;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.valsalio.framework.utils.AccountManager;
import com.valsalio.framework.view.switchView.SwitchView;
import com.valsalio.global.R;
import com.valsalio.global.module.chat.activity.ChatMessageSetActivity;
import com.valsalio.global.ui.activity.MainActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Blocking the other side of a one-to-one chat from the chat's settings. */
public class BlockFromChatTest extends ChatMoreBase {

    @Test
    public void blockingTheFriendThroughTheDialogReachesTheServer() throws Exception {
        friendsWithMessage("hello");
        MainActivity main = logIn(EMAIL, PASSWORD);
        ChatMessageSetActivity settings = openSettings(main);
        SwitchView block = settings.findViewById(R.id.switch_add_black);
        tap(block);
        // A one-element array lets the lambda below hand out the OK button it finds, since a
        // lambda can only capture effectively final locals.
        View[] ok = new View[1];
        // The dialog is looked for among the settings screen's fragments on every poll. The last
        // dialog fragment with a live dialog wins, and the wait ends once its OK button is found.
        assertTrue("no confirmation", waitTimed(() -> {
            for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    ok[0] = ((DialogFragment) f).getDialog().findViewById(R.id.btn_ok);
                }
            }
            return ok[0] != null;
        }));
        tap(ok[0]);
        // The token is read after logging in, so the block list is fetched as me.
        String myToken = AccountManager.getInstance().getToken();
        assertTrue("the friend is not blocked on the server", waitTimed(() -> blockedBy(myToken).contains(friendId)));
        assertTrue("the switch does not show the block", waitTimed(block::isChecked));
    }

    /** The ids on the block list of the holder of {@code token}, as the server keeps it. */
    private List<Object> blockedBy(String token) {
        List<Object> ids = new java.util.ArrayList<>();
        try {
            Map<?, ?> list = (Map<?, ?>) callAs(token, "GET", "api/contact/blacklist", null);
            // Each blacklists entry carries a user object, and its id is collected in the server's
            // order so the caller can test the friend's id with contains.
            for (Object b : (List<?>) list.get("blacklists")) ids.add(((Map<?, ?>) ((Map<?, ?>) b).get("user")).get("id"));
        } catch (IOException e) {
            // a failed call counts as not blocked yet; the next poll asks again
        }
        return ids;
    }
}
