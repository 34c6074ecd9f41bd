/*
 * Sits ahead of Gson in the Retrofit chain, so every HttpResult response is checked for a server
 * error before it is returned as data.
 */
package com.teltaria.sendman.netmodle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the server's envelope for HttpResult types: a non-zero errorCode becomes an ApiException
 * carrying the server's code and message, otherwise the envelope is parsed into the asked type.
 * Other types are left to the next factory.
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null hands every other type, such as plain beans, to the next factory, here
        // Gson.
        if (!HttpResult.class.isAssignableFrom(getRawType(type))) {
            return null;
        }
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws java.io.IOException {
                try {
                    // The body is read once as a string; a body that is not a JSON object makes
                    // getAsJsonObject throw.
                    JsonObject envelope = JsonParser.parseString(value.string()).getAsJsonObject();
                    // A missing errorCode counts as success. For example,
                    // {"errorCode":5,"errorMsg":"x"} throws ApiException(5, "x"), and a missing
                    // errorMsg gives an empty message.
                    int code = envelope.has("errorCode") ? envelope.get("errorCode").getAsInt() : 0;
                    if (code != 0) {
                        throw new ApiException(code, envelope.has("errorMsg") ? envelope.get("errorMsg").getAsString() : "");
                    }
                    // The parsed tree is mapped to the full generic type, so result gets its
                    // element types.
                    return gson.fromJson(envelope, type);
                } finally {
                    // The body is closed whether parsing succeeds or throws.
                    value.close();
                }
            }
        };
    }
}
