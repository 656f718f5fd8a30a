// Stands in for the app's web service (ServiceUrls.BASE_URL) and for the SMS gateway that delivers
// its OTP, neither of which can be had. Speaks the protocol the client code expects
// (shared/design/protocol.md) on the data in stubserver/data.json and keeps what is posted.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss.SSS";
    private final HttpServer http;
    private final JsonObject data;
    /** DeltaSync sets by modulename; each row is stamped with the time it last changed. */
    private final Map<String, List<JsonObject>> sets = new HashMap<>();
    private final Map<JsonObject, Long> stamp = new IdentityHashMap<>();
    private final Map<String, String> otps = new HashMap<>(), tokens = new HashMap<>(), cads = new HashMap<>(), clients = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> posted = new HashMap<>();
    private final Random random = new SecureRandom();

    private StubServer(int port) throws IOException {
        data = new JsonParser().parse(new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("sets").entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
            sets.put(e.getKey(), rows);
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("forms").entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            JsonArray defs = e.getValue().getAsJsonArray();
            for (int i = 0; i < defs.size(); i++) {
                JsonArray d = defs.get(i).getAsJsonArray();
                int id = d.get(0).getAsInt(), parent = d.get(1).getAsInt(), subs = 0;
                for (JsonElement o : defs) if (o.getAsJsonArray().get(1).getAsInt() == id) subs++;
                JsonObject f = new JsonObject();
                f.addProperty("feildid", id);
                f.addProperty("parentid", parent == 0 ? id : parent);
                f.addProperty("depth", d.get(2).getAsInt());
                f.addProperty("feildtype", d.get(3).getAsString());
                f.addProperty("feildname", d.get(4).getAsString());
                f.addProperty("pageno", d.get(5).getAsInt());
                f.addProperty("sortposition", i + 1);
                f.addProperty("tooltip", "");
                f.addProperty("isactive", "true");
                f.addProperty("ismandatory", d.get(6).getAsInt() == 1 ? "true" : "false");
                f.addProperty("totalsubcategories", subs);
                rows.add(f);
            }
            sets.put(e.getKey(), rows);
        }
        for (List<JsonObject> rows : sets.values()) for (JsonObject r : rows) stamp.put(r, now);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/ServiceAPI/", this::exchange);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/ServiceAPI/";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The SMS gateway's part: the last OTP "sent" to this mobile number, or null. */
    public synchronized String lastOtp(String mobile) {
        return otps.get(mobile);
    }

    /** What was posted to a method (CaseDetails, WMSInward, UserCreation or an upload), one entry per guid. */
    public synchronized List<JsonObject> posted(String method) {
        return new ArrayList<>(posted.getOrDefault(method, new HashMap<>()).values());
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    private void exchange(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            String method = ex.getRequestURI().getPath().substring("/ServiceAPI/".length());
            reply = handle(method, ex.getRequestBody().readAllBytes(), ex.getRequestHeaders(), ex.getResponseHeaders());
        } catch (Exception e) {
            reply = error(105, "Bad request: " + e);
        }
        byte[] out = reply.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private synchronized JsonObject handle(String method, byte[] in, Headers req, Headers res) throws IOException {
        if (method.endsWith("Image") || method.endsWith("ImageProcessing")) return upload(method, in, req.getFirst("Content-Type"));
        JsonObject b = new JsonParser().parse(new String(in, UTF_8)).getAsJsonObject(), r = new JsonObject();
        switch (method) {
            case "Login": {
                String mobile = str(b, "MobileNo");
                if (user("mobile", mobile) == null) return error(101, "Mobile number not registered");
                String otp = String.format("%06d", random.nextInt(1000000));
                otps.put(mobile, otp);
                // The OTP is never sent as an SMS, as the gateway's delivery would do; it is only
                // printed to standard output and kept in otps, where lastOtp reads it and
                // OTPVerification compares against it.
                System.out.println("SMS to " + mobile + ": Your OTP is " + otp);
                return obj("result", arr(obj("code", 100)));
            }
            case "OTPVerification": {
                String mobile = str(b, "mobileno");
                JsonObject u = user("mobile", mobile);
                if (u == null || !str(b, "otp").equals(otps.get(mobile))) {
                    JsonObject m = new JsonObject(), fail = result("otp", arr(obj("code", 102)));
                    m.addProperty("Message", u == null ? "Mobile number not registered" : "Invalid OTP");
                    fail.add("results", arr(obj("otpverification", arr(m))));
                    return fail;
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, str(u, "userid"));
                res.set("Auth", token);
                JsonObject ok = u.deepCopy();
                ok.addProperty("code", 100);
                ok.addProperty("message", "OTP verified");
                return result("otp", arr(ok));
            }
            case "Case": {
                String userid = str(b, "userid");
                JsonElement all = data.getAsJsonObject("cases").get(str(b, "casetype"));
                if (user("userid", userid) == null) return error(104, "Unknown user " + userid);
                if (all == null) return error(106, "Unknown casetype " + str(b, "casetype"));
                JsonArray cases = new JsonArray();
                for (JsonElement c : all.getAsJsonArray())
                    if (userid.equals(str(c.getAsJsonObject(), "userid"))) cases.add(str(b, "casetype").equals("OUT") ? remaining(c.getAsJsonObject()) : c);
                return result("Case", cases);
            }
            case "CaseDetails": {
                String guid = str(b, "childguid").isEmpty() || str(b, "childguid").equals("null") ? str(b, "guid") : str(b, "childguid");
                if (guid.isEmpty()) return error(103, "guid missing");
                keep(method, guid, b);
                r.addProperty("status", "Success");
                r.addProperty("guid", guid);
                return r;
            }
            case "WMSInward": {
                JsonArray out = new JsonArray();
                for (JsonElement e : b.getAsJsonArray("InwardReq")) {
                    JsonObject q = e.getAsJsonObject(), a = new JsonObject();
                    String cdd = str(q, "AutoCddNo"), wh = str(q, "WarehouseCode"), cad = null, msg;
                    if (cdd.isEmpty()) continue;
                    if (find("WHCACHED", "sWareHouseCode", wh) == null) msg = "Unknown warehouse " + wh;
                    else {
                        cad = cads.computeIfAbsent(cdd, k -> String.format("B%tY%06d", new Date(), cads.size() + 1));
                        keep(method, cdd, q);
                        msg = "CAD No :- " + cad;
                    }
                    a.addProperty("CADNo", cad == null ? "" : cad);
                    a.addProperty("Msg", msg);
                    a.addProperty("autocddno", cdd);
                    a.addProperty("Status", cad == null ? "0" : "1");
                    out.add(a);
                }
                r.add("inwardResponse", out);
                return r;
            }
            case "UserCreation": {
                String auto = str(b, "autoUserIdP");
                if (auto.isEmpty()) return error(0, "autoUserIdP missing");
                String name = str(b, "sClientName");
                String userid = clients.get(auto);
                if (userid == null) {
                    clients.put(auto, userid = "CL" + (1000 + clients.size() + 1));
                    JsonObject c = new JsonObject();
                    c.addProperty("sUserCode", userid);
                    c.addProperty("sUserType", "Depositor");
                    c.addProperty("sUserName", name);
                    c.addProperty("sAddress", str(b, "sAddress"));
                    sets.get("USERCACHED").add(c);
                    stamp.put(c, System.currentTimeMillis());
                }
                keep(method, auto, b);
                r.addProperty("code", "2");
                r.addProperty("detail", "Created");
                r.addProperty("userid", userid);
                if (!name.isEmpty()) r.addProperty("username", name);
                r.addProperty("autoUserIdP", auto);
                return r;
            }
            case "DeltaSync":
                return deltaSync(b, req.getFirst("Auth"));
            default:
                return error(404, "Unknown method " + method);
        }
    }

    private JsonObject deltaSync(JsonObject b, String auth) throws IOException {
        String m = str(b, "modulename"), now = new SimpleDateFormat(TIME).format(new Date());
        JsonObject r = new JsonObject();
        JsonArray rows = new JsonArray();
        if (m.equals("UPGD")) {
            String userid = tokens.get(auth);
            if (userid == null) return error(401, "Invalid Auth");
            for (String type : new String[]{"PWHHIRE", "SP"})
                for (JsonElement c : data.getAsJsonObject("cases").getAsJsonArray(type)) {
                    if (!userid.equals(str(c.getAsJsonObject(), "userid"))) continue;
                    for (JsonElement g : c.getAsJsonObject().getAsJsonArray("godown")) {
                        JsonObject o = new JsonObject();
                        o.addProperty("nCaseId", str(c.getAsJsonObject(), "caseid"));
                        o.addProperty("GodownGUID", str(g.getAsJsonObject(), "godownguidid"));
                        o.addProperty("Value", str(g.getAsJsonObject(), "godownname"));
                        rows.add(o);
                    }
                }
            r.add("objGodownInfo", rows);
            return r;
        }
        r.addProperty("servertime", now);
        r.addProperty("modulename", m);
        if (m.equals("WHCLUSTERBASIS")) {
            JsonObject cluster = find("ClusterWHIR", "sClusterCode", str(b, "sClusterCode"));
            for (JsonObject wh : sets.get("WHCACHED")) {
                if (cluster == null || !str(wh, "sClusterName").equals(str(cluster, "sClusterName"))) continue;
                JsonObject w = wh.deepCopy();
                JsonArray godowns = new JsonArray();
                for (JsonObject shed : sets.get("SHEDCACHED")) {
                    if (!str(shed, "sWareHouseCode").equals(str(wh, "sWareHouseCode"))) continue;
                    JsonObject g = new JsonObject();
                    g.addProperty("GodownGUID", UUID.nameUUIDFromBytes(("shed" + str(shed, "nShedId")).getBytes(UTF_8)).toString());
                    g.addProperty("sShedName", str(shed, "sShedName"));
                    g.addProperty("sWareHouseCode", str(shed, "sWareHouseCode"));
                    godowns.add(g);
                }
                w.add("godown", godowns);
                w.addProperty("dLastUpdateTime", now);
                rows.add(w);
            }
            r.addProperty("itemCount", rows.size());
            r.addProperty("pageno", "1");
            r.addProperty("compressedData", compress(rows));
            return r;
        }
        List<JsonObject> set = sets.get(m);
        if (set == null) return error(103, "Unknown modulename " + m);
        long since;
        try {
            since = new SimpleDateFormat(TIME).parse(str(b, "date")).getTime();
        } catch (Exception e) {
            since = 0;
        }
        for (JsonObject row : set) if (stamp.get(row) > since) rows.add(row);
        if (data.getAsJsonObject("forms").has(m)) r.add("feildinfo", rows);
        else if (m.equals("COMMSTATE")) r.add("paraminfo", rows);
        else if (m.equals("COMMPARAMS")) r.add("commparaminfo", rows);
        else r.addProperty("compressedData", compress(rows));
        return r;
    }

    /** Multipart uploads: text fields and the file part; idempotent on the image guid. */
    private JsonObject upload(String method, byte[] in, String type) {
        Map<String, String> f = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        int size = -1;
        for (String part : new String(in, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!name.find()) continue;
            String body = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            if (part.substring(0, h).contains("filename=")) size = body.length();
            else f.put(name.group(1), new String(body.getBytes(ISO_8859_1), UTF_8));
        }
        String guid = f.getOrDefault("imageguid", ""), fail = null;
        if (guid.isEmpty()) fail = "imageguid missing";
        else if (size < 0) fail = "file missing";
        else if (method.equals("WMSInwardImage") && !cads.containsValue(f.get("cad"))) fail = "Unknown CAD " + f.get("cad");
        else if (method.equals("UserCreationImage") && !clients.containsValue(f.get("UserId"))) fail = "Unknown user " + f.get("UserId");
        JsonObject r = new JsonObject();
        if (fail == null) {
            JsonObject p = new JsonObject();
            for (Map.Entry<String, String> e : f.entrySet()) p.addProperty(e.getKey(), e.getValue());
            p.addProperty("bytes", size);
            keep(method, guid, p);
        }
        r.addProperty("status", fail == null ? "Success" : "Failed");
        r.addProperty("imageguid", guid);
        if (fail != null) r.addProperty("detail", fail);
        return r;
    }

    /** An OUT case as it stands after the outward forms posted for it: their bags and weights leave the case and its stacks. */
    private JsonObject remaining(JsonObject c) {
        JsonObject r = c.deepCopy();
        for (JsonObject f : posted.getOrDefault("CaseDetails", new HashMap<>()).values()) {
            if (!str(f, "modulename").equals("OUT") || !str(f, "caseid").equals(str(c, "caseID")) || !f.has("stackdetails")) continue;
            for (JsonElement row : f.getAsJsonArray("stackdetails")) {
                Map<String, String> v = new HashMap<>();
                for (JsonElement e : row.getAsJsonArray()) v.put(str(e.getAsJsonObject(), "name"), str(e.getAsJsonObject(), "value"));
                int bags = (int) num(v.get("No. of Bags"));
                double weight = num(v.get("Quantity (Weight) in MT"));
                r.addProperty("noOfBags", r.get("noOfBags").getAsInt() - bags);
                r.addProperty("weight", r.get("weight").getAsDouble() - weight);
                for (JsonElement s : r.getAsJsonArray("stackDetails")) {
                    JsonObject o = s.getAsJsonObject();
                    if (!str(o, "stackNo").equals(v.get("Stack No"))) continue;
                    o.addProperty("availableBags", o.get("availableBags").getAsInt() - bags);
                    o.addProperty("availableWeight", o.get("availableWeight").getAsDouble() - weight);
                }
            }
        }
        return r;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private void keep(String method, String key, JsonObject value) {
        posted.computeIfAbsent(method, k -> new LinkedHashMap<>()).put(key, value);
    }

    private JsonObject user(String key, String value) {
        for (JsonElement u : data.getAsJsonArray("users")) if (str(u.getAsJsonObject(), key).equals(value)) return u.getAsJsonObject();
        return null;
    }

    private JsonObject find(String set, String key, String value) {
        for (JsonObject row : sets.get(set)) if (str(row, key).equals(value)) return row;
        return null;
    }

    /** base64 of the gzipped UTF-8 JSON {"compressedData":[rows]}, as the app's CompressData decodes. */
    private static String compress(JsonArray rows) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(bytes)) {
            zip.write(obj("compressedData", rows).toString().getBytes(UTF_8));
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonArray arr(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject result(String key, JsonElement value) {
        return obj("result", arr(obj(key, value)));
    }

    private static JsonObject obj(String key, int value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject error(int code, String detail) {
        JsonObject o = obj("code", code);
        o.addProperty("detail", detail);
        return o;
    }
}
