/*
 * Stand-in for the androidx data-binding runtime (not served on Maven Central), written from the
 * project's callers: a view model flag (ChatVM.typing) that the generated bindings watch.
 */
package androidx.databinding;

/** A boolean that tells its callbacks (property id 0) each time its value changes. */
public class ObservableBoolean extends BaseObservable {

    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
