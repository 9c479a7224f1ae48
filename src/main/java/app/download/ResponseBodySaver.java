/*
 * Single-method contract that writes a Retrofit response body to a file and returns the outcome as
 * a boolean.
 */
package app.download;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface ResponseBodySaver {
    boolean saveResponseBody(@NotNull File dest, @NotNull Response<ResponseBody> response);
}
