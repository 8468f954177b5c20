package com.tencent.tauth;

/**
 * Part of the QQ SDK stand-in (stubs/): how the SDK reports an answer.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
