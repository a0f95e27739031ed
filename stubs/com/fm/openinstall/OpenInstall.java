// Stand-in for the OpenInstall attribution SDK (com.fm.openinstall), not served here.
// This is a stand-in, not the SDK: there is no attribution server, so the install parameters
// come from a setting, the system property "openinstall.data" (the JSON the download link
// carried, e.g. {"inviteCode":"ABC123"}); without it the listener gets AppData with no data.
// getInstall before init answers an Error. Results arrive on the main thread.
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public class OpenInstall {
    private static volatile boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static void getInstall(AppInstallListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!initialized) {
            main.post(() -> listener.onInstallFinish(null, new Error(-1, "OpenInstall not initialized")));
            return;
        }
        String data = System.getProperty("openinstall.data");
        main.post(() -> listener.onInstallFinish(new AppData(data), null));
    }
}
