package app.util;

import android.app.Activity;

import java.util.Stack;

/**
 * The open activities of the app, in the order they were created; the base activity adds itself
 * in onCreate and removes itself in onDestroy.
 */
public final class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    /**
     * This stays null until something assigns it; finishActivity then does nothing.
     */
    public Stack<Activity> activities;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /** Finishes and removes every open activity of the given class. */
    public void finishActivity(Class<?> cls) {
        if (activities == null) {
            return;
        }
        // Iterating over a copy lets matches be removed from activities without a
        // ConcurrentModificationException.
        Stack<Activity> open = new Stack<>();
        open.addAll(activities);
        for (Activity activity : open) {
            // This is an exact class match, so subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                // The finish check skips activities that are already finishing, so finish is not
                // called twice.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
