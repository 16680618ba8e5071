package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK (not served by any registry): an error reported to IUiListener.
 */
public class UiError {

    public UiError(int errorCode, String errorMessage, String errorDetail) {
    }
}
