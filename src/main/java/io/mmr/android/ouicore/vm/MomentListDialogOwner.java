/*
 * Keeps at most one live dialog. replace dismisses the current dialog before creating the next
 * one, and complete acts only on the dialog that is still current, so a late completion from a
 * replaced dialog cannot dismiss or clear its successor.
 */
package io.mmr.android.ouicore.vm;

import java.util.function.Consumer;
import java.util.function.Supplier;

final class MomentListDialogOwner<T> {
    private final Consumer<T> dismiss;
    private T current;

    MomentListDialogOwner(Consumer<T> dismiss) {
        this.dismiss = dismiss;
    }

    T replace(Supplier<T> create) {
        if (current != null) dismiss.accept(current);
        current = create.get();
        return current;
    }

    void complete(T dialog) {
        if (current == dialog) {
            dismiss.accept(dialog);
            current = null;
        }
    }

    T current() {
        return current;
    }
}
