// Replacement for ARouter's @Route annotation (com.alibaba.android.arouter). ARouter (com.alibaba:arouter-api 1.5.2) is served, but finds its route table only by scanning an
// installed APK's dex files or through a Gradle plugin, neither of which exists under Maven and Robolectric.
// The served annotation (arouter-annotation 1.0.6) is not kept at run time (CLASS retention).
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
