/*
 * Subclass of FragmentComponent that only passes its ComponentProvider to the base constructor.
 */
package app.di;

public final class ViewModelFactory extends FragmentComponent {

    public static final class ViewModelBuilder {
        public ComponentProvider component;
    }

    public ViewModelFactory(ComponentProvider componentprovider) {
        super(componentprovider);
    }
}
