// Replacement for the app's backend (document and account server), written from the app's calls; not the real server.
// ReplacementServer: the HTTP front (JDK HttpServer on 127.0.0.1), sessions, the sign-in stand-in, settings, categories,
// app config, "documents by mail" and log uploads. Documents and webhooks live in Documents.
package replacement.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import java.util.regex.*;
import java.util.stream.*;

import static java.nio.charset.StandardCharsets.*;
import static replacement.backend.Json.*;

public final class ReplacementServer {
    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern REST = Pattern.compile("/cluster/[^/]+/(rest/.+)");
    private static final Pattern DOC = Pattern.compile("rest/dms/documents/(thumbnails/)?([^/]+)(/content|/metadata/properties)?");
    private static final int MAX_TICKETS = 10_000;

    /** Delay before the stand-in analysis runs (0 = at once, inside the upload call). */
    public volatile long analysisDelayMs = 1000;
    /** How long a webhook poll is held when there is nothing new. */
    public volatile long pollTimeoutMs = 20_000;
    public volatile long maxFileSize = 10_485_760L;
    public volatile long maxDiskSpace = 786_432_000L;
    /** How long an upload is held before it is stored, as over a slow connection (0 = not held). */
    public volatile long uploadDelayMs = 0;

    record Res(int status, String type, byte[] body, List<String[]> headers) { }

    final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(daemon("replacement-analysis"));
    private final ExecutorService pool = Executors.newFixedThreadPool(64, daemon("replacement-http"));
    private final SecureRandom random = new SecureRandom();
    private final Path data;
    private final byte[] categoriesJson;
    private final List<Object> categories;
    private final Map<String, Object> accounts, dokumail, tickets = bounded(), pending = bounded();
    private final Documents docs;
    private final HttpServer http;

    /** Starts a server on 127.0.0.1 (port 0 picks a free one) keeping its state in dataDir. */
    public static ReplacementServer start(int port, Path dataDir) throws IOException {
        return new ReplacementServer(port, dataDir, null);
    }

    private ReplacementServer(int port, Path dataDir, Path categoriesFile) throws IOException {
        data = Files.createDirectories(dataDir);
        categoriesJson = loadCategories(categoriesFile);
        categories = list(obj(Json.parse(new String(categoriesJson, UTF_8))).get("mainCategories"));
        Path state = data.resolve("state.json");
        Map<String, Object> st = Files.exists(state) ? obj(Json.parse(Files.readString(state))) : m();
        accounts = obj(st.get("accounts"));
        dokumail = obj(st.get("dokumail"));
        tickets.putAll(obj(st.get("tickets")));
        docs = new Documents(this, data);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 64);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        docs.stop();
        http.stop(0);
        pool.shutdownNow();
        later.shutdownNow();
    }

    /** The fixed two-factor code of an account (also printed at each login that asks for it). */
    public synchronized String twoFactorCode(String email) {
        Map<String, Object> a = account(email);
        return a == null ? null : text(a.get("code"));
    }

    List<Object> categories() { return categories; }

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        for (int i = 0; i < args.length; i += 2) {
            if (i + 1 >= args.length || !args[i].matches("--(port|data|categories|analysis-delay|poll-timeout|max-file-size|max-disk-space)")) {
                System.err.println("options: --port N --data DIR --categories FILE --analysis-delay MS --poll-timeout MS --max-file-size B --max-disk-space B");
                System.exit(2);
            }
            o.put(args[i].substring(2), args[i + 1]);
        }
        Path dir = o.containsKey("data") ? Paths.get(o.get("data")) : Files.createTempDirectory("replacement-backend");
        ReplacementServer s = new ReplacementServer(Integer.parseInt(o.getOrDefault("port", "80")), dir, o.containsKey("categories") ? Paths.get(o.get("categories")) : null);
        Function<String, Long> opt = k -> o.containsKey(k) ? Long.valueOf(o.get(k)) : null;
        if (opt.apply("analysis-delay") != null) s.analysisDelayMs = opt.apply("analysis-delay");
        if (opt.apply("poll-timeout") != null) s.pollTimeoutMs = opt.apply("poll-timeout");
        if (opt.apply("max-file-size") != null) s.maxFileSize = opt.apply("max-file-size");
        if (opt.apply("max-disk-space") != null) s.maxDiskSpace = opt.apply("max-disk-space");
        System.out.println("replacement backend on http://127.0.0.1:" + s.port() + "/ (data " + dir.toAbsolutePath() + ")");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath();
        Res res;
        try {
            res = route(ex, method, path);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            res = error(400, 400, -1, "bad request: " + e.getMessage());
        } catch (Exception e) {
            res = error(500, 500, -100, e.toString());
        }
        try {
            for (String[] h : res.headers()) ex.getResponseHeaders().add(h[0], h[1]);
            ex.getResponseHeaders().set("Content-Type", res.type());
            ex.sendResponseHeaders(res.status(), res.body().length == 0 ? -1 : res.body().length);
            ex.getResponseBody().write(res.body());
        } catch (IOException gone) {
            // the client went away
        } finally {
            ex.close();
        }
        System.out.println(method + " " + path + " -> " + res.status());
    }

    private Res route(HttpExchange ex, String method, String path) throws Exception {
        if (path.equals("/ClientConfig/Scan/Android/appconfig.json") && method.equals("GET"))
            return json(200, m("Common", m("StartupBlocked", false), "Infos", m("Startup", m("Info", null, "Title", null))));
        boolean upload = path.matches("/cluster/[^/]+/rest/dms/documents(/realtime)?|/logupload/v1/?");
        boolean[] over = {false};
        byte[] body = read(ex.getRequestBody(), upload ? maxFileSize + (2 << 20) : 1 << 20, over);
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (path.matches("/logupload/v1/?") && method.equals("POST")) return logUpload(contentType, body);
        Matcher pm = REST.matcher(path);
        if (!pm.matches()) return error(404, 404, "404", "no such path: " + path);
        String p = pm.group(1), call = method + " " + p;
        Map<String, List<String>> q = Multipart.pairs(ex.getRequestURI().getRawQuery()), form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                ? Multipart.pairs(new String(body, UTF_8)) : Map.of();
        Function<String, String> f = k -> form.getOrDefault(k, List.of("")).get(0), qp = k -> q.containsKey(k) ? q.get(k).get(0) : null;
        Supplier<Map<String, Object>> jb = () -> obj(Json.parse(new String(body, UTF_8)));
        String ticket = ticket(ex), uid;
        synchronized (this) {
            uid = ticket == null ? null : text(tickets.get(ticket));
        }
        switch (call) {
            case "POST rest/membership/loginUser": return login(f.apply("userEmail"), f.apply("userPassword"), f.apply("deviceId"));
            case "POST rest/membership/twoFactorVerifyToken":
                return verifyToken(f.apply("buhlTicket"), f.apply("twoFactorToken"), f.apply("deviceId"), f.apply("isTrusted"));
            case "POST rest/membership/loginWithTmpTicket": return loginWithTicket(f.apply("BuhlTicket"), true);
            case "POST rest/membership/loginWithTicket": return loginWithTicket(f.apply("BuhlTicket"), false);
            case "POST rest/membership/registerUser": return register(f.apply("userEmail"), f.apply("userPassword"));
            case "POST rest/membership/checkUniqueEmailAndGetUserInformation": {
                Map<String, Object> r = exists(f.apply("userEmail")) ? result(true, "ok", null) : result(false, "user-not-found", null);
                return json(200, m("checkMembershipUniqueEmailResult", r, "userInformationByEmailResult", r));
            }
            case "POST rest/membership/sendPasswordRecoverEmail": {
                boolean known = exists(f.apply("userEmail"));
                if (known) System.out.println("password recovery requested for " + f.apply("userEmail") + " (stand-in: no mail is sent)");
                return json(200, result(known, known ? "ok" : "user-not-found", null));
            }
            case "POST rest/membership/invalidateTicket": {
                synchronized (this) {
                    if (ticket != null && tickets.remove(ticket) != null) save();
                }
                return json(200, m("result", true));
            }
            case "GET rest/customer/sessionValid", "POST rest/customer/sessionKeepAlive": return json(200, m("result", uid != null));
            case "GET rest/config/getAppConfig": {
                String host = ex.getRequestHeaders().getFirst("Host");
                return json(200, m("common", m("npsProbabilityWeb", 0, "npsProbabilityApp", 0, "buhlIdentInfoMessage", null, "startupInfo", null),
                        "androidApp", m("startupInfo", null, "isStartupBlocked", false),
                        "membership", m("mode", "SERVER", "server", "http://" + (host == null ? "127.0.0.1" : host))));
            }
            default:
        }
        if (uid == null) return error(401, 401, "401", "no valid session ticket");
        switch (call) {
            case "POST rest/membership/setAgreement":
                synchronized (this) {
                    Map<String, Object> a = accountByUid(uid);
                    if (a != null && "DATENSCHUTZ".equals(f.apply("documentType"))) a.put("agreement", "AGREED");
                    save();
                }
                return json(200, m("base1", m("creationExpert", "", "appId", "", "docName", "", "pages", List.of())));
            case "POST rest/steuerBox/state": {
                synchronized (this) {
                    Map<String, Object> a = accountByUid(uid);
                    if (a != null && !f.apply("newState").isEmpty()) a.put("steuerBox", f.apply("newState"));
                    save();
                }
                return json(200, m("isResult", true, "result", true));
            }
            case "GET rest/steuerBox/taxCategories": return raw(JSON, categoriesJson);
            case "GET rest/dms/userSettings":
                return json(200, m("status", 0, "dmsSettingsResponse", m("status", 0, "maxFileSize", maxFileSize, "allowedMimeTypes", List.of("application/pdf")),
                        "dmsUserDiskSpaceResponse", m("usedDiskSpace", docs.usedSpace(uid), "maxDiskSpace", maxDiskSpace)));
            case "POST rest/dms/documents", "POST rest/dms/documents/realtime":
                Thread.sleep(uploadDelayMs);
                return docs.upload(uid, Multipart.parse(contentType, body), p.endsWith("realtime"), over[0]);
            case "POST rest/dms/documents/find": return docs.find(uid, jb.get());
            case "POST rest/dms/documents/findExtend": return docs.findExtend(uid, jb.get());
            case "POST rest/dms/documents/metadata": return docs.metadata(uid, jb.get());
            case "GET rest/dms/documents/webhookMessages":
                return docs.poll(uid, qp.apply("receivedAfter") == null ? 0 : Long.parseLong(qp.apply("receivedAfter")), q.getOrDefault("documentId", List.of()));
            case "DELETE rest/dms/documents/batch": {
                List<String> deleted = new ArrayList<>();
                for (String id : q.getOrDefault("id", List.of())) if (docs.delete(uid, id)) deleted.add(id);
                return json(200, m("deletedDocumentIds", deleted));
            }
            default:
        }
        Matcher dm = DOC.matcher(p);
        if (dm.matches()) {
            String id = URLDecoder.decode(dm.group(2), UTF_8), sub = dm.group(3) == null ? "" : dm.group(3);
            if (dm.group(1) != null) {
                byte[] pdf = sub.isEmpty() && method.equals("GET") ? docs.content(uid, id) : null;
                if (pdf == null) return Documents.notFound();
                byte[] img = Pdf.thumbnail(pdf, Integer.parseInt(Objects.requireNonNullElse(qp.apply("width"), "300")), Integer.parseInt(Objects.requireNonNullElse(qp.apply("height"), "400")));
                return raw(img[0] == (byte) 0xff ? "image/jpeg" : "image/png", img);
            }
            switch (method + sub) {
                case "GET": return docs.single(uid, id);
                case "DELETE": return docs.delete(uid, id) ? json(200, m("code", 0, "message", "deleted")) : Documents.notFound();
                case "GET/content": {
                    byte[] pdf = docs.content(uid, id);
                    return pdf == null ? Documents.notFound() : raw("application/pdf", pdf);
                }
                case "PUT/metadata/properties": return docs.verify(uid, id, jb.get());
                default:
            }
        }
        if (p.startsWith("rest/dokumail/")) {
            Res r = dokumail(uid, call, body);
            if (r != null) return r;
        }
        return error(404, 404, "404", "no such call: " + call);
    }

    private static byte[] read(InputStream in, long limit, boolean[] over) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) {
            if (!over[0] && out.size() + n <= limit) out.write(buf, 0, n);
            else over[0] = true; // keep draining so the client can read the answer
        }
        return out.toByteArray();
    }

    private static String ticket(HttpExchange ex) {
        String rs = ex.getRequestHeaders().getFirst("reststate");
        try {
            return rs == null ? null : text(obj(Json.parse(rs)).get("buhlTicket"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Res json(int status, Object o) { return new Res(status, JSON, Json.write(o).getBytes(UTF_8), new ArrayList<>()); }

    private static Res raw(String type, byte[] body) { return new Res(200, type, body, new ArrayList<>()); }

    private static Res failed(String code, String ticket) { return json(200, m("membershipResult", result(false, code, ticket))); }

    /** Error bodies are always JSON objects with a code (the app parses them without null checks). */
    static Res error(int http, int code, Object errorCode, String text) {
        return json(http, m("code", code, "info", text, "error", m("errorType", http == 401 ? "UNAUTHORIZED" : "ERROR", "errorCode", errorCode,
                "errorText", text, "errorResponse", m("statusCode", errorCode)), "message", text));
    }

    // ---- sign-in stand-in ----

    private synchronized Res login(String email, String password, String deviceId) throws IOException {
        Map<String, Object> a = account(email);
        if (a == null) return failed("user-not-found", null);
        if (!hash(a.get("email"), password).equals(a.get("pw"))) return failed("invalid-user-credential", null);
        if (Boolean.TRUE.equals(a.get("twoFactor")) && (deviceId.isEmpty() || !list(a.get("trusted")).contains(deviceId))) {
            String t = UUID.randomUUID().toString();
            pending.put(t, key(email));
            System.out.println("two-factor code for " + email + ": " + a.get("code"));
            return failed("twofactorauthentication-failed", t);
        }
        return loggedIn(a, false);
    }

    private synchronized Res verifyToken(String ticket, String token, String deviceId, String trusted) throws IOException {
        Map<String, Object> a = account(text(pending.get(ticket)));
        if (a == null) return failed("invalid-user-credential", null);
        if (!token.trim().equals(a.get("code"))) return failed("wrong-twofactor-token-wait", ticket);
        pending.remove(ticket);
        List<Object> devices = list(a.get("trusted"));
        if ("true".equals(trusted) && !deviceId.isEmpty() && !devices.contains(deviceId)) devices.add(deviceId);
        a.put("trusted", devices);
        return loggedIn(a, false);
    }

    /** Ticket logins; the "tmp" one answers through the loginResult and reststate cookies as the app reads it. */
    private synchronized Res loginWithTicket(String ticket, boolean viaCookies) throws IOException {
        Map<String, Object> a = accountByUid(text(tickets.get(ticket)));
        return a != null ? loggedIn(a, viaCookies) : failed("invalid-user-credential", null);
    }

    private Res loggedIn(Map<String, Object> a, boolean viaCookies) throws IOException {
        String t = UUID.randomUUID().toString(), uid = text(a.get("uid"));
        tickets.put(t, uid);
        save();
        Map<String, Object> body = m("membershipResult", result(true, "ok", t), "agreementStatusList", List.of(m("docType", "DATENSCHUTZ", "status", a.getOrDefault("agreement", "AGREED"))),
                "currentUserId", uid, "userMail", a.get("email"), "steuerBoxState", a.getOrDefault("steuerBox", "ENABLED"));
        String session = Json.write(m("buhlTicket", t, "validateTicket", true, "userGlobalId", uid));
        Res r = json(200, body);
        if (!viaCookies) r.headers().add(new String[]{"reststate", session});
        else {
            r.headers().add(new String[]{"Set-Cookie", "loginResult=" + URLEncoder.encode(Json.write(body), UTF_8) + "; Path=/"});
            r.headers().add(new String[]{"Set-Cookie", "reststate=" + URLEncoder.encode(session, UTF_8) + "; Path=/"});
        }
        return r;
    }

    private synchronized Res register(String email, String password) throws IOException {
        String k = key(email);
        if (!k.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.isEmpty()) return json(200, result(false, "invalid-user-credential", null));
        if (accounts.containsKey(k)) return json(200, result(false, "email-already-exist", null));
        accounts.put(k, m("email", email.trim(), "pw", hash(email.trim(), password), "uid", UUID.randomUUID().toString(),
                "twoFactor", k.contains("+2fa"), "agreement", k.contains("+newpolicy") ? "OLDVERSION_AGREED" : "AGREED", "code", String.format("%06d", random.nextInt(1_000_000)), "trusted", new ArrayList<>(), "steuerBox", "ENABLED"));
        save();
        return json(200, result(true, "ok", null));
    }

    private static Map<String, Object> result(boolean ok, String code, String ticket) {
        return m("result", ok, "membershipReturnCode", code, "waitSeconds", 0, "buhlTicket", ticket);
    }

    private static String key(String email) { return email == null ? "" : email.trim().toLowerCase(Locale.ROOT); }

    private static String hash(Object email, String password) { return Documents.sha256(key(text(email)) + "\n" + password); }

    private synchronized boolean exists(String email) { return accounts.containsKey(key(email)); }

    private Map<String, Object> account(String email) {
        Object a = accounts.get(key(email));
        return a == null ? null : obj(a);
    }

    private Map<String, Object> accountByUid(String uid) {
        for (Object a : accounts.values()) if (uid != null && uid.equals(obj(a).get("uid"))) return obj(a);
        return null;
    }

    // ---- documents by mail ----

    private synchronized Res dokumail(String uid, String call, byte[] body) throws IOException {
        Map<String, Object> d = obj(dokumail.computeIfAbsent(uid, k -> m("mailbox", null, "allow", new ArrayList<>())));
        List<Object> allow = list(d.get("allow"));
        d.put("allow", allow);
        if (call.equals("GET rest/dokumail/user"))
            return d.get("mailbox") == null ? error(404, 404, "404", "no documents-by-mail user yet") : json(200, m("mailboxAddress", d.get("mailbox")));
        if (call.equals("GET rest/dokumail/whitelist")) return json(200, allow);
        boolean ok;
        if (call.equals("POST rest/dokumail/user")) {
            ok = true;
            if (d.get("mailbox") == null) d.put("mailbox", "scan-" + uid.replace("-", "").substring(0, 12) + "@dokumail.localhost");
        } else if (call.equals("POST rest/dokumail/whitelist")) {
            String raw = new String(body, UTF_8).trim(), address = raw.startsWith("\"") ? text(Json.parse(raw)) : raw;
            ok = address.matches("[^@\\s]+@[^@\\s]+");
            if (ok && allow.stream().noneMatch(x -> x.toString().equalsIgnoreCase(address))) allow.add(address);
        } else if (call.startsWith("DELETE rest/dokumail/whitelist/")) {
            String h = URLDecoder.decode(call.substring(call.lastIndexOf('/') + 1), UTF_8).toLowerCase(Locale.ROOT);
            ok = allow.removeIf(x -> Documents.sha256(x.toString()).equals(h) || Documents.sha256(x.toString().toLowerCase(Locale.ROOT)).equals(h));
        } else return null;
        save();
        return json(200, m("result", ok));
    }

    // ---- log upload (the app's crash and log reports) ----

    private synchronized Res logUpload(String contentType, byte[] body) throws IOException {
        Map<String, Multipart.Part> parts = Multipart.parse(contentType, body);
        if (!parts.containsKey("subject") || !parts.containsKey("content")) return error(400, 400, -1, "subject and content are required");
        Path logs = Files.createDirectories(data.resolve("logs"));
        String number;
        try (Stream<Path> s = Files.list(logs)) {
            number = String.format("LOG-%06d", s.count() + 1);
        }
        Path dir = Files.createDirectory(logs.resolve(number));
        Map<String, Object> info = m();
        for (String name : parts.keySet()) {
            Multipart.Part part = parts.get(name);
            if (part.filename() == null) info.put(name, part.text());
            else Files.write(dir.resolve("file-" + part.filename().replaceAll("[^A-Za-z0-9._-]", "_")), part.data());
        }
        Files.writeString(dir.resolve("log.json"), Json.write(info));
        System.out.println("log upload stored as " + number);
        return raw("text/plain; charset=utf-8", number.getBytes(UTF_8));
    }

    // ---- state ----

    private synchronized void save() throws IOException {
        Path tmp = data.resolve("state.json.tmp");
        Files.writeString(tmp, Json.write(m("accounts", accounts, "tickets", tickets, "dokumail", dokumail)));
        Files.move(tmp, data.resolve("state.json"), StandardCopyOption.REPLACE_EXISTING);
    }

    private static byte[] loadCategories(Path file) throws IOException {
        Path f = file != null ? file : Paths.get("stubs/server/categories.json");
        if (Files.isRegularFile(f)) return Files.readAllBytes(f);
        for (String r : new String[]{"/categories.json", "categories.json"}) {
            try (InputStream in = file == null ? ReplacementServer.class.getResourceAsStream(r) : null) {
                if (in != null) return in.readAllBytes();
            }
        }
        throw new FileNotFoundException("category tree not found: " + f.toAbsolutePath());
    }

    private static Map<String, Object> bounded() {
        return new LinkedHashMap<>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) { return size() > MAX_TICKETS; }
        };
    }

    private static ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }
}
