package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.view.View;


import com.valsalio.framework.view.floatUtil.FloatWindow;
import com.valsalio.global.R;
import com.valsalio.global.module.chat.activity.SingleCallActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.NewFriendInfoActivity;
import com.valsalio.global.voip.BlackCubeCallKit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

import java.util.Map;
import java.util.Set;

/** Voice and video calls between the app's user A and user B on B's own device (a second STOMP client). */
public class CallTest extends CallsTestBase {

    private String aId, bId, bToken, channelId;
    private CallPeer b;

    private MainActivity friendsAndLogIn() throws Exception {
        aId = register("a@example.org", "secret123", "Anna");
        bId = register("b@example.org", "secret123", "Bert");
        bToken = token("b@example.org", "secret123");
        // B adds A; the reply carries the private channel the two share, whose id addresses every
        // call and chat frame here.
        Map<?, ?> contact = postAs(bToken, "api/contact/add", Map.of("userId", aId));
        channelId = String.valueOf(((Map<?, ?>) contact.get("privateChannel")).get("id"));
        // The greeting puts a first message from B into the channel, so A's app has the chat
        // listed.
        greet(bToken, channelId);
        // Both permissions are granted up front, so the call screens start with microphone and
        // camera allowed.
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

    /** From the contacts tab: B's profile, with B's device online. */
    private NewFriendInfoActivity profileOfB() throws Exception {
        MainActivity main = friendsAndLogIn();
        tap(main.findViewById(R.id.nav_view).findViewById(MainActivity.PAGE_CONTACTS));
        androidx.recyclerview.widget.RecyclerView contacts = main.findViewById(R.id.rv);
        assertTrue("B is not in A's contacts", waitUntil(() -> rowWith(contacts, "Bert") != null));
        tap(rowWith(contacts, "Bert"));
        NewFriendInfoActivity profile = follow(main, NewFriendInfoActivity.class);
        // B comes online only once the profile is open, just before A can call.
        bOnline();
        return profile;
    }

    /** B's profile and its voice or video call button; B answers on its device. */
    private SingleCallActivity callB(int button, String media) throws Exception {
        NewFriendInfoActivity profile = profileOfB();
        tap(profile.findViewById(button));
        SingleCallActivity call = follow(profile, SingleCallActivity.class);
        // 701 is the invite frame type (CallPeer.invite sends it); its media field must match the
        // button tapped.
        assertTrue("B got no invite", waitUntil(() -> b.last(701) != null));
        assertEquals(media, b.last(701).get("media"));
        b.answer(b.last(701));
        assertConnected(call);
        // The connected screen shows a different set of buttons for each media: mute and speaker
        // for voice, camera and go-on-by-voice for video.
        assertEquals(media.equals("audio") ? Set.of("btn_connected_end", "btn_connected_mute", "btn_connected_speaker")
                : Set.of("btn_connected_camera", "btn_connected_end", "btn_connected_voice"), buttons(call));
        return call;
    }

    @Test
    public void aCancelsTheCallBeforeBAnswers() throws Exception {
        NewFriendInfoActivity profile = profileOfB();
        tap(profile.findViewById(R.id.ll_voice_phone));
        SingleCallActivity call = follow(profile, SingleCallActivity.class);
        assertTrue("B got no invite", waitUntil(() -> b.last(701) != null));
        // Before an answer only cancel is shown; 705 is the cancel frame type, the same type B's
        // own cancel uses in a later test.
        assertEquals(Set.of("btn_call_cancel"), buttons(call));
        tap(call.findViewById(R.id.btn_call_cancel));
        assertTrue("B was not told", waitUntil(() -> b.last(705) != null));
        assertTrue("A's call screen stays", waitUntil(call::isFinishing));
    }

    @Test
    public void aCallsBFromItsProfileMutesTurnsTheSpeakerOnAndHangsUp() throws Exception {
        SingleCallActivity call = callB(R.id.ll_voice_phone, "audio");
        View mute = call.findViewById(R.id.btn_connected_mute);
        tap(mute);
        assertTrue("mute " + mute.isSelected(), BlackCubeCallKit.getCallService().isMute());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Earpiece and speaker are added as available communication devices, so the speaker button
        // has a speaker to switch to.
        for (int type : new int[]{AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER}) {
            shadowOf(audio).addAvailableCommunicationDevice(AudioDeviceInfoBuilder.newBuilder().setType(type).build(), false);
        }
        tap(call.findViewById(R.id.btn_connected_speaker));
        assertEquals(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, audio.getCommunicationDevice().getType());
        tap(call.findViewById(R.id.btn_connected_end));
        // Hanging up must reach B as a 707 frame and leave exactly one type-3 message, the call
        // record, in the chat as B reads it.
        assertTrue("B was not told", waitUntil(() -> b.last(707) != null));
        assertTrue("A's call screen stays", waitUntil(call::isFinishing));
        // Built by hand only for its query: messagesOfType needs just bToken and channelId.
        ChatWithB chat = new ChatWithB();
        chat.bToken = bToken;
        chat.channelId = channelId;
        assertTrue("no call record in the chat", waitUntil(() -> chat.messagesOfType(3).size() == 1));
    }

    @Test
    public void aVideoCallsBSwitchesTheCameraThenGoesOnByVoice() throws Exception {
        SingleCallActivity call = callB(R.id.ll_voice_video, "video");
        // The camera switch is only tapped, not checked; the frame checked is the 711 one that
        // follows the voice button.
        tap(call.findViewById(R.id.btn_connected_camera));
        tap(call.findViewById(R.id.btn_connected_voice));
        assertTrue("B was not asked to go on by voice", waitUntil(() -> b.last(711) != null));
    }

    @Test
    public void aMinimisesTheCallToAFloatingWindowAndGoesBackToIt() throws Exception {
        SingleCallActivity call = callB(R.id.ll_voice_phone, "audio");
        // Overlay permission is granted, so minimising can show a floating window.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        tap(call.findViewById(R.id.btn_window_zoom));
        assertTrue("the call screen stays", call.isFinishing());
        // The call screen's pause is driven directly; the floating window is then waited for.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(call);
        assertTrue("no floating window", waitUntil(() -> FloatWindow.get() != null && FloatWindow.get().isShowing()));
        // Tapping the window must start the call screen again and remove the window, leaving
        // FloatWindow.get() null.
        tap(FloatWindow.get().getView());
        android.content.Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleCallActivity.class.getName(), back.getComponent().getClassName());
        assertTrue("the floating window stays", FloatWindow.get() == null);
    }

    @Test
    public void bCallsAWhoSeesTheIncomingCallAndAccepts() throws Exception {
        MainActivity main = friendsAndLogIn();
        // Waits for A's socket to be subscribed; otherwise B's invite could go out before the hub
        // can pass it on to A.
        waitUntil(this::subscribed);
        bOnline();
        // false makes it a voice call; A's incoming call screen is then started from the main
        // screen.
        b.invite(false);
        SingleCallActivity call = follow(main, SingleCallActivity.class);
        View answer = call.findViewById(R.id.btn_accepting_answer);
        assertEquals(Set.of("btn_accepting_answer", "btn_accepting_reject"), buttons(call));
        tap(answer);
        // A's answer (703) and a candidate (709) must both have arrived, since takeAnswer reads
        // both.
        assertTrue("B got no answer", waitUntil(() -> b.last(703) != null && b.last(709) != null));
        b.takeAnswer();
        assertConnected(call);
    }

    @Test
    public void bCancelsBeforeAAnswersAndAsCallScreenCloses() throws Exception {
        MainActivity main = friendsAndLogIn();
        waitUntil(this::subscribed);
        bOnline();
        b.invite(false);
        SingleCallActivity call = follow(main, SingleCallActivity.class);
        // B cancels with its own 705 frame on the channel set in bOnline; A has not answered.
        b.send("/message/cancel", 705, Map.of("direction", 1, "reasonCode", 0));
        assertTrue("the incoming call screen stays", waitUntil(call::isFinishing));
    }

    /** Both peer connections are up and A's call screen says so. */
    private void assertConnected(SingleCallActivity call) {
        android.widget.TextView state = call.findViewById(R.id.tv_user_state);
        boolean shown = waitUntil(() -> b.connected() && call.getString(R.string.link_plus).contentEquals(state.getText()));
        assertTrue("A's call screen shows " + state.getText() + ", B connected " + b.connected(), shown);
    }

    /** The buttons the call screen shows a user now (shown, with a size), by id name. */
    private static Set<String> buttons(SingleCallActivity call) {
        // Runs pending main-looper work first, so the visibility and sizes read below are current;
        // the TreeSet makes the result compare regardless of order.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Set<String> shown = new java.util.TreeSet<>();
        for (View v : all(call.getWindow().getDecorView(), com.google.android.material.button.MaterialButton.class)) {
            // A button counts only when shown and laid out with a height, so hidden or zero-size
            // buttons drop out.
            if (v.isShown() && v.getHeight() > 0) shown.add(call.getResources().getResourceEntryName(v.getId()));
        }
        return shown;
    }

    /** A's app has its socket subscribed (B's packets then reach it). */
    private boolean subscribed() {
        return server.stompHub().subscribed(aId);
    }
}
