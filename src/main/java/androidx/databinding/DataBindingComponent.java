package androidx.databinding;

/**
 * The binding component the data binding compiler generates: the app declares no binding adapter
 * instances, so it has no getters.
 */
public interface DataBindingComponent {
}
