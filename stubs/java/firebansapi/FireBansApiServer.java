/*
 * Stand-in for the fire bans web service that the app calls through net/FireBansAPI: a local HTTP
 * server that computes its answers from the JSON data files in stubs/data/firebansapi.
 */
package firebansapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Stand-in for the fire bans web service that the app reads through {@code net/FireBansAPI}: an
 * HTTP server on 127.0.0.1 that computes every answer from the JSON files in its data folder,
 * read afresh on each request (so a file changed while it runs is served at once).
 *
 * <p>Data folder (default {@code stubs/data/firebansapi}, relative to the project root):
 * <ul>
 * <li>{@code alerts.json}: {@code {"alerts":[...]}}, each alert with the keys the app's FireAlert
 * reads (id, name, alertType, startDate, deletedDate, alertDescription, contactNumber,
 * contactNumberExtension, jurisdictions, markers, links); served as they are.</li>
 * <li>{@code boundaries.json}: {@code {"boundaries":[...]}}, each with ID, ObjectID, ApiID, Name,
 * Category, UserID, BoundaryID ({@code <ApiID>.<n>}), CreatedAt, UpdatedAt and, for areas that
 * have one, the full-detail {@code geometry} (GeoJSON Polygon or MultiPolygon).</li>
 * <li>{@code places.json}: {@code {"places":[...]}}, each with text, magicKey, location {x, y}
 * and extent {xmin, ymin, xmax, ymax}.</li>
 * </ul>
 *
 * <p>An alert's boundaries are those its jurisdictions name: apiId joined with a dot to each of
 * the comma-separated boundaryIds gives a BoundaryID. Each boundary with a geometry is sent as
 * four GeoJSON Features, resolution 0 (full detail) to 3 (lowest); resolution n keeps every
 * (2^n)th position of each ring, and always the closing one.
 *
 * <p>Endpoints (GET, and HEAD for the headers alone; anything else is 404):
 * <ul>
 * <li>{@code api/v1/firealert}: all alerts; with {@code expand=geojson} each alert's UUID and
 * boundaries instead. {@code api/v1/firealert/<id>} the same for one alert.</li>
 * <li>{@code api/v1/jurisdictions/boundaries}: the boundaries without their geometry.</li>
 * <li>{@code api/v1/search/type-ahead?text=}: the places whose text contains the text, ignoring
 * case.</li>
 * <li>{@code api/v1/search/locate?text=&max-locations=&magic-key=}: the place with the magic
 * key, or else the places matched by text, at most max-locations of them.</li>
 * </ul>
 * Every data answer carries {@code Last-Modified}: the newest modification time of the data
 * files, in ISO 8601 UTC with milliseconds (e.g. {@code 2026-12-18T13:00:00.123Z}).
 */
public class FireBansApiServer {

    public static final int DEFAULT_PORT = 8765;
    public static final String DEFAULT_DATA_DIR = "stubs/data/firebansapi";

    private static final String API = "/api/v1/";
    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private final HttpServer mServer;
    private final File mDataDir;
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();

    private FireBansApiServer(HttpServer server, File dataDir) {
        mServer = server;
        mDataDir = dataDir;
    }

    /**
     * Starts serving the given data folder on 127.0.0.1 at the given port (0 picks a free one).
     */
    public static FireBansApiServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        FireBansApiServer api = new FireBansApiServer(server, dataDir);
        server.createContext("/", api::handle);
        server.start();
        return api;
    }

    /** Stops serving at once and frees the port. */
    public void stop() {
        mServer.stop(0);
    }

    /**
     * Command line: {@code [port [data folder]]}, by default 8765 and stubs/data/firebansapi.
     * Prints the address and serves until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataDir = new File(args.length > 1 ? args[1] : DEFAULT_DATA_DIR);
        if (!new File(dataDir, "alerts.json").isFile()) {
            System.err.println("No alerts.json in " + dataDir.getAbsolutePath());
            System.exit(2);
        }
        FireBansApiServer api = start(port, dataDir);
        System.out.println("Fire bans API stand-in serving " + dataDir.getAbsolutePath()
                + " at http://127.0.0.1:" + api.mServer.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            JsonElement answer = null;
            String error = null;
            try {
                if ("GET".equals(method) || "HEAD".equals(method)) {
                    answer = answer(exchange.getRequestURI());
                }
            } catch (RuntimeException | IOException e) {
                error = e.toString();
            }
            if (answer != null) {
                exchange.getResponseHeaders().set("Last-Modified", lastModified());
                send(exchange, 200, answer);
            } else if (error != null) {
                send(exchange, 500, message(error));
            } else {
                send(exchange, 404, message("Not found: " + method + " "
                        + exchange.getRequestURI()));
            }
        } finally {
            exchange.close();
        }
    }

    /** The answer to a GET of the given address, or null when there is none (404). */
    private JsonElement answer(URI uri) throws IOException {
        String path = uri.getPath();
        Map<String, String> query = parseQuery(uri.getRawQuery());
        boolean geoJson = "geojson".equals(query.get("expand"));

        if (path.equals(API + "firealert")) {
            JsonArray alerts = alerts();
            if (!geoJson) {
                return envelope("alerts", alerts);
            }
            Map<String, JsonObject> boundaries = boundariesById();
            JsonArray answer = new JsonArray();
            for (JsonElement alert : alerts) {
                answer.add(alertGeoJson(alert.getAsJsonObject(), boundaries));
            }
            return envelope("alerts", answer);
        }
        if (path.startsWith(API + "firealert/")) {
            String id = path.substring((API + "firealert/").length());
            for (JsonElement alert : alerts()) {
                JsonObject alertObject = alert.getAsJsonObject();
                if (id.equals(string(alertObject, "id"))) {
                    return geoJson ? alertGeoJson(alertObject, boundariesById()) : alertObject;
                }
            }
            return null;
        }
        if (path.equals(API + "jurisdictions/boundaries")) {
            JsonArray answer = new JsonArray();
            for (JsonElement boundary : boundaries()) {
                JsonObject listed = boundary.getAsJsonObject().deepCopy();
                listed.remove("geometry");
                answer.add(listed);
            }
            return envelope("jurisdictionBoundaries", answer);
        }
        if (path.equals(API + "search/type-ahead")) {
            String text = lower(searchText(query));
            JsonArray suggestions = new JsonArray();
            for (JsonElement place : places()) {
                JsonObject placeObject = place.getAsJsonObject();
                if (lower(string(placeObject, "text")).contains(text)) {
                    JsonObject suggestion = new JsonObject();
                    suggestion.add("text", placeObject.get("text"));
                    suggestion.add("magicKey", placeObject.get("magicKey"));
                    suggestions.add(suggestion);
                }
            }
            return envelope("suggestions", suggestions);
        }
        if (path.equals(API + "search/locate")) {
            String magicKey = query.get("magic-key");
            String text = lower(searchText(query));
            int max = parseInt(query.get("max-locations"), Integer.MAX_VALUE);
            JsonArray candidates = new JsonArray();
            for (JsonElement place : places()) {
                JsonObject placeObject = place.getAsJsonObject();
                boolean matches = magicKey != null && !magicKey.isEmpty()
                        ? magicKey.equals(string(placeObject, "magicKey"))
                        : lower(string(placeObject, "text")).contains(text);
                if (matches && candidates.size() < max) {
                    JsonObject candidate = new JsonObject();
                    candidate.add("location", placeObject.get("location"));
                    if (placeObject.has("extent")) {
                        candidate.add("extent", placeObject.get("extent"));
                    }
                    candidates.add(candidate);
                }
            }
            return envelope("candidates", candidates);
        }
        return null;
    }

    /** {"UUID": id, "boundaries": [Feature...]} for the boundaries the alert's jurisdictions name. */
    private JsonObject alertGeoJson(JsonObject alert, Map<String, JsonObject> boundaries) {
        Set<String> boundaryIds = new LinkedHashSet<>();
        JsonArray jurisdictions = alert.getAsJsonArray("jurisdictions");
        if (jurisdictions != null) {
            for (JsonElement jurisdiction : jurisdictions) {
                JsonObject jurisdictionObject = jurisdiction.getAsJsonObject();
                String apiId = string(jurisdictionObject, "apiId");
                for (String n : string(jurisdictionObject, "boundaryIds").split(",")) {
                    if (!n.trim().isEmpty()) {
                        boundaryIds.add(apiId + "." + n.trim());
                    }
                }
            }
        }
        JsonArray features = new JsonArray();
        for (String boundaryId : boundaryIds) {
            JsonObject boundary = boundaries.get(boundaryId);
            if (boundary == null || !boundary.has("geometry")) {
                continue;
            }
            JsonObject geometry = boundary.getAsJsonObject("geometry");
            for (int resolution = 0; resolution <= 3; resolution++) {
                JsonObject properties = new JsonObject();
                properties.addProperty("Boundary_ID", boundaryId);
                JsonObject feature = new JsonObject();
                feature.addProperty("type", "Feature");
                feature.addProperty("resolution", resolution);
                feature.add("geometry", thin(geometry, 1 << resolution));
                feature.add("properties", properties);
                features.add(feature);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("UUID", alert.get("id"));
        answer.add("boundaries", features);
        return answer;
    }

    /** A copy of a Polygon or MultiPolygon with every ring thinned to each step-th position. */
    private static JsonObject thin(JsonObject geometry, int step) {
        JsonObject thinned = new JsonObject();
        String type = string(geometry, "type");
        thinned.addProperty("type", type);
        JsonArray coordinates = geometry.getAsJsonArray("coordinates");
        JsonArray thinnedCoordinates = new JsonArray();
        for (JsonElement part : coordinates) {
            if ("MultiPolygon".equals(type)) {
                JsonArray polygon = new JsonArray();
                for (JsonElement ring : part.getAsJsonArray()) {
                    polygon.add(thinRing(ring.getAsJsonArray(), step));
                }
                thinnedCoordinates.add(polygon);
            } else {
                thinnedCoordinates.add(thinRing(part.getAsJsonArray(), step));
            }
        }
        thinned.add("coordinates", thinnedCoordinates);
        return thinned;
    }

    /**
     * Keeps positions 0, step, 2*step, ... and the closing position; halves the step until the
     * ring keeps at least 4 positions (or has fewer to start with).
     */
    private static JsonArray thinRing(JsonArray ring, int step) {
        while (true) {
            JsonArray thinned = new JsonArray();
            for (int i = 0; i < ring.size() - 1; i += step) {
                thinned.add(ring.get(i));
            }
            thinned.add(ring.get(ring.size() - 1));
            if (thinned.size() >= 4 || step == 1) {
                return thinned;
            }
            step /= 2;
        }
    }

    private JsonArray alerts() throws IOException {
        return read("alerts.json").getAsJsonArray("alerts");
    }

    private JsonArray places() throws IOException {
        return read("places.json").getAsJsonArray("places");
    }

    private JsonArray boundaries() throws IOException {
        return read("boundaries.json").getAsJsonArray("boundaries");
    }

    private Map<String, JsonObject> boundariesById() throws IOException {
        Map<String, JsonObject> boundaries = new HashMap<>();
        for (JsonElement boundary : boundaries()) {
            JsonObject boundaryObject = boundary.getAsJsonObject();
            boundaries.put(string(boundaryObject, "BoundaryID"), boundaryObject);
        }
        return boundaries;
    }

    private JsonObject read(String name) throws IOException {
        try (Reader reader = new InputStreamReader(
                new FileInputStream(new File(mDataDir, name)), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** The newest modification time of the data files, e.g. 2026-12-18T13:00:00.123Z. */
    private String lastModified() {
        long newest = 0;
        File[] files = mDataDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    newest = Math.max(newest, file.lastModified());
                }
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(newest));
    }

    private void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", JSON_TYPE);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = mGson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query parameters, URL-decoded; a name given twice keeps its first value. */
    private static Map<String, String> parseQuery(String rawQuery)
            throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            name = URLDecoder.decode(name, "UTF-8");
            if (!query.containsKey(name)) {
                query.put(name, URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    /** The search text: the app sends it form-encoded inside the query parameter. */
    private static String searchText(Map<String, String> query)
            throws UnsupportedEncodingException {
        String text = query.get("text");
        return text == null ? null : URLDecoder.decode(text, "UTF-8");
    }

    private static JsonObject envelope(String name, JsonArray items) {
        JsonObject envelope = new JsonObject();
        envelope.add(name, items);
        return envelope;
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String lower(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }

    private static int parseInt(String text, int fallback) {
        try {
            return text == null || text.isEmpty() ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
