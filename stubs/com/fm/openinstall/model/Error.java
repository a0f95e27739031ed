// Stand-in for the OpenInstall attribution SDK (com.fm.openinstall), not served here.
// This is a stand-in, not the SDK: the error handed to the listener.
package com.fm.openinstall.model;

public class Error {
    private final int errorCode;
    private final String errorMsg;

    public Error(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "Error{errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
