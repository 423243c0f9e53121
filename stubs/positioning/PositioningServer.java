/*
 * Stand-in (part "Location") for the network location service that the com.tallano.location SDK
 * posts its reports to, which can't be had here. A plain HTTP server on this machine (the JDK's
 * com.sun.net.httpserver). It reads the SDK's report (a GNSS fix, the Wi-Fi access points and the
 * cells in view) and answers with a place detail the SDK's LocationJsonHelper reads. Like such a
 * service it learns where access points and cells are from the reports that carry a GNSS fix, and
 * places a report without one at the signal-weighted centre of the access points (else the cells)
 * it knows. It knows no addresses or places. A report it can't place gets 404; one without an
 * access key gets 401.
 * Usage: positioning.PositioningServer <port> [store file]; the app finds it through the manifest
 * meta-data com.tallano.location.traceUrl (http://localhost:<port>/).
 */
package positioning;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class PositioningServer {

    /** Where a known access point or cell is: the mean of the GNSS fixes reported with it. */
    public static final class Spot {
        public double latitude;
        public double longitude;
        public int count;
    }

    public final int requestedPort;
    public final File store;
    public final Map<String, Spot> spots = new HashMap<>();
    public HttpServer http;

    public PositioningServer(int port, File store) {
        this.requestedPort = port;
        this.store = store;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        new PositioningServer(port, args.length > 1 ? new File(args[1]) : null).start();
        System.out.println("positioning stand-in on http://localhost:" + port + "/");
    }

    public PositioningServer start() throws IOException {
        load();
        http = HttpServer.create(new InetSocketAddress("localhost", requestedPort), 0);
        http.setExecutor(Executors.newFixedThreadPool(2));
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void handle(HttpExchange ex) throws IOException {
        try {
            String query = ex.getRequestURI().getRawQuery();
            if (query == null || !query.matches("(.*&)?access_key=[^&]+.*")) {
                reply(ex, 401, "{\"message\":\"access_key is required\"}");
                return;
            }
            JsonObject report = JsonParser.parseString(read(ex.getRequestBody())).getAsJsonObject();
            JsonObject place = locate(report);
            if (place == null) {
                reply(ex, 404, "{\"message\":\"no position for these signals\"}");
            } else {
                reply(ex, 200, place.toString());
            }
        } catch (RuntimeException e) {
            reply(ex, 400, "{\"message\":\"unreadable report\"}");
        }
    }

    /** The place detail for a report, or null when nothing in it is known. */
    public synchronized JsonObject locate(JsonObject report) {
        JsonObject location = report.has("location") ? report.getAsJsonObject("location") : new JsonObject();
        JsonArray wifis = array(location, "wifis");
        JsonArray cells = array(location, "cellulars");
        double latitude;
        double longitude;
        double accuracy;
        String source;
        JsonObject gnss = location.has("gnss") ? location.getAsJsonObject("gnss") : null;
        JsonObject point = gnss != null && gnss.has("point") ? gnss.getAsJsonObject("point") : null;
        if (point != null && bool(gnss, "valid") && !bool(gnss, "mock") && num(point, "latitude") != 0 && num(point, "longitude") != 0) {
            latitude = num(point, "latitude");
            longitude = num(point, "longitude");
            accuracy = num(gnss, "accuracy");
            source = "gnss";
            for (JsonElement w : wifis) learn(wifiKey(w.getAsJsonObject()), latitude, longitude);
            for (JsonElement c : cells) learn(cellKey(c.getAsJsonObject()), latitude, longitude);
            save();
        } else {
            double[] wifi = centre(wifis, true);
            double[] cell = wifi == null ? centre(cells, false) : null;
            double[] found = wifi != null ? wifi : cell;
            if (found == null) {
                return null;
            }
            latitude = found[0];
            longitude = found[1];
            accuracy = found[2];
            source = wifi != null ? "wifi" : "cell";
        }
        long now = System.currentTimeMillis();
        JsonObject coordinate = new JsonObject();
        coordinate.addProperty("longitude", longitude);
        coordinate.addProperty("latitude", latitude);
        coordinate.addProperty("altitude", 0);
        JsonObject position = new JsonObject();
        position.add("point", coordinate);
        position.addProperty("source", source);
        position.addProperty("accuracy", accuracy);
        position.addProperty("timestamp", now);
        JsonObject info = new JsonObject();
        info.add("position", position);
        info.addProperty("timestamp", now);
        JsonObject detail = new JsonObject();
        if (report.has("id")) detail.add("id", report.get("id"));
        detail.add("location", info);
        return detail;
    }

    public void learn(String key, double latitude, double longitude) {
        if (key == null) return;
        Spot spot = spots.computeIfAbsent(key, k -> new Spot());
        spot.count++;
        spot.latitude += (latitude - spot.latitude) / spot.count;
        spot.longitude += (longitude - spot.longitude) / spot.count;
    }

    /**
     * The known spots' centre weighted by signal (a signal 10 dB stronger weighs ten times more),
     * with the weighted spread as accuracy (at least 30 m for Wi-Fi, 500 m for cells).
     */
    public double[] centre(JsonArray signals, boolean wifi) {
        double sum = 0, lat = 0, lon = 0;
        Map<Spot, Double> weights = new HashMap<>();
        for (JsonElement e : signals) {
            JsonObject s = e.getAsJsonObject();
            Spot spot = spots.get(wifi ? wifiKey(s) : cellKey(s));
            if (spot == null) continue;
            double weight = Math.pow(10, -Math.abs(num(s, "signalStrength")) / 10.0);
            weights.put(spot, weight);
            sum += weight;
            lat += weight * spot.latitude;
            lon += weight * spot.longitude;
        }
        if (sum == 0) return null;
        lat /= sum;
        lon /= sum;
        double spread = 0;
        for (Map.Entry<Spot, Double> w : weights.entrySet()) {
            spread += w.getValue() / sum * metres(lat, lon, w.getKey().latitude, w.getKey().longitude);
        }
        return new double[]{lat, lon, Math.max(spread, wifi ? 30 : 500)};
    }

    public static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return 6371000.0 * Math.sqrt(dLat * dLat + dLon * dLon);
    }

    public static String wifiKey(JsonObject w) {
        String mac = w.has("macAddress") ? w.get("macAddress").getAsString() : "";
        return mac.isEmpty() ? null : "wifi:" + mac.toLowerCase();
    }

    public static String cellKey(JsonObject c) {
        if (!c.has("cellId")) return null;
        return "cell:" + str(c, "radioType") + ":" + str(c, "mobileCountryCode") + ":" + str(c, "mobileNetworkCode")
                + ":" + str(c, "locationAreaCode") + ":" + str(c, "cellId");
    }

    public void load() throws IOException {
        if (store == null || !store.exists()) return;
        JsonObject saved = JsonParser.parseString(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            Spot spot = new Spot();
            spot.latitude = num(o, "latitude");
            spot.longitude = num(o, "longitude");
            spot.count = (int) num(o, "count");
            spots.put(e.getKey(), spot);
        }
    }

    public void save() {
        if (store == null) return;
        JsonObject saved = new JsonObject();
        for (Map.Entry<String, Spot> e : spots.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("latitude", e.getValue().latitude);
            o.addProperty("longitude", e.getValue().longitude);
            o.addProperty("count", e.getValue().count);
            saved.add(e.getKey(), o);
        }
        try {
            Files.write(store.toPath(), saved.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.err.println("positioning: can't save " + store + ": " + e);
        }
    }

    public static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    public static double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    public static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
