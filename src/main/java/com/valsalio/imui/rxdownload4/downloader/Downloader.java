package com.valsalio.imui.rxdownload4.downloader;

/**
 * Fetches the whole file in one request every time, dropping bytes left by an earlier attempt.
 */
public final class Downloader extends DownloaderFactory {

    public static final Downloader INSTANCE = new Downloader();

    private Downloader() {
    }

    @Override
    public boolean resumes() {
        return false;
    }
}
