// Stand-in: the two lyric services the play screen asks (a QQ-style one on c.y.qq.com, a
// Kuwo-style one on search.kuwo.cn and m.kuwo.cn), which cannot be reached here. Test code only.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;

/**
 * Lyric services stand-in, served by {@link Backend} on its own address (the request's original
 * host comes in X-Original-Host). What it holds comes from lyrics.json beside this file: songs
 * with title, singer, lrc lines, and their ids on each service ("qq", "kuwo"; a song without one
 * is unknown to that service). A song is found by a keyword that holds its title and its singer
 * (any case). Answers, in the shapes the app's converters read:
 *
 * c.y.qq.com /soso/fcgi-bin/search_cp?w=KEYWORD: {code, data: {song: {list: [{songmid, songname}]}}};
 * c.y.qq.com /lyric/fcgi-bin/fcg_query_lyric_new.fcg?songmid=ID: {retcode, lyric: Base64 of the
 * lrc text} (retcode -1901 and no lyric for an unknown id);
 * search.kuwo.cn /r.s?all=KEYWORD: {abslist: [{DC_TARGETID, SONGNAME}]};
 * m.kuwo.cn /newh5/singles/songinfoandlrc?musicId=ID: {status, data: {lrclist: [{time, lineLyric}]}}
 * with time as "mm:ss.xx" (data null for an unknown id).
 * Requests are kept in Backend.received (fields: the query).
 */
final class Lyrics {

    static final String DATA_FILE = "stubs/server/standin/lyrics.json";
    private static JsonArray songs;

    private Lyrics() {
    }

    /** Serves the lyric services' paths; false (nothing sent) for any other path. */
    static boolean serve(Backend backend, HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("X-Original-Host");
        String path = exchange.getRequestURI().getPath();
        if (!"c.y.qq.com".equals(host) && !"search.kuwo.cn".equals(host) && !"m.kuwo.cn".equals(host)) {
            return false;
        }
        synchronized (Lyrics.class) { // requests are served in parallel
            if (songs == null) {
                songs = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonArray("songs");
            }
        }
        Map<String, String> query = Backend.parseForm(exchange.getRequestURI().getRawQuery());
        backend.received.add(new Backend.Received(host, path, query, null));
        JsonObject answer = null;
        if (path.equals("/soso/fcgi-bin/search_cp")) {
            JsonArray list = new JsonArray();
            for (JsonObject song : find(query.get("w"), "qq")) {
                JsonObject hit = new JsonObject();
                hit.addProperty("songmid", song.get("qq").getAsString());
                hit.addProperty("songname", song.get("title").getAsString());
                list.add(hit);
            }
            JsonObject found = new JsonObject();
            found.add("list", list);
            JsonObject data = new JsonObject();
            data.add("song", found);
            answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", data);
        } else if (path.equals("/lyric/fcgi-bin/fcg_query_lyric_new.fcg")) {
            JsonObject song = byId("qq", query.get("songmid"));
            answer = new JsonObject();
            answer.addProperty("retcode", song == null ? -1901 : 0);
            if (song != null) {
                answer.addProperty("lyric", Base64.getEncoder().encodeToString(lrc(song).getBytes(StandardCharsets.UTF_8)));
            }
        } else if (path.equals("/r.s")) {
            JsonArray list = new JsonArray();
            for (JsonObject song : find(query.get("all"), "kuwo")) {
                JsonObject hit = new JsonObject();
                hit.addProperty("DC_TARGETID", song.get("kuwo").getAsString());
                hit.addProperty("SONGNAME", song.get("title").getAsString());
                list.add(hit);
            }
            answer = new JsonObject();
            answer.add("abslist", list);
        } else if (path.equals("/newh5/singles/songinfoandlrc")) {
            JsonObject song = byId("kuwo", query.get("musicId"));
            answer = new JsonObject();
            answer.addProperty("status", 200);
            if (song != null) {
                JsonArray lines = new JsonArray();
                for (JsonElement element : song.getAsJsonArray("lrc")) {
                    String line = element.getAsString();
                    JsonObject entry = new JsonObject();
                    entry.addProperty("time", line.substring(1, line.indexOf(']')));
                    entry.addProperty("lineLyric", line.substring(line.indexOf(']') + 1));
                    lines.add(entry);
                }
                JsonObject data = new JsonObject();
                data.add("lrclist", lines);
                answer.add("data", data);
            }
        }
        Player.send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                answer == null ? null : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** The songs known to the service whose title and singer the keyword both holds. */
    private static java.util.List<JsonObject> find(String keyword, String service) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        String words = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        for (JsonElement element : songs) {
            JsonObject song = element.getAsJsonObject();
            if (song.has(service) && words.contains(song.get("title").getAsString().toLowerCase(Locale.ROOT))
                    && words.contains(song.get("singer").getAsString().toLowerCase(Locale.ROOT))) {
                found.add(song);
            }
        }
        return found;
    }

    private static JsonObject byId(String service, String id) {
        for (JsonElement element : songs) {
            JsonObject song = element.getAsJsonObject();
            if (song.has(service) && song.get(service).getAsString().equals(id)) {
                return song;
            }
        }
        return null;
    }

    private static String lrc(JsonObject song) {
        StringBuilder text = new StringBuilder();
        for (JsonElement line : song.getAsJsonArray("lrc")) {
            text.append(line.getAsString()).append('\n');
        }
        return text.toString();
    }
}
