// Stand-in: the social part of the app's backend (https://api.example, /Btsmus/*), which cannot be
// reached here: comments, likes, posts with their pictures, friends, messages and visitors. Test
// code only (see README, "Servers"); it answers from what it holds (social.json) and is sent.
package standin;

import static standin.Backend.parseForm;
import static standin.Backend.response;
import static standin.Backend.string;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's social endpoints, served for {@link Backend} (which hands every request to
 * {@link #handle} first). Requests are form POSTs with the field "cipher" (URL-safe Base64 of the
 * request JSON), except a post with pictures: a multipart body with the parts file1, file2, ...
 * and the cipher in the query. Answers are {status, msg, data}, 200 meaning success.
 *
 * What it holds (social.json, beside this file): people besides backend.json's users, friend
 * pairs, the song lists on people's pages ("sheets"), the posts (each with its pictures and likes),
 * the comments (on a song, a song list or a post; each with its likes) and the page visits. Songs
 * and song lists named by a post are looked up in backend.json's find page. The messages of a user
 * are the likes and comments that others gave the user's posts.
 *
 * Endpoints: getCommentNum, getCommentList (sort 1 hot, 2 latest), comments (a new comment), like
 * (a comment), dynamicLike, delDynamic (the author only), complaints (kept in reports),
 * dynamicInf, shareList (the feed: the user's and the friends' posts), homePageDynamic (one
 * user's posts), owinDynamic (the user's own posts), homePageData (a user's page; the visit is
 * counted), ownInf (the counters of the user's own page), owinNotification, owinVisitors, share
 * (a new post, form or multipart). Pictures of posts are served back under GET /pics/NAME.
 */
public final class Social {

    public static final String DATA_FILE = "stubs/server/standin/social.json";

    private static final List<String> NAMES = Arrays.asList("getCommentNum", "getCommentList", "comments", "like",
            "dynamicLike", "delDynamic", "complaints", "dynamicInf", "shareList", "homePageDynamic", "owinDynamic",
            "homePageData", "ownInf", "owinNotification", "owinVisitors", "share");

    private final Backend backend;
    public final JsonArray people;
    public final JsonArray friends;
    public final JsonObject sheets;
    public final JsonArray posts;
    public final JsonArray comments;
    public final JsonArray visits;
    /** The reports taken by complaints, each {userid, id, type}. */
    public final JsonArray reports = new JsonArray();
    /** The pictures received with posts, by name (as in /pics/NAME). */
    public final Map<String, byte[]> pictures = Collections.synchronizedMap(new LinkedHashMap<>());
    private int lastId;

    Social(Backend backend) {
        this.backend = backend;
        JsonObject data;
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        people = data.getAsJsonArray("people");
        friends = data.getAsJsonArray("friends");
        sheets = data.getAsJsonObject("sheets");
        posts = data.getAsJsonArray("posts");
        comments = data.getAsJsonArray("comments");
        visits = data.getAsJsonArray("visits");
    }

    /** Serves the request when it is one of the social endpoints or a picture; else false. */
    boolean handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/pics/") && pictures.containsKey(path.substring(6))) {
            byte[] picture = pictures.get(path.substring(6));
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
            return true;
        }
        String name = path.startsWith("/Btsmus/") ? path.substring("/Btsmus/".length()) : "";
        if (!"POST".equals(exchange.getRequestMethod()) || !NAMES.contains(name)) {
            return false;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> fields = parseForm(exchange.getRequestURI().getRawQuery());
        List<Part> files = new ArrayList<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/")) {
            for (Part part : parseMultipart(body, contentType)) {
                if (part.fileName == null) {
                    fields.put(part.name, new String(part.content, StandardCharsets.UTF_8));
                } else {
                    files.add(part);
                }
            }
        } else {
            fields.putAll(parseForm(new String(body, StandardCharsets.ISO_8859_1)));
        }
        JsonObject cipher = null;
        try {
            cipher = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(fields.get("cipher")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            cipher = null;
        }
        backend.received.add(new Backend.Received(exchange.getRequestHeaders().getFirst("X-Original-Host"), path, fields, cipher));
        JsonObject answer;
        synchronized (backend) { // the users it reads are Backend's, which Backend changes under this lock
            answer = cipher == null ? response(400, "no cipher", null) : answer(name, cipher, files);
        }
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
        return true;
    }

    private synchronized JsonObject answer(String name, JsonObject cipher, List<Part> files) {
        String userId = string(cipher, "userid");
        JsonObject viewer = person(userId);
        if (viewer == null) {
            return response(201, "unknown user", null);
        }
        switch (name) {
            case "getCommentNum":
                return response(200, "ok", new JsonPrimitive(commentsOn(integer(cipher, "type"), string(cipher, "mediaid")).size()));
            case "getCommentList":
                return commentList(cipher, userId);
            case "comments":
                return addComment(cipher, userId);
            case "like": {
                JsonObject comment = byId(comments, string(cipher, "comment_id"));
                if (comment == null) {
                    return response(201, "no such comment", null);
                }
                setLike(comment, userId, integer(cipher, "action") == 1);
                return response(200, "ok", new JsonPrimitive(String.valueOf(comment.getAsJsonArray("likes").size())));
            }
            case "dynamicLike": {
                JsonObject post = byId(posts, string(cipher, "id"));
                if (post == null) {
                    return response(201, "no such post", null);
                }
                setLike(post, userId, integer(cipher, "like") == 1);
                return response(200, "ok", new JsonPrimitive(String.valueOf(post.getAsJsonArray("likes").size())));
            }
            case "delDynamic": {
                JsonObject post = byId(posts, string(cipher, "id"));
                if (post == null || !userId.equals(string(post, "authorid"))) {
                    return response(201, "not your post", null);
                }
                posts.remove(post);
                for (JsonObject comment : commentsOn(4, string(post, "id"))) {
                    comments.remove(comment);
                }
                return response(200, "ok", new JsonPrimitive("deleted"));
            }
            case "complaints": {
                String id = cipher.has("mediaid") ? string(cipher, "mediaid") : string(cipher, "id");
                if (id.isEmpty()) {
                    return response(201, "nothing reported", null);
                }
                JsonObject report = new JsonObject();
                report.addProperty("userid", userId);
                report.addProperty("id", id);
                report.addProperty("type", string(cipher, "type"));
                reports.add(report);
                return response(200, "ok", new JsonPrimitive("received"));
            }
            case "dynamicInf": {
                JsonObject post = byId(posts, string(cipher, "id"));
                return post == null ? response(201, "no such post", null) : response(200, "ok", post(post, userId));
            }
            case "shareList": {
                List<JsonObject> feed = new ArrayList<>();
                for (JsonObject post : newestFirst(posts)) {
                    String author = string(post, "authorid");
                    if (author.equals(userId) || areFriends(author, userId)) {
                        feed.add(post);
                    }
                }
                return response(200, "ok", postPage(feed, cipher, userId));
            }
            case "homePageDynamic":
                return response(200, "ok", postPage(postsBy(string(cipher, "touserid")), cipher, userId));
            case "owinDynamic":
                return response(200, "ok", postPage(postsBy(cipher.has("authorid") ? string(cipher, "authorid") : userId), cipher, userId));
            case "homePageData":
                return homePage(userId, string(cipher, "touserid"));
            case "ownInf": {
                JsonObject mine = new JsonObject();
                mine.add("user", user(viewer));
                mine.addProperty("dynamic", postsBy(userId).size());
                mine.addProperty("visitors", visitorsOf(userId).size());
                mine.addProperty("notification", messagesOf(userId).size());
                mine.addProperty("like", likesOn(userId));
                return response(200, "ok", mine);
            }
            case "owinNotification":
                return response(200, "ok", page(messagesOf(userId), cipher));
            case "owinVisitors":
                return response(200, "ok", page(visitorsOf(userId), cipher));
            case "share":
                return share(cipher, userId, files);
            default:
                return response(404, "not served", null);
        }
    }

    /** The comments on the target, hot (most liked first) for sort 1, else latest first. */
    private JsonObject commentList(JsonObject cipher, String userId) {
        List<JsonObject> found = newestFirst(commentsOn(integer(cipher, "type"), string(cipher, "mediaid")));
        if (integer(cipher, "sort") == 1) {
            found.sort((a, b) -> b.getAsJsonArray("likes").size() - a.getAsJsonArray("likes").size());
        }
        JsonArray list = new JsonArray();
        for (JsonObject comment : found) {
            list.add(comment(comment, userId));
        }
        return response(200, "ok", page(list, cipher));
    }

    private JsonObject addComment(JsonObject cipher, String userId) {
        String content = string(cipher, "content");
        String mediaId = string(cipher, "mediaid");
        if (content.isEmpty() || mediaId.isEmpty() || (integer(cipher, "type") == 4 && byId(posts, mediaId) == null)) {
            return response(201, "empty comment or no target", null);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "c" + nextId());
        comment.addProperty("type", integer(cipher, "type"));
        comment.addProperty("mediaid", mediaId);
        comment.addProperty("authorid", userId);
        comment.addProperty("time", now());
        comment.addProperty("content", content);
        comment.add("likes", new JsonArray());
        comments.add(comment);
        return response(200, "ok", comment(comment, userId));
    }

    /**
     * A new post of the user: type 2 attaches the song, type 1 the song list with the id mediaid
     * (both must be on the find page); any other type is a plain post, which needs a text or a
     * picture. The pictures are kept and named in the post.
     */
    private JsonObject share(JsonObject cipher, String userId, List<Part> files) {
        String type = string(cipher, "type");
        String mediaId = string(cipher, "mediaid");
        String postType;
        if (type.equals("2")) {
            postType = "1";
            if (findItem("songs", mediaId) == null) {
                return response(201, "unknown song", null);
            }
        } else if (type.equals("1")) {
            postType = "3";
            if (findList(mediaId) == null) {
                return response(201, "unknown song list", null);
            }
        } else {
            postType = "0";
            mediaId = "";
            if (string(cipher, "content").isEmpty() && files.isEmpty()) {
                return response(201, "empty post", null);
            }
        }
        JsonObject post = new JsonObject();
        String id = "f" + nextId();
        post.addProperty("id", id);
        post.addProperty("authorid", userId);
        post.addProperty("time", now());
        post.addProperty("content", string(cipher, "content"));
        post.addProperty("type", postType);
        post.addProperty("mediaid", mediaId);
        JsonArray pics = new JsonArray();
        for (Part file : files) {
            String picture = id + "-" + file.name + extension(file.fileName);
            pictures.put(picture, file.content);
            pics.add("https://media.example/pics/" + picture);
        }
        post.add("pics", pics);
        post.add("likes", new JsonArray());
        posts.add(post);
        return response(200, "ok", post(post, userId));
    }

    /** A user's page as userId sees it: the user, their song lists and the likes on their posts. */
    private JsonObject homePage(String userId, String toUserId) {
        JsonObject owner = person(toUserId);
        if (owner == null) {
            return response(201, "unknown user", null);
        }
        if (!toUserId.equals(userId)) {
            JsonObject visit = null;
            for (JsonElement element : visits) {
                JsonObject v = element.getAsJsonObject();
                if (userId.equals(string(v, "userid")) && toUserId.equals(string(v, "touserid"))) {
                    visit = v;
                }
            }
            if (visit == null) {
                visit = new JsonObject();
                visit.addProperty("userid", userId);
                visit.addProperty("touserid", toUserId);
                visit.addProperty("visits", 0);
                visits.add(visit);
            }
            visit.addProperty("visits", visit.get("visits").getAsInt() + 1);
            visit.addProperty("time", now());
        }
        JsonObject page = new JsonObject();
        page.addProperty("like", likesOn(toUserId));
        page.add("sheet", sheets.has(toUserId) ? sheets.getAsJsonArray(toUserId).deepCopy() : new JsonArray());
        page.add("user", user(owner));
        return response(200, "ok", page);
    }

    private JsonArray visitorsOf(String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : visits) {
            if (userId.equals(string(element.getAsJsonObject(), "touserid"))) {
                found.add(element.getAsJsonObject());
            }
        }
        found.sort((a, b) -> string(b, "time").compareTo(string(a, "time")));
        JsonArray list = new JsonArray();
        for (JsonObject visit : found) {
            JsonObject visitor = person(string(visit, "userid"));
            JsonObject entry = new JsonObject();
            entry.addProperty("userid", string(visit, "userid"));
            entry.addProperty("name", string(visitor, "name"));
            entry.addProperty("logo", string(visitor, "logo"));
            entry.addProperty("sex", integer(visitor, "sex"));
            entry.addProperty("signature", string(visitor, "signature"));
            entry.addProperty("jump_home", jumpHome(visitor));
            entry.addProperty("time", string(visit, "time"));
            entry.addProperty("visits", integer(visit, "visits"));
            list.add(entry);
        }
        return list;
    }

    /** The likes (type 1) and comments (type 2) that others gave the user's posts, latest first. */
    private JsonArray messagesOf(String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : postsBy(userId)) {
            for (JsonElement like : post.getAsJsonArray("likes")) {
                found.add(message(post, 1, like.getAsJsonObject(), ""));
            }
            for (JsonObject comment : commentsOn(4, string(post, "id"))) {
                found.add(message(post, 2, comment, string(comment, "content")));
            }
        }
        found.removeIf(message -> userId.equals(string(message, "userid")));
        found.sort((a, b) -> string(b, "time").compareTo(string(a, "time")));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list;
    }

    private JsonObject message(JsonObject post, int type, JsonObject from, String content) {
        String fromId = from.has("authorid") ? string(from, "authorid") : string(from, "userid");
        JsonObject sender = person(fromId);
        JsonObject message = new JsonObject();
        message.addProperty("id", string(post, "id"));
        message.addProperty("type", type);
        message.addProperty("content", content);
        message.addProperty("dynamic_content", string(post, "content"));
        JsonArray pics = post.getAsJsonArray("pics");
        message.addProperty("dynamic_pic", pics.size() == 0 ? "" : pics.get(0).getAsString());
        message.addProperty("jump", 1);
        message.addProperty("userid", fromId);
        message.addProperty("name", string(sender, "name"));
        message.addProperty("logo", string(sender, "logo"));
        message.addProperty("sex", integer(sender, "sex"));
        message.addProperty("signature", string(sender, "signature"));
        message.addProperty("jump_home", jumpHome(sender));
        message.addProperty("time", string(from, "time"));
        return message;
    }

    /** A post as the viewer sees it: counts, the viewer's like, the author and the attachment. */
    private JsonObject post(JsonObject post, String viewerId) {
        JsonObject author = person(string(post, "authorid"));
        JsonObject entity = new JsonObject();
        for (String key : new String[] {"id", "authorid", "time", "content", "type", "mediaid"}) {
            entity.addProperty(key, string(post, key));
        }
        List<String> pics = new ArrayList<>();
        post.getAsJsonArray("pics").forEach(pic -> pics.add(pic.getAsString()));
        entity.addProperty("pics", String.join(",", pics));
        entity.addProperty("like", post.getAsJsonArray("likes").size());
        entity.addProperty("liked", likedBy(post, viewerId) ? 1 : 0);
        entity.addProperty("comment", commentsOn(4, string(post, "id")).size());
        entity.addProperty("name", string(author, "name"));
        entity.addProperty("logo", string(author, "logo"));
        entity.addProperty("sex", integer(author, "sex"));
        entity.addProperty("signature", string(author, "signature"));
        entity.addProperty("jump_home", jumpHome(author));
        if (string(post, "type").equals("1") && findItem("songs", string(post, "mediaid")) != null) {
            entity.add("mus_data", findItem("songs", string(post, "mediaid")).deepCopy());
        } else if (string(post, "type").equals("3") && findList(string(post, "mediaid")) != null) {
            entity.add("sys_data", findList(string(post, "mediaid")).deepCopy());
        }
        return entity;
    }

    private JsonObject comment(JsonObject comment, String viewerId) {
        JsonObject author = person(string(comment, "authorid"));
        JsonObject entity = new JsonObject();
        for (String key : new String[] {"id", "authorid", "time", "content"}) {
            entity.addProperty(key, string(comment, key));
        }
        entity.addProperty("like", comment.getAsJsonArray("likes").size());
        entity.addProperty("liked", likedBy(comment, viewerId) ? 1 : 0);
        entity.addProperty("name", string(author, "name"));
        entity.addProperty("logo", string(author, "logo"));
        entity.addProperty("sex", integer(author, "sex"));
        entity.addProperty("signature", string(author, "signature"));
        entity.addProperty("jump_home", jumpHome(author));
        return entity;
    }

    private JsonArray postPage(List<JsonObject> found, JsonObject cipher, String viewerId) {
        JsonArray list = new JsonArray();
        for (JsonObject post : found) {
            list.add(post(post, viewerId));
        }
        return page(list, cipher);
    }

    /** Page "page" (from 1) of "pageSize" entries (30 when not sent). */
    private static JsonArray page(JsonArray list, JsonObject cipher) {
        int size = cipher.has("pageSize") ? integer(cipher, "pageSize") : 30;
        int first = (Math.max(1, cipher.has("page") ? integer(cipher, "page") : 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = first; i < list.size() && i < first + size; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private List<JsonObject> postsBy(String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : newestFirst(posts)) {
            if (userId.equals(string(post, "authorid"))) {
                found.add(post);
            }
        }
        return found;
    }

    private int likesOn(String userId) {
        int likes = 0;
        for (JsonObject post : postsBy(userId)) {
            likes += post.getAsJsonArray("likes").size();
        }
        return likes;
    }

    private List<JsonObject> commentsOn(int type, String mediaId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : comments) {
            JsonObject comment = element.getAsJsonObject();
            if (integer(comment, "type") == type && mediaId.equals(string(comment, "mediaid"))) {
                found.add(comment);
            }
        }
        return found;
    }

    /** The entries in the held order reversed: the data file and new entries go oldest first. */
    private static List<JsonObject> newestFirst(Iterable<?> entries) {
        List<JsonObject> list = new ArrayList<>();
        for (Object entry : entries) {
            list.add(0, ((JsonElement) entry).getAsJsonObject());
        }
        return list;
    }

    private void setLike(JsonObject liked, String userId, boolean like) {
        JsonArray likes = liked.getAsJsonArray("likes");
        for (int i = likes.size() - 1; i >= 0; i--) {
            if (userId.equals(string(likes.get(i).getAsJsonObject(), "userid"))) {
                likes.remove(i);
            }
        }
        if (like) {
            JsonObject entry = new JsonObject();
            entry.addProperty("userid", userId);
            entry.addProperty("time", now());
            likes.add(entry);
        }
    }

    private static boolean likedBy(JsonObject liked, String userId) {
        for (JsonElement like : liked.getAsJsonArray("likes")) {
            if (userId.equals(string(like.getAsJsonObject(), "userid"))) {
                return true;
            }
        }
        return false;
    }

    private boolean areFriends(String a, String b) {
        for (JsonElement pair : friends) {
            List<String> ids = Arrays.asList(pair.getAsJsonArray().get(0).getAsString(), pair.getAsJsonArray().get(1).getAsString());
            if (ids.contains(a) && ids.contains(b) && !a.equals(b)) {
                return true;
            }
        }
        return false;
    }

    /** A user of backend.json or a person of social.json, or null. */
    private JsonObject person(String id) {
        for (JsonArray list : new JsonArray[] {backend.users, people}) {
            for (JsonElement element : list) {
                if (!id.isEmpty() && id.equals(string(element.getAsJsonObject(), "id"))) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The user as the app's UserEntity, without e-mail and password. */
    private static JsonObject user(JsonObject person) {
        JsonObject user = person.deepCopy();
        user.remove("password");
        user.remove("email");
        return user;
    }

    /** Whether the person's page may be opened: people say so, the app's own users may always. */
    private static int jumpHome(JsonObject person) {
        return person == null ? 0 : person.has("jump_home") ? integer(person, "jump_home") : 1;
    }

    private JsonObject findItem(String key, String id) {
        for (Map.Entry<String, JsonElement> language : backend.find.entrySet()) {
            JsonArray list = language.getValue().getAsJsonObject().getAsJsonArray(key);
            for (int i = 0; list != null && i < list.size(); i++) {
                if (id.equals(string(list.get(i).getAsJsonObject(), "id"))) {
                    return list.get(i).getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject findList(String id) {
        for (String key : new String[] {"album", "song_album", "playlist"}) {
            if (findItem(key, id) != null) {
                return findItem(key, id);
            }
        }
        return null;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement element : list) {
            if (id.equals(string(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private int nextId() {
        return ++lastId + posts.size() + comments.size();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    private static int integer(JsonObject object, String key) {
        String value = string(object, key);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** One part of a multipart body: its field name, its file name (null for a plain field), its bytes. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final byte[] content;

        Part(String name, String fileName, byte[] content) {
            this.name = name;
            this.fileName = fileName;
            this.content = content;
        }
    }

    /**
     * The parts of a multipart/form-data body: between the "--boundary" lines, each part has its
     * headers (Content-Disposition names the field and the file), a blank line and its bytes.
     */
    static List<Part> parseMultipart(byte[] body, String contentType) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 maps every byte to one char and back, so the parts' bytes survive.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0 && !text.startsWith("--", start + delimiter.length())) {
            int headersStart = text.indexOf("\r\n", start) + 2;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(headersStart, headersEnd);
            byte[] content = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            parts.add(new Part(parameter(headers, "name"), parameter(headers, "filename"), content));
            start = next + 2;
        }
        return parts;
    }

    /** The value of key="..." in the part's Content-Disposition header, or null. */
    private static String parameter(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-disposition:")) {
                for (String item : line.split(";")) {
                    item = item.trim();
                    if (item.startsWith(key + "=")) {
                        return item.substring(key.length() + 1).replace("\"", "");
                    }
                }
            }
        }
        return null;
    }

}
