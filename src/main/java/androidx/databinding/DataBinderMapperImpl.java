/*
 * Registers the app module's own mapper in the merged mapper at construction, so the module's
 * layouts resolve through it.
 */
package androidx.databinding;

/** The merged mapper that DataBindingUtil loads by name (normally generated). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.samsung.mobilemcs.DataBinderMapperImpl());
    }
}
