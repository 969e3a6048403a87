package event;

/**
 * Posted on the EventBus when a download was added, finished or removed, so download lists and counts reload.
 */
public final class DownloadChangeEvent {
    /**
     * No payload: receivers re-query the downloads themselves.
     */
    public DownloadChangeEvent() {
    }
}
