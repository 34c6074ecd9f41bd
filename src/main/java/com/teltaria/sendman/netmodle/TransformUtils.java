/*
 * Supplies transformers that callers compose onto request observables: one sets the threading, the
 * other ends the stream when a lifecycle-aware view is destroyed.
 */
package com.teltaria.sendman.netmodle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.teltaria.sendman.mvpbase.BaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TransformUtils {

    /**
     * The request runs on the io scheduler, its result is delivered on the main thread.
     */
    public static <T> ObservableTransformer<T, T> defaultSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stops delivery once the view (an activity or fragment) is destroyed.
     */
    public static <T> ObservableTransformer<T, T> bindViewLifecycle(BaseView baseView) {
        // Views that are not LifecycleOwners get the stream untouched, so their requests still
        // deliver after the screen is gone.
        return upstream -> baseView instanceof LifecycleOwner
                ? upstream.takeUntil(destroyed(((LifecycleOwner) baseView).getLifecycle())) : upstream;
    }

    private static Observable<Lifecycle.Event> destroyed(Lifecycle lifecycle) {
        return Observable.create(emitter -> {
            LifecycleEventObserver observer = (source, event) -> {
                // Only ON_DESTROY is emitted. That emission makes takeUntil dispose the request
                // and complete downstream, so neither onSuccess nor _onError runs.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event);
                }
            };
            lifecycle.addObserver(observer);
            // Removing the observer on dispose stops the lifecycle from keeping this emitter after
            // the request ends.
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        });
    }
}
