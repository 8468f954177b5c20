package com.tencent.tauth;

/**
 * Part of the QQ SDK stand-in (stubs/): an error that the QQ client or the SDK reports.
 */
public class UiError {
    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
