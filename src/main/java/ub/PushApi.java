/*
 * A lazily built singleton that creates PushService from the shared Retrofit instance. It wraps
 * the unbind call, adding the request body and running it on the io scheduler.
 */
package ub;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import network.RetrofitManager;

/**
 * Facade of the push registration calls. Calls run on the io scheduler.
 */
public class PushApi {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PushApi instance;

    private final PushService service;

    private PushApi() {
        service = RetrofitManager.getInstance().create(PushService.class);
    }

    public static PushApi getInstance() {
        if (instance == null) {
            synchronized (PushApi.class) {
                if (instance == null) {
                    instance = new PushApi();
                }
            }
        }
        return instance;
    }

    public Observable<Map<String, Object>> unbindClientId(String clientId) {
        Map<String, Object> param = new HashMap<>();
        param.put("clientId", clientId);
        // The body always carries this fixed deviceType next to the client id.
        param.put("deviceType", 2);
        return service.unbindClientId(param).subscribeOn(Schedulers.io());
    }
}
