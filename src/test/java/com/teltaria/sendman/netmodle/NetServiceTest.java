/*
 * Exercises NetService's calls against the shared StubServer under Robolectric. Each call gets a
 * subscriber that records its answer in an Outcome, and await runs the main looper until that
 * answer arrives. Login is tried with a wrong password, the right one and an SMS code read back
 * from the server. Order lists are checked by status and type, and again after a grab. A call with
 * a bad ticket is checked for refusal. DELApplication.sTicket is the shared session state: setUp
 * clears it, and tests that need a session set it from login() before calling order methods.
 */
package com.teltaria.sendman.netmodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.bean.CountBean;
import com.teltaria.sendman.bean.LoginUserBean;
import com.teltaria.sendman.bean.OrderBean;
import com.teltaria.sendman.utils.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetServiceTest {
    /**
     * Its password is "123456" in login(); loginChecksPasswordOrSmsCode uses "654321" as the wrong
     * one.
     */
    private static final String PHONE = "13800000001";
    private StubServer server;
    private NetService net;

    /** What a call ended in: its result or its error. */
    private static class Outcome<T> {
        /**
         * Stays null when the error callback ran, so a test can tell which way the call ended.
         */
        T result;
        /**
         * Stays null on success; orderListsFollowStatusTypeAndActions asserts null after a grab to
         * show no error came back.
         */
        Integer code;
        String msg;
        /**
         * Set by both callbacks, so await stops on a result or an error alike.
         */
        boolean done;
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
        net = NetService.getInstance(RuntimeEnvironment.getApplication());
        // Each test starts with no session; the ones that need a ticket set it themselves.
        DELApplication.sTicket = null;
    }

    /**
     * Both callbacks run on the main looper, which await idles on the test thread, so plain fields
     * are enough here.
     */
    private <T> HttpResultSubscriber<T> subscriber(Outcome<T> outcome) {
        return new HttpResultSubscriber<T>() {
            @Override
            public void onSuccess(T t) {
                outcome.result = t;
                outcome.done = true;
            }

            @Override
            public void _onError(int code, String msg) {
                outcome.code = code;
                outcome.msg = msg;
                outcome.done = true;
            }
        };
    }

    /**
     * Same recording as subscriber, for calls whose answer is delivered as a list.
     */
    private <T> HttpListResultSubscriber<T> listSubscriber(Outcome<List<T>> outcome) {
        return new HttpListResultSubscriber<T>() {
            @Override
            public void onSuccess(List<T> list) {
                outcome.result = list;
                outcome.done = true;
            }

            @Override
            public void _onError(int code, String msg) {
                outcome.code = code;
                outcome.msg = msg;
                outcome.done = true;
            }
        };
    }

    /** Runs the main looper until the call's result has been delivered there. */
    private static <T> Outcome<T> await(Outcome<T> outcome) throws InterruptedException {
        // Ten-second deadline; the short sleep gives the network thread time to post its answer
        // between idles.
        long end = System.currentTimeMillis() + 10000;
        while (!outcome.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A timeout fails here with "no answer" instead of handing back an Outcome with nothing in
        // it.
        assertTrue("no answer", outcome.done);
        return outcome;
    }

    /**
     * Returns the ticket without storing it; callers assign it to DELApplication.sTicket.
     */
    private String login() throws InterruptedException {
        Outcome<LoginUserBean> login = new Outcome<>();
        net.doLogin(PHONE, "123456", "", 2, null, subscriber(login));
        return await(login).result.getTicket();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<Long> orderIds(String status, String orderType) throws InterruptedException {
        // Raw types let getOrderList take the recording subscriber whatever element type its
        // answer has.
        Outcome outcome = new Outcome();
        net.getOrderList(status, orderType, null, null, subscriber(outcome));
        await(outcome);
        Gson gson = new Gson();
        // Round-trips the result through Gson so it reads as OrderBean whatever objects the
        // subscriber delivered. The ids keep the server's order, and the assertions compare lists
        // exactly.
        List<OrderBean> orders = gson.fromJson(gson.toJson(outcome.result), new TypeToken<List<OrderBean>>() {
        }.getType());
        List<Long> ids = new ArrayList<>();
        for (OrderBean order : orders) {
            ids.add(order.getSupply_id());
        }
        return ids;
    }

    @Test
    public void loginChecksPasswordOrSmsCode() throws Exception {
        Outcome<LoginUserBean> wrong = new Outcome<>();
        net.doLogin(PHONE, "654321", "", 2, null, subscriber(wrong));
        await(wrong);
        // The wrong password comes back as error code 1002 with the server's message.
        assertEquals(Integer.valueOf(1002), wrong.code);
        assertEquals("密码错误", wrong.msg);

        Outcome<LoginUserBean> right = new Outcome<>();
        net.doLogin(PHONE, "123456", "", 2, null, subscriber(right));
        await(right);
        assertNotNull(right.result.getTicket());
        // The same uid "1001" is passed as the courier argument to updateOrderStatus in the order
        // test.
        assertEquals("1001", right.result.getDeliver_info().getUid());

        Outcome<List<BaseEntity>> sent = new Outcome<>();
        // Asking for a "login" code makes the server record one for this phone; lastCode reads it
        // back, and the password is left empty.
        net.getCode(PHONE, "login", null, listSubscriber(sent));
        await(sent);
        Outcome<LoginUserBean> byCode = new Outcome<>();
        net.doLogin(PHONE, "", server.lastCode(PHONE), 2, null, subscriber(byCode));
        assertNotNull(await(byCode).result.getTicket());
    }

    @Test
    public void orderListsFollowStatusTypeAndActions() throws Exception {
        DELApplication.sTicket = login();
        assertEquals(List.of(101L, 102L, 103L), orderIds("new", "all"));
        // The "shop" filter drops 102 from the three new orders.
        assertEquals(List.of(101L, 103L), orderIds("new", "shop"));
        // An empty JSON string gives an empty list, not null.
        assertTrue(JsonUtil.jsonToList("", OrderBean.class).isEmpty());

        Outcome<List<BaseEntity>> grab = new Outcome<>();
        net.updateOrderStatus("101", "grab_order", "1001", null, listSubscriber(grab));
        await(grab);
        assertEquals(null, grab.code);
        // A grab moves order 101 from the "new" list to the "pick" list.
        assertFalse(orderIds("new", "all").contains(101L));
        assertTrue(orderIds("pick", "all").contains(101L));

        // a to-pick order carries no finish button: refused with the server's message
        Outcome<List<BaseEntity>> finish = new Outcome<>();
        net.updateOrderStatus("104", "finish_order", "1001", null, listSubscriber(finish));
        assertEquals(Integer.valueOf(2003), await(finish).code);
    }

    @Test
    public void callWithoutValidTicketIsRefused() throws Exception {
        DELApplication.sTicket = "not-a-ticket";
        Outcome<CountBean> count = new Outcome<>();
        net.getOrderCount(null, subscriber(count));
        await(count);
        // An unknown ticket is refused with code 1001 and the server's message, before any count
        // is returned.
        assertEquals(Integer.valueOf(1001), count.code);
        assertEquals("登录已失效，请重新登录", count.msg);
    }
}
