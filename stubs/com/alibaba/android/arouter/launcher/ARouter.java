// Replacement for ARouter (com.alibaba.android.arouter.launcher.ARouter). ARouter (com.alibaba:arouter-api 1.5.2) is served, but finds its route table only by scanning an
// installed APK's dex files or through a Gradle plugin, neither of which exists under Maven and Robolectric.
// This is a replacement (a stand-in), not the library: build(path) gives a Postcard whose
// navigation(context) starts the manifest activity annotated with that @Route path. No init
// is needed.
package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.Postcard;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }
}
