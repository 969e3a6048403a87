package app.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Access to the app's single EventBus.
 */
public final class EventBusWrapper {
    private EventBusWrapper() {
    }

    /**
     * Both getters return the same EventBus.getDefault() instance, so registrations and posts are
     * shared.
     */
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
