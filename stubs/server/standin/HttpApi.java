// Stand-in back end, HTTP part (test scope): the API the app's messages call (registration with image and SMS codes,
// password reset, member profile, phone change, adverts, splash picture, news date), the TMS firmware check and file,
// and the picture upload. Plain http on a free port of 127.0.0.1; accounts live in the StandInServer.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/** The HTTP API of the stand-in server. Replies are JSON objects with "code" (0 = success) and "desc" (shown). */
public class HttpApi implements HttpHandler {

    private final StandInServer server;
    private final HttpServer http;
    private final Random random = new Random();
    /** Code drawn in the last registration_img picture, per login name. */
    private final Map<String, String> imageCodes = new ConcurrentHashMap<String, String>();
    /** Last SMS code "sent" to a phone (a test reads it with smsCode). */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    /** Adverts of api/adList: {id, link, imgUrl}. */
    public final JsonArray adverts = new JsonArray();
    /** Launcher picture of api/splashImg ({imgUrl, enabledFrom, enableTo}), or null. */
    public JsonObject splash;
    /** Date of the newest article (ms), for lastArticleDate. */
    public long lastArticleDate;
    /** Bluetooth firmware per product id: {btVersion, file name under tms/firmware/}. */
    private final Map<String, String[]> firmware = new ConcurrentHashMap<String, String[]>();

    HttpApi(StandInServer server) throws IOException {
        this.server = server;
        http = HttpServer.create(new InetSocketAddress(StandInServer.HOST, 0), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool(StandInServer.DAEMON));
        http.start();
    }

    int port() {
        return http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
    }

    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public String imageCode(String loginName) {
        return imageCodes.get(loginName);
    }

    /** Offers a Bluetooth firmware for a product: the check then answers with its version and download URL. */
    public void setFirmware(String productId, String btVersion, byte[] file) {
        String name = productId + "-" + btVersion + ".bin";
        server.files.put("tms/firmware/" + name, file);
        firmware.put(productId, new String[]{btVersion, name});
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring(1);
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            reply(ex, 200, upload(type, body).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        byte[] file = server.files.get(path);
        if (file != null) {
            reply(ex, 200, file);
        } else if ("registration_img".equals(path)) {
            String code = String.format("%04d", random.nextInt(10000));
            imageCodes.put(p.get("loginName"), code);
            reply(ex, 200, picture(code));
        } else {
            JsonObject r = new JsonObject();
            r.addProperty("code", 0);
            r.addProperty("desc", "");
            synchronized (server) {
                answer(path, p, r);
            }
            reply(ex, 200, StandInServer.GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Fills the reply r of one API call; a failure sets code 1 and the text to show. */
    private void answer(String path, Map<String, String> p, JsonObject r) {
        String name = p.get("loginName");
        StandInServer.Account a = p.containsKey("memberId") ? server.accountById(p.get("memberId"))
                : name == null ? null : server.account(name);
        if ("api/adList".equals(path)) {
            r.add("result", adverts);
        } else if ("api/splashImg".equals(path)) {
            if (splash != null) {
                r.add("data", splash);
            }
        } else if ("lastArticleDate".equals(path)) {
            JsonObject d = new JsonObject();
            d.addProperty("lastDate", lastArticleDate);
            r.add("data", d);
        } else if ("tms/bluetoothUpdate".equals(path)) {
            // A newer firmware for the product gives its URL; otherwise the version asked for comes back alone.
            String[] f = firmware.get(p.get("trackerType"));
            JsonObject d = new JsonObject();
            if (f != null && !f[0].equals(p.get("btVersion"))) {
                d.addProperty("btVersion", f[0]);
                d.addProperty("btFileUrl", "http://" + StandInServer.HOST + ":" + port() + "/tms/firmware/" + f[1]);
            } else {
                d.addProperty("btVersion", p.get("btVersion"));
            }
            r.add("data", d);
        } else if ("registration_captcha_img".equals(path)) {
            if (p.get("captcha") == null || !p.get("captcha").equals(imageCodes.get(name))) {
                fail(r, "The picture code is wrong");
            } else {
                imageCodes.remove(name);
                sendSms(name);
            }
        } else if ("registration_captcha".equals(path)) {
            sendSms(name);
        } else if ("phoneRegistration".equals(path) || "registration".equals(path)) {
            if (a != null) {
                fail(r, "This account already exists");
            } else if ("phoneRegistration".equals(path) && !smsOk(name, p.get("captcha"))) {
                fail(r, "The SMS code is wrong");
            } else {
                a = server.addAccount(name, p.get("password"));
                a.email = p.containsKey("email") ? p.get("email") : "";
                a.source = Integer.parseInt(p.get("source"));
                r.addProperty("desc", "Registered");
            }
        } else if ("password_reset_requestEx".equals(path)) {
            // A phone gets an SMS code (step 1: the reset form); an e-mail address gets a reset mail (step 2: done).
            String param = p.get("param");
            a = server.account(param);
            if (a == null) {
                for (StandInServer.Account each : server.accounts.values()) {
                    if (param != null && param.equals(each.email)) {
                        a = each;
                    }
                }
                if (a == null) {
                    fail(r, "No account with this name");
                } else {
                    r.addProperty("data", 2);
                    r.addProperty("desc", "A reset mail has been sent");
                }
            } else {
                sendSms(param);
                r.addProperty("data", 1);
            }
        } else if ("password_resetEx".equals(path)) {
            if (a == null || !smsOk(name, p.get("captcha"))) {
                fail(r, "The SMS code is wrong");
            } else {
                a.password = p.get("password");
                r.addProperty("desc", "Password changed");
            }
        } else if (a == null && path.matches("member_info|member_modify|phone_mod_captcha|phone_modify")) {
            fail(r, "No such member");
        } else if ("member_info".equals(path)) {
            JsonObject d = new JsonObject();
            d.addProperty("name", a.name);
            d.addProperty("email", a.email);
            d.addProperty("qq", a.qq);
            d.addProperty("phone", a.phone);
            d.addProperty("source", a.source);
            r.add("data", d);
        } else if ("member_modify".equals(path)) {
            a.name = p.containsKey("name") ? p.get("name") : a.name;
            a.email = p.containsKey("email") ? p.get("email") : a.email;
            r.addProperty("desc", "Saved");
        } else if ("phone_mod_captcha".equals(path)) {
            if (!p.get("phone").equals(a.phone)) {
                fail(r, "This is not the account's phone");
            } else {
                sendSms(p.get("newPhone"));
                r.addProperty("desc", "The code has been sent");
            }
        } else if ("phone_modify".equals(path)) {
            if (!p.get("phone").equals(a.phone) || !smsOk(p.get("newPhone"), p.get("captcha"))) {
                fail(r, "The SMS code is wrong");
            } else {
                a.phone = p.get("newPhone");
                r.addProperty("desc", "Phone changed");
            }
        } else {
            fail(r, "Unknown request " + path);
        }
    }

    private void sendSms(String phone) {
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
    }

    private boolean smsOk(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    private static void fail(JsonObject r, String desc) {
        r.addProperty("code", 1);
        r.addProperty("desc", desc);
    }

    /** The picture upload (multipart, part "file"): keeps it under pic/<name> and answers the upload's own reply. */
    private JsonObject upload(String type, byte[] body) {
        // multipart/form-data; boundary=<b>[; charset=…]
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0])
                .getBytes(StandardCharsets.ISO_8859_1);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, StandardCharsets.ISO_8859_1);
        JsonObject r = new JsonObject();
        r.addProperty("code", "fail");
        for (String part : all.split(sep)) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"file\"")) {
                String name = Long.toHexString(System.nanoTime()) + ".jpg";
                server.files.put("pic/" + name, part.substring(head + 4, part.length() - 2)
                        .getBytes(StandardCharsets.ISO_8859_1));
                JsonObject d = new JsonObject();
                d.addProperty("master", name);
                JsonArray data = new JsonArray();
                data.add(d);
                r.addProperty("code", "success");
                r.add("data", data);
            }
        }
        return r;
    }

    /** k=v&k=v, split on '&' then on the first '='; the app does not URL-encode, so nothing is decoded. */
    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<String, String>();
        if (s != null) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    m.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return m;
    }

    /** A PNG showing the code's digits, drawn from a 3x5 dot font (no system fonts needed). */
    private static byte[] picture(String code) throws IOException {
        int[] font = {0x7B6F, 0x2492, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};
        int scale = 6;
        BufferedImage img = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                int gx = x / scale - 1, gy = y / scale - 1, digit = gx / 4, col = gx % 4;
                boolean on = gx >= 0 && gy >= 0 && gy < 5 && col < 3 && digit < code.length()
                        && (font[code.charAt(digit) - '0'] >> (14 - gy * 3 - col) & 1) == 1;
                img.setRGB(x, y, on ? 0x203060 : 0xF0F0F0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        return b.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
