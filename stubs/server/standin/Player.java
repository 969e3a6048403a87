// Stand-in: the player endpoint of the video site's web API (web.example: /api/v1/player and the
// /watch page) and the stream files it hands out, which cannot be reached here. Test code only.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Player stand-in, served by {@link Backend} on its own address. What it holds comes from
 * player.json beside this file: videos by id, each with a title, a length in seconds and the
 * clients that may play it (WEB, ANDROID, IOS as named in the request body's
 * context.client.clientName; FLV for the /watch page).
 *
 * POST /api/v1/player answers a player response ({responseContext, playabilityStatus,
 * streamingData, videoDetails}); a video the asking client may play gets one format (itag 2) whose
 * url is this stand-in's /stream/ID.wav, any other gets status UNPLAYABLE and no streamingData.
 * (2 is a format number the app takes, YoutubeConstants.SUPPORTED_ITAGS; the player tells the
 * file's kind from its content, so the WAV plays under it.)
 * POST /watch?v=ID answers a page with the same player response as "playerResponse = {...};".
 * GET /stream/ID.wav sends the video's sound: a WAV file of its length (8 kHz, 16-bit mono sine
 * tone), made when asked. Every request is kept in Backend.received (fields: the query, cipher:
 * the JSON body).
 */
final class Player {

    static final String DATA_FILE = "stubs/server/standin/player.json";
    private static JsonObject videos;

    private Player() {
    }

    /** Serves the player paths; false (nothing sent) for any other path. */
    static boolean serve(Backend backend, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.equals("/api/v1/player") && !path.equals("/watch") && !path.startsWith("/stream/")) {
            return false;
        }
        synchronized (Player.class) { // requests are served in parallel
            if (videos == null) {
                videos = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("videos");
            }
        }
        Map<String, String> query = Backend.parseForm(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject json = null;
        try {
            json = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            json = null;
        }
        backend.received.add(new Backend.Received(exchange.getRequestHeaders().getFirst("X-Original-Host"), path, query, json));
        String address = "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
        if (path.startsWith("/stream/")) {
            String id = path.substring("/stream/".length()).replace(".wav", "");
            JsonObject video = videos.has(id) ? videos.getAsJsonObject(id) : null;
            send(exchange, video == null ? 404 : 200, "audio/wav", video == null ? null : wav(video.get("seconds").getAsInt()));
        } else if (path.equals("/watch")) {
            String page = "<html><script>var playerResponse = " + new Gson().toJson(playerResponse(address, query.get("v"), "FLV"))
                    + ";</script></html>";
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            String id = json != null && json.has("videoId") ? json.get("videoId").getAsString() : "";
            String client = "";
            try {
                client = json.getAsJsonObject("context").getAsJsonObject("client").get("clientName").getAsString();
            } catch (RuntimeException e) {
                client = "";
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    new Gson().toJson(playerResponse(address, id, client)).getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }

    private static JsonObject playerResponse(String address, String id, String client) {
        JsonObject video = id != null && videos.has(id) ? videos.getAsJsonObject(id) : null;
        boolean playable = false;
        if (video != null) {
            for (JsonElement name : video.getAsJsonArray("clients")) {
                playable |= name.getAsString().equals(client);
            }
        }
        JsonObject answer = new JsonObject();
        JsonObject context = new JsonObject();
        context.addProperty("visitorData", "standin-" + client);
        answer.add("responseContext", context);
        JsonObject status = new JsonObject();
        status.addProperty("status", playable ? "OK" : video == null ? "ERROR" : "UNPLAYABLE");
        answer.add("playabilityStatus", status);
        if (playable) {
            JsonObject format = new JsonObject();
            format.addProperty("itag", 2);
            format.addProperty("url", address + "/stream/" + id + ".wav");
            format.addProperty("mimeType", "audio/wav");
            JsonArray formats = new JsonArray();
            formats.add(format);
            JsonObject streaming = new JsonObject();
            streaming.add("formats", formats);
            answer.add("streamingData", streaming);
        }
        if (video != null) {
            JsonObject details = new JsonObject();
            details.addProperty("videoId", id);
            details.addProperty("title", video.get("title").getAsString());
            details.addProperty("lengthSeconds", video.get("seconds").getAsString());
            JsonObject thumbnail = new JsonObject();
            JsonArray thumbnails = new JsonArray();
            JsonObject picture = new JsonObject();
            picture.addProperty("url", "https://i.ytimg.com/thumb/" + id + ".jpg");
            thumbnails.add(picture);
            thumbnail.add("thumbnails", thumbnails);
            details.add("thumbnail", thumbnail);
            answer.add("videoDetails", details);
        }
        return answer;
    }

    /** A WAV file: 8 kHz, 16-bit mono, a 440 Hz tone of the given length. */
    static byte[] wav(int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        buffer.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        buffer.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            buffer.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        return buffer.array();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

}
