/*
 * Carries a non-zero server errorCode with its message; being an IOException, Retrofit's converter
 * can throw it and it reaches the subscribers' onError.
 */
package com.teltaria.sendman.netmodle;

import java.io.IOException;

/**
 * A refusal by the server: its errorCode and errorMsg.
 */
public class ApiException extends IOException {
    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
