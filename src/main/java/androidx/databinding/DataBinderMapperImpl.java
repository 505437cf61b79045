package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads by name. The app's mapper brings the libraries' mappers (global,
 * inbox, sticker and the base adapters) in through its collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.mingle.twine.DataBinderMapperImpl());
  }
}
