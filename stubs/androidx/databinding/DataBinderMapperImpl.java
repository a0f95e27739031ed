// Stand-in for the app-level androidx.databinding.DataBinderMapperImpl that the data-binding
// compiler generates (there is no such compiler here): the merged mapper DataBindingUtil uses,
// holding this app's mapper and, through it, its dependency mappers.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new tv.fenlenia.jiaoyou.DataBinderMapperImpl());
  }
}
