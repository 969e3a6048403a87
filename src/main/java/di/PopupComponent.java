package di;

import app.di.ComponentProvider;

/**
 * Dependencies a popup builds its presenter from: the application component, under the two names
 * the popups use.
 */
public final class PopupComponent {
    /**
     * Both fields hold the same object, whichever name a popup reads.
     */
    public final ComponentProvider appComponent;
    public final ComponentProvider component;

    public PopupComponent(ComponentProvider appComponent) {
        this.appComponent = appComponent;
        this.component = appComponent;
    }
}
