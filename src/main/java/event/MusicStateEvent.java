package event;

/**
 * Posted on the EventBus when the songs or song lists stored on the device changed (a list was
 * created, renamed, deleted or reordered, a song was added to or removed from a list), so the
 * screens that show them reload. The subscribers read the one flag given to the constructor
 * under different names.
 */
public final class MusicStateEvent {
    public final boolean isMine;
    public final boolean isCollect;
    public final boolean changed;
    public final boolean refresh;

    /**
     * All four fields get the same value. Subscribers cannot tell them apart; each name is just
     * the flag.
     */
    public MusicStateEvent(boolean state) {
        this.isMine = state;
        this.isCollect = state;
        this.changed = state;
        this.refresh = state;
    }
}
