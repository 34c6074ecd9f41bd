/*
 * Turns the Rx callbacks of an HttpResult stream into two hooks: onNext unwraps the envelope for
 * onSuccess, and onError maps any failure to _onError with a code and a message. Server refusals
 * keep their errorCode, HTTP failures keep their status code, and anything else gets -1.
 */
package com.teltaria.sendman.netmodle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

public abstract class HttpResultSubscriber<T> implements Observer<HttpResult<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HttpResult<T> result) {
        // result is null when the envelope had no result field, so onSuccess can receive null.
        onSuccess(result.getResult());
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            _onError(((ApiException) e).getCode(), e.getMessage());
        } else if (e instanceof HttpException) {
            _onError(((HttpException) e).code(), e.getMessage());
        } else {
            // network failure: no server code
            _onError(-1, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void _onError(int code, String msg);
}
