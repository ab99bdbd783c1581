// Stand-in for the article API server (not served here): answers the app's four article calls
// over HTTP on localhost from the articles in server/articles.json, and serves their images.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class ArticleApiServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One entry of articles.json; major and minor are set only for articles tied to a beacon, image may be absent. */
    static class Article {
        int id;
        String category, title, excerpt, source, link, date, image, major, minor;
    }

    /** The parts of BeaconModelRequest read here. */
    static class BeaconRequest {
        Beacon[] Body;

        static class Beacon {
            String Major, Minor;
        }
    }

    /** Newest first ("yyyy-MM-dd HH:mm:ss" dates sort as text). */
    private final List<Article> articles;

    private ArticleApiServer(List<Article> articles) {
        this.articles = articles;
    }

    /** Listens on 127.0.0.1 at the given port (0: any free port). */
    public static ArticleApiServer start(int port) throws IOException {
        List<Article> articles;
        try (InputStream in = resource("server/articles.json")) {
            articles = new ArrayList<>(Arrays.asList(
                    GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Article[].class)));
        }
        articles.sort(Comparator.comparing((Article a) -> a.date).reversed());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ArticleApiServer server = new ArticleApiServer(articles);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        // Image links point back at this server as the client reached it.
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        try {
            switch (ex.getRequestMethod() + " " + path) {
                case "GET /articles":
                    answer(ex, 200, "", page(select(a -> a.category.equals(q.get("category")), base),
                            Integer.parseInt(q.get("page")), Integer.parseInt(q.get("limit"))));
                    return;
                case "GET /articles/search":
                    // The app sends category keys with a trailing comma, e.g. "Business,Art,".
                    Set<String> categories = new HashSet<>(Arrays.asList(q.get("categories").split(",")));
                    String text = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
                    answer(ex, 200, "", page(select(a -> categories.contains(a.category) && (a.title + "\n"
                                    + a.excerpt).toLowerCase(Locale.ROOT).contains(text), base),
                            Integer.parseInt(q.get("page")), Integer.parseInt(q.get("size"))));
                    return;
                case "POST /beacons/articles":
                    answer(ex, 200, "", beaconArticles(ex, base));
                    return;
                default:
                    InputStream image = path.matches("/images/[a-z0-9_-]+\\.png")
                            ? resource("server" + path) : null;
                    if (path.startsWith("/articles/") && ex.getRequestMethod().equals("GET")) {
                        String id = path.substring("/articles/".length());
                        // An unknown id is answered with an empty Body, as an empty list page is.
                        List<Object> found = select(a -> String.valueOf(a.id).equals(id), base);
                        answer(ex, 200, found.isEmpty() ? "No article " + id : "", found);
                    } else if (image != null) {
                        try (image) {
                            reply(ex, 200, "image/png", image.readAllBytes());
                        }
                    } else {
                        answer(ex, 404, "Not found: " + path, List.of());
                    }
            }
        } catch (RuntimeException e) {
            answer(ex, 400, "Bad request: " + e, List.of());
        }
    }

    /**
     * For each article tied to a requested beacon, one {Major, Minor, PostInfo} entry. Oldest
     * first, since the nearby list shows the last added article on top.
     */
    private List<Object> beaconArticles(HttpExchange ex, String base) {
        BeaconRequest request = GSON.fromJson(
                new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), BeaconRequest.class);
        Set<String> near = new HashSet<>();
        for (BeaconRequest.Beacon beacon : request.Body) {
            near.add(beacon.Major + "/" + beacon.Minor);
        }
        List<Object> body = new ArrayList<>();
        for (int i = articles.size() - 1; i >= 0; i--) {
            Article a = articles.get(i);
            if (a.major != null && near.contains(a.major + "/" + a.minor)) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("Major", a.major);
                entry.put("Minor", a.minor);
                entry.put("PostInfo", post(a, base));
                body.add(entry);
            }
        }
        return body;
    }

    /** The matching articles, newest first, in the response's post shape. */
    private List<Object> select(Predicate<Article> filter, String base) {
        List<Object> posts = new ArrayList<>();
        for (Article a : articles) {
            if (filter.test(a)) posts.add(post(a, base));
        }
        return posts;
    }

    private static Map<String, Object> post(Article a, String base) {
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("post_id", a.id);
        post.put("post_category", a.category);
        post.put("post_date", a.date);
        post.put("post_source", a.source);
        post.put("post_title", a.title);
        post.put("post_excert", a.excerpt);
        post.put("post_link", a.link);
        if (a.image != null) { // a post may come without images
            post.put("post_image", List.of(
                    Map.of("image_url", base + "/images/" + a.image, "image_mime_type", "image/png")));
        }
        return post;
    }

    /** Pages start at 1, as the app counts them; a page past the end is empty. */
    private static List<Object> page(List<Object> items, int page, int size) {
        long from = (long) (page - 1) * size;
        if (page < 1 || size < 1 || from >= items.size()) return List.of();
        return items.subList((int) from, (int) Math.min(from + size, items.size()));
    }

    private static void answer(HttpExchange ex, int code, String description, List<Object> body)
            throws IOException {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("Status", code == 200 ? 1 : 0);
        json.put("Description", description);
        json.put("Body", body);
        reply(ex, code, "application/json; charset=utf-8",
                GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The decoded parameters of a raw query string (null gives none). */
    static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static InputStream resource(String name) {
        return ArticleApiServer.class.getClassLoader().getResourceAsStream(name);
    }
}
