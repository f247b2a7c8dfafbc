// Stand-in for the host framework: an error code and its message.
package com.zoho.yali.core.exception;

public class YErrorCode {
    private final String code;
    private final String message;

    public YErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
