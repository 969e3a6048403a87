package event;

/**
 * Posted on the EventBus when the first-info config (FirstEntity) has arrived and been applied.
 */
public final class AppReadyEvent {
}
