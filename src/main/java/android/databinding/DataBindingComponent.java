package android.databinding;

/**
 * The component the bindings pass to DataBindingUtil and mapBindings. Every binding adapter of the
 * app is a static method of BindingAdapters, so no adapter instance has to be supplied here.
 */
public interface DataBindingComponent {
}
