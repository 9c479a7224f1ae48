/*
 * Plain data holder for one ringtone option, whose public fields are filled and read directly.
 */
package tone;

/**
 * One ringtone the user can pick for new messages or calls: its settings key, shown name, the raw resource
 * file name and id, and whether it is the chosen one.
 */
public class ToneOption {

    public String key;

    public String name;

    /** Name of the sound in res/raw, without extension. */
    public String fileName;

    /**
     * Raw resource id that belongs with fileName.
     */
    public int rawResId;

    public boolean selected;
}
