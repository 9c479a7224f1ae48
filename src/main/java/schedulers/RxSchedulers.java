/*
 * Collects ways to move RxJava work onto a shared background thread pool and deliver the results
 * on the Android main thread, for both Observable and Single. The pool is built once in the static
 * initializer. Most Observable helpers delegate to applySchedulers or ioMainTransformer, and the
 * Single helpers delegate to applySingleSchedulers, so changing those changes every alias. None of
 * these chains sets unsubscribeOn, so disposal runs on whichever thread disposes. A separate group
 * wraps a single value in Observable.just, and justOnIo moves that emission onto RxJava's io pool
 * instead of the shared one.
 */
package schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RxSchedulers {

    public volatile static Scheduler scheduler;

    static {
        // 8 processors give at most 17 threads, 15 of them core; if availableProcessors reports 0
        // or less, the count falls back to 2, giving a maximum of 5 and a core of 3.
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
        return observable -> observable.subscribeOn(getScheduler()).observeOn(getMainScheduler());
    }

    /**
     * applySchedulers runs the same chain but keeps Observable<T> as its result type.
     */
    static public <T> ObservableSource applyIoMain(Observable<T> observable) {
        return observable.subscribeOn(getScheduler()).observeOn(getMainScheduler());
    }

    /** Scheduler for blocking IO work (RxJava's io pool). */
    public static Scheduler io() {
        return Schedulers.io();
    }

    /** The shared background pool above. */
    public static Scheduler background() {
        return getScheduler();
    }

    public static Scheduler mainThread() {
        return getMainScheduler();
    }

    // ---- Observable: subscribe on the background pool, deliver on the main thread ----

    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(getScheduler()).observeOn(getMainScheduler());
    }

    public static <T> Observable<T> ioToMain(Observable<T> observable) {
        return applySchedulers(observable);
    }

    public static <T> Observable<T> applyObservable(Observable<T> observable) {
        return applySchedulers(observable);
    }

    public static <T> Observable<T> applyObservableSchedulers(Observable<T> observable) {
        return applySchedulers(observable);
    }

    public static <T> Observable<T> transform(Observable<T> observable) {
        return applySchedulers(observable);
    }

    /**
     * Despite its name, this returns an Observable; overload resolution picks this version or the
     * Single version by the argument's static type.
     */
    public static <T> Observable<T> toSimpleSingle(Observable<T> observable) {
        return applySchedulers(observable);
    }

    /** The same as a transformer object, for {@code compose(RxSchedulers.applySchedulers())}. */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return ioMainTransformer();
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return ioMainTransformer();
    }

    public static <T> ObservableTransformer<T, T> ioMain() {
        return ioMainTransformer();
    }

    public static <T> ObservableTransformer<T, T> create() {
        return ioMainTransformer();
    }

    // ---- Single ----

    public static <T> Single<T> applySingleSchedulers(Single<T> single) {
        return single.subscribeOn(getScheduler()).observeOn(getMainScheduler());
    }

    public static <T> Single<T> applySingle(Single<T> single) {
        return applySingleSchedulers(single);
    }

    public static <T> Single<T> singleIoToMain(Single<T> single) {
        return applySingleSchedulers(single);
    }

    public static <T> Single<T> toSimpleSingle(Single<T> single) {
        return applySingleSchedulers(single);
    }

    /**
     * Lets a Single chain use compose(...) to get the same switch from pool to main thread.
     */
    public static <T> SingleTransformer<T, T> singleTransformer() {
        return single -> applySingleSchedulers(single);
    }

    // ---- value factories (used inside flatMap and as method results) ----

    public static <T> Observable<T> toObservable(T value) {
        // Observable.just rejects null with a NullPointerException, so a null value fails here at
        // the call rather than in the subscriber.
        return Observable.just(value);
    }

    public static <T> Observable<T> just(T value) {
        return Observable.just(value);
    }

    public static <T> Observable<T> wrap(T value) {
        return Observable.just(value);
    }

    public static <T> Observable<T> createObservable(T value) {
        return Observable.just(value);
    }

    public static <T> Observable<T> createData(T value) {
        return Observable.just(value);
    }

    public static <T> Observable<T> wrapResult(T value) {
        return Observable.just(value);
    }

    public static <T> Observable<T> processResult(T value) {
        return Observable.just(value);
    }

    /** Emits value on the io pool (a downstream map/flatMap then runs there too). */
    public static <T> Observable<T> justOnIo(T value) {
        // Because subscribeOn is applied this close to the source, a later subscribeOn further
        // downstream does not change where the value is emitted.
        return Observable.just(value).subscribeOn(io());
    }
}
