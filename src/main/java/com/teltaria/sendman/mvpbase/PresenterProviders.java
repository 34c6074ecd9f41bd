/*
 * Returns a new presenter on every call to of. It fails with IllegalArgumentException when no
 * public constructor fits the view, or with IllegalStateException when building the presenter
 * fails.
 */
package com.teltaria.sendman.mvpbase;

import java.lang.reflect.Constructor;

/**
 * Makes a screen's presenter through its public constructor whose single parameter accepts the
 * screen.
 */
public class PresenterProviders {

    public static <P> P of(BaseView view, Class<P> presenterClass) {
        try {
            for (Constructor<?> constructor : presenterClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && types[0].isInstance(view)) {
                    // getConstructors returns constructors in no set order, so when two
                    // constructors match, the one chosen is arbitrary.
                    return presenterClass.cast(constructor.newInstance(view));
                }
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures, including a constructor that throws, become an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("no constructor of " + presenterClass.getName() + " takes " + view.getClass().getName());
    }
}
