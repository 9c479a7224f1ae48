/*
 * Each test runs between startServer and stopServer, and both call freshProcessState. It ends the
 * last pools, installs new ones and clears static singletons, caches and listeners by reflection;
 * the static ioPool carries the pool to end from one call to the next. The screen helpers start no
 * activities themselves: waitUntil idles the main looper in 50 ms steps, waitForNextActivity uses
 * it to pick up a started intent, and follow builds that screen from it. tap, longPress and
 * tapItem all go through reachable first. post and callAs reach the server through callAt, outside
 * the app's network stack.
 */
package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.valsalio.framework.utils.SpUtils;
import com.valsalio.global.AppConfig;
import com.valsalio.global.R;
import com.valsalio.global.manager.StompWebSocket;
import com.valsalio.global.manager.StompWebSocketManger;
import com.valsalio.global.module.account.activity.AccountLoginActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.SplashActivity;
import com.valsalio.global.utils.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cache.MemoryCache;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import event.ErrorReporter;
import stub.server.StubServer;

/**
 * Base of the tests that drive the app against the stand-in server: a fresh server per test, users
 * registered on it as the register screens do, a login through the real login screen, and waits that
 * run the main looper while the app's background calls finish. After each test the app-wide
 * singletons that hold the previous test's application or session are dropped, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Singletons holding a context, a session or a connection; each test starts without them. */
    private static final String[] SINGLETONS = {
            "com.valsalio.framework.utils.AccountManager", "database.DatabaseManager",
            "com.valsalio.global.manager.im.ChatManger", "com.valsalio.global.manager.StompWebSocketManger",
            "com.valsalio.global.manager.CallManager", "com.valsalio.global.module.chat.widget.emoji.EmojiManager",
            "com.valsalio.global.manager.StorageTransferManager", "com.valsalio.global.manager.CollectionManager",
            "com.valsalio.global.manager.GroupChatHandler", "com.valsalio.global.manager.MomentPublisher",
            "com.valsalio.global.network.polling.PollingScheduler", "com.valsalio.global.manager.GpsManager",
    };

    /**
     * Set anew in each startServer; the helpers address the server through its baseUrl, which
     * AppConfig.useHost also receives.
     */
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Runs before the new server starts, so late work of the last test is ended rather than
        // landing on this test's server or state.
        freshProcessState();
        server = new StubServer();
        server.start(0);
        AppConfig.useHost(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        // The app's calls still on the way finish against this test's server, and their answers land in this test.
        okhttp3.Dispatcher calls = network.RetrofitManager.getInstance().getClient().dispatcher();
        // Polls OkHttp's dispatcher, idling the main looper so the answers' callbacks run, for at
        // most 5 s; teardown then goes on either way.
        waitUntil(() -> calls.runningCallsCount() == 0, 5_000);
        // The windows of this test go (also of screens finished but never destroyed, which the stack no longer
        // holds): a late update of theirs lays nothing out in the next test.
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // The true argument removes each view at once instead of posting its removal to a
            // later looper turn.
            windows.removeView(windows.getRootView(name), true);
        }
        try {
            StompWebSocketManger.getInstance().onDestroy();
        } catch (RuntimeException ignored) {
            // no socket was opened
        }
        // Runs before server.stop, so the background work that end() lets finish still reaches
        // this test's server instead of failing into error paths.
        freshProcessState();
        server.stop();
    }

    /**
     * Drops what a test leaves in process-wide state (session, account store, open database, caches, socket
     * listeners), as a new process would; also before each test, since a late background call of the previous
     * test can bring the account store back with that test's application.
     */
    private static void freshProcessState() throws Exception {
        // The last test's background work ends first, as with its process: none of it lands in the state reset below
        // or in the next test (its late saves, with the same ids from a new stand-in, showed chats it had not synced).
        // Only then come the new pools, so that work handed on while ending finds its pool closed, not the next test's.
        if (ioPool != null) {
            end(ioPool);
        }
        for (String name : POOLS) {
            // Each listed class keeps its scheduler in a static field named scheduler, which
            // freshPool swaps for one over a new pool.
            freshPool(Class.forName(name).getDeclaredField("scheduler"));
        }
        // No core threads, no upper bound and a SynchronousQueue mean every task gets an idle or
        // new thread at once. No call waits behind a blocked one, and idle threads end after 60 s.
        ioPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>());
        Scheduler freshIo = Schedulers.from(ioPool);
        // The handler ignores RxJava's standard io scheduler and hands out this test's, captured
        // in freshIo, until the next reset replaces it.
        RxJavaPlugins.setIoSchedulerHandler(standard -> freshIo);
        UserSessionManager.cachedUserId = "";
        // the last test's polling stops with its process
        if (com.valsalio.global.network.polling.PollingScheduler.instance != null) {
            // Cancelled before the instance field is nulled below, which would otherwise leave it
            // running with no reference left to stop it.
            com.valsalio.global.network.polling.PollingScheduler.instance.cancel();
        }
        for (String name : SINGLETONS) {
            // Each singleton's static instance field becomes null, so its next use finds no
            // instance from the last test.
            reset(name, "instance");
        }
        reset("com.valsalio.global.model.repository.LocalRepository", "INSTANCE");
        StompWebSocket.listenerList.clear();
        // read states are kept by message id, and each new stand-in hands out the same ids again
        com.valsalio.imui.messages.MessageReadState.clear();
        com.valsalio.imui.messages.VoicePlayTracker.getInstance().reset();
        Album.PICTURES.clear();
        // ErrorReporter's static OBSERVERS map is private; reflection empties it so the last
        // test's observers get no reports.
        Field observers = ErrorReporter.class.getDeclaredField("OBSERVERS");
        observers.setAccessible(true);
        ((Map<?, ?>) observers.get(null)).clear();
        // clearMaps empties the Map fields of each cache object; the objects themselves stay.
        clearMaps(MemoryCache.getInstance());
        clearMaps(MemoryCache.conversationCache());
        clearMaps(MemoryCache.participantCache());
        // A new process has a new app-wide event bus and notifiers: the screens of the last test stop listening.
        Field bus = com.valsalio.framework.base.EventBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        // A new serialized PublishSubject replaces the bus field. Subscribers of the old subject
        // keep it but receive no more events, and toSerialized lets several threads post to the
        // new one.
        bus.set(com.valsalio.framework.base.EventBus.getDefault(), io.reactivex.subjects.PublishSubject.create().toSerialized());
        com.valsalio.global.manager.im.ConversationDeleteNotifier.getInstance().listeners.clear();
        // the app's storage folders lie under each test's own data folder, as under each process's
        reset("com.valsalio.framework.utils.StorageDirs", "appDir");
        reset("com.valsalio.framework.utils.StorageDirs", "rootDir");
        // FileProvider keeps each authority's folders (under the last test's data folder) for the process.
        Field providerRoots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        providerRoots.setAccessible(true);
        ((Map<?, ?>) providerRoots.get(null)).clear();
    }

    /** The app's background pools (a scheduler field each): every test gets new threads, none left busy by the last. */
    private static final String[] POOLS = {"schedulers.RxSchedulers", "schedulers.PooledSchedulers", "schedulers.UnsubscribeSchedulers"};

    private static void freshPool(Field field) throws Exception {
        // Reads the private executor field of RxJava's ExecutorScheduler. The cast below holds
        // only while each scheduler field was built with Schedulers.from over a
        // ThreadPoolExecutor.
        Field executor = Class.forName("io.reactivex.internal.schedulers.ExecutorScheduler").getDeclaredField("executor");
        executor.setAccessible(true);
        ThreadPoolExecutor old = (ThreadPoolExecutor) executor.get(field.get(null));
        end(old);
        // The new pool copies core size, maximum and keep-alive from the old one. With an
        // unbounded LinkedBlockingQueue it runs at most core-size threads and queues the rest,
        // since a ThreadPoolExecutor adds threads beyond core only when its queue refuses a task.
        field.set(null, Schedulers.from(new ThreadPoolExecutor(old.getCorePoolSize(), old.getMaximumPoolSize(),
                old.getKeepAliveTime(TimeUnit.SECONDS), TimeUnit.SECONDS, new LinkedBlockingQueue<>())));
    }

    /** RxJava's io pool (the app's calls run there), new for each test like the app's own pools. */
    private static ThreadPoolExecutor ioPool;

    /**
     * Lets the pool's work on the way end (it takes no more) and waits for it, at most 5 s, then stops what is left.
     * Stopping at once would send the work into its error paths, which hand on more work.
     */
    private static void end(ThreadPoolExecutor pool) throws InterruptedException {
        pool.shutdown();
        if (!pool.awaitTermination(5, TimeUnit.SECONDS)) {
            // shutdownNow interrupts the threads still running after 5 s and drops the queued
            // tasks.
            pool.shutdownNow();
        }
    }

    private static void reset(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        // Setting with a null target works only on a static field; an instance field makes it
        // throw.
        f.set(null, null);
    }

    private static void clearMaps(Object o) throws IllegalAccessException {
        for (Field f : o.getClass().getDeclaredFields()) {
            // Only fields declared on the object's own class whose declared type is Map or a
            // subtype and which are not static; a null map field would throw.
            if (Map.class.isAssignableFrom(f.getType()) && !Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                ((Map<?, ?>) f.get(o)).clear();
            }
        }
    }

    /** Registers a user by email (code, its check, then the account) and returns the new user's id. */
    protected String register(String email, String password, String nickName) throws IOException {
        // The token comes from server.lastCode for the address. The evidence value from the
        // check's reply goes into the register call, and the id is read from the reply's user map.
        post("api/user-email/public/sendEmail", Map.of("email", email, "type", "2"));
        Map<?, ?> checked = post("api/user-email/public/checkValidationToken",
                Map.of("email", email, "type", "2", "validationToken", server.lastCode(email)));
        Map<?, ?> registered = post("api/user-email/public/register", Map.of("email", email, "password", password,
                "nickName", nickName, "evidence", String.valueOf(checked.get("evidence"))));
        return String.valueOf(((Map<?, ?>) registered.get("user")).get("id"));
    }

    /** From the launcher (guide already seen), logs in on the login screen and brings up the main screen. */
    protected MainActivity logIn(String email, String password) {
        SpUtils.getInstance().put("ShowGuidePageActivity", false);
        // Robolectric starts no activity by itself: the splash screen is set up, and follow builds
        // the login screen from the intent the splash recorded.
        Activity login = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), AccountLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_mail)).setText(email);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        // Lets work posted by the text changes run before the tap reads the fields.
        ShadowLooper.idleMainLooper();
        tap(login.findViewById(R.id.btn_login));
        Intent next = waitForNextActivity(login);
        assertNotNull("login did not open the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The screen `from` started (waiting for it), which must be of the given type, brought up. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = waitForNextActivity(from);
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Built from the recorded intent, so its extras reach the new screen's getIntent.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The next screen that `from` starts, waiting up to 30 s for background calls; null when none. */
    protected static Intent waitForNextActivity(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's list, so each call yields a
        // later one. The one-slot array carries it out of the lambda, which cannot assign a local.
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until the condition holds or 30 s pass (slow CI machines); returns whether it held. */
    protected static boolean waitUntil(BooleanSupplier condition) {
        return waitUntil(condition, 30_000);
    }

    /** Runs the main looper until the condition holds or the given time passes; returns whether it held. */
    protected static boolean waitUntil(BooleanSupplier condition, long millis) {
        // Each round idles the looper, checks, then sleeps 50 ms: 5 000 ms gives 100 rounds, and a
        // wait under 50 ms gives none, returning false without checking once.
        for (long i = 0; i < millis / 50; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // What the app's threads were doing when the wait ran out, for a run that fails on a slower machine.
        Thread.getAllStackTraces().forEach((t, stack) -> {
            String frames = java.util.Arrays.toString(stack);
            if (frames.contains("com.valsalio") || frames.contains("schedulers.")) {
                System.err.println("wait ran out; " + t + " " + t.getState() + ": " + frames);
            }
        });
        return false;
    }

    /**
     * What a user can reach: fails unless the view is shown, has a size and, once scrolled to as a user would,
     * is on the screen. Job tests tap, press and pick through it, so a screen that hides a control fails its job.
     */
    public static <V extends android.view.View> V reachable(V view) {
        assertNotNull("no such view to tap", view);
        ShadowLooper.idleMainLooper();
        String name;
        try {
            // A view with no id, or an id with no resource entry, makes the lookup throw; its
            // toString names it in the failures instead.
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            name = view.toString();
        }
        org.junit.Assert.assertTrue(name + " is not shown", view.isShown());
        org.junit.Assert.assertTrue(name + " has no size (" + view.getWidth() + "x" + view.getHeight() + ")",
                view.getWidth() > 0 && view.getHeight() > 0);
        // Asks each scrolling parent to bring the view's own rectangle into view, with true for no
        // animation, as a user would scroll to it.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        // getGlobalVisibleRect is false when parents clip the whole view, that is, when it still
        // lies outside the screen after the scroll.
        org.junit.Assert.assertTrue(name + " is off the screen", view.getGlobalVisibleRect(new android.graphics.Rect()));
        return view;
    }

    /** A user's tap on a view they can reach (see {@link #reachable}). */
    public static boolean tap(android.view.View view) {
        return reachable(view).performClick();
    }

    /** A user's long press on a view they can reach. */
    public static boolean longPress(android.view.View view) {
        return reachable(view).performLongClick();
    }

    /** A user's tap on a list's row (a list dialog's choice, say), which must be reachable. */
    public static boolean tapItem(android.widget.AdapterView<?> list, int position) {
        ShadowLooper.idleMainLooper();
        // getChildAt counts only the created rows: with first visible position 3, position 5 is
        // child 2. A row not laid out gives null and fails as no such view.
        android.view.View row = reachable(list.getChildAt(position - list.getFirstVisiblePosition()));
        return list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** A JSON POST to the stand-in server, as another client would send it. */
    protected Map<?, ?> post(String path, Map<String, ?> body) throws IOException {
        // The cast fails with a ClassCastException if the reply is a list or a plain value.
        return (Map<?, ?>) callAs(null, "POST", path, body);
    }

    /**
     * A call to the stand-in server as the user holding the token (null: no Authorization header), as that
     * user's own device would make it; the parsed JSON reply (a map, a list...). The server answers refusals
     * as JSON too ({@code error}, {@code httpCode}); an unknown route throws.
     */
    protected Object callAs(String token, String method, String path, Object body) throws IOException {
        return callAt(server.baseUrl() + path, token, method, body);
    }

    /** {@link #callAs} to a full address, for helpers outside a test. */
    public static Object callAt(String url, String token, String method, Object body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        if (body != null) { // only with a body: an output turns a GET into a POST
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws an IOException from getInputStream for a 4xx or 5xx status.
        try (InputStream in = c.getInputStream()) {
            // Gson reads into Object as maps, lists, strings, booleans and Double for every
            // number.
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Object.class);
        }
    }
}
