// Stand-in for the OpenInstall attribution SDK (com.fm.openinstall), not served here.
// This is a stand-in, not the SDK: the install-data callback.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public interface AppInstallListener {
    void onInstallFinish(AppData appData, Error error);
}
