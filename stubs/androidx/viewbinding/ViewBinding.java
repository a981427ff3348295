/*
 * Stand-in for the androidx view-binding runtime (not served on Maven Central), written from the
 * project's callers: the generated *Binding classes implement it and the screens call getRoot().
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding of one layout: the holder of its views, with the layout's root view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
