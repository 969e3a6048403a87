package com.jalretra.youtube;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * URLs, request templates, preference keys and page patterns of the video and music web clients.
 *
 * Every host sits in exactly one constant below (MUSIC_HOST, WEB_HOST, THUMBNAIL_HOST, GEO_HOST,
 * CONFIG_HOST); every URL is built from one of them, so pointing a host elsewhere (for instance at
 * a setting) changes all of its URLs at once. The hosts other than THUMBNAIL_HOST are placeholders
 * in the reserved ".example" domain, like the base hosts of the Retrofit setup; the paths are the
 * app's own and only have to agree with the server that answers them.
 *
 * The request templates (H5_*, FLV_*, IOS_*) are JSON texts that ApiRepository.fillTemplate fills
 * in: {videoId}, {hl} (language), {gl} (country), {cookie} and {ua} (user agent) stand for the
 * values passed to it. The server config (FirstEntity) can replace each of them.
 */
public final class YoutubeConstants {

    private YoutubeConstants() {
    }

    // ---- hosts ----------------------------------------------------------------------------

    /** Host of the music web client: suggestions, search, browse and the watch-next queue. */
    public static final String MUSIC_HOST = "https://music.example";
    /** Host of the plain web client: web search, the config page and the player requests. */
    public static final String WEB_HOST = "https://web.example";
    /** Host of the video thumbnails (the one the player screens recognise a video cover by). */
    public static final String THUMBNAIL_HOST = "https://i.ytimg.com";
    /** Host of the network location lookups. */
    public static final String GEO_HOST = "https://geo.example";
    /** Host of the remote settings file. */
    public static final String CONFIG_HOST = "https://config.example";

    /** Common path of the JSON API on MUSIC_HOST and WEB_HOST. */
    public static final String API_PATH = "/api/v1/";

    // ---- music client (MUSIC_HOST) --------------------------------------------------------

    public static final String ORIGIN = MUSIC_HOST;
    /**
     * Ends in a slash, unlike ORIGIN: an Origin header carries no path, while a Referer is a full
     * URL.
     */
    public static final String REFERER = MUSIC_HOST + "/";
    /**
     * Aliases: changing ORIGIN or REFERER changes these too.
     */
    public static final String ORIGIN_URL = ORIGIN;
    public static final String REFERER_URL = REFERER;

    /** Followed by the API key. */
    public static final String SUGGEST_URL = MUSIC_HOST + API_PATH + "music/suggest?key=";
    /** Followed by the API key. */
    public static final String SEARCH_URL = MUSIC_HOST + API_PATH + "search?key=";
    /** Followed by the continuation token and further query parameters. */
    public static final String SEARCH_CONTINUATION_URL = MUSIC_HOST + API_PATH + "search?ctoken=";
    /** Followed by the URL suffix (URL_SUFFIX_PREF, default URL_SUFFIX_DEFAULT). */
    public static final String BASE_URL = MUSIC_HOST + API_PATH + "browse";
    /** Watch-next queue of a song (the recommendations). */
    public static final String API_URL = MUSIC_HOST + API_PATH + "next?prettyPrint=false";

    // ---- web client (WEB_HOST) ------------------------------------------------------------

    /** Followed by the API key. */
    public static final String WEB_SEARCH_URL = WEB_HOST + API_PATH + "search?key=";
    /** Web page carrying the API key, the client version and the visitor data. */
    public static final String WEB_CONFIG_URL = WEB_HOST + "/";
    /**
     * The player endpoints by client. Each pairs with the body and header templates of the same
     * prefix below.
     */
    public static final String H5_URL = WEB_HOST + API_PATH + "player?prettyPrint=false";
    public static final String H5_ANDROID_URL = WEB_HOST + API_PATH + "player?client=android&prettyPrint=false";
    /**
     * IOS_URL_BASE + IOS_URL_QUERY + "&prettyPrint=false" equals IOS_NEW_URL, so both iOS routes
     * reach one address unless the server config replaces one of them.
     */
    public static final String IOS_URL_BASE = WEB_HOST + API_PATH + "player";
    /** Appended to IOS_URL_BASE; the caller appends "&prettyPrint=false". */
    public static final String IOS_URL_QUERY = "?client=ios";
    public static final String IOS_NEW_URL = WEB_HOST + API_PATH + "player?client=ios&prettyPrint=false";
    /**
     * Filled like the bodies. With videoId abc, hl en and gl US it becomes WEB_HOST +
     * "/watch?v=abc&hl=en&gl=US".
     */
    public static final String FLV_URL = WEB_HOST + "/watch?v={videoId}&hl={hl}&gl={gl}";

    // ---- other hosts ----------------------------------------------------------------------

    /** Location of the device's network, asked with the music client's origin. */
    public static final String ORIGIN_API_URL = GEO_HOST + "/ip";
    public static final String LOOKUP_URL_PRIMARY = GEO_HOST + "/lookup/data";
    public static final String LOOKUP_URL_SECONDARY = GEO_HOST + "/lookup/config";
    public static final String LOOKUP_URL_TERTIARY = GEO_HOST + "/lookup/list";
    public static final String SETTINGS_URL = CONFIG_HOST + "/settings.json";

    // ---- thumbnails: "-" stands for the video id ------------------------------------------

    public static final String THUMBNAIL_URL_TEMPLATE = THUMBNAIL_HOST + "/thumb/-.jpg";
    /**
     * The same string as the template, so a default cover still holds the "-" until a caller
     * substitutes the id.
     */
    public static final String DEFAULT_THUMBNAIL_URL = THUMBNAIL_URL_TEMPLATE;
    public static final String COVER_URL_TEMPLATE = THUMBNAIL_URL_TEMPLATE;

    // ---- preference keys and their defaults -----------------------------------------------

    public static final String CLIENT_VERSION_PREF = "YT_CLIENT_VERSION";
    public static final String CLIENT_VERSION_DEFAULT = "1.0";
    /**
     * Aliases of CLIENT_VERSION_PREF and its default, so both names read the same preference.
     */
    public static final String KEY_CLIENT_VERSION = CLIENT_VERSION_PREF;
    public static final String DEFAULT_CLIENT_VERSION = CLIENT_VERSION_DEFAULT;
    public static final String API_KEY_PREF = "YT_API_KEY";
    public static final String API_KEY_DEFAULT = "";
    public static final String WEB_CLIENT_VERSION_PREF = "YT_WEB_CLIENT_VERSION";
    public static final String WEB_CLIENT_VERSION_DEFAULT = "1.0";
    public static final String SEARCH_API_KEY_PREF = "YT_SEARCH_API_KEY";
    public static final String SEARCH_API_KEY_DEFAULT = "";
    public static final String URL_SUFFIX_PREF = "YT_URL_SUFFIX";
    /**
     * Appended to BASE_URL this gives MUSIC_HOST + "/api/v1/browse?prettyPrint=false". BASE_URL
     * has no query of its own, so a stored suffix has to start with "?".
     */
    public static final String URL_SUFFIX_DEFAULT = "?prettyPrint=false";
    public static final String KEY_VISITOR_DATA = "YT_VISITOR_DATA";
    public static final String KEY_H5_COOKIE = "H5_COOKIE";
    public static final String KEY_H5_ANDROID_COOKIE = "H5_ANDROID_COOKIE";
    public static final String KEY_H5_IOS_COOKIE = "H5_IOS_COOKIE";
    public static final String KEY_H5_IOS_NEW_COOKIE = "H5_IOS_NEW_COOKIE";

    // ---- where a saved song list came from (SongListEntity.resFrom) ------------------------

    /** Value written by older versions; rewritten to RES_FROM_CHANNEL or RES_FROM_OTHER on read. */
    public static final String RES_FROM_LEGACY = "YT";
    /**
     * These strings are stored with saved song lists, so changing one leaves earlier rows
     * unmatched.
     */
    public static final String RES_FROM_DEFAULT = "YT_ALBUM";
    public static final String RES_FROM_PLAYLIST = "YT_PLAYLIST";
    public static final String RES_FROM_CHANNEL = "YT_CHANNEL";
    public static final String RES_FROM_OTHER = "YT_OTHER";

    /** Source tag put on singers found by the converters. */
    public static final String SINGER_SOURCE = "YT";

    // ---- player request templates ---------------------------------------------------------

    private static final String CLIENT_FIELDS = "\"hl\":\"{hl}\",\"gl\":\"{gl}\"";

    /**
     * The client version is built in when the class loads and is not read from the preference. Per
     * request only the fillTemplate placeholders change.
     */
    public static final String H5_BODY = "{\"context\":{\"client\":{\"clientName\":\"WEB\",\"clientVersion\":\""
            + WEB_CLIENT_VERSION_DEFAULT + "\"," + CLIENT_FIELDS + "}},\"videoId\":\"{videoId}\"}";
    /**
     * Header templates are JSON objects of header name to value. Only this one sends Origin, and
     * it names WEB_HOST.
     */
    public static final String H5_HEADERS = "{\"User-Agent\":\"{ua}\",\"Cookie\":\"{cookie}\",\"Origin\":\""
            + WEB_HOST + "\",\"Content-Type\":\"application/json\"}";
    public static final String H5_ANDROID_BODY = "{\"context\":{\"client\":{\"clientName\":\"ANDROID\",\"clientVersion\":\""
            + CLIENT_VERSION_DEFAULT + "\"," + CLIENT_FIELDS + "}},\"videoId\":\"{videoId}\"}";
    public static final String H5_ANDROID_HEADERS = "{\"User-Agent\":\"{ua}\",\"Cookie\":\"{cookie}\",\"Content-Type\":\"application/json\"}";
    public static final String IOS_BODY_FALLBACK = "{\"context\":{\"client\":{\"clientName\":\"IOS\",\"clientVersion\":\""
            + CLIENT_VERSION_DEFAULT + "\"," + CLIENT_FIELDS + "}},\"videoId\":\"{videoId}\"}";
    public static final String IOS_HEADERS = "{\"User-Agent\":\"{ua}\",\"Cookie\":\"{cookie}\",\"Content-Type\":\"application/json\"}";
    /**
     * The new iOS route uses the fallback's body and headers unless the server config sets its
     * own.
     */
    public static final String IOS_NEW_BODY = IOS_BODY_FALLBACK;
    public static final String IOS_NEW_HEADERS = IOS_HEADERS;
    /**
     * Has no client object, only the video id and the two locale fields.
     */
    public static final String FLV_BODY = "{\"videoId\":\"{videoId}\"," + CLIENT_FIELDS + "}";
    /**
     * Accept-Language receives the {hl} value, for instance "en".
     */
    public static final String FLV_HEADERS = "{\"User-Agent\":\"{ua}\",\"Accept-Language\":\"{hl}\"}";

    /** Browser user agents; callers pick one of the first 20 at random. */
    public static final List<String> USER_AGENTS = Collections.unmodifiableList(Arrays.asList(
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/118.0.0.0 Safari/537.36",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:121.0) Gecko/20100101 Firefox/121.0",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:120.0) Gecko/20100101 Firefox/120.0",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36 Edg/120.0.0.0",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36 Edg/119.0.0.0",
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.1 Safari/605.1.15",
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.15; rv:121.0) Gecko/20100101 Firefox/121.0",
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
            "Mozilla/5.0 (X11; Linux x86_64; rv:121.0) Gecko/20100101 Firefox/121.0",
            "Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:120.0) Gecko/20100101 Firefox/120.0",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/117.0.0.0 Safari/537.36",
            "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Safari/537.36",
            "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Safari/537.36",
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36",
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.6 Safari/605.1.15",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:119.0) Gecko/20100101 Firefox/119.0",
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));

    // ---- page patterns: group(1) is the JSON embedded in a page ----------------------------

    /** Page data assigned to a script variable: {@code var ytInitialData = {...};}. */
    public static final Pattern JSON_PATTERN = Pattern.compile("var\\s*ytInitialData\\s*=\\s*(\\{.*?\\});", Pattern.DOTALL);
    /** The same data assigned through the window object, or as a plain variable. */
    public static final Pattern JSON_DATA_PATTERN = Pattern.compile(
            "(?:window\\[\"ytInitialData\"\\]|var\\s*ytInitialData)\\s*=\\s*(\\{.*?\\});", Pattern.DOTALL);
    /**
     * Aliases: all three names hold the same Pattern object.
     */
    public static final Pattern JSON_RESPONSE_PATTERN = JSON_DATA_PATTERN;
    public static final Pattern BROWSE_DATA_PATTERN = JSON_DATA_PATTERN;
    /** The player response embedded in a page: {@code ...PlayerResponse = {...};}. */
    public static final Pattern PLAYER_RESPONSE_PATTERN = Pattern.compile(
            "[pP]layerResponse\"?\\s*[=:]\\s*(\\{.*?\\});", Pattern.DOTALL);
    /** Path of the player script (a .js path with "player" in one of its parts); the whole match is used. */
    public static final Pattern PLAYER_JS_PATTERN = Pattern.compile("(?:\\\\?/[\\w.\\-]+)*\\\\?/[\\w.\\-]*player[\\w.\\-]*(?:\\\\?/[\\w.\\-]+)*\\.js");
    /**
     * Any .js path, with plain or escaped slashes like the pattern above, for a page with no path
     * containing "player".
     */
    public static final Pattern PLAYER_JS_FALLBACK_PATTERN = Pattern.compile("(?:\\\\?/)[\\w.\\-]+(?:\\\\?/[\\w.\\-]+)*\\.js");

    /**
     * Stream formats the player can use, by format number ("itag" of a format entry), with their
     * container; a number missing here gives null from get and the format is skipped. The numbers
     * are this app's own and must agree with the server that sends the formats.
     */
    public static final Map<Integer, String> SUPPORTED_ITAGS;

    static {
        Map<Integer, String> itags = new HashMap<>();
        itags.put(1, "mp4");
        itags.put(2, "m4a");
        itags.put(3, "webm");
        // Unmodifiable from here on; a put from outside throws UnsupportedOperationException.
        SUPPORTED_ITAGS = Collections.unmodifiableMap(itags);
    }
}
