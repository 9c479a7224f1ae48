package ub;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit service for the push client registration (paths listed in notes/new-paths.md).
 */
public interface PushService {

    /** Detaches the push client id from my account, so no pushes reach this device. */
    @POST("/api/push/unbind")
    Observable<Map<String, Object>> unbindClientId(@Body Map<String, Object> params);
}
