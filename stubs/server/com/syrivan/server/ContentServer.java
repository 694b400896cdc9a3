/*
 * Answers come only from catalogue.json and fixed fills. Media and upgrade bodies are zero bytes,
 * images are a single colour, and captions are one cue that repeats the request path.
 */
package com.syrivan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's content server on loopback: answers every URL that ApiUrls builds from
 * catalogue.json, and serves placeholder posters, splash, captions, video and upgrade files.
 * start(port) points the setting "syrivan.server" at it; port 0 takes any free port.
 */
public class ContentServer {

    private static final String DATA = "stubs/server/com/syrivan/server/catalogue.json";
    private static HttpServer server;
    private static ExecutorService executor;
    private static JsonObject data;

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("content server: http://127.0.0.1:" + port);
    }

    /** Starts the server and sets "syrivan.server"; returns the port. */
    public static synchronized int start(int port) throws Exception {
        InputStream in = ContentServer.class.getResourceAsStream("catalogue.json");
        try (Reader reader = new InputStreamReader(in != null ? in : Files.newInputStream(Paths.get(DATA)), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", ContentServer::handle);
        server.start();
        port = server.getAddress().getPort();
        System.setProperty("syrivan.server", "127.0.0.1:" + port);
        return port;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private static void handle(HttpExchange ex) {
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            String host = "http://" + ex.getRequestHeaders().getFirst("Host");
            Matcher m;
            if ((m = Pattern.compile("/img/(\\w+)-(\\d+)x(\\d+)\\.png").matcher(path)).matches()) {
                send(ex, "image/png", png(m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
            } else if (path.startsWith("/media/")) {
                // 4096 zero bytes contain no MP4 boxes, so a real media decoder given this URL
                // fails to parse it instead of playing anything.
                send(ex, "video/mp4", new byte[4096]);
            } else if (path.startsWith("/upgrade/") && path.endsWith(".apk")) {
                // 65536 zero bytes are not a ZIP archive, so a package installer rejects this body
                // as an APK.
                send(ex, "application/vnd.android.package-archive", new byte[65536]);
            } else if (path.startsWith("/captions/")) {
                String text = "1\n00:00:01,000 --> 00:00:05,000\n" + path.substring(10) + "\n\n";
                send(ex, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/i/geturl")) {
                // JSONP; the url value carries one trailing character ('#') that the app's parser drops.
                String url = bt(q.get("url")) == null ? "" : mediaUrl(bt(q.get("url"))).replace("{host}", host) + "#";
                String body = q.get("callback") + "({\"url\":\"" + url.replace("/", "\\/") + "\",\"code\":1})";
                send(ex, "application/javascript; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else {
                JsonElement answer = answer(path, q);
                if (answer == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    String json = answer.toString().replace("{host}", host);
                    send(ex, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static JsonElement answer(String path, Map<String, String> q) {
        switch (path) {
            case "/syrivan/guide":
                return ok(data.get("guide"));
            case "/upgrade/index_biger.php":
                return data.get("upgrade");
            case "/boutique/getconfigbyname": {
                JsonElement config = data.getAsJsonObject("configs").get(q.getOrDefault("configname", ""));
                return config == null ? ret(2, "no config") : ok(config);
            }
            case "/boutique/boutiquelistbycount": {
                List<JsonElement> movie = boutiques("1"), drama = boutiques("2");
                JsonObject set = new JsonObject();
                set.add("movie", array(movie.subList(0, Math.min(number(q, "movienum", 5), movie.size()))));
                set.add("drama", array(drama.subList(0, Math.min(number(q, "dramanum", 1), drama.size()))));
                return ok(set);
            }
            case "/boutique/boutiquelist":
                return page(boutiques(q.getOrDefault("stype", "1")), q);
            case "/mobilemv/subjectrecommend": {
                List<JsonElement> subjects = new ArrayList<>();
                for (JsonElement s : data.getAsJsonArray("subjects")) {
                    subjects.add(subject(s.getAsJsonObject()));
                }
                return page(subjects, q);
            }
            case "/mobilemv/subjectdetail":
                for (JsonElement s : data.getAsJsonArray("subjects")) {
                    if (str(s, "id").equals(q.get("id"))) {
                        List<JsonObject> films = new ArrayList<>();
                        for (JsonElement id : s.getAsJsonObject().getAsJsonArray("films")) {
                            films.add(film(id.getAsString()));
                        }
                        return page(movies(films, q), q);
                    }
                }
                return ret(2, "no subject");
            case "/mobilemv/movielist": {
                List<JsonObject> films = new ArrayList<>();
                for (JsonElement f : data.getAsJsonArray("films")) {
                    boolean match = true;
                    for (Map.Entry<String, String> e : q.entrySet()) {
                        if (!Arrays.asList("num", "pagecount", "useful").contains(e.getKey())) {
                            match &= matches(f.getAsJsonObject(), e.getKey(), e.getValue());
                        }
                    }
                    if (match) {
                        films.add(f.getAsJsonObject());
                    }
                }
                return page(movies(films, q), q);
            }
            case "/boutique/getmoviebytag":
                return page(movies(filter("type", q.getOrDefault("tagname", "")), q), q);
            case "/boutique/getfilmbypinyin": {
                List<JsonObject> films = new ArrayList<>();
                for (JsonElement f : data.getAsJsonArray("films")) {
                    if (str(f, "firstlettername").toUpperCase().contains(q.getOrDefault("pinyin", "").toUpperCase())) {
                        films.add(f.getAsJsonObject());
                    }
                }
                return page(movies(films, q), q);
            }
            case "/mobilemv/moviedetail": {
                JsonObject f = film(q.get("id"));
                return f == null ? ret(2, "no film") : ok(movie(f));
            }
            case "/mobilemv/getrelmoviebyid": {
                JsonObject f = film(q.get("movieid"));
                return page(f == null ? new ArrayList<>() : related(f, "1".equals(q.get("useful"))), q);
            }
            case "/mobilemv/getallsource": {
                JsonObject f = film(q.get("id"));
                if (f == null) {
                    return ret(2, "no film");
                }
                JsonObject all = new JsonObject();
                all.add("playurl", playSources(f));
                all.add("btsource", btSources(f));
                return ok(all);
            }
            case "/mobilemv/getcaptions": {
                JsonObject f = film(q.get("id"));
                return f == null ? ret(2, "no film") : ok(captions(f, q.get("sourceid")));
            }
            case "/playurl.php": {
                // url is a play-page address "{host}/v/<site>/<film id>.html"; hd picks the definition.
                Matcher m = Pattern.compile(".*/v/(\\w+)/(\\d+)\\.html").matcher(q.getOrDefault("url", ""));
                JsonObject f = m.matches() ? film(m.group(2)) : null;
                if (f == null || !get(f, "src").contains(new JsonPrimitive(m.group(1)))) {
                    return ret(2, "no source");
                }
                JsonArray hdArr = data.getAsJsonArray("hdArr");
                String hd = q.getOrDefault("hd", "");
                JsonObject url = new JsonObject();
                url.addProperty("url", "{host}/media/" + m.group(2) + "-" + m.group(1) + "-"
                        + (hd.isEmpty() ? str(hdArr.get(0), "key") : hd) + ".mp4");
                JsonObject ret = ok(array(List.of(url)));
                ret.add("hdArr", hdArr);
                return ret;
            }
            default:
                return null;
        }
    }

    private static JsonObject ret(int r, String m) {
        JsonObject ret = new JsonObject();
        ret.addProperty("r", r);
        ret.addProperty("m", m);
        return ret;
    }

    private static JsonObject ok(JsonElement d) {
        JsonObject ret = ret(1, "");
        ret.add("d", d);
        return ret;
    }

    /** One page of items by num and pagecount (1-based), with the totals. */
    private static JsonObject page(List<JsonElement> items, Map<String, String> q) {
        int num = Math.max(1, number(q, "num", 36));
        int page = Math.max(1, number(q, "pagecount", 1));
        int from = Math.min(items.size(), (page - 1) * num);
        JsonObject ret = ok(array(items.subList(from, Math.min(items.size(), from + num))));
        ret.addProperty("currentpage", page);
        ret.addProperty("sumpage", (items.size() + num - 1) / num);
        ret.addProperty("totaldatas", items.size());
        return ret;
    }

    private static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static JsonObject film(String id) {
        for (JsonElement f : data.getAsJsonArray("films")) {
            if (str(f, "id").equals(id)) {
                return f.getAsJsonObject();
            }
        }
        return null;
    }

    /** A film field, or the catalogue default for src, bt and captions. */
    private static JsonArray get(JsonObject f, String key) {
        return (f.has(key) ? f : data.getAsJsonObject("defaults")).getAsJsonArray(key);
    }

    private static boolean useful(JsonObject f) {
        return get(f, "src").size() > 0 || get(f, "bt").size() > 0;
    }

    /** A film field holds the value as one of its "/" segments; "a-b" is a numeric range. */
    private static boolean matches(JsonObject f, String key, String value) {
        String field = f.has(key) ? f.get(key).getAsString() : "";
        if (value.isEmpty()) {
            return true;
        }
        if (value.matches("\\d+-\\d+") && field.matches("\\d+")) {
            String[] range = value.split("-");
            int n = Integer.parseInt(field);
            return n >= Integer.parseInt(range[0]) && n <= Integer.parseInt(range[1]);
        }
        return Arrays.asList(field.split("/")).contains(value);
    }

    private static List<JsonObject> filter(String key, String value) {
        List<JsonObject> films = new ArrayList<>();
        for (JsonElement f : data.getAsJsonArray("films")) {
            if (matches(f.getAsJsonObject(), key, value)) {
                films.add(f.getAsJsonObject());
            }
        }
        return films;
    }

    /** Films as Movie JSON; useful=1 keeps only films that have a source. */
    private static List<JsonElement> movies(List<JsonObject> films, Map<String, String> q) {
        List<JsonElement> movies = new ArrayList<>();
        for (JsonObject f : films) {
            if (!"1".equals(q.get("useful")) || useful(f)) {
                movies.add(movie(f));
            }
        }
        return movies;
    }

    private static JsonObject movie(JsonObject f) {
        JsonObject m = f.deepCopy();
        m.remove("src");
        m.remove("bt");
        m.remove("captions");
        String id = str(f, "id");
        m.addProperty("detailid", id);
        m.addProperty("poster", "{host}/img/p" + id + "-260x390.png");
        m.addProperty("minposter", "{host}/img/p" + id + "-130x195.png");
        m.addProperty("sourced", get(f, "src").size() > 0 ? "1" : "0");
        if (get(f, "bt").size() > 0) {
            m.add("btsourceurl", btSources(f));
        }
        return m;
    }

    /** Up to 10 films sharing a type with f, most shared types first, then by score. */
    private static List<JsonElement> related(JsonObject f, boolean useful) {
        List<String> types = Arrays.asList(str(f, "type").split("/"));
        List<JsonObject> films = new ArrayList<>();
        for (JsonElement o : data.getAsJsonArray("films")) {
            if (o != f && shared(types, o.getAsJsonObject()) > 0 && (!useful || useful(o.getAsJsonObject()))) {
                films.add(o.getAsJsonObject());
            }
        }
        films.sort(Comparator.comparingInt((JsonObject o) -> -shared(types, o))
                .thenComparing(o -> -Double.parseDouble(str(o, "point"))));
        List<JsonElement> movies = new ArrayList<>();
        films.stream().limit(10).forEach(o -> movies.add(movie(o)));
        return movies;
    }

    private static int shared(List<String> types, JsonObject o) {
        int n = 0;
        for (String t : str(o, "type").split("/")) {
            n += types.contains(t) ? 1 : 0;
        }
        return n;
    }

    /** Boutiques of one kind (stype "1" films, "2" self-produced); sourcetype "1" marks playable ones. */
    private static List<JsonElement> boutiques(String stype) {
        List<JsonElement> boutiques = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("boutiques")) {
            if (str(e, "stype").equals(stype)) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                JsonObject f = film(str(b, "detailid"));
                b.remove("stype");
                for (String key : Arrays.asList("name", "point", "starring", "summary", "type")) {
                    b.add(key, f.get(key));
                }
                b.addProperty("sourcetype", useful(f) ? "1" : "0");
                String id = str(f, "id");
                b.addProperty("poster", "{host}/img/b" + id + "-640x360.png");
                b.addProperty("minposter", "{host}/img/b" + id + "-480x260.png");
                b.addProperty("movieposter", "{host}/img/p" + id + "-260x390.png");
                b.addProperty("movieurl", mediaUrl(id + "00"));
                b.add("btsourceurl", btSources(f));
                b.add("relationdid", array(related(f, true)));
                b.add("relationbid", new JsonArray());
                boutiques.add(b);
            }
        }
        return boutiques;
    }

    private static JsonObject subject(JsonObject s) {
        JsonObject subject = s.deepCopy();
        subject.remove("films");
        subject.addProperty("postermin", "{host}/img/s" + str(s, "id") + "-420x280.png");
        subject.addProperty("postermax", "{host}/img/s" + str(s, "id") + "-1280x720.png");
        subject.addProperty("movienum", String.valueOf(s.getAsJsonArray("films").size()));
        return subject;
    }

    /** CrackURL list: one play page per site of the film. */
    private static JsonArray playSources(JsonObject f) {
        JsonArray sources = new JsonArray();
        for (JsonElement site : get(f, "src")) {
            JsonObject source = data.getAsJsonObject("sites").getAsJsonObject(site.getAsString()).deepCopy();
            source.addProperty("source", "{host}/v/" + site.getAsString() + "/" + str(f, "id") + ".html");
            sources.add(source);
        }
        return sources;
    }

    /** MovieUrl list: one magnet per bt entry [tag, size]; its source id is film id * 100 + index. */
    private static JsonArray btSources(JsonObject f) {
        JsonArray urls = new JsonArray();
        JsonArray bt = get(f, "bt");
        for (int i = 0; i < bt.size(); i++) {
            String sourceid = String.valueOf(Long.parseLong(str(f, "id")) * 100 + i);
            JsonObject url = new JsonObject();
            url.addProperty("tag", bt.get(i).getAsJsonArray().get(0).getAsString());
            url.addProperty("filesize", bt.get(i).getAsJsonArray().get(1).getAsString());
            url.addProperty("bt", String.format("magnet:?xt=urn:btih:%040d", Long.parseLong(sourceid)));
            url.addProperty("play", mediaUrl(sourceid));
            url.addProperty("sourceid", sourceid);
            url.add("captions", captions(f, sourceid));
            urls.add(url);
        }
        return urls;
    }

    private static JsonArray captions(JsonObject f, String sourceid) {
        JsonArray captions = new JsonArray();
        JsonArray names = get(f, "captions");
        for (int i = 0; i < names.size(); i++) {
            JsonObject caption = new JsonObject();
            caption.addProperty("id", sourceid + "-" + i);
            caption.addProperty("surl", "{host}/captions/" + sourceid + "-" + i + ".srt");
            caption.addProperty("cname", names.get(i).getAsString());
            caption.addProperty("sname", str(f, "name") + " " + names.get(i).getAsString());
            captions.add(caption);
        }
        return captions;
    }

    /** The source id a magnet names, or null. */
    private static String bt(String magnet) {
        Matcher m = Pattern.compile("magnet:\\?xt=urn:btih:0*(\\d+)").matcher(String.valueOf(magnet));
        return m.matches() && film(String.valueOf(Long.parseLong(m.group(1)) / 100)) != null ? m.group(1) : null;
    }

    private static String mediaUrl(String sourceid) {
        return "{host}/media/" + sourceid + ".mp4";
    }

    /** A one-colour PNG, the colour taken from the name. */
    private static byte[] png(String name, int width, int height) throws Exception {
        // Requested sizes above 1920x1080 are cut down, so the image can be smaller than its URL
        // names; for example, a 2000x100 request gives a 1920x100 image.
        BufferedImage image = new BufferedImage(Math.min(width, 1920), Math.min(height, 1080), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(((name.hashCode() * 0x9E3779B9) >>> 24) / 255f, 0.5f, 0.7f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.putIfAbsent(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static int number(Map<String, String> q, String key, int fallback) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
