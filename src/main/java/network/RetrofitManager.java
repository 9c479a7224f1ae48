/*
 * Lazily built singleton holding the shared OkHttp client and Retrofit. The base URL is read only
 * once, when the manager is built, while HostInterceptor sends each request to the domain current
 * at send time. create caches one service proxy per interface.
 */
package network;

import com.valsalio.global.AppConfig;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.ellazo.GsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The one Retrofit of the app: OkHttp with the session header and the language header, the
 * error-checking Gson converter and the RxJava2 call adapter. Requests go to the current domain
 * of {@link AppConfig} at the time they are sent ({@link HostInterceptor}), so services created
 * before a line switch follow it.
 */
public class RetrofitManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built manager.
     */
    private static volatile RetrofitManager instance;

    private final OkHttpClient client;
    private final Retrofit retrofit;
    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    private RetrofitManager() {
        // Application interceptors run in the order added, so the host is rewritten first and the
        // headers are set after; calls time out after 15 s connecting, or 30 s reading or writing.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HostInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getCurrentDomain())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /** The Retrofit service for the interface; one proxy per interface. */
    @SuppressWarnings("unchecked")
    public <S> S create(Class<S> service) {
        // computeIfAbsent is atomic, so concurrent callers for one interface get the same proxy.
        return (S) services.computeIfAbsent(service, retrofit::create);
    }

    /**
     * Calls made directly with this client also go through both interceptors.
     */
    public OkHttpClient getClient() {
        return client;
    }
}
