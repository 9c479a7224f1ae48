/*
 * Collects the streams and text of share intents into one synchronized list held by a process-wide
 * singleton, then turns each entry into an outgoing chat message once a channel is chosen.
 * handleIntent leaves out file URIs inside the app's own data directory and classifies each stream
 * by its MIME type. getMessages and sendToChannel build messages from the list without emptying
 * it, so callers must call clear or release after sending. Sizes and file names are looked up when
 * messages are built, either from the file or from the content provider.
 */
package com.valsalio.global.manager;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.SendingMediaInfo;
import com.valsalio.global.utils.UserSessionManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds what another app shared to this one (ACTION_SEND / ACTION_SEND_MULTIPLE) until the user
 * picks a chat, then turns it into chat messages: images, videos, files and plain text.
 */
public class SendingMediaManager {

    private static final SendingMediaManager INSTANCE = new SendingMediaManager();

    /**
     * Guarded by this object's lock; every access goes through a synchronized method.
     */
    private final List<SendingMediaInfo> sendingMediaList = new ArrayList<>();

    public static SendingMediaManager getInstance() {
        return INSTANCE;
    }

    /** Adds the shared items of the intent; intents that share nothing add nothing. */
    public synchronized void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // One share may carry both a stream and text; the stream entry is added first, then the
        // text entry.
        if (Intent.ACTION_SEND.equals(action)) {
            Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (stream != null && !isPrivateFile(stream)) {
                sendingMediaList.add(toMediaInfo(stream, intent.getType()));
            }
            CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
            // Whitespace-only text is skipped, but text that is kept is stored untrimmed.
            if (text != null && !TextUtils.isEmpty(text.toString().trim())) {
                SendingMediaInfo info = new SendingMediaInfo();
                info.isText = true;
                info.text = text.toString();
                sendingMediaList.add(info);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            ArrayList<Uri> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (streams != null) {
                for (Uri stream : streams) {
                    if (stream != null && !isPrivateFile(stream)) {
                        // Every stream in a multiple share uses the intent's single MIME type as
                        // its last fallback.
                        sendingMediaList.add(toMediaInfo(stream, intent.getType()));
                    }
                }
            }
        }
    }

    public synchronized List<SendingMediaInfo> getSendingMediaList() {
        // Returns a copy, so callers can iterate over it while new shares are being added.
        return new ArrayList<>(sendingMediaList);
    }

    public synchronized boolean hasMedia() {
        return !sendingMediaList.isEmpty();
    }

    /** One new message per held item, in order, addressed to the channel. */
    public synchronized List<MyMessage> getMessages(String channelId) {
        List<MyMessage> messages = new ArrayList<>();
        for (SendingMediaInfo info : sendingMediaList) {
            messages.add(toMessage(info, channelId));
        }
        return messages;
    }

    /** Sends every held item to the channel. */
    public void sendToChannel(String channelId) {
        // The messages are built under the lock and then sent without holding it; the list itself
        // is left unchanged.
        for (MyMessage message : getMessages(channelId)) {
            ChatManger.getInstance().sendMessage(message);
        }
    }

    public synchronized void clear() {
        sendingMediaList.clear();
    }

    public void release() {
        clear();
    }

    /** True for a file address that resolves inside this app's own data directory. */
    private static boolean isPrivateFile(Uri uri) {
        if (!ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            // Canonical paths resolve '..' segments and symbolic links before the prefix test, so
            // a path that only looks as if it lies outside the data directory is still caught.
            String dataDir = new File(AppContext.getContext().getApplicationInfo().dataDir).getCanonicalPath();
            String path = new File(uri.getPath()).getCanonicalPath();
            // Appending the separator keeps a sibling directory, whose name merely begins with the
            // data directory's name, from matching.
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as private and is therefore left out.
            return true;
        }
    }

    private static SendingMediaInfo toMediaInfo(Uri uri, String intentType) {
        SendingMediaInfo info = new SendingMediaInfo();
        info.uri = uri;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            info.path = uri.getPath();
        }
        String mimeType = null;
        try {
            mimeType = AppContext.getContext().getContentResolver().getType(uri);
        } catch (RuntimeException e) {
            // Unreadable providers leave the type to the intent.
        }
        // The provider's type comes first; the file extension is tried next, and the intent's
        // declared type last.
        if (mimeType == null && info.path != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(info.path));
        }
        info.mimeType = mimeType != null ? mimeType : intentType;
        info.isImage = info.mimeType != null && info.mimeType.startsWith("image/");
        info.isVideo = info.mimeType != null && info.mimeType.startsWith("video/");
        // A null or unrecognised type makes the entry a file.
        info.isFile = !info.isImage && !info.isVideo;
        return info;
    }

    private static MyMessage toMessage(SendingMediaInfo info, String channelId) {
        MyMessage message = new MyMessage();
        message.setChannelId(channelId);
        message.setUser(UserSessionManager.getUserInfo());
        message.setOriginal(false);
        if (info.isText) {
            message.setType(ChatType.GENERAL_CHAT.getValue());
            message.setMessage(info.text);
            return message;
        }
        // Media is referenced by its file path when that is known, and otherwise by the string
        // form of the URI.
        message.setMessage(info.path != null ? info.path : String.valueOf(info.uri));
        String extension = info.mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(info.mimeType);
        // Example: a JPEG share gets a random UUID followed by the extension that MimeTypeMap
        // gives for image/jpeg; an unknown type gets the bare UUID.
        message.setLocalMediaId(UUID.randomUUID() + (extension != null ? "." + extension : ""));
        message.setFileSize(querySize(info));
        if (info.isImage || info.isVideo) {
            message.setType(info.isImage ? ChatType.IMAGE_CHAT.getValue() : ChatType.VIDEO_CHAT.getValue());
            // Same bubble size as media picked from the album.
            message.setFileWidth(AppContext.dp(200f));
            message.setFileHeight(AppContext.dp(150f));
        } else {
            message.setType(ChatType.FILE_CHAT.getValue());
            message.setFileName(queryName(info));
            message.setNeedFixImage(true);
        }
        return message;
    }

    private static long querySize(SendingMediaInfo info) {
        if (info.path != null) {
            // File.length gives 0 for a missing file, which matches the 0 used when the provider
            // reports no size.
            return new File(info.path).length();
        }
        try (Cursor cursor = AppContext.getContext().getContentResolver().query(info.uri,
                new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            // An unknown size is sent as 0.
        }
        return 0;
    }

    private static String queryName(SendingMediaInfo info) {
        if (info.path != null) {
            return new File(info.path).getName();
        }
        try (Cursor cursor = AppContext.getContext().getContentResolver().query(info.uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // Falls back to the last path segment below.
        }
        // May be null when the URI has no path segments.
        return info.uri.getLastPathSegment();
    }
}
