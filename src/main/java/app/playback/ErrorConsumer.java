package app.playback;

import com.library.musicplay.BaseResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * Unwraps the backend's BaseResponse {status, msg, data}: a response with status SUCCESS passes
 * on its data (none when data is null), any other status becomes an error whose message is the
 * status code, so observers can tell codes such as "700" (session no longer valid) apart.
 */
public final class ErrorConsumer<T> implements ObservableTransformer<BaseResponse<T>, T> {
    public static final int SUCCESS = 200;
    /**
     * A raw shared instance, so one object serves chains of any data type.
     */
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
        return upstream.flatMap(response -> {
            // Any status other than 200 fails the chain; e.g. status 700 gives an ApiException
            // with the message "700".
            if (response.getStatus() != SUCCESS) {
                return Observable.<T>error(new ApiException(response.getStatus(), response.getMsg()));
            }
            T data = response.getData();
            // A successful answer without data completes without emitting any item.
            return data == null ? Observable.<T>empty() : Observable.just(data);
        });
    }

    /** A backend answer with a status other than SUCCESS; the message is the status code. */
    public static final class ApiException extends Exception {
        public final int status;
        /**
         * The server's own message is kept here, because getMessage holds only the code.
         */
        public final String serverMessage;

        public ApiException(int status, String serverMessage) {
            super(String.valueOf(status));
            this.status = status;
            this.serverMessage = serverMessage;
        }
    }
}
