/*
 * Plain holder for one list row; both fields are public and mutable, and they start as null and
 * false.
 */
package download;

/**
 * A choice in the auto-download list: its setting value and whether it is the current one.
 */
public class DownloadOption {

    public DownloadConfig config;
    public boolean selected;

    public DownloadOption() {
    }
}
