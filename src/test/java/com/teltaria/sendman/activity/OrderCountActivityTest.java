/*
 * Exercises the order count screen's day report. setUp moves every timestamp of orders 104 to 110
 * in the stub data to the present and then builds the activity. The test reads the six summary
 * tiles and the order log, switches the log between cancelled, transferred and finished orders,
 * and follows a finished order into the mapless detail screen. The helpers lay out a RecyclerView
 * before asking for a view holder, because findViewHolderForAdapterPosition returns null for rows
 * that have not been bound.
 */
package com.teltaria.sendman.activity;

import static com.teltaria.sendman.activity.StubSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltaria.sendman.HostDriver;
import com.teltaria.sendman.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderCountActivityTest {
    private OrderCountActivity a;

    @Before
    public void setUp() throws Exception {
        StubServer server = StubSession.login();
        // Today's orders happen now, so the day report doesn't depend on the hour the test runs.
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : server.data().getAsJsonArray("orders")) {
            long id = e.getAsJsonObject().get("id").getAsLong();
            JsonObject at = e.getAsJsonObject().getAsJsonObject("at");
            // Only ids 104 to 110 are moved to today; every other order keeps the time stored in
            // the data.
            if (id >= 104 && id <= 110) {
                // Every key under "at" is overwritten, so each stage of these orders falls on the
                // current day.
                for (String k : at.keySet()) {
                    at.addProperty(k, now);
                }
            }
        }
        a = Robolectric.buildActivity(OrderCountActivity.class).setup().get();
    }

    private RecyclerView list(int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(0, 0);
        // A height of 4000 pixels is tall enough for every row of these short lists to be bound,
        // so the lookups by position find a holder.
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private String tile(int position, int view) {
        return ((TextView) list(R.id.rv_top).findViewHolderForAdapterPosition(position).itemView.findViewById(view)).getText().toString();
    }

    private String orderTitle(int position) {
        return ((TextView) list(R.id.rv_order).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_status)).getText().toString();
    }

    private void tapOrder(int position) {
        list(R.id.rv_order).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void showsTheDayAndSwitchesLogsAndOpensAnOrder() throws Exception {
        RecyclerView top = a.findViewById(R.id.rv_top);
        RecyclerView orders = a.findViewById(R.id.rv_order);
        // The top list always has six tiles; before any tab is tapped, the log holds the two
        // finished orders.
        await(() -> top.getAdapter().getItemCount() == 6 && orders.getAdapter().getItemCount() == 2);
        // finished, cancelled, grabbed, assigned, transferred, mileage
        assertEquals("2单", tile(0, R.id.tv_count));
        assertEquals("完成订单", tile(0, R.id.tv_name));
        assertEquals("1单", tile(1, R.id.tv_count));
        assertEquals("5单", tile(2, R.id.tv_count));
        assertEquals("2单", tile(3, R.id.tv_count));
        assertEquals("1单", tile(4, R.id.tv_count));
        // With no tab chosen, the log lists finished orders, which is why the first row carries
        // the finished status.
        assertEquals("已完成", orderTitle(0));

        a.findViewById(R.id.tv_canceled).performClick();
        await(() -> orders.getAdapter().getItemCount() == 1 && "已取消".equals(orderTitle(0)));
        a.findViewById(R.id.tv_has_trans).performClick();
        // One cancelled order is expected, and after switching tabs the first row must change to
        // the transferred status.
        await(() -> "已转单".equals(orderTitle(0)));
        tapOrder(0);
        // Tapping a transferred order starts no activity; only the finished order below opens a
        // detail.
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.tv_finished).performClick();
        await(() -> orders.getAdapter().getItemCount() == 2 && "已完成".equals(orderTitle(0)));
        tapOrder(0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailNoMapActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("已完成订单", detail.getStringExtra("title"));
        // 107 is the first finished order in the log, and its supply id travels as a long extra;
        // -1 would mean the extra is missing.
        assertEquals(107, detail.getLongExtra("supply_id", -1));
        // The intent the screen built is started as it stands, so the extras it carries are what
        // the detail screen loads from.
        Activity opened = HostDriver.start(detail);
        // The opened detail counts as loaded once its order number shows, and its finished header
        // must then be visible.
        await(() -> "20250601107".equals(((TextView) opened.findViewById(R.id.tv_order_num)).getText().toString()));
        assertEquals(View.VISIBLE, opened.findViewById(R.id.rl_order_title_finish).getVisibility());
    }
}
