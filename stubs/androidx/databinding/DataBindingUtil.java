/*
 * Stand-in for the androidx data-binding runtime (not served on Maven Central), written from the
 * project's callers: the generated *Binding classes inflate and bind through it. Layouts are
 * resolved by the app-level mapper androidx.databinding.DataBinderMapperImpl.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DataBindingUtil {

    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /** No DataBindingComponent is used in this app, so the default one is null. */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        // Always null here, with no setter; the library returns whatever setDefaultComponent last
        // stored.
        return null;
    }

    /**
     * Inflates a data-binding layout and binds it. With a parent and attachToParent, the views
     * that the inflation added to the parent are bound.
     */
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
        boolean attached = parent != null && attachToParent;
        int before = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (!attached) {
            return bind(component, view, layoutId);
        }
        int added = parent.getChildCount() - before;
        if (added == 1) {
            return bind(component, parent.getChildAt(before), layoutId);
        }
        View[] views = new View[added];
        for (int i = 0; i < added; i++) {
            views[i] = parent.getChildAt(before + i);
        }
        @SuppressWarnings("unchecked")
        T binding = (T) sMapper.getDataBinder(component, views, layoutId);
        return binding;
    }

    /**
     * The binding of root for the given layout: the one already bound to root if any, else a new
     * one from the mapper (null when no mapper knows the layout).
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(@Nullable DataBindingComponent component, View root, int layoutId) {
        // The library's bind with a layout id goes straight to the mapper; this stub first returns
        // a binding already recorded for root.
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        return (T) sMapper.getDataBinder(component, root, layoutId);
    }
}
