package jobs.chatmore;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valsalio.global.R;
import com.valsalio.global.ui.activity.CollectionListActivity;
import com.valsalio.global.ui.activity.CollectionSearchActivity;
import com.valsalio.global.ui.activity.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Favourites: the list shows what was collected (here from my other device), search finds it, delete removes it. */
public class FavouritesTest extends ChatMoreBase {

    /** A friend's message collected by me from another device before the app logs in. */
    private void collectedOnOtherDevice(String text) throws Exception {
        friendsWithMessage(text);
        String myToken = String.valueOf(((Map<?, ?>) post("api/user-email/public/loginByPwd",
                Map.of("email", EMAIL, "password", PASSWORD)).get("user")).get("authKey"));
        Map<?, ?> msg = sendAsFriend(text + " again");
        postAs(myToken, "api/chat/collect/add", Map.of("channelId", channelId,
                "messageIds", List.of(String.valueOf(msg.get("id"))), "nickName", "Friend"));
    }

    private CollectionListActivity openFavourites() {
        MainActivity main = logIn(EMAIL, PASSWORD);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(MainActivity.PAGE_MINE);
        main.findViewById(R.id.item_favorite).performClick();
        return follow(main, CollectionListActivity.class);
    }

    static List<String> texts(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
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
        favourites.findViewById(R.id.ll_chat_search).performClick();
        CollectionSearchActivity search = follow(favourites, CollectionSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_text)).setText("noon");
        RecyclerView found = search.findViewById(R.id.rv_search_list);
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
        favourites.mPresenter.deleteCollections(List.of(favourites.items.get(0).getId()), favourites.items.get(0));
        assertTrue(waitTimed(() -> texts(list).isEmpty()));
    }
}
