/*
 * Loading status: state takes one of the three constants below, starting at STATE_IDLE, alongside
 * refresh and error flags and an optional message.
 */
package app.event;

public class LoadState {

    public int     state     = STATE_IDLE;
    public boolean refreshing = false;
    public boolean hasError;
    public String  message;

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_DONE = 2;

}
