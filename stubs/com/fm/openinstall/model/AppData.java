// Stand-in for the OpenInstall attribution SDK (com.fm.openinstall), not served here.
// This is a stand-in, not the SDK: the install parameters (a JSON string, or null if none).
package com.fm.openinstall.model;

public class AppData {
    private final String data;

    public AppData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{data=" + data + "}";
    }
}
