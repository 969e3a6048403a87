package event;

/** Posted when a song is collected or uncollected, so collected-song lists reload. */
public class CollectChangedEvent {
}
