package com.valsalio.framework.view.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.blankj.utilcode.util.Utils;
import com.valsalio.framework.view.emoji.ios.IMeEmoji;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Where emoji live on the device and which character emoji are built in.
 * <p>
 * Files are kept under the app's files directory in {@code emoji/}: {@code builtin/} holds the
 * images of the built-in emoji ({@code <code points>.png}) and the animated ones
 * ({@code <name>.gif}, {@code <name>-<n>.gif} for each result of an interaction emoji),
 * {@code packages/<id>/} the unzipped sticker packages and {@code stickers/<id>/} single stickers
 * saved from messages.
 */
public class EmojiLocalManager {

    /** The built-in character emoji, in panel order. */
    private static final String BUILT_IN =
            "😀 😃 😄 😁 😆 😅 😂 🤣 😊 😇 🙂 🙃 😉 😌 😍 🥰 😘 😗 😙 😚 😋 😛 😝 😜 🤪 🤨 🧐 🤓 😎 🤩 "
                    + "🥳 😏 😒 😞 😔 😟 😕 🙁 😣 😖 😫 😩 🥺 😢 😭 😤 😠 😡 🤬 🤯 😳 🥵 🥶 😱 😨 😰 😥 😓 🤗 🤔 "
                    + "🤭 🤫 🤥 😶 😐 😑 😬 🙄 😯 😦 😧 😮 😲 🥱 😴 🤤 😪 😵 🤐 🥴 🤢 🤮 🤧 😷 🤒 🤕 🤑 🤠 😈 👿 "
                    + "👍 👎 👌 ✌️ 🤞 👏 🙌 🙏 💪 👋 ❤️ 💔 💯 🔥 🎉 🌹 🥀 ☕ 🍺 🎂";

    private static volatile EmojiLocalManager instance;

    private IMeEmoji[] allEmojis;
    private Set<String> emojiSet;
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, Drawable> imageCache = new HashMap<>();

    public static EmojiLocalManager getInstance() {
        if (instance == null) {
            synchronized (EmojiLocalManager.class) {
                if (instance == null) {
                    instance = new EmojiLocalManager();
                }
            }
        }
        return instance;
    }

    /** Builds the built-in list once; later calls do nothing. */
    public synchronized void ensureInitialized() {
        if (allEmojis != null) {
            return;
        }
        String[] parts = BUILT_IN.split(" ");
        Map<String, IMeEmoji> map = new LinkedHashMap<>();
        for (String part : parts) {
            if (!part.isEmpty()) {
                map.put(part, new IMeEmoji(part));
            }
        }
        allEmojis = map.values().toArray(new IMeEmoji[0]);
        emojiSet = new HashSet<>(map.keySet());
    }

    public IMeEmoji[] getAllEmojis() {
        ensureInitialized();
        return allEmojis.clone();
    }

    /** Whether this text is exactly one built-in emoji. */
    public boolean isEmoji(String text) {
        ensureInitialized();
        return text != null && emojiSet.contains(text);
    }

    // ---------------------------------------------------------------- files

    private static File root() {
        return root(Utils.getApp());
    }

    private static File root(Context context) {
        return new File(context.getApplicationContext().getFilesDir(), "emoji");
    }

    private static String fileName(String url) {
        if (url == null) {
            return "";
        }
        String path = Uri.parse(url).getLastPathSegment();
        return path == null ? "" : path;
    }

    /** Folder of an unzipped sticker package (not created here). */
    public String getPackageDir(String packageId) {
        return new File(new File(root(), "packages"), String.valueOf(packageId)).getAbsolutePath();
    }

    /** Records that this package's download has started. */
    public void markDownloading(String packageId) {
        downloading.add(packageId);
    }

    /** Records that this package's download has ended without its folder (it failed). */
    public void unmarkDownloading(String packageId) {
        downloading.remove(packageId);
    }

    public boolean isDownloading(String packageId) {
        return downloading.contains(packageId) && !new File(getPackageDir(packageId)).exists();
    }

    /** Where a sticker received in a message is saved. */
    public String getStickerPath(String stickerId, String url) {
        return new File(new File(new File(root(), "stickers"), String.valueOf(stickerId)), fileName(url)).getAbsolutePath();
    }

    /**
     * Local file of a sticker: its saved copy, else the file of that name in a downloaded package,
     * else the saved-copy path (which may not exist yet).
     */
    public String getLocalPath(String stickerId, String url) {
        String saved = getStickerPath(stickerId, url);
        if (new File(saved).length() > 0) {
            return saved;
        }
        String name = fileName(url);
        File[] packages = new File(root(), "packages").listFiles();
        if (!name.isEmpty() && packages != null) {
            for (File pkg : packages) {
                File found = find(pkg, name, 3);
                if (found != null) {
                    return found.getAbsolutePath();
                }
            }
        }
        return saved;
    }

    private static File find(File dir, String name, int depth) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().equals(name)) {
                return f;
            }
        }
        if (depth > 0) {
            for (File f : files) {
                if (f.isDirectory()) {
                    File found = find(f, name, depth - 1);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** The animation of a built-in animated emoji, such as "NZ-Emoji-2-007". */
    public String getLocalPath(String identify) {
        return new File(new File(root(), "builtin"), identify + ".gif").getAbsolutePath();
    }

    /** The animation of one result of an interaction emoji. */
    public String getLocalPathWithIndex(String identify, int index) {
        return new File(new File(root(), "builtin"), identify + "-" + index + ".gif").getAbsolutePath();
    }

    /** The stored image of a character emoji, or null when there is none. */
    public String getEmojiImagePath(String unicode) {
        return emojiImagePath(root(), unicode);
    }

    private static String emojiImagePath(File root, String unicode) {
        StringBuilder name = new StringBuilder();
        unicode.codePoints().forEach(cp -> {
            if (name.length() > 0) {
                name.append('-');
            }
            name.append(Integer.toHexString(cp));
        });
        File file = new File(new File(root, "builtin"), name + ".png");
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    // ---------------------------------------------------------------- text

    /**
     * Shows each built-in emoji in {@code text} with its stored image, {@code emojiSize} pixels
     * high and centred on a line of {@code textHeight}; emoji without an image stay characters.
     */
    public void replaceWithImages(Context context, Spannable text, float emojiSize, float textHeight) {
        if (text == null || text.length() == 0) {
            return;
        }
        ensureInitialized();
        String s = text.toString();
        int i = 0;
        while (i < s.length()) {
            int matched = 0;
            // Longest match first: some emoji are two code points (with a variation selector).
            for (int len = Math.min(4, s.length() - i); len > 0; len--) {
                if (emojiSet.contains(s.substring(i, i + len))) {
                    matched = len;
                    break;
                }
            }
            if (matched == 0) {
                i++;
                continue;
            }
            Drawable drawable = imageOf(context, s.substring(i, i + matched));
            if (drawable != null) {
                int size = Math.round(emojiSize);
                int top = Math.round((textHeight - emojiSize) / 2f);
                drawable.setBounds(0, Math.max(0, top), size, Math.max(0, top) + size);
                text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + matched,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += matched;
        }
    }

    private Drawable imageOf(Context context, String unicode) {
        String path = emojiImagePath(root(context), unicode);
        if (path == null) {
            return null;
        }
        Drawable cached = imageCache.get(path);
        if (cached != null) {
            return cached.getConstantState() != null ? cached.getConstantState().newDrawable().mutate() : cached;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        imageCache.put(path, drawable);
        return drawable;
    }
}
