package listener;

import androidx.annotation.NonNull;

import com.valsalio.framework.view.emoji.EmojiImageView;
import com.valsalio.framework.view.emoji.emoji.Emoji;

/** A long press on an emoji of the grid. */
public interface OnEmojiLongClickListener {
    void onEmojiLongClick(@NonNull EmojiImageView view, @NonNull Emoji emoji);
}
