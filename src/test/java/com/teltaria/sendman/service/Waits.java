/*
 * Shared by the service tests: until idles the main looper every 20 ms and fails with the given
 * description.
 */
package com.teltaria.sendman.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the condition holds (at most 10 s): network and timer threads post to it. */
final class Waits {
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // One last check after the deadline, so a condition that came true during the final sleep
        // still passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
