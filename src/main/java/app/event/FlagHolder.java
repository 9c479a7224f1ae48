/*
 * Carries a single boolean, set at construction and public for later change.
 */
package app.event;

public class FlagHolder {
    public boolean flag ;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
