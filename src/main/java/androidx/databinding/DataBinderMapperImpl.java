/*
 * Registers the app's own layout-to-binding mapper with the merged mapper as soon as it is
 * constructed.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it merges the app's mapper, which knows the app's layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.calbero.latte.DataBinderMapperImpl());
    }
}
