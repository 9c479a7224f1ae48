package listener;

import androidx.annotation.NonNull;

import com.valsalio.framework.view.emoji.EmojiImageView;
import com.valsalio.framework.view.emoji.emoji.Emoji;

/** A tap on an emoji of the grid. */
public interface OnEmojiClickListener {
    void onEmojiClick(@NonNull EmojiImageView view, @NonNull Emoji emoji);
}
