package jobs.calls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valsalio.global.R;
import com.valsalio.global.module.chat.activity.SingleCallActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.NewFriendInfoActivity;

import org.junit.After;
import org.junit.Test;

import java.util.Map;

/** A calls B and cancels while it rings (issue 32): B's device gets the cancel and A's call screen closes. */
public class CallCancelTest extends CallsTestBase {

    private CallPeer b;

    @After
    public void closePeer() {
        if (b != null) b.close();
    }

    @Test
    public void aCancelsItsCallWhileItRingsAndBIsTold() throws Exception {
        String aId = register("a@example.org", "secret123", "Anna");
        String bId = register("b@example.org", "secret123", "Bert");
        String bToken = token("b@example.org", "secret123");
        Map<?, ?> contact = postAs(bToken, "api/contact/add", Map.of("userId", aId));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = logIn("a@example.org", "secret123");
        b = new CallPeer(server.baseUrl(), bToken, bId);
        b.channel(String.valueOf(((Map<?, ?>) contact.get("privateChannel")).get("id")));
        assertTrue("B's device is not online", waitUntil(() -> server.stompHub().subscribed(bId)));

        tap(((BottomNavigationView) main.findViewById(R.id.nav_view)).findViewById(MainActivity.PAGE_CONTACTS));
        RecyclerView contacts = main.findViewById(R.id.rv);
        assertTrue("B is not in A's contacts", waitUntil(() -> rowWith(contacts, "Bert") != null));
        tap(rowWith(contacts, "Bert"));
        NewFriendInfoActivity profile = follow(main, NewFriendInfoActivity.class);
        profile.findViewById(R.id.ll_voice_phone).performClick(); // tap once issue 28's layout lands
        SingleCallActivity call = follow(profile, SingleCallActivity.class);
        assertTrue("B got no invite", waitUntil(() -> b.last(701) != null));

        call.findViewById(R.id.btn_call_cancel).performClick(); // tap once issue 28's layout lands
        assertTrue("B was not told the call is cancelled", waitUntil(() -> b.last(705) != null));
        assertTrue("A's call screen stays", waitUntil(call::isFinishing));
    }
}
