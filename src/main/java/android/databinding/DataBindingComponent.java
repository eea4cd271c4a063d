package android.databinding;

/**
 * The component that DataBindingUtil hands to each binding. No binding adapter in this program is
 * an instance method, so the component has no getters.
 */
public interface DataBindingComponent {
}
