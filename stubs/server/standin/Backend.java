// Stand-in: a small working replacement of the app's backend (https://api.example, /Btsmus/*), which
// cannot be reached here. Test code only (see README, "Servers"); it answers from what it holds and is sent.
package standin;

import com.google.gson.Gson;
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
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Backend stand-in: a small working replacement of the app's backend (https://api.example) and of
 * its media host (https://media.example), which cannot be reached here. It runs on this machine
 * (JDK HttpServer on 127.0.0.1, a free port, serving requests in parallel, so a long stream file
 * stalls no other request) for the tests and the README's start command, and
 * sets the app's setting "app.hosts" (app.di2.HostsInterceptor) to its address while it runs.
 *
 * Protocol, as the app's code speaks it: form POSTs to /Btsmus/NAME whose field "cipher" is
 * app.util.Encryptor.encrypt(json), i.e. URL-safe Base64 of the request's JSON; the answer is the
 * BaseResponse JSON {status, msg, data}, status 200 meaning success (app.playback.ErrorConsumer).
 * What it holds comes from the data file backend.json beside this file: the first-info config,
 * the users, and the find page per language. Its answers are computed from these and from what
 * it is sent. Any path it does not serve answers HTTP 404.
 *
 * Endpoints: first (first-info config), login (e-mail login, or the device's own account),
 * firstPage (find page), feedback_song (a song request, kept in songRequests), send_email (a code
 * kept in codes), forgotPasswd (new password with that code), modifyPasswd, editUserInf (profile;
 * multipart with the avatar part "logo" and the cipher in the query),
 * delaccount (the account removed), bindingEmail (an e-mail and password bound with a sent code).
 */
public final class Backend implements AutoCloseable {

    public static final String DATA_FILE = "stubs/server/standin/backend.json";

    /** One request as it arrived: path, plain form fields and the decoded cipher JSON. */
    public static final class Received {
        public final String host;
        public final String path;
        public final Map<String, String> fields;
        public final JsonObject cipher;

        Received(String host, String path, Map<String, String> fields, JsonObject cipher) {
            this.host = host;
            this.path = path;
            this.fields = fields;
            this.cipher = cipher;
        }
    }

    public final JsonObject first;
    public final JsonArray users;
    public final JsonObject find;
    /** The song requests taken by feedback_song, each {userid, title, artist}. */
    public final JsonArray songRequests = new JsonArray();
    /** The codes "e-mailed" by send_email, by e-mail address; a test reads the code here. */
    public final Map<String, String> codes = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    /** The song lists (songlists.json and what the app sends): see SongLists. */
    public final SongLists songLists = new SongLists();
    private final HttpServer server;
    /** The server's request threads; what the stand-ins hold is changed under this Backend's lock. */
    private final ExecutorService workers = Executors.newCachedThreadPool();
    /** The social endpoints (comments, posts, friends, messages, visitors): Social.java. */
    public final Social social = new Social(this);

    private Backend(JsonObject data) throws IOException {
        first = data.getAsJsonObject("first");
        users = data.getAsJsonArray("users");
        find = data.getAsJsonObject("find");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(workers);
        server.start();
    }

    /** Starts the stand-in with the data file and points the app's hosts at it. */
    public static Backend start() throws IOException {
        Path file = Paths.get(DATA_FILE);
        Backend backend = new Backend(JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject());
        System.setProperty("app.hosts", "127.0.0.1:" + backend.server.getAddress().getPort());
        return backend;
    }

    @Override
    public void close() {
        System.clearProperty("app.hosts");
        server.stop(0);
        workers.shutdownNow();
    }

    /** The requests received so far for one path, such as "/Btsmus/first". */
    public List<Received> received(String path) {
        List<Received> result = new ArrayList<>();
        synchronized (received) {
            for (Received r : received) {
                if (r.path.equals(path)) {
                    result.add(r);
                }
            }
        }
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (MediaHost.serve(this, exchange)) { // the media host's paths, see MediaHost
            return;
        }
        if (social.handle(exchange)) return;
        if (Player.serve(this, exchange) || Lyrics.serve(this, exchange)) {
            return;
        }
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        List<Social.Part> files = new ArrayList<>();
        Map<String, String> fields = parseForm(contentType != null && contentType.startsWith("multipart/") ? "" : new String(raw, StandardCharsets.UTF_8));
        if (contentType != null && contentType.startsWith("multipart/")) { // a body with files, its cipher in the query
            fields.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
            files.addAll(Social.parseMultipart(raw, contentType));
        }
        JsonObject cipher = null;
        if (fields.containsKey("cipher")) {
            try {
                cipher = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(fields.get("cipher")),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                cipher = null;
            }
        }
        received.add(new Received(exchange.getRequestHeaders().getFirst("X-Original-Host"), path, fields, cipher));
        if (Downloads.serve(exchange)) {
            return;
        }
        JsonObject answer = null;
        if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("/Btsmus/")) {
            String name = path.substring("/Btsmus/".length());
            if (cipher == null) {
                answer = response(400, "no cipher", null);
            } else if (SongLists.PATHS.contains(name)) {
                answer = songLists.answer(name, cipher);
            } else if (name.equals("first")) {
                answer = first(fields, cipher);
            } else if (name.equals("login")) {
                answer = login(cipher);
            } else if (name.equals("firstPage")) {
                answer = findPage(cipher);
            } else if (name.equals("feedback_song")) {
                answer = feedbackSong(cipher);
            } else if (name.equals("send_email")) {
                answer = sendEmail(cipher);
            } else if (name.equals("forgotPasswd")) {
                answer = forgotPassword(cipher);
            } else if (name.equals("modifyPasswd")) {
                answer = modifyPassword(cipher);
            } else if (name.equals("editUserInf")) {
                answer = editUser(cipher, files);
            } else if (name.equals("delaccount")) {
                answer = deleteAccount(cipher);
            } else if (name.equals("bindingEmail")) {
                answer = bindEmail(cipher);
            } else if (name.equals("keyWords")) {
                answer = MediaHost.keyWords(cipher);
            }
        }
        byte[] body = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The held config; "updateFlag" (the forced update) is 1 when the sent version is below the
     * held "minVersionCode". The request needs its language and version fields.
     */
    private JsonObject first(Map<String, String> fields, JsonObject cipher) {
        if (!fields.containsKey("language") || !fields.containsKey("version")) {
            return response(400, "language and version are required", null);
        }
        JsonObject config = first.deepCopy();
        int version = Integer.parseInt(fields.get("version"));
        int minimum = config.has("minVersionCode") ? config.remove("minVersionCode").getAsInt() : 0;
        config.addProperty("updateFlag", version < minimum ? 1 : 0);
        return response(200, "ok", config);
    }

    /**
     * With an e-mail: the user with that e-mail and password, without the password, else status
     * 201. Without one: the device's own account (by "deviceid"), made on its first login; the app
     * keeps a user for every device and marks an e-mail login apart (pref USER_LOGIN).
     */
    private synchronized JsonObject login(JsonObject cipher) {
        String email = string(cipher, "email");
        String password = string(cipher, "password");
        if (email.isEmpty() && cipher.has("deviceid")) {
            return response(200, "ok", deviceUser(string(cipher, "deviceid")));
        }
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (!email.isEmpty() && email.equals(string(user, "email")) && password.equals(string(user, "password"))) {
                JsonObject answer = user.deepCopy();
                answer.remove("password");
                return response(200, "ok", answer);
            }
        }
        return response(201, email.isEmpty() ? "not logged in" : "wrong e-mail or password", null);
    }

    private synchronized JsonObject deviceUser(String deviceId) {
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (!user.has("email") && deviceId.equals(string(user, "deviceid"))) {
                return user.deepCopy();
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", "d" + (users.size() + 1));
        user.addProperty("name", "User " + (users.size() + 1));
        user.addProperty("deviceid", deviceId);
        user.addProperty("resourcetype", 1);
        users.add(user);
        return user.deepCopy();
    }

    /** The find page of the sent language, else the default one; every list needs the appid. */
    private JsonObject findPage(JsonObject cipher) {
        if (!cipher.has("appid")) {
            return response(400, "appid is required", null);
        }
        String language = string(cipher, "language");
        JsonObject page = find.has(language) ? find.getAsJsonObject(language) : find.getAsJsonObject("default");
        return response(200, "ok", page.deepCopy());
    }

    /** A song request from a known user with a title and an artist is kept; others are refused. */
    private synchronized JsonObject feedbackSong(JsonObject cipher) {
        String userId = string(cipher, "userid");
        boolean known = false;
        for (JsonElement element : users) {
            known |= userId.equals(string(element.getAsJsonObject(), "id"));
        }
        if (!known || string(cipher, "title").isEmpty() || string(cipher, "artist").isEmpty()) {
            return response(201, known ? "title and artist are required" : "unknown user", null);
        }
        JsonObject request = new JsonObject();
        request.addProperty("userid", userId);
        request.addProperty("title", string(cipher, "title"));
        request.addProperty("artist", string(cipher, "artist"));
        songRequests.add(request);
        return response(200, "ok", new com.google.gson.JsonPrimitive("received"));
    }

    private JsonObject user(String key, String value) {
        for (JsonElement element : users) {
            if (!value.isEmpty() && value.equals(string(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new six-digit code for the e-mail of a known user, kept in codes. */
    private synchronized JsonObject sendEmail(JsonObject cipher) {
        String email = string(cipher, "email");
        if (user("id", string(cipher, "userid")) == null || email.indexOf('@') < 1) {
            return response(201, "unknown user or e-mail", null);
        }
        codes.put(email, String.format("%06d", new java.util.Random().nextInt(1000000)));
        return response(200, "ok", new com.google.gson.JsonPrimitive("sent"));
    }

    /** The password of the user with this e-mail becomes "passwd" when "code" is the one sent there. */
    private synchronized JsonObject forgotPassword(JsonObject cipher) {
        String email = string(cipher, "email");
        JsonObject user = user("email", email);
        if (user == null || !string(cipher, "code").equals(codes.get(email)) || string(cipher, "passwd").isEmpty()) {
            return response(201, "wrong e-mail or code", null);
        }
        codes.remove(email);
        user.addProperty("password", string(cipher, "passwd"));
        return response(200, "ok", new com.google.gson.JsonPrimitive("changed"));
    }

    /** The user's password becomes "passwd" when "old" is the current one and "passwd2" repeats it. */
    private synchronized JsonObject modifyPassword(JsonObject cipher) {
        JsonObject user = user("id", string(cipher, "userid"));
        String password = string(cipher, "passwd");
        if (user == null || !string(cipher, "old").equals(string(user, "password")) || password.isEmpty()
                || !password.equals(string(cipher, "passwd2"))) {
            return response(201, "wrong password", null);
        }
        user.addProperty("password", password);
        return response(200, "ok", new com.google.gson.JsonPrimitive("changed"));
    }

    /**
     * Sets the sent name, sex and signature of the user, and the avatar from a "logo" file part
     * (kept with the pictures, served under /pics/NAME); answers the user without the password.
     */
    private synchronized JsonObject editUser(JsonObject cipher, List<Social.Part> files) {
        JsonObject user = user("id", string(cipher, "userid"));
        if (user == null || string(cipher, "name").trim().isEmpty()) {
            return response(201, "unknown user or empty name", null);
        }
        for (String key : new String[] {"name", "sex", "signature"}) {
            if (cipher.has(key)) {
                user.add(key, cipher.get(key));
            }
        }
        for (Social.Part file : files) {
            if (file.name.equals("logo") && file.fileName != null) {
                String picture = "logo-" + string(user, "id") + "-" + file.fileName;
                social.pictures.put(picture, file.content);
                user.addProperty("logo", "https://media.example/pics/" + picture);
            }
        }
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        return response(200, "ok", answer);
    }

    /**
     * The device account with the sent id takes the e-mail and password "passwd" when "code" is the
     * one sent to that e-mail and no other account has it; answers the user without the password.
     */
    private synchronized JsonObject bindEmail(JsonObject cipher) {
        String email = string(cipher, "email");
        JsonObject user = user("id", string(cipher, "userid"));
        if (user == null || user("email", email) != null || !string(cipher, "code").equals(codes.get(email))
                || string(cipher, "passwd").isEmpty()) {
            return response(201, "wrong account, e-mail or code", null);
        }
        codes.remove(email);
        user.addProperty("email", email);
        user.addProperty("password", string(cipher, "passwd"));
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        return response(200, "ok", answer);
    }

    /** Removes the user with the sent id and e-mail; answers how many were removed. */
    private synchronized JsonObject deleteAccount(JsonObject cipher) {
        JsonObject user = user("id", string(cipher, "userid"));
        if (user == null || !string(cipher, "email").equals(string(user, "email"))) {
            return response(201, "unknown account", null);
        }
        users.remove(user);
        return response(200, "ok", new com.google.gson.JsonPrimitive(1));
    }

    /** The answer {status, msg, data}, as the app reads BaseResponse (the stand-ins share it). */
    static JsonObject response(int status, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    static String string(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /** The fields of a form body or a query string (none for null). */
    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body == null ? new String[0] : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }
}
