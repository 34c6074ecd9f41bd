// Stand-in for the courier backend and the two outside web services the app calls (Baidu's
// OAuth token and Google's Directions): a small HTTP server over the JDK's com.sun.net.httpserver,
// its state in memory, loaded from stubs/server/data.json. Start: StubServer <port>.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class StubServer {
    public static final Path DATA = Path.of("stubs/server/data.json");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static StubServer shared;

    private final HttpServer http;
    /** ticket -> courier uid; kept across reset(), dropped by logout. */
    final Map<String, String> tickets = new ConcurrentHashMap<>();
    private final Map<String, String> authTokens = new ConcurrentHashMap<>();
    private volatile Backend backend;

    private StubServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /**
     * For tests: one server for the JVM's class loader, its data fresh from data.json on each
     * call, and the app's host settings pointed at it.
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
        }
        shared.reset();
        String host = shared.url();
        System.setProperty("sendman.host", host);
        System.setProperty("sendman.authHost", host);
        System.setProperty("sendman.directionsHost", host);
        return shared;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Reloads the data file: orders, courier and config as first given. */
    public void reset() throws IOException {
        backend = new Backend(JsonParser.parseString(Files.readString(DATA)).getAsJsonObject(), tickets);
    }

    /** The live data (tests may change the config or the courier). */
    public JsonObject data() {
        return backend.data;
    }

    /** The last code sendCode made for the phone (what the SMS would carry). */
    public String lastCode(String phone) {
        return backend.codes.get(phone);
    }

    public Backend backend() {
        return backend;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> f = form(ex.getRequestURI().getRawQuery());
            f.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String host = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/files/")) {
                byte[] bytes = file(path.substring(7));
                send(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "application/octet-stream");
                return;
            }
            if (path.startsWith("/page/")) {
                JsonElement page = backend.data.getAsJsonObject("pages").get(path.substring(6));
                send(ex, page == null ? 404 : 200, page == null ? new byte[0] : page.getAsString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            JsonElement out;
            if (path.equals("/oauth/2.0/token")) {
                out = token(f);
            } else if (path.equals("/maps/api/directions/json")) {
                out = directions(f.get("origin"), f.get("destination"), f.get("mode"));
            } else {
                out = api(path, f);
            }
            if (out == null) {
                send(ex, 404, new byte[0], "text/plain");
                return;
            }
            send(ex, 200, GSON.toJson(out).replace("{host}", host).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JsonElement api(String path, Map<String, String> f) {
        String action;
        if (path.equals("/appapi.php")) {
            action = "appapi/" + f.get("c") + "/" + f.get("a");
        } else if (path.startsWith("/v20/public/index.php/")) {
            action = path.substring("/v20/public/index.php/".length());
        } else {
            return null;
        }
        try {
            synchronized (this) {
                return envelope(0, "success", backend.call(action, f));
            }
        } catch (Backend.Refusal r) {
            return envelope(r.code, r.getMessage(), null);
        }
    }

    static JsonObject envelope(int code, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMsg", msg);
        o.add("result", result);
        return o;
    }

    private JsonElement token(Map<String, String> f) {
        JsonObject o = new JsonObject();
        // Any non-empty client id and secret are accepted here, whereas Baidu's token service
        // checks them against registered applications and refuses unknown ones.
        if (!"client_credentials".equals(f.get("grant_type")) || isEmpty(f.get("client_id")) || isEmpty(f.get("client_secret"))) {
            o.addProperty("error", "invalid_client");
            o.addProperty("error_description", "unknown client id");
            return o;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        authTokens.put(token, f.get("client_id"));
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 2592000);
        return o;
    }

    /**
     * A route along the street grid: driving goes east-west first, other modes north-south first;
     * each of the two runs is cut into two steps.
     */
    static JsonObject directions(String origin, String destination, String mode) {
        // Unlike Google's Directions API, which also takes addresses or place names and needs a
        // key, this takes only "lat,lng" pairs and ignores any key. Each step carries a plain
        // distance_m instead of Google's distance object, and any two valid points give status OK
        // with one route.
        JsonObject o = new JsonObject();
        double[] a = latLng(origin), b = latLng(destination);
        if (a == null || b == null) {
            o.addProperty("status", "INVALID_REQUEST");
            return o;
        }
        double[] corner = "driving".equals(mode) ? new double[]{a[0], b[1]} : new double[]{b[0], a[1]};
        double[][] points = {a, mid(a, corner), corner, mid(corner, b), b};
        JsonArray steps = new JsonArray();
        for (int i = 0; i < 4; i++) {
            JsonObject step = new JsonObject();
            step.add("start_location", location(points[i]));
            step.add("end_location", location(points[i + 1]));
            step.addProperty("distance_m", Math.round(Backend.metres(points[i][0], points[i][1], points[i + 1][0], points[i + 1][1])));
            steps.add(step);
        }
        JsonObject leg = new JsonObject();
        leg.add("steps", steps);
        JsonObject route = new JsonObject();
        route.add("legs", array(java.util.List.of(leg)));
        o.addProperty("status", "OK");
        o.add("routes", array(java.util.List.of(route)));
        return o;
    }

    private static double[] latLng(String s) {
        try {
            String[] p = s.split(",");
            return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double[] mid(double[] a, double[] b) {
        return new double[]{(a[0] + b[0]) / 2, (a[1] + b[1]) / 2};
    }

    private static JsonObject location(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    /** Generated content by kind: a silent WAV for voices, a PNG for pictures, bytes for a package. */
    static byte[] file(String name) throws IOException {
        if (name.endsWith(".wav")) {
            int rate = 8000, samples = rate * 2;
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
            while (b.hasRemaining()) {
                b.put((byte) 128);
            }
            return b.array();
        }
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, (x - 32) * (x - 32) + (y - 32) * (y - 32) < 900 ? 0x536DDF : 0xF2F2F2);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
        if (name.endsWith(".apk")) {
            byte[] bytes = new byte[1024 * 1024];
            new Random(name.hashCode()).nextBytes(bytes);
            return bytes;
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            map.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
