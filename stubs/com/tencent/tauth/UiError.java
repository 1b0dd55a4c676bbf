// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no package registry serves. It
// does nothing real beyond what the app's callers need.
package com.tencent.tauth;

/** Why a QQ action failed. */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
