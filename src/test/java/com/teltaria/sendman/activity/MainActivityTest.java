/*
 * Drives MainActivity against the stub server from a logged-in session. setUp fills in the statics
 * and prefs that login and the launcher would leave, puts the phone's GPS at a known place and
 * starts a fresh location client. launch() then creates the activity with the location permission
 * granted or denied. The tests work the order tabs and badges, rest and work, the drawer, retrying
 * a failed update, adapter reuse, the check dialog and the no-permission panel. Helpers read cards
 * by building them through the tab's adapter, read badges through the tab navigator's view tree,
 * and read server state from mServer.data() or by posting to the stub over HTTP.
 */
package com.teltaria.sendman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.adapter.MainOrderAdapter;
import com.teltaria.sendman.bean.ConfigBean;
import com.teltaria.sendman.bean.DeliverInfoBean;
import com.teltaria.sendman.language.LanguageUtil;
import com.teltaria.sendman.service.PollingService;
import com.teltaria.sendman.service.UpdateIntentService;
import com.teltaria.sendman.utils.LiveDataBus;
import com.teltaria.sendman.utils.PositionUtils;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer mServer;
    private Application mApp;
    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // The session supplies the ticket that post() below sends with every request.
        mServer = StubSession.login();
        mApp = RuntimeEnvironment.getApplication();
        // what login and the launcher leave behind besides the ticket: the courier, the config
        DELApplication.sCurrentDeliver = new Gson().fromJson(post("deliver/User/center", "").get("deliver_info"), DeliverInfoBean.class);
        DELApplication.sConfigBean = new Gson().fromJson(post("deliver/Config/index", ""), ConfigBean.class);
        DELApplication.sIsNeedUpdateVersion = false;
        DELApplication.sShowMapType = "baidu";
        SPUtils config = SPUtils.getInstance("config");
        // The site phones are stored joined by a space, as the launcher stores them; the Settings
        // extra checked later expects exactly that string.
        config.put("site_phone", String.join(" ", DELApplication.sConfigBean.getSite_phone()));
        config.put("open_scan_order", true);
        config.put("open_route_plan", true);
        config.put("nav_type", "bike");
        LiveDataBus.get().with(LanguageUtil.CHANGE_LANGUAGE).setValue(true);
        // the courier's phone: GPS on, at a known place
        LocationManager lm = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // The route asserted later starts at these coordinates, printed with six decimals as
        // "31.240100,121.480200".
        here.setLatitude(31.2401);
        here.setLongitude(121.4802);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // a location client on this test's application, started as the polling service (not run
        // here) starts it
        dropLocationClient();
        DELApplication.positionUtils = PositionUtils.getInstance();
        DELApplication.positionUtils.getCurrentLocation();
        idle();
    }

    /** The next test's application makes its own. */
    @After
    public void dropLocationClient() throws Exception {
        // The singleton is a private static on PositionUtils, so it is cleared through reflection.
        Field singleton = PositionUtils.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    private void launch(boolean locationGranted) {
        if (locationGranted) {
            // The permission is granted before the activity is created, so its start-up finds it
            // already held.
            shadowOf(mApp).grantPermissions(DELApplication.PERMISSIONLOCATE);
        }
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (!locationGranted) {
            // the courier refuses the permission request
            int[] denied = new int[DELApplication.PERMISSIONLOCATE.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            // The denial is delivered straight to the callback with request code 10 and
            // PERMISSION_DENIED for every entry.
            mActivity.onRequestPermissionsResult(10, DELApplication.PERMISSIONLOCATE, denied);
        }
        idle();
    }

    @Test
    public void tabsListOrdersWithBadgesAndCardsMoveThemOn() throws Exception {
        launch(true);
        // Orders load from the stub in the background, so the test waits for the first tab to show
        // all three.
        StubSession.await(() -> titles(0).size() == 3);
        assertEquals(List.of("老王牛肉面", "福州路文具店", "小杨生煎"), titles(0));
        // The tab badges start at three new, two to pick up and one to deliver.
        assertBadges("3", "2", "1");
        // tapping a card opens its order
        ((ListView) tabView(0).findViewById(R.id.lv_order)).performItemClick(null, 1, 0);
        Intent detail = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getLongExtra("supply_id", -1));

        // grab on the first tab: the order leaves it and joins "to pick"
        click(button(0, "老王牛肉面", "抢单"));
        StubSession.await(() -> titles(0).size() == 2);
        assertEquals("grabbed", order(101).get("state").getAsString());
        // The badges are refreshed in the background, so the test waits for the second tab to
        // count the grabbed order.
        StubSession.await(() -> "3".equals(badge(1)));
        assertBadges("2", "3", "1");

        tab(1);
        // the first card the tab's list draws: its phone icon opens the phone popup
        ListView toPick = tabView(1).findViewById(R.id.lv_order);
        StubSession.await(() -> toPick.getChildCount() > 0);
        // Child 0 of the card's button row is the phone icon.
        click(((ViewGroup) toPick.getChildAt(0).findViewById(R.id.rl_bottom_btn)).getChildAt(0));
        assertTrue(shadowOf(mApp).getLatestPopupWindow().isShowing());
        StubSession.await(() -> titles(1).contains("老王牛肉面"));
        assertEquals(3, titles(1).size());
        // the bike route to the pick-up starts where the courier is
        click(card(1, "老王牛肉面").findViewById(R.id.iv_direction));
        assertEquals(BNaviGuideActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        // The helper's view shows the route as "from → to"; it must start at the courier's GPS
        // fix.
        TextView route = (TextView) BikeNavigateHelper.getInstance().onCreate(mActivity);
        assertTrue(route.getText().toString(), route.getText().toString().startsWith("31.240100,121.480200 → 31.235200,121.479100"));
        click(button(1, "老王牛肉面", "确认取货"));
        StubSession.await(() -> titles(1).size() == 2);
        assertEquals("picked", order(101).get("state").getAsString());
        // the position went out longitude first
        JsonObject courier = mServer.data().getAsJsonObject("courier");
        assertEquals(31.2401, courier.get("lat").getAsDouble(), 1e-9);
        assertEquals(121.4802, courier.get("lng").getAsDouble(), 1e-9);

        tab(2);
        StubSession.await(() -> titles(2).size() == 2);
        click(button(2, "老王牛肉面", "确认送达"));
        StubSession.await(() -> titles(2).size() == 1);
        assertEquals("finished", order(101).get("state").getAsString());
        // After delivery, the third tab's badge counts the one order left.
        StubSession.await(() -> "1".equals(badge(2)));

        // the type filter narrows the first tab
        tab(0);
        StubSession.await(() -> titles(0).size() == 2);
        // A second tap on the tab that is already selected opens the type filter.
        tab(0);
        PopupWindow filter = shadowOf(mApp).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        GridView types = filter.getContentView().findViewById(R.id.gv_task_category);
        // Entry 2 of the category grid is "跑腿", and the item click selects it.
        assertEquals("跑腿", types.getAdapter().getItem(2));
        types.performItemClick(null, 2, 2);
        click(filter.getContentView().findViewById(R.id.btn_confirm));
        // Only the stationery shop's order matches that type, and confirming closes the popup.
        StubSession.await(() -> titles(0).size() == 1);
        assertEquals(List.of("福州路文具店"), titles(0));
        assertFalse(filter.isShowing());
    }

    @Test
    public void restAsksAboutOrdersInProgressAndWorkRestoresTheTitle() throws Exception {
        launch(true);
        TextView status = mActivity.findViewById(R.id.title_tv_status);
        // The status title reads "接单中" once the courier's state has loaded.
        StubSession.await(() -> "接单中".equals(status.getText().toString()));

        click(status);
        PopupWindow pop = shadowOf(mApp).getLatestPopupWindow();
        assertEquals("休息", ((TextView) pop.getContentView().findViewById(R.id.tv_record)).getText().toString());
        click(pop.getContentView().findViewById(R.id.ll_change_status));
        // Other dialogs may show first, so the wait also requires the description view to exist
        // before its text is read.
        StubSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_description) != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_description).contains("进行中订单"));
        Dialog ask = ShadowDialog.getLatestDialog();
        // The question counts the orders in progress in the stub's data.
        assertTrue(text(ask.getWindow().getDecorView(), R.id.dialog_description).contains("3个进行中订单"));
        click(ask.findViewById(R.id.dialog_ok));

        StubSession.await(() -> "休息中".equals(status.getText().toString()));
        // After the rest is confirmed, the server holds is_notice 1 for the courier.
        assertEquals(1, mServer.data().getAsJsonObject("courier").get("is_notice").getAsInt());
        PopupWindow summary = shadowOf(mApp).getLatestPopupWindow();
        assertTrue(summary.isShowing());
        View notice = summary.getContentView();
        assertEquals("休息中，下班路上注意安全", text(notice, R.id.tv_suggest_lang));
        assertTrue(text(notice, R.id.tv_deliver_fee).startsWith(DELApplication.getSymbolOfMoney()));
        // The day's summary shows the same finish count the server reports.
        assertEquals(post("deliver/User/center", "").get("today_finish_count").getAsString(), text(notice, R.id.tv_deliver_count));
        click(notice.findViewById(R.id.ll_close));

        View startWork = tabView(0).findViewById(R.id.btn_start_work);
        assertEquals(View.VISIBLE, startWork.getVisibility());
        // Clearing the started services lets the next read see only what the work button starts.
        shadowOf(mApp).clearStartedServices();
        click(startWork);
        StubSession.await(() -> "接单中".equals(status.getText().toString()));
        // polling, stopped by the rest, runs again
        assertEquals(PollingService.class.getName(), shadowOf(mApp).getNextStartedService().getComponent().getClassName());
        // Going back to work sets is_notice back to 0 on the server and hides the button.
        assertEquals(0, mServer.data().getAsJsonObject("courier").get("is_notice").getAsInt());
        assertEquals(View.GONE, startWork.getVisibility());
    }

    @Test
    public void drawerShowsTheCouriersFiguresAndOpensItsPages() throws Exception {
        launch(true);
        click(mActivity.findViewById(R.id.ll_personal_center));
        // The figures the drawer should show are read from the same endpoint the app calls.
        JsonObject center = post("deliver/User/center", "");
        TextView name = mActivity.findViewById(R.id.tv_name);
        StubSession.await(() -> "张伟".equals(name.getText().toString()));
        assertEquals("平台配送员", text(mActivity.getWindow().getDecorView(), R.id.tv_desc));
        assertEquals(center.get("today_finish_count").getAsString(), text(mActivity.getWindow().getDecorView(), R.id.tv_order_count));
        assertEquals(String.format("%.2f", center.get("today_deliver_fee").getAsDouble()),
                text(mActivity.getWindow().getDecorView(), R.id.tv_money));
        assertEquals("4008001234", text(mActivity.getWindow().getDecorView(), R.id.tv_customer_phone));
        // opening the drawer re-translates the tabs and keeps three pages, each page change heard once
        click(mActivity.findViewById(R.id.ll_personal_center));
        ViewPager pager = mActivity.findViewById(R.id.vp_content);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager's private listener list is read through reflection; it still holds two
        // listeners after two openings.
        Field pageListeners = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        pageListeners.setAccessible(true);
        assertEquals(2, ((List<?>) pageListeners.get(pager)).size());

        assertEquals(OrderCountActivity.class.getName(), nextStarted(R.id.rl_order_counts).getComponent().getClassName());
        assertEquals(MyCommentActivity.class.getName(), nextStarted(R.id.rl_my_comments).getComponent().getClassName());
        Intent setting = nextStarted(R.id.rl_setting);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // The Settings screen gets the space-joined phones stored in setUp.
        assertEquals("4008001234 02161234567", setting.getStringExtra("customer_phones"));

        click(mActivity.findViewById(R.id.rl_customer));
        ViewGroup phones = (ViewGroup) shadowOf(mApp).getLatestPopupWindow().getContentView();
        // Child 2 of the phone popup dials the second site phone.
        click(phones.getChildAt(2));
        Intent dial = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("tel:02161234567", dial.getDataString());
    }

    /** A failed update download offers 重新下载, which starts it again; one from Settings crashes nothing here. */
    @Test
    public void aFailedUpdateDownloadCanBeStartedAgain() throws Exception {
        // A path on the stub server with no file behind it, so every download of it fails.
        String missing = mServer.url() + "/files/missing.bin";
        SPUtils.getInstance("config").put("android_url", missing);
        launch(true);
        // This first run stands for a download started from Settings, with no update dialog open;
        // it only has to finish without crashing.
        download(new Intent(mApp, UpdateIntentService.class).putExtra("loadUrl", missing));

        mActivity.updateVersion();
        shadowOf(mApp).clearStartedServices();
        // Confirming the update dialog starts the download service with the stored URL.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        Intent download = shadowOf(mApp).getNextStartedService();
        assertEquals(UpdateIntentService.class.getName(), download.getComponent().getClassName());
        // When the download fails, the dialog's ok button turns into "重新下载".
        download(download);
        TextView retry = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("重新下载", retry.getText().toString());
        click(retry);
        // The retry starts the service again with the same "loadUrl".
        assertEquals(download.getStringExtra("loadUrl"), shadowOf(mApp).getNextStartedService().getStringExtra("loadUrl"));
    }

    /** A card view reused for another order drops the cash row; a list under a title moves orders too. */
    @Test
    public void reusedCardsAndTitledListsShowAndMoveTheirOwnOrder() throws Exception {
        launch(true);
        StubSession.await(() -> titles(0).size() == 3);
        ListView list = tabView(0).findViewById(R.id.lv_order);
        MainOrderAdapter board = (MainOrderAdapter) list.getAdapter();
        // Building position 2 with no view to reuse shows the cash row.
        View withCash = board.getView(2, null, list); // 小杨生煎 collects cash from the customer
        assertEquals(View.VISIBLE, withCash.findViewById(R.id.ll_ysamount).getVisibility());
        // Handing that same view to position 0 must hide the row again, because the view carries
        // over from the cash order.
        assertEquals(View.GONE, board.getView(0, withCash, list).findViewById(R.id.ll_ysamount).getVisibility());

        // A second adapter with a title runs over the same order list, so its grab button must act
        // on order 101 as well.
        MainOrderAdapter titled = new MainOrderAdapter(mActivity, board.getOrderList(), "新任务");
        ViewGroup buttons = titled.getView(0, null, list).findViewById(R.id.rl_bottom_btn);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // contentEquals is used because getText returns a CharSequence.
            if (buttons.getChildAt(i) instanceof TextView && "抢单".contentEquals(((TextView) buttons.getChildAt(i)).getText())) {
                click(buttons.getChildAt(i));
            }
        }
        StubSession.await(() -> "grabbed".equals(order(101).get("state").getAsString()));
    }

    /** The check dialog's location row opens the app's own settings, where its permission is given. */
    @Test
    public void checkDialogsLocationRowOpensTheAppsSettings() throws Exception {
        launch(true);
        shadowOf(mApp.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        click(mActivity.findViewById(R.id.tv_setting_exception));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cr_location));
        Intent settings = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names this app's package as a "package:" URI.
        assertEquals("package:com.teltaria.sendman", settings.getDataString());
    }

    @Test
    public void withoutLocationPermissionThePanelShowsInsteadOfTheTabs() throws Exception {
        launch(false);
        // The permission is still denied at the application, so the activity stays without it.
        assertEquals(PackageManager.PERMISSION_DENIED, mApp.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.no_permission).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.vp_content).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.magic_indicator).getVisibility());
        View panel = mActivity.findViewById(R.id.no_permission);
        assertEquals("尚未开启定位权限，将无法看到订单", text(panel, R.id.tv_note));
        assertEquals("去开启定位权限", text(panel, R.id.btn_open_loc_permission));
    }

    // ---- helpers

    /** Runs the download service the intent starts, to its end. */
    private static void download(Intent intent) {
        // create() and startCommand() run the service as a start request would; the work then runs
        // off the main thread.
        ServiceController<UpdateIntentService> update = Robolectric.buildService(UpdateIntentService.class, intent).create().startCommand(0, 1);
        // The service has finished once it stops itself.
        StubSession.await(() -> shadowOf(update.get()).isStoppedBySelf());
    }

    private static JsonObject post(String action, String form) throws Exception {
        // The stub's address comes from the "sendman.host" system property. The ticket is always
        // appended, so an empty form goes out as "&ticket=...".
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("sendman.host") + "/v20/public/index.php/" + action).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write((form + "&ticket=" + URLEncoder.encode(String.valueOf(DELApplication.sTicket), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Only the "result" object of the reply is returned.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("result");
    }

    /**
     * Reads an order straight from the stub's data by id; an unknown id fails the test.
     */
    private JsonObject order(long id) {
        for (var e : mServer.data().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // A missing view fails here as an assertion, not later as a null pointer.
        assertNotNull(view);
        view.performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent nextStarted(int id) {
        click(mActivity.findViewById(id));
        return shadowOf(mActivity).getNextStartedActivity();
    }

    private void tab(int index) {
        // The tab views are the children of the first child of the navigator, which is itself the
        // first child of magic_indicator.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) mActivity.findViewById(R.id.magic_indicator)).getChildAt(0);
        click(((ViewGroup) navigator.getChildAt(0)).getChildAt(index));
    }

    private String badge(int index) {
        ViewGroup navigator = (ViewGroup) ((ViewGroup) mActivity.findViewById(R.id.magic_indicator)).getChildAt(0);
        TextView badge = ((ViewGroup) navigator.getChildAt(0)).getChildAt(index).findViewById(R.id.tv_tab_badge);
        // A hidden badge reads as an empty string, so it is never compared with a stale number.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private void assertBadges(String... counts) {
        for (int i = 0; i < counts.length; i++) {
            assertEquals(counts[i], badge(i));
        }
    }

    private View tabView(int tab) {
        // Pager fragments are found by the "android:switcher:<pager id>:<position>" tag; the
        // result is null until that page has been made.
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + tab);
        return fragment == null ? null : fragment.getView();
    }

    /** The cards the tab shows, each made as its list makes it. */
    private List<View> cards(int tab) {
        List<View> cards = new ArrayList<>();
        View view = tabView(tab);
        if (view != null) {
            ListView list = view.findViewById(R.id.lv_order);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each card is built fresh, with no view to reuse, so the result does not depend
                // on which rows the list has drawn; clicks go to these fresh views.
                cards.add(list.getAdapter().getView(i, null, list));
            }
        }
        return cards;
    }

    /** The pick-up titles of the tab's cards. */
    private List<String> titles(int tab) {
        List<String> titles = new ArrayList<>();
        for (View card : cards(tab)) {
            titles.add(text(card, R.id.tv_pick_up_address));
        }
        return titles;
    }

    private View card(int tab, String pickUp) {
        for (View card : cards(tab)) {
            if (text(card, R.id.tv_pick_up_address).equals(pickUp)) {
                return card;
            }
        }
        throw new AssertionError("no card " + pickUp);
    }

    private View button(int tab, String pickUp, String label) {
        ViewGroup buttons = card(tab, pickUp).findViewById(R.id.rl_bottom_btn);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            // Buttons are matched by their exact label text.
            if (button instanceof TextView && label.equals(((TextView) button).getText().toString())) {
                return button;
            }
        }
        throw new AssertionError("no " + label + " on " + pickUp);
    }
}
