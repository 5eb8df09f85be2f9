// Replacement for the app's backend (document and account server), written from the app's calls; not the real server.
// Pdf: reads what the server needs from an uploaded PDF (page count, shown text, first JPEG) and draws thumbnails.
package replacement.backend;

import java.awt.*;
import java.awt.image.*;
import java.io.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

import static java.nio.charset.StandardCharsets.*;

final class Pdf {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern SKIP = Pattern.compile("/Length1|/Subtype\\s*/(?!Form)");
    private static final Pattern BLOCK = Pattern.compile("(?<![A-Za-z])BT\\s(.*?)\\sET(?![A-Za-z])", Pattern.DOTALL);
    private static final Pattern LITERAL = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)", Pattern.DOTALL);
    private static final int MAX_TEXT = 20000;

    final int pages;
    final String text;
    final byte[] jpeg;

    Pdf(byte[] pdf) {
        String raw = new String(pdf, ISO_8859_1);
        StringBuilder objects = new StringBuilder(raw), txt = new StringBuilder();
        byte[] jpg = null;
        int from = 0;
        for (int n = 0; n < 5000; n++) {
            int k = raw.indexOf("stream", from);
            if (k < 0) break;
            from = k + 6;
            if (k >= 3 && raw.startsWith("end", k - 3)) continue;
            int d = k + 6;
            if (raw.startsWith("\r\n", d)) d += 2;
            else if (raw.startsWith("\n", d) || raw.startsWith("\r", d)) d++;
            else continue;
            int e = raw.indexOf("endstream", d);
            if (e < 0) break;
            from = e + 9;
            int o = raw.lastIndexOf(" obj", k);
            String dict = o < 0 ? "" : raw.substring(o, k);
            int end = e; // drop the end of line before "endstream" (inflate and JPEG readers ignore a stray byte)
            while (end > d && end > e - 2 && (raw.charAt(end - 1) == '\n' || raw.charAt(end - 1) == '\r')) end--;
            byte[] data = Arrays.copyOfRange(pdf, d, end);
            if (dict.contains("/DCTDecode")) {
                if (jpg == null) jpg = data;
                continue;
            }
            if (SKIP.matcher(dict).find()) continue;
            boolean flate = dict.contains("/FlateDecode");
            if (!flate && dict.contains("/Filter")) continue;
            String content = flate ? new String(inflate(data), ISO_8859_1) : new String(data, ISO_8859_1);
            if (flate && dict.contains("/ObjStm")) objects.append(content);
            if (txt.length() < MAX_TEXT) text(content, txt);
        }
        Matcher pm = PAGE.matcher(objects);
        int count = 0;
        while (pm.find()) count++;
        pages = count;
        text = txt.length() > MAX_TEXT ? txt.substring(0, MAX_TEXT) : txt.toString();
        jpeg = jpg;
    }

    private static byte[] inflate(byte[] data) {
        Inflater inf = new Inflater();
        inf.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            while (!inf.finished() && out.size() < (16 << 20)) {
                int n = inf.inflate(buf);
                if (n == 0 && (inf.needsInput() || inf.needsDictionary())) break;
                out.write(buf, 0, n);
            }
        } catch (DataFormatException ignored) {
            // keep what was inflated so far
        } finally {
            inf.end();
        }
        return out.toByteArray();
    }

    /** Appends the strings shown between BT and ET, one line per text block. */
    private static void text(String content, StringBuilder out) {
        Matcher bm = BLOCK.matcher(content);
        while (bm.find()) {
            String block = bm.group(1);
            Matcher lm = LITERAL.matcher(block);
            int last = -1;
            StringBuilder line = new StringBuilder();
            while (lm.find()) {
                String gap = last < 0 ? "" : block.substring(last, lm.start());
                if (gap.matches("(?s).*((?<![A-Za-z])T[dDm*](?![A-Za-z])|['\"]).*")) line.append('\n');
                else if (gap.matches("(?s).*[A-Za-z].*")) line.append(' ');
                line.append(unescape(lm.group(1)));
                last = lm.end();
            }
            if (line.toString().trim().length() > 0) out.append(line.toString().trim()).append('\n');
        }
    }

    private static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 >= s.length()) { b.append(c); continue; }
            char e = s.charAt(++i);
            if (e >= '0' && e <= '7') {
                int j = i;
                while (j < s.length() && j < i + 3 && s.charAt(j) >= '0' && s.charAt(j) <= '7') j++;
                b.append((char) Integer.parseInt(s.substring(i, j), 8));
                i = j - 1;
            } else if (e != '\n' && e != '\r') b.append(e == 'n' ? '\n' : e == 'r' ? '\r' : e == 't' ? '\t' : e);
        }
        return b.toString();
    }

    /** A JPEG scaled from the first embedded JPEG image, else a PNG sketch of the first page. */
    static byte[] thumbnail(byte[] pdf, int width, int height) throws IOException {
        Pdf p = new Pdf(pdf);
        int w = Math.max(16, Math.min(width, 2000)), h = Math.max(16, Math.min(height, 2000));
        BufferedImage src = null;
        try {
            if (p.jpeg != null) src = javax.imageio.ImageIO.read(new ByteArrayInputStream(p.jpeg));
        } catch (Exception e) {
            src = null; // e.g. CMYK JPEG: fall back to the sketch
        }
        if (src != null) {
            double scale = Math.min((double) w / src.getWidth(), (double) h / src.getHeight());
            w = Math.max(1, (int) Math.round(src.getWidth() * scale));
            h = Math.max(1, (int) Math.round(src.getHeight() * scale));
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        if (src != null) {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(src, 0, 0, w, h, null);
        } else {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.setColor(Color.LIGHT_GRAY);
            String[] lines = p.text.split("\n");
            for (int i = 0, y = h / 10; y < h * 8 / 10; i++, y += Math.max(6, h / 20))
                g.fillRect(w / 10, y, i < lines.length ? Math.min(lines[i].length() * w / 40 + 4, w * 8 / 10) : w * 7 / 10 - i % 3 * w / 5, Math.max(2, h / 60));
            try {
                g.setColor(Color.DARK_GRAY);
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(9, w / 10)));
                g.drawString(p.pages + (p.pages == 1 ? " page" : " pages"), w / 10, h - h / 12);
            } catch (Throwable noFonts) {
                // a machine without fonts: keep the sketch without the label
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, src != null ? "jpg" : "png", out);
        return out.toByteArray();
    }
}
