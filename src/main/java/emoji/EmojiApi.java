/*
 * Wraps the sticker-gallery endpoints of EmojiPackageApi for callers: each method packs its
 * argument into a single-entry parameter map, sends that map as the request body, and returns the
 * Observable with subscribeOn set to the scheduler from RxSchedulers. One eagerly built shared
 * instance holds one api object. The final four methods add no logic; they forward to the earlier
 * ones under the names other callers use.
 */
package emoji;

import com.valsalio.global.model.bean.emoji.EmojiPackageBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.RetrofitManager;
import schedulers.RxSchedulers;

public class EmojiApi {
    /**
     * Built when the class loads; getInstance hands back this same object.
     */
    public static final EmojiApi instance = new EmojiApi();
    public final EmojiPackageApi api = RetrofitManager.getInstance().create(EmojiPackageApi.class);

    public static EmojiApi getInstance() {
        return instance;
    }


    public Observable<Map<String, String>> addPackage(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Nothing is sent until a subscriber attaches; subscribeOn only chooses the scheduler the
        // subscription starts on.
        return api.addPackage(params).subscribeOn(RxSchedulers.getScheduler());
    }

    public Observable<EmojiPackageBean> getPackageDetail(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return api.getPackageDetail(params).subscribeOn(RxSchedulers.getScheduler());
    }

    public Observable<List<EmojiPackageBean>> getPackages() {
        return api.getPackages().subscribeOn(RxSchedulers.getScheduler());
    }

    public Observable<List<EmojiPackageBean>> getMyPackagesSince(String since) {
        Map<String, Object> params = new HashMap<>();
        // The server-side key is updatedAt, not since.
        params.put("updatedAt", since);
        return api.getMyPackages(params).subscribeOn(RxSchedulers.getScheduler());
    }

    public Observable<Map<String, Object>> checkNewest(long createdAt) {
        Map<String, Object> params = new HashMap<>();
        // The long is boxed to Long, so the body carries a number rather than a string.
        params.put("createdAt", createdAt);
        return api.isNewest(params).subscribeOn(RxSchedulers.getScheduler());
    }

    public Observable<Map<String, String>> removePackage(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return api.removePackage(params).subscribeOn(RxSchedulers.getScheduler());
    }

    // The names the sticker manager and shop call.

    /** Any sticker newer than maxCreateTime? {"flag": true/false}. */
    public Observable<Map<String, Object>> getEmojiSettings(long maxCreateTime) {
        return checkNewest(maxCreateTime);
    }

    /** Adds the package to mine; the detail is fetched after. */
    public Observable<Map<String, String>> getPackageMap(String id) {
        return addPackage(id);
    }

    public Observable<List<EmojiPackageBean>> getUpdatedPackages(String since) {
        return getMyPackagesSince(since);
    }

    public Observable<List<EmojiPackageBean>> getEmojiPackages() {
        return getPackages();
    }
}
