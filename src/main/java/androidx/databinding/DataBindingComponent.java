package androidx.databinding;

/**
 * The component the data-binding compiler generates for the app. The app's binding adapters are all static,
 * so it declares no getters; the generated bindings only pass it through.
 */
public interface DataBindingComponent {
}
