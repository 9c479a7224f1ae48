package chat.listener;

import com.valsalio.imui.commons.models.IMessage;

import nj.NonNull2;

/**
 * Input bar callbacks; methods returning boolean report whether the listener consumed the event.
 */
public interface ChatInputListener {

    boolean onSendClick();

    boolean onVoiceClick();

    boolean onEmojiToggle();

    void onTextChanged(@NonNull2 CharSequence input, int start, int before, int count);

    boolean onAttachClick();

    boolean onMessageLongClick(@NonNull2 IMessage message);

    boolean onKeyboardShow();

    boolean onMenuToggle();

    boolean onTypingStop();

}
