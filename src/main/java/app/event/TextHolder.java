/*
 * Carries a single text string set at construction, public and reassignable.
 */
package app.event;

public class TextHolder {

    public String text;

    public TextHolder(String text) {
        this.text = text;
    }

}
