// Replacement for ARouter (com.alibaba.android.arouter.launcher.ARouter), not served here.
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
