// Stand-in for the app's own backend (which can't be had here): the HTTP server, routing, seed
// data, accounts and the placeholder pictures/pages/package it serves. The core endpoints are in CoreApi.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final JsonObject seed;
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Member> members = Collections.synchronizedList(new ArrayList<>());
    final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** How many plans MemberApi holds (Home's 计划数). */
    IntSupplier planCount;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private Backend(int port) throws IOException {
        seed = loadSeed();
        for (JsonElement e : seed.getAsJsonArray("members")) {
            members.add(GSON.fromJson(e, Member.class));
        }
        members.sort((a, b) -> Integer.compare(a.id, b.id));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        for (Member m : members) {
            m.head = abs(m.head);
        }
        CoreApi.register(this);
        MemberApi.register(this);
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening on " + b.url(""));
    }

    public void route(String apiPath, Handler h) {
        routes.put(("/api/" + apiPath).toLowerCase(Locale.ROOT), h);
    }

    public List<Member> members() {
        synchronized (members) {
            return new ArrayList<>(members);
        }
    }

    public Member memberById(int id) {
        for (Member m : members()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    public static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(page, 1) - 1) * 10;
        if (all == null || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(from + 10, all.size())));
    }

    Member memberByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Member m : members()) {
            if (token.equals(m.token)) {
                return m;
            }
        }
        return null;
    }

    Member memberByPhone(String phone) {
        for (Member m : members()) {
            if (m.phone != null && m.phone.equals(phone)) {
                return m;
            }
        }
        return null;
    }

    Member addMember(Member m) {
        synchronized (members) {
            int max = 0;
            for (Member o : members) {
                max = Math.max(max, o.id);
            }
            m.id = max + 1;
            members.add(m);
        }
        return m;
    }

    /** A picture/page path of the seed ("/static/...") as an absolute URL of this server. */
    String abs(String path) {
        return path == null || path.isEmpty() || !path.startsWith("/") ? (path == null ? "" : path) : url(path);
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("/seed.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/backend/seed.json"));
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String path = java.net.URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8");
            String lower = path.toLowerCase(Locale.ROOT);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (lower.startsWith("/uploads/")) {
                Upload u = uploads.get(path.substring(9));
                if (u != null) {
                    send(ex, u.contentType, u.bytes);
                    return;
                }
            } else if (lower.startsWith("/static/")) {
                if (lower.endsWith(".html")) {
                    send(ex, "text/html; charset=utf-8", page());
                } else if (lower.endsWith(".apk")) {
                    send(ex, "application/vnd.android.package-archive", apk());
                } else {
                    boolean jpg = lower.endsWith(".jpg") || lower.endsWith(".jpeg");
                    send(ex, jpg ? "image/jpeg" : "image/png", picture(path, jpg));
                }
                return;
            }
            Req req = new Req(this, ex.getRequestMethod().toUpperCase(Locale.ROOT), path,
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
            Object out;
            Handler h = routes.get(lower.replaceAll("/+$", ""));
            if (h == null) {
                h = CoreApi.outside(this, lower);
            }
            if (h == null) {
                out = Reply.fail(1, "未知接口");
            } else {
                try {
                    out = h.handle(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    out = Reply.fail(1, "服务器出错：" + e.getMessage());
                }
            }
            String json;
            if (out instanceof Reply) {
                Reply r = (Reply) out;
                JsonObject o = new JsonObject();
                o.addProperty("code", r.code);
                o.addProperty("msg", r.msg == null ? "" : r.msg);
                o.add("data", GSON.toJsonTree(r.data));
                json = GSON.toJson(o);
            } else if (out instanceof Raw) {
                json = ((Raw) out).json;
            } else {
                json = GSON.toJson(out == null ? new JsonObject() : out);
                json = "{\"code\":0,\"msg\":\"ok\",\"data\":" + json + "}";
            }
            send(ex, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, "application/json; charset=utf-8",
                    "{\"code\":1,\"msg\":\"服务器出错\",\"data\":{}}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A body sent as is, without the envelope (the outside OCR service's answers). */
    static final class Raw {
        final String json;

        Raw(String json) {
            this.json = json;
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private final Map<String, byte[]> pictures = Collections.synchronizedMap(new TreeMap<>());

    /** A solid-colour picture, its colour taken from the path. */
    private byte[] picture(String path, boolean jpg) throws IOException {
        byte[] cached = pictures.get(path);
        if (cached != null) {
            return cached;
        }
        int h = path.hashCode();
        Color c = new Color(64 + (h & 0x7f), 64 + ((h >> 8) & 0x7f), 64 + ((h >> 16) & 0x7f));
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, jpg ? "jpg" : "png", out);
        pictures.put(path, out.toByteArray());
        return out.toByteArray();
    }

    /** The fuel page (and any other "/static/....html"): a tiny page titled from the seed. */
    private byte[] page() {
        String title = seed.has("oil_title") ? seed.get("oil_title").getAsString() : "优惠加油";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>附近加油站优惠价格即将上线，敬请期待。</p></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"com.jalrotor.carsafe\"/>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
