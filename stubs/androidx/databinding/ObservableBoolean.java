/*
 * Stand-in for the androidx data-binding runtime (not served on Maven Central), written from the
 * project's callers: a view model flag (ChatVM.typing) that the generated bindings watch.
 */
package androidx.databinding;

/** A boolean the bindings watch. No caller changes it, so it has no setter and tells nothing. */
public class ObservableBoolean extends BaseObservable {

    private final boolean mValue;

    /**
     * The library also has a no-argument constructor, which starts at false; this stub has none.
     */
    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }
}
