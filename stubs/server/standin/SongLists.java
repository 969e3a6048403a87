// Stand-in: the song-list part of the app's backend (https://api.example, /Btsmus/*), which cannot be
// reached here. Test code only (see README, "Servers"); Backend hands it the paths it serves.
package standin;

import static standin.Backend.response;
import static standin.Backend.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's song lists. What it holds comes from songlists.json beside this file: a catalogue
 * of songs by id, the online lists (albums, song albums, playlists: the directories, and the song
 * ids of each list) and the new songs. Each user's own lists, favourites and collected lists start
 * empty and hold what the app sends. Every answer is computed from these: a list's "len" is the
 * number of its songs, pages are cut from "page" (or "lastid", which the directories send as the
 * page number) and "pageSize".
 *
 * Endpoints: album, songalbum, playlist (the directories), songCollection (an online list's
 * songs), songs (new songs); createListAdd, createListEdit, createListDel, createListMove,
 * getCreateList (own lists), createSheetAddSong, createSheetDelSong, createSheetMove,
 * getCreateSheetSong (an own list's songs); likeListAdd, likeListDel, likeListMove, getLikeList
 * (favourites); collectListAdd, collectListDel, getCollectList (collected online lists).
 */
public final class SongLists {

    public static final String DATA_FILE = "stubs/server/standin/songlists.json";
    public static final List<String> PATHS = Arrays.asList("album", "songalbum", "playlist", "songCollection",
            "songs", "createListAdd", "createListEdit", "createListDel", "createListMove", "getCreateList",
            "createSheetAddSong", "createSheetDelSong", "createSheetMove", "getCreateSheetSong", "likeListAdd",
            "likeListDel", "likeListMove", "getLikeList", "collectListAdd", "collectListDel", "getCollectList");

    private final JsonObject songs;
    private final JsonObject lists;
    private final JsonObject directories = new JsonObject();
    private final JsonArray newSongs;
    /** Each user's own lists in their order, by user id; a list is {id, name, artistid, songs: [ids]}. */
    public final Map<String, List<JsonObject>> created = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Each user's favourite song ids, by user id. */
    public final Map<String, List<String>> liked = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Each user's collected online list ids, by user id. */
    public final Map<String, List<String>> collected = Collections.synchronizedMap(new LinkedHashMap<>());

    public SongLists() throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        songs = data.getAsJsonObject("songs");
        lists = data.getAsJsonObject("lists");
        newSongs = data.getAsJsonArray("newSongs");
        for (String kind : new String[] {"album", "songalbum", "playlist"}) {
            directories.add(kind, data.getAsJsonArray(kind));
        }
    }

    /** The answer to /Btsmus/NAME, or null when NAME is not a song-list path. */
    public synchronized JsonObject answer(String name, JsonObject cipher) {
        if (!PATHS.contains(name)) {
            return null;
        }
        if (directories.has(name) || name.equals("songCollection") || name.equals("songs")) {
            return catalogue(name, cipher);
        }
        String user = string(cipher, "userid");
        if (user.isEmpty()) {
            return response(201, "userid is required", null);
        }
        if (name.startsWith("like") || name.equals("getLikeList")) {
            return favourites(name, user, cipher);
        }
        if (name.startsWith("collect") || name.equals("getCollectList")) {
            return collect(name, user, cipher);
        }
        return own(name, user, cipher);
    }

    private JsonObject catalogue(String name, JsonObject cipher) {
        if (!cipher.has("appid")) {
            return response(400, "appid is required", null);
        }
        int page = cipher.has("lastid") ? cipher.get("lastid").getAsInt() : integer(cipher, "page", 1);
        if (directories.has(name)) {
            JsonArray answer = new JsonArray();
            for (JsonElement list : page(directories.getAsJsonArray(name), page, integer(cipher, "pageSize", 30))) {
                answer.add(online(list.getAsJsonObject()));
            }
            return response(200, "ok", answer);
        }
        JsonArray ids = name.equals("songs") ? newSongs : lists.getAsJsonArray(string(cipher, "id"));
        if (ids == null) {
            return response(201, "no such list", null);
        }
        return response(200, "ok", songsOf(page(ids, page, integer(cipher, "pageSize", 30))));
    }

    /** An online list with its len; null when the id names none. */
    private JsonObject online(String id) {
        for (Map.Entry<String, JsonElement> kind : directories.entrySet()) {
            for (JsonElement list : kind.getValue().getAsJsonArray()) {
                if (id.equals(string(list.getAsJsonObject(), "id"))) {
                    return online(list.getAsJsonObject());
                }
            }
        }
        return null;
    }

    private JsonObject online(JsonObject list) {
        JsonObject answer = list.deepCopy();
        answer.addProperty("len", lists.has(string(list, "id")) ? lists.getAsJsonArray(string(list, "id")).size() : 0);
        return answer;
    }

    private JsonObject favourites(String name, String user, JsonObject cipher) {
        List<String> ids = liked.computeIfAbsent(user, k -> new ArrayList<>());
        if (name.equals("getLikeList")) {
            return response(200, "ok", songsOf(page(toArray(ids), integer(cipher, "page", 1), integer(cipher, "pageSize", 30))));
        }
        List<String> sent = split(string(cipher, "songid"));
        if (name.equals("likeListMove")) {
            if (!sent.containsAll(ids) || sent.size() != ids.size()) {
                return response(201, "the order must name every favourite", null);
            }
            ids.clear();
            ids.addAll(sent);
            return response(200, "ok", new JsonPrimitive("moved"));
        }
        if (name.equals("likeListDel")) {
            ids.removeAll(sent);
            return response(200, "ok", new JsonPrimitive("deleted"));
        }
        if (!songs.keySet().containsAll(sent) || sent.isEmpty()) {
            return response(201, "unknown song", null);
        }
        for (String id : sent) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return response(200, "ok", songsOf(toArray(ids)));
    }

    private JsonObject collect(String name, String user, JsonObject cipher) {
        List<String> ids = collected.computeIfAbsent(user, k -> new ArrayList<>());
        if (name.equals("getCollectList")) {
            JsonArray answer = new JsonArray();
            for (String id : ids) {
                answer.add(online(id));
            }
            return response(200, "ok", answer);
        }
        String id = string(cipher, "sheetid");
        if (name.equals("collectListDel")) {
            return ids.remove(id) ? response(200, "ok", new JsonPrimitive("deleted")) : response(201, "not collected", null);
        }
        JsonObject list = online(id);
        if (list == null) {
            return response(201, "no such list", null);
        }
        if (!ids.contains(id)) {
            ids.add(id);
        }
        return response(200, "ok", list);
    }

    private JsonObject own(String name, String user, JsonObject cipher) {
        List<JsonObject> mine = created.computeIfAbsent(user, k -> new ArrayList<>());
        if (name.equals("getCreateList")) {
            JsonArray answer = new JsonArray();
            for (JsonObject list : mine) {
                answer.add(ownList(list));
            }
            return response(200, "ok", answer);
        }
        List<String> sheets = split(string(cipher, "sheetid"));
        if (name.equals("createListMove")) {
            List<JsonObject> order = new ArrayList<>();
            for (String id : sheets) {
                order.add(find(mine, id));
            }
            if (order.contains(null) || order.size() != mine.size()) {
                return response(201, "the order must name every own list", null);
            }
            mine.clear();
            mine.addAll(order);
            return response(200, "ok", new JsonPrimitive("moved"));
        }
        if (name.equals("createListDel")) {
            int before = mine.size();
            mine.removeIf(list -> sheets.contains(string(list, "id")));
            return before == mine.size() ? response(201, "no such list", null) : response(200, "ok", new JsonPrimitive("deleted"));
        }
        String id = sheets.isEmpty() ? "" : sheets.get(0);
        JsonObject list = find(mine, id);
        if (name.equals("createListAdd") || name.equals("createListEdit")) {
            String title = string(cipher, "name").trim();
            if (id.isEmpty() || title.isEmpty() || (list != null) == name.equals("createListAdd")) {
                return response(201, "a list id and a name are required, and the id must be new to add", null);
            }
            if (list == null) {
                list = new JsonObject();
                list.addProperty("id", id);
                list.addProperty("artistid", user);
                list.add("songs", new JsonArray());
                // a new list goes first, where the app shows it
                mine.add(0, list);
            }
            list.addProperty("name", title);
            return name.equals("createListAdd") ? response(200, "ok", ownList(list)) : response(200, "ok", new JsonPrimitive("edited"));
        }
        if (list == null) {
            return response(201, "no such list", null);
        }
        JsonArray listSongs = list.getAsJsonArray("songs");
        if (name.equals("getCreateSheetSong")) {
            return response(200, "ok", songsOf(page(listSongs, integer(cipher, "page", 1), integer(cipher, "pageSize", 30))));
        }
        List<String> sent = split(string(cipher, "songid"));
        List<String> held = new ArrayList<>();
        for (JsonElement song : listSongs) {
            held.add(song.getAsString());
        }
        if (name.equals("createSheetMove")) {
            if (!sent.containsAll(held) || sent.size() != held.size()) {
                return response(201, "the order must name every song of the list", null);
            }
            held = sent;
        } else if (name.equals("createSheetDelSong")) {
            held.removeAll(sent);
        } else {
            if (!songs.keySet().containsAll(sent) || sent.isEmpty()) {
                return response(201, "unknown song", null);
            }
            for (String song : sent) {
                if (!held.contains(song)) {
                    held.add(song);
                }
            }
        }
        list.add("songs", toArray(held));
        return name.equals("createSheetAddSong") ? response(200, "ok", songsOf(list.getAsJsonArray("songs")))
                : response(200, "ok", new JsonPrimitive("done"));
    }

    /** An own list as the app reads it: without its song ids, with its len. */
    private static JsonObject ownList(JsonObject list) {
        JsonObject answer = list.deepCopy();
        answer.addProperty("len", answer.remove("songs").getAsJsonArray().size());
        return answer;
    }

    private static JsonObject find(List<JsonObject> lists, String id) {
        for (JsonObject list : lists) {
            if (id.equals(string(list, "id"))) {
                return list;
            }
        }
        return null;
    }

    private JsonArray songsOf(JsonArray ids) {
        JsonArray answer = new JsonArray();
        for (JsonElement id : ids) {
            answer.add(songs.getAsJsonObject(id.getAsString()).deepCopy());
        }
        return answer;
    }

    /** Page number page (from 1) of size items. */
    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray answer = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) {
            answer.add(all.get(i));
        }
        return answer;
    }

    /** The ids of a comma-joined field such as "a,b," (the app ends it with a comma). */
    private static List<String> split(String ids) {
        List<String> answer = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                answer.add(id.trim());
            }
        }
        return answer;
    }

    private static JsonArray toArray(List<String> ids) {
        JsonArray answer = new JsonArray();
        for (String id : ids) {
            answer.add(id);
        }
        return answer;
    }

    private static int integer(JsonObject object, String key, int fallback) {
        return object.has(key) ? object.get(key).getAsInt() : fallback;
    }

}
