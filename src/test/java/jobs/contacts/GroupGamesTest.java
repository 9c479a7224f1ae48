/*
 * Drives Anna's phone through starting a group dice game and taking her own throw, then checks the
 * result on the server as Bob sees it. Bob creates the three-person group through the server API.
 * Anna logs in and opens the group from her chat list. She picks the game from the chat's extend
 * panel, sets it up and starts it. She then taps the game message and throws. Bob's token then
 * reads back the game message and its join details.
 */
package jobs.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.module.chat.widget.extend.actions.GroupGameAction;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.groupgame.GroupGameSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Group games: Anna starts a dice game in Bob's group "Team" from the chat's extend panel and takes it. */
public class GroupGamesTest extends JobsBase {

    @Test
    public void startADiceGameAndJoinIt() throws Exception {
        // Bob and Carl are registered by phone and Anna by mail. Only Anna's id is kept, because
        // Anna acts through the UI and Bob through the API.
        Map<?, ?> bob = registerPhone("5551234", "Bob"), carl = registerPhone("5557777", "Carl");
        String anna = register(A_MAIL, PW, "Anna");
        String channelId = String.valueOf(call("POST", "api/chat/channel/group/create", token(bob),
                Map.of("name", "Team", "userIds", List.of(anna, carl.get("id")))).get("id"));
        MainActivity main = logIn(A_MAIL, PW);
        RecyclerView list = main.findViewById(R.id.rv_chatList);
        View[] row = new View[1];
        assertTrue("the group is not listed" + toast(), waitUntil(() -> {
            // Each poll first runs pending main-looper work. This lets the chat list and
            // ChatManger catch up on the conversations pushed after login.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            for (BCConversation c : ChatManger.getInstance().primaryConversations) {
                // Rows are matched by the conversation's title. Rows without a title are skipped,
                // because rowWith needs non-null text to compare against.
                if (channelId.equals(c.getChannelId()) && c.getTitle() != null) row[0] = GroupManageTest.rowWith(list, c.getTitle());
            }
            return row[0] != null;
        }, 30_000));
        tap(row[0].findViewById(R.id.ll_add_friend));
        ChatActivity chat = follow(main, ChatActivity.class);

        View decor = chat.getWindow().getDecorView();
        tap(decor.findViewWithTag("extend"));
        GridView[] grid = new GridView[1];
        assertTrue("no extend panel", waitTimed(() -> (grid[0] = (GridView) GroupManageTest.find(decor, GridView.class)) != null));
        // The panel is scanned from its last item downwards until two neighbouring items are both
        // GroupGameAction. For example, with 8 items and game actions at 5 and 6, dice goes 7 then
        // 6 and stops, and item 5 is tapped.
        int dice = grid[0].getAdapter().getCount() - 1;
        while (!(grid[0].getAdapter().getItem(dice) instanceof GroupGameAction && grid[0].getAdapter().getItem(dice - 1) instanceof GroupGameAction)) dice--;
        tapItem(grid[0], dice - 1); // the dice, then the coin toss
        GroupGameSettingActivity settings = follow(chat, GroupGameSettingActivity.class);
        tap(settings.findViewById(R.id.ll_dice_two));
        ((EditText) settings.findViewById(R.id.et_game_tips)).setText("Highest wins");
        tap(settings.findViewById(R.id.bt_start));
        // The settings screen finishing is taken as the game having been started.
        assertTrue("the game did not start" + toast(), waitUntil(settings::isFinishing));

        RecyclerView messages = chat.getMessageFragment().mImChatList;
        assertTrue("no game message" + toast(), waitTimed(() -> (row[0] = GroupManageTest.rowWith(messages, "Highest wins")) != null));
        tap(row[0].findViewById(R.id.ll_group_game_container));
        // The outcome of this wait is not asserted. If no dialog appears, the next line fails on a
        // null dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        View take = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(take.findViewById(R.id.start_game_tv));
        assertTrue("no throw shown" + toast(), waitTimed(() -> take.findViewById(R.id.game_over_tv).getVisibility() == View.VISIBLE));

        Map<?, ?> game = null; // Bob's device sees the game message; the server holds Anna's throw of two dice
        // Messages are scanned as Bob. The last one of type 80 wins, and its message text is
        // parsed as JSON. The type is compared as a Double, because Double.equals is false for an
        // Integer of the same value.
        for (Object m : (List<?>) ((Map<?, ?>) call("GET", "api/chat/message/list?channelId=" + channelId, token(bob), null).get("chats")).get("content")) {
            if (Double.valueOf(80).equals(((Map<?, ?>) m).get("type"))) game = new com.google.gson.Gson().fromJson(String.valueOf(((Map<?, ?>) m).get("message")), Map.class);
        }
        assertEquals("Highest wins", game.get("desc"));
        Map<?, ?> joined = (Map<?, ?>) ((List<?>) call("POST", "api/chat/group-games/getJoinDetail", token(bob),
                Map.of("gameId", String.valueOf(((Number) game.get("gameId")).intValue()))).get("joinList")).get(0);
        assertEquals(anna, joined.get("userId"));
        // Two dice were chosen, so Anna's gameResult must hold two comma-separated values.
        assertEquals(2, String.valueOf(joined.get("gameResult")).split(",").length);
    }
}
