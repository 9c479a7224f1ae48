/*
 * Provides what the contacts and group tests share. It registers users through the server's public
 * endpoints, makes server calls under another user's token as if from a second device, and finds
 * laid-out rows of a RecyclerView. Before and after each test it nulls the app's static stores, so
 * that each test binds them to its own application. waitTimed and row both advance the main
 * looper, so they must run on the test thread.
 */
package jobs.contacts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valsalio.global.model.repository.LocalRepository;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import testsupport.AppTestBase;

/** What the contacts and groups tests share: users on the server, calls as another device, list rows. */
public abstract class JobsBase extends AppTestBase {

    /**
     * These are the login details for Anna shared by every test, for both server registration and
     * device login.
     */
    static final String A_MAIL = "anna@example.org", PW = "secret123";

    /** The local store is bound to the test's database (field INSTANCE, not reset by the base). */
    @After
    public void dropLocalStore() throws ReflectiveOperationException {
        LocalRepository.INSTANCE = null;
    }

    /**
     * A background call of the previous test that ends after the base dropped the singletons can
     * bind the account store and the database to the previous application again: drop them once
     * more now that this test's application is the running one.
     */
    @Before
    public void bindStoresToThisApp() throws Exception {
        // The classes are looked up by name and their private "instance" fields are set to null.
        // If either class or field is missing, the test fails before it starts.
        for (String name : new String[]{"com.valsalio.framework.utils.AccountManager", "database.DatabaseManager"}) {
            Field f = Class.forName(name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // This is cleared again here as well as in dropLocalStore, in case a late background call
        // re-bound it after the previous test ended.
        LocalRepository.INSTANCE = null;
    }

    /** Like waitUntil, and lets the app's delayed tasks (the chat list's refresh after the socket connects) come due. */
    static boolean waitTimed(java.util.function.BooleanSupplier condition) {
        return waitUntil(() -> {
            // Each check moves the main looper 100 ms forward and runs whatever falls due. For
            // example, a task posted with a one-second delay runs by about the tenth check.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The last message the app showed, for failure reports. */
    static String toast() {
        // Before any toast has been shown this reads "(toast: null)".
        return " (toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")";
    }

    /**
     * The list's row at the position, once the list in its window is scrolled to it as a user would; null when
     * the list no longer holds that position (it changed meanwhile).
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling lets the scroll lay out the row, so it has a view holder.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The count is checked after idling because the list may have changed meanwhile.
        if (position >= list.getAdapter().getItemCount()) return null;
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The list size is included in the message because a list with zero size lays out no rows.
        org.junit.Assert.assertNotNull("row " + position + " is not laid out (list " + list.getWidth() + "x" + list.getHeight() + ")", holder);
        return holder.itemView;
    }

    Map<?, ?> registerPhone(String phone, String nick) throws IOException {
        // Registration takes three steps: request a code, check it using the code the test server
        // last issued for the phone, then register with the returned evidence. The returned "user"
        // map carries the id and authKey that later calls use.
        post("api/user/phone/public/send-token", Map.of("phone", phone, "phoneCode", "+1", "otpType", "1"));
        Map<?, ?> checked = post("api/user/phone/public/check-code", Map.of("phone", phone, "phoneCode", "+1", "otpType", "1",
                "validationToken", server.lastCode(phone)));
        return (Map<?, ?>) post("api/user/phone/public/register", Map.of("phone", phone, "phoneCode", "+1", "password", PW,
                "nickName", nick, "evidence", String.valueOf(checked.get("evidence")))).get("user");
    }

    static String token(Map<?, ?> user) {
        // This gives "null" when the map has no authKey.
        return String.valueOf(user.get("authKey"));
    }

    /** A call to the server as the user holding the token (another device). */
    Map<?, ?> call(String method, String path, String token, Object body) throws IOException {
        Object reply = callAs(token, method, path, body);
        // A list reply is wrapped under "list", so callers always receive a map.
        return reply instanceof List ? Map.of("list", reply) : (Map<?, ?>) reply;
    }
}
