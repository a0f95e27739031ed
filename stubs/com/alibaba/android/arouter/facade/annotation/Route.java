// Replacement for ARouter's @Route annotation (com.alibaba.android.arouter), not served here.
// This is a replacement (a stand-in), not the library: kept at run time so that
// Postcard.navigation can find the manifest activity that carries a path (no annotation
// processor, no generated route table).
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    String path();
}
