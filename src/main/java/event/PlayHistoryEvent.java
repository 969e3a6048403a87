package event;

/**
 * Posted on the EventBus after a play was recorded in the play history, so history lists reload.
 */
public final class PlayHistoryEvent {
    /**
     * No payload: receivers re-read the history themselves.
     */
    public PlayHistoryEvent() {
    }
}
