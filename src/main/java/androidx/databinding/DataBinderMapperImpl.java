package androidx.databinding;

/**
 * The app's entry mapper, the class DataBindingUtil loads by this name. It merges the app module's
 * mapper, which brings in the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zenrolin.jianying.DataBinderMapperImpl());
  }
}
