/*
 * Builds the app's merged mapper by adding each module mapper in turn. The merge keeps one mapper
 * per class, so ouicore, which the demo mapper also lists, is held only once. A lookup asks the
 * mappers in order until one answers.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil resolves layouts through. It holds every module's
 * mapper; each module mapper brings in its own dependencies (collectDependencies), the
 * base-adapters mapper among them.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new io.mmr.android.ouicore.DataBinderMapperImpl());
        addMapper(new io.mmr.android.ouiconversation.DataBinderMapperImpl());
        addMapper(new io.mmr.android.ouicontact.DataBinderMapperImpl());
        addMapper(new io.mmr.android.ouicalling.DataBinderMapperImpl());
        addMapper(new io.mmr.android.ouigroup.DataBinderMapperImpl());
        addMapper(new io.mmr.android.demo.DataBinderMapperImpl());
    }
}
