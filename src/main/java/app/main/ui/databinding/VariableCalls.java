package app.main.ui.databinding;

import java.lang.reflect.InvocationTargetException;

/**
 * Click wiring of the hand-written bindings: a click calls a no-argument method of a binding
 * variable by name, the way android:onClick calls a method by name. A null variable takes no click.
 * (The variables are typed Object while their interfaces, LoginPageHandler and MeClickListener,
 * are not in the build.)
 */
final class VariableCalls {
  private VariableCalls() {
  }

  static void call(Object variable, String method) {
    if (variable == null) {
      return;
    }
    try {
      variable.getClass().getMethod(method).invoke(variable);
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException) {
        throw (RuntimeException) e.getCause();
      }
      throw new IllegalStateException(e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("no " + method + "() on " + variable.getClass(), e);
    }
  }
}
