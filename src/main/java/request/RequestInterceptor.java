/*
 * Singleton factory for download GET requests; a positive start offset adds an open-ended Range
 * header, so an interrupted download resumes.
 */
package request;

import okhttp3.Request;

/**
 * Builds the HTTP request of a download: a plain GET, asking only for the missing tail when part
 * of the file is already on disk.
 */
public final class RequestInterceptor {

    public static final RequestInterceptor INSTANCE = new RequestInterceptor();

    private RequestInterceptor() {
    }

    public Request request(String url, long fromByte) {
        Request.Builder builder = new Request.Builder().url(url).get()
                .header("Accept-Encoding", "identity");
        if (fromByte > 0) {
            // Example: 1024 bytes on disk gives "bytes=1024-", which asks for everything from that
            // byte to the end.
            builder.header("Range", "bytes=" + fromByte + "-");
        }
        return builder.build();
    }
}
