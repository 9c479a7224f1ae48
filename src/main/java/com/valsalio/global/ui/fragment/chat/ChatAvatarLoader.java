/*
 * Implements the AvatarLoader callbacks that chat message rows call. Images go through Glide, and
 * JSON message bodies become beans through one parse helper that turns blank or malformed input
 * into null. Display names are looked up in LocalRepository. Expired messages are removed through
 * the owning BaseChatFragment, the only state this class holds.
 */
package com.valsalio.global.ui.fragment.chat;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.imui.commons.models.CollectChatBean;
import com.valsalio.imui.commons.models.GroupGameBean;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.IUser;
import com.valsalio.imui.commons.models.MomentInfo;

import app.image2.AvatarLoader;
import chatcontrol.PathCallback;

/**
 * What the chat's message rows ask of the screen: avatars and pictures through Glide (a user without
 * a photo gets the generated initials avatar), the JSON bodies of card, game, moment and chat-record
 * messages through Gson, names from the stored contacts, and the removal of expired messages.
 */
public class ChatAvatarLoader implements AvatarLoader {
    /**
     * The chat screen whose adapter and list-change hook onMessageExpired uses; no other method
     * touches it.
     */
    private final BaseChatFragment fragment;

    public ChatAvatarLoader(BaseChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadAvatar(ImageView view, IUser user) {
        // A null user gets the default drawable directly, without starting a Glide request.
        if (user == null) {
            view.setImageResource(R.drawable.icon_default_avatar);
            return;
        }
        String path = user.getAvatarFilePath();
        if (StringUtils.isNotBlank(path)) {
            // Glide.with(view) ties the request to the view's lifecycle. The default avatar shows
            // while loading and stays on failure, and circleCrop makes the picture round.
            Glide.with(view).load(path).placeholder(R.drawable.icon_default_avatar)
                    .error(R.drawable.icon_default_avatar).circleCrop().into(view);
        } else {
            // No picture and no avatar colours (those come as a JSON path): the default avatar.
            view.setImageResource(R.drawable.icon_default_avatar);
        }
    }

    @Override
    public void loadImage(ImageView view, String path) {
        // There is no placeholder; only a failed load shows GlideUtils.loadingErrorRes.
        Glide.with(view).load(path).error(GlideUtils.loadingErrorRes).into(view);
    }

    @Override
    public void loadFileIcon(ImageView view, int fileType, String path) {
        // Type 6 is the picture type (chat_file_pic in fileIcon), so with a path the real picture
        // replaces the icon. With a blank path, type 6 still gets the generic picture icon.
        if (fileType == 6 && StringUtils.isNotBlank(path)) {
            loadImage(view, path);
            return;
        }
        view.setImageResource(fileIcon(fileType));
    }

    /** The icon of a FileTypeUtil file type (1 excel … 8 video); other types get the unknown icon. */
    public static int fileIcon(int fileType) {
        // For example, 3 gives chat_file_word, while 0, 9 or a negative value give
        // chat_file_unknown.
        switch (fileType) {
            case 1:
                return R.mipmap.chat_file_excel;
            case 2:
                return R.mipmap.chat_file_ppt;
            case 3:
                return R.mipmap.chat_file_word;
            case 4:
                return R.mipmap.chat_file_txt;
            case 5:
                return R.mipmap.chat_file_pdf;
            case 6:
                return R.mipmap.chat_file_pic;
            case 7:
                return R.mipmap.chat_file_music;
            case 8:
                return R.mipmap.chat_file_voideo;
            default:
                return R.mipmap.chat_file_unknown;
        }
    }

    @Override
    public GroupGameBean parseGroupGame(String json) {
        return parse(json, GroupGameBean.class);
    }

    @Override
    public MomentInfo parseMoment(String json) {
        return parse(json, MomentInfo.class);
    }

    /**
     * Plain user bodies and card users both parse to MUserInfo, so the two differ only by which
     * row asks.
     */
    @Override
    public IUser parseUser(String json) {
        return parse(json, MUserInfo.class);
    }

    @Override
    public IUser parseCardUser(String json) {
        return parse(json, MUserInfo.class);
    }

    @Override
    public CollectChatBean parseCollectChat(String json) {
        return parse(json, CollectChatBean.class);
    }

    @Override
    public CollectChatBean parseChatRecord(String json) {
        return parse(json, CollectChatBean.class);
    }

    /**
     * A blank string returns null without calling JSONUtil. Any RuntimeException from parsing,
     * such as malformed JSON, also returns null, so every parse method can hand callers null.
     */
    private static <T> T parse(String json, Class<T> type) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return JSONUtil.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String getUserName(String userId, PathCallback callback) {
        // The contact's target user name is tried first, and a blank one counts as absent.
        ContactDBBean contact = LocalRepository.getInstance().getContact(userId);
        String name = contact != null && StringUtils.isNotBlank(contact.getTargetUserName()) ? contact.getTargetUserName() : null;
        if (name == null) {
            // No remark: the stored user's nickname, if that user is stored.
            MUserInfoDB user = LocalRepository.getInstance().getUserById(userId);
            name = user != null && StringUtils.isNotBlank(user.getNickname()) ? user.getNickname() : null;
        }
        // The callback runs synchronously, before the return. It gets "" when neither lookup found
        // a name, while the return value is null in that case.
        if (callback != null) {
            // A blank answer lets the row fall back to the name the message carries.
            callback.onSuccess(name != null ? name : "");
        }
        return name;
    }

    @Override
    public void onMessageExpired(IMessage message) {
        // Both steps run in one runOnView block. The removal comes first, so onMessageListChanged
        // receives the list without the expired message.
        fragment.runOnView(() -> {
            fragment.messageAdapter.removeMessage(message);
            fragment.onMessageListChanged(fragment.messageAdapter.getMessageList());
        });
    }
}
