package core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import app.converter.H5ConverterFactory;

/**
 * The H5 converter with the fallback lookup: when a player response has a shape the converter does
 * not know, the stream URL is looked up along the paths of a list from the server config. Each
 * path is dot-separated; a number picks an array element (for example
 * "streamingData.formats.0.url"). The first path that leads to a non-empty string becomes "url".
 */
public class StreamFallbackResolver extends H5ConverterFactory {

    public StreamFallbackResolver(Gson gson) {
        super(gson);
    }

    public void resolve(Iterator<String> paths, JsonObject src, JsonObject out) {
        while (paths.hasNext()) {
            String path = paths.next();
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            JsonElement value = find(src, path.trim());
            if (value != null && value.isJsonPrimitive()) {
                String url = value.getAsString();
                if (!TextUtils.isEmpty(url)) {
                    out.addProperty("url", url.replace("\\u0026", "&"));
                    return;
                }
            }
        }
    }

    private static JsonElement find(JsonElement root, String path) {
        JsonElement current = root;
        for (String part : path.split("\\.")) {
            if (current == null || current.isJsonNull()) {
                return null;
            }
            if (current.isJsonArray()) {
                JsonArray array = current.getAsJsonArray();
                int index;
                try {
                    index = Integer.parseInt(part);
                } catch (NumberFormatException e) {
                    return null;
                }
                if (index < 0 || index >= array.size()) {
                    return null;
                }
                current = array.get(index);
            } else if (current.isJsonObject()) {
                current = current.getAsJsonObject().get(part);
            } else {
                return null;
            }
        }
        return current;
    }
}
