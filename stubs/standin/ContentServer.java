// Stand-in for the content servers (content API, update API and package, log/stats pings, pictures, audio): an HTTP proxy-style server on 127.0.0.1 over the data set in content-data.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * The app reaches it through the JVM's proxy settings (http.proxyHost/Port and https.proxyHost/Port
 * = 127.0.0.1 and this server's port); https hosts are tunnelled (CONNECT) and served with the
 * certificate in standin.p12, which the client must trust. Subscriptions, praise, comments,
 * reports and feedback are kept per user (BDUSS cookie) while it runs.
 */
public class ContentServer {

    public static final String DEFAULT_DIR = "stubs/standin";
    private static final String STORE_PASSWORD = "standin";

    static final int ERR_NOT_FOUND = 22001;
    static final int ERR_OFFLINE = 22002;
    static final int ERR_PARAM = 22005;
    static final int ERR_LOGIN = 22452;
    static final int ERR_METHOD = 22404;

    private final File dir;
    private final JsonObject data;
    private final Map<Long, JsonObject> albums = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, JsonObject> songs = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, Long> songAlbum = new HashMap<Long, Long>();
    private final Map<String, JsonObject> artists = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonObject> tags = new LinkedHashMap<String, JsonObject>();
    private final Map<String, String> tagParent = new HashMap<String, String>();
    private final Map<String, JsonObject> hotwords = new HashMap<String, JsonObject>();

    // State kept while running, keyed by user (uid) and item ("type:id").
    private final Map<String, LinkedHashMap<Long, Long>> subscriptions = new HashMap<String, LinkedHashMap<Long, Long>>();
    private final Map<String, LinkedHashSet<String>> activityUsers = new HashMap<String, LinkedHashSet<String>>();
    private final Map<String, Integer> activityCounts = new HashMap<String, Integer>();
    private final Map<String, List<JsonObject>> comments = new HashMap<String, List<JsonObject>>();
    private final List<String> informs = new ArrayList<String>();
    private final List<String> suggestions = new ArrayList<String>();
    private final List<String> pings = new ArrayList<String>();
    private Set<String> likedTags = new LinkedHashSet<String>();
    private int faultStatus;
    private String faultBody;
    private String faultFor;
    private boolean audioHeld;

    private ServerSocket serverSocket;
    private ExecutorService workers;
    private SSLContext serverSsl;

    public ContentServer() throws IOException {
        this(new File(DEFAULT_DIR));
    }

    public ContentServer(File dir) throws IOException {
        this.dir = dir;
        InputStreamReader reader = new InputStreamReader(new FileInputStream(new File(dir, "content-data.json")), "UTF-8");
        try {
            data = new JsonParser().parse(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
        index();
    }

    // ------------------------------------------------------------------ running

    public synchronized void start(int port) throws IOException {
        try {
            serverSsl = SSLContext.getInstance("TLS");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore(), STORE_PASSWORD.toCharArray());
            serverSsl.init(kmf.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IOException("TLS setup failed", e);
        }
        serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        workers = Executors.newCachedThreadPool();
        final ServerSocket ss = serverSocket;
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                while (!ss.isClosed()) {
                    try {
                        final Socket s = ss.accept();
                        workers.execute(new Runnable() {
                            public void run() {
                                serve(s);
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "content-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
        }
        if (workers != null) {
            workers.shutdownNow();
        }
    }

    /**
     * A TLS context for clients that trusts this server's certificate.
     */
    public SSLContext clientContext() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        return ctx;
    }

    /**
     * URLs of the log and statistics pings received so far.
     */
    public synchronized List<String> getPings() {
        return new ArrayList<String>(pings);
    }

    public synchronized List<String> getSuggestions() {
        return new ArrayList<String>(suggestions);
    }

    /**
     * Makes the next content- or update-API answer this one, as a failing server would give it.
     */
    public synchronized void answerNext(int status, String body) {
        answerNext(null, status, body);
    }

    /**
     * As answerNext, but only for the next request of this API method (its method or type
     * parameter); any other request is answered as usual.
     */
    public synchronized void answerNext(String method, int status, String body) {
        faultFor = method;
        faultStatus = status;
        faultBody = body;
    }

    /**
     * While held, audio answers send half of their body and wait; once released they end there, as a
     * connection that drops mid-transfer does.
     */
    public synchronized void holdBackAudio(boolean hold) {
        audioHeld = hold;
        notifyAll();
    }

    private synchronized boolean awaitAudioRelease() {
        if (!audioHeld) {
            return false;
        }
        try {
            while (audioHeld) {
                wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    private KeyStore keyStore() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(new File(dir, "standin.p12"));
        try {
            ks.load(in, STORE_PASSWORD.toCharArray());
        } finally {
            in.close();
        }
        return ks;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
        ContentServer server = new ContentServer(new File(args.length > 1 ? args[1] : DEFAULT_DIR));
        server.start(port);
        System.out.println("content stand-in on 127.0.0.1:" + server.getPort() + "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
                + server.getPort() + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.getPort()
                + " -Djavax.net.ssl.trustStore=" + new File(server.dir, "standin.p12") + " -Djavax.net.ssl.trustStorePassword=" + STORE_PASSWORD);
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private static final class Request {
        String method;
        String host;
        String path;
        String url;
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> headers = new HashMap<String, String>();
        Map<String, String> cookies = new HashMap<String, String>();
    }

    /**
     * A real HTTP proxy passes each request on to the host it names; this server never connects
     * out and answers every host itself in respond, so any host it does not list gets a 404 text
     * answer instead of that host's content.
     */
    private void serve(Socket socket) {
        try {
            socket.setSoTimeout(30000);
            Request r = readRequest(socket.getInputStream(), "http");
            if (r == null) {
                return;
            }
            if ("CONNECT".equals(r.method)) {
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes("US-ASCII"));
                out.flush();
                // A proxy normally relays a CONNECT tunnel's encrypted bytes unread; here the TLS
                // session ends in this server, using the key in standin.p12, so a client that does
                // not trust its certificate fails the handshake, and the exception closes the
                // socket.
                SSLSocket ssl = (SSLSocket) serverSsl.getSocketFactory().createSocket(socket, r.host, 443, true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                // Only one request is read per connection, plain or tunnelled; unlike an HTTP/1.1
                // server that keeps the connection open for more requests, the socket is closed
                // after the answer, which says Connection: close.
                Request inner = readRequest(ssl.getInputStream(), "https");
                if (inner != null) {
                    respond(inner, ssl.getOutputStream());
                }
                ssl.close();
            } else {
                respond(r, socket.getOutputStream());
            }
        } catch (Exception e) {
            // the client went away or spoke no HTTP; nothing to answer
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString("UTF-8");
    }

    /**
     * Request bodies are never read: parameters come from the query string alone, so fields a
     * client sends in a POST body do not reach the API methods.
     */
    private static Request readRequest(InputStream in, String scheme) throws IOException {
        String first = readLine(in);
        if (first == null || first.length() == 0) {
            return null;
        }
        String[] parts = first.split(" ");
        if (parts.length < 2) {
            return null;
        }
        Request r = new Request();
        r.method = parts[0];
        String target = parts[1];
        String line;
        while ((line = readLine(in)) != null && line.length() > 0) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                r.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
        }
        if ("CONNECT".equals(r.method)) {
            r.host = target.contains(":") ? target.substring(0, target.indexOf(':')) : target;
            return r;
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int hostStart = target.indexOf("//") + 2;
            int slash = target.indexOf('/', hostStart);
            r.host = slash < 0 ? target.substring(hostStart) : target.substring(hostStart, slash);
            target = slash < 0 ? "/" : target.substring(slash);
        } else {
            r.host = r.headers.containsKey("host") ? r.headers.get("host") : "";
        }
        if (r.host.contains(":")) {
            r.host = r.host.substring(0, r.host.indexOf(':'));
        }
        r.host = r.host.toLowerCase(Locale.US);
        r.url = scheme + "://" + r.host + target;
        int q = target.indexOf('?');
        r.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                r.params.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        String cookie = r.headers.get("cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) {
                    r.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
        }
        return r;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void respond(Request r, OutputStream out) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        String host = r.host;
        if (host.equals("main-api.example") || host.equals("open-api.example") || host.equals("openapi.music.example")
                || host.equals("leboapi.music.example") || host.equals("music-api.example")) {
            String fault = null;
            synchronized (this) {
                if (faultStatus != 0 && (faultFor == null || faultFor.equals(r.params.get("method"))
                        || faultFor.equals(r.params.get("type")))) {
                    status = faultStatus;
                    fault = faultBody == null ? "" : faultBody;
                    faultStatus = 0;
                }
            }
            if (fault != null) {
                body = fault.getBytes("UTF-8");
            } else if (host.equals("music-api.example") && r.path.startsWith("/v1/restserver/ting")) {
                body = ting(r).toString().getBytes("UTF-8");
            } else if (r.path.contains("/leboapi/")) {
                String ns = r.path.substring(r.path.lastIndexOf('/') + 1).toLowerCase(Locale.US);
                JsonObject answer = api(ns, r.params.get("type"), r);
                if (answer == null) {
                    status = 404;
                    answer = error(ERR_METHOD, "unknown method " + ns + "." + r.params.get("type"));
                }
                body = answer.toString().getBytes("UTF-8");
            } else {
                status = 404;
                body = error(ERR_METHOD, "unknown path").toString().getBytes("UTF-8");
            }
        } else if (host.equals("log.example") || host.equals("click.stats.example") || host.equals("click.musicpush.example")) {
            synchronized (this) {
                pings.add(r.url);
            }
            type = "image/gif";
            body = GIF;
        } else if (host.equals("images.example")) {
            body = picture(r.path);
            type = "image/png";
            if (body == null) {
                status = 404;
                body = new byte[0];
            }
        } else if (host.equals("audio.example")) {
            body = audio(r.path);
            type = "audio/mpeg";
            if (body == null) {
                status = 404;
                body = new byte[0];
            }
        } else if (host.equals("download.example") && r.url.equals(data.getAsJsonObject("update").get("url").getAsString())) {
            type = "application/vnd.android.package-archive";
            body = apk(data.getAsJsonObject("update").get("version").getAsString());
        } else if (host.equals("music.example") || host.equals("ad.example") || host.equals("share.example")) {
            type = "text/html; charset=utf-8";
            body = ("<html><head><meta charset=\"utf-8\"><title>" + r.path + "</title></head><body><p>"
                    + r.url + "</p></body></html>").getBytes("UTF-8");
        } else {
            status = 404;
            type = "text/plain";
            body = ("no such host: " + host).getBytes("UTF-8");
        }
        String head = "HTTP/1.1 " + status + " " + (status == 200 ? "OK" : "Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes("US-ASCII"));
        if (!"HEAD".equals(r.method)) {
            // audio goes out in two halves, so that a held answer can stop after the first
            int first = host.equals("audio.example") && status == 200 ? body.length / 2 : body.length;
            out.write(body, 0, first);
            out.flush();
            if (first < body.length && awaitAudioRelease()) {
                return;
            }
            out.write(body, first, body.length - first);
        }
        out.flush();
    }

    // ------------------------------------------------------------------ data set

    private void index() {
        for (JsonElement e : data.getAsJsonArray("artists")) {
            artists.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("tags")) {
            JsonObject t = e.getAsJsonObject();
            tags.put(t.get("id").getAsString(), t);
            for (JsonElement c : t.getAsJsonArray("children")) {
                tags.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject());
                tagParent.put(c.getAsJsonObject().get("id").getAsString(), t.get("id").getAsString());
            }
            for (JsonElement h : t.getAsJsonArray("hotwords")) {
                hotwords.put(h.getAsJsonObject().get("id").getAsString(), h.getAsJsonObject());
            }
        }
        for (JsonElement e : data.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            long id = a.get("id").getAsLong();
            albums.put(id, a);
            int no = 1;
            for (JsonElement s : a.getAsJsonArray("songs")) {
                JsonArray row = s.getAsJsonArray();
                JsonObject song = new JsonObject();
                song.addProperty("id", row.get(0).getAsLong());
                song.addProperty("title", row.get(1).getAsString());
                song.addProperty("duration", row.get(2).getAsLong());
                song.addProperty("no", no++);
                songs.put(row.get(0).getAsLong(), song);
                songAlbum.put(row.get(0).getAsLong(), id);
            }
        }
    }

    private static JsonObject error(int errno, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("err_message", message);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", 0);
        o.addProperty("err_message", "");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject okTrue() {
        JsonObject o = ok(null);
        o.addProperty("data", true);
        return o;
    }

    private static int intParam(Request r, String key, int def) {
        try {
            return Integer.parseInt(r.params.get(key).trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static long longParam(Request r, String key) {
        try {
            return Long.parseLong(r.params.get(key).trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private static String param(Request r, String key) {
        String v = r.params.get(key);
        return v == null ? "" : v;
    }

    /** Items from the 1-based start on, at most limit of them. */
    private static <T> List<T> page(List<T> all, int start, int limit) {
        int from = Math.max(start, 1) - 1;
        if (limit <= 0) {
            limit = 20;
        }
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private JsonObject userOf(Request r) {
        String bduss = r.cookies.get("BDUSS");
        if (bduss == null || bduss.length() == 0) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (bduss.equals(e.getAsJsonObject().get("bduss").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // A session the data set does not know: a user named by the uid the app sends.
        String uid = param(r, "uid");
        JsonObject u = new JsonObject();
        u.addProperty("uid", uid.length() > 0 ? uid : "u" + Integer.toHexString(bduss.hashCode()));
        u.addProperty("name", "用户" + u.get("uid").getAsString());
        return u;
    }

    private static String uidOf(JsonObject user) {
        return user == null ? null : user.get("uid").getAsString();
    }

    // ------------------------------------------------------------------ models

    private static JsonArray pics(String kind, String id, int[][] sizes) {
        JsonArray arr = new JsonArray();
        for (int[] s : sizes) {
            JsonObject p = new JsonObject();
            p.addProperty("pic_url", "http://images.example/pic/" + kind + "/" + id + "/" + s[0] + "x" + s[1] + ".png");
            p.addProperty("pic_width", s[0]);
            p.addProperty("pic_height", s[1]);
            arr.add(p);
        }
        return arr;
    }

    private static final int[][] SQUARES = {{100, 100}, {216, 216}, {480, 480}};

    private synchronized int count(String item, String activity) {
        Integer n = activityCounts.get(item + "#" + activity);
        return n == null ? 0 : n;
    }

    private synchronized int subscribers(long albumId) {
        int n = 0;
        for (LinkedHashMap<Long, Long> s : subscriptions.values()) {
            if (s.containsKey(albumId)) {
                n++;
            }
        }
        return n;
    }

    private synchronized boolean did(String uid, String item, String activity) {
        LinkedHashSet<String> users = activityUsers.get(item + "#" + activity);
        return uid != null && users != null && users.contains(uid);
    }

    private JsonObject statistics(String item, int hot, long albumId) {
        JsonObject s = new JsonObject();
        s.addProperty("play_cnt", hot * 100L + count(item, "6"));
        s.addProperty("share_cnt", hot / 10 + count(item, "4"));
        s.addProperty("zan_cnt", hot / 5 + count(item, "1"));
        s.addProperty("download_cnt", hot / 3 + count(item, "3"));
        List<JsonObject> c;
        synchronized (this) {
            c = comments.get(item);
        }
        s.addProperty("comment_cnt", c == null ? 0 : c.size());
        s.addProperty("order_cnt", albumId > 0 ? hot / 2 + subscribers(albumId) : 0);
        return s;
    }

    private JsonObject artistJson(String id) {
        JsonObject a = artists.get(id);
        if (a == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", 3);
        o.addProperty("artist_id", id);
        o.addProperty("artist_name", a.get("name").getAsString());
        o.addProperty("artist_info", a.get("info").getAsString());
        o.add("artist_pic", pics("artist", id, SQUARES));
        int hot = 0;
        for (JsonObject al : albums.values()) {
            if (al.get("artist").getAsString().equals(id)) {
                hot += al.get("hot").getAsInt();
            }
        }
        o.add("statistics", statistics("3:" + id, hot, 0));
        return o;
    }

    private static long time(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private JsonObject albumJson(long id, String uid, boolean withLatest) {
        JsonObject a = albums.get(id);
        String artistId = a.get("artist").getAsString();
        int hot = a.get("hot").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("type", 2);
        o.addProperty("album_id", id);
        o.addProperty("album_title", a.get("title").getAsString());
        o.addProperty("artist_id", Long.parseLong(artistId));
        o.addProperty("artist_name", artists.get(artistId).get("name").getAsString());
        o.add("artist", artistJson(artistId));
        o.addProperty("album_songs_count", String.valueOf(a.getAsJsonArray("songs").size()));
        o.addProperty("album_info", a.get("info").getAsString());
        o.addProperty("album_end", a.get("end").getAsString());
        o.addProperty("album_hot", String.valueOf(hot));
        o.addProperty("album_lastuptime", String.valueOf(time(a.get("updated").getAsString()) / 1000));
        o.addProperty("album_jointime", String.valueOf(time(a.get("updated").getAsString()) / 1000));
        // the album's track order as the app reads it: 1 a novel told from its first episode, 0 newest first
        o.addProperty("tag_rankorder", "novel".equals(categoryJson(a.getAsJsonArray("tags").get(0).getAsString())
                .get("tag_category").getAsString()) ? 1 : 0);
        o.addProperty("most_hot", hot >= 800);
        o.addProperty("most_update", id == newestAlbum());
        o.addProperty("is_ordered", uid != null && isSubscribed(uid, id));
        o.addProperty("add_cnt", subscribers(id));
        JsonArray albumPics = pics("album", String.valueOf(id), SQUARES);
        albumPics.addAll(pics("album", String.valueOf(id), new int[][]{{640, 360}}));
        o.add("album_pic", albumPics);
        JsonArray tagArr = new JsonArray();
        for (JsonElement t : a.getAsJsonArray("tags")) {
            tagArr.add(categoryJson(t.getAsString()));
        }
        o.add("tag", tagArr);
        o.add("statistics", statistics("2:" + id, hot, id));
        if (withLatest) {
            JsonArray s = a.getAsJsonArray("songs");
            long latest = s.get(s.size() - 1).getAsJsonArray().get(0).getAsLong();
            o.add("lastest_song", trackJson(latest, uid, false));
        }
        return o;
    }

    private long newestAlbum() {
        long best = -1;
        for (JsonObject a : albums.values()) {
            if (best < 0 || time(a.get("updated").getAsString()) > time(albums.get(best).get("updated").getAsString())) {
                best = a.get("id").getAsLong();
            }
        }
        return best;
    }

    private JsonObject trackJson(long songId, String uid, boolean withAlbum) {
        JsonObject s = songs.get(songId);
        long albumId = songAlbum.get(songId);
        JsonObject a = albums.get(albumId);
        String artistId = a.get("artist").getAsString();
        long duration = s.get("duration").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("type", 1);
        o.addProperty("song_id", songId);
        o.addProperty("song_title", s.get("title").getAsString());
        o.addProperty("song_duration", duration);
        o.addProperty("song_size", duration * 16000);
        o.addProperty("song_jointime", time(a.get("updated").getAsString()) / 1000);
        o.addProperty("song_info", a.get("title").getAsString() + " " + s.get("title").getAsString());
        o.addProperty("album_no", String.valueOf(s.get("no").getAsInt()));
        o.addProperty("album_id", albumId);
        o.addProperty("album_name", a.get("title").getAsString());
        o.addProperty("artist_id", artistId);
        o.addProperty("artist_name", artists.get(artistId).get("name").getAsString());
        o.add("song_pic", pics("song", String.valueOf(songId), SQUARES));
        o.add("statistics", statistics("1:" + songId, a.get("hot").getAsInt() / 2, 0));
        o.addProperty("is_zan", did(uid, "1:" + songId, "1"));
        o.add("artist", artistJson(artistId));
        if (withAlbum) {
            o.add("album", albumJson(albumId, uid, false));
        }
        return o;
    }

    private JsonObject categoryJson(String tagId) {
        JsonObject t = tags.get(tagId);
        JsonObject o = new JsonObject();
        o.addProperty("tag_id", Integer.parseInt(tagId));
        o.addProperty("tag_name", t.get("name").getAsString());
        String root = tagParent.containsKey(tagId) ? tagParent.get(tagId) : tagId;
        o.addProperty("tag_category", tags.get(root).get("category").getAsString());
        o.addProperty("tag_pic", "http://images.example/pic/tag/" + tagId + "/100x100.png");
        o.addProperty("tag_level", tagParent.containsKey(tagId) ? "2" : "1");
        return o;
    }

    private JsonObject topicJson(String id) {
        for (JsonElement e : data.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsString().equals(id)) {
                JsonObject o = new JsonObject();
                o.addProperty("type", 4);
                o.addProperty("topic_id", id);
                o.addProperty("topic_title", t.get("title").getAsString());
                o.addProperty("topic_info", t.get("title").getAsString());
                o.addProperty("topic_url", t.get("url").getAsString());
                o.add("topic_pic", pics("topic", id, new int[][]{{640, 250}}));
                o.add("banner_pic", pics("topic", id, new int[][]{{720, 280}}));
                return o;
            }
        }
        return null;
    }

    private JsonObject wiseJson(String id) {
        for (JsonElement e : data.getAsJsonArray("wisePages")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsString().equals(id)) {
                JsonObject o = new JsonObject();
                o.addProperty("type", 5);
                o.addProperty("wise_page_title", t.get("title").getAsString());
                o.addProperty("wise_page_url", t.get("url").getAsString());
                o.add("wise_page_pic", pics("wise", id, new int[][]{{640, 250}}));
                o.add("banner_pic", pics("wise", id, new int[][]{{720, 280}}));
                return o;
            }
        }
        return null;
    }

    /** One entry of the feed or a focus list, as the hybrid parsers read it. */
    private JsonObject hybridJson(JsonObject ref, String uid, boolean first) {
        int type = ref.get("type").getAsInt();
        JsonObject o;
        if (ref.has("album")) {
            long id = ref.get("album").getAsLong();
            o = albumJson(id, uid, true);
            o.addProperty("main_title", o.get("album_title").getAsString());
            o.addProperty("sub_title", o.get("album_info").getAsString());
            if (type == 101) {
                o.add("banner_pic", pics("album", String.valueOf(id), new int[][]{{720, 280}}));
            }
        } else if (ref.has("song")) {
            long id = ref.get("song").getAsLong();
            o = trackJson(id, uid, true);
            o.addProperty("main_title", o.get("song_title").getAsString());
            o.addProperty("sub_title", o.get("album_name").getAsString());
        } else if (ref.has("topic")) {
            o = topicJson(ref.get("topic").getAsString());
        } else if (ref.has("wise")) {
            o = wiseJson(ref.get("wise").getAsString());
        } else {
            o = artistJson(ref.get("artist").getAsString());
        }
        o.addProperty("type", type);
        o.addProperty("recommend", first ? 1 : 0);
        return o;
    }

    private List<JsonObject> albumsOfTag(String tagId, String order, String albumEnd) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        JsonArray byLabel = data.getAsJsonObject("labelAlbums").getAsJsonArray(tagId);
        for (JsonObject a : albums.values()) {
            if (a.has("offline")) {
                continue;
            }
            boolean match = false;
            for (JsonElement t : a.getAsJsonArray("tags")) {
                match |= t.getAsString().equals(tagId);
            }
            if (byLabel != null) {
                for (JsonElement id : byLabel) {
                    match |= id.getAsLong() == a.get("id").getAsLong();
                }
            }
            if (match && (albumEnd == null || albumEnd.length() == 0 || albumEnd.equals(a.get("end").getAsString()))) {
                list.add(a);
            }
        }
        sort(list, order);
        return list;
    }

    private static void sort(List<JsonObject> list, String order) {
        final boolean byTime = order != null && order.startsWith("updatetime");
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject x, JsonObject y) {
                if (byTime) {
                    return Long.compare(time(y.get("updated").getAsString()), time(x.get("updated").getAsString()));
                }
                return y.get("hot").getAsInt() - x.get("hot").getAsInt();
            }
        });
    }

    private JsonArray albumArray(List<JsonObject> list, String uid) {
        JsonArray arr = new JsonArray();
        for (JsonObject a : list) {
            arr.add(albumJson(a.get("id").getAsLong(), uid, true));
        }
        return arr;
    }

    private JsonObject albumsAnswer(List<JsonObject> all, Request r, String uid) {
        JsonObject o = ok(albumArray(page(all, intParam(r, "start", 1), intParam(r, "limit", 20)), uid));
        o.addProperty("total_num", all.size());
        return o;
    }

    private synchronized boolean isSubscribed(String uid, long albumId) {
        LinkedHashMap<Long, Long> s = subscriptions.get(uid);
        return s != null && s.containsKey(albumId);
    }

    // ------------------------------------------------------------------ content API

    private JsonObject api(String ns, String type, Request r) {
        if (type == null) {
            return null;
        }
        JsonObject user = userOf(r);
        String uid = uidOf(user);
        if (ns.equals("tag")) {
            return tagApi(type, r, uid);
        } else if (ns.equals("label")) {
            return labelApi(type, r);
        } else if (ns.equals("rank")) {
            return rankApi(type, r, uid);
        } else if (ns.equals("recommend")) {
            return recommendApi(type, r, uid);
        } else if (ns.equals("focus")) {
            JsonArray refs = data.getAsJsonObject("focus").getAsJsonArray(type);
            if (refs == null) {
                return null;
            }
            JsonArray arr = new JsonArray();
            for (JsonElement e : refs) {
                arr.add(hybridJson(e.getAsJsonObject(), uid, false));
            }
            return ok(arr);
        } else if (ns.equals("album")) {
            return albumApi(type, r, uid);
        } else if (ns.equals("song")) {
            return songApi(type, r, uid);
        } else if (ns.equals("artist") && type.equals("getArtistDetail")) {
            return artistDetail(r, param(r, "artist_id"), uid);
        } else if (ns.equals("search")) {
            return searchApi(type, r, uid);
        } else if (ns.equals("user")) {
            return userApi(type, r, user);
        } else if (ns.equals("activity")) {
            return activityApi(type, r, user);
        } else if (ns.equals("comment")) {
            return commentApi(type, r, user);
        }
        return null;
    }

    private JsonObject tagApi(String type, Request r, String uid) {
        if (type.equals("getRootTagList")) {
            JsonArray arr = new JsonArray();
            for (JsonElement e : page(new ArrayList<JsonElement>(toList(data.getAsJsonArray("tags"))), intParam(r, "start", 1), intParam(r, "limit", 30))) {
                arr.add(categoryJson(e.getAsJsonObject().get("id").getAsString()));
            }
            return ok(arr);
        } else if (type.equals("getChildTagList")) {
            JsonObject t = tags.get(param(r, "tag_id"));
            if (t == null || !t.has("children")) {
                return error(ERR_NOT_FOUND, "no such category");
            }
            JsonArray arr = new JsonArray();
            for (JsonElement c : t.getAsJsonArray("children")) {
                arr.add(categoryJson(c.getAsJsonObject().get("id").getAsString()));
            }
            return ok(arr);
        } else if (type.equals("getAllTags")) {
            JsonArray arr = new JsonArray();
            int order = 1;
            for (JsonElement e : data.getAsJsonArray("tags")) {
                JsonObject t = e.getAsJsonObject();
                String id = t.get("id").getAsString();
                JsonObject o = new JsonObject();
                o.addProperty("tag_id", id);
                o.addProperty("tag_name", t.get("name").getAsString());
                o.addProperty("tag_category", t.get("category").getAsString());
                o.addProperty("tag_level", "1");
                o.addProperty("tag_order", String.valueOf(order++));
                o.addProperty("tag_parentid", "0");
                o.addProperty("tag_pic", "http://images.example/pic/tag/" + id + "/100x100.png");
                o.addProperty("tag_rankorder", String.valueOf(order));
                JsonArray hw = new JsonArray();
                for (JsonElement h : t.getAsJsonArray("hotwords")) {
                    JsonObject ho = new JsonObject();
                    ho.addProperty("hotword_id", h.getAsJsonObject().get("id").getAsString());
                    ho.addProperty("hotword_name", h.getAsJsonObject().get("name").getAsString());
                    ho.addProperty("hotword_label", h.getAsJsonObject().get("name").getAsString());
                    ho.addProperty("hotword_type", h.getAsJsonObject().get("type").getAsString());
                    hw.add(ho);
                }
                o.add("children_hotwords", hw);
                JsonArray ct = new JsonArray();
                int childOrder = 1;
                for (JsonElement c : t.getAsJsonArray("children")) {
                    JsonObject co = new JsonObject();
                    co.addProperty("tag_id", c.getAsJsonObject().get("id").getAsString());
                    co.addProperty("tag_name", c.getAsJsonObject().get("name").getAsString());
                    co.addProperty("tag_parentid", id);
                    co.addProperty("tag_pic", "http://images.example/pic/tag/" + c.getAsJsonObject().get("id").getAsString() + "/100x100.png");
                    co.addProperty("tag_order", String.valueOf(childOrder++));
                    ct.add(co);
                }
                o.add("children_tags", ct);
                arr.add(o);
            }
            return ok(arr);
        } else if (type.equals("getAlbumListByTagid")) {
            String tagId = param(r, "tag_id");
            if (!tags.containsKey(tagId) && !data.getAsJsonObject("labelAlbums").has(tagId)) {
                return error(ERR_NOT_FOUND, "no such category");
            }
            return albumsAnswer(albumsOfTag(tagId, param(r, "order"), r.params.get("album_end")), r, uid);
        } else if (type.equals("getHotwordDetail")) {
            JsonObject h = hotwords.get(param(r, "hotword_id"));
            if (h == null) {
                return error(ERR_NOT_FOUND, "no such hot word");
            }
            if (h.has("artist")) {
                return artistDetail(r, h.get("artist").getAsString(), uid);
            } else if (h.has("url")) {
                JsonObject d = new JsonObject();
                d.addProperty("hotword_title", h.get("name").getAsString());
                d.addProperty("hotword_wisepage_url", h.get("url").getAsString());
                return ok(d);
            }
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement id : h.getAsJsonArray("albums")) {
                list.add(albums.get(id.getAsLong()));
            }
            return albumsAnswer(list, r, uid);
        }
        return null;
    }

    private static List<JsonElement> toList(JsonArray arr) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonElement e : arr) {
            list.add(e);
        }
        return list;
    }

    private JsonObject labelApi(String type, Request r) {
        List<JsonElement> list;
        if (type.equals("getRootLabelList")) {
            list = toList(data.getAsJsonArray("labels"));
        } else if (type.equals("getChildLabelList")) {
            list = null;
            for (JsonElement e : data.getAsJsonArray("labels")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(param(r, "label_id"))) {
                    list = toList(e.getAsJsonObject().getAsJsonArray("children"));
                }
            }
            if (list == null) {
                return error(ERR_NOT_FOUND, "no such label");
            }
            list = page(list, intParam(r, "start", 1), intParam(r, "limit", 50));
        } else {
            return null;
        }
        JsonArray arr = new JsonArray();
        for (JsonElement e : list) {
            JsonObject l = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("label_id", l.get("id").getAsInt());
            o.addProperty("label_name", l.get("name").getAsString());
            o.addProperty("label_category", l.has("category") ? l.get("category").getAsString() : "");
            o.addProperty("label_pic", "http://images.example/pic/label/" + l.get("id").getAsString() + "/100x100.png");
            arr.add(o);
        }
        return ok(arr);
    }

    private JsonObject rankApi(String type, Request r, String uid) {
        if (type.equals("getRankingTypes")) {
            JsonArray arr = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("ranks")) {
                JsonObject o = new JsonObject();
                o.addProperty("rank_id", e.getAsJsonObject().get("id").getAsInt());
                o.addProperty("rank_name", e.getAsJsonObject().get("name").getAsString());
                o.addProperty("rank_pic", "http://images.example/pic/rank/" + e.getAsJsonObject().get("id").getAsString() + "/100x100.png");
                arr.add(o);
            }
            return ok(arr);
        } else if (type.equals("getRanking")) {
            for (JsonElement e : data.getAsJsonArray("ranks")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(param(r, "rank_type"))) {
                    return albumsAnswer(ranked(e.getAsJsonObject()), r, uid);
                }
            }
            return error(ERR_NOT_FOUND, "no such ranking");
        } else if (type.equals("getNewMultiRankingList")) {
            JsonArray groups = new JsonArray();
            // One group per ranking, with its first five programmes in the ranking's order (getRanking serves the rest).
            for (JsonElement e : data.getAsJsonArray("ranks")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject g = new JsonObject();
                g.addProperty("id", t.get("id").getAsString());
                g.addProperty("name", t.get("name").getAsString());
                g.addProperty("frequency", "每周更新");
                g.add("data", albumArray(page(ranked(t), 1, 5), uid));
                groups.add(g);
            }
            return ok(groups);
        }
        return null;
    }

    /** The programmes a ranking lists: every online one, in the ranking's order. */
    private List<JsonObject> ranked(JsonObject rank) {
        List<JsonObject> list = onlineAlbums();
        sort(list, rank.get("order").getAsString());
        return list;
    }

    private List<JsonObject> onlineAlbums() {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject a : albums.values()) {
            if (!a.has("offline")) {
                list.add(a);
            }
        }
        return list;
    }

    private JsonObject recommendApi(String type, Request r, String uid) {
        if (!type.equals("getRecommendListEx") && !type.equals("getRecommendListForYou")) {
            return null;
        }
        List<JsonObject> refs = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("recommend")) {
            refs.add(e.getAsJsonObject());
        }
        // The user's chosen categories ("tags", comma separated) come first; the app sends them once, later pages keep them.
        if (param(r, "tags").length() > 0) {
            likedTags = new LinkedHashSet<String>(Arrays.asList(param(r, "tags").split(",")));
        }
        final Set<String> liked = new LinkedHashSet<String>(likedTags);
        liked.remove("");
        if (!liked.isEmpty()) {
            List<JsonObject> first = new ArrayList<JsonObject>();
            List<JsonObject> rest = new ArrayList<JsonObject>();
            for (JsonObject ref : refs) {
                (matchesTags(ref, liked) ? first : rest).add(ref);
            }
            first.addAll(rest);
            refs = first;
        }
        int limit = intParam(r, "limit", 10);
        int pageNo = Math.max(intParam(r, "page", 0), 0);
        JsonArray arr = new JsonArray();
        int i = 0;
        for (JsonObject ref : page(refs, pageNo * limit + 1, limit)) {
            arr.add(hybridJson(ref, uid, pageNo == 0 && i++ == 0));
        }
        return ok(arr);
    }

    private boolean matchesTags(JsonObject ref, Set<String> liked) {
        long albumId = ref.has("album") ? ref.get("album").getAsLong() : ref.has("song") ? songAlbum.get(ref.get("song").getAsLong()) : -1;
        if (albumId < 0) {
            return false;
        }
        for (JsonElement t : albums.get(albumId).getAsJsonArray("tags")) {
            String root = tagParent.containsKey(t.getAsString()) ? tagParent.get(t.getAsString()) : t.getAsString();
            if (liked.contains(t.getAsString()) || liked.contains(root)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject albumApi(String type, Request r, String uid) {
        if (type.equals("getAlbumDetail")) {
            long id = longParam(r, "album_id");
            JsonObject a = albums.get(id);
            if (a == null) {
                return error(ERR_NOT_FOUND, "no such album");
            }
            if (a.has("offline")) {
                return error(ERR_OFFLINE, "album is offline");
            }
            List<Long> ids = new ArrayList<Long>();
            for (JsonElement s : a.getAsJsonArray("songs")) {
                ids.add(s.getAsJsonArray().get(0).getAsLong());
            }
            if (param(r, "sort").endsWith("_desc")) {
                Collections.reverse(ids);
            }
            // With a song_id the page begins at that track (the one playing); otherwise at start.
            int start = intParam(r, "start", 1);
            int at = ids.indexOf(longParam(r, "song_id"));
            if (at >= 0) {
                start = at + 1;
            }
            JsonArray list = new JsonArray();
            for (long songId : page(ids, start, intParam(r, "limit", 10))) {
                list.add(trackJson(songId, uid, false));
            }
            JsonObject d = new JsonObject();
            d.add("album", albumJson(id, uid, true));
            d.add("artist", artistJson(a.get("artist").getAsString()));
            d.add("song_list", list);
            return ok(d);
        } else if (type.equals("checkAlbumStatus")) {
            JsonArray arr = new JsonArray();
            for (String id : param(r, "album_ids").split(",")) {
                JsonObject a;
                try {
                    a = albums.get(Long.parseLong(id.trim()));
                } catch (NumberFormatException e) {
                    a = null;
                }
                if (a == null || a.has("offline")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("album_id", id.trim());
                    arr.add(o);
                }
            }
            return ok(arr);
        }
        return null;
    }

    private JsonObject songApi(String type, Request r, String uid) {
        long id = longParam(r, "song_id");
        if (!songs.containsKey(id)) {
            return type.equals("getSongInfo") || type.equals("getSongFileLink") || type.equals("getAdvMaterial")
                    ? error(ERR_NOT_FOUND, "no such song") : null;
        }
        if (type.equals("getSongInfo")) {
            JsonObject d = new JsonObject();
            d.add("song", trackJson(id, uid, true));
            return ok(d);
        } else if (type.equals("getSongFileLink")) {
            JsonObject song = trackJson(id, uid, true);
            JsonObject ad = data.getAsJsonArray("ads").get(0).getAsJsonObject();
            JsonObject tactics = new JsonObject();
            tactics.addProperty("tactics_id", ad.get("tactics").getAsInt());
            tactics.addProperty("afrequency", "1,2,0");
            tactics.addProperty("minimum_time", 60);
            tactics.addProperty("now_time", System.currentTimeMillis() / 1000);
            tactics.addProperty("expire_time", System.currentTimeMillis() / 1000 + 86400);
            song.add("tactics", tactics);
            byte[] file = mp3((int) Math.min(songs.get(id).get("duration").getAsLong(), 3));
            JsonObject f = new JsonObject();
            f.addProperty("songfile_id", id * 10 + 1);
            f.addProperty("song_id", id);
            f.addProperty("songfile_link", "http://audio.example/song/" + id + ".mp3");
            f.addProperty("songfile_size", file.length);
            f.addProperty("songfile_duration_ms", file.length / 417 * 1152 * 1000L / 44100);
            f.addProperty("songfile_extension", "mp3");
            f.addProperty("songfile_bitrate", 128);
            f.addProperty("song_md5", md5(file));
            f.add("anchor_list", new JsonArray());
            f.add("noise_list", new JsonArray());
            JsonArray files = new JsonArray();
            files.add(f);
            JsonObject d = new JsonObject();
            d.add("song", song);
            d.add("songfile", files);
            return ok(d);
        } else if (type.equals("getAdvMaterial")) {
            String tacticsId = param(r, "tactics_id");
            JsonArray arr = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (tacticsId.length() > 0 && !tacticsId.equals("0") && !tacticsId.equals(ad.get("tactics").getAsString())) {
                    continue;
                }
                String adId = ad.get("id").getAsString();
                int seconds = ad.get("duration").getAsInt();
                JsonObject o = new JsonObject();
                o.addProperty("id", ad.get("id").getAsInt());
                o.addProperty("type", "audio");
                o.addProperty("display_type", 1);
                JsonObject dc = new JsonObject();
                dc.addProperty("message", ad.get("message").getAsString());
                dc.addProperty("picture", "http://images.example/pic/ad/" + adId + "/640x200.png");
                dc.addProperty("weburl", ad.get("link").getAsString());
                dc.addProperty("duration", seconds);
                dc.addProperty("has_picture", 1);
                JsonObject jump = new JsonObject();
                jump.addProperty("jump_type", 4);
                jump.addProperty("weburl", ad.get("link").getAsString());
                dc.add("jump_message", jump);
                o.add("display_content", dc);
                o.addProperty("audio_type", "mp3");
                o.addProperty("audio_url", "http://audio.example/ad/" + adId + ".mp3");
                o.addProperty("audio_size", mp3(3).length);
                o.addProperty("audio_duration", seconds);
                o.addProperty("audio_bitrate", 128);
                o.addProperty("audio_picture", "http://images.example/pic/ad/" + adId + "/216x216.png");
                o.addProperty("info", ad.get("info").getAsString());
                o.addProperty("link_url", ad.get("link").getAsString());
                arr.add(o);
            }
            return ok(arr);
        }
        return null;
    }

    private JsonObject artistDetail(Request r, String idOrName, String uid) {
        String id = null;
        for (JsonObject a : artists.values()) {
            if (a.get("id").getAsString().equals(idOrName) || a.get("name").getAsString().equals(idOrName)) {
                id = a.get("id").getAsString();
            }
        }
        if (id == null) {
            return error(ERR_NOT_FOUND, "no such artist");
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject a : onlineAlbums()) {
            if (a.get("artist").getAsString().equals(id)) {
                list.add(a);
            }
        }
        sort(list, "updatetime_desc");
        JsonObject d = new JsonObject();
        d.add("artist", artistJson(id));
        d.addProperty("album_total_count", list.size());
        d.add("albumlist", albumArray(page(list, intParam(r, "start", 1), intParam(r, "limit", 30)), uid));
        return ok(d);
    }

    private static boolean matches(String text, String q) {
        return text != null && text.toLowerCase(Locale.US).contains(q);
    }

    private JsonObject searchApi(String type, Request r, String uid) {
        String q = param(r, "query").trim().toLowerCase(Locale.US);
        List<JsonObject> foundAlbums = new ArrayList<JsonObject>();
        List<Long> foundSongs = new ArrayList<Long>();
        List<String> foundArtists = new ArrayList<String>();
        if (q.length() > 0) {
            for (JsonObject a : artists.values()) {
                if (matches(a.get("name").getAsString(), q) || a.get("id").getAsString().equals(q)) {
                    foundArtists.add(a.get("id").getAsString());
                }
            }
            for (JsonObject a : onlineAlbums()) {
                if (matches(a.get("title").getAsString(), q) || matches(a.get("info").getAsString(), q)
                        || foundArtists.contains(a.get("artist").getAsString())) {
                    foundAlbums.add(a);
                }
                for (JsonElement s : a.getAsJsonArray("songs")) {
                    if (matches(s.getAsJsonArray().get(1).getAsString(), q)) {
                        foundSongs.add(s.getAsJsonArray().get(0).getAsLong());
                    }
                }
            }
            sort(foundAlbums, "hot_desc");
        }
        if (type.equals("getSuggestion")) {
            JsonObject lists = new JsonObject();
            JsonArray sa = new JsonArray();
            for (long id : page(foundSongs, 1, 5)) {
                JsonObject t = trackJson(id, null, false);
                JsonObject o = new JsonObject();
                o.addProperty("song_id", String.valueOf(id));
                o.addProperty("song_name", t.get("song_title").getAsString());
                o.addProperty("album_id", t.get("album_id").getAsString());
                o.addProperty("album_name", t.get("album_name").getAsString());
                o.addProperty("artist_id", t.get("artist_id").getAsString());
                o.addProperty("artist_name", t.get("artist_name").getAsString());
                sa.add(o);
            }
            JsonArray ar = new JsonArray();
            for (String id : page(foundArtists, 1, 5)) {
                JsonObject o = new JsonObject();
                o.addProperty("dj_id", id);
                o.addProperty("dj_name", artists.get(id).get("name").getAsString());
                ar.add(o);
            }
            JsonArray al = new JsonArray();
            for (JsonObject a : page(foundAlbums, 1, 5)) {
                JsonObject o = new JsonObject();
                o.addProperty("album_id", a.get("id").getAsString());
                o.addProperty("album_name", a.get("title").getAsString());
                o.addProperty("dj_name", artists.get(a.get("artist").getAsString()).get("name").getAsString());
                o.addProperty("album_fmid", a.get("id").getAsString());
                al.add(o);
            }
            lists.add("song", sa);
            lists.add("artist", ar);
            lists.add("album", al);
            JsonObject d = new JsonObject();
            JsonArray pro = new JsonArray();
            pro.add("album");
            pro.add("song");
            pro.add("artist");
            d.add("Pro", pro);
            d.add("data", lists);
            return ok(d);
        } else if (type.equals("commonSearch")) {
            int limit = intParam(r, "limit", 10);
            int start = (Math.max(intParam(r, "page_num", 1), 1) - 1) * limit + 1;
            JsonObject d = new JsonObject();
            d.add("album", albumArray(page(foundAlbums, start, limit), uid));
            JsonArray sa = new JsonArray();
            for (long id : page(foundSongs, start, limit)) {
                sa.add(trackJson(id, uid, true));
            }
            d.add("song", sa);
            JsonArray ar = new JsonArray();
            for (String id : page(foundArtists, start, limit)) {
                ar.add(artistJson(id));
            }
            d.add("artist", ar);
            d.add("album_count", total(foundAlbums.size()));
            d.add("song_count", total(foundSongs.size()));
            d.add("artist_count", total(foundArtists.size()));
            return ok(d);
        }
        return null;
    }

    private static JsonObject total(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("total_num", n);
        return o;
    }

    private JsonObject userApi(String type, Request r, JsonObject user) {
        String uid = uidOf(user);
        if (type.equals("getUserActivity")) {
            JsonObject d = new JsonObject();
            d.addProperty("is_zan", did(uid, param(r, "item_type") + ":" + param(r, "item_id"), "1"));
            return ok(d);
        } else if (type.equals("putSuggest")) {
            String content = decode(param(r, "str_content"));
            if (content.trim().length() == 0) {
                return error(ERR_PARAM, "empty feedback");
            }
            synchronized (this) {
                suggestions.add(decode(param(r, "str_email")) + "\n" + content);
            }
            return okTrue();
        } else if (type.equals("putInform")) {
            String item = param(r, "item_type") + ":" + param(r, "item_id");
            if (!itemExists(item)) {
                return error(ERR_NOT_FOUND, "no such item");
            }
            synchronized (this) {
                informs.add(item + " " + decode(param(r, "inform_content")));
            }
            return okTrue();
        }
        if (!type.equals("getUserDetail") && !type.equals("getSubscribeDetail") && !type.equals("putSubscribeAlbum")
                && !type.equals("deleteSubscribeAlbum")) {
            return null;
        }
        if (user == null) {
            return error(ERR_LOGIN, "login required");
        }
        if (type.equals("getUserDetail")) {
            JsonObject pass = new JsonObject();
            pass.addProperty("uid", uid);
            pass.addProperty("un", user.get("name").getAsString());
            pass.addProperty("displayname", user.get("name").getAsString());
            pass.addProperty("avatar_big", "http://images.example/pic/user/" + uid + "/480x480.png");
            pass.addProperty("avatar_small", "http://images.example/pic/user/" + uid + "/100x100.png");
            JsonObject d = new JsonObject();
            d.addProperty("user_bdid", uid);
            d.addProperty("ting_uid", uid);
            d.addProperty("user_bdname", user.get("name").getAsString());
            d.addProperty("nick", user.get("name").getAsString());
            d.addProperty("active", true);
            d.addProperty("status", 0);
            d.add("pass_info", pass);
            return ok(d);
        } else if (type.equals("getSubscribeDetail")) {
            List<Long> ids;
            Map<Long, Long> since;
            synchronized (this) {
                since = subscriptions.containsKey(uid) ? new HashMap<Long, Long>(subscriptions.get(uid)) : new HashMap<Long, Long>();
                ids = new ArrayList<Long>(since.keySet());
            }
            final Map<Long, Long> at = since;
            final boolean byUpdate = param(r, "order").startsWith("updatetime");
            Collections.sort(ids, new Comparator<Long>() {
                public int compare(Long x, Long y) {
                    if (byUpdate) {
                        return Long.compare(time(albums.get(y).get("updated").getAsString()), time(albums.get(x).get("updated").getAsString()));
                    }
                    return Long.compare(at.get(y), at.get(x));
                }
            });
            boolean update = false;
            JsonArray list = new JsonArray();
            for (long id : ids) {
                update |= time(albums.get(id).get("updated").getAsString()) > since.get(id);
            }
            for (long id : page(ids, intParam(r, "start", 1), intParam(r, "limit", 20))) {
                list.add(albumJson(id, uid, true));
            }
            JsonObject d = new JsonObject();
            d.addProperty("total_num", ids.size());
            d.addProperty("has_update", update);
            d.add("album_list", list);
            return ok(d);
        }
        long albumId = longParam(r, "album_id");
        if (!albums.containsKey(albumId)) {
            return error(ERR_NOT_FOUND, "no such album");
        }
        synchronized (this) {
            LinkedHashMap<Long, Long> s = subscriptions.get(uid);
            if (s == null) {
                s = new LinkedHashMap<Long, Long>();
                subscriptions.put(uid, s);
            }
            if (type.equals("putSubscribeAlbum")) {
                s.put(albumId, System.currentTimeMillis());
            } else {
                s.remove(albumId);
            }
        }
        return okTrue();
    }

    private boolean itemExists(String item) {
        String[] p = item.split(":", 2);
        try {
            if (p[0].equals("1")) {
                return songs.containsKey(Long.parseLong(p[1]));
            } else if (p[0].equals("2")) {
                return albums.containsKey(Long.parseLong(p[1]));
            } else if (p[0].equals("3")) {
                return artists.containsKey(p[1]);
            }
        } catch (NumberFormatException e) {
        }
        return false;
    }

    private JsonObject activityApi(String type, Request r, JsonObject user) {
        String item = param(r, "item_type") + ":" + param(r, "item_id");
        String activity = param(r, "activity_type");
        if (type.equals("putActivity")) {
            // Praise (1) needs a user; shares, downloads, plays and dislikes are counted for anyone.
            if (activity.equals("1") && user == null) {
                return error(ERR_LOGIN, "login required");
            }
            if (param(r, "item_id").length() > 0 && !itemExists(item)) {
                return error(ERR_NOT_FOUND, "no such item");
            }
            synchronized (this) {
                String key = item + "#" + activity;
                LinkedHashSet<String> users = activityUsers.get(key);
                if (users == null) {
                    users = new LinkedHashSet<String>();
                    activityUsers.put(key, users);
                }
                boolean counted = user == null || users.add(uidOf(user)) || !activity.equals("1");
                if (counted) {
                    activityCounts.put(key, count(item, activity) + 1);
                }
            }
            return okTrue();
        } else if (type.equals("getActivityUsers")) {
            List<String> uids;
            synchronized (this) {
                LinkedHashSet<String> users = activityUsers.get(item + "#" + activity);
                uids = users == null ? new ArrayList<String>() : new ArrayList<String>(users);
            }
            Collections.reverse(uids);
            int limit = intParam(r, "limit", 20);
            JsonArray arr = new JsonArray();
            for (String u : page(uids, (Math.max(intParam(r, "start", 1), 1) - 1) * limit + 1, limit)) {
                String name = "用户" + u;
                for (JsonElement e : data.getAsJsonArray("users")) {
                    if (e.getAsJsonObject().get("uid").getAsString().equals(u)) {
                        name = e.getAsJsonObject().get("name").getAsString();
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("uid", u);
                o.addProperty("displayname", name);
                o.addProperty("avatar_big", "http://images.example/pic/user/" + u + "/480x480.png");
                o.addProperty("avatar_small", "http://images.example/pic/user/" + u + "/100x100.png");
                arr.add(o);
            }
            JsonObject answer = ok(arr);
            answer.addProperty("total_num", uids.size());
            return answer;
        }
        return null;
    }

    private JsonObject commentApi(String type, Request r, JsonObject user) {
        String item = param(r, "item_type") + ":" + param(r, "item_id");
        if (type.equals("getReply")) {
            List<JsonObject> all;
            synchronized (this) {
                all = comments.containsKey(item) ? new ArrayList<JsonObject>(comments.get(item)) : new ArrayList<JsonObject>();
            }
            JsonArray arr = new JsonArray();
            for (JsonObject c : page(all, intParam(r, "start", 1), intParam(r, "limit", 20))) {
                arr.add(c);
            }
            JsonObject answer = ok(arr);
            answer.addProperty("total_count", all.size());
            answer.addProperty("response_count", arr.size());
            return answer;
        } else if (type.equals("putReply")) {
            if (user == null) {
                return error(ERR_LOGIN, "login required");
            }
            if (!itemExists(item)) {
                return error(ERR_NOT_FOUND, "no such item");
            }
            String content = param(r, "content");
            if (content.trim().length() == 0) {
                return error(ERR_PARAM, "empty comment");
            }
            synchronized (this) {
                List<JsonObject> list = comments.get(item);
                if (list == null) {
                    list = new ArrayList<JsonObject>();
                    comments.put(item, list);
                }
                String uid = uidOf(user);
                JsonObject c = new JsonObject();
                c.addProperty("thread_id", Long.parseLong(param(r, "item_id")));
                c.addProperty("parent_id", longParam(r, "reply_id") < 0 ? 0 : longParam(r, "reply_id"));
                c.addProperty("reply_id", list.size() + 1);
                c.addProperty("user_id", Long.parseLong(uid.replaceAll("\\D", "0")));
                c.addProperty("user_name", user.get("name").getAsString());
                c.addProperty("iconurl", "http://images.example/pic/user/" + uid + "/100x100.png");
                c.addProperty("user_ip", "127.0.0.1");
                c.addProperty("mddatetime", System.currentTimeMillis() / 1000);
                c.addProperty("title", param(r, "reply_name"));
                c.addProperty("area", "");
                c.addProperty("no", list.size() + 1);
                c.addProperty("content", content);
                list.add(c);
            }
            return okTrue();
        }
        return null;
    }

    // ------------------------------------------------------------------ update API

    private JsonObject ting(Request r) {
        String method = param(r, "method");
        JsonObject o = new JsonObject();
        if (method.equals("baidu.ting.user.checkSuggestVersion")) {
            JsonObject u = data.getAsJsonObject("update");
            o.addProperty("error_code", 22000);
            if (compareVersions(u.get("version").getAsString(), param(r, "version")) > 0) {
                o.addProperty("errno", u.get("errno").getAsInt());
                o.addProperty("version", u.get("version").getAsString());
                o.addProperty("content", u.get("content").getAsString());
                o.addProperty("spreadid", u.get("spreadid").getAsString());
                try {
                    o.addProperty("downurl", java.util.Base64.getEncoder().encodeToString(
                            URLEncoder.encode(u.get("url").getAsString(), "UTF-8").getBytes("UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                o.add("attach", new JsonArray());
            } else {
                o.addProperty("errno", 1);
            }
        } else if (method.equals("baidu.ting.user.addSuggestVersion")) {
            o.addProperty("error_code", param(r, "spreadid").length() > 0 ? 22000 : 22005);
        } else {
            o.addProperty("error_code", 22005);
            o.addProperty("error_msg", "unknown method");
        }
        return o;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0;
            int q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ media

    private static final byte[] GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0,
            (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x21, (byte) 0xf9, 4, 1, 0, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2,
            0x44, 1, 0, 0x3b};

    /** /pic/<kind>/<id>/<w>x<h>.png: a plain picture of that size, its colour taken from kind and id. */
    private static byte[] picture(String path) {
        String[] p = path.split("/");
        if (p.length != 5 || !p[1].equals("pic") || !p[4].endsWith(".png")) {
            return null;
        }
        String[] wh = p[4].substring(0, p[4].length() - 4).split("x");
        try {
            int w = Math.min(Integer.parseInt(wh[0]), 1024);
            int h = Math.min(Integer.parseInt(wh[1]), 1024);
            int rgb = (p[2] + "/" + p[3]).hashCode() & 0xffffff;
            return png(w, h, rgb);
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int y = 0; y < h; y++) {
            int row = y * (w * 3 + 1);
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        writeInt(out, body.length);
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    /** The offered update package: a zip archive whose manifest entry names the version. */
    static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out);
        zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
        zip.write(("<manifest package=\"com.baidu.music.lebo\" android:versionName=\"" + version + "\"/>").getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    /** /song/<id>.mp3 or /ad/<id>.mp3: a short silent MPEG audio clip. */
    private byte[] audio(String path) {
        String[] p = path.split("/");
        if (p.length != 3 || !p[2].endsWith(".mp3")) {
            return null;
        }
        try {
            long id = Long.parseLong(p[2].substring(0, p[2].length() - 4));
            if (p[1].equals("song") && songs.containsKey(id)) {
                return mp3((int) Math.min(songs.get(id).get("duration").getAsLong(), 3));
            }
            if (p[1].equals("ad")) {
                return mp3(3);
            }
        } catch (NumberFormatException e) {
        }
        return null;
    }

    /** Silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz) lasting about the given seconds. */
    static byte[] mp3(int seconds) {
        int frames = Math.max(seconds, 1) * 44100 / 1152;
        byte[] out = new byte[frames * 417];
        for (int i = 0; i < frames; i++) {
            out[i * 417] = (byte) 0xff;
            out[i * 417 + 1] = (byte) 0xfb;
            out[i * 417 + 2] = (byte) 0x90;
            out[i * 417 + 3] = (byte) 0x64;
        }
        return out;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
