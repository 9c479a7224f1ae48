package location;

import com.valsalio.global.model.bean.LocationSearchBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import network.RetrofitManager;

/**
 * Facade of the place search: places near a point and places matching a text. Calls run on the io
 * scheduler.
 */
public class MapApi {

    /**
     * volatile lets the double-checked locking in instance() publish a fully built object to other
     * threads.
     */
    private static volatile MapApi instance;

    private final MapService service;

    private MapApi() {
        service = RetrofitManager.getInstance().create(MapService.class);
    }

    public static MapApi instance() {
        if (instance == null) {
            synchronized (MapApi.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new MapApi();
                }
            }
        }
        return instance;
    }

    public Observable<ArrayList<LocationSearchBean>> nearby(double latitude, double longitude) {
        return service.nearby(latitude, longitude).subscribeOn(Schedulers.io());
    }

    public Observable<ArrayList<LocationSearchBean>> geocode(double latitude, double longitude, String keyword) {
        return service.geocode(latitude, longitude, keyword).subscribeOn(Schedulers.io());
    }
}
