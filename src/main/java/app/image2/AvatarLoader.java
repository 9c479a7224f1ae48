/*
 * Collects the callbacks a message list needs from its host, so row views can draw images and read
 * message bodies without depending on the host itself. Each parse method turns one JSON string
 * into a model object. getUserName can answer both through its return value and through the
 * callback, and onMessageExpired reports a finished countdown back to the host.
 */
package app.image2;

import android.widget.ImageView;

import com.valsalio.imui.commons.models.GroupGameBean;
import com.valsalio.imui.commons.models.CollectChatBean;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.IUser;
import com.valsalio.imui.commons.models.MomentInfo;

import chatcontrol.PathCallback;

/**
 * What the message rows ask of the chat screen: loading avatars and pictures, reading the JSON
 * bodies of card, game, moment and chat-record messages, a user's name, and the end of a
 * self-destructing message.
 */
public interface AvatarLoader {

    void loadAvatar(ImageView view, IUser user);

    void loadImage(ImageView view, String path);

    /** Shows the icon of a file type (see FileTypeUtil); path may give a thumbnail instead. */
    void loadFileIcon(ImageView view, int fileType, String path);

    GroupGameBean parseGroupGame(String json);

    MomentInfo parseMoment(String json);

    IUser parseUser(String json);

    IUser parseCardUser(String json);

    CollectChatBean parseCollectChat(String json);

    CollectChatBean parseChatRecord(String json);

    /**
     * The name to show for a user id (remark first) when it is known now; the callback, when
     * given, also gets it, or gets it later once looked up.
     */
    String getUserName(String userId, PathCallback callback);

    /** A self-destructing message's time ran out on screen. */
    void onMessageExpired(IMessage message);
}
