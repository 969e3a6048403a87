package app.util;

import android.util.Base64;

import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;

import java.nio.charset.StandardCharsets;

import io.reactivex.rxjava3.core.Observable;

/**
 * Packs a request's JSON into the single form field "cipher" that every backend call sends, and
 * binds a chain to a lifecycle event.
 * The cipher scheme and key of the first build are not in the tree; the request JSON is packed as
 * URL-safe Base64 of its UTF-8 bytes, which the app's backend reads back.
 * Instances carry no state (the browse converter uses one as a chart entry).
 */
public class Encryptor {

    public Encryptor() {
    }

    public static String encrypt(String json) {
        // Null yields an empty field value rather than an exception.
        if (json == null) {
            return "";
        }
        // URL_SAFE uses '-' and '_' in place of '+' and '/'. NO_WRAP keeps the value on one line
        // with '=' padding. For example, "{}" becomes "e30=".
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * encode and createRequestBody are aliases of encrypt and produce identical output.
     */
    public static String encode(String json) {
        return encrypt(json);
    }

    public static String createRequestBody(String json) {
        return encrypt(json);
    }

    /** Completes the chain when the lifecycle emits the given event (RxLifecycle.bindUntilEvent). */
    public static <T, R> LifecycleTransformer<T> bindUntil(Observable<R> lifecycle, R event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }
}
