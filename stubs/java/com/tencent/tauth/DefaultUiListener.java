package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK (not served by any registry): IUiListener with empty defaults.
 */
public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }
}
