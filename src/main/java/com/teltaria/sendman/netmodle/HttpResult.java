/*
 * Gson fills these private fields by reflection, so the field names must match the envelope's JSON
 * keys. Only result has a getter.
 */
package com.teltaria.sendman.netmodle;

import java.io.Serializable;

/**
 * The server's envelope: errorCode 0 means success and result holds the data; any other code
 * comes with errorMsg and is turned into an error by ResponseConverterFactory.
 */
public class HttpResult<T> implements Serializable {
    private int errorCode;
    private String errorMsg;
    private T result;

    public T getResult() {
        return result;
    }
}
