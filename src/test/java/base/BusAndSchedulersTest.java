/*
 * Exercises the messaging and threading helpers. EventBus filters events by type and stops
 * delivering after dispose. Analytics delivers named BusEvents to @Subscribe methods, and
 * ErrorReporter maps alias codes onto one event. RxSchedulers moves work off the main thread and
 * brings results back onto it. Tests that register with a static registry unregister in finally,
 * so later tests get no stray deliveries.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valsalio.framework.base.EventBus;

import analytics.Analytics;
import analytics.Subscribe;
import bus.BusEvent;
import event.ErrorReporter;
import event.EventObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import schedulers.RxSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BusAndSchedulersTest {

    @Test
    public void eventBusDeliversOnlyTheSubscribedType() {
        List<Object> got = new ArrayList<>();
        Disposable d = EventBus.getInstance().toObservable(String.class).subscribe(got::add);
        // The Integer 42 is filtered out, while the String posted through EventBus() reaches the
        // subscription made on getInstance(), so these accessors reach one bus.
        EventBus.getDefault().post(42);
        EventBus.EventBus().post("hello");
        // After dispose, "after" is not delivered, leaving only "hello" in the list.
        d.dispose();
        EventBus.getInstance().post("after");
        assertEquals(List.of("hello"), got);
    }

    public static class NamedHandler {
        final List<String> names = new ArrayList<>();

        @Subscribe
        public <T> void on(BusEvent<T> e) {
            names.add(e.name + "=" + e.data);
        }
    }

    @Test
    public void analyticsDeliversNamedEventsToSubscribeMethods() {
        NamedHandler h = new NamedHandler();
        Analytics.register(h);
        try {
            Analytics.send("health_check");
            Analytics.track("clear_session_messages", "c1");
            // send carries no data and track carries "c1"; the list is already complete when the
            // calls return, so delivery happens within them.
            assertEquals(List.of("health_check=null", "clear_session_messages=c1"), h.names);
        } finally {
            Analytics.unregister(h);
        }
    }

    @Test
    public void errorReporterAliasesShareOneEvent() {
        List<Object> got = new ArrayList<>();
        EventObserver o = (code, args) -> got.add(code + ":" + args[0]);
        ErrorReporter.register(o, ErrorReporter.SOCKET_CREATED);
        try {
            // The observer registered for SOCKET_CREATED receives the CREATE_SOCKET post under
            // SOCKET_CREATED's code, so the two names are one event; the SOCKET_CLOSED dispatch is
            // not delivered because the observer never registered for it.
            ErrorReporter.post(ErrorReporter.CREATE_SOCKET, "socket");
            ErrorReporter.dispatch(ErrorReporter.SOCKET_CLOSED, "other");
            assertEquals(List.of(ErrorReporter.SOCKET_CREATED + ":socket"), got);
        } finally {
            ErrorReporter.unregister(o);
        }
    }

    @Test
    public void applySchedulersWorksOffMainAndDeliversOnMain() throws Exception {
        AtomicReference<Thread> workThread = new AtomicReference<>();
        AtomicReference<Thread> deliverThread = new AtomicReference<>();
        CountDownLatch worked = new CountDownLatch(1);
        Observable.fromCallable(() -> {
                    workThread.set(Thread.currentThread());
                    worked.countDown();
                    return 1;
                })
                .compose(RxSchedulers::applySchedulers)
                .subscribe(v -> deliverThread.set(Thread.currentThread()));
        // The latch shows the callable ran within five seconds, on a thread that must not be the
        // main looper's.
        assertTrue(worked.await(5, TimeUnit.SECONDS));
        Thread main = Looper.getMainLooper().getThread();
        assertNotSame(main, workThread.get());
        // Delivery is queued on the main looper, which Robolectric runs only when idled, so the
        // loop idles it up to 50 times 20 ms apart, about one second in all, until the subscriber
        // records its thread.
        for (int i = 0; i < 50 && deliverThread.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(main, deliverThread.get());
    }
}
