/*
 * Retrofit interface declaring six POST endpoints of the sticker gallery; five send a parameter
 * map as the request body, get sends none, and each returns an Observable of the converted
 * response.
 */
package emoji;

import com.valsalio.global.model.bean.emoji.EmojiPackageBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EmojiPackageApi {


    /**
     * Paths beginning with a slash resolve from the base URL's host root, replacing any path the
     * base URL has.
     */
    @POST("/api/sticker-gallery/isNewest")
    Observable<Map<String, Object>> isNewest(@Body Map<String, Object> params);


    @POST("/api/sticker-gallery/remove")
    Observable<Map<String, String>> removePackage(@Body Map<String, Object> params);

    @POST("/api/sticker-gallery/getMine")
    Observable<List<EmojiPackageBean>> getMyPackages(@Body Map<String, Object> params);

    @POST("/api/sticker-gallery/getDetail")
    Observable<EmojiPackageBean> getPackageDetail(@Body Map<String, Object> params);

    @POST("/api/sticker-gallery/get")
    Observable<List<EmojiPackageBean>> getPackages();

    @POST("/api/sticker-gallery/add")
    Observable<Map<String, String>> addPackage(@Body Map<String, Object> params);

}
