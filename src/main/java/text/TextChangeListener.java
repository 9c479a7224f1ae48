/*
 * Single-method callback handed the changed text as a CharSequence.
 */
package text;

public interface TextChangeListener {
    void onTextChanged(CharSequence text);
}
