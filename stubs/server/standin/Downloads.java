// Stand-in: the song files of the app's media host (https://media.example/music/*), which cannot be
// reached here. Test code only (see README, "Servers"); Backend hands it the requests for that host.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Song files of the media host, as the app fetches them: the URL a song of the find page holds
 * ("url"), read by the download service through OkDownload. The data file downloads.json beside
 * this file holds the files by path with their length in seconds; a file is computed from that:
 * that many seconds of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono). GET and HEAD
 * are answered, a "Range: bytes=A-B" request with that part (206).
 */
public final class Downloads {

    public static final String DATA_FILE = "stubs/server/standin/downloads.json";
    public static final String HOST = "media.example";
    /** One frame: header FF FB 90 C0 (MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono), then silence. */
    private static final int FRAME_LENGTH = 417;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private Downloads() {
    }

    /** Answers a request for a file it holds; false for any other request, which Backend answers. */
    public static boolean serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (!HOST.equals(exchange.getRequestHeaders().getFirst("X-Original-Host"))
                || !("GET".equals(method) || "HEAD".equals(method))) {
            return false;
        }
        JsonObject files = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("files");
        JsonElement file = files.get(path);
        if (file == null) {
            return false;
        }
        byte[] body = silence(file.getAsJsonObject().get("seconds").getAsInt());
        int from = 0;
        int to = body.length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range == null ? null : RANGE.matcher(range);
        if (matcher != null && matcher.matches()) {
            from = Integer.parseInt(matcher.group(1));
            if (!matcher.group(2).isEmpty()) {
                to = Math.min(to, Integer.parseInt(matcher.group(2)));
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return true;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        int length = to - from + 1;
        if ("HEAD".equals(method)) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return true;
        }
        exchange.sendResponseHeaders(status, length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body, from, length);
        }
        return true;
    }

    /** The given seconds of silent frames (38.28 frames a second, 1152 samples each). */
    static byte[] silence(int seconds) {
        int frames = (int) Math.ceil(seconds * 44100 / 1152.0);
        byte[] bytes = new byte[frames * FRAME_LENGTH];
        for (int i = 0; i < frames; i++) {
            int at = i * FRAME_LENGTH;
            bytes[at] = (byte) 0xFF;
            bytes[at + 1] = (byte) 0xFB;
            bytes[at + 2] = (byte) 0x90;
            bytes[at + 3] = (byte) 0xC0;
        }
        return bytes;
    }
}
