/*
 * Shared ground for the call and chat tests: a second user who acts over plain HTTP with its own
 * token, helpers that build A and B's friendship and open their chat, and view searches.
 * withoutCallKit runs before each test and clears the process-wide call singletons, engine
 * factories and error-reporter observers left by an earlier test. chatWithB chains register,
 * token, contact add, greet, logIn and openChat, in that order, because A's chat list shows the
 * chat only once B's greeting is in it. rowWith, rowWhere, first and all search view trees and
 * scroll lists as a user would.
 */
package jobs.calls;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import testsupport.AppTestBase;

/** The second user's side: a session token of its own and requests sent with it. */
public abstract class CallsTestBase extends AppTestBase {

    /**
     * The call kit is process-wide (static) and binds its signalling to the socket of the session that
     * first logged in; each test starts as a new process would, without it.
     */
    @org.junit.Before
    @SuppressWarnings("unchecked")
    public void withoutCallKit() throws Exception {
        // Each pair is a class name and the static field that holds its single instance; setting
        // it to null through reflection drops the instance an earlier test made.
        for (String[] f : new String[][]{{"com.valsalio.global.voip.BlackCubeCallKit", "mInstance"},
                {"com.valsalio.global.voip.socket.SocketFactory", "instance"}, {"com.valsalio.global.voip.SocketManager", "instance"},
                {"com.valsalio.global.voip.CallSessionManager", "instance"}}) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Nor the engine (and its peer connection) of an earlier test's call.
        voip.EngineFactory.factories.clear();
        com.valsalio.global.voip.EngineManager.initialized = false;
        java.lang.reflect.Field observers = event.ErrorReporter.class.getDeclaredField("OBSERVERS");
        observers.setAccessible(true);
        for (java.util.List<?> list : ((Map<Integer, java.util.List<?>>) observers.get(null)).values()) {
            // Removes only observers whose class name starts with one of these call classes,
            // nested and anonymous classes included through the trailing .*, and leaves every
            // other subscriber registered.
            list.removeIf(o -> o.getClass().getName().matches("(app\\.voip\\.signal\\.CallManager2|com\\.valsalio\\.global\\.voip\\.(VoipCallServiceImpl|socket\\.StompSocketImpl)).*"));
        }
    }

    /** Logs the user in over HTTP (as its own device would) and returns its session token. */
    protected String token(String email, String password) throws IOException {
        Map<?, ?> r = post("api/user-email/public/loginByPwd", Map.of("email", email, "password", password));
        // The token is the authKey of the user object in the login reply; String.valueOf turns a
        // missing authKey into the text null instead of throwing.
        return String.valueOf(((Map<?, ?>) r.get("user")).get("authKey"));
    }

    protected Map<?, ?> postAs(String token, String path, Map<String, ?> body) throws IOException {
        return (Map<?, ?>) callAs(token, "POST", path, body);
    }

    /** Stores a file on the stand-in's file store (as an upload would). */
    protected void put(String path, byte[] bytes) throws IOException {
        // Writes straight to the server's base URL plus the path, without a token.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(bytes);
        }
        // Reading the response stream completes the request and throws an IOException on an error
        // status; the stream is then closed.
        c.getInputStream().close();
    }

    /** A small PNG picture. */
    protected static byte[] png(int w, int h) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Each pixel's colour comes from its place: red 4x, green 4y, blue 0x80, e.g. pixel (2,3)
        // is 0x080C80; for x or y of 64 or more the shifted value overflows its byte.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, (x * 4) << 16 | (y * 4) << 8 | 0x80);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A view of the dialog fragment the screen shows now. */
    protected static android.view.View dialogView(androidx.fragment.app.FragmentActivity screen, int id) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Searches only dialog fragments whose dialog exists; the first dialog holding the id
            // wins, and the AssertionError fails the test when none does.
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                android.view.View v = ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(id);
                if (v != null) return v;
            }
        }
        throw new AssertionError("no dialog shows view " + id);
    }

    /** A (the app's user, logged in) and B, friends with a private chat; A's chat with B is open. */
    protected final class ChatWithB {
        String aId, bId, bToken, channelId;
        com.valsalio.global.ui.activity.MainActivity main;
        com.valsalio.global.ui.activity.ChatActivity chat;

        /** Clicks an action of the chat's extend panel (0 camera, 1 album, 2 file, 3 location...). */
        void action(int index) {
            android.view.View decor = chat.getWindow().getDecorView();
            tap(decor.findViewWithTag("extend"));
            // The extend panel's grid may appear later, so the tap waits for it; the index counts
            // grid items in adapter order.
            waitUntil(() -> first(decor, android.widget.GridView.class) != null);
            tapItem(first(decor, android.widget.GridView.class), index);
        }

        /** The messages of a type in the chat, as B reads them from the server. */
        java.util.List<Map<?, ?>> messagesOfType(int type) {
            java.util.List<Map<?, ?>> out = new java.util.ArrayList<>();
            try {
                // Reads the chat as B, with B's token; the messages sit in chats.content of the
                // reply.
                Map<?, ?> r = (Map<?, ?>) callAs(bToken, "GET", "api/chat/message/list?channelId=" + channelId, null);
                for (Object m : (java.util.List<?>) ((Map<?, ?>) r.get("chats")).get("content")) {
                    if (((Number) ((Map<?, ?>) m).get("type")).intValue() == type) out.add((Map<?, ?>) m);
                }
            } catch (IOException | RuntimeException e) {
                return out;
            }
            return out;
        }
    }

    /** Registers A and B, makes them friends (B adds A), logs A in and opens the chat with B from the chats tab. */
    protected ChatWithB chatWithB() throws IOException {
        ChatWithB c = new ChatWithB();
        c.aId = register("a@example.org", "secret123", "Anna");
        c.bId = register("b@example.org", "secret123", "Bert");
        c.bToken = token("b@example.org", "secret123");
        Map<?, ?> contact = postAs(c.bToken, "api/contact/add", Map.of("userId", c.aId));
        c.channelId = String.valueOf(((Map<?, ?>) contact.get("privateChannel")).get("id"));
        greet(c.bToken, c.channelId);
        c.main = logIn("a@example.org", "secret123");
        c.chat = openChat(c.main, "Bert");
        return c;
    }

    /** B's first message in the chat, so that A's chat list shows it. */
    protected void greet(String token, String channelId) throws IOException {
        postAs(token, "api/chat/message/send", Map.of("channelId", channelId, "type", 1, "message", "Hi", "localId", "b-1", "tempKey", "1"));
    }

    protected static com.valsalio.global.ui.activity.ChatActivity openChat(com.valsalio.global.ui.activity.MainActivity main, String name) {
        androidx.recyclerview.widget.RecyclerView chats = main.findViewById(com.valsalio.global.R.id.rv_chatList);
        // the list refreshes after a delay: the clock runs on while waiting
        java.util.function.BooleanSupplier shown = () -> {
            // Each poll advances the main looper's clock by 100 ms, so delayed refreshes get to
            // run.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return rowWith(chats, name) != null;
        };
        // Up to four waits in a row, with || stopping at the first success, lengthen the time the
        // list is given.
        boolean listed = waitUntil(shown) || waitUntil(shown) || waitUntil(shown) || waitUntil(shown);
        org.junit.Assert.assertTrue("the chat with " + name + " is not listed", listed);
        // Taps the row's ll_add_friend view, not the row itself.
        tap(rowWith(chats, name).findViewById(com.valsalio.global.R.id.ll_add_friend));
        return follow(main, com.valsalio.global.ui.activity.ChatActivity.class);
    }

    /** The row of a list that shows the text, scrolled to as a user would. */
    protected static android.view.View rowWith(androidx.recyclerview.widget.RecyclerView list, String text) {
        return rowWhere(list, row -> all(row, android.widget.TextView.class).stream().anyMatch(t -> text.contentEquals(t.getText())));
    }

    /** The first row of a list (in its window) that matches: a shown one, else, when the list scrolls, scrolling it to each row in turn; null when none. */
    protected static android.view.View rowWhere(androidx.recyclerview.widget.RecyclerView list, java.util.function.Predicate<android.view.View> matches) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (matches.test(list.getChildAt(i))) return list.getChildAt(i);
        }
        // When the list cannot scroll, the shown children are taken as all of its rows and null
        // follows.
        boolean scrolls = list.canScrollVertically(1) || list.canScrollVertically(-1);
        for (int i = 0; scrolls && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // A position can still have no view holder after scrolling; such rows are skipped.
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && matches.test(row.itemView)) return row.itemView;
        }
        return null;
    }

    /** The first view of a type in the tree, or null. */
    protected static <T extends android.view.View> T first(android.view.View v, Class<T> type) {
        java.util.List<T> found = all(v, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The views of a type in the tree, in order. */
    protected static <T extends android.view.View> java.util.List<T> all(android.view.View v, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        // Depth-first, parent before children, so first returns the outermost match that comes
        // earliest in the tree.
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(all(g.getChildAt(i), type));
        }
        return out;
    }
}
