/*
 * Supplies a one-thread executor as an RxJava Scheduler. Every chain composed with its transformer
 * runs its upstream work in submission order, one task at a time, and delivers on the Android main
 * thread.
 */
package schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

//使用单线程池方法,运行的时候只启动一条线程，优点是不会有多线程的切换，也不存在多线程同步问题
public class SingleThreadSchedulers {

    public static final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());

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
        // A long-running upstream here delays every other chain queued on the same single thread,
        // including their disposal.
        return observable.subscribeOn(getScheduler()).unsubscribeOn(getScheduler()).observeOn(getMainScheduler());
    }

}
