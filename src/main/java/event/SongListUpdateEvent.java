package event;

/**
 * Posted on the EventBus after the songs of a list were reordered.
 */
public final class SongListUpdateEvent {
    /**
     * The only payload. Which list was reordered is not carried.
     */
    public final boolean changed;

    public SongListUpdateEvent(boolean changed) {
        this.changed = changed;
    }
}
