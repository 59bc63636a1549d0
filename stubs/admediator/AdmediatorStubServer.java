/*
 * Stand-in for the admediator units server, which cannot be reached here: answers
 * GET /api/places/{placeId}/units/ with that place's units from units.json beside this file
 * (an empty list for a place it does not know). Point the ad library at it with the setting
 * -Dadmediator.url=http://127.0.0.1:<port>.
 */
package admediator;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdmediatorStubServer {
    private static final Pattern UNITS_PATH = Pattern.compile("/api/places/(\\d+)/units/?");

    /**
     * Starts on 127.0.0.1 at the given port (0 takes a free one); the caller stops it.
     */
    public static HttpServer start(int port) throws IOException {
        JsonObject places = JsonParser.parseReader(new InputStreamReader(
                AdmediatorStubServer.class.getResourceAsStream("units.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Matcher matcher = UNITS_PATH.matcher(exchange.getRequestURI().getPath());
            byte[] body = matcher.matches()
                    ? String.valueOf(places.has(matcher.group(1)) ? places.get(matcher.group(1)) : "[]").getBytes(StandardCharsets.UTF_8)
                    : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(matcher.matches() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
