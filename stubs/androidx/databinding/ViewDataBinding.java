/*
 * Stand-in for the androidx data-binding runtime (not served on Maven Central), written from the
 * project's callers: the generated *Binding and *BindingImpl classes extend it and call the members
 * below. It does only what those callers use.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The base of every data-binding layout class. A binding watches the Observables and LiveData that
 * its executeBindings reads (registered under local field ids), and when one of them changes and
 * the subclass's onFieldChange says so, it runs executeBindings again: at once on the main thread,
 * posted to the main looper from any other thread, and, while its LifecycleOwner is below STARTED,
 * not before the owner starts.
 *
 * Tags read by mapBindings (the layout writers set them): the layout root carries
 * "layout/<layout name>_0" (index 0), a view with an expression carries "binding_<N>" (index N),
 * and a view whose id is in the class's viewsWithIds goes to that index. The root of an included
 * data-binding layout carries its own "layout/<name>_0" tag and sits directly under the view whose
 * index IncludedLayouts names.
 */
public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {

    private static final String LAYOUT_TAG_PREFIX = "layout";
    private static final String BINDING_TAG_PREFIX = "binding_";

    /** The binding of each bound layout root. Values are weak: the root's anchor keeps it alive. */
    private static final Map<View, WeakReference<ViewDataBinding>> BINDINGS = new WeakHashMap<>();

    private final View mRoot;
    private final FieldListener[] mFieldListeners;

    private LifecycleOwner mLifecycleOwner;
    private StartListener mStartListener;
    private ViewDataBinding mContainingBinding;

    private boolean mExecuting;
    private boolean mRunAgain;
    private boolean mRebindPosted;
    private boolean mRegisteringLiveData;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mRebindPosted = false;
            }
            // This runs even while the root is detached. The library, finding the root off a
            // window, waits for it to be attached again before executing.
            executePendingBindings();
        }
    };

    /** bindingComponent is handed to mapBindings by the subclass; this class keeps no use of it. */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // The library's constructor throws IllegalStateException when the current thread has no
        // Looper; this one checks nothing.
        mRoot = root;
        mFieldListeners = new FieldListener[localFieldCount];
    }

    @NonNull
    @Override
    public View getRoot() {
        return mRoot;
    }

    /** Marks every expression dirty and asks for a rebind. */
    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    /** Evaluates the dirty expressions and sets the views. Run through executePendingBindings. */
    protected abstract void executeBindings();

    /**
     * Called when the Observable or LiveData registered under localFieldId changed (fieldId is its
     * BR property id, 0 for a whole-object change). Returns true when the binding must rebind.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Runs the pending bindings now; a contained binding runs through the binding that holds it. */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            runPendingBindings();
        }
    }

    private void runPendingBindings() {
        if (mExecuting) {
            // A change arrived during the pass (on the main thread): run once more after it.
            mRunAgain = true;
            return;
        }
        mExecuting = true;
        try {
            // A change during the pass reruns this loop at once, where the library instead asks
            // for a later rebind. This stub also has no OnRebindCallbacks that could halt a pass.
            do {
                mRunAgain = false;
                if (hasPendingBindings()) {
                    executeBindings();
                }
            } while (mRunAgain);
        } finally {
            mExecuting = false;
        }
    }

    /** Runs the pending bindings of an included binding, from its holder's executeBindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.runPendingBindings();
    }

    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        LifecycleOwner owner = mLifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // The StartListener runs the pending bindings when the owner starts.
            return;
        }
        // On the main thread this executes at once. The library always defers, posting to the next
        // Choreographer frame or to a main-thread Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executePendingBindings();
            return;
        }
        synchronized (this) {
            if (mRebindPosted) {
                return;
            }
            mRebindPosted = true;
        }
        new Handler(Looper.getMainLooper()).post(mRebindRunnable);
    }

    /**
     * Sets the owner whose lifecycle the LiveData registrations observe; the bindings wait for it
     * to be at least STARTED.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mStartListener != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        for (FieldListener listener : mFieldListeners) {
            if (listener != null) {
                listener.ownerChanged(lifecycleOwner);
            }
        }
        if (lifecycleOwner != null) {
            if (mStartListener == null) {
                mStartListener = new StartListener(this);
            }
            lifecycleOwner.getLifecycle().addObserver(mStartListener);
        }
    }

    /** Watches an Observable under localFieldId (null stops watching); true if the target changed. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return register(localFieldId, observable, false);
    }

    /** Watches a LiveData under localFieldId through the lifecycle owner; true if the target changed. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        mRegisteringLiveData = true;
        try {
            return register(localFieldId, observable, true);
        } finally {
            mRegisteringLiveData = false;
        }
    }

    private boolean register(int localFieldId, Object target, boolean liveData) {
        FieldListener current = mFieldListeners[localFieldId];
        if (current != null && current.target == target) {
            return false;
        }
        if (current != null) {
            current.detach();
            mFieldListeners[localFieldId] = null;
        }
        if (target == null) {
            return current != null;
        }
        FieldListener listener = new FieldListener(this, localFieldId, target, liveData);
        mFieldListeners[localFieldId] = listener;
        listener.attach(mLifecycleOwner);
        return true;
    }

    private void onFieldChanged(int localFieldId, Object object, int fieldId) {
        // A LiveData hands its current value to a new observer; executeBindings, which registered
        // it, reads that value itself.
        if (mRegisteringLiveData) {
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /** Makes an included binding rebind and execute through this one. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** Records this binding as the binding of its root view (see DataBindingUtil.bind). */
    protected void setRootTag(View view) {
        // The library stores the binding in a tag on the root view; this stub keeps it in a static
        // weak map, and the anchor listener holds the binding.
        synchronized (BINDINGS) {
            BINDINGS.put(view, new WeakReference<>(this));
        }
        // The view holds its listeners, so the binding lives as long as its root view.
        view.addOnAttachStateChangeListener(new RootAnchor(this));
    }

    static ViewDataBinding getBinding(View view) {
        WeakReference<ViewDataBinding> ref;
        synchronized (BINDINGS) {
            ref = BINDINGS.get(view);
        }
        return ref == null ? null : ref.get();
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The library checks the component's type and throws IllegalArgumentException for a wrong
        // one; this stub's plain cast throws ClassCastException instead.
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static <T extends ViewDataBinding> T bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Walks the layout under root and returns its views (and included bindings) by index; see the
     * class comment for the tags and ids it reads. An index that nothing fills stays null.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapView(bindingComponent, root, true, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void mapView(DataBindingComponent component, View view, boolean isRoot, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        if (!isRoot && getBinding(view) != null) {
            // Already the root of another binding: its views are not ours.
            return;
        }
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith(LAYOUT_TAG_PREFIX)) {
                // Parsed without checking for digits, so a root tag that does not end in _ and a
                // number throws NumberFormatException; the library leaves such a root unindexed.
                index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                index = Integer.parseInt(text.substring(BINDING_TAG_PREFIX.length()));
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] includedNames = includes != null && index >= 0 ? includes.layouts[index] : null;
        boolean[] used = includedNames == null ? null : new boolean[includedNames.length];
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only a child tagged with _0 can match an include. The library also binds an include
            // whose layout root is a merge tag, spread over consecutive children, as one View[].
            int slot = includedNames == null ? -1 : findInclude(child, includedNames, used);
            if (slot >= 0) {
                used[slot] = true;
                bindings[includes.indexes[index][slot]] =
                        DataBindingUtil.bind(component, child, includes.layoutIds[index][slot]);
            } else {
                mapView(component, child, false, bindings, includes, viewsWithIds);
            }
        }
    }

    /** The first unused include whose layout name matches the child's "layout/<name>_0" tag, or -1. */
    private static int findInclude(View child, String[] names, boolean[] used) {
        Object tag = child.getTag();
        if (!(tag instanceof String)) {
            return -1;
        }
        String text = (String) tag;
        int slash = text.indexOf('/');
        if (!text.startsWith(LAYOUT_TAG_PREFIX) || slash < 0 || !text.endsWith("_0")) {
            return -1;
        }
        String name = text.substring(slash + 1, text.length() - 2);
        for (int j = 0; j < names.length; j++) {
            if (!used[j] && name.equals(names[j])) {
                return j;
            }
        }
        return -1;
    }

    /** The included data-binding layouts of a binding, by the index of the view that holds them. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /**
         * The view at index holds includes of the named layouts; each one's binding goes to the
         * matching entry of includeIndexes.
         */
        public void setIncludes(int index, String[] layouts, int[] includeIndexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = includeIndexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /** One registration: an Observable or a LiveData watched under a local field id. */
    private static final class FieldListener extends Observable.OnPropertyChangedCallback implements Observer<Object> {
        private final WeakReference<ViewDataBinding> mBinding;
        private final int mLocalFieldId;
        final Object target;
        private final boolean mLiveData;

        FieldListener(ViewDataBinding binding, int localFieldId, Object target, boolean liveData) {
            mBinding = new WeakReference<>(binding);
            mLocalFieldId = localFieldId;
            this.target = target;
            mLiveData = liveData;
        }

        @SuppressWarnings("unchecked")
        void attach(LifecycleOwner owner) {
            if (!mLiveData) {
                ((Observable) target).addOnPropertyChangedCallback(this);
            } else if (owner != null) {
                ((LiveData<Object>) target).observe(owner, this);
            }
        }

        void detach() {
            if (mLiveData) {
                ((LiveData<?>) target).removeObserver(this);
            } else {
                ((Observable) target).removeOnPropertyChangedCallback(this);
            }
        }

        void ownerChanged(LifecycleOwner owner) {
            if (mLiveData) {
                detach();
                attach(owner);
            }
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            dispatch(sender, propertyId);
        }

        @Override
        public void onChanged(Object value) {
            dispatch(target, 0);
        }

        private void dispatch(Object sender, int fieldId) {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                detach();
            } else {
                binding.onFieldChanged(mLocalFieldId, sender, fieldId);
            }
        }
    }

    /** Runs the bindings held back while the lifecycle owner was below STARTED. */
    private static final class StartListener implements LifecycleEventObserver {
        private final WeakReference<ViewDataBinding> mBinding;

        StartListener(ViewDataBinding binding) {
            mBinding = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            ViewDataBinding binding = mBinding.get();
            if (event == Lifecycle.Event.ON_START && binding != null) {
                binding.executePendingBindings();
            }
        }
    }

    /** Held by the root view's listener list, it keeps the binding reachable from its root. */
    private static final class RootAnchor implements View.OnAttachStateChangeListener {
        private final ViewDataBinding mBinding;

        RootAnchor(ViewDataBinding binding) {
            mBinding = binding;
        }

        /**
         * Empty here; the library's root listener runs the held-back rebind when the root is
         * attached again.
         */
        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    }
}
