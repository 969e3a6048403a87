package app.playback;

/**
 * The request-side transformer of a server call: io for the request, main thread for the answer
 * (the same as MainThreadScheduler).
 */
public final class RequestTransformer {
    /**
     * An alias, not a copy: callers of either name share the scheduler object
     * MainThreadScheduler.INSTANCE holds.
     */
    public static final MainThreadScheduler INSTANCE = MainThreadScheduler.INSTANCE;

    private RequestTransformer() {
    }
}
