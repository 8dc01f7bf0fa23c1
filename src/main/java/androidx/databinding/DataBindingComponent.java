package androidx.databinding;

/**
 * The component type the runtime passes to every binding. Empty, since all of the app's binding
 * adapters are static.
 */
public interface DataBindingComponent {
}
