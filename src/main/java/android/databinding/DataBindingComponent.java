package android.databinding;

/**
 * The app declares no instance binding adapters, so the component the binding classes pass
 * around has no methods.
 */
public interface DataBindingComponent {
}
