/*
 * Ann registers and logs in through the app, then posts a moment through the API with the app's
 * own session, so the moment is hers. Two friends then register, sign in over the API, add Ann as
 * a contact, and each like and comment on the moment. All four of these exist before the feed
 * opens. The test then goes from the Discover tab to the feed and checks that the badge counts the
 * four. It opens the news screen and checks that each of its two tabs lists both entries, with the
 * top one headed as new. Finally it waits for the badge to reach zero.
 */
package jobs.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.valsalio.global.R;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.moment.MomentActivity;
import com.valsalio.global.ui.activity.moment.MomentRemarkAndLikeActivity;
import com.valsalio.global.ui.fragment.moments.MomentLikeFragment;
import com.valsalio.global.ui.fragment.moments.MomentRemarkFragment;

import org.junit.Test;

import java.io.IOException;
import java.util.Map;

import testsupport.AppTestBase;

/** The badge's list of likes and comments on my moment when every one of them is new. */
public class MomentNewsTest extends AppTestBase {

    @Test
    public void aListOfOnlyNewLikesAndCommentsOpensAndMarksThem() throws Exception {
        String aId = register("a@example.org", "secret123", "Ann");
        MainActivity main = logIn("a@example.org", "secret123");
        // The token is read after logIn, because AccountManager holds the session that the login
        // screen set up; posting with it makes Ann the moment's author.
        String token = com.valsalio.framework.utils.AccountManager.getInstance().getToken();
        String momentId = String.valueOf(call(token, "api/moment/add", Map.of("content", "My garden", "visible", 1)).get("id"));
        // Two friends each like the moment and comment on it.
        for (String friend : new String[]{"b", "c"}) {
            register(friend + "@example.org", "secret123", friend);
            Map<?, ?> in = post("api/user-email/public/loginByPwd", Map.of("email", friend + "@example.org", "password", "secret123"));
            // The friend's token comes from user.authKey in the login reply, so the friend acts
            // over the API while the app stays signed in as Ann.
            String friendToken = String.valueOf(((Map<?, ?>) in.get("user")).get("authKey"));
            call(friendToken, "api/contact/add", Map.of("userId", aId));
            call(friendToken, "api/moment-thumb/thumb-up", Map.of("momentId", momentId, "type", 1));
            call(friendToken, "api/moment-comment/add", Map.of("momentId", momentId, "content", "Nice, " + friend));
        }

        tap(((BottomNavigationView) main.findViewById(R.id.nav_view)).findViewById(MainActivity.PAGE_DISCOVER));
        tap(main.findViewById(R.id.item_moment));
        MomentActivity feed = follow(main, MomentActivity.class);
        // Four is two friends times one like and one comment each.
        assertTrue("the badge does not count the four", waitUntil(() -> feed.unreadBadge != null && feed.unreadBadge.getNumber() == 4));
        tap(feed.findViewById(R.id.action_message));
        MomentRemarkAndLikeActivity news = follow(feed, MomentRemarkAndLikeActivity.class);

        // The comments open first; then the likes' tab.
        assertMarkedNew(news, MomentRemarkFragment.class);
        TabLayout tabs = news.findViewById(R.id.tl_remark_like);
        // Tab 1 is the likes' tab, which is reached only after the comments' page has been
        // checked.
        tap(tabs.getTabAt(1).view);
        assertMarkedNew(news, MomentLikeFragment.class);
        // Once both tabs have been viewed, the badge must fall to zero; "the badge stays" is only
        // the failure message.
        assertTrue("the badge stays", waitUntil(() -> feed.unreadBadge.getNumber() == 0));
    }

    /** The page's list shows both entries, the first headed as new. */
    private static void assertMarkedNew(MomentRemarkAndLikeActivity news, Class<? extends Fragment> page) {
        // A one-element array lets the polling lambda hand the found list back out, since a lambda
        // can capture only effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(page.getSimpleName() + " does not list the two", waitUntil(() -> {
            for (Fragment f : news.getSupportFragmentManager().getFragments()) {
                // The fragments are scanned again on every poll because the page may not be
                // attached or have a view yet; only a fragment of the wanted class that has a view
                // is used.
                if (page.isInstance(f) && f.getView() != null) list[0] = f.getView().findViewById(R.id.rl_list);
            }
            // The child count is checked as well as the adapter count, because the rows must be
            // laid out before getChildAt(0) below can read the first one.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 2
                    && list[0].getChildCount() == 2;
        }));
        TextView tag = list[0].getChildAt(0).findViewById(R.id.tv_item_type);
        // The first row's type label must equal the app's R.string.after text.
        assertEquals(news.getString(R.string.after), tag.getText().toString());
    }

    /**
     * Posts as the given token and casts the reply to a map; unlike MomentsTest's call, it does
     * not check the reply for an error.
     */
    private Map<?, ?> call(String token, String path, Map<String, ?> body) throws IOException {
        return (Map<?, ?>) callAs(token, "POST", path, body);
    }
}
