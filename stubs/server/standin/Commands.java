// Stand-in back end, long-socket commands (test scope): the answer to every command the app sends, worked out from
// what the StandInServer keeps. A set command's JSON is kept on its watch under a family name ("MUTE_RANGE",
// "WORK_MODE" …) and the matching query answers with it; wearers, bindings, places, alert areas and voice messages
// are kept the same way. Reply layouts follow the app's Res classes (R_X&status&seq&…).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Dispatches one command text of a logged-in session and sends the reply (and any push it causes). */
final class Commands {

    /** Voice and avatar parts the app sends are at most this long; the server cuts its own voice the same way. */
    static final int VOICE_PART = 10240;
    private static long nextId = 1000;

    private Commands() {
    }

    static void handle(StandInServer srv, StandInServer.Session s, String text, byte[] tail) {
        int cut = 0;
        while (cut < text.length() && text.charAt(cut) != '&' && text.charAt(cut) != '{') {
            cut++;
        }
        String cmd = text.substring(0, cut);
        List<String> f = text.startsWith("{", cut) ? Arrays.asList("", text.substring(cut)) : fields(text, cut);
        String seq = f.isEmpty() ? "" : f.get(0);
        JsonElement j = f.size() > 1 ? json(f.get(1)) : null;
        String reply;
        synchronized (srv) {
            try {
                reply = srv.refusals.containsKey(cmd) ? "R_" + cmd + "&1&" + seq + "&" + srv.refusals.get(cmd)
                        : answer(srv, s, cmd, f, seq, j, tail);
            } catch (NullPointerException e) {
                reply = "R_" + cmd + "&1&" + seq + "&No such watch or item";
            } catch (RuntimeException e) {
                reply = "R_" + cmd + "&1&" + seq + "&Request not understood";
            }
        }
        if (reply != null) {
            s.send(reply, null);
        }
    }

    /** The reply text to one command, or null when the command has none (or was answered already). */
    private static String answer(StandInServer srv, StandInServer.Session s, String cmd, List<String> f, String seq,
                                 JsonElement j, byte[] tail) {
        StandInServer.Account me = s.account;
        JsonObject o = j != null && j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
        StandInServer.Watch w = watchOf(srv, me, o);
        String r = "R_" + cmd + "&0&" + seq;
        StandInServer.Watch target = w != null || f.size() < 2 ? w : srv.watch(f.get(1));
        if (target != null && !target.online
                && cmd.matches("CMD|E_WL|RESET_TRACKER|SET_TIME_MODE|SET_GAME|M_SET_WIFI|S_.*")) {
            return (cmd.equals("CMD") ? "ACM" : "R_" + cmd) + "&2&" + seq + "&The watch is offline";
        }
        switch (cmd) {
            // ---------------------------------------------------------- account and wearers
            case "U_PASSWORD":
                if (!me.password.equals(str(o, "oldPassword"))) {
                    return "R_U_PASSWORD&E108&" + seq + "&Wrong password";
                }
                me.password = str(o, "newPassword");
                return r;
            case "Q_WEARER":
                JsonArray list = new JsonArray();
                for (StandInServer.Watch each : srv.watchesOf(me.loginName)) {
                    list.add(view(each, me));
                }
                return r + "&" + out(list);
            case "C_WEARER": {
                // by the QR's code, or by hand: the watch's imei and its code (currentWearerId)
                String code = o.has("bindingValidationCode") ? str(o, "bindingValidationCode")
                        : str(o, "currentWearerId");
                StandInServer.Watch found = null;
                for (StandInServer.Watch each : srv.watches.values()) {
                    boolean byImei = !o.has("imei") || each.imei.equals(str(o, "imei"));
                    if (byImei && each.code.equals(code)) {
                        found = each;
                    }
                }
                if (found == null) {
                    return "R_C_WEARER&1&" + seq + "&No watch has this code";
                }
                if (found.members.containsKey(me.loginName)) {
                    return "R_C_WEARER&1&" + seq + "&This watch is already in your list";
                }
                if (o.has("imei")) {
                    merge(found.wearer, o, "id", "currentWearerId", "itemName", "isAdmin", "wearerId", "member",
                            "areas");
                }
                srv.bind(me.loginName, found);
                return r + "&" + out(view(found, me));
            }
            case "U_WEARER":
                w = o.has("id") ? srv.watchById(str(o, "id")) : w;
                if (w == null) {
                    return "R_U_WEARER&1&" + seq + "&No such watch";
                }
                merge(w.wearer, o, "id", "imei", "isAdmin", "wearerId", "member", "areas");
                return r;
            case "D_WEARER":
                w = srv.watchById(f.get(1));
                if (w == null || !w.members.containsKey(me.loginName)) {
                    return "R_D_WEARER&1&" + seq + "&No such watch";
                }
                unbind(w, me.loginName);
                return r;
            case "WEARER_GET_ALL_BINDINGS": {
                JsonArray members = new JsonArray();
                for (String name : w.members.keySet()) {
                    StandInServer.Account a = srv.account(name);
                    JsonObject v = view(w, a);
                    v.addProperty("wearerId", a.id);
                    v.addProperty("userMobile", a.phone);
                    JsonObject m = new JsonObject();
                    m.addProperty("id", a.id);
                    v.add("member", m);
                    members.add(v);
                }
                JsonObject group = new JsonObject();
                group.addProperty("imei", w.imei);
                group.add("members", members);
                return r + "&" + out(group);
            }
            case "WEARER_CHANGE_ADMIN": {
                // wearerId names the member (its account id, as the binding list gives it) who becomes admin
                StandInServer.Account a = srv.accountById(str(o, "wearerId"));
                if (a == null || !w.members.containsKey(a.loginName)) {
                    return "R_WEARER_CHANGE_ADMIN&1&" + seq + "&No such member";
                }
                for (Map.Entry<String, Boolean> m : w.members.entrySet()) {
                    m.setValue(m.getKey().equals(a.loginName));
                }
                return r;
            }
            case "WEARER_ADMIN_DELETE": {
                StandInServer.Account a = srv.accountById(str(o, "memberId"));
                if (a == null || !w.members.containsKey(a.loginName)) {
                    return "R_WEARER_ADMIN_DELETE&1&" + seq + "&No such member";
                }
                unbind(w, a.loginName);
                JsonObject gone = new JsonObject();
                gone.addProperty("imei", w.imei);
                gone.addProperty("status", "1");
                srv.push(a.loginName, "P_WADC&" + out(gone));
                return r;
            }
            case "G_BINDING_VALIDATION_CODE": {
                if (w == null) {
                    List<StandInServer.Watch> mine = srv.watchesOf(me.loginName);
                    w = mine.isEmpty() ? null : mine.get(0);
                }
                if (w == null) {
                    return r.replace("&0&", "&1&") + "&No watch";
                }
                JsonObject code = new JsonObject();
                code.addProperty("code", w.code);
                code.addProperty("createdTime", now("yyyyMMddHHmmss"));
                code.addProperty("versionServer", versionServer(w));
                return r + "&" + out(code);
            }
            case "G_TRACKER_VALIDATION_CODE":
                // the watch to add is not bound yet: the app names it by its imei (key "wearerId")
                w = srv.watch(str(o, "wearerId"));
                return r + "&" + w.imei;
            case "C_WEARER_AVATAR": {
                w = srv.watchById(str(o, "wearerId"));
                srv.files.put("avatar/" + w.id() + ".jpg", tail);
                w.wearer.addProperty("avatarFn", str(o, "filename"));
                w.wearer.addProperty("avatarLut", str(o, "lut"));
                return r;
            }
            case "G_WEARER_AVATAR": {
                // G_WEARER_AVATAR&<id>&<id>: the reply carries the picture after its description
                w = srv.watchById(seq);
                byte[] jpeg = w == null ? null : srv.files.get("avatar/" + w.id() + ".jpg");
                if (jpeg == null) {
                    return "R_G_WEARER_AVATAR&1&" + seq + "&No picture";
                }
                JsonObject d = new JsonObject();
                d.addProperty("dataLength", jpeg.length);
                d.addProperty("filename", str(w.wearer, "avatarFn"));
                d.addProperty("lut", str(w.wearer, "avatarLut"));
                s.send("R_G_WEARER_AVATAR&0&" + seq + "&" + out(d) + "&", jpeg);
                return null;
            }
            // ---------------------------------------------------------- settings kept per watch
            case "S_FN":
            case "S_FN_EX":
            case "MS_CTTS":
            case "S_ALARM_RING":
            case "S_SMS_LOC":
            case "S_RING_MODE":
            case "S_CONNECT_MODE":
            case "S_AUTO_ANSWER":
            case "E_WL":
            case "SET_TIME_MODE":
            case "S_AUTO_POWER":
            case "M_SET_WIFI":
            case "C_TELLER_MEMBER":
                if (o.has("fns")) {
                    // contacts get the ids and source (1: added in the app) the query lists them with
                    for (JsonElement fn : o.getAsJsonArray("fns")) {
                        JsonObject n = fn.getAsJsonObject();
                        if (!n.has("id")) {
                            n.addProperty("id", String.valueOf(nextId++));
                        }
                        if (!n.has("source")) {
                            n.addProperty("source", 1);
                        }
                    }
                }
                w.kept.put(family(cmd), o);
                return r;
            case "S_MUTE_RANGE":
            case "S_FORBID_RANGE":
                w.kept.put(family(cmd), o);
                return r + "&" + out(o);
            case "SET_GAME": {
                // the watch takes the game setting and reports its game state back
                w.kept.put("GAME", o);
                JsonObject game = new JsonObject();
                game.addProperty("imei", w.imei);
                game.addProperty("enable", o.get("enable").getAsBoolean());
                game.addProperty("game", o.get("game").getAsInt());
                srv.pushToWatch(w, "SEND_GAME_STATUS&" + out(game));
                return r;
            }
            case "Q_FN":
                return r + "&\"" + out(kept(w, "FN", "fns")) + "\"";
            case "MG_ALL_CTTS": {
                // the contacts set in the app, then the friends the watch made over Bluetooth (source 3)
                JsonObject contacts = kept(w, "CTTS", "fns").deepCopy();
                for (JsonElement e : keptArray(w, "FRI")) {
                    JsonObject friend = e.getAsJsonObject(), n = new JsonObject();
                    n.addProperty("id", str(friend, "id"));
                    n.addProperty("friendImei", str(friend, "imei"));
                    n.addProperty("name", str(friend, "name"));
                    n.addProperty("mobile", str(friend, "friendMobile"));
                    n.addProperty("source", 3);
                    contacts.getAsJsonArray("fns").add(n);
                }
                return r + "&" + out(single(contacts));
            }
            case "Q_FN_EX":
            case "Q_MUTE_RANGE":
            case "Q_FORBID_RANGE":
            case "Q_ALARM_RING": {
                String fam = family(cmd);
                String key = fam.equals("ALARM_RING") ? "rings" : fam.endsWith("RANGE") ? "mrs" : "fns";
                JsonArray all = new JsonArray();
                for (StandInServer.Watch each : w != null ? Arrays.asList(w) : srv.watchesOf(me.loginName)) {
                    all.add(kept(each, fam, key));
                }
                return r + "&" + out(all);
            }
            case "MQ_AUTO_POWER":
                return r + "&" + out(keptList(w, "AUTO_POWER"));
            case "S_WORK_MODE":
            case "S_WORK_MODE_HV": {
                JsonObject mode = w.kept.containsKey("WORK_MODE") ? w.kept.get("WORK_MODE").getAsJsonObject()
                        : new JsonObject();
                merge(mode, o);
                w.kept.put("WORK_MODE", mode);
                return r + "&" + out(mode);
            }
            case "Q_WORK_MODE":
            case "Q_WORK_MODE_HV":
                return r + "&" + out(keptList(w, "WORK_MODE"));
            case "S_DATETIME":
                w = srv.watch(f.get(1));
                JsonObject time = new JsonObject();
                time.addProperty("time", f.get(2));
                time.addProperty("zone", f.size() > 3 ? f.get(3) : "");
                w.kept.put("DATETIME", time);
                return r;
            case "S_ACT_CFG":
                w = srv.watchById(str(o, "wearerId"));
                w.kept.put("ACT_CFG", o);
                return r;
            case "G_ACT_CFG":
                w = srv.watchById(f.get(1));
                if (w == null) {
                    return r.replace("&0&", "&1&") + "&No such watch";
                }
                if (!w.kept.containsKey("ACT_CFG")) {
                    // no target set yet: 0, which the app reads as "keep your own"
                    JsonObject none = new JsonObject();
                    none.addProperty("wearerId", w.id());
                    none.addProperty("stepsTarget", 0);
                    return r + "&" + out(none);
                }
                return r + "&" + out(w.kept.get("ACT_CFG"));
            case "G_DAILY_ACTIVITY":
                w = srv.watchById(str(o, "wearerId"));
                return r + "&" + out(keptArray(w, "DAILY_ACTIVITY"));
            case "Q_TC":
            case "S_TC": {
                // the JSON form: CMD{"id","cmd","versionData","para":{"imei","keys"|"sets"}}
                JsonObject para = o.getAsJsonObject("para");
                w = srv.watch(str(para, "imei"));
                JsonObject sets = w.kept.containsKey("TC") ? w.kept.get("TC").getAsJsonObject() : new JsonObject();
                if (cmd.equals("S_TC")) {
                    for (JsonElement set : para.getAsJsonArray("sets")) {
                        sets.add(str(set.getAsJsonObject(), "key"), set);
                    }
                    w.kept.put("TC", sets);
                    return "R_S_TC&" + out(status(new JsonObject()));
                }
                JsonArray found = new JsonArray();
                for (JsonElement key : para.getAsJsonArray("keys")) {
                    if (sets.has(key.getAsString())) {
                        found.add(sets.get(key.getAsString()));
                    }
                }
                JsonObject q = new JsonObject();
                q.addProperty("imei", w.imei);
                q.add("sets", found);
                return "R_Q_TC&" + out(status(q));
            }
            case "S_OP":
                w = srv.watch(f.get(1));
                w.kept.put("OP", new JsonPrimitive(f.get(2)));
                return "R_S_OP&0&" + w.imei;
            case "RESET_TRACKER":
                // back to factory settings: what was set goes, what the watch reported stays
                w = srv.watch(f.get(1));
                w.kept.keySet().retainAll(Arrays.asList("TLD", "LOCATION", "DAILY_ACTIVITY", "WISHES", "FRI"));
                return r;
            case "CMD": {
                // CMD&KT*<key>_<imei>&<imei>&<text>: the watch takes the text command; its collision (kt*pzjc*kq|gb*,
                // kt*pzjc*dj*<level>*) and removal (kt*bdjc*kq|gb*) alarms show in the status digits it reports
                w = srv.watch(f.get(1));
                w.kept.put("CMD", new JsonPrimitive(f.get(2)));
                String[] t = f.get(2).split("\\*");
                if (t.length > 3 && t[1].matches("pzjc|bdjc")) {
                    w.kept.put(t[1].toUpperCase(Locale.US) + (t[2].equals("dj") ? "_LEVEL" : ""),
                            new JsonPrimitive(t[2].equals("dj") ? t[3] : t[2]));
                }
                return "ACM&0&" + seq;
            }
            case "Q_TARIFFS":
                // the result comes later from the watch (pushTariff)
                srv.watch(f.get(1)).kept.put("TARIFFS", new JsonPrimitive(f.get(2) + "&" + f.get(3)));
                return r;
            // ---------------------------------------------------------- positions
            case "Q_TLD":
            case "Q_TLL": {
                JsonArray all = new JsonArray();
                for (StandInServer.Watch each : w != null ? Arrays.asList(w) : srv.watchesOf(me.loginName)) {
                    if (each.kept.containsKey("TLD")) {
                        all.add(cmd.equals("Q_TLD") ? latest(each) : least(each));
                    }
                }
                return r + "&" + out(all);
            }
            case "SET_LOCATE_ACTION":
                // the watch reports again where it is (no reply of its own)
                if (w.kept.containsKey("TLD")) {
                    JsonObject d = new JsonObject();
                    JsonArray one = new JsonArray();
                    one.add(latest(w));
                    d.add("data", one);
                    srv.pushToWatch(w, "TLD&" + out(d));
                }
                return null;
            case "Q_LOCATION": {
                JsonArray inRange = new JsonArray();
                for (JsonElement p : keptArray(w, "LOCATION")) {
                    String t = "20" + str(p.getAsJsonObject(), "time");
                    if (t.compareTo(str(o, "fromTime")) >= 0 && t.compareTo(str(o, "toTime")) <= 0) {
                        inRange.add(p);
                    }
                }
                JsonObject h = new JsonObject();
                h.add("list", inRange);
                return r + "&" + out(h);
            }
            case "G_TRACKER_WIFI": {
                JsonElement wifi = w.kept.containsKey("TLD")
                        ? w.kept.get("TLD").getAsJsonObject().getAsJsonObject("lct").get("wifi") : null;
                return r + "&" + out(wifi != null ? wifi : new JsonArray());
            }
            case "U_TRACKER_LATEST_LOCATION":
                return "R_U_TRACKER_LOCATION&" + out(status(new JsonObject()));
            case "U_WIFI_LOCATION":
                keptArray(w, "WIFI_LOCATION").add(o);
                return r + "&Saved";
            case "Q_WIFI_LOCATION": {
                w = srv.watch(str(o.getAsJsonObject("para"), "imei"));
                JsonObject q = new JsonObject();
                q.add("wifiLocs", keptArray(w, "WIFI_LOCATION"));
                return "R_Q_WIFI_LOCATION&" + out(status(q));
            }
            case "G_TRACKER_INFO":
            case "Q_TRACKER_INFO": {
                w = cmd.equals("G_TRACKER_INFO") ? srv.watch(f.get(1)) : w;
                JsonObject info = new JsonObject();
                info.addProperty("imei", w.imei);
                info.addProperty("productId", w.productId);
                info.addProperty("sVer", w.sVer);
                info.addProperty("fVer", w.fVer);
                info.addProperty("relationship", str(w.wearer, "relationship"));
                return "R_" + cmd + "&0&" + now("yyyyMMddHHmmss") + "&" + out(info);
            }
            case "Q_WISHES": {
                JsonObject wishes = new JsonObject();
                wishes.add("list", keptArray(w, "WISHES"));
                wishes.addProperty("imageServerUrl", "http://" + StandInServer.HOST + ":" + srv.httpPort() + "/pic/");
                return r + "&" + out(wishes);
            }
            // ---------------------------------------------------------- alert areas
            case "C_ALERT_AREA":
            case "U_ALERT_AREA": {
                w = srv.watchById(str(o, "wearerId"));
                String id = cmd.equals("C_ALERT_AREA") ? String.valueOf(nextId++) : str(o, "id");
                o.addProperty("id", id);
                o.addProperty("imei", w.imei);
                JsonObject old = areas(w).getAsJsonObject(id);
                o.addProperty("enabled", old == null || old.get("enabled").getAsBoolean()); // AlertArea.enabled is a boolean
                areas(w).add(id, o);
                if (old == null) {
                    JsonObject ref = new JsonObject();
                    ref.addProperty("id", id);
                    w.wearer.getAsJsonArray("areas").add(ref);
                }
                return cmd.equals("U_ALERT_AREA") ? r : r + "&{\"id\":\"" + id + "\",\"imei\":\"" + w.imei + "\"}";
            }
            case "G_ALERT_AREA":
                for (StandInServer.Watch each : srv.watchesOf(me.loginName)) {
                    if (areas(each).has(f.get(1))) {
                        return r + "&" + out(areas(each).get(f.get(1)));
                    }
                }
                return "R_G_ALERT_AREA&1&No such area";
            case "ENABLE_ALERT_AREA":
                w = w != null ? w : srv.watchById(str(o, "imei"));
                areas(w).getAsJsonObject(str(o, "id")).addProperty("enabled", o.get("enabled").getAsBoolean());
                return r;
            case "D_ALERT_AREA": {
                String id = str(o.getAsJsonObject("para"), "areaID");
                for (StandInServer.Watch each : srv.watchesOf(me.loginName)) {
                    if (areas(each).remove(id) != null) {
                        removeById(each.wearer.getAsJsonArray("areas"), id);
                    }
                }
                return "R_D_ALERT_AREA&" + out(status(new JsonObject()));
            }
            // ---------------------------------------------------------- marked places (old and new forms)
            case "C_LOC_MARK":
            case "U_LOC_MARK": {
                // seq 9029/9030: one place object; 9055/9057: a list of location alerts
                for (JsonElement e : j.isJsonArray() ? j.getAsJsonArray() : single(j)) {
                    JsonObject mark = e.getAsJsonObject();
                    StandInServer.Watch mw = srv.watchById(str(mark, "wearerId"));
                    if (!mark.has("id")) {
                        mark.addProperty("id", String.valueOf(nextId++));
                    }
                    JsonArray marks = keptArray(mw, "LOC_MARK");
                    removeById(marks, str(mark, "id"));
                    marks.add(mark);
                }
                return r;
            }
            case "D_LOC_MARK": {
                JsonArray marks = keptArray(srv.watchById(str(o, "wearerId")), "LOC_MARK");
                for (JsonElement id : o.getAsJsonArray("ids")) {
                    removeById(marks, id.getAsString());
                }
                return r;
            }
            case "Q_LOC_MARK": {
                w = w != null ? w : srv.watchById(str(o, "wearerId"));
                List<String> types = new ArrayList<String>();
                JsonArray wanted = o.has("locationTypes") ? o.getAsJsonArray("locationTypes")
                        : single(o.get("locationType"));
                for (JsonElement t : wanted) {
                    types.add(t.getAsString());
                }
                JsonArray marks = new JsonArray();
                for (JsonElement m : keptArray(w, "LOC_MARK")) {
                    if (types.contains(str(m.getAsJsonObject(), "locationType"))) {
                        marks.add(m);
                    }
                }
                if (seq.equals("9056")) {
                    JsonObject q = new JsonObject();
                    q.add("localert", marks);
                    return "R_Q_JXTX&" + out(status(q));
                }
                JsonObject q = new JsonObject();
                q.addProperty("wearerId", w.id());
                q.add("locationMarks", marks);
                return r + "&" + out(q);
            }
            case "C_LOCATION_INFO":
            case "U_LOCATION_INFO":
            case "C_LOCATION_TIMES":
            case "U_LOCATION_TIMES":
            case "D_LOCATION_INFO":
            case "D_LOCATION_TIMES": {
                String fam = cmd.endsWith("TIMES") ? "LOCATION_TIMES" : "LOCATION_INFO";
                JsonArray changed = new JsonArray();
                for (JsonElement e : j.getAsJsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    JsonArray items = keptArray(srv.watch(str(item, "imei")), fam);
                    if (!item.has("id")) {
                        item.addProperty("id", String.valueOf(nextId++));
                    }
                    removeById(items, str(item, "id"));
                    if (!cmd.startsWith("D_")) {
                        items.add(item);
                        changed.add(item);
                    }
                }
                return cmd.equals("U_LOCATION_INFO") ? r + "&" + out(changed) : r;
            }
            case "C_PUSH_MESSAGE_HIS":
                keptArray(w, "ALERT_LOGS").add(o);
                return r;
            case "Q_LOCATION_DATA": {
                JsonArray all = new JsonArray();
                for (StandInServer.Watch each : w != null ? Arrays.asList(w) : srv.watchesOf(me.loginName)) {
                    JsonObject d = new JsonObject();
                    d.addProperty("imei", each.imei);
                    d.add("locationInfos", keptArray(each, "LOCATION_INFO"));
                    d.add("locationTimes", keptArray(each, "LOCATION_TIMES"));
                    d.add("alertLogs", keptArray(each, "ALERT_LOGS"));
                    d.addProperty("pushNewHomeSchool", "1");
                    all.add(d);
                }
                return r + "&" + out(all);
            }
            // ---------------------------------------------------------- insurance, feedback, Bluetooth friends, emoticons
            case "C_INSURANCE_POLICY":
                w = w != null ? w : srv.watchesOf(me.loginName).get(0);
                o.addProperty("id", String.valueOf(nextId++));
                w.kept.put("INSURANCE_POLICY", o);
                return r;
            case "D_INSURANCE_POLICY":
                for (StandInServer.Watch each : srv.watchesOf(me.loginName)) {
                    JsonElement p = each.kept.get("INSURANCE_POLICY");
                    if (p != null && str(p.getAsJsonObject(), "id").equals(str(o, "id"))) {
                        each.kept.remove("INSURANCE_POLICY");
                    }
                }
                return r;
            case "CHECK_INSURANCE_INFO": {
                JsonObject check = new JsonObject();
                // a watch can take out a policy while it holds none (the app offers "view policy" otherwise)
                check.addProperty("canInsure", srv.insuranceCompany != null && !w.kept.containsKey("INSURANCE_POLICY"));
                check.add("insuranceCooperation", srv.insuranceCompany != null ? srv.insuranceCompany
                        : new JsonObject());
                check.add("insurancePolicy", w.kept.containsKey("INSURANCE_POLICY") ? w.kept.get("INSURANCE_POLICY")
                        : new JsonObject());
                return r + "&" + out(check);
            }
            case "C_FEEDBACK":
                me.feedback.add(o);
                return r;
            case "Q_FRI": {
                JsonArray all = new JsonArray();
                for (StandInServer.Watch each : srv.watchesOf(me.loginName)) {
                    JsonObject d = new JsonObject();
                    d.addProperty("imei", each.imei);
                    d.addProperty("lut", now("yyyyMMddHHmmss"));
                    d.add("friends", keptArray(each, "FRI"));
                    all.add(d);
                }
                return r + "&" + out(all);
            }
            case "U_FRI":
                for (JsonElement friend : keptArray(w, "FRI")) {
                    if (str(friend.getAsJsonObject(), "id").equals(str(o, "id"))) {
                        merge(friend.getAsJsonObject(), o, "id", "imei");
                    }
                }
                return r;
            case "D_FRI":
                // the app names the friends by their imei
                for (JsonElement imei : o.getAsJsonArray("friend")) {
                    for (Iterator<JsonElement> it = keptArray(w, "FRI").iterator(); it.hasNext(); ) {
                        if (imei.getAsString().equals(str(it.next().getAsJsonObject(), "imei"))) {
                            it.remove();
                        }
                    }
                }
                return r;
            case "GET_ALL_EMOTICON":
                if (srv.emoticons == null || srv.emoticonVersion <= Integer.parseInt(f.get(1))) {
                    return r.replace("&0&", "&1&") + "&No newer emoticons";
                }
                s.send(r + "&" + srv.emoticonVersion + "&", srv.emoticons);
                return null;
            // ---------------------------------------------------------- voice messages
            case "RAU": {
                // RAU&T<imei>&<voiceId>&<bytes>&<parts>&<seconds>&<type>: the app is about to send a voice
                if (!srv.watch(seq.replace("T", "")).online) {
                    return "ARA&1&" + f.get(1);
                }
                s.incoming.put(f.get(1), new ConcurrentHashMap<Integer, byte[]>());
                s.incomingTargets.put(f.get(1), seq.replace("T", "") + "&" + f.get(3) + "&" + f.get(4));
                return "ARA&0&" + f.get(1);
            }
            case "SAU":
                if (Integer.parseInt(f.get(1)) == srv.lostVoicePart) {
                    srv.lostVoicePart = -1;
                    return null;
                }
                s.incoming.get(seq).put(Integer.parseInt(f.get(1)), tail);
                return null;
            case "SAE": {
                String[] about = s.incomingTargets.get(seq).split("&");
                Map<Integer, byte[]> parts = s.incoming.get(seq);
                StringBuilder need = new StringBuilder();
                for (int i = 0; i < Integer.parseInt(about[1]); i++) {
                    if (!parts.containsKey(i)) {
                        need.append(need.length() > 0 ? "-" : "").append(i);
                    }
                }
                if (need.length() > 0) {
                    return "ASA&1&" + seq + "&" + need;
                }
                ByteArrayOutputStream voice = new ByteArrayOutputStream();
                for (int i = 0; i < parts.size(); i++) {
                    voice.write(parts.get(i), 0, parts.get(i).length);
                }
                for (String imei : about[0].split(";")) {
                    srv.files.put("voice/" + imei + "/" + seq + ".amr", voice.toByteArray());
                    JsonObject v = new JsonObject();
                    v.addProperty("voiceId", seq);
                    v.addProperty("from", me.loginName);
                    v.addProperty("seconds", about[2]);
                    v.addProperty("file", "voice/" + imei + "/" + seq + ".amr");
                    keptArray(srv.watch(imei), "VOICE").add(v);
                }
                s.incoming.remove(seq);
                return "ASA&0&" + seq + "&";
            }
            case "ARA":
                // the app is ready for a voice the watch offered: its parts, then the end
                if ("0".equals(seq)) {
                    sendVoice(srv, s, f.get(1), null);
                }
                return null;
            case "ASA":
                if (f.size() > 2 && !f.get(2).isEmpty()) {
                    sendVoice(srv, s, f.get(1), f.get(2).split("-"));
                } else {
                    s.voices.remove(f.get(1));
                }
                return null;
            case "ARD":
                return "R_ARD&" + out(status(new JsonObject()));
            default:
                // a command this stand-in does not know: answered as not done, so the app does not wait
                return r.replace("&0&", "&1&") + "&Not supported";
        }
    }

    // ------------------------------------------------------------------ voice from the watch

    /** The watch offers a recorded voice or photo: RAU&T<imei>&<voiceId>&<bytes>&<parts>&<seconds>&<type>&<sendTime>. */
    static void offerVoice(StandInServer.Session s, StandInServer.Watch w, byte[] amr, int seconds, String type) {
        String id = String.valueOf(nextId++);
        s.voices.put(id, amr);
        int parts = (amr.length + VOICE_PART - 1) / VOICE_PART;
        s.send("RAU&T" + w.imei + "&" + id + "&" + amr.length + "&" + parts + "&" + seconds + "&" + type + "&"
                + System.currentTimeMillis(), null);
    }

    /** Sends the parts of a voice (all, or only the indexes asked for again), then SAE. */
    private static void sendVoice(StandInServer srv, StandInServer.Session s, String id, String[] only) {
        byte[] amr = s.voices.get(id);
        for (int i = 0; i * VOICE_PART < amr.length; i++) {
            if (i == srv.lostVoicePart) {
                srv.lostVoicePart = -1;
            } else if (only == null || Arrays.asList(only).contains(String.valueOf(i))) {
                s.send("SAU&" + id + "&" + i + "&", Arrays.copyOfRange(amr, i * VOICE_PART,
                        Math.min(amr.length, (i + 1) * VOICE_PART)));
            }
        }
        s.send("SAE&" + id, null);
    }

    // ------------------------------------------------------------------ what the login and queries show

    /** One element of the login reply: the watch's model, versions, family numbers and quiet times. */
    static JsonObject loginItem(StandInServer.Watch w) {
        JsonObject item = new JsonObject();
        item.addProperty("imei", w.imei);
        item.addProperty("productId", w.productId);
        item.addProperty("sVer", w.sVer);
        item.addProperty("fVer", w.fVer);
        item.add("fnStatus", kept(w, w.kept.containsKey("FN_EX") ? "FN_EX" : "FN", "fns"));
        item.add("mrStatus", kept(w, "MUTE_RANGE", "mrs"));
        return item;
    }

    /** The wearer as one account sees it: its admin flag, and the server version when none was given. */
    static JsonObject view(StandInServer.Watch w, StandInServer.Account a) {
        JsonObject v = w.wearer.deepCopy();
        v.addProperty("isAdmin", Boolean.TRUE.equals(w.members.get(a.loginName)) ? 1 : 0);
        if (!v.has("versionData")) {
            JsonObject version = new JsonObject();
            version.addProperty("versionServer", versionServer(w));
            v.add("versionData", version);
        }
        return v;
    }

    private static String versionServer(StandInServer.Watch w) {
        return w.wearer.has("versionData") ? str(w.wearer.getAsJsonObject("versionData"), "versionServer") : "2";
    }

    /**
     * The watch's status digits of a position: time yyMMddHHmmss, battery (3 digits), interval switch and minutes
     * (from the kept work mode), collision switch and level, a 0, removal switch, then 0s.
     */
    static String statusText(StandInServer.Watch w, Date time, int power) {
        JsonObject mode = w.kept.containsKey("WORK_MODE") ? w.kept.get("WORK_MODE").getAsJsonObject() : null;
        boolean on = mode == null || !mode.has("intervalEnabled") || mode.get("intervalEnabled").getAsBoolean();
        int minutes = mode == null || !mode.has("interval") ? 10 : Integer.parseInt(str(mode, "interval")) / 60;
        return new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(time) + String.format(Locale.US, "%03d%d%02d",
                power, on ? 1 : 0, Math.min(minutes, 99)) + switchDigit(w, "PZJC")
                + (Arrays.asList("one", "two", "three", "four").indexOf(
                w.kept.containsKey("PZJC_LEVEL") ? w.kept.get("PZJC_LEVEL").getAsString() : "") + 1) + "0"
                + switchDigit(w, "BDJC") + "000";
    }

    /** 1 when the alarm was last switched on (kq), else 0. */
    private static int switchDigit(StandInServer.Watch w, String alarm) {
        return w.kept.containsKey(alarm) && w.kept.get(alarm).getAsString().equals("kq") ? 1 : 0;
    }

    /** The watch's latest data (Q_TLD, TLD): the last position with the switches as they are now set. */
    static JsonObject latest(StandInServer.Watch w) {
        JsonObject item = w.kept.get("TLD").getAsJsonObject().deepCopy();
        String[][] fields = {{"SMS_LOC", "sms_location"}, {"RING_MODE", "ringing", "ring_mode"},
                {"CONNECT_MODE", "connect_mode"}, {"AUTO_ANSWER", "auto_type"}, {"AUTO_ANSWER", "auto_time"},
                {"TIME_MODE", "hourTime24"}, {"WL", "on", "enable_fn_wl"}};
        for (String[] fld : fields) {
            JsonElement set = w.kept.get(fld[0]);
            if (set != null && set.getAsJsonObject().has(fld[1])) {
                item.add(fld.length > 2 ? fld[2] : fld[1], set.getAsJsonObject().get(fld[1]));
            }
        }
        return item;
    }

    /** The watch's last position in the form of Q_TLL (TrackerLeastData). */
    private static JsonObject least(StandInServer.Watch w) {
        JsonObject tld = w.kept.get("TLD").getAsJsonObject();
        JsonObject lct = tld.getAsJsonObject("lct");
        String st = str(tld, "st");
        JsonObject l = new JsonObject();
        l.addProperty("imei", w.imei);
        l.addProperty("lat", lct.get("u").getAsDouble());
        l.addProperty("lon", lct.get("o").getAsDouble());
        l.addProperty("time", str(lct, "i"));
        l.addProperty("power", Integer.parseInt(st.substring(12, 15)));
        l.addProperty("step", Integer.parseInt(str(tld.getAsJsonObject("act"), "ss")));
        l.addProperty("signal", Integer.parseInt(str(lct, "signal")));
        l.add("loc", lct);
        return l;
    }

    // ------------------------------------------------------------------ the store

    /** Command family: the name without its verb (S_MUTE_RANGE, Q_MUTE_RANGE → MUTE_RANGE; MS_CTTS → CTTS). */
    static String family(String cmd) {
        String fam = cmd.replaceFirst("^(S|Q|MS|MG_ALL|MQ|SET|E|M_SET|C)_", "");
        return cmd.equals("E_WL") ? "WL" : fam;
    }

    /** {"imei", key: list} as last set on the watch, or with an empty list. */
    private static JsonObject kept(StandInServer.Watch w, String family, String key) {
        JsonElement set = w.kept.get(family);
        JsonObject v = new JsonObject();
        v.addProperty("imei", w.imei);
        v.add(key, set != null && set.getAsJsonObject().has(key) ? set.getAsJsonObject().get(key) : new JsonArray());
        return v;
    }

    /** [the object last set], or [] when nothing was set. */
    private static JsonArray keptList(StandInServer.Watch w, String family) {
        JsonArray a = new JsonArray();
        if (w.kept.containsKey(family)) {
            a.add(w.kept.get(family));
        }
        return a;
    }

    /** A list kept on the watch (made empty on first use). */
    private static JsonArray keptArray(StandInServer.Watch w, String family) {
        if (!w.kept.containsKey(family)) {
            w.kept.put(family, new JsonArray());
        }
        return w.kept.get(family).getAsJsonArray();
    }

    /** The watch's alert areas by id. */
    private static JsonObject areas(StandInServer.Watch w) {
        if (!w.kept.containsKey("ALERT_AREA")) {
            w.kept.put("ALERT_AREA", new JsonObject());
        }
        return w.kept.get("ALERT_AREA").getAsJsonObject();
    }

    private static void unbind(StandInServer.Watch w, String account) {
        boolean wasAdmin = Boolean.TRUE.equals(w.members.remove(account));
        if (wasAdmin && !w.members.isEmpty()) {
            w.members.put(w.members.keySet().iterator().next(), true);
        }
    }

    /** The watch a request names by "imei" (or a wearer id in it), among the account's watches. */
    private static StandInServer.Watch watchOf(StandInServer srv, StandInServer.Account me, JsonObject o) {
        String id = o.has("imei") ? str(o, "imei") : o.has("wearerId") ? str(o, "wearerId") : null;
        for (StandInServer.Watch w : srv.watchesOf(me.loginName)) {
            if (w.imei.equals(id) || w.id().equals(id)) {
                return w;
            }
        }
        return null;
    }

    private static void merge(JsonObject into, JsonObject from, String... skip) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!Arrays.asList(skip).contains(e.getKey()) && !e.getValue().isJsonNull()) {
                into.add(e.getKey(), e.getValue());
            }
        }
    }

    private static void removeById(JsonArray a, String id) {
        for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) {
            if (id.equals(str(it.next().getAsJsonObject(), "id"))) {
                it.remove();
            }
        }
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        if (e != null) {
            a.add(e);
        }
        return a;
    }

    /** The JSON form's reply: {"para":{"status":"0","msg":"", …}}. */
    private static JsonObject status(JsonObject para) {
        para.addProperty("status", "0");
        para.addProperty("msg", "");
        JsonObject r = new JsonObject();
        r.add("para", para);
        return r;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** JSON for a '&'-separated frame: Gson writes '&' inside strings as \u0026. */
    static String out(JsonElement e) {
        return StandInServer.GSON.toJson(e);
    }

    /** Lenient JSON (numbers may come unquoted or with a decimal comma), or null when it is not JSON. */
    private static JsonElement json(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() || e.isJsonArray() ? e : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The fields after the command: split on '&', except inside a JSON value's braces, brackets or strings. */
    static List<String> fields(String text, int from) {
        List<String> f = new ArrayList<String>();
        int depth = 0;
        boolean quoted = false;
        StringBuilder cur = null;
        for (int i = from; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&' && depth == 0 && !quoted) {
                if (cur != null) {
                    f.add(cur.toString());
                }
                cur = new StringBuilder();
                continue;
            }
            if (c == '"' && (i == 0 || text.charAt(i - 1) != '\\') && depth > 0) {
                quoted = !quoted;
            } else if (!quoted && (c == '{' || c == '[')) {
                depth++;
            } else if (!quoted && (c == '}' || c == ']')) {
                depth--;
            }
            if (cur == null) {
                cur = new StringBuilder();
            }
            cur.append(c);
        }
        if (cur != null) {
            f.add(cur.toString());
        }
        return f;
    }
}
