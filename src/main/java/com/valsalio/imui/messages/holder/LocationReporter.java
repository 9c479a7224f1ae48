/*
 * Loads the shared row images with Glide, shows a file-type icon, and parses a group card from
 * JSON. Missing or empty avatar paths become null, so the default avatar is drawn instead of a
 * failed load.
 */
package com.valsalio.imui.messages.holder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.imui.R;
import com.valsalio.imui.commons.models.GroupCardBean;
import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.IUser;

/**
 * Picture loading the message rows share: sender avatars, file-type icons, group-card heads and
 * location map images.
 */
public final class LocationReporter {

    private LocationReporter() {
    }

    public static void loadAvatar(ImageView view, IUser user) {
        if (view == null) {
            return;
        }
        String path = user != null ? user.getAvatarFilePath() : null;
        // Glide shows the fallback drawable for a null model, so a missing user or an empty path
        // gives the default avatar without a request. The error drawable covers paths that fail to
        // load.
        Glide.with(view).load(TextUtils.isEmpty(path) ? null : path)
                .placeholder(R.drawable.icon_default_avatar)
                .error(R.drawable.icon_default_avatar)
                .fallback(R.drawable.icon_default_avatar)
                .into(view);
    }

    public static void showAvatar(ImageView view, IUser user) {
        loadAvatar(view, user);
    }

    /** The icon of the file's type; 0 gives the unknown-file icon. */
    public static void loadFileIcon(ImageView view, int resId, IMessage message) {
        if (view != null) {
            // A zero resource id is not a drawable, so it is swapped for the unknown-file icon.
            view.setImageResource(resId != 0 ? resId : R.mipmap.chat_file_unknown);
        }
    }

    /** The group card carried as JSON in a message; null when the text is not one. */
    public static GroupCardBean parseGroupCard(String json) {
        try {
            // Any runtime exception thrown while parsing, for example malformed text, yields null
            // instead of reaching the row.
            return JSONUtil.fromJson(json, GroupCardBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The group's first member avatar, else its picture. */
    public static void showGroupCard(ImageView view, GroupCardBean bean) {
        if (view == null || bean == null) {
            return;
        }
        // An absent or empty avatar list falls back to the thumbnail id. If that is empty too, the
        // default avatar is drawn.
        String path = bean.getAvatarUrlList() != null && !bean.getAvatarUrlList().isEmpty()
                ? bean.getAvatarUrlList().get(0) : bean.getThumbnailId();
        Glide.with(view).load(TextUtils.isEmpty(path) ? null : path)
                .placeholder(R.drawable.icon_default_avatar)
                .error(R.drawable.icon_default_avatar)
                .fallback(R.drawable.icon_default_avatar)
                .into(view);
    }

    public static void loadMapImage(ImageView view, String url, IMessage message) {
        if (view != null) {
            // The url is passed as-is and the image is centre-cropped to fill the view; a null
            // view loads nothing.
            Glide.with(view).load(url).centerCrop().into(view);
        }
    }
}
