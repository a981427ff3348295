/*
 * Stand-in for the androidx data-binding runtime (not served on Maven Central), written from the
 * project's callers: each module's generated DataBinderMapperImpl extends it.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Creates the bindings of the layouts that one module owns. */
public abstract class DataBinderMapper {

    /** A new binding of the layout whose root is view, or null when the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The same for a layout whose root is a merge tag, bound over its top views. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The R.layout id of a root tag "layout/<name>_0", 0 when unknown. */
    public abstract int getLayoutId(String tag);

    /** The name of a BR variable id, null when unknown. */
    public abstract String convertBrIdToString(int id);

    /** The mappers of the modules this module uses. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
