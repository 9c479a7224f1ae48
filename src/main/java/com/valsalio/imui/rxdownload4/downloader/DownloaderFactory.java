package com.valsalio.imui.rxdownload4.downloader;

/**
 * Picks how a download fetches its bytes: this one continues a partly downloaded file with a
 * ranged request when the server allows it.
 */
public class DownloaderFactory {

    public static final DownloaderFactory INSTANCE = new DownloaderFactory();

    protected DownloaderFactory() {
    }

    /** True when bytes already on disk are kept and only the rest is requested. */
    public boolean resumes() {
        return true;
    }
}
