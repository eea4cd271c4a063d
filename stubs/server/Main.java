/*
 * Stand-in for the app's HTTP API servers (main API hosts, user gateway, live module, ads), which
 * can't be had here. A small in-memory server on this machine that speaks the app's request
 * protocol: form or query pairs signed in the signValue header (MD5 of the sorted pairs plus the
 * shared key; the ads module's X-GateWay-SignValue without it), the d= encrypted form, the
 * Cookie token, and the {"code","msg","timestamp","data"} answer. Its state starts from
 * stubs/server/data.json and files from stubs/server/files; a small relay in front of the JDK's
 * HTTP server takes the raw query values the app sends. The app reaches it through
 * -Dapp.server.url=http://127.0.0.1:PORT.
 * Start: java -cp "target/classes:$(cat target/cp.txt)" server.Main [port] [data file]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Main {
    /** The key that the app's SignUtils signs and encrypts with. */
    static final String SECRET_KEY = "YOUR_SIGN_SECRET_KEY";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer with a code other than 1: the app shows msg. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Req {
        final Map<String, String> params;
        final String token;
        final Map<String, String> headers = new HashMap<>();
        JsonObject user;
        byte[] body;
        /** Fields that the answer carries beside data (a list's totals). */
        JsonObject top = new JsonObject();

        Req(Map<String, String> params, String token) {
            this.params = params;
            this.token = token;
        }

        String param(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() || v.equals("null") ? def : v;
        }

        String need(String key) {
            String v = param(key, null);
            if (v == null) throw new Fail(-1, "缺少参数 " + key);
            return v;
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(param(key, "" + def).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    final Store store;
    /** Paths answered without a signed-in user, and those that need one. */
    final Map<String, Handler> open = new HashMap<>();
    final Map<String, Handler> signedIn = new HashMap<>();
    /** Web pages that the app's web view opens (the handler answers the HTML). */
    final Map<String, Handler> pages = new HashMap<>();
    final File files;
    static final File UPLOADS = new File(System.getProperty("java.io.tmpdir"), "server-uploads");
    private HttpServer server;
    private ServerSocket front;

    Main(Store store, File files) {
        this.store = store;
        this.files = files;
        new Accounts(store).register(this);
        new Reading(store).register(this);
        new Tasks(store).register(this);
        new ReadAloud(store).register(this);
        new Wallet(store).register(this);
        new Live(store).register(this);
        Home home = new Home(store);
        home.register(this);
        new Games(store).register(this);
        new Quizzes(store).register(this);
        new Activities(store).register(this);
        new Library(store, home).register(this);
        new World(store).register(this);
        new Minds(store).register(this);
        new Writing(store).register(this);
        // An upload is the raw file; it is kept in the temporary directory and served as files/upload/.
        signedIn.put("attachment/add", r -> {
            String name = r.headers.getOrDefault("File-name", "file").replaceAll("[^A-Za-z0-9._-]", "_");
            String id = store.newId();
            UPLOADS.mkdirs();
            Files.write(new File(UPLOADS, id + "-" + name).toPath(), r.body);
            JsonObject a = new JsonObject();
            a.addProperty("id", Long.parseLong(id));
            a.addProperty("displayName", r.headers.getOrDefault("File-name", name));
            a.addProperty("suffix", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
            a.addProperty("isImage", name.matches("(?i).*\\.(png|jpe?g|gif|webp)"));
            a.addProperty("url", "http://" + r.headers.get("Host") + "/files/upload/" + id + "-" + name);
            a.addProperty("isApproval", r.headers.getOrDefault("Isapproval", "0"));
            store.list("attachments").add(a);
            return a;
        });
        // A direct upload to the file store: a policy (base64 JSON) naming where the file goes.
        signedIn.put("attachment/getParams", r -> {
            String key = "/" + Store.str(r.user, "id") + "/" + store.newId() + "." + r.need("suffix").replaceAll("[^A-Za-z0-9]", "");
            JsonObject policy = new JsonObject();
            policy.addProperty("bucket", "reading");
            policy.addProperty("save-key", key);
            policy.addProperty("expiration", System.currentTimeMillis() / 1000 + 1800);
            policy.addProperty("content-md5", r.param("contentMd5", ""));
            String encoded = java.util.Base64.getEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject o = new JsonObject();
            o.addProperty("filename", key);
            o.addProperty("operatorname", "reading");
            o.addProperty("policy", encoded);
            o.addProperty("signature", md5(encoded + "&" + SECRET_KEY));
            return o;
        });
        signedIn.put("attachment/logError", r -> {
            JsonObject e = new JsonObject();
            for (String k : new String[]{"id", "module", "error", "suffix"}) e.addProperty(k, r.param(k, ""));
            e.add("userId", r.user.get("id"));
            store.list("uploadErrors").add(e);
            return null;
        });
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8080);
        String data = args.length > 1 ? args[1] : System.getProperty("server.data", "stubs/server/data.json");
        Main main = start(port, data);
        System.out.println("[server] listening on http://127.0.0.1:" + main.port() + " (app: -Dapp.server.url=http://127.0.0.1:" + main.port() + ")");
    }

    /** Starts a server on 127.0.0.1 (port 0 takes a free one) with the state of the data file. */
    public static Main start(int port, String dataFile) throws IOException {
        File data = new File(dataFile);
        Main main = new Main(new Store(data), new File(data.getAbsoluteFile().getParentFile(), "files"));
        main.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        main.server.createContext("/", main::exchange);
        main.server.setExecutor(Executors.newFixedThreadPool(8));
        main.server.start();
        main.front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        ExecutorService pool = Executors.newCachedThreadPool();
        pool.execute(() -> {
            while (!main.front.isClosed()) {
                try {
                    Socket client = main.front.accept();
                    pool.execute(() -> main.relay(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        return main;
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
    }

    /**
     * The app sends some query values raw (a JSON answer sheet in a GET: [ ] { } and quotes),
     * which the JDK's server refuses before any handler runs. Each request on a connection is read
     * here, its target percent-encoded where it must be, and handed to that server one at a time.
     */
    private void relay(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            String head;
            while ((head = readHead(in)) != null) {
                String[] lines = head.split("\r\n");
                String[] first = lines[0].split(" ", 3);
                if (first.length < 3) return;
                StringBuilder request = new StringBuilder(first[0] + " " + encodeTarget(first[1]) + " " + first[2] + "\r\n");
                int length = 0;
                boolean chunked = false, close = false;
                for (int i = 1; i < lines.length; i++) {
                    String name = lines[i].contains(":") ? lines[i].substring(0, lines[i].indexOf(':')).trim() : "";
                    String value = lines[i].substring(lines[i].indexOf(':') + 1).trim();
                    if (name.equalsIgnoreCase("Content-Length")) length = Integer.parseInt(value);
                    else if (name.equalsIgnoreCase("Transfer-Encoding")) chunked = value.equalsIgnoreCase("chunked");
                    else if (name.equalsIgnoreCase("Connection")) close = value.equalsIgnoreCase("close");
                    else request.append(lines[i]).append("\r\n");
                }
                byte[] body = chunked ? readChunked(in) : readFully(in, length);
                request.append("Content-Length: ").append(body.length).append("\r\nConnection: close\r\n\r\n");
                try (Socket back = new Socket("127.0.0.1", server.getAddress().getPort())) {
                    back.getOutputStream().write(request.toString().getBytes(StandardCharsets.UTF_8));
                    back.getOutputStream().write(body);
                    back.getOutputStream().flush();
                    InputStream answer = back.getInputStream();
                    // The answer's own head says whether this connection goes on. The JDK's server
                    // spells "Content-length"; it goes out as "Content-Length", as the app looks it up.
                    String answerHead = readHead(answer);
                    if (answerHead == null) return;
                    StringBuilder fixed = new StringBuilder();
                    for (String line : answerHead.split("\r\n")) if (!line.toLowerCase().startsWith("connection:")) fixed.append(line.replaceFirst("(?i)^content-length:", "Content-Length:")).append("\r\n");
                    fixed.append(close ? "Connection: close\r\n\r\n" : "\r\n");
                    out.write(fixed.toString().getBytes(StandardCharsets.ISO_8859_1));
                    out.write(readAll(answer));
                    out.flush();
                }
                if (close) return;
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** A request or answer head up to the blank line, or null at the end of the stream. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last = 0;
        for (int b; (b = in.read()) >= 0; ) {
            head.write(b);
            last = last << 8 | b;
            if (last == 0x0d0a0d0a) {
                String text = new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
                return text.substring(0, text.length() - 4);
            }
        }
        return null;
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        for (int n = 0, r; n < length; n += r) if ((r = in.read(data, n, length - n)) < 0) throw new IOException("short body");
        return data;
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while (true) {
            StringBuilder size = new StringBuilder();
            for (int b; (b = in.read()) != '\n'; ) if (b < 0) throw new IOException("short body"); else if (b != '\r') size.append((char) b);
            int n = Integer.parseInt(size.toString().split(";")[0].trim(), 16);
            if (n == 0) {
                readHead(new java.io.SequenceInputStream(new java.io.ByteArrayInputStream("\r\n".getBytes()), in));
                return body.toByteArray();
            }
            body.write(readFully(in, n));
            readFully(in, 2);
        }
    }

    private static String encodeTarget(String target) {
        StringBuilder sb = new StringBuilder();
        for (byte b : target.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if (c > 32 && c < 127 && "[]{}|^`\\\"<>".indexOf(c) < 0) sb.append(c);
            else sb.append('%').append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    private void exchange(HttpExchange ex) throws IOException {
        // From the request line as sent: a path that starts with "//" (host + "/" + "/api") is no authority here.
        String target = ex.getRequestURI().toString().replaceFirst("^[a-z]+://[^/]*", "");
        String rawQuery = target.contains("?") ? target.substring(target.indexOf('?') + 1) : null;
        String path = target.replaceFirst("\\?.*", "").replace("%20", "").replace(" ", "").replaceAll("/+", "/").replaceAll("^/|/$", "");
        byte[] body = readAll(ex.getRequestBody());
        JsonObject answer, top = new JsonObject();
        try {
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            Handler page = pages.get(path);
            if (page != null) {
                Object html;
                synchronized (store) {
                    html = page.handle(new Req(pairs(rawQuery, false), null));
                }
                send(ex, 200, "text/html;charset=UTF-8", ("<html><meta charset=\"utf-8\"><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            answer = envelope(1, "", answer(ex, path, rawQuery, body, top));
            for (Map.Entry<String, JsonElement> e : top.entrySet()) answer.add(e.getKey(), e.getValue());
        } catch (Fail f) {
            answer = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            answer = envelope(-500, "服务器错误: " + e, null);
        }
        System.out.println("[server] " + ex.getRequestMethod() + " /" + path + " -> " + answer.get("code") + " " + answer.get("msg").getAsString());
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Object answer(HttpExchange ex, String path, String rawQuery, byte[] body, JsonObject top) throws Exception {
        Map<String, String> query = pairs(rawQuery, false);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String formText = type != null && type.contains("form-urlencoded") ? new String(body, StandardCharsets.UTF_8) : null;
        Map<String, String> form = formText != null ? pairs(formText, true) : new HashMap<String, String>();
        // Only the debug paths (for reading a verification code) and the raw file upload are not signed.
        if (!path.startsWith("debug/") && !path.equals("attachment/add") && !signed(ex, query, form, formText)) {
            throw new Fail(-2, "签名错误");
        }
        Map<String, String> params = new HashMap<>(query);
        params.putAll(form);
        if (params.containsKey("d")) params.putAll(decrypted(params.remove("d")));
        Req r = new Req(params, cookie(ex.getRequestHeaders().getFirst("Cookie"), "token"));
        r.body = body;
        r.top = top;
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) r.headers.put(h.getKey(), h.getValue().get(0));
        synchronized (store) {
            Handler h = open.get(path);
            if (h == null && (h = signedIn.get(path)) != null) {
                r.user = store.userByToken(r.token);
                if (r.user == null) throw new Fail(-13, "登录已过期，请重新登录");
            }
            if (h == null) throw new Fail(-404, "本地服务未提供此接口: /" + path);
            return h.handle(r);
        }
    }

    /** The signature over the query's or the form's pairs; the ads module signs without the key. */
    static boolean signed(HttpExchange ex, Map<String, String> query, Map<String, String> form, String formText) {
        String sign = ex.getRequestHeaders().getFirst("signValue");
        String gateway = ex.getRequestHeaders().getFirst("X-GateWay-SignValue");
        // The live module signs each key's first value, before its interceptor appends
        // entranceSource, distinctId and the common pairs again.
        Map<String, String> first = new LinkedHashMap<>();
        if (formText != null) {
            for (String pair : formText.split("&")) {
                Map<String, String> one = pairs(pair, true);
                for (Map.Entry<String, String> e : one.entrySet()) first.putIfAbsent(e.getKey(), e.getValue());
            }
            first.remove("entranceSource");
            first.remove("distinctId");
        }
        for (Map<String, String> pairs : Arrays.asList(query, form, first)) {
            String joined = joined(pairs);
            if (sign != null && sign.equalsIgnoreCase(md5(joined + SECRET_KEY))) return true;
            if (gateway != null && gateway.equalsIgnoreCase(md5(joined))) return true;
        }
        return false;
    }

    /** Pairs sorted by key (String order), joined "k=v&k=v" with plain values. */
    static String joined(Map<String, String> pairs) {
        List<String> keys = new ArrayList<>(pairs.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) sb.append(sb.length() > 0 ? "&" : "").append(k).append('=').append(pairs.get(k));
        return sb.toString();
    }

    static Map<String, String> pairs(String text, boolean plusIsSpace) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            map.put(decode(k, plusIsSpace), eq < 0 ? "" : decode(pair.substring(eq + 1), plusIsSpace));
        }
        return map;
    }

    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    /** The d= form: hex AES text of "k=v&...&&sk=KEY" (keyed by the MD5 of the key). */
    static Map<String, String> decrypted(String hex) throws Exception {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5Bytes(SECRET_KEY), "AES"));
        Map<String, String> map = pairs(new String(cipher.doFinal(data), StandardCharsets.UTF_8), true);
        if (!SECRET_KEY.equals(map.remove("sk"))) throw new Fail(-2, "签名错误");
        return map;
    }

    static String cookie(String header, String name) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) return kv[1];
        }
        return null;
    }

    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        // The time of the answer as the app reads it: a date-time text.
        o.addProperty("timestamp", Store.now());
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** Files under stubs/server/files (book texts, pictures), with the Range requests the downloader makes. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = name.startsWith("upload/") ? new File(UPLOADS, name.substring(7))
                : name.startsWith("upyun/") ? new File(System.getProperty("java.io.tmpdir"), name) : new File(files, name);
        if (name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] all = Files.readAllBytes(f.toPath());
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", 2);
            int a = Integer.parseInt(ab[0]);
            int b = ab.length > 1 && !ab[1].isEmpty() ? Math.min(Integer.parseInt(ab[1]), all.length - 1) : all.length - 1;
            byte[] part = new byte[Math.max(0, b - a + 1)];
            System.arraycopy(all, a, part, 0, part.length);
            ex.getResponseHeaders().add("Content-Range", "bytes " + a + "-" + b + "/" + all.length);
            send(ex, 206, "application/octet-stream", part);
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "text/plain;charset=UTF-8", all);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static byte[] md5Bytes(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5Bytes(text)) sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        return sb.toString();
    }
}
