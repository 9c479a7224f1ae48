/*
 * Holds its own thread pool, sized like the other pool classes but separate from them, plus a
 * transformer that subscribes and disposes on that pool and delivers on the Android main thread.
 * Because the pool is separate, work here does not queue behind work on those pools.
 */
package schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UnsubscribeSchedulers {

    public volatile static Scheduler scheduler;

    static {
        int COMPUTE_POOL_COUNT = Runtime.getRuntime().availableProcessors() > 0 ? Runtime.getRuntime().availableProcessors() : 2;
        int MAX_POOL_COUNT = COMPUTE_POOL_COUNT * 2 + 1;
        int CORE_POOL_COUNT = MAX_POOL_COUNT > 2 ? MAX_POOL_COUNT - 2 : 2;
        // Threads above the core count stop after 20 idle seconds; the queue has no size bound, so
        // excess tasks wait in it rather than being rejected.
        scheduler = Schedulers.from(new ThreadPoolExecutor(CORE_POOL_COUNT,
                MAX_POOL_COUNT, 20, TimeUnit.SECONDS,
                new LinkedBlockingQueue()));

    }

    public static Scheduler getScheduler() {

        return scheduler;
    }


    public static Scheduler getMainScheduler() {

        return AndroidSchedulers.mainThread();
    }

    static public <T> ObservableTransformer<T, T> ioMainTransformer() {
        return observable -> applyIoMain(observable);
    }

    static public <T> ObservableSource applyIoMain(Observable<T> observable) {
        return observable.subscribeOn(getScheduler()).unsubscribeOn(getScheduler()).observeOn(getMainScheduler());
    }

}
