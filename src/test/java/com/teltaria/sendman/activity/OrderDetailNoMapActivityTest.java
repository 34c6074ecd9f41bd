/*
 * Exercises the mapless detail screen used for finished and cancelled orders. open passes the
 * supply id and a title taken from a string resource through DELApplication.getForeign. order(id)
 * returns the stub server's live JSON record, so a test can change it and then see whether the
 * screen fetches again. The tests check the screen's blocks and copy and paste, the cancel header
 * when the status is missing, an errand's delay text, and how a reminder posted on the LiveDataBus
 * channel reloads this order or opens another.
 */
package com.teltaria.sendman.activity;

import static com.teltaria.sendman.activity.StubSession.await;
import static com.teltaria.sendman.activity.StubSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.R;
import com.teltaria.sendman.bean.OrderDetailBean;
import com.teltaria.sendman.netmodle.HttpResultSubscriber;
import com.teltaria.sendman.netmodle.NetService;
import com.teltaria.sendman.utils.LiveDataBus;
import com.teltaria.sendman.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailNoMapActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubSession.login();
    }

    private OrderDetailNoMapActivity open(long supplyId, int title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailNoMapActivity.class)
                .putExtra("supply_id", supplyId)
                .putExtra("title", DELApplication.getForeign(RuntimeEnvironment.getApplication().getString(title)));
        return Robolectric.buildActivity(OrderDetailNoMapActivity.class, intent).setup().get();
    }

    private static String text(OrderDetailNoMapActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the record object itself, not a copy, so edits change what the stub serves next; an
     * unknown id fails with that id.
     */
    private JsonObject order(long id) {
        for (JsonElement e : server.data().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void finishedOrderShowsItsBlocks() throws Exception {
        OrderDetailNoMapActivity a = open(107, R.string.title_finish);
        // A non-empty order number is the sign that the detail has arrived.
        await(() -> text(a, R.id.tv_order_num).length() > 0);

        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_order_title_finish).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_order_title_cancel).getVisibility());
        // Only the end of the price is checked because the text carries a prefix before 42.0.
        assertTrue(text(a, R.id.tv_price).endsWith("42.0"));
        assertEquals("20250601107", text(a, R.id.tv_order_num));
        assertEquals("老王牛肉面", text(a, R.id.tv_pick_up_address));
        assertEquals("城隍庙小区", text(a, R.id.tv_shipping_address));
        // created, grabbed, picked, delivered
        assertEquals(4, ((LinearLayout) a.findViewById(R.id.ll_arrive)).getChildCount());
        LinearLayout goods = a.findViewById(R.id.ll_item_goods);
        assertEquals(2, goods.getChildCount());
        // The first goods row shows a quantity of two.
        assertEquals("x2", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_center)).getText().toString());
        assertEquals(4, ((ListView) a.findViewById(R.id.lv_income)).getAdapter().getCount());
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_order)).getAdapter().getCount());

        a.findViewById(R.id.cr_copy).performClick();
        // Copying puts the order number on the clipboard, and Utils.paste reads it back as text.
        assertEquals("20250601107", Utils.paste(a));
        // a clip without text, such as a link, pastes as nothing
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newRawUri(null, Uri.parse("content://com.teltaria.sendman.provider/a")));
        assertEquals("", Utils.paste(a));
    }

    @Test
    public void cancelledOrderShowsTheCancelHeaderAndLateErrandItsServiceAndDelay() throws Exception {
        OrderDetailNoMapActivity a = open(109, R.string.title_cancel);
        await(() -> text(a, R.id.tv_order_num).length() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_order_title_cancel).getVisibility());
        assertTrue(text(a, R.id.tv_cancel).length() > 0);
        // a detail that comes without its status still shows
        OrderDetailBean[] bare = new OrderDetailBean[1];
        // The detail is fetched straight through NetService and its status is cleared before the
        // screen is given it; the header must still show the cancel block.
        NetService.getInstance(a).getOrderDetail(109, null, new HttpResultSubscriber<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean bean) {
                bean.setSatus_show(null);
                bare[0] = bean;
            }

            @Override
            public void _onError(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        // The callback arrives asynchronously, so the test waits for it before calling
        // showOrderDetail.
        await(() -> bare[0] != null);
        a.showOrderDetail(bare[0]);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_order_title_cancel).getVisibility());

        OrderDetailNoMapActivity errand = open(108, R.string.title_finish);
        await(() -> text(errand, R.id.tv_order_num).length() > 0);
        assertEquals(View.VISIBLE, errand.findViewById(R.id.ll_help).getVisibility());
        assertEquals(View.GONE, errand.findViewById(R.id.ll_item_goods).getVisibility());
        assertEquals("买感冒药", text(errand, R.id.cr_remarks));
        // 30 minutes asked, 40 taken
        assertEquals("40分钟  超时10分钟", text(errand, R.id.tv_actual_time));
    }

    @Test
    public void reminderReloadsOnlyThisOrder() throws Exception {
        OrderDetailNoMapActivity a = open(107, R.string.title_finish);
        await(() -> text(a, R.id.tv_price).endsWith("42.0"));
        // The price changes only in the stub, so the screen shows 50.0 only if it fetches this
        // order again.
        order(107).addProperty("price", 50.0);

        // another order's reminder opens that order
        answerReminder("108");
        settle();
        assertTrue(text(a, R.id.tv_price).endsWith("42.0"));
        Intent other = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(108, other.getLongExtra("supply_id", -1));

        // A reminder for the screen's own order makes it fetch again and show the new price.
        answerReminder("107");
        await(() -> text(a, R.id.tv_price).endsWith("50.0"));
        // the answered reminder does not come back
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Any dialog still showing is dismissed first, so the latest dialog after the post is the new
     * reminder. The supply id is then posted on the "com.polling.reminders" channel, the looper is
     * settled so the dialog appears, and its OK button is pressed.
     */
    private static void answerReminder(String supplyId) {
        Dialog open = ShadowDialog.getLatestDialog();
        if (open != null && open.isShowing()) {
            open.dismiss();
        }
        LiveDataBus.get().with("com.polling.reminders").postValue(supplyId);
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    }
}
