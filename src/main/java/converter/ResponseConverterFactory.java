package converter;

import com.google.gson.Gson;
import com.library.musicplay.BaseResponse;

import app.converter.SingleTypeGsonConverterFactory;

/**
 * Reads the own server's envelope {status, msg, data} into BaseResponse, with data bound to the declared type argument.
 * Handles only BaseResponse; for any other type both methods return null, so Retrofit asks the next
 * factory.
 */
public final class ResponseConverterFactory extends SingleTypeGsonConverterFactory {
    public ResponseConverterFactory(Gson gson) {
        super(gson, BaseResponse.class);
    }
}
