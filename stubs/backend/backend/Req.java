// Stands in for the app's backend server (the real one can't be had here): one request, with its
// query, form or multipart parameters, uploaded files and the caller's token.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {

    /** Thrown by a handler to answer with a non-zero code and a message the app shows. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final Store store;
    public final String path;
    public final long now = Store.now();
    public final Map<String, String> params = new HashMap<>();
    /** Uploaded files by part name. */
    public final Map<String, Store.StoredFile> files = new LinkedHashMap<>();
    /** Original file names of the uploads, by part name. */
    public final Map<String, String> fileNames = new HashMap<>();
    private final String host;
    /** The success message; handlers may change it. */
    public String message = "成功";

    Req(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        this.path = ex.getRequestURI().getPath();
        String h = ex.getRequestHeaders().getFirst("Host");
        this.host = h == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h;
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type);
        } else if (body.length > 0 && (type == null || type.contains("form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    // ---- parameters ----

    /** The parameter, or null when absent. */
    public String opt(String name) {
        return params.get(name);
    }

    /** The parameter trimmed, or "" when absent. */
    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public long num(String name, long def) {
        String v = str(name);
        try {
            return v.isEmpty() ? def : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int i(String name, int def) {
        return (int) num(name, def);
    }

    // ---- caller ----

    /** The caller named by the token; a missing or unknown token answers -1. */
    public Store.User user() {
        Store.User u = optUser();
        if (u == null) throw new ApiError(-1, "登录已失效，请重新登录");
        return u;
    }

    public Store.User optUser() {
        return store.userByToken(opt("token"));
    }

    // ---- URLs ----

    public String base() {
        return "http://" + host;
    }

    /** An absolute URL for a path of this server; "" stays "". */
    public String abs(String p) {
        if (p == null || p.isEmpty()) return "";
        return p.startsWith("http") ? p : base() + p;
    }

    // ---- parsing ----

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            addPart(head, data);
            pos = next;
        }
    }

    private void addPart(String head, byte[] data) {
        String name = headerParam(head, "name");
        if (name == null) return;
        String filename = headerParam(head, "filename");
        if (filename != null) {
            String mime = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) mime = line.substring(13).trim();
            }
            files.put(name, new Store.StoredFile(mime, data));
            fileNames.put(name, filename);
        } else {
            String v = new String(data, StandardCharsets.UTF_8).trim();
            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
            params.put(name, v);
        }
    }

    private static String headerParam(String head, String key) {
        String marker = " " + key + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = head.indexOf('"', i) + 1;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
