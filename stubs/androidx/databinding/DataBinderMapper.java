// Stand-in replacement for androidx.databinding.DataBinderMapper (databinding-runtime is not served
// here): maps layout ids to bindings and root tags back to layout ids. By default a mapper knows no
// layout, so a module without bindings is an empty subclass.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /** 0 when the tag is not one of this mapper's layouts. */
  public int getLayoutId(String tag) {
    return 0;
  }

  public String convertBrIdToString(int localId) {
    return null;
  }

  /** The mappers of the modules this one depends on; MergedDataBinderMapper asks them too. */
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
