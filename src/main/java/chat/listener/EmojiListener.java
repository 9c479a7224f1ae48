/*
 * Declares callbacks for an emoji picker: view clicks and long clicks, plus emoji chosen or
 * deleted.
 */
package chat.listener;

import android.view.View;

import com.valsalio.framework.view.emoji.emoji.BaseEmoji;

import androidx.annotation.NonNull;

public interface EmojiListener {

    void onViewClick(@NonNull View v);

    void onEmojiSelected(@NonNull BaseEmoji emoji);

    void onEmojiDeleted(@NonNull BaseEmoji emoji);

    void onViewLongClick(@NonNull View v);

}
