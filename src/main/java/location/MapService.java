package location;

import com.valsalio.global.model.bean.LocationSearchBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit service for place search of the location picker (paths listed in notes/new-paths.md).
 */
public interface MapService {

    /** Places around the point, nearest first. */
    @GET("/api/map/nearby")
    Observable<ArrayList<LocationSearchBean>> nearby(@Query("latitude") double latitude,
                                                     @Query("longitude") double longitude);

    /** Places whose name matches the keyword, nearest to the point first. */
    @GET("/api/map/geocode")
    Observable<ArrayList<LocationSearchBean>> geocode(@Query("latitude") double latitude,
                                                      @Query("longitude") double longitude,
                                                      @Query("keyword") String keyword);
}
