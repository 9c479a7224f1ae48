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

public class RxSchedulers {

    public volatile static Scheduler scheduler;

    static {
        // If the processor count is not positive, 2 is used. With 4 processors the maximum is 9
        // threads and the core is 7.
        int COMPUTE_POOL_COUNT = Runtime.getRuntime().availableProcessors() > 0 ? Runtime.getRuntime().availableProcessors() : 2;
        int MAX_POOL_COUNT = COMPUTE_POOL_COUNT * 2 + 1;
        int CORE_POOL_COUNT = MAX_POOL_COUNT > 2 ? MAX_POOL_COUNT - 2 : 2;
        // The queue is unbounded, so once the core threads are busy, tasks wait in the queue and
        // no threads beyond the core count start. Idle non-core threads expire after 20 seconds.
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
        // Upstream work runs on the pool, and emissions are delivered on the Android main thread.
        return observable -> observable.subscribeOn(getScheduler()).observeOn(getMainScheduler());
    }

    static public <T> ObservableSource applyIoMain(Observable<T> observable) {
        return observable.subscribeOn(getScheduler()).observeOn(getMainScheduler());
    }
}
