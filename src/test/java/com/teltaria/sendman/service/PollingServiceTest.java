/*
 * Starts PollingService under Robolectric and watches what its polls produce: broadcasts, a
 * LiveDataBus value, reminder dialogs, DownLoadIntentService starts for voices, and log lines.
 * setUp first leaves a logged-in courier, a loaded config and a known location in DELApplication's
 * static fields. HostDriver.reset hands over the StubServer whose data a test may change before
 * starting the service. Waits.until runs the main looper while network and timer threads post to
 * it. Each test destroys the service in finally, so its timer does not run into the next test.
 */
package com.teltaria.sendman.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.TextUtils;


import com.google.gson.JsonArray;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.HostDriver;
import com.teltaria.sendman.bean.ConfigBean;
import com.teltaria.sendman.bean.LoginUserBean;
import com.teltaria.sendman.bean.PushMessageExtras;
import com.teltaria.sendman.bean.PushReawrdMessage;
import com.teltaria.sendman.netmodle.HttpResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;
import com.teltaria.sendman.utils.LiveDataBus;
import com.teltaria.sendman.utils.OrderRemindersDialogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PollingServiceTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    /** A courier logged in, the config loaded and a location known, as the board leaves them. */
    @Before
    public void setUp() throws Exception {
        server = HostDriver.reset();
        NetService net = NetService.getInstance(app);
        // Both callbacks only fill DELApplication's static fields; any error fails through
        // Subscriber.
        net.doLogin("13800000001", "123456", "", 1, null, new Subscriber<LoginUserBean>() {
            @Override
            public void onSuccess(LoginUserBean user) {
                DELApplication.sTicket = user.getTicket();
            }
        });
        net.getConfig(null, new Subscriber<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean config) {
                DELApplication.sConfigBean = config;
            }
        });
        // Granted before the location is simulated, so reading it is not refused with a
        // SecurityException.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Only starts locating; the fix arrives later through the main looper, so the wait below
        // asks again.
        DELApplication.positionUtils.getCurrentLocation();
        // a request sent before the login's answer leaves the ticket empty, not null
        Waits.until("login, config and a location", () -> !TextUtils.isEmpty(DELApplication.sTicket) && DELApplication.sConfigBean != null
                && DELApplication.positionUtils.getCurrentLocation() != null
                && DELApplication.positionUtils.getCurrentLocation().getLatitude() != Double.MIN_VALUE);
    }

    @Test
    public void pollsTurnNewOrdersRemindersAndRewardsIntoBroadcasts() throws Exception {
        // Flags 0 and start id 1; the service's polls run from here on.
        ServiceController<PollingService> polling = Robolectric.buildService(PollingService.class, new Intent(app, PollingService.class)).create().startCommand(0, 1);
        try {
            // Waits for both broadcasts and for order "104" to be posted on the reminders channel.
            Waits.until("the new order, reminder and reward", () -> actions(app).containsAll(List.of("com.polling.newOrder", "com.polling.reward"))
                    && "104".equals(LiveDataBus.get().with("com.polling.reminders").getValue()));
            List<String> actions = actions(app);
            assertTrue(actions.contains("com.polling.count"));
            assertTrue(actions.contains("com.device.token"));
            // Reminder dialogs are kept in a map keyed by order id.
            assertTrue(OrderRemindersDialogUtils.getInstance().dialogs.containsKey("104"));
            // handled before its dialog was built: no dialog is made for it later
            OrderRemindersDialogUtils.getInstance().removeOrderReminders("104");
            assertFalse(OrderRemindersDialogUtils.getInstance().dialogs.containsKey("104"));

            // findFirst().get() cannot fail here: the wait above saw the reward broadcast.
            Intent reward = new ArrayList<>(shadowOf(app).getBroadcastIntents()).stream().filter(i -> "com.polling.reward".equals(i.getAction())).findFirst().get();
            // The reward's text travels as the first PushMessageExtras of the parcelable
            // "message_bean".
            PushMessageExtras extras = reward.<PushReawrdMessage>getParcelableExtra("message_bean").getExtras().get(0);
            assertEquals("顾客打赏", extras.getTitle());
            assertEquals("顾客陈**给您打赏了", extras.getMsg_content());
            assertEquals("¥5.00", extras.getRewar_dmoney());

            // Each voice start becomes "label url seconds", so one containsAll checks all three. A
            // missing seconds extra shows as 0 and fails the match.
            List<String> voices = shadowOf(app).getAllStartedServices().stream()
                    .filter(i -> i.getComponent() != null && i.getComponent().getClassName().equals(DownLoadIntentService.class.getName()))
                    .map(i -> i.getStringExtra("mp3_label") + " " + i.getStringExtra("loadUrl") + " " + i.getIntExtra("voice_second", 0))
                    .collect(Collectors.toList());
            // The list itself is the failure message, so a mismatch shows what was started.
            assertTrue(voices.toString(), voices.containsAll(List.of("new_order " + server.url() + "/files/new_order.wav 2",
                    "reminder_order " + server.url() + "/files/reminder.wav 2", "reward " + server.url() + "/files/reward.wav 2")));

            // keep-alive: the screen coming on starts polling again
            shadowOf(app).clearStartedServices();
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            // Idling delivers the broadcast to the receiver the service registered.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(PollingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        } finally {
            polling.destroy();
        }
    }

    /** A reward poll the server answers with no reward leaves the polling running. */
    @Test
    public void aPollWithNoRewardChangesNothing() throws Exception {
        // Added before the service starts, so the very first reward poll gets an empty array.
        server.data().add("rewards", new JsonArray());
        ServiceController<PollingService> polling = Robolectric.buildService(PollingService.class, new Intent(app, PollingService.class)).create().startCommand(0, 1);
        try {
            // every poll answered, so none is left to take the next test's fresh data
            Waits.until("the polls' answers", () -> logged("test111", "message = null") && actions(app).contains("com.polling.newOrder")
                    && logged(PollingService.class.getName(), "有催单提醒"));
            assertFalse(actions(app).contains("com.polling.reward"));
        } finally {
            polling.destroy();
        }
    }

    /**
     * True when any message logged under the tag starts with the given text.
     */
    private static boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(start));
    }

    /** A copy first: the polling timer's thread sends broadcasts while the test reads them. */
    private static List<String> actions(Application app) {
        return new ArrayList<>(shadowOf(app).getBroadcastIntents()).stream().map(Intent::getAction).collect(Collectors.toList());
    }

    private abstract static class Subscriber<T> extends HttpResultSubscriber<T> {
        @Override
        public void _onError(int code, String msg) {
            // Any error answer during setUp ends the test with its code and message.
            throw new AssertionError(code + " " + msg);
        }
    }
}
