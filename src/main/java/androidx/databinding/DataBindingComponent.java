package androidx.databinding;

/**
 * The app's binding component, which the generated binding classes name. The app declares no
 * instance binding adapters, so the component has no members and no instance is made: the
 * bindings receive DataBindingUtil.getDefaultComponent(), which is null.
 */
public interface DataBindingComponent {
}
