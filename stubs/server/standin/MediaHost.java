// Stand-in: a small working replacement of the YouTube-style music and web API that the app's
// converters parse (YoutubeConstants.MUSIC_HOST / WEB_HOST), and of the backend's hot keywords
// (/Btsmus/keyWords), which cannot be reached here. Test code only (see README, "Servers").
package standin;

import static standin.Backend.response;
import static standin.Backend.string;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Media-host stand-in, served by Backend's server for the paths under /api/v1/ (the JSON API of
 * YoutubeConstants.API_PATH on the music and web hosts). It answers from the catalog data file
 * catalog.json beside this file (songs, videos, albums, genres), which it searches,
 * ranks and pages through, in the response shapes the app's converters read:
 * <ul>
 * <li>music/suggest: the titles, artists and albums that have a word starting with the sent input;
 * <li>search, client WEB_REMIX: the catalog's songs matching every word of the query (title,
 * artist, album), {@link #PAGE} at a time, with a continuation token for the rest;
 * <li>search, client WEB: the songs and the videos matching the query, the same way;
 * <li>browse: FEmusic_explore (new albums, new songs, genre buttons), FEmusic_charts (the most
 * played songs of the country in formData.selectedValues, of all countries when none is sent);
 * <li>next: the watch queue of a song (the song, then its artist's, its genre's, the rest).
 * </ul>
 * /Btsmus/keyWords (hot keywords) answers the titles of the most played songs in the sent
 * language. A request it cannot answer (another client, an unknown browse id or video) gets HTTP 404.
 */
public final class MediaHost {

    public static final String DATA_FILE = "stubs/server/standin/catalog.json";
    /** Results per search page. */
    public static final int PAGE = 5;
    /** The music client's "songs" filter (SearchPresenter2.search). */
    static final String SONGS_FILTER = "EgWKAQIIAWoKEAMQBBAFEAoQCQ%3D%3D";

    /** The paths it serves under /api/v1/; others are left to Backend. */
    static final Set<String> SERVED = new java.util.HashSet<>(java.util.Arrays.asList("music/suggest", "search", "browse", "next"));

    private static JsonObject catalog;

    private MediaHost() {
    }

    static synchronized JsonObject catalog() throws IOException {
        if (catalog == null) {
            catalog = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return catalog;
    }

    /** Serves a media-host request of Backend's server; false (the request untouched) for another path. */
    static boolean serve(Backend backend, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith("/api/v1/") ? path.substring("/api/v1/".length()) : "";
        if (!SERVED.contains(name)) {
            return false;
        }
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        backend.received.add(new Backend.Received(exchange.getRequestHeaders().getFirst("X-Original-Host"), path,
                new LinkedHashMap<>(), body));
        JsonObject answer = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            String client = client(body);
            if (name.equals("music/suggest")) {
                answer = suggest(string(body, "input"));
            } else if (name.equals("search") && client.equals("WEB_REMIX")) {
                answer = musicSearch(body);
            } else if (name.equals("search") && client.equals("WEB")) {
                answer = webSearch(body);
            } else if (name.equals("browse")) {
                answer = browse(body);
            } else if (name.equals("next")) {
                answer = next(string(body, "videoId"));
            }
        }
        byte[] bytes = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    /** /Btsmus/keyWords: the titles of the most played songs of the sent language (all songs when it has none). */
    static JsonObject keyWords(JsonObject cipher) throws IOException {
        if (!cipher.has("appid")) {
            return response(400, "appid is required", null);
        }
        String language = string(cipher, "language");
        List<JsonObject> songs = new ArrayList<>();
        for (JsonObject song : list("songs")) {
            if (language.equals(string(song, "lang"))) {
                songs.add(song);
            }
        }
        if (songs.isEmpty()) {
            songs = list("songs");
        }
        songs.sort(Comparator.comparingInt((JsonObject song) -> plays(song, null)).reversed());
        JsonArray words = new JsonArray();
        for (JsonObject song : songs.subList(0, Math.min(8, songs.size()))) {
            words.add(string(song, "title"));
        }
        return response(200, "ok", words);
    }

    // ---- suggestions ------------------------------------------------------------------------

    private static JsonObject suggest(String input) throws IOException {
        String prefix = input.trim().toLowerCase(Locale.ROOT);
        Set<String> found = new LinkedHashSet<>();
        List<String> names = new ArrayList<>();
        for (JsonObject song : list("songs")) {
            names.add(string(song, "title"));
            names.add(string(song, "artist"));
        }
        for (JsonObject album : list("albums")) {
            names.add(string(album, "title"));
        }
        for (String name : names) {
            if (!prefix.isEmpty() && found.size() < 7 && (" " + name.toLowerCase(Locale.ROOT)).contains(" " + prefix)) {
                found.add(name.toLowerCase(Locale.ROOT));
            }
        }
        JsonArray contents = new JsonArray();
        for (String query : found) {
            JsonObject endpoint = new JsonObject();
            endpoint.add("searchEndpoint", object("query", query));
            JsonObject renderer = new JsonObject();
            renderer.add("suggestion", runs(text(query)));
            renderer.add("navigationEndpoint", endpoint);
            contents.add(object("searchSuggestionRenderer", renderer));
        }
        JsonArray sections = new JsonArray();
        sections.add(object("searchSuggestionsSectionRenderer", object("contents", contents)));
        return object("contents", sections);
    }

    // ---- search -----------------------------------------------------------------------------

    /** The songs (and, for the web client, the videos) matching every word of the query, in catalog order. */
    private static List<JsonObject> matches(String query, boolean withVideos) throws IOException {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JsonObject> items = new ArrayList<>(list("songs"));
        if (withVideos) {
            items.addAll(list("videos"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            String haystack = (string(item, "title") + " " + string(item, "artist") + " " + string(item, "channel") + " "
                    + albumTitle(item)).toLowerCase(Locale.ROOT);
            boolean all = words.length > 0 && !words[0].isEmpty();
            for (String word : words) {
                all &= haystack.contains(word);
            }
            if (all) {
                found.add(item);
            }
        }
        return found;
    }

    /** A continuation token: URL-safe Base64 of the query and the offset of the next page. */
    private static String token(String query, int offset) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString((offset + "\n" + query).getBytes(StandardCharsets.UTF_8));
    }

    /** {query, offset} of the request: from its continuation token, else its query from offset 0. */
    private static String[] page(JsonObject body) {
        String continuation = string(body, "continuation");
        if (!continuation.isEmpty()) {
            String[] parts = new String(Base64.getUrlDecoder().decode(continuation), StandardCharsets.UTF_8).split("\n", 2);
            return new String[] {parts[1], parts[0]};
        }
        return new String[] {string(body, "query"), "0"};
    }

    private static JsonObject musicSearch(JsonObject body) throws IOException {
        String params = string(body, "params");
        String[] page = page(body);
        List<JsonObject> found = params.isEmpty() || params.equals(SONGS_FILTER) ? matches(page[0], false) : new ArrayList<>();
        int offset = Integer.parseInt(page[1]);
        JsonArray items = new JsonArray();
        for (JsonObject song : found.subList(Math.min(offset, found.size()), Math.min(offset + PAGE, found.size()))) {
            items.add(object("musicResponsiveListItemRenderer", listItem(song)));
        }
        JsonObject shelf = new JsonObject();
        shelf.add("title", runs(text("Songs")));
        shelf.add("contents", items);
        if (offset + PAGE < found.size()) {
            JsonArray continuations = new JsonArray();
            continuations.add(object("nextContinuationData", object("continuation", token(page[0], offset + PAGE))));
            shelf.add("continuations", continuations);
        }
        if (!string(body, "continuation").isEmpty()) {
            return object("continuationContents", object("musicShelfContinuation", shelf));
        }
        JsonArray sections = new JsonArray();
        if (items.size() > 0) {
            sections.add(object("musicShelfRenderer", shelf));
        }
        JsonObject tab = object("tabRenderer", object("content", object("sectionListRenderer", object("contents", sections))));
        JsonArray tabs = new JsonArray();
        tabs.add(tab);
        return object("contents", object("tabbedSearchResultsRenderer", object("tabs", tabs)));
    }

    private static JsonObject webSearch(JsonObject body) throws IOException {
        String[] page = page(body);
        List<JsonObject> found = matches(page[0], true);
        int offset = Integer.parseInt(page[1]);
        JsonArray videos = new JsonArray();
        for (JsonObject item : found.subList(Math.min(offset, found.size()), Math.min(offset + PAGE, found.size()))) {
            JsonObject video = new JsonObject();
            video.addProperty("videoId", string(item, "id"));
            video.add("title", runs(text(string(item, "title"))));
            video.add("ownerText", runs(text(item.has("channel") ? string(item, "channel") : string(item, "artist"))));
            video.add("lengthText", object("simpleText", string(item, "duration")));
            videos.add(object("videoRenderer", video));
        }
        JsonArray contents = new JsonArray();
        contents.add(object("itemSectionRenderer", object("contents", videos)));
        if (offset + PAGE < found.size()) {
            JsonObject command = object("continuationCommand", object("token", token(page[0], offset + PAGE)));
            contents.add(object("continuationItemRenderer", object("continuationEndpoint", command)));
        }
        if (!string(body, "continuation").isEmpty()) {
            JsonArray commands = new JsonArray();
            commands.add(object("appendContinuationItemsAction", object("continuationItems", contents)));
            return object("onResponseReceivedCommands", commands);
        }
        JsonObject primary = object("primaryContents", object("sectionListRenderer", object("contents", contents)));
        return object("contents", object("twoColumnSearchResultsRenderer", primary));
    }

    // ---- browse -----------------------------------------------------------------------------

    private static JsonObject browse(JsonObject body) throws IOException {
        String browseId = string(body, "browseId");
        JsonArray sections = new JsonArray();
        if (browseId.equals("FEmusic_explore")) {
            List<JsonObject> albums = list("albums");
            albums.sort(Comparator.comparingInt((JsonObject album) -> album.get("year").getAsInt()).reversed());
            JsonArray albumItems = new JsonArray();
            for (JsonObject album : albums) {
                JsonObject item = new JsonObject();
                item.add("title", runs(text(string(album, "title"))));
                item.add("subtitle", runs(text("Album"), text(" • "), link(string(album, "artist"), string(album, "artistId"), "MUSIC_PAGE_TYPE_ARTIST")));
                item.add("navigationEndpoint", browseEndpoint(string(album, "id"), "MUSIC_PAGE_TYPE_ALBUM"));
                albumItems.add(object("musicTwoRowItemRenderer", item));
            }
            sections.add(carousel("New albums", albumItems));
            List<JsonObject> songs = list("songs");
            songs.sort(Comparator.comparingInt((JsonObject song) -> song.get("year").getAsInt()).reversed());
            JsonArray songItems = new JsonArray();
            for (JsonObject song : songs.subList(0, Math.min(8, songs.size()))) {
                JsonObject item = new JsonObject();
                item.add("title", runs(text(string(song, "title"))));
                item.add("subtitle", runs(text("Song"), text(" • "), link(string(song, "artist"), string(song, "artistId"), "MUSIC_PAGE_TYPE_ARTIST")));
                item.add("navigationEndpoint", object("watchEndpoint", object("videoId", string(song, "id"))));
                songItems.add(object("musicTwoRowItemRenderer", item));
            }
            sections.add(carousel("New songs", songItems));
            JsonArray buttons = new JsonArray();
            for (JsonObject genre : list("genres")) {
                JsonObject endpoint = object("browseId", "FEmusic_moods_and_genres_category");
                endpoint.addProperty("params", Base64.getUrlEncoder().encodeToString(string(genre, "name").getBytes(StandardCharsets.UTF_8)));
                JsonObject button = new JsonObject();
                button.add("clickCommand", object("browseEndpoint", endpoint));
                button.add("buttonText", runs(text(string(genre, "name"))));
                button.add("solid", object("leftStripeColor", genre.get("color")));
                buttons.add(object("musicNavigationButtonRenderer", button));
            }
            sections.add(carousel("Moods & genres", buttons));
        } else if (browseId.equals("FEmusic_charts")) {
            JsonArray selected = body.has("formData") ? body.getAsJsonObject("formData").getAsJsonArray("selectedValues") : null;
            String country = selected != null && selected.size() > 0 && !selected.get(0).getAsString().isEmpty()
                    ? selected.get(0).getAsString().toUpperCase(Locale.ROOT) : null;
            List<JsonObject> songs = new ArrayList<>();
            for (JsonObject song : list("songs")) {
                if (plays(song, country) > 0) {
                    songs.add(song);
                }
            }
            songs.sort(Comparator.comparingInt((JsonObject song) -> plays(song, country)).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject song : songs.subList(0, Math.min(10, songs.size()))) {
                rows.add(object("musicResponsiveListItemRenderer", listItem(song)));
            }
            sections.add(carousel("Top songs", rows));
        } else {
            return null;
        }
        JsonObject tab = object("tabRenderer", object("content", object("sectionListRenderer", object("contents", sections))));
        JsonArray tabs = new JsonArray();
        tabs.add(tab);
        return object("contents", object("singleColumnBrowseResultsRenderer", object("tabs", tabs)));
    }

    // ---- next (watch queue) -----------------------------------------------------------------

    private static JsonObject next(String videoId) throws IOException {
        JsonObject current = null;
        for (JsonObject song : list("songs")) {
            if (string(song, "id").equals(videoId)) {
                current = song;
            }
        }
        if (current == null) {
            return null;
        }
        JsonObject playing = current;
        List<JsonObject> queue = list("songs");
        queue.sort(Comparator.comparingInt((JsonObject song) -> (song == playing ? 0 : 3)
                - (string(song, "artist").equals(string(playing, "artist")) ? 2 : 0)
                - (string(song, "genre").equals(string(playing, "genre")) ? 1 : 0)));
        JsonArray contents = new JsonArray();
        for (JsonObject song : queue.subList(0, Math.min(10, queue.size()))) {
            JsonObject video = new JsonObject();
            video.addProperty("videoId", string(song, "id"));
            video.add("title", runs(text(string(song, "title"))));
            video.add("longBylineText", runs(link(string(song, "artist"), string(song, "artistId"), "MUSIC_PAGE_TYPE_ARTIST")));
            video.add("lengthText", runs(text(string(song, "duration"))));
            contents.add(object("playlistPanelVideoRenderer", video));
        }
        JsonObject queueRenderer = object("content", object("playlistPanelRenderer", object("contents", contents)));
        JsonArray tabs = new JsonArray();
        tabs.add(object("tabRenderer", object("content", object("musicQueueRenderer", queueRenderer))));
        JsonObject tabbed = object("watchNextTabbedResultsRenderer", object("tabs", tabs));
        return object("contents", object("singleColumnMusicWatchNextResultsRenderer", object("tabbedRenderer", tabbed)));
    }

    // ---- shapes -----------------------------------------------------------------------------

    /** A song row: title; artist, album and duration in the second column. */
    private static JsonObject listItem(JsonObject song) throws IOException {
        JsonObject item = new JsonObject();
        JsonArray columns = new JsonArray();
        columns.add(object("musicResponsiveListItemFlexColumnRenderer", object("text", runs(text(string(song, "title"))))));
        JsonObject second = runs(link(string(song, "artist"), string(song, "artistId"), "MUSIC_PAGE_TYPE_ARTIST"), text(" • "),
                link(albumTitle(song), string(song, "album"), "MUSIC_PAGE_TYPE_ALBUM"), text(" • "), text(string(song, "duration")));
        columns.add(object("musicResponsiveListItemFlexColumnRenderer", object("text", second)));
        item.add("flexColumns", columns);
        item.add("playlistItemData", object("videoId", string(song, "id")));
        return item;
    }

    private static JsonObject carousel(String title, JsonArray contents) {
        JsonObject header = object("musicCarouselShelfBasicHeaderRenderer", object("title", runs(text(title))));
        JsonObject shelf = object("header", header);
        shelf.add("contents", contents);
        return object("musicCarouselShelfRenderer", shelf);
    }

    private static JsonObject browseEndpoint(String browseId, String pageType) {
        JsonObject endpoint = object("browseId", browseId);
        endpoint.add("browseEndpointContextSupportedConfigs",
                object("browseEndpointContextMusicConfig", object("pageType", pageType)));
        return object("browseEndpoint", endpoint);
    }

    private static JsonObject link(String text, String browseId, String pageType) {
        JsonObject run = text(text);
        run.add("navigationEndpoint", browseEndpoint(browseId, pageType));
        return run;
    }

    private static JsonObject text(String text) {
        return object("text", text);
    }

    private static JsonObject runs(JsonObject... runs) {
        JsonArray array = new JsonArray();
        for (JsonObject run : runs) {
            array.add(run);
        }
        return object("runs", array);
    }

    private static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        if (value instanceof JsonElement) {
            object.add(key, (JsonElement) value);
        } else {
            object.addProperty(key, (String) value);
        }
        return object;
    }

    // ---- catalog ----------------------------------------------------------------------------

    private static List<JsonObject> list(String key) throws IOException {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : catalog().getAsJsonArray(key)) {
            items.add(element.getAsJsonObject());
        }
        return items;
    }

    private static String albumTitle(JsonObject song) throws IOException {
        for (JsonObject album : list("albums")) {
            if (string(album, "id").equals(string(song, "album"))) {
                return string(album, "title");
            }
        }
        return "";
    }

    /** The song's plays in the country, or in all countries for null. */
    private static int plays(JsonObject song, String country) {
        int plays = 0;
        for (Map.Entry<String, JsonElement> entry : song.getAsJsonObject("plays").entrySet()) {
            if (country == null || entry.getKey().equals(country)) {
                plays += entry.getValue().getAsInt();
            }
        }
        return plays;
    }

    private static String client(JsonObject body) {
        try {
            return body.getAsJsonObject("context").getAsJsonObject("client").get("clientName").getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }

}
