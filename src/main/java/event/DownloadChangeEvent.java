package event;

/**
 * Posted on the EventBus when a song's downloaded file was removed, so download lists reload.
 */
public final class DownloadChangeEvent {
    public DownloadChangeEvent() {
    }
}
