package events;

/**
 * Tells song lists which song to highlight: id of the song, status true while it plays.
 */
public class MusicRefreshEvent {
    /**
     * With status false the song is still named, only not playing.
     */
    public final String id;
    public final boolean status;

    public MusicRefreshEvent(String id, boolean status) {
        this.id = id;
        this.status = status;
    }
}
