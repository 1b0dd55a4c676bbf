// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no package registry serves. It
// does nothing real beyond what the app's callers need.
package com.tencent.tauth;

/** Hears how a QQ action (such as a share) ended. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
