package chat.listener;

import android.view.View;

import com.valsalio.framework.view.emoji.emoji.BaseEmoji;

import nj.NonNull2;

/**
 * Click, long click, select and delete callbacks from the emoji panel; arguments are never null.
 */
public interface EmojiListener {

    void onViewClick(@NonNull2 View v);

    void onEmojiSelected(@NonNull2 BaseEmoji emoji);

    void onEmojiDeleted(@NonNull2 BaseEmoji emoji);

    void onViewLongClick(@NonNull2 View v);

}
