package inputtokenizer

import android.widget.MultiAutoCompleteTextView

/**
 * Tokenizer for the email fields: the token to complete is the text after the last "@", so a
 * picked suffix ("gmail.com") replaces only the domain part and the typed name stays. Before an
 * "@" is typed the token is empty and no suggestion shows.
 */
class EmailTokenizer : MultiAutoCompleteTextView.Tokenizer {

    override fun findTokenStart(text: CharSequence, cursor: Int): Int {
        // Only the text before the cursor is searched. For "bob@gm" with the cursor at 6, at is 3
        // and the token starts at 4.
        val at = text.subSequence(0, cursor).lastIndexOf('@')
        return if (at < 0) cursor else at + 1
    }

    /**
     * The token always runs to the end of the text, so a picked suffix replaces everything after
     * the @.
     */
    override fun findTokenEnd(text: CharSequence, cursor: Int): Int = text.length

    /**
     * Returning the text unchanged adds no separator after a picked suffix.
     */
    override fun terminateToken(text: CharSequence): CharSequence = text
}
