/*
 * Provides a process-wide thread pool wrapped as an RxJava Scheduler, plus a transformer that
 * subscribes and disposes on that pool while delivering results on the Android main thread. The
 * pool is built once in the static initializer, before any getter can return it.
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

public class PooledSchedulers {


    public volatile static Scheduler scheduler;

    static {
        // With 4 processors the maximum is 9 threads and the core count is 7; because the maximum
        // is always at least 3, the core count is always the maximum minus 2.
        int COMPUTE_POOL_COUNT = Runtime.getRuntime().availableProcessors() > 0 ? Runtime.getRuntime().availableProcessors() : 2;
        int MAX_POOL_COUNT = COMPUTE_POOL_COUNT * 2 + 1;
        int CORE_POOL_COUNT = MAX_POOL_COUNT > 2 ? MAX_POOL_COUNT - 2 : 2;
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
        // unsubscribeOn moves disposal of the upstream onto the pool as well, so disposing from
        // the main thread does not run the upstream cleanup there.
        return observable.subscribeOn(getScheduler()).unsubscribeOn(getScheduler()).observeOn(getMainScheduler());
    }
}
