/*
 * Declares the callbacks a chat input bar reports: sends, voice, emoji and menu toggles,
 * attachments, keyboard, typing, text edits and long-pressed messages.
 */
package chat.listener;

import com.valsalio.imui.commons.models.IMessage;

import androidx.annotation.NonNull;

public interface ChatInputListener {

    boolean onSendClick();

    boolean onVoiceClick();

    boolean onEmojiToggle();

    void onTextChanged(@NonNull CharSequence input, int start, int before, int count);

    boolean onAttachClick();

    boolean onMessageLongClick(@NonNull IMessage message);

    boolean onKeyboardShow();

    boolean onMenuToggle();

    boolean onTypingStop();

}
