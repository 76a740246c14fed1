/*
 * Registers the app's generated mapper by its package name, so that one merged lookup can resolve
 * both the app's layouts and the adapters library's layouts.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (a Gradle build generates it). It adds the app's mapper,
 * com.telrarel.downdetector.DataBinderMapperImpl, by name: MergedDataBinderMapper loads it on the
 * first layout it does not know yet, and that mapper brings in the adapters library's mapper
 * through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.telrarel.downdetector");
  }
}
