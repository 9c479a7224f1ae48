/*
 * STAND-IN backend: the slider captcha of com.gh.verifyimage (VerifyImageDlg). GET captcha/acquire hands
 * out a background picture with a piece cut out and the piece itself (PNG, base64), with the piece's row
 * but not its column; POST captcha/verify takes the slide track and answers true when the finger was
 * lifted with the piece over its hole (within a few pixels of picture width), after a real drag.
 * Each challenge can be tried once.
 */
package stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

import stub.server.StubServer.Req;

final class CaptchaRoutes {
    static final int WIDTH = 300, HEIGHT = 150, PIECE = 50;
    /** How far (picture pixels) the released piece may be from its hole. */
    static final double TOLERANCE = 6;

    private final SecureRandom random = new SecureRandom();
    /** challenge id -> the hole's x. */
    private final Map<String, Integer> answers = new ConcurrentHashMap<>();

    private CaptchaRoutes() {}

    static void register(StubServer s) {
        System.setProperty("java.awt.headless", "true");
        CaptchaRoutes c = new CaptchaRoutes();
        s.pub("GET", "/captcha/acquire", c::acquire);
        s.pub("POST", "/captcha/verify", c::verify);
    }

    private Object acquire(Req r) throws Exception {
        int holeX = PIECE + 20 + random.nextInt(WIDTH - 2 * PIECE - 30);
        int holeY = 10 + random.nextInt(HEIGHT - PIECE - 20);
        BufferedImage picture = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (int i = 0; i < 24; i++) {
            g.setColor(new Color(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            int w = 20 + random.nextInt(90), h = 20 + random.nextInt(60);
            g.fillOval(random.nextInt(WIDTH) - w / 2, random.nextInt(HEIGHT) - h / 2, w, h);
        }
        g.dispose();

        BufferedImage piece = new BufferedImage(PIECE, PIECE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D pg = piece.createGraphics();
        pg.drawImage(picture.getSubimage(holeX, holeY, PIECE, PIECE), 0, 0, null);
        pg.setColor(Color.WHITE);
        pg.drawRect(0, 0, PIECE - 1, PIECE - 1);
        pg.dispose();

        Graphics2D hg = picture.createGraphics();
        hg.setColor(new Color(0, 0, 0, 150));
        hg.fillRect(holeX, holeY, PIECE, PIECE);
        hg.dispose();

        String id = UUID.randomUUID().toString();
        answers.put(id, holeX);
        return Json.obj("id", id, "captcha", Json.obj(
                "background", Json.obj("base64", png(picture), "frame", frame(WIDTH, HEIGHT, 0, 0)),
                "foreground", Json.obj("base64", png(piece), "frame", frame(PIECE, PIECE, 0, holeY))));
    }

    /** True when the track starts with a finger down, ends with it up over the hole, and took some time. */
    private Object verify(Req r) {
        Map<String, Object> in = r.map();
        Integer holeX = answers.remove(Json.str(in.get("id")));
        if (holeX == null) return false;
        Object tracks = in.get("trackList");
        if (!(tracks instanceof List) || ((List<?>) tracks).size() < 3) return false;
        List<?> list = (List<?>) tracks;
        Map<?, ?> first = list.get(0) instanceof Map ? (Map<?, ?>) list.get(0) : null;
        Map<?, ?> last = list.get(list.size() - 1) instanceof Map ? (Map<?, ?>) list.get(list.size() - 1) : null;
        if (first == null || last == null || !"DOWN".equals(Json.str(first.get("type"))) || !"UP".equals(Json.str(last.get("type")))) {
            return false;
        }
        if (Json.lng(in.get("endDate"), 0) <= Json.lng(in.get("beginDate"), 0)) return false;
        double x = ((Number) (last.get("x") instanceof Number ? last.get("x") : 0)).doubleValue();
        return Math.abs(x - holeX) <= TOLERANCE;
    }

    private static Map<String, Object> frame(int width, int height, int x, int y) {
        return Json.obj("height", height, "width", width, "x", x, "y", y);
    }

    private static String png(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
