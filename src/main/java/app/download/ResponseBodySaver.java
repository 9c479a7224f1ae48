package app.download;

import java.io.File;

import nj.k_2;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface ResponseBodySaver {
    /**
     * The boolean result tells the caller whether saving to dest succeeded.
     */
    boolean saveResponseBody(@k_2 File dest, @k_2 Response<ResponseBody> response);
}
