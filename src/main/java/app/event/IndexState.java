/*
 * A list index given at construction, with checked and expanded flags starting false.
 */
package app.event;

public class IndexState {

    public int index ;

    public IndexState(int position) {
        index = position ;
    }

    public boolean checked ;
    public boolean expanded ;
}
