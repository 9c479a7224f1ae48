/*
 * Copies the resource behind uri into the cache directory as "anim_" plus its last path segment,
 * points the view at that file, and starts playback if the view then has a drawable; otherwise
 * Glide loads the original uri into the view.
 */
package animation;

import android.app.Activity;
import android.net.Uri;

import com.ben.android.gifvideo.VideoView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plays a packaged animation (a raw resource) in a message's animation view: the resource is copied once
 * into the cache folder and played from there; what the view cannot play is shown through Glide.
 */
public final class AnimationLoader {

    private AnimationLoader() {
    }

    public static void load(Activity activity, Uri uri, VideoView view) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        File file = new File(activity.getCacheDir(), "anim_" + uri.getLastPathSegment());
        try {
            // A missing or empty file is copied again, so an earlier failed copy is retried.
            if (!file.exists() || file.length() == 0) {
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while (in != null && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
            }
            view.setPath(file.getAbsolutePath());
        } catch (Exception e) {
            // Deleting the partial file forces a fresh copy next time; execution still falls
            // through to the drawable check and the Glide path.
            file.delete();
        }
        if (view.getDrawable() != null) {
            view.start();
        } else {
            Glide.with(activity).load(uri).into(view);
        }
    }
}
