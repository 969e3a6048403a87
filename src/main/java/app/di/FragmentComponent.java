package app.di;

/**
 * What a fragment or popup (ViewModelFactory) holds of the app component: the component itself, under the name the
 * screens read it by.
 */
public class FragmentComponent {
    public final ComponentProvider appComponent;
    /** The same component, under the other name the screens use. */
    public final ComponentProvider component;

    public FragmentComponent(ComponentProvider appComponent) {
        this.appComponent = appComponent;
        // Both fields hold the same instance; screens read either name, so they must stay equal.
        this.component = appComponent;
    }
}
