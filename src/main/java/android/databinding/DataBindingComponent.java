package android.databinding;

/**
 * The app's generated binding component. No layout uses a binding adapter that needs an instance,
 * so it has no methods.
 */
public interface DataBindingComponent {
}
