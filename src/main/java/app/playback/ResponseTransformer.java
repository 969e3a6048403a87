package app.playback;

/**
 * The response-side transformer of a server call: unwraps BaseResponse (the same as
 * ErrorConsumer).
 */
public final class ResponseTransformer {
    /**
     * An alias, not a copy: both names refer to the one ErrorConsumer instance.
     */
    public static final ErrorConsumer INSTANCE = ErrorConsumer.INSTANCE;

    private ResponseTransformer() {
    }
}
