/*
 * Stand-in for the LAS promotion server (adlib.example, ads.example, images.example), which can't
 * be reached from here. A small HTTP server on 127.0.0.1 port 80 answers the app's requests from a
 * JSON data file (las_data.json beside this file, or any data of the same form) and serves a
 * placeholder PNG for every image. The test JVM's hosts file (hosts, beside this file) points the
 * three host names at it, so the app's own URLs stay as they are.
 */
package lasserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class LasServer implements HttpHandler {

    public static final File DATA_FILE = new File("stubs/lasserver/las_data.json");
    private static final File IMAGE_FILE = new File("stubs/lasserver/placeholder.png");

    private final HttpServer server;
    private final JSONObject data;

    private LasServer(String dataJson) throws Exception {
        data = new JSONObject(dataJson);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Serves the given data (the form of las_data.json) until stop(). */
    public static LasServer start(String dataJson) throws Exception {
        return new LasServer(dataJson);
    }

    public static String readData() throws IOException {
        return new String(read(DATA_FILE), "UTF-8");
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        try {
            if (path.endsWith("/GetImageData.aspx")) {
                send(exchange, 200, "image/png", read(IMAGE_FILE));
            } else if (path.endsWith("/OpenAppCall.aspx")) {
                sendJson(exchange, new JSONObject().put("success", true));
            } else if (path.endsWith("/AppDetail.aspx")) {
                JSONObject app = data.getJSONObject("apps").optJSONObject(String.valueOf(query.get("AppId")));
                sendJson(exchange, app == null ? notFound("Unknown AppId")
                        : new JSONObject().put("success", true).put("Msg", "").put("Key", new JSONArray().put(app)));
            } else if (path.endsWith("/GetGroupAdsDetail.aspx")) {
                String campId = String.valueOf(query.get("GCampId"));
                JSONObject group = data.getJSONObject("groups").optJSONObject(campId);
                sendJson(exchange, group == null ? notFound("Unknown GCampId")
                        : new JSONObject().put("success", true).put("Msg", "").put("GCampId", campId)
                        .put("GroupName", group.getString("GroupName")).put("Key", group.getJSONArray("Key")));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private static JSONObject notFound(String message) throws Exception {
        return new JSONObject().put("success", false).put("Msg", message);
    }

    private static void sendJson(HttpExchange exchange, JSONObject body) throws IOException {
        send(exchange, 200, "application/json", body.toString().getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
