/*
 * Checks the task map screen on both map back ends against the shared StubServer, on a fixed 360
 * by 640 dp xxhdpi screen. setUp logs in and loads the config with direct HTTP calls rather than
 * through the app. It also grants location permissions and simulates a GPS fix at the courier's
 * position from the server data, so the screen sees a known location. Each test builds the
 * activity, then uses await to poll the main looper until markers or polylines appear. It then
 * compares them with the route the server returns for the same ticket.
 */
package com.teltaria.sendman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.bean.ConfigBean;
import com.teltaria.sendman.bean.RouteBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TaskMapActivityTest {
    private StubServer server;
    /**
     * The simulated fix. The courier's own marker and the recentred camera are matched against its
     * exact coordinates.
     */
    private Location here;

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        // Stored in the static the app reads, so the screen and expectedStops ask for the same
        // courier's route.
        DELApplication.sTicket = call("deliver/User/login", "phone", Courier.PHONE, "password", "123456")
                .getAsJsonObject().get("ticket").getAsString();
        // Parsed into the bean the app uses. The note link test later compares against its
        // task-map introduction URL.
        DELApplication.sConfigBean = new Gson().fromJson(call("deliver/Config/index"), ConfigBean.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        JsonObject courier = server.data().getAsJsonObject("courier");
        here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(courier.get("lat").getAsDouble());
        here.setLongitude(courier.get("lng").getAsDouble());
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @After
    public void tearDown() {
        // sShowMapType is static, so without this reset the Google choice would carry into later
        // tests.
        DELApplication.sShowMapType = null;
    }

    /** The day's stops' titles in the server's order. */
    private List<String> expectedStops() throws Exception {
        List<String> titles = new ArrayList<>();
        // Fetched apart from the screen, so the listed order is compared with what the server
        // itself returns.
        for (JsonElement e : call("deliver/User/getRoute", "ticket", DELApplication.sTicket).getAsJsonArray()) {
            titles.add(e.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    @Test
    public void stopsAreListedCountedAndMarkedOnTheBaiduMap() throws Exception {
        TaskMapActivity activity = Robolectric.buildActivity(TaskMapActivity.class).setup().windowFocusChanged(true).get();
        ListView list = activity.findViewById(R.id.cl_route);
        BaiduMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        List<String> expected = expectedStops();
        Map<String, Marker> stopMarkers = new HashMap<>();
        // Every pass overwrites the same keys, so the map size counts distinct stop markers, not
        // passes. The wait ends when each stop has one.
        await(() -> {
            for (Overlay o : map.getOverlays()) {
                if (o instanceof Marker && ((Marker) o).getExtraInfo() != null) {
                    stopMarkers.put(((Marker) o).getExtraInfo().getString("key"), (Marker) o);
                }
            }
            return stopMarkers.size() == expected.size();
        });

        ListAdapter adapter = list.getAdapter();
        assertEquals(expected.size(), adapter.getCount());
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = adapter.getView(i, null, list).findViewById(R.id.tv_route_title);
            listed.add(title.getText().toString());
            RouteBean stop = (RouteBean) adapter.getItem(i);
            // Marker keys are the stop's list position as a string. Stop i must therefore sit
            // exactly at the marker keyed String.valueOf(i).
            Marker marker = stopMarkers.get(String.valueOf(i));
            assertEquals(Double.parseDouble(stop.getLat()), marker.getPosition().latitude, 1e-9);
            assertEquals(Double.parseDouble(stop.getLng()), marker.getPosition().longitude, 1e-9);
        }
        assertEquals(expected, listed);
        assertEquals("当前共配送" + expected.size() + "单", ((TextView) activity.findViewById(R.id.tv_order_count)).getText().toString());

        // a stop's marker: its title is read and the map's own handling goes on; the courier's own
        // marker has no extra info and must not crash the screen
        Marker first = stopMarkers.get("0");
        assertEquals("0", first.getTitle());
        assertFalse(map.performMarkerClick(first));
        // The courier's marker has no key, so it is found by exact equality with the simulated
        // fix. Like the stop marker, its click must return false.
        Marker own = null;
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && ((Marker) o).getPosition().latitude == here.getLatitude()
                    && ((Marker) o).getPosition().longitude == here.getLongitude()) {
                own = (Marker) o;
            }
        }
        assertNotNull(own);
        assertFalse(map.performMarkerClick(own));

        activity.findViewById(R.id.tv_note).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The note link must open the web screen with the config's introduction URL.
        assertEquals(DELApplication.sConfigBean.getTask_map_introduction(), page.getStringExtra("url"));
    }

    @Test
    public void googleLegsTakeTheirDestinationsColourAndTheButtonRecentres() throws Exception {
        // Set before the build so the screen uses the Google map fragment. tearDown clears it.
        DELApplication.sShowMapType = "google";
        TaskMapActivity activity = Robolectric.buildActivity(TaskMapActivity.class).setup().windowFocusChanged(true).get();
        // A one-element array lets the lambda hand out the map it is given.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.google_map))
                .getMapAsync(m -> map[0] = m);
        int stops = expectedStops().size();
        // There is one polyline per leg between consecutive stops, so n stops give n - 1 lines.
        // For 5 stops the wait needs 5 markers and 4 lines.
        await(() -> map[0] != null && map[0].getMarkers().size() == stops && map[0].getPolylines().size() == stops - 1);

        ListAdapter adapter = ((ListView) activity.findViewById(R.id.cl_route)).getAdapter();
        boolean mixed = false;
        for (Polyline line : map[0].getPolylines()) {
            // A leg's ends are its first and last points, and each is matched to a stop by exact
            // coordinates.
            LatLng from = line.getPoints().get(0), to = line.getPoints().get(line.getPoints().size() - 1);
            RouteBean origin = null, destination = null;
            for (int i = 0; i < adapter.getCount(); i++) {
                RouteBean stop = (RouteBean) adapter.getItem(i);
                if (Double.parseDouble(stop.getLat()) == from.latitude && Double.parseDouble(stop.getLng()) == from.longitude) {
                    origin = stop;
                }
                if (Double.parseDouble(stop.getLat()) == to.latitude && Double.parseDouble(stop.getLng()) == to.longitude) {
                    destination = stop;
                }
            }
            // Becomes true once any leg joins a delivery point and a non-delivery point. This
            // proves the colour follows the destination rather than the origin.
            mixed |= origin.isDeliverPoint() != destination.isDeliverPoint();
            assertEquals(Color.parseColor(destination.isDeliverPoint() ? "#00A54A" : "#FF8640"), line.getColor());
        }
        assertTrue(mixed);

        // The camera is moved away first, so the button has to move it back to the fix.
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 3));
        activity.findViewById(R.id.ll_point).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(here.getLatitude(), map[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(here.getLongitude(), map[0].getCameraPosition().target.longitude, 1e-9);
    }

    /** A move of the courier redraws the route in place of the old one; a return keeps one location client. */
    @Test
    public void aMoveRedrawsTheRouteAndAReturnKeepsOneLocationClient() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        int before = shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size();
        ActivityController<TaskMapActivity> screen = Robolectric.buildActivity(TaskMapActivity.class).setup().windowFocusChanged(true);
        BaiduMap map = ((MapView) screen.get().findViewById(R.id.map)).getMap();
        // Ready once the courier's marker sits at the fix and at least one stop marker exists. The
        // stop count taken then is the baseline.
        await(() -> markersAt(map, here.getLatitude()) > 0 && stopMarkers(map) > 0);
        int stops = stopMarkers(map);

        // 1.5 km north
        Location moved = new Location(here);
        moved.setLatitude(here.getLatitude() + 0.0135);
        shadowOf(lm).simulateLocation(moved);
        // After the move, the courier's marker must be at the new latitude and the stop count
        // unchanged. None may be left at the old latitude, which shows the route was replaced
        // rather than added to.
        await(() -> markersAt(map, moved.getLatitude()) > 0 && stopMarkers(map) == stops);
        assertEquals(0, markersAt(map, here.getLatitude()));

        ListAdapter shown = ((ListView) screen.get().findViewById(R.id.cl_route)).getAdapter();
        // Pause and resume reload the route, seen as a new adapter instance. Afterwards there must
        // be exactly one GPS listener more than before the screen, so returning did not add a
        // second client.
        screen.pause().resume();
        await(() -> ((ListView) screen.get().findViewById(R.id.cl_route)).getAdapter() != shown);
        assertEquals(before + 1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        // Destroying the screen must remove its listener, bringing the count back to the baseline.
        screen.pause().stop().destroy();
        assertEquals(before, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    private static int markersAt(BaiduMap map, double latitude) {
        int n = 0;
        for (Overlay o : map.getOverlays()) {
            // Only keyless markers count, which leaves the stop markers out. Latitude is compared
            // exactly.
            n += o instanceof Marker && ((Marker) o).getExtraInfo() == null && ((Marker) o).getPosition().latitude == latitude ? 1 : 0;
        }
        return n;
    }

    private static int stopMarkers(BaiduMap map) {
        int n = 0;
        for (Overlay o : map.getOverlays()) {
            // Stop markers are exactly the markers that carry extra info.
            n += o instanceof Marker && ((Marker) o).getExtraInfo() != null ? 1 : 0;
        }
        return n;
    }

    /** Runs the main looper until the screen's network and map work is done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idle plus a 10 ms sleep, about five seconds. The sleep lets
        // replies from other threads reach the main looper between idles.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private JsonElement call(String action, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // fields must come in name, value pairs.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + "/v20/public/index.php/" + action).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // Returns only the result member of the JSON reply; callers read the ticket, the
            // config or the route array from it.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("result");
        }
    }
}
