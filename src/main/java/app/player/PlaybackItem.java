/*
 * Holds one playable file's local path, name, remote URL, buffering state and saved progress; new
 * items start with buffer state 0 and progress 0.
 */
package app.player;

import android.text.TextUtils;

public class PlaybackItem {
    public String path;
    public String url;
    public String name;
    public BufferState buffer;
    public int progress;

    public PlaybackItem(String filePath, String fileName, String fileUrl) {
        this.path = filePath;
        this.name = fileName;
        this.url = fileUrl;
        buffer = new BufferState();
        buffer.setState(0);
        this.progress = 0;
    }

    public String getUrl() {
        return url;
    }

    public BufferState getBuffer() {
        return buffer;
    }

    public int getProgress() {
        return progress;
    }

    public String getPath() {
        return path;
    }

    /**
     * Usable only when both path and url are non-empty and the buffer is not busy.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(path) && !TextUtils.isEmpty(url) && !buffer.isBusy();
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
