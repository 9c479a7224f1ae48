/*
 * Supplies EmojiImageView cells for a list or grid of emoji. Each cell shows its item passed
 * through the optional transformer. The click and long-click listeners are fixed at construction
 * and attached once, when a cell is first inflated. replaceEmojis swaps the backing list in place.
 */
package com.valsalio.framework.view.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.R;
import com.valsalio.framework.view.emoji.emoji.Emoji;

import java.util.Collection;

public final class EmojiAdapter extends ArrayAdapter<Emoji> {

    @Nullable
    public final EmojiTransformer transformer;

    @Nullable
    public final listener.OnEmojiClickListener clickListener;

    @Nullable
    public final listener.OnEmojiLongClickListener longClickListener;

    public EmojiAdapter(@NonNull Context context,
                 @NonNull Emoji[] data,
                 @Nullable EmojiTransformer transformer,
                 @Nullable listener.OnEmojiClickListener clickListener,
                 @Nullable listener.OnEmojiLongClickListener longClickListener) {
        // Resource id 0 is never used, because getView inflates emoji_adapter_item itself.
        super(context, 0, EmojiUtils.asList(data));

        this.transformer = transformer;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    public void replaceEmojis(Collection<Emoji> emojis) {
        clear();
        addAll(emojis);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public View getView(int position, View child, @NonNull ViewGroup parent) {
        EmojiImageView view = (EmojiImageView) child;

        final Context context = getContext();

        if (view == null) {
            // The layout's root must be an EmojiImageView for the casts to hold; recycled views
            // already carry the listeners.
            view = (EmojiImageView) LayoutInflater.from(context).inflate(R.layout.emoji_adapter_item, parent, false);
            view.setOnEmojiClickListener(clickListener);
            view.setOnEmojiLongClickListener(longClickListener);
        }

        Emoji emoji = EmojiUtils.checkNotNull(getItem(position), "emoji == null");
        Emoji variant = transformer == null ? emoji : transformer.transform(emoji);

        // The description uses the base emoji's unicode even when a transformed variant is shown.
        view.setContentDescription(emoji.getUnicode());
        view.setEmoji(variant);
        return view;
    }
}
