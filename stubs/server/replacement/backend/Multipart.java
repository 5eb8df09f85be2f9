// Replacement for the app's backend (document and account server), written from the app's calls; not the real server.
// Multipart: parses multipart/form-data bodies (parts may carry Content-Transfer-Encoding: binary) and url-encoded forms.
package replacement.backend;

import java.net.*;
import java.util.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.*;

final class Multipart {
    record Part(String filename, String type, byte[] data) {
        String text() { return new String(data, UTF_8); }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    /** The parts by name (the first of each name wins); empty when the body is not multipart. */
    static Map<String, Part> parse(String contentType, byte[] body) {
        Map<String, Part> out = new LinkedHashMap<>();
        Matcher bm = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (!bm.find()) return out;
        byte[] first = ("--" + bm.group(1)).getBytes(ISO_8859_1), next = ("\r\n--" + bm.group(1)).getBytes(ISO_8859_1);
        int p = indexOf(body, first, 0);
        while (p >= 0) {
            int hs = p + first.length;
            if (hs + 1 < body.length && body[hs] == '-' && body[hs + 1] == '-') break;
            if (hs + 1 < body.length && body[hs] == '\r' && body[hs + 1] == '\n') hs += 2;
            int he = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), hs);
            if (he < 0) break;
            int end = indexOf(body, next, he + 4);
            if (end < 0) break;
            String headers = new String(body, hs, he - hs, UTF_8);
            String name = header(headers, "(?i)content-disposition:[^\r\n]*?[; ]name=\"([^\"]*)\"");
            if (name != null) out.putIfAbsent(name, new Part(header(headers, "(?i)filename=\"([^\"]*)\""),
                    header(headers, "(?i)content-type:\\s*([^\r\n;]+)"), Arrays.copyOfRange(body, he + 4, end)));
            p = end + 2;
        }
        return out;
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1).trim() : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Url-encoded pairs (form bodies and query strings); repeated names keep every value. */
    static Map<String, List<String>> pairs(String s) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8);
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }
}
