// Replacement for the app's backend (document and account server), written from the app's calls; not the real server.
// Documents: the per-user document store (PDF + metadata on disk), the stand-in analysis, queries and webhook messages.
package replacement.backend;

import java.io.*;
import java.math.*;
import java.nio.file.*;
import java.security.*;
import java.time.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.*;

import static java.nio.charset.StandardCharsets.*;
import static replacement.backend.Json.*;
import static replacement.backend.ReplacementServer.error;
import static replacement.backend.ReplacementServer.json;

final class Documents {
    private static final Pattern AMOUNT = Pattern.compile("(?<![\\d.,])(\\d{1,7})[,.](\\d{2})(?![\\d.,])");
    private static final Pattern DATE = Pattern.compile("\\b(\\d{4}-\\d\\d-\\d\\d)\\b|\\b(\\d\\d)\\.(\\d\\d)\\.(\\d{4})\\b");
    private static final int MAX_HOOKS = 5000;

    private record Hook(String uid, String docId, long at, Map<String, Object> msg) { }

    private final ReplacementServer srv;
    private final Path dir;
    private final Map<String, Map<String, Object>> docs = new LinkedHashMap<>();
    private final List<Hook> hooks = new ArrayList<>();
    private long lastStamp = System.currentTimeMillis();
    private boolean stopped;

    Documents(ReplacementServer srv, Path dataDir) throws IOException {
        this.srv = srv;
        this.dir = Files.createDirectories(dataDir.resolve("docs"));
        try (Stream<Path> files = Files.list(dir)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                Map<String, Object> d = obj(Json.parse(Files.readString(p)));
                docs.put(text(d.get("id")), d);
            }
        }
        docs.values().stream().filter(d -> num(d.get("steuer")) == 3).map(d -> text(d.get("id"))).toList().forEach(this::schedule);
    }

    synchronized void stop() { stopped = true; notifyAll(); }

    // ---- upload, analysis ----

    synchronized ReplacementServer.Res upload(String uid, Map<String, Multipart.Part> parts, boolean realtime, boolean tooBig) throws IOException {
        Multipart.Part f = parts.get("file");
        if (tooBig || f != null && f.data().length > srv.maxFileSize) return error(413, 555, -3, "file size exceeds limit");
        if (f == null || f.data().length == 0) return error(400, 555, -1, "missing parameter file");
        if (!new String(f.data(), 0, Math.min(1024, f.data().length), ISO_8859_1).contains("%PDF-")) return error(415, 555, -2, "unsupported media type");
        if (usedSpace(uid) + f.data().length > srv.maxDiskSpace) return error(507, 555, -4, "user disk space exceeds limit");
        Map<String, Object> base1 = obj(obj(parse(parts.get("metadata"))).get("base1"));
        String id = UUID.randomUUID().toString(), traceId = parts.containsKey("traceId") ? parts.get("traceId").text().trim() : id;
        String name = text(base1.get("docName")) != null ? text(base1.get("docName")) : f.filename() != null ? f.filename() : id + ".pdf";
        base1.putIfAbsent("creationExpert", "Steuer");
        base1.putIfAbsent("appId", "STEUER_SCAN_ANDROID");
        base1.put("docName", name);
        base1.putIfAbsent("pages", new ArrayList<>());
        Pdf pdf = new Pdf(f.data());
        String sha = sha256(f.data());
        boolean duplicate = docs.values().stream().anyMatch(d -> uid.equals(d.get("uid")) && sha.equals(d.get("sha")));
        long now = System.currentTimeMillis();
        Map<String, Object> d = m("id", id, "uid", uid, "traceId", traceId, "base1", base1, "created", now, "modified", now,
                "size", (long) f.data().length, "pages", (long) pdf.pages, "sha", sha, "realtime", realtime, "steuer", 3L,
                "infected", new String(f.data(), ISO_8859_1).contains("EICAR-STANDARD-ANTIVIRUS-TEST-FILE"),
                "text", pdf.text, "des", new ArrayList<>(), "user", new ArrayList<>());
        try {
            Files.write(dir.resolve(id + ".pdf"), f.data());
            save(d);
        } catch (IOException e) {
            Files.deleteIfExists(dir.resolve(id + ".pdf"));
            return error(500, 555, -7, "storing failed: " + e.getMessage());
        }
        docs.put(id, d);
        // Its message follows the answer, which tells the app the id: a duplicate is flagged only on a document it knows by it.
        srv.later.schedule(() -> { synchronized (this) { hook(d, "DocumentUploadSucceeded", 2, duplicate ? List.of("Duplicate") : List.of()); } },
                1, TimeUnit.SECONDS);
        if (realtime || parts.containsKey("analyse") && parts.get("analyse").text().trim().equals("true")) schedule(id);
        return json(200, m("docId", id, "statusCode", 0, "traceId", traceId));
    }

    private void schedule(String id) {
        if (srv.analysisDelayMs <= 0) analyse(id);
        else srv.later.schedule(() -> analyse(id), srv.analysisDelayMs, TimeUnit.MILLISECONDS);
    }

    /** The stand-in for the document analysis: values come from the PDF's text, its name and the category tree. */
    synchronized void analyse(String id) {
        Map<String, Object> d = docs.get(id);
        if (d == null || num(d.get("steuer")) != 3) return;
        boolean realtime = Boolean.TRUE.equals(d.get("realtime"));
        String state = "Succeeded";
        if (Boolean.TRUE.equals(d.get("infected"))) state = "DocumentInfected";
        else if (num(d.get("pages")) == 0) state = realtime ? "RealtimeAnalysisFailed" : "DesAnalyseError";
        else d.put("des", extract(d));
        d.put("steuer", state.equals("Succeeded") ? 0L : 1L);
        d.put("modified", System.currentTimeMillis());
        try {
            save(d);
        } catch (IOException e) {
            System.err.println("saving " + id + " failed: " + e);
        }
        hook(d, state, realtime ? 1 : 0, List.of());
    }

    private List<Object> extract(Map<String, Object> d) {
        String txt = text(d.get("text")), name = text(obj(d.get("base1")).get("docName")), low = (txt + " " + name).toLowerCase(Locale.ROOT);
        List<Object> v = new ArrayList<>();
        txt.lines().map(String::trim).filter(l -> l.matches(".*\\p{L}{2}.*")).findFirst()
                .ifPresent(l -> v.add(value("Absender", "VAL_TEXT", l.length() > 60 ? l.substring(0, 60) : l)));
        v.add(value("Bezeichnung", "VAL_TEXT", name.replaceFirst("(?i)\\.pdf$", "")));
        BigDecimal amount = null;
        for (Matcher am = AMOUNT.matcher(txt); am.find(); ) {
            BigDecimal a = new BigDecimal(am.group(1) + "." + am.group(2));
            if (amount == null || a.compareTo(amount) > 0) amount = a;
        }
        if (amount != null) v.add(value("Zahlungsbetrag", "VAL_NUM", amount));
        v.add(value("Waehrung", "VAL_TEXT", "EUR"));
        LocalDate date = null;
        for (Matcher dm = DATE.matcher(txt); date == null && dm.find(); ) {
            try {
                date = LocalDate.parse(dm.group(1) != null ? dm.group(1) : dm.group(4) + "-" + dm.group(3) + "-" + dm.group(2));
            } catch (RuntimeException notADate) {
                date = null;
            }
        }
        if (date != null) v.add(value("Belegdatum", "VAL_DATE", date.atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli()));
        v.add(value("Veranlagungszeitraum", "VAL_TEXT", String.valueOf((date != null ? date : LocalDate.now()).getYear())));
        v.add(value("Dokumenttyp", "VAL_TEXT", low.matches("(?s).*(kassenbon|\\bbon\\b|quittung).*") ? "Kassenbon"
                : low.matches("(?s).*(ticket|fahrkarte|fahrschein).*") ? "Ticket" : "Rechnung"));
        List<String> cats = new ArrayList<>();
        matchCategories(srv.categories(), low, cats);
        if (cats.isEmpty()) cats.add("55555");
        for (int i = 0; i < cats.size() && i < 3; i++) v.add(value("TaxCatID_" + (i + 1), "VAL_TEXT", cats.get(i)));
        return v;
    }

    /** Leaf categories whose name or one of its "keywords" occurs in the text. */
    private static void matchCategories(List<Object> nodes, String low, List<String> out) {
        for (Object o : nodes) {
            Map<String, Object> c = obj(o);
            List<Object> children = list(c.get("children"));
            if (!children.isEmpty()) { matchCategories(children, low, out); continue; }
            long id = num(c.get("id"));
            if (id == 0 || id == 55555 || id == 90001) continue;
            List<Object> words = new ArrayList<>(list(c.get("keywords")));
            words.add(c.get("name"));
            if (words.stream().anyMatch(w -> w != null && w.toString().length() >= 3 && low.contains(w.toString().toLowerCase(Locale.ROOT))))
                out.add(String.valueOf(id));
        }
    }

    private static Map<String, Object> value(String key, String type, Object v) { return m("key", key, "datatype", type, "value", v); }

    // ---- queries ----

    synchronized ReplacementServer.Res findExtend(String uid, Map<String, Object> b) {
        List<Map<String, Object>> l = select(uid, b.containsKey("term") ? text(b.get("term")) : text(b.get("searchTerm")));
        Comparator<Map<String, Object>> cmp = (x, y) -> 0;
        for (Object o : list(b.get("sortColumns"))) {
            String by = text(obj(o).get("orderBy"));
            Comparator<Map<String, Object>> c = Comparator.comparingLong(d -> sortKey(d, by));
            cmp = cmp.thenComparing(Boolean.FALSE.equals(obj(o).get("asc")) ? c.reversed() : c);
        }
        l.sort(cmp);
        List<String> ready = new ArrayList<>(), pending = new ArrayList<>();
        for (Map<String, Object> d : l) (num(d.get("steuer")) == 3 ? pending : ready).add(text(d.get("id")));
        return json(200, m("documentReadyIds", ready, "pendingDesIds", pending, "pendingIndexIds", List.of(), "statusCode", 0));
    }

    synchronized ReplacementServer.Res find(String uid, Map<String, Object> b) {
        List<Map<String, Object>> l = select(uid, text(b.get("term")));
        List<Map<String, Object>> entries = l.stream().skip(num(b.get("skipCount"))).limit(b.get("maxItems") == null ? 1000 : num(b.get("maxItems"))).map(Documents::wrap).toList();
        return json(200, m("entries", entries, "pagination", m("totalItems", l.size())));
    }

    synchronized ReplacementServer.Res metadata(String uid, Map<String, Object> b) {
        List<Object> entries = new ArrayList<>();
        for (Object id : list(b.containsKey("docIds") ? b.get("docIds") : b.get("documentIds"))) {
            Map<String, Object> d = own(uid, text(id));
            if (d != null) entries.add(wrap(d));
        }
        return json(200, m("entries", entries, "statusCode", 0));
    }

    synchronized ReplacementServer.Res single(String uid, String id) {
        Map<String, Object> d = own(uid, id);
        return d == null ? notFound() : json(200, m("entry", wrap(d)));
    }

    synchronized byte[] content(String uid, String id) throws IOException {
        return own(uid, id) == null ? null : Files.readAllBytes(dir.resolve(id + ".pdf"));
    }

    synchronized long usedSpace(String uid) {
        return docs.values().stream().filter(d -> uid.equals(d.get("uid"))).mapToLong(d -> num(d.get("size"))).sum();
    }

    private List<Map<String, Object>> select(String uid, String term) {
        String t = term == null ? "" : term.replaceFirst("^\\[#VOLLTEXT:", "").replaceFirst("#]$", "").replace("*", "").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> d : docs.values()) {
            if (!uid.equals(d.get("uid"))) continue;
            String all = (obj(d.get("base1")).get("docName") + " " + d.get("text") + " " + d.get("des") + " " + d.get("user")).toLowerCase(Locale.ROOT);
            if (t.isEmpty() || all.contains(t)) l.add(d);
        }
        return l;
    }

    private static long sortKey(Map<String, Object> d, String by) {
        if ("DocumentChecked".equals(by)) return "true".equals(String.valueOf(value(d, "DocumentChecked"))) ? 1 : 0;
        if ("receiptDate".equals(by) || "Belegdatum".equals(by)) return num(value(d, "Belegdatum"));
        return num(d.get("created".equals(by) ? "created" : "modified"));
    }

    /** A value by key: the user's first, then the analysis'. */
    private static Object value(Map<String, Object> d, String key) {
        for (String src : new String[]{"user", "des"})
            for (Object o : list(d.get(src))) if (key.equals(obj(o).get("key"))) return obj(o).get("value");
        return null;
    }

    private Map<String, Object> own(String uid, String id) {
        Map<String, Object> d = docs.get(id);
        return d != null && uid.equals(d.get("uid")) ? d : null;
    }

    static ReplacementServer.Res notFound() { return error(404, 555, -5, "Document not found"); }

    private static Map<String, Object> wrap(Map<String, Object> d) {
        Object id = d.get("id"), created = d.get("created"), modified = d.get("modified"), st = d.get("steuer");
        return m("id", id, "modifiedAt", modified, "thumbnailPath", "rest/dms/documents/thumbnails/" + id,
                "metadata", m("base1", d.get("base1"), "base2", m("dateCreate", created), "base3", m("created", created, "pageCount", d.get("pages")),
                        "experts", List.of(m("id", "Steuer", "des", values(d.get("des")), "system", values(List.of()), "user", values(d.get("user"))))),
                "properties", m("created", created, "modified", modified, "mimeType", "application/pdf", "filename", obj(d.get("base1")).get("docName"),
                        "size", d.get("size"), "analyseStatus", m("basis2", st, "finanzblick", st, "steuer", st)));
    }

    private static Map<String, Object> values(Object list) { return m("extractionResponse", m("extractValues", list)); }

    // ---- changes ----

    synchronized ReplacementServer.Res verify(String uid, String id, Map<String, Object> b) throws IOException {
        Map<String, Object> d = own(uid, id);
        if (d == null) return notFound();
        List<Object> u = list(d.get("user"));
        put(u, "Belegdatum", "VAL_DATE", b.get("date"));
        put(u, "Zahlungsbetrag", "VAL_NUM", b.get("amount"));
        put(u, "TaxCatID_1", "VAL_TEXT", b.get("taxCategoryId") == null ? null : text(b.get("taxCategoryId")));
        put(u, "Absender", "VAL_TEXT", b.get("person"));
        put(u, "Bezeichnung", "VAL_TEXT", b.get("description"));
        put(u, "DocumentChecked", "VAL_BOOL", b.get("documentChecked"));
        put(u, "Veranlagungszeitraum", "VAL_TEXT", list(b.get("taxYears")).isEmpty() ? null : text(list(b.get("taxYears")).get(0)));
        put(u, "Dokumenttyp", "VAL_TEXT", b.get("documentType"));
        d.put("user", u);
        d.put("modified", System.currentTimeMillis());
        save(d);
        hook(d, "Succeeded", 6, List.of());
        return json(200, m("entry", wrap(d), "code", 0));
    }

    private static void put(List<Object> values, String key, String type, Object v) {
        if (v == null) return;
        values.removeIf(o -> key.equals(obj(o).get("key")));
        values.add(value(key, type, v));
    }

    /** Removes a document; false when the caller has none with this id. */
    synchronized boolean delete(String uid, String id) throws IOException {
        Map<String, Object> d = own(uid, id);
        if (d == null) return false;
        docs.remove(id);
        Files.deleteIfExists(dir.resolve(id + ".json"));
        Files.deleteIfExists(dir.resolve(id + ".pdf"));
        d.put("modified", System.currentTimeMillis());
        hook(d, "Succeeded", 4, List.of());
        return true;
    }

    private void save(Map<String, Object> d) throws IOException {
        Path tmp = dir.resolve(d.get("id") + ".json.tmp");
        Files.writeString(tmp, Json.write(d));
        Files.move(tmp, dir.resolve(d.get("id") + ".json"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    // ---- webhooks ----

    private void hook(Map<String, Object> d, String state, int type, List<String> subState) {
        long at = Math.max(System.currentTimeMillis(), lastStamp + 1);
        lastStamp = at;
        String uid = text(d.get("uid")), id = text(d.get("id"));
        Map<String, Object> content = m("DocId", id, "TraceId", d.get("traceId"), "State", state, "SubState", subState, "WebHookType", type,
                "RequestId", UUID.randomUUID().toString(), "Servicename", "dms", "UserGobalId", uid);
        hooks.add(new Hook(uid, id, at, m("documentId", id, "createDate", d.get("created"), "modifyDate", d.get("modified"), "receiveDate", at, "contentJson", content)));
        if (hooks.size() > MAX_HOOKS) hooks.remove(0);
        notifyAll();
    }

    /** The long poll: new messages at once, otherwise waits up to the poll timeout (see SERVER.md §4.1). */
    synchronized ReplacementServer.Res poll(String uid, long after, List<String> ids) throws InterruptedException {
        if (after <= 1) return json(200, m("latestReceiveDate", lastStamp, "messages", List.of()));
        if (after - 1 > lastStamp && after - 1 < System.currentTimeMillis() + 86_400_000L) lastStamp = after - 1;
        long end = System.currentTimeMillis() + srv.pollTimeoutMs;
        while (true) {
            List<Object> out = new ArrayList<>();
            long latest = after - 1;
            for (Hook h : hooks) {
                if (h.at() >= after && h.uid().equals(uid) && (ids.isEmpty() || ids.contains(h.docId())) && out.size() < 200) {
                    out.add(h.msg());
                    latest = h.at();
                }
            }
            if (!out.isEmpty()) return json(200, m("latestReceiveDate", latest, "messages", out));
            long left = end - System.currentTimeMillis();
            if (left <= 0 || stopped) return json(200, m("latestReceiveDate", after - 1, "messages", List.of()));
            wait(left);
        }
    }

    private static Object parse(Multipart.Part p) {
        try {
            return p == null ? null : Json.parse(p.text());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String sha256(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(data)) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha256(String s) { return sha256(s.getBytes(UTF_8)); }
}
