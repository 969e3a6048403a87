package event;

/**
 * Posted by the player whenever the current track or its playing state changes. id is the
 * current track's id (null when nothing is loaded); playing tells whether it plays.
 */
public class PlayStateEvent {
    /**
     * Null when nothing is loaded, so compare it null-safely.
     */
    public final String id;
    public final boolean playing;

    public PlayStateEvent(String id, boolean playing) {
        this.id = id;
        this.playing = playing;
    }
}
