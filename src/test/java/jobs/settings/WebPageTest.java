/*
 * Robolectric tests that drive the app's web screens through the real UI, against the test server.
 * agreementPage registers and logs in, then taps from the me tab to the about screen and on to the
 * agreement page. Each follow call picks up the screen the previous tap started, so the steps only
 * work in this order. The tests check the agreement page's title and address, that a new-window
 * link loads in the page itself, and that a dsbridge call opens the moments screen before the
 * share button offers the page's address.
 */
package jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import com.valsalio.global.R;
import com.valsalio.global.ui.activity.AboutActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.WebActivity;
import com.valsalio.global.ui.activity.dsbridge.DWebActivity;
import com.valsalio.global.ui.activity.moment.MomentActivity;
import com.valsalio.global.utils.IntentLauncher;

import org.junit.Test;

import java.lang.reflect.Method;

import testsupport.AppTestBase;

/** The about screen's agreement page, and a JS-bridge page whose call opens the moments screen. */
public class WebPageTest extends AppTestBase {

    private static final String EMAIL = "alice@example.org";
    private static final String PASSWORD = "secret123";

    /** The agreement page, opened from the about screen of the me tab. */
    private WebActivity agreementPage() throws Exception {
        // Logging in needs an account, so registering must come first.
        register(EMAIL, PASSWORD, "Alice");
        MainActivity main = ReportTest.mineTab(logIn(EMAIL, PASSWORD));
        tap(main.findViewById(R.id.item_about));
        Activity about = follow(main, AboutActivity.class);
        tap(about.findViewById(R.id.tv_agreement));
        return follow(about, WebActivity.class);
    }

    @Test
    public void aboutOpensTheAgreementPage() throws Exception {
        WebActivity page = agreementPage();
        assertEquals(app.getString(R.string.bt_agreement),
                ((com.valsalio.global.widget.TopBarView) page.findViewById(R.id.tbv_topbar)).getTv_title().getText().toString());
        WebView web = page.findViewById(R.id.ll_web);
        // Only the host and the fragment of the requested and loaded addresses are compared, so
        // other differences in the loaded address do not fail the test.
        android.net.Uri asked = android.net.Uri.parse(page.getIntent().getStringExtra("extra_url"));
        android.net.Uri loaded = android.net.Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals(asked.getHost(), loaded.getHost());
        assertEquals(asked.getFragment(), loaded.getFragment());
    }

    @Test
    public void aLinkForANewWindowOpensInThePage() throws Exception {
        WebActivity page = agreementPage();
        WebView web = page.findViewById(R.id.ll_web);
        // The page's target="_blank" link: the web view asks the screen for a window and loads the link there.
        WebView.WebViewTransport transport = web.new WebViewTransport();
        // The transport is the message's object; the chrome client puts the new window's web view
        // into it. onCreateWindow returning true means the screen accepted the window.
        Message ask = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, ask));
        WebView window = transport.getWebView();
        String link = server.baseUrl() + "events";
        // The link goes through the new window's own client, yet the assertion expects the
        // original web view to have loaded it.
        shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, link);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void jsBridgeCallOpensTheMomentsScreen() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        MainActivity main = logIn(EMAIL, PASSWORD);
        IntentLauncher.openDWeb(main, "Events", server.baseUrl() + "events");
        DWebActivity page = follow(main, DWebActivity.class);
        WebView web = page.findViewById(R.id.ll_dweb);
        assertEquals(server.baseUrl() + "events", shadowOf(web).getLastLoadedUrl());
        // The page's script calls the bridge the way dsbridge pages do: _dsbridge.call(method, args).
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        // The bridge's class is only known at run time, so call is found by reflection.
        // setAccessible lets invoke succeed even if that class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // A "code" of 0 in the JSON answer marks success; the whole answer is the failure message,
        // so a failing test shows what the bridge returned.
        String answer = (String) call.invoke(bridge, "momentLike", "{\"data\":{}}");
        assertTrue(answer, answer.contains("\"code\":0"));
        android.content.Intent next = waitForNextActivity(page);
        assertEquals(MomentActivity.class.getName(), next.getComponent().getClassName());
        // The share button hands the page's address to another app.
        tap(page.findViewById(R.id.fl_right));
        // The chooser carries the real share intent in EXTRA_INTENT, and that intent's EXTRA_TEXT
        // should be the address the page loaded.
        android.content.Intent chooser = waitForNextActivity(page);
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        android.content.Intent shared = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(server.baseUrl() + "events", shared.getStringExtra(android.content.Intent.EXTRA_TEXT));
    }
}
