/*
 * Carries a single string value, stored as given, null included.
 */
package app.event;

public class StringHolder {

    public StringHolder(String s) {
        value = s;
    }

    public String value ;
}
