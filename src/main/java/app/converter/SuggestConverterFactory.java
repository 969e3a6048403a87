/*
 * Retrofit converters for SuggestEntity. Requests are serialized to UTF-8 JSON with Gson.
 * Responses are read as text, their hex character references and percent escapes are decoded, and
 * the result is scanned for suggestion strings. Two sources feed one list: first the values
 * matched by a data="..."/> pattern, then query strings from a JSON layout when the decoded text
 * parses as JSON. For any other type, both factory methods return null so Retrofit tries the next
 * factory.
 */
package app.converter;

import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.google.gson.reflect.TypeToken;
import com.jalretra.youtube.entity.SuggestEntity;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okio.Buffer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SuggestConverterFactory extends Converter.Factory {
    public final Gson gson;

    public SuggestConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Accepts the range [from, to) only if it is non-empty, lies inside s, is at most four
     * characters long and holds only hex digits. The four-digit cap keeps the parsed value at or
     * below 0xFFFF, so the cast to char never truncates. A missing ';' (to = -1) fails the to <=
     * from check.
     */
    private static boolean isHex(String s, int from, int to) {
        if (from < 0 || to <= from || to > s.length() || to - from > 4) {
            return false;
        }
        for (int k = from; k < to; k++) {
            if (Character.digit(s.charAt(k), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    @Nullable
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != SuggestEntity.class) {
            return null;
        }
        Gson gson = this.gson;
        return new SuggestRequestBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    @Nullable
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != SuggestEntity.class) {
            return null;
        }
        Gson gson = this.gson;
        gson.getAdapter(TypeToken.get(type));
        return new SuggestResponseConverter<>();
    }

    /**
     * Gson writes through a UTF-8 writer into a Buffer, closing the writer flushes it, and the
     * bytes become the JSON body.
     */
    public static final class SuggestRequestBodyConverter<T> implements Converter {
        public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");
        public final TypeAdapter<T> adapter;
        public final Gson gson;

        public SuggestRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
            this.gson = gson;
            this.adapter = typeAdapter;
        }

        @Override
        public final Object convert(Object obj) throws IOException {
            Buffer buffer = new Buffer();
            JsonWriter jsonWriter = this.gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), UTF_8));
            this.adapter.write(jsonWriter, (T) obj);
            jsonWriter.close();
            return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
        }
    }

    public final class SuggestResponseConverter<T> implements Converter {
        @Override
        public final Object convert(Object obj) throws IOException {
            String string = ((ResponseBody) obj).string();
            String replace = string;
            // Hex character references are decoded before parsing, so "&#x41;" becomes "%u41;" and
            // then a single char. Every ';' in the body is removed too, not only those ending
            // entities.
            if (string.contains("&#x")) {
                // Turn "&#xNNNN;" entities into "%uNNNN;" escapes and decode them.
                String strReplace = string.replace("&#x", "%u");
                // The original length is always enough capacity, because every decoding step keeps
                // the text the same length or makes it shorter.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.ensureCapacity(strReplace.length());
                int i = 0;
                // Each pass consumes one of three things: an escape, a literal '%', or the run of
                // text up to the next '%' or the end. Every branch moves i forward, so the loop
                // ends.
                while (i < strReplace.length()) {
                    int iIndexOf = strReplace.indexOf("%", i);
                    if (iIndexOf == i) {
                        // "%uX;" reads the hex digits up to its ';' and "%XX" reads two; any other
                        // '%' is kept as a literal character.
                        int iEnd = strReplace.indexOf(";", i + 2);
                        if (i + 1 < strReplace.length() && strReplace.charAt(i + 1) == 'u' && isHex(strReplace, i + 2, iEnd)) {
                            // For example, in "a%u41;b" at i=1, iEnd is 5, "41" parses to 0x41 and
                            // appends 'A', and i moves to 6, past the ';'.
                            stringBuffer.append((char) Integer.parseInt(strReplace.substring(i + 2, iEnd), 16));
                            iIndexOf = iEnd + 1;
                        } else if (isHex(strReplace, i + 1, i + 3)) {
                            stringBuffer.append((char) Integer.parseInt(strReplace.substring(i + 1, i + 3), 16));
                            iIndexOf = i + 3;
                        } else {
                            stringBuffer.append('%');
                            iIndexOf = i + 1;
                        }
                    } else if (iIndexOf == -1) {
                        // With no '%' left, the rest of the text is copied with ';' removed and i
                        // jumps to the end, which ends the loop.
                        String strSubstring2 = strReplace.substring(i);
                        stringBuffer.append(strSubstring2.replace(";", ""));
                        iIndexOf = strReplace.length();
                    } else {
                        // The text before the next '%' is copied, and i then lands on that '%' for
                        // the next pass.
                        String strSubstring3 = strReplace.substring(i, iIndexOf);
                        stringBuffer.append(strSubstring3.replace(";", ""));
                    }
                    i = iIndexOf;
                }
                replace = stringBuffer.toString();
            }
            // The non-greedy group stops at the first closing "\"/>", so each data attribute
            // yields one entry, added in order of appearance.
            Matcher matcher = Pattern.compile("data=\"(.+?)(\"/>)").matcher(replace);
            SuggestEntity suggestEntity = new SuggestEntity();
            ArrayList<String> arrayList = new ArrayList<>();
            while (matcher.find()) {
                arrayList.add(matcher.group(1));
            }
            try {
                // If the decoded text is not JSON of this shape, parsing or the path lookup throws
                // and the catch keeps only the pattern matches. Otherwise, the queries from the
                // first content block's suggestion section are appended after those matches.
                Iterator<JsonElement> it = new JsonParser().parse(replace).getAsJsonObject().getAsJsonArray("contents").get(0).getAsJsonObject().getAsJsonObject("searchSuggestionsSectionRenderer").getAsJsonArray("contents").iterator();
                while (it.hasNext()) {
                    // A malformed entry throws and ends the loop, but the suggestions added before
                    // it are kept.
                    arrayList.add(it.next().getAsJsonObject().getAsJsonObject("searchSuggestionRenderer").getAsJsonObject("navigationEndpoint").getAsJsonObject("searchEndpoint").get("query").getAsString());
                }
            } catch (Exception unused) {
            }
            // The list is set even when it is empty, so callers get an empty list rather than
            // null.
            suggestEntity.setData(arrayList);
            return suggestEntity;
        }
    }
}
