/*
 * Character emoji come in through insertEmoji. Every text change then asks EmojiLocalManager to
 * overlay built-in emoji with image spans sized to one line of text. The back key is intercepted
 * before the keyboard handles it, but only when a listener is set.
 */
package com.valsalio.framework.view.emoji;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.valsalio.framework.view.emoji.emoji.BaseEmoji;
import com.valsalio.framework.view.emoji.ios.IMeEmoji;

/**
 * Text input that takes character emoji from the emoji panel: {@link #insertEmoji} puts one at the
 * cursor, and built-in emoji with a stored image are shown with it. The back key, while the input
 * has focus, is reported to an {@link OnBackKeyClickListener} (to close a panel first).
 */
public class EmojiEditText extends AppCompatEditText {

    public interface OnBackKeyClickListener {
        void onBackKeyClick();
    }

    private OnBackKeyClickListener onBackKeyClickListener;

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener listener) {
        this.onBackKeyClickListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release is taken. The press and the case with no listener still go through
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onBackKeyClickListener != null) {
            onBackKeyClickListener.onBackKeyClick();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /** Puts a character emoji at the cursor, replacing any selected text. */
    public void insertEmoji(BaseEmoji emoji) {
        // Emoji that are not IMeEmoji are ignored.
        if (!(emoji instanceof IMeEmoji)) {
            return;
        }
        String unicode = ((IMeEmoji) emoji).getUnicode();
        Editable text = getText();
        if (text == null || unicode == null) {
            return;
        }
        // With no selection the positions are -1, so they are clamped to the start of the text.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        // min and max handle a reversed selection; for example, a selection from 5 to 2 replaces
        // characters 2 to 5.
        text.replace(Math.min(start, end), Math.max(start, end), unicode);
    }

    /** Clears what was typed. */
    public void clearEmojiInput() {
        Editable text = getText();
        if (text != null) {
            text.clear();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        Editable editable = getText();
        // Deletions skip the rescan. Insertions rescan the whole text, with the image box set to
        // one line height from ascent to descent.
        if (editable != null && lengthAfter > 0) {
            Paint.FontMetrics fm = getPaint().getFontMetrics();
            float height = fm.descent - fm.ascent;
            EmojiLocalManager.getInstance().replaceWithImages(getContext(), editable, height, height);
        }
    }
}
