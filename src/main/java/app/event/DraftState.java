/*
 * Draft state: visible with empty text by default, neither sending nor edited.
 */
package app.event;

public class DraftState {

    public boolean visibleDraft = true;
    public String text = "";
    public boolean sending    = false;
    public boolean edited;

}
