/*
 * Drives the scan screen under Robolectric with Chinese resources. Each test resets the host and
 * signs the courier in, then starts the screen and answers the scanner intent it launches with a
 * code. A known code must open the order screen. An unknown code must show the server's message,
 * finish the screen and start nothing else.
 */
package com.teltaria.sendman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.teltaria.sendman.HostDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ScanActivityTest {
    @Before
    public void setUp() throws Exception {
        HostDriver.reset();
        Courier.signIn();
    }

    /** Opens the scan screen and hands it the code as the scanner returns it. */
    private static ScanActivity scan(String code) {
        ScanActivity scan = (ScanActivity) HostDriver.start(new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class));
        // The scan screen must launch the scanner at once, so the first started intent has to
        // carry ACTION_SCAN. The code is then returned to that same intent as RESULT_OK under
        // SCAN_RESULT.
        Intent scanner = HostDriver.nextStarted();
        assertEquals(ScanActivity.ACTION_SCAN, scanner.getAction());
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(ScanActivity.SCAN_RESULT, code));
        return scan;
    }

    /** A scanned order code opens that order. */
    @Test
    public void scannedCodeOpensItsOrder() {
        scan("20250601104");
        // For this code the order screen must receive 104 as its supply_id.
        assertEquals(104L, Courier.expect(OrderDetailActivity.class).getLongExtra("supply_id", -1));
    }

    @Test
    public void unknownCodeShowsServersMessage() {
        ScanActivity scan = scan("20990101000");
        // The reply comes from the server, so the toast is polled for up to 10000 ms rather than
        // checked at once.
        assertTrue(HostDriver.idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(scan.isFinishing());
        assertNull(HostDriver.nextStarted());
    }
}
