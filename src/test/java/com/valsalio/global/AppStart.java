/*
 * Runs the app's startup against a local StubServer and records every screen reached. start points
 * AppConfig at the server, builds the activity named by the latest started Intent, saves it, and
 * reads the next Intent that activity started. When a screen starts nothing, it tries the guide's
 * experience button, then the login form, registering the demo account on the server first. save
 * draws the decor view into a PNG and writes the visible texts gathered by collect beside it. The
 * server is stopped in finally even when a screen fails to build.
 */
package com.valsalio.global;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestBase.tap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valsalio.global.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

/**
 * The app's start as the host runs it: the stand-in server, then the launcher, following each screen
 * the app opens (paging through the guide, and logging a demo user of the stand-in server in on the
 * login screen) up to the main screen. Each screen reached is saved as a PNG and a text file of its visible texts in the
 * folder named by -Dstart.dir (default target/start). Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The output folder comes from the start.dir system property; mkdirs does nothing when it
        // already exists.
        File dir = new File(System.getProperty("start.dir", "target/start"));
        dir.mkdirs();
        StubServer server = new StubServer();
        // Port 0 lets the server take any free port, and baseUrl carries the one chosen, which is
        // why the host is set from it.
        server.start(0);
        try {
            AppConfig.useHost(server.baseUrl());
            Intent next = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
            int n = 0;
            // At most eight screens are visited, which also ends the loop if screens keep starting
            // one another.
            while (next != null && n < 8) {
                // The class is read from the Intent's component, so every followed Intent must
                // name its component explicitly.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                // Work posted during the lifecycle runs before the capture, so the saved screen
                // shows its settled state.
                ShadowLooper.idleMainLooper();
                // n is incremented before naming, so files are numbered from 1 in visiting order,
                // e.g. 1-SplashActivity.
                save(activity, new File(dir, (++n) + "-" + type.getSimpleName()));
                next = shadowOf(activity).getNextStartedActivity();
                // The guide waits for its experience button: page through it as a user would.
                View button = activity.findViewById(R.id.btn_experience);
                // At most pages 2 to 4 are tapped; each tap that starts no new screen is saved
                // with a -pageN suffix.
                for (int page = 2; next == null && button != null && page <= 4; page++) {
                    tap(button);
                    ShadowLooper.idleMainLooper();
                    next = shadowOf(activity).getNextStartedActivity();
                    if (next == null) {
                        save(activity, new File(dir, n + "-" + type.getSimpleName() + "-page" + page));
                    }
                }
                // The login screen: a user of the stand-in server logs in as a user would.
                View login = activity.findViewById(R.id.btn_login);
                // Only a screen with both a login button and the mail field is treated as the
                // login form.
                if (next == null && login != null && activity.findViewById(R.id.et_mail) != null) {
                    // The account is registered just before logging in because the server starts
                    // empty on every run.
                    registerDemoUser(server);
                    ((EditText) activity.findViewById(R.id.et_mail)).setText(DEMO_EMAIL);
                    ((EditText) activity.findViewById(R.id.et_pwd)).setText(DEMO_PASSWORD);
                    ShadowLooper.idleMainLooper();
                    // The first run's terms cover the login screen: a user agrees to them first.
                    android.app.Dialog terms = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                    if (terms != null && terms.isShowing()) {
                        // OK is tapped only when the latest dialog is still showing; otherwise the
                        // login tap goes straight through.
                        tap(terms.findViewById(R.id.btn_ok));
                    }
                    tap(login);
                    // The login reply comes back from another thread, so the loop alternates
                    // idling the main looper with 50 ms sleeps, up to 200 times or about ten
                    // seconds, until a next screen is started.
                    for (int i = 0; i < 200 && next == null; i++) {
                        ShadowLooper.idleMainLooper();
                        next = shadowOf(activity).getNextStartedActivity();
                        if (next == null) {
                            Thread.sleep(50);
                        }
                    }
                }
            }
        } finally {
            server.stop();
        }
    }

    static final String DEMO_EMAIL = "demo@example.org";
    static final String DEMO_PASSWORD = "demo1234";

    /** Registers the demo user on the stand-in server (email code, its check, then the account). */
    static void registerDemoUser(StubServer server) throws IOException {
        // The order matters: the check needs the code sendEmail produced, read back through
        // lastCode, and register needs the evidence value that the check returns.
        post(server, "api/user-email/public/sendEmail", Map.of("email", DEMO_EMAIL, "type", "2"));
        Map<?, ?> checked = post(server, "api/user-email/public/checkValidationToken",
                Map.of("email", DEMO_EMAIL, "type", "2", "validationToken", server.lastCode(DEMO_EMAIL)));
        post(server, "api/user-email/public/register", Map.of("email", DEMO_EMAIL, "password", DEMO_PASSWORD,
                "nickName", "Demo", "evidence", String.valueOf(checked.get("evidence"))));
    }

    static Map<?, ?> post(StubServer server, String path, Map<String, String> body) throws IOException {
        // Calls AppTestBase.callAt with a null second argument and casts the reply to a Map, so
        // each endpoint used here must answer with a JSON object.
        return (Map<?, ?>) testsupport.AppTestBase.callAt(server.baseUrl() + path, null, "POST", body);
    }

    static void save(Activity activity, File base) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // A decor view not yet laid out reports zero size, and createBitmap rejects a zero width
        // or height, so both are clamped to 1.
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(base.getPath() + ".png")) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        // Texts are written one per line in UTF-8, in depth-first view order.
        try (PrintWriter out = new PrintWriter(base.getPath() + ".txt", "UTF-8")) {
            for (String t : texts) {
                out.println(t);
            }
        }
    }

    static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden views' texts
        // never reach the file.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text takes precedence; an empty field with a hint is written as that hint in
            // brackets, e.g. "[Email]".
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
