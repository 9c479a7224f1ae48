/*
 * Checks that a chat reopened from the chats tab still shows its messages after the sender deleted
 * the voice message last played there. Bob works only through server calls: he logs in, adds Anna,
 * and sends a text and a voice message. Anna drives the app: she opens the chat, plays the voice
 * row, waits for the remote delete to remove her stored copy, leaves the chat and opens it again.
 * openChat reaches the chat through the chats list each time. await keeps the main looper's
 * delayed work running while it polls.
 */
package jobs.chats;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.imui.messages.holder.VoiceViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import testsupport.AppTestBase;

/**
 * The chats tab opens a chat at the voice message last played in it. When its sender has deleted that message
 * since, the chat still opens with its messages (it opened at the unknown id and showed none).
 */
public class PlayedVoiceDeletedTest extends AppTestBase {

    @Test
    public void aChatWhosePlayedVoiceMessageWasDeletedOpensWithItsMessages() throws Exception {
        String aId = register("a@example.org", "secret123", "Alice");
        String bId = register("b@example.org", "secret123", "Bob");
        // Bob's auth key comes from a direct login call, since only Anna uses the app; every later
        // Bob action sends it through callAs.
        String bToken = String.valueOf(((Map<?, ?>) post("api/user-email/public/loginByPwd",
                Map.of("email", "b@example.org", "password", "secret123")).get("user")).get("authKey"));
        Map<?, ?> contact = (Map<?, ?>) callAs(bToken, "POST", "api/contact/add", Map.of("userId", aId));
        String channelId = String.valueOf(((Map<?, ?>) contact.get("privateChannel")).get("id"));
        // "Hi" is the message the reopened chat must show at the end.
        callAs(bToken, "POST", "api/chat/message/send", Map.of("channelId", channelId, "type", 1, "message", "Hi",
                "localId", "b-1", "tempKey", "1"));
        // The type 7 message with an audio path is the one the chat renders as a voice row; it is
        // played and then deleted.
        callAs(bToken, "POST", "api/chat/message/send", Map.of("channelId", channelId, "type", 7, "fileSize", 3000,
                "message", "chatFile/channels/" + channelId + "/users/" + bId + "/audio/hello.mp3", "localId", "b-2", "tempKey", "2"));
        MainActivity main = logIn("a@example.org", "secret123");

        ActivityController<ChatActivity> chat = openChat(main);
        RecyclerView list = chat.get().getMessageFragment().mImChatList;
        // A one-element array lets the lambda passed to await hand the found holder out.
        VoiceViewHolder<?>[] voice = new VoiceViewHolder<?>[1];
        assertTrue("the voice message is not shown", await(() -> (voice[0] = voiceRow(list)) != null));
        // Tapping plays the voice message, which makes it the one the chat opens at next time.
        tap(voice[0].messageContainer);
        // The message's id is needed for the server delete, and its localId to watch the local
        // store.
        MyMessage played = chat.get().getMessageFragment().messageAdapter.getMessageList().stream()
                .filter(m -> m.getType() == 7).findFirst().get();
        // B deletes it for everyone: A's device drops its stored copy
        callAs(bToken, "POST", "api/chat/message/delete", Map.of("channelId", channelId, "ids", List.of(played.getId()), "level", 2));
        assertTrue("the voice message stays stored", await(() -> LocalRepository.getInstance().getMessageByLocalId(played.getLocalId()) == null));
        // Back is pressed until the activity finishes, at most three times. The looper is idled
        // after each press so the press is handled before isFinishing is checked again.
        for (int i = 0; i < 3 && !chat.get().isFinishing(); i++) {
            chat.get().onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        // The first chat is taken through the rest of its lifecycle, so the second openChat builds
        // a new ChatActivity.
        chat.pause().stop().destroy();

        ChatActivity again = openChat(main).get();
        assertTrue("the chat shows no message", await(() -> again.getMessageFragment().messageAdapter.getMessageList().stream()
                .anyMatch(m -> "Hi".equals(m.getMessage()))));
    }

    /** Opens the chat with Bob from the chats tab. */
    private static ActivityController<ChatActivity> openChat(MainActivity main) {
        RecyclerView chats = main.findViewById(R.id.rv_chatList);
        assertTrue("the chat with Bob is not listed", await(() -> ChatsTest.rowOf(chats, "Bob") != null));
        tap(ChatsTest.rowOf(chats, "Bob").findViewById(R.id.ll_add_friend));
        // The intent the tap started is fed to a new controller, and setup runs it through create,
        // start and resume.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, waitForNextActivity(main)).setup();
        ShadowLooper.idleMainLooper();
        return chat;
    }

    /**
     * Scans only the attached children and returns the first voice row that has already been
     * measured, or null.
     */
    private static VoiceViewHolder<?> voiceRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // shown once its length is known: the bubble is as wide as the length
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof VoiceViewHolder
                    && ((VoiceViewHolder<?>) list.getChildViewHolder(list.getChildAt(i))).messageContainer.getWidth() > 0) {
                return (VoiceViewHolder<?>) list.getChildViewHolder(list.getChildAt(i));
            }
        }
        return null;
    }

    /** Waits as waitUntil does, letting the app's delayed refreshes come due too. */
    private static boolean await(java.util.function.BooleanSupplier condition) {
        // Before each check, main-looper tasks due within the next 100 ms are run, so posted
        // delayed refreshes move forward between checks.
        return waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }
}
