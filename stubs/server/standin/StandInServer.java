// Stand-in back end (test scope, not the real service): a small in-memory server on 127.0.0.1 that the tests and the
// start run in-process. It speaks the app's TLS long socket (CWT frames, RSA login carrying the session 3DES key,
// heartbeat) and, through HttpApi, the HTTP API. It keeps accounts, watches and whatever the app sets, and answers
// queries from that store (Commands); a test can push positions, alerts, voice, tariffs or a kick.
package standin;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldalia.kt.utils.PreferenceUtil;
import com.teldalia.kt.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in server. Typical use: {@code server = new StandInServer().start(); server.addAccount("13800000000",
 * "secret"); server.addWatch("13800000000", "{\"imei\":\"860000000000001\",\"name\":\"Kid\"}");
 * StandInServer.pointAppAt(context, server);} … {@code server.stop();}.
 */
public class StandInServer {

    /** 127.0.0.1 unless -Dstandin.host names another loopback address (the certificate covers 127.0.0.1 to .20). */
    public static final String HOST = System.getProperty("standin.host", "127.0.0.1");
    /** Folder of the key files, relative to the project root (the working directory of tests and the start). */
    public static final File DIR = new File("stubs/server");
    public static final String STORE_PASSWORD = "standin";
    /** The client reads a header timeout (90 s) as a 0 byte, so silence must never last that long. */
    static final int KEEP_ALIVE_SECONDS = 25;

    static final Gson GSON = new Gson(); // HTML-safe: writes '&' as \u0026, as the '&'-split frames need
    /** The server's threads never keep the JVM alive. */
    static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }
    };

    final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    final Map<String, Watch> watches = new LinkedHashMap<String, Watch>();
    /** Every command text the app sent, in order (for tests to read back). */
    final List<String> received = new CopyOnWriteArrayList<String>();
    final List<Session> sessions = new CopyOnWriteArrayList<Session>();
    /** Files by path under the HTTP base, which serves them: pic/…, tms/firmware/…, avatar/…, voice/… */
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

    /** Insurer offered by CHECK_INSURANCE_INFO ({insuranceCompanyCode, …Name, adUrl, termsUrl, cautionsUrl}). */
    public JsonObject insuranceCompany;
    /** Commands the server refuses, with the text of the refusal: "R_<cmd>&1&<seq>&<text>". */
    public final Map<String, String> refusals = new ConcurrentHashMap<String, String>();
    /** Emoticon pack (zip) and its version, sent to apps holding an older one. */
    public byte[] emoticons;
    public int emoticonVersion;
    /** Index of one voice part lost on its way (once, in either direction), or -1. */
    public int lostVoicePart = -1;

    private RSAPrivateKey rsaKey;
    private ServerSocket listener;
    private HttpApi http;
    private ScheduledExecutorService timer;
    private int nextAccountId = 10001;
    private int nextWearerId = 101;
    private int nextFriendId = 301;

    /** A member account: login name and password as the app sends them, plus the profile of member_info. */
    public static class Account {
        public final String id;
        public String loginName, password, name, email = "", qq = "", phone = "";
        public int source = 1;
        /** The map the app said it uses in its last login ("0" AMap, "1" Google). */
        public String mapType;
        /** The feedback the account sent (C_FEEDBACK), each as sent: {phone, content}. */
        public final JsonArray feedback = new JsonArray();

        Account(String id, String loginName, String password) {
            this.id = id;
            this.loginName = loginName;
            this.password = password;
            this.name = loginName;
            this.phone = loginName;
        }
    }

    /** A watch: its wearer record (the JSON the app reads), its binding code, who is bound, and what was set on it. */
    public static class Watch {
        public final String imei;
        public final JsonObject wearer;
        public String code, productId = "KT04", sVer = "1.0.0", fVer = "1.0.0";
        /** False: the watch is offline, and the commands it must take are answered with status 2 and voice messages to it refused (ARA&1). */
        public boolean online = true;
        /** Bound accounts by login name, in binding order, with their admin flag. */
        public final Map<String, Boolean> members = new LinkedHashMap<String, Boolean>();
        /** What the set commands carried, per command family (see Commands). */
        public final Map<String, JsonElement> kept = new ConcurrentHashMap<String, JsonElement>();

        Watch(String imei, JsonObject wearer) {
            this.imei = imei;
            this.wearer = wearer;
            this.code = imei;
        }

        public String id() {
            return wearer.get("id").getAsString();
        }
    }

    // ------------------------------------------------------------------ start, stop, setting

    /**
     * Opens the socket port (Utils.LONG_SOCKET_POOT) and an HTTP port on 127.0.0.1. The app trusts the platform's
     * certificates, so the JVM's trust store must hold this server's: chosen here unless the run already chose one
     * (-Djavax.net.ssl.trustStore=stubs/server/standin-trust.jks). It must be set before the run's first TLS use (the
     * default trust manager is made once), so start the server before the app connects.
     */
    public StandInServer start() throws Exception {
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", new File(DIR, "standin-trust.jks").getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        }
        byte[] der = Files.readAllBytes(new File(DIR, "rsa_private.der").toPath());
        rsaKey = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "standin-server.p12"))) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        // The first TLS provider serves (Conscrypt under Robolectric: the JDK's own TLS fails there on its EC set-up).
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        listener = tls.getServerSocketFactory().createServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(InetAddress.getByName(HOST), Utils.LONG_SOCKET_POOT));
        http = new HttpApi(this);
        timer = Executors.newSingleThreadScheduledExecutor(DAEMON);
        timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                for (Session s : sessions) {
                    s.send(null, null);
                }
            }
        }, KEEP_ALIVE_SECONDS, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS);
        DAEMON.newThread(new Runnable() {
            @Override
            public void run() {
                while (!listener.isClosed()) {
                    try {
                        Session s = new Session(listener.accept());
                        sessions.add(s);
                        DAEMON.newThread(s).start();
                    } catch (IOException e) {
                        // closed by stop(), or one failed accept
                    }
                }
            }
        }).start();
        return this;
    }

    /** Closes both ports and every connection (the app then sees its socket drop). */
    public void stop() {
        try {
            listener.close();
        } catch (IOException e) {
            // already closed
        }
        http.stop();
        timer.shutdownNow();
        for (Session s : sessions) {
            s.close();
        }
    }

    public int httpPort() {
        return http.port();
    }

    /** The HTTP side: SMS and picture codes it sent, adverts, splash, news date, firmware. */
    public HttpApi http() {
        return http;
    }

    /** Points the app at this server: socket host, API base and TMS base (the app's only way to find its back end). */
    public static void pointAppAt(Context context, StandInServer server) {
        PreferenceUtil.setUrl(context, HOST);
        PreferenceUtil.setUrl2(context, "http://" + HOST + ":" + server.httpPort() + "/");
        PreferenceUtil.setUrl3(context, "http://" + HOST + ":" + server.httpPort() + "/tms/");
    }

    // ------------------------------------------------------------------ accounts and watches

    public synchronized Account addAccount(String loginName, String password) {
        Account a = new Account(String.valueOf(nextAccountId++), loginName, password);
        accounts.put(loginName, a);
        return a;
    }

    public synchronized Account account(String loginName) {
        return accounts.get(loginName);
    }

    synchronized Account accountById(String id) {
        for (Account a : accounts.values()) {
            if (a.id.equals(id) || a.loginName.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /**
     * Adds a watch from its wearer JSON (at least "imei"; see the Wearer bean). It is bound to the account as admin,
     * or left unbound when account is null, waiting for a C_WEARER with its code (the JSON's "code", else the imei).
     * The optional keys "productId", "sVer" and "fVer" describe the watch itself. Returns the watch.
     */
    public synchronized Watch addWatch(String account, String wearerJson) {
        JsonObject w = JsonParser.parseString(wearerJson).getAsJsonObject();
        Watch watch = new Watch(w.get("imei").getAsString(), w);
        if (w.has("code")) {
            watch.code = w.remove("code").getAsString();
        }
        if (w.has("productId")) {
            watch.productId = w.get("productId").getAsString();
        }
        if (w.has("sVer")) {
            watch.sVer = w.remove("sVer").getAsString();
        }
        if (w.has("fVer")) {
            watch.fVer = w.remove("fVer").getAsString();
        }
        if (!w.has("id")) {
            w.addProperty("id", String.valueOf(nextWearerId++));
        }
        if (!w.has("areas")) {
            w.add("areas", new JsonArray());
        }
        watches.put(watch.imei, watch);
        if (account != null) {
            bind(account, watch);
        }
        return watch;
    }

    /** Adds a bound watch from plain fields. */
    public Watch addWatch(String account, String imei, String name, String mobile) {
        JsonObject w = new JsonObject();
        w.addProperty("imei", imei);
        w.addProperty("name", name);
        w.addProperty("mobile", mobile);
        return addWatch(account, w.toString());
    }

    public synchronized Watch watch(String imei) {
        return watches.get(imei);
    }

    synchronized Watch watchById(String wearerId) {
        for (Watch w : watches.values()) {
            if (w.id().equals(wearerId)) {
                return w;
            }
        }
        return null;
    }

    /** The first bound account is the watch's admin. */
    synchronized void bind(String account, Watch watch) {
        if (!watch.members.containsKey(account)) {
            watch.members.put(account, watch.members.isEmpty());
        }
    }

    /** The watches bound to an account, in the order they were added. */
    public synchronized List<Watch> watchesOf(String account) {
        List<Watch> list = new ArrayList<Watch>();
        for (Watch w : watches.values()) {
            if (w.members.containsKey(account)) {
                list.add(w);
            }
        }
        return list;
    }

    /** What the app last set on a watch for a command family (e.g. "MUTE_RANGE", "WORK_MODE"), or null. */
    public JsonElement kept(String imei, String family) {
        Watch w = watch(imei);
        return w == null ? null : w.kept.get(family);
    }

    /** A file the app uploaded or sent ("pic/<name>", "avatar/<wearerId>.jpg", "voice/<imei>/<voiceId>.amr"). */
    public byte[] file(String path) {
        return files.get(path);
    }

    /** Every command text the app has sent so far ("Q_WEARER&9021", …). */
    public List<String> received() {
        return Collections.unmodifiableList(received);
    }

    // ------------------------------------------------------------------ pushes

    /** Sends one frame (text, plus an optional binary tail) to every live session of the account. */
    public void push(String account, String text) {
        push(account, text, null);
    }

    public void push(String account, String text, byte[] tail) {
        for (Session s : sessions) {
            if (s.account != null && s.account.loginName.equals(account)) {
                s.send(text, tail);
            }
        }
    }

    /** Sends a frame to every account bound to the watch. */
    void pushToWatch(Watch w, String text) {
        for (String account : new ArrayList<String>(w.members.keySet())) {
            push(account, text);
        }
    }

    /** The watch reports a position (kept for Q_TLD as its latest data, and pushed as TLD with its switches). */
    public synchronized void pushPosition(String imei, double lat, double lon, int power, int steps, String address) {
        Watch w = watch(imei);
        Date now = new Date();
        JsonObject lct = new JsonObject();
        lct.addProperty("u", lat);
        lct.addProperty("o", lon);
        lct.addProperty("t", "1");
        lct.addProperty("radius", "50");
        lct.addProperty("signal", "4");
        lct.addProperty("address", address);
        lct.addProperty("i", new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(now));
        JsonObject act = new JsonObject();
        act.addProperty("ss", String.valueOf(steps));
        JsonObject item = new JsonObject();
        item.addProperty("imei", imei);
        item.addProperty("st", Commands.statusText(w, now, power));
        item.add("lct", lct);
        item.add("act", act);
        w.kept.put("TLD", item);
        JsonArray data = new JsonArray();
        data.add(Commands.latest(w));
        JsonObject body = new JsonObject();
        body.add("data", data);
        pushToWatch(w, "TLD&" + GSON.toJson(body));
        JsonArray history = w.kept.containsKey("LOCATION") ? w.kept.get("LOCATION").getAsJsonArray() : new JsonArray();
        JsonObject point = new JsonObject();
        point.addProperty("lat", lat);
        point.addProperty("lon", lon);
        point.addProperty("time", new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(now)); // as the app reads it
        point.addProperty("locateType", 0);
        history.add(point);
        w.kept.put("LOCATION", history);
    }

    /**
     * The watch raises an alert (arriving at or leaving a place, SOS …): kept in its alert log (Q_LOCATION_DATA) and
     * pushed as P_HS. alertMsgCode/Subcode tell alerts apart (the app drops a repeat of the same pair).
     */
    public synchronized void pushAlert(String imei, int alertMsgCode, int alertMsgSubcode, String content) {
        Watch w = watch(imei);
        JsonObject log = new JsonObject();
        log.addProperty("imei", imei);
        log.addProperty("wearerId", Long.parseLong(w.id()));
        log.addProperty("tldTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        log.addProperty("content", content);
        log.addProperty("alertMsgCode", alertMsgCode);
        log.addProperty("alertMsgSubcode", alertMsgSubcode);
        if (!w.kept.containsKey("ALERT_LOGS")) {
            w.kept.put("ALERT_LOGS", new JsonArray());
        }
        w.kept.get("ALERT_LOGS").getAsJsonArray().add(log);
        JsonArray one = new JsonArray();
        one.add(log);
        pushToWatch(w, "P_HS&" + GSON.toJson(one));
    }

    /** A notice about the watch (P_TRACKER_NOTICE_TO_MEMBER, the app's notice list): type, title and text. */
    public synchronized void pushNotice(String imei, int type, String title, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("suid", Long.toString(System.nanoTime()));
        n.addProperty("imei", imei);
        n.addProperty("functionName", title);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("operationTime", String.valueOf(System.currentTimeMillis() / 1000));
        n.addProperty("latitude", 0.0);
        n.addProperty("longitude", 0.0);
        n.addProperty("type", type);
        pushToWatch(watch(imei), "P_TRACKER_NOTICE_TO_MEMBER&" + GSON.toJson(n));
    }

    /** The watch answers a tariff query (P_TARIFFS). */
    public synchronized void pushTariff(String imei, String selType, String result) {
        JsonObject t = new JsonObject();
        t.addProperty("imei", imei);
        t.addProperty("selType", selType);
        t.addProperty("result", result);
        t.addProperty("currentTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        t.addProperty("cwtSerialCode", Long.toString(System.currentTimeMillis()));
        pushToWatch(watch(imei), "P_TARIFFS&" + GSON.toJson(t));
    }

    /** The watch made a friend over Bluetooth: kept in its friends (Q_FRI) and pushed as P_FRI with the message. */
    public synchronized void pushFriend(String imei, String friendImei, String name, String friendMobile,
                                        String message) {
        Watch w = watch(imei);
        if (!w.kept.containsKey("FRI")) {
            w.kept.put("FRI", new JsonArray());
        }
        JsonObject friend = new JsonObject();
        friend.addProperty("id", String.valueOf(nextFriendId++));
        friend.addProperty("imei", friendImei);
        friend.addProperty("name", name);
        friend.addProperty("friendMobile", friendMobile);
        w.kept.get("FRI").getAsJsonArray().add(friend);
        JsonObject list = new JsonObject();
        list.addProperty("imei", imei);
        list.addProperty("lut", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        list.add("friends", w.kept.get("FRI"));
        JsonObject push = new JsonObject();
        push.add("friends", new JsonArray());
        push.getAsJsonArray("friends").add(list);
        push.addProperty("reason", 0);
        push.addProperty("message", message);
        pushToWatch(w, "P_FRI&" + GSON.toJson(push));
    }

    /** The watch sends a voice message (AMR bytes) to its members: RAU, then SAU parts once answered, then SAE. */
    public synchronized void pushVoice(String imei, byte[] amr, int seconds) {
        offer(imei, amr, seconds, "DF");
    }

    /** The watch sends a photo it took (JPEG bytes) the same way, as type DI. */
    public synchronized void pushPhoto(String imei, byte[] jpeg) {
        offer(imei, jpeg, 1, "DI");
    }

    private void offer(String imei, byte[] data, int seconds, String type) {
        Watch w = watch(imei);
        for (String account : new ArrayList<String>(w.members.keySet())) {
            for (Session s : sessions) {
                if (s.account != null && s.account.loginName.equals(account)) {
                    Commands.offerVoice(s, w, data, seconds, type);
                }
            }
        }
    }

    /**
     * The child records a wish on the watch (type "0": the AMR recording, served under pic/; else a text): kept for
     * Q_WISHES and pushed as P_WISHES with the watch's whole list.
     */
    public synchronized void pushWish(String imei, String type, String text, byte[] amr) {
        Watch w = watch(imei);
        if (!w.kept.containsKey("WISHES")) {
            w.kept.put("WISHES", new JsonArray());
        }
        JsonArray list = w.kept.get("WISHES").getAsJsonArray();
        JsonObject wish = new JsonObject();
        wish.addProperty("imei", imei);
        wish.addProperty("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        wish.addProperty("wishesType", type);
        wish.addProperty("wishesTxt", text);
        if (amr != null) {
            String name = "wish_" + imei + "_" + list.size() + ".amr";
            files.put("pic/" + name, amr);
            wish.addProperty("wishesUrl", name);
        }
        list.add(wish);
        JsonObject body = new JsonObject();
        body.add("list", list);
        body.addProperty("imageServerUrl", "http://" + HOST + ":" + httpPort() + "/pic/");
        pushToWatch(w, "P_WISHES&" + GSON.toJson(body));
    }

    /** Another login took the account over: KOT ends the app's session. */
    public void kick(String account) {
        push(account, "KOT");
    }

    // ------------------------------------------------------------------ one TLS connection

    /** One connection: reads CWT frames, logs in, then hands each command to Commands. */
    class Session implements Runnable {
        final Socket socket;
        final OutputStream out;
        Account account;
        private SecretKeySpec key;
        /** Voice messages on their way to the app, by voice id. */
        final Map<String, byte[]> voices = new ConcurrentHashMap<String, byte[]>();
        /** Voice messages the app is sending, by voice id: the parts received so far. */
        final Map<String, Map<Integer, byte[]>> incoming = new ConcurrentHashMap<String, Map<Integer, byte[]>>();
        final Map<String, String> incomingTargets = new ConcurrentHashMap<String, String>();

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] header = new byte[7];
                while (true) {
                    in.readFully(header);
                    int len = (header[3] & 0xff) | (header[4] & 0xff) << 8 | (header[5] & 0xff) << 16
                            | (header[6] & 0xff) << 24;
                    byte[] body = new byte[len];
                    in.readFully(body);
                    if (len == 0) {
                        send(null, null); // ping: answered with an empty frame
                    } else if (body[0] == 'R') {
                        if (!login(body)) {
                            break;
                        }
                    } else if (account != null) {
                        frame(body);
                    }
                }
            } catch (IOException e) {
                // the app closed the connection
            } finally {
                close();
            }
        }

        /** REQ&1&<version>&<RSA blocks>: the blocks wrap the login JSON with the session's 3DES key. */
        private boolean login(byte[] body) {
            int amps = 0, i = 0;
            while (i < body.length && amps < 3) {
                if (body[i++] == '&') {
                    amps++;
                }
            }
            if (amps < 3 || i == body.length) {
                // The client could not RSA-encrypt its login (see the report on Cipher "RSA"); nothing to read.
                received.add(new String(body, StandardCharsets.US_ASCII));
                send("ARE&E500&0&Login without credentials", null);
                return false;
            }
            JsonObject login = JsonParser.parseString(new String(rsaOpen(Arrays.copyOfRange(body, i, body.length)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            received.add("REQ " + login.get("username").getAsString());
            key = new SecretKeySpec(login.get("tripleDesKey").getAsString().getBytes(StandardCharsets.US_ASCII),
                    "DESede");
            Account a = account(login.get("username").getAsString());
            if (a == null) {
                send("ARE&E105&0&Unknown account", null);
                return false;
            }
            if (!a.password.equals(login.get("password").getAsString())) {
                send("ARE&E108&0&Wrong password", null);
                return false;
            }
            account = a;
            a.mapType = login.has("mapType") ? login.get("mapType").getAsString() : null;
            JsonArray list = new JsonArray();
            for (Watch w : watchesOf(a.loginName)) {
                list.add(Commands.loginItem(w));
            }
            send("ARE&0&" + Utils.PROTOCAL_VERSION + "&" + a.id + "&" + Long.toHexString(System.nanoTime()) + "&"
                    + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + "&" + GSON.toJson(list),
                    null);
            return true;
        }

        /** flag(1) 00 00 00 + 3DES text (flag 0x80) or plain text (0x00), plain text + binary part (0x40). */
        private void frame(byte[] body) {
            byte[] rest = Arrays.copyOfRange(body, 4, body.length);
            byte[] tail = null;
            String text;
            if ((body[0] & 0x80) != 0) {
                text = new String(crypt(Cipher.DECRYPT_MODE, rest), StandardCharsets.UTF_8);
            } else if ((body[0] & 0x40) != 0) {
                // SAU&<voiceId>&<part>&<bytes>, C_WEARER_AVATAR&<seq>&<json>&<bytes>: the text ends at the third '&'
                int amps = 0, i = 0;
                while (i < rest.length && amps < 3) {
                    if (rest[i++] == '&') {
                        amps++;
                    }
                }
                text = new String(rest, 0, i, StandardCharsets.UTF_8);
                tail = Arrays.copyOfRange(rest, i, rest.length);
            } else {
                text = new String(rest, StandardCharsets.UTF_8);
            }
            received.add(text);
            Commands.handle(StandInServer.this, this, text, tail);
        }

        /** One frame: "CWT", little-endian length, then the 3DES of text + tail; null text = empty keep-alive. */
        synchronized void send(String text, byte[] tail) {
            try {
                byte[] body = new byte[0];
                if (text != null) {
                    ByteArrayOutputStream plain = new ByteArrayOutputStream();
                    plain.write(text.getBytes(StandardCharsets.UTF_8));
                    if (tail != null) {
                        plain.write(tail);
                    }
                    body = key == null ? plain.toByteArray() : crypt(Cipher.ENCRYPT_MODE, plain.toByteArray());
                }
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(new byte[]{'C', 'W', 'T', (byte) body.length, (byte) (body.length >> 8),
                        (byte) (body.length >> 16), (byte) (body.length >> 24)});
                frame.write(body);
                out.write(frame.toByteArray());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        private byte[] crypt(int mode, byte[] data) {
            try {
                Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
                c.init(mode, key);
                return c.doFinal(data);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        void close() {
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /**
     * Opens the client's RSA blocks with the private key: raw c^d mod n per key-sized block, then drops a PKCS#1
     * type-2 header or, for unpadded blocks, the leading zero bytes. So it reads what any provider's "RSA" wrote.
     */
    byte[] rsaOpen(byte[] cipher) {
        BigInteger n = rsaKey.getModulus(), d = rsaKey.getPrivateExponent();
        int k = (n.bitLength() + 7) / 8;
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int off = 0; off + k <= cipher.length; off += k) {
            byte[] m = new BigInteger(1, Arrays.copyOfRange(cipher, off, off + k)).modPow(d, n).toByteArray();
            int i = 0;
            while (i < m.length && m[i] == 0) {
                i++;
            }
            if (m.length - i == k - 1 && m[i] == 2) {
                while (m[i] != 0) {
                    i++;
                }
                i++;
            }
            plain.write(m, i, m.length - i);
        }
        return plain.toByteArray();
    }
}
