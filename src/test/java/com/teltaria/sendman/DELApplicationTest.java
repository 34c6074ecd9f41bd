package com.teltaria.sendman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DELApplicationTest {

    @Test
    public void startUpRegistersPushAndKeepsTheDeviceToken() {
        assertSame(RuntimeEnvironment.getApplication(), DELApplication.getInstance());
        assertNotNull(DELApplication.mmkv);
        assertNotNull(DELApplication.util);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(DELApplication.sDeviceToken);
        assertEquals(DELApplication.sDeviceToken, SPUtils.getInstance("config").getString("deviceToken"));
    }
}
