/*
 * Two strings set together by the constructor, both public and reassignable.
 */
package app.event;

public class StringPair {

    public String first, second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
