/*
 * Builds an ImageViewerBuilder over the caller's message list, starting at the given message's id,
 * with a loader that picks each message's local file or its url. The builder's factory keeps the
 * latest viewer fragment it creates in a weak reference, and isShowing checks that fragment.
 * MyViewerCustomizer is attached last, so it works on the finished builder.
 */
package com.valsalio.global.widget.imagevideo;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.iielse.imageviewer.ImageViewerBuilder;
import com.github.iielse.imageviewer.ImageViewerDialogFragment;
import com.github.iielse.imageviewer.core.ImageLoader;
import com.github.iielse.imageviewer.core.Photo;
import com.github.iielse.imageviewer.widgets.video.ExoVideoView;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.manager.CollectionManager;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.MyMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Opens the full-screen viewer on a list of picture and video messages, at the given one, with the
 * chat's own overlay (MyViewerCustomizer).
 */
public final class ViewerHelper {

    /**
     * Both names point to one helper; the only state, the last fragment shown, is static.
     */
    public static final ViewerHelper INSTANCE = new ViewerHelper();
    /** The same helper, under the name older callers use. */
    public static final ViewerHelper Companion = INSTANCE;

    /**
     * Weak, so a dismissed viewer fragment is not kept alive here; it starts empty and only the
     * factory sets it.
     */
    private static WeakReference<FullScreenImageViewerDialogFragment> shown = new WeakReference<>(null);

    private ViewerHelper() {
    }

    /** Whether a viewer opened here is on screen. */
    public static boolean isShowing() {
        FullScreenImageViewerDialogFragment fragment = shown.get();
        // True only while that fragment is added and not being removed, so it turns false as soon
        // as dismissal starts.
        return fragment != null && fragment.isAdded() && !fragment.isRemoving();
    }

    public ImageViewerBuilder build(FragmentActivity activity, MyMessage current, List<MyMessage> messages, ImageViewerOptions options) {
        return provideImageViewerBuilder(activity, current, messages, options);
    }

    public ImageViewerBuilder provideImageViewerBuilder(FragmentActivity activity, MyMessage current, List<MyMessage> messages,
                                                         ImageViewerOptions options) {
        // The viewer pages through the caller's own list, so removing a message from it removes the page.
        ImageViewerBuilder builder = new ImageViewerBuilder(activity,
                ImageDataSourcesKt.create(null, null, () -> (List<Photo>) (List<? extends Photo>) messages),
                new MessageLoader(), current == null ? 0L : current.id());
        // Every fragment the viewer asks for is recorded before it is returned, so isShowing
        // follows the newest one. With no current message the start key is 0.
        builder.setViewerFactory(new ImageViewerDialogFragment.Factory() {
            @NonNull
            @Override
            public ImageViewerDialogFragment build() {
                FullScreenImageViewerDialogFragment fragment = new FullScreenImageViewerDialogFragment();
                shown = new WeakReference<>(fragment);
                return fragment;
            }
        });
        new MyViewerCustomizer().attach(activity, builder, messages, options);
        return builder;
    }

    /** Where a message's media is read from: the downloaded copy when there is one, else its url. */
    static String source(MyMessage message) {
        String url = message.getMessage();
        // A message loaded from the network, or one with a blank url, is used as is with no file
        // lookup.
        if (message.isLoadNet() || StringUtils.isBlank(url)) {
            return url;
        }
        // Item type 3 takes the video paths; any other type takes the image paths.
        boolean video = message.itemType() == 3;
        String path;
        // Messages with a collection id look in the collection store by that id; the others look
        // in the chat cache by channel id.
        if (StringUtils.isNotBlank(message.getCollectionId())) {
            path = video ? CollectionManager.getVideoPath(message.getCollectionId(), url)
                    : CollectionManager.getImagePath(message.getCollectionId(), url);
        } else {
            path = video ? ChatManger.getVideoCachePath(message.getChannelId(), url)
                    : ChatManger.getImageCachePath(message.getChannelId(), url);
        }
        // File.length() is 0 both for a missing file and for an empty one, so either case falls
        // back to the url.
        if (path != null && new File(path).length() > 0) {
            return path;
        }
        return url;
    }

    static final class MessageLoader implements ImageLoader {
        @Override
        public void load(@NonNull ImageView view, @NonNull Photo data, @NonNull RecyclerView.ViewHolder viewHolder) {
            Glide.with(view).load(source((MyMessage) data))
                    .into(view);
        }

        @Override
        public void load(@NonNull ExoVideoView exoVideoView, @NonNull Photo data, @NonNull RecyclerView.ViewHolder viewHolder) {
            String source = source((MyMessage) data);
            // A blank source leaves the video view unprepared.
            if (StringUtils.isNotBlank(source)) {
                exoVideoView.prepare(source);
            }
        }
    }
}
