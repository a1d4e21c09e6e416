package android.databinding;

/**
 * The app's generated mapper, looked up by DataBindingUtil. It adds the module's own mapper, which
 * in turn brings in the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.android.yunhu.health.merchant.DataBinderMapperImpl());
  }
}
