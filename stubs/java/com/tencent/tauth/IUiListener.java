package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK (com.tencent.tauth, not served by any registry).
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
