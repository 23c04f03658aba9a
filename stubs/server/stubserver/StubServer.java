/*
 * Stand-in for the app's own server (the one Code.URL points to): a small working replacement
 * built on the JDK's HTTP server and Gson. Data lives in memory, seeded from data.json beside this
 * file. Each action the app calls has one handler that computes its reply from the request and the
 * stored data. Requests arrive as the POST form field "jsonParam"; replies are JSON objects with
 * "success", "msg" and the fields of the bean the client parses. The client turns "_" back into
 * "/" in the paths it reads, so paths are written with "_" in place of "/". Images are served
 * under /img/.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

public class StubServer {

    /** The folder of this server's data file and images, from the project root. */
    public static final Path HOME = Path.of("stubs", "server");

    /** The rows of a page in the paged lists. */
    static final int PAGE_SIZE = 10;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Function<JsonObject, JsonObject>> actions = new HashMap<>();
    /** Images uploaded by the app (base64 in requests), served beside the seeded ones. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The whole store: the arrays of data.json, changed in place by the actions. */
    public final JsonObject data;

    private StubServer(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(HOME.resolve("data.json"))).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        AccountActions.register(this);
        FindActions.register(this);
        ShowActions.register(this);
        HotNearbyActions.register(this);
        GiftActions.register(this);
        MyselfActions.register(this);
        HomePageActions.register(this);
        SocialActions.register(this);
        MoneyActions.register(this);
    }

    /** Starts a server on the given port (0 for a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address the app's Code.URL takes. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    void on(String action, Function<JsonObject, JsonObject> handler) {
        actions.put(action, handler);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(1);
        if (action.startsWith("img/")) {
            String name = action.substring(4);
            byte[] image = uploads.get(name);
            Path file = HOME.resolve("img").resolve(name);
            if (image == null && Files.isRegularFile(file)) {
                image = Files.readAllBytes(file);
            }
            reply(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image);
            return;
        }
        Function<JsonObject, JsonObject> handler = actions.get(action);
        if (handler == null) {
            reply(exchange, 404, new byte[0]);
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject request = new JsonObject();
        for (String field : body.split("&")) {
            if (field.startsWith("jsonParam=")) {
                String json = URLDecoder.decode(field.substring(10), StandardCharsets.UTF_8);
                request = JsonParser.parseString(json).getAsJsonObject();
            }
        }
        reply(exchange, 200, GSON.toJson(handler.apply(request)).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- helpers for the actions ----

    /** A reply with success and msg. */
    static JsonObject result(boolean success, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("msg", msg);
        return reply;
    }

    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first row of the table whose field equals the value, or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(String.valueOf(value))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject user(long userId) {
        return find("users", "userId", userId);
    }

    /** The rows of the table, in a list of their own. */
    List<JsonObject> rows(String table) {
        return rows(table, row -> true);
    }

    /** The rows of the table that pass the test. */
    List<JsonObject> rows(String table, Predicate<JsonObject> which) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (which.test(row.getAsJsonObject())) {
                found.add(row.getAsJsonObject());
            }
        }
        return found;
    }

    /** A user as the app's UserBean (and MyMessageBean) reads it, with the distance in metres from a position when given (0: unknown). */
    JsonObject userRow(JsonObject user, JsonObject position) {
        JsonObject row = new JsonObject();
        for (String field : new String[] {"userId", "userName", "sex", "starNo", "description"}) {
            row.add(field, user.get(field));
        }
        row.addProperty("userImage", image(user.get("image").getAsString()));
        row.addProperty("age", age(user));
        row.addProperty("distance", position == null || !user.has("latitude") ? 0 : Math.round(distance(user, position)));
        JsonArray tags = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("tags")) {
            JsonObject tag = find("tags", "id", id.getAsLong());
            if (tag != null) {
                tags.add(tag);
            }
        }
        row.add("tagList", tags);
        return row;
    }

    /** A reply with the users as the app's UserBean list (userList), with their distance from a position when given. */
    JsonObject userList(List<JsonObject> users, JsonObject position) {
        JsonArray list = new JsonArray();
        users.forEach(user -> list.add(userRow(user, position)));
        JsonObject reply = result(true, "200");
        reply.add("userList", list);
        return reply;
    }

    /** The ads of one place, as FindAdvertisementBean rows. */
    JsonArray ads(String place) {
        JsonArray list = new JsonArray();
        for (JsonObject ad : rows("ads", ad -> ad.get("place").getAsString().equals(place))) {
            JsonObject item = new JsonObject();
            item.addProperty("image", image(ad.get("image").getAsString()));
            list.add(item);
        }
        return list;
    }

    static int age(JsonObject user) {
        return Period.between(LocalDate.parse(user.get("birthday").getAsString()), LocalDate.now()).getYears();
    }

    /** Metres between the positions (longitude, latitude) of two rows, by the haversine formula. */
    static double distance(JsonObject from, JsonObject to) {
        double lat1 = Math.toRadians(from.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(to.get("latitude").getAsDouble());
        double dLng = Math.toRadians(from.get("longitude").getAsDouble() - to.get("longitude").getAsDouble());
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The request's page (the first when it sends none) of the rows, PAGE_SIZE a page. */
    static <T> List<T> page(List<T> rows, JsonObject request) {
        int from = (int) (Math.max(longOf(request, "page"), 1) - 1) * PAGE_SIZE;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()));
    }

    /** A whole amount stays a whole number in the data. */
    static Number num(double value) {
        return value == Math.rint(value) ? (Number) (long) value : (Number) value;
    }

    /** The time as the data keeps it. */
    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The day of a time sent as the data keeps it ("yyyy-MM-dd HH:mm:ss"), or null for any other text. */
    static String day(String time) {
        try {
            return LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).toLocalDate().toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A new id for the table: one more than the largest in the field. */
    long nextId(String table, String field) {
        long max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, row.getAsJsonObject().get(field).getAsLong());
        }
        return max + 1;
    }

    /** The address of an image as the app reads it: "/" written as "_". */
    String image(String name) {
        return (url() + "img/" + name).replace("/", "_");
    }

    /** Stores an uploaded base64 image and returns its name. */
    String upload(String base64) {
        String name = "up" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, java.util.Base64.getDecoder().decode(base64));
        return name;
    }

    static long longOf(JsonObject request, String field) {
        JsonElement value = request.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    static String stringOf(JsonObject request, String field) {
        JsonElement value = request.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
