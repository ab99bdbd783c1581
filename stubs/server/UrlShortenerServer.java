// Stand-in for the URL shortener service (not served here): gives each long URL sent to it a
// short URL on this server, kept in memory, and redirects that short URL to the long one.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class UrlShortenerServer {

    /**
     * Short codes are held only in memory, so each start forgets the links made before, whereas
     * the real service keeps its short URLs.
     */
    private final Map<String, String> codeByUrl = new HashMap<>();
    private final Map<String, String> urlByCode = new HashMap<>();

    /** Listens on 127.0.0.1 at the given port (0: any free port). */
    public static UrlShortenerServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        UrlShortenerServer server = new UrlShortenerServer();
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String key = ArticleApiServer.query(ex.getRequestURI().getRawQuery()).get("key");
        try {
            if (ex.getRequestMethod().equals("POST") && path.equals("/urlshortener/v1/url")) {
                // Any non-empty key is accepted here, unlike the real shortener service, which
                // checks that the key is valid; only a missing or empty key gets this 403.
                if (key == null || key.isEmpty()) {
                    error(ex, 403, "The request is missing a valid API key.");
                    return;
                }
                JsonObject request = ArticleApiServer.GSON.fromJson(
                        new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                String longUrl = request.get("longUrl").getAsString();
                String code = codeByUrl.get(longUrl);
                if (code == null) {
                    // Base-36 of a running number: "s0", "s1", ...
                    code = Integer.toString(1008 + codeByUrl.size(), 36);
                    codeByUrl.put(longUrl, code);
                    urlByCode.put(code, longUrl);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("kind", "urlshortener#url");
                answer.addProperty("id", "http://" + ex.getRequestHeaders().getFirst("Host") + "/s/" + code);
                answer.addProperty("longUrl", longUrl);
                ArticleApiServer.reply(ex, 200, "application/json; charset=utf-8",
                        answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/s/") && urlByCode.containsKey(path.substring(3))) {
                ex.getResponseHeaders().set("Location", urlByCode.get(path.substring(3)));
                ex.sendResponseHeaders(302, -1);
                ex.close();
            } else {
                error(ex, 404, "Not found: " + path);
            }
        } catch (RuntimeException e) {
            error(ex, 400, "Bad request: " + e);
        }
    }

    /** The error shape {"error": {"code", "message"}}. */
    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        ArticleApiServer.reply(ex, code, "application/json; charset=utf-8",
                answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
