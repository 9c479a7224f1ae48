/*
 * Declares the Retrofit endpoints that ApiClient wraps for host lines, version checks and
 * feedback; each method returns an Observable that performs its HTTP call only when subscribed,
 * and ApiClient adds the io scheduler.
 */
package api;

import com.valsalio.global.model.bean.AppVersionBean;
import com.valsalio.global.model.bean.DomainBean;
import com.valsalio.global.model.bean.FeedbackBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import network.HostInterceptor;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit service for the host lines, the version check and feedback (paths listed in
 * notes/new-paths.md).
 */
public interface SystemApi {

    /** Host probe: the full URL names the host probed, so it is not moved to the current domain. */
    @Headers(HostInterceptor.FIXED_HOST + ": 1")
    @GET
    Observable<Map> checkDomain(@Url String url);

    /**
     * A leading slash resolves the path against the base URL's host root, dropping any path the
     * base URL has.
     */
    @GET("/api/system/public/domains")
    Observable<DomainBean> getDomains();

    @GET("/api/system/public/version")
    Observable<AppVersionBean> getVersionInfo(@Query("version") String version, @Query("sysType") String sysType);

    @GET("/api/feedback/types")
    Observable<List<FeedbackBean>> getFeedbackTypes(@Query("keyword") String keyword);

    @POST("/api/feedback/submit")
    Observable<Map> addFeedback(@Body Map<String, Object> params);
}
