// Stand-in replacement for androidx.databinding.DataBindingUtil (databinding-runtime is not served
// here): inflates a layout and binds its root through the app's merged mapper.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
  private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

  private DataBindingUtil() {
  }

  /** The binding of the inflated layout, or null when no mapper knows layoutId. */
  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(layoutId, parent, attachToParent);
    if (attachToParent && parent != null) {
      // inflate returned the parent; the layout's root is the child just added
      root = parent.getChildAt(parent.getChildCount() - 1);
    }
    return (T) sMapper.getDataBinder(null, root, layoutId);
  }
}
