package chat.span;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;

import com.valsalio.framework.view.emoji.HighlightableSpan;
import com.valsalio.framework.view.selectedview.SelectableTextView;

import java.util.Arrays;
import java.util.List;

/**
 * Selected range over a Spannable and the span used to mark it. start may be greater than end;
 * readers take min and max.
 */
public class TextSelection {
    public Object span;
    public int start;
    public int end;
    public Spannable text;
    public SelectableTextView view;

    public TextSelection(CharSequence text, Object span,
            int start, int end, SelectableTextView view) {
        this.view = view;
        // A null text leaves the selection empty at 0..0 with no span.
        if (text == null) {
            reset();
        } else {
            set(text, span, start, end);
        }
    }

    /**
     * Stores the input and updates the selection to cover just that span.
     *
     * @param text CharSequence to use
     * @param span Span that was selected
     * @param from start pos.
     * @param to end pos.
     */
    public void set(CharSequence text, Object span, int from, int to) {
        // Non-Spannable text is ignored and the previous text is kept, while the range is still
        // replaced.
        if (text instanceof Spannable) {
            this.text = (Spannable) text;
        }
        setRange(span, from, to);
    }

    /**
     * Sets the span and its range.
     *
     * @param span Span that represents selected range
     * @param start Integer for start position
     * @param end Integer for end position
     */
    public void setRange(Object span, int start, int end) {
        this.span = span;
        this.start = start;
        this.end = end;
    }

    public void setText(Spannable text) {
        this.text = text;
    }

    public void setSpan(CharacterStyle span) {
        this.span = span;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void reset() {
        span = null;
        text = null;
        start = 0;
        end = 0;
    }

    /**
     * Returns the span that this selection is from.
     *
     * @return span that this selection is from
     */
    public Object getSpan() {
        return span;
    }

    /**
     * Returns the entire text that the selected span is from.
     *
     * @return the entire text that the selected span is from
     */
    public Spannable getText() {
        return text;
    }

    /**
     * Returns the text which has been selected.
     *
     * @return the text which has been selected
     */
    public CharSequence getSelectedText() {
        int start = 0;
        int end = 0;
        if (text != null) {
            start = Math.min(this.start, this.end);
            end = Math.max(this.start, this.end);
            // Empty string when there is no text or the start is outside it; the end is not
            // checked against the length.
            if (start >= 0 && start < text.length()) {
                return text.subSequence(start, end);
            }
        }
        return "";
    }

    /**
     * Returns the (start, end) span range.
     *
     * @return start position for range.
     */
    public int getStart() {
        return start;
    }

    /**
     * Returns the (start, end) span range.
     *
     * @return end position for range.
     */
    public int getEnd() {
        return end;
    }

    /**
     * Returns whether the parameter index is within the span bounds.
     *
     * @param index position to check for in the range
     * @return whether the parameter index is within the span bounds
     */
    public boolean contains(int index) {
        // Inclusive at both ends and independent of direction, so index equal to end counts as
        // inside.
        return (index >= start && index <= end) || (index >= end && index <= start);
    }

    /**
     * Highlights the text of the current selection.
     */
    public void highlight() {
        // Needs a non-null view; the text itself may be null.
        highlightIn(text);
        view.invalidate();
    }

    /**
     * Removes the highlighting from the current selection.
     */
    public void clearHighlight() {
        clearHighlightIn(text);
        view.invalidate();
    }

    public void clearHighlightIn(Spannable spanString) {
        if (spanString == null) {
            return;
        }
        // The selection span is removed before highlight flags are reset, then all background
        // spans are cleared as well.
        spanString.removeSpan(span);

        HighlightableSpan[] spans =
                spanString.getSpans(0, spanString.length(), HighlightableSpan.class);
        for (HighlightableSpan style : spans) {
            style.setHighlighted(false);
        }

        BackgroundColorSpan[] backgroundColorSpans = spanString.getSpans(0, spanString.length(), BackgroundColorSpan.class);
        if (backgroundColorSpans != null && backgroundColorSpans.length > 0) {
            for (BackgroundColorSpan backgroundColorSpan : backgroundColorSpans) {
                spanString.removeSpan(backgroundColorSpan);
            }
        }
    }

    public void highlightIn(Spannable spanString) {
        if (spanString == null) {
            return;
        }

        // Existing background colours are cleared first so only this selection stays marked.
        BackgroundColorSpan[] backgroundColorSpans = spanString.getSpans(0, spanString.length(), BackgroundColorSpan.class);
        if (backgroundColorSpans != null && backgroundColorSpans.length > 0) {
            for (BackgroundColorSpan backgroundColorSpan : backgroundColorSpans) {
                spanString.removeSpan(backgroundColorSpan);
            }
        }

        // Removing first lets the same span object be moved to the new range instead of keeping
        // its old one.
        spanString.removeSpan(span);
        spanString.setSpan(span, Math.min(start, end),
                Math.max(start, end), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Every HighlightableSpan is visited so that ones outside the new range are switched off,
        // not just new ones switched on.
        HighlightableSpan[] spans =
                spanString.getSpans(0, spanString.length(), HighlightableSpan.class);
        List<HighlightableSpan> hls = Arrays
                .asList(spanString.getSpans(Math.min(start, end),
                        Math.max(start, end), HighlightableSpan.class));
        for (HighlightableSpan style : spans) {
            if (hls.contains(style)) {
                style.setHighlighted(true);
            } else {
                style.setHighlighted(false);
            }
        }
    }
}
