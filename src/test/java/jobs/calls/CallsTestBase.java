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

    /** Logs the user in over HTTP (as its own device would) and returns its session token. */
    protected String token(String email, String password) throws IOException {
        Map<?, ?> r = post("api/user-email/public/loginByPwd", Map.of("email", email, "password", password));
        return String.valueOf(((Map<?, ?>) r.get("user")).get("authKey"));
    }

    protected Map<?, ?> postAs(String token, String path, Map<String, ?> body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
        }
    }

    /** Stores a file on the stand-in's file store (as an upload would). */
    protected void put(String path, byte[] bytes) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(bytes);
        }
        c.getInputStream().close();
    }

    /** A small PNG picture. */
    protected static byte[] png(int w, int h) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, (x * 4) << 16 | (y * 4) << 8 | 0x80);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A view of the dialog fragment the screen shows now. */
    protected static android.view.View dialogView(androidx.fragment.app.FragmentActivity screen, int id) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                android.view.View v = ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(id);
                if (v != null) return v;
            }
        }
        throw new AssertionError("no dialog shows view " + id);
    }
}
