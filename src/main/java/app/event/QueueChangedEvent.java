package app.event;

/**
 * Posted on the EventBus after the play queue was replaced.
 */
public final class QueueChangedEvent {
    /**
     * Carries no data; the event itself is the whole message.
     */
    public QueueChangedEvent() {
    }
}
