/*
 * Declares one setter a span implements to switch its highlighted drawing.
 */
package com.valsalio.framework.view.emoji;

/** A span that can be drawn highlighted, such as a link while it is pressed or selected. */
public interface HighlightableSpan {
    void setHighlighted(boolean highlighted);
}
