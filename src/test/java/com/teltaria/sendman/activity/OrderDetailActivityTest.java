/*
 * Exercises the map-based order detail screen on a 360×640 dp screen at xxhdpi density. setUp logs
 * in to the stub server and resets two static flags that tests change. It then grants location
 * permissions and feeds a GPS fix at the courier's position, so the app's position helper already
 * has a location before any screen opens. The helpers read and click the bottom button bar by its
 * text, collect Baidu map overlays by type and reduce a polyline to its two ends at four decimals.
 * The tests cover the order's blocks, Baidu and Google routes, the pick-up, transfer and return
 * buttons, navigation, following the courier and the location listener's life cycle.
 */
package com.teltaria.sendman.activity;

import static com.teltaria.sendman.activity.StubSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.previewlibrary.GPreviewActivity;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OrderDetailActivityTest {
    // the courier's position in data.json; order 104 (to pick up) goes from 阿婆糕团 to 人民广场写字楼
    private static final double LAT = 31.2304, LNG = 121.4737;
    /**
     * The pick-up and customer points, as {latitude, longitude}, at which the drawn routes must
     * start or end.
     */
    private static final double[] PICK = {31.2320, 121.4780}, USER = {31.2330, 121.4720};
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubSession.login();
        // sShowMapType is static and one test sets it to "google", so it is reset here to keep
        // that choice from reaching the other tests.
        DELApplication.sShowMapType = null;
        // The errand test turns this static flag on by previewing a picture, so each test starts
        // with it off.
        OrderDetailActivity.sIsPrePic = false;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        moveTo(LAT, LNG);
        // The helper asks for a fix, and idling the main looper delivers the simulated location
        // before the test body runs.
        DELApplication.positionUtils.getCurrentLocation();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stamps the fix with the current time and passes it through the shadow LocationManager to the
     * GPS listeners registered at that moment.
     */
    private static void moveTo(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
    }

    /**
     * Opens the detail with type 1 and returns only once the bottom bar has children, which the
     * tests take as a sign that the order has loaded.
     */
    private static OrderDetailActivity open(long supplyId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("supply_id", supplyId).putExtra("type", 1);
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        ViewGroup buttons = a.findViewById(R.id.rl_bottom_btn_all);
        await(() -> buttons.getChildCount() > 0);
        return a;
    }

    private static Set<String> buttons(OrderDetailActivity a) {
        Set<String> texts = new HashSet<>();
        ViewGroup bar = a.findViewById(R.id.rl_bottom_btn_all);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Non-text children are recorded as "phone", so a whole bar can be compared with a Set
            // that includes the phone button.
            texts.add(bar.getChildAt(i) instanceof TextView ? ((TextView) bar.getChildAt(i)).getText().toString() : "phone");
        }
        return texts;
    }

    private static void click(OrderDetailActivity a, String button) {
        ViewGroup bar = a.findViewById(R.id.rl_bottom_btn_all);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof TextView && button.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        // A missing button fails with the texts that are present, so the error shows which state
        // the bar was in.
        throw new AssertionError(button + " not in " + buttons(a));
    }

    private static <T> List<T> overlays(OrderDetailActivity a, Class<T> kind) {
        List<T> found = new ArrayList<>();
        // Overlays come in the map's own order, which the route test relies on when it compares
        // them.
        for (Overlay o : ((com.baidu.mapapi.map.MapView) a.findViewById(R.id.map)).getMap().getOverlays()) {
            if (kind.isInstance(o)) {
                found.add(kind.cast(o));
            }
        }
        return found;
    }

    /**
     * Only the first and last points count, rounded to four decimals, so intermediate route points
     * do not matter; for example, here to the pick-up gives "31.2304,121.4737>31.2320,121.4780".
     */
    private static String line(List<LatLng> points) {
        LatLng s = points.get(0), e = points.get(points.size() - 1);
        return String.format("%.4f,%.4f>%.4f,%.4f", s.latitude, s.longitude, e.latitude, e.longitude);
    }

    private static String text(OrderDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailOfAnOrderToPickShowsItsBlocksAndTheRouteOfTheChosenMode() throws Exception {
        OrderDetailActivity a = open(104);
        assertEquals("阿婆糕团", text(a, R.id.tv_pick_up_address));
        assertEquals("人民广场写字楼", text(a, R.id.tv_shipping_address));
        assertEquals("20250601104", text(a, R.id.tv_order_num));
        assertEquals("8", text(a, R.id.tv_price));
        // Two goods rows and four income rows are expected for order 104.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.ll_item_goods)).getChildCount());
        assertEquals(4, ((ListView) a.findViewById(R.id.lv_income)).getAdapter().getCount());
        // An order waiting for pick-up offers confirm pick-up, transfer, return and phone.
        assertEquals(Set.of("确认取货", "转单", "退回", "phone"), buttons(a));
        ViewGroup bar = a.findViewById(R.id.rl_bottom_btn_all);
        // Clicks each child that is not a TextView, which is the phone button, and expects it to
        // open a popup window.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (!(bar.getChildAt(i) instanceof TextView)) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // Baidu: by bike from here to the pick-up, then on to the customer; both points marked
        await(() -> overlays(a, Polyline.class).size() == 2);
        List<String> lines = new ArrayList<>();
        for (Polyline p : overlays(a, Polyline.class)) {
            lines.add(line(p.getPoints()));
        }
        // The courier-to-pick-up line is expected first and the pick-up-to-customer line second.
        assertEquals(List.of(line(List.of(new LatLng(LAT, LNG), new LatLng(PICK[0], PICK[1]))),
                line(List.of(new LatLng(PICK[0], PICK[1]), new LatLng(USER[0], USER[1])))), lines);
        // Bike is the travel mode chosen by default.
        assertTrue(a.findViewById(R.id.ll_bike).isSelected());

        a.findViewById(R.id.cr_copy).performClick();
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        assertEquals("20250601104", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per looper turn
        a.findViewById(R.id.ll_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.ll_person).performClick();
        // Choosing walking stores "walk" under nav_type in the "config" preferences and hides the
        // bike option.
        assertEquals("walk", SPUtils.getInstance("config").getString("nav_type"));
        assertTrue(a.findViewById(R.id.ll_person).isSelected());
        assertEquals(View.GONE, a.findViewById(R.id.ll_bike).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // After the redraw there are still exactly two lines, so the old route is replaced rather
        // than added to.
        assertEquals(2, overlays(a, Polyline.class).size());
    }

    @Test
    public void anErrandShowsWhatToBuyAndPreviewsItsPicture() throws Exception {
        // Order 102 is an errand: it has no goods block but a help block with what to buy, and
        // only the grab button.
        OrderDetailActivity a = open(102);
        assertEquals(View.GONE, a.findViewById(R.id.ll_goods).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_help).getVisibility());
        assertEquals("帮买两盒订书钉", text(a, R.id.cr_remarks));
        assertEquals(Set.of("抢单"), buttons(a));

        ViewGroup pics = a.findViewById(R.id.rl_pics);
        pics.getChildAt(0).performClick();
        assertEquals(GPreviewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Opening the preview sets the static sIsPrePic flag.
        assertTrue(OrderDetailActivity.sIsPrePic);
        // the preview covers the detail and goes back; the next order's detail still sizes its map
        a.onWindowFocusChanged(false);
        a.onWindowFocusChanged(true);
        OrderDetailActivity next = open(104);
        next.onWindowFocusChanged(true);
        assertTrue(next.findViewById(R.id.map).getLayoutParams().height > 0);
    }

    @Test
    public void withTheGoogleMapTheRoutesComeFromTheDirectionsService() throws Exception {
        DELApplication.sShowMapType = "google";
        OrderDetailActivity a = open(104);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_google_map).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.map).getVisibility());
        // A one-element array holds the map, because the lambda can only write to an effectively
        // final local.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.google_map)).getMapAsync(m -> map[0] = m);
        // pick-up to customer at once, here to the pick-up half a second later
        await(() -> map[0] != null && map[0].getPolylines().size() == 1);
        // Advancing the main looper clock by 500 ms releases the delayed request for the
        // courier-to-pick-up route.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> map[0].getPolylines().size() == 2);
        assertEquals(2, map[0].getMarkers().size());
        // Polyline 0 is the pick-up-to-customer route drawn first, and polyline 1 is the
        // courier-to-pick-up route drawn after the delay.
        List<com.google.android.gms.maps.model.LatLng> toUser = map[0].getPolylines().get(0).getPoints();
        List<com.google.android.gms.maps.model.LatLng> toPick = map[0].getPolylines().get(1).getPoints();
        // Coordinates are compared with a 1e-9 tolerance because they are doubles carried through
        // the map's LatLng.
        assertEquals(PICK[0], toUser.get(0).latitude, 1e-9);
        assertEquals(USER[1], toUser.get(toUser.size() - 1).longitude, 1e-9);
        assertEquals(LAT, toPick.get(0).latitude, 1e-9);
        assertEquals(PICK[1], toPick.get(toPick.size() - 1).longitude, 1e-9);
    }

    @Test
    public void buttonsMoveTheOrderOnAndTransferHandsItToAChosenCourier() throws Exception {
        OrderDetailActivity a = open(104);
        // Once the pick-up is confirmed, the bar turns into deliver, transfer and phone, and the
        // return button is gone.
        click(a, "确认取货");
        await(() -> buttons(a).contains("确认送达"));
        assertEquals(Set.of("确认送达", "转单", "phone"), buttons(a));

        click(a, "转单");
        // Transfer first asks for confirmation; pressing OK on that dialog is what starts the
        // courier chooser.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseTransOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("transfer_order", next.getStringExtra("action"));

        // The chooser is built from the exact intent the detail screen started, so its
        // "transfer_order" action is used.
        ChooseTransOrderActivity choose = Robolectric.buildActivity(ChooseTransOrderActivity.class, next).setup().get();
        ListView list = choose.findViewById(R.id.lv_deliver);
        await(() -> list.getAdapter() != null);
        // nearest to the pick-up first
        assertEquals(3, list.getAdapter().getCount());
        // Picks row 0, the courier nearest to the pick-up; the chooser finishes once the stub
        // server has accepted the transfer.
        list.performItemClick(null, 0, 0);
        await(choose::isFinishing);
        // The fourth entry of the stub orders is read as order 104's record, and it now names
        // courier 1002 as the transfer target.
        assertEquals("1002", server.data().getAsJsonArray("orders").get(3).getAsJsonObject().get("transfer_to").getAsString());
    }

    @Test
    public void throwBackReturnsTheOrderWithoutTheTransferDialog() throws Exception {
        OrderDetailActivity a = open(104);
        click(a, "退回");
        await(() -> buttons(a).equals(Set.of("抢单")));
        // A null latest dialog means that no dialog at all was shown during the return.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void navigationOpensTheGuideScreenFromWhereTheCourierIs() throws Exception {
        OrderDetailActivity a = open(104);
        a.findViewById(R.id.iv_direction).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BNaviGuideActivity.class.getName(), next.getComponent().getClassName());
        BNaviGuideActivity guide = Robolectric.buildActivity(BNaviGuideActivity.class, next).setup().get();
        TextView route = (TextView) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        // The guide screen's first child lists the route ends at six decimals, starting at the
        // courier's fix and ending at the pick-up.
        assertTrue(route.getText().toString(), route.getText().toString().startsWith("31.230400,121.473700 → 31.232000,121.478000"));
    }

    @Test
    public void theCourierIsFollowedOnceHeMovedMoreThanAKilometre() throws Exception {
        OrderDetailActivity a = open(104); // its first fix is where the courier stands
        // Counts every marker at the starting latitude and longitude, such as the courier's marker
        // and the route's start, before the move.
        int atStart = markersAt(a, LAT);
        // 1.5 km north: further than the 1 km the screen waits for
        moveTo(LAT + 0.0135, LNG);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, markersAt(a, LAT + 0.0135));
        // the old position's marker goes; the route's start stays
        assertEquals(atStart - 1, markersAt(a, LAT));
    }

    /** The position button before the first fix does nothing; a return to the screen keeps one location client. */
    @Test
    public void aReturnToTheScreenKeepsOneLocationClient() throws Exception {
        // Listeners are counted relative to this baseline, so GPS registrations made in setUp do
        // not affect the check.
        int before = gpsListeners();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("supply_id", 104L).putExtra("type", 1);
        // The screen is created, started and post-created but not resumed, so the position button
        // is pressed before any fix reaches this screen.
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).create().start().postCreate(null);
        screen.get().findViewById(R.id.ll_point).performClick();
        screen.resume().visible();
        await(() -> "8".equals(text(screen.get(), R.id.tv_price)));
        // Exactly one GPS listener is added by this screen.
        assertEquals(before + 1, gpsListeners());

        for (JsonElement order : server.data().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("id").getAsLong() == 104) {
                // Changing the stored fee to 9 shows whether a pause and resume loads the detail
                // again.
                order.getAsJsonObject().addProperty("fetch", 9);
            }
        }
        screen.pause().resume();
        await(() -> "9".equals(text(screen.get(), R.id.tv_price)));
        // The reload after resuming must not register a second GPS listener.
        assertEquals(before + 1, gpsListeners());
        screen.pause().stop().destroy();
        // Destroying the screen removes its listener, which brings the count back to the baseline.
        assertEquals(before, gpsListeners());
    }

    private static int markersAt(OrderDetailActivity a, double latitude) {
        int n = 0;
        for (Marker m : overlays(a, Marker.class)) {
            // Latitude is compared with a tolerance because LAT + 0.0135 is computed in floating
            // point; longitude never changes, so it is compared exactly.
            n += Math.abs(m.getPosition().latitude - latitude) < 1e-9 && m.getPosition().longitude == LNG ? 1 : 0;
        }
        return n;
    }

    private static int gpsListeners() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size();
    }
}
