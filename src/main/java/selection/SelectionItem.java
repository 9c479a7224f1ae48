/*
 * Plain mutable holder with public fields and no behavior.
 */
package selection;

/**
 * One option of a pick-one list: its text and whether it is the chosen one.
 */
public class SelectionItem {
    public String content;
    public boolean checked;
}
