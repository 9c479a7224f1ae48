package com.valsalio.global.manager;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.valsalio.framework.base.BaseApplication;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.SendingMediaInfo;
import com.valsalio.global.utils.UserSessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds what another app shared into this one (pictures, videos, files or a text) until the user picks
 * the chat it goes to, and sends it there as chat messages.
 */
public final class SendingMediaManager {

    private static volatile SendingMediaManager instance;

    private final List<SendingMediaInfo> sendingMediaList = new ArrayList<>();

    private SendingMediaManager() {
    }

    public static SendingMediaManager getInstance() {
        if (instance == null) {
            synchronized (SendingMediaManager.class) {
                if (instance == null) {
                    instance = new SendingMediaManager();
                }
            }
        }
        return instance;
    }

    /** Takes the shared items of a send intent (ACTION_SEND or ACTION_SEND_MULTIPLE); other intents clear the list. */
    public synchronized void handleIntent(Intent intent) {
        sendingMediaList.clear();
        if (intent == null) {
            return;
        }
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            Uri uri = stream(intent);
            if (uri != null) {
                sendingMediaList.add(mediaInfo(uri, type));
            } else if (StringUtils.isNotBlank(intent.getStringExtra(Intent.EXTRA_TEXT))) {
                SendingMediaInfo info = new SendingMediaInfo();
                info.isText = true;
                info.text = intent.getStringExtra(Intent.EXTRA_TEXT);
                info.mimeType = type;
                sendingMediaList.add(info);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> uris = Build.VERSION.SDK_INT >= 33
                    ? intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class)
                    : intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (uris != null) {
                for (Uri uri : uris) {
                    sendingMediaList.add(mediaInfo(uri, type));
                }
            }
        }
    }

    private static Uri stream(Intent intent) {
        return Build.VERSION.SDK_INT >= 33 ? intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class)
                : intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** The item's own type is asked of the provider; the intent's type (often "image/*") is the fallback. */
    private static SendingMediaInfo mediaInfo(Uri uri, String intentType) {
        SendingMediaInfo info = new SendingMediaInfo();
        info.uri = uri;
        info.path = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        String mime = BaseApplication.g().getContentResolver().getType(uri);
        info.mimeType = mime != null ? mime : intentType;
        info.isImage = info.mimeType != null && info.mimeType.startsWith("image/");
        info.isVideo = info.mimeType != null && info.mimeType.startsWith("video/");
        info.isFile = !info.isImage && !info.isVideo;
        return info;
    }

    public synchronized List<SendingMediaInfo> getSendingMediaList() {
        return new ArrayList<>(sendingMediaList);
    }

    public synchronized boolean hasMedia() {
        return !sendingMediaList.isEmpty();
    }

    /** One chat message of the logged-in user for each held item, addressed to the channel. */
    public synchronized List<MyMessage> getMessages(String channelId) {
        List<MyMessage> messages = new ArrayList<>();
        for (SendingMediaInfo info : sendingMediaList) {
            MyMessage message = new MyMessage();
            message.setChannelId(channelId);
            message.setUser(UserSessionManager.getUserInfo());
            if (info.isText) {
                message.setType(ChatType.GENERAL_CHAT.getValue());
                message.setMessage(info.text);
            } else {
                message.setMessage(info.uri.toString());
                String extension = FileUtils.getMediaFileExtension(info.uri);
                message.setLocalMediaId(UUID.randomUUID() + (StringUtils.isBlank(extension) ? "" : "." + extension));
                if (info.isImage) {
                    message.setType(ChatType.IMAGE_CHAT.getValue());
                } else if (info.isVideo) {
                    message.setType(ChatType.VIDEO_CHAT.getValue());
                } else {
                    message.setType(ChatType.FILE_CHAT.getValue());
                    message.setFileName(FileUtils.getFileName(info.uri));
                }
            }
            messages.add(message);
        }
        return messages;
    }

    /** Sends every held item to the channel. */
    public void sendToChannel(String channelId) {
        for (MyMessage message : getMessages(channelId)) {
            ChatManger.getInstance().sendMessage(message);
        }
    }

    public synchronized void clear() {
        sendingMediaList.clear();
    }

    /** Drops the held items once the screen that took them is gone. */
    public void release() {
        clear();
    }
}
