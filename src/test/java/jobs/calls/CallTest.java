package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;


import com.valsalio.global.R;
import com.valsalio.global.module.chat.activity.SingleCallActivity;
import com.valsalio.global.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;

import java.util.Map;

/** Voice calls to the app's user A from user B on B's own device (a second STOMP client). */
public class CallTest extends CallsTestBase {

    private String aId, bId, bToken, channelId;
    private CallPeer b;

    private MainActivity friendsAndLogIn() throws Exception {
        aId = register("a@example.org", "secret123", "Anna");
        bId = register("b@example.org", "secret123", "Bert");
        bToken = token("b@example.org", "secret123");
        Map<?, ?> contact = postAs(bToken, "api/contact/add", Map.of("userId", aId));
        channelId = String.valueOf(((Map<?, ?>) contact.get("privateChannel")).get("id"));
        greet(bToken, channelId);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        return logIn("a@example.org", "secret123");
    }

    /** B's device comes online: its socket is subscribed on the server. */
    private void bOnline() {
        b = new CallPeer(server.baseUrl(), bToken, bId);
        b.channel(channelId);
        assertTrue("B's device is not online", waitUntil(() -> server.stompHub().subscribed(bId)));
    }

    @After
    public void closePeer() {
        if (b != null) b.close();
    }

    @Test
    public void bCallsAWhoSeesTheIncomingCallAndAccepts() throws Exception {
        MainActivity main = friendsAndLogIn();
        waitUntil(this::subscribed);
        bOnline();
        b.invite(false);
        SingleCallActivity call = follow(main, SingleCallActivity.class);
        View answer = call.findViewById(R.id.btn_accepting_answer);
        assertEquals(View.VISIBLE, answer.getVisibility());
        answer.performClick();
        assertTrue("B got no answer", waitUntil(() -> b.last(703) != null && b.last(709) != null));
        b.takeAnswer();
        View end = call.findViewById(R.id.btn_connected_end);
        assertTrue("A does not show the call as connected", waitUntil(() -> b.connected() && end.getVisibility() == View.VISIBLE));
    }

    @Test
    public void bCancelsBeforeAAnswersAndAsCallScreenCloses() throws Exception {
        MainActivity main = friendsAndLogIn();
        waitUntil(this::subscribed);
        bOnline();
        b.invite(false);
        SingleCallActivity call = follow(main, SingleCallActivity.class);
        b.send("/message/cancel", 705, Map.of("direction", 1, "reasonCode", 0));
        assertTrue("the incoming call screen stays", waitUntil(call::isFinishing));
    }

    /** A's app has its socket subscribed (B's packets then reach it). */
    private boolean subscribed() {
        return server.stompHub().subscribed(aId);
    }
}
