// Stand-in for the courier backend's logic (part of StubServer): the courier's session, orders and
// their states, reports and polling, computed from the data in memory.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class Backend {
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final String[] EVENTS = {"created", "grab", "pick", "finish", "cancel", "transfer"};
    private static final String[] EVENT_TXT = {"下单", "接单", "取货", "送达", "取消", "转单"};
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject data, courier, config;
    private final JsonArray orders;
    private final Map<String, String> tickets;
    final Map<String, String> codes = new HashMap<>();
    /** Words the app reported as untranslated, device tokens by courier uid. */
    public final List<String> reportedWords = new ArrayList<>();
    public final Map<String, String> deviceTokens = new HashMap<>();
    private final Set<Long> announced = new HashSet<>(), reminded = new HashSet<>();
    private int rewardsSent;

    Backend(JsonObject data, Map<String, String> tickets) {
        this.data = data;
        this.tickets = tickets;
        courier = data.getAsJsonObject("courier");
        config = data.getAsJsonObject("config");
        orders = data.getAsJsonArray("orders");
        long now = now();
        for (JsonElement e : orders) {
            JsonObject at = e.getAsJsonObject().getAsJsonObject("at");
            for (String k : at.keySet()) {
                at.addProperty(k, now + at.get(k).getAsLong() * 60);
            }
        }
        for (JsonElement c : data.getAsJsonArray("comments")) {
            c.getAsJsonObject().addProperty("at", now + c.getAsJsonObject().get("at").getAsLong() * 60);
        }
    }

    JsonElement call(String action, Map<String, String> f) {
        switch (action) {
            case "appapi/Lang/get":
                JsonObject words = data.getAsJsonObject("lang").getAsJsonObject(f.getOrDefault("lang", ""));
                return words == null ? new JsonObject() : words;
            case "appapi/Lang/report":
                reportedWords.add(f.get("keywords"));
                return new JsonPrimitive("");
            case "deliver/Config/index":
                JsonObject c = config.deepCopy();
                JsonObject pages = data.getAsJsonObject("pages");
                c.addProperty("privacy_policy_md5", md5(pages.get("privacy").getAsString()));
                c.addProperty("register_agreement_md5", md5(pages.get("agreement").getAsString()));
                return c;
            case "common/common.Address/getAreaCode":
                JsonArray areaCodes = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("area_codes")) {
                    JsonObject o = new JsonObject();
                    o.add("code", e);
                    areaCodes.add(o);
                }
                return areaCodes;
            case "deliver/User/sendCode":
                return sendCode(f.get("phone"), f.get("from"));
            case "deliver/User/login":
                return login(f);
        }
        if (!uid().equals(tickets.get(f.getOrDefault("ticket", "")))) {
            throw new Refusal(1001, "登录已失效，请重新登录");
        }
        switch (action) {
            case "deliver/User/center":
                return center();
            case "deliver/Order/lists":
                return list(f.get("status"), f.get("order_type"), f.get("supply_id"));
            case "deliver/Order/updateDeliverStatus":
            case "deliver/Order/flowToNextStatus":
                return act(order(f.get("supply_id")), f.get("action"), f.get("uid"));
            case "deliver/Order/count":
                JsonObject count = new JsonObject();
                count.addProperty("new_order_count", count("new"));
                count.addProperty("pick_count", count("grabbed"));
                count.addProperty("finish_count", count("picked"));
                return count;
            case "deliver/User/saveNotice":
                return saveNotice(Integer.parseInt(f.get("is_notice")));
            case "deliver/User/orderCountInProgress":
                JsonObject inProgress = new JsonObject();
                inProgress.addProperty("count", count("grabbed") + count("picked"));
                return inProgress;
            case "deliver/Order/detail":
                return detail(order(f.get("supply_id")));
            case "deliver/User/deliverNearby":
                return nearby(order(f.get("supply_id")));
            case "deliver/Order/scanOrderCheck":
                return scan(f.get("content"));
            case "deliver/User/getRoute":
                return route();
            case "deliver/User/resetPasswrod":
                return resetPassword(f.get("code"), f.get("password"), f.get("confirm_password"));
            case "deliver/User/changePhone":
                return changePhone(f.get("phone"), f.get("code"));
            case "deliver/Polling/pushMessage":
                locate(f.get("lng"), f.get("lat"));
                return push(f.get("business_type"));
            case "deliver/Polling/pushRewardMessage":
                locate(f.get("lng"), f.get("lat"));
                return reward();
            case "deliver/User/reply":
                return commentScore();
            case "deliver/User/replyList":
                return comments(f.get("score_type"), f.get("page"), f.get("page_sise"));
            case "deliver/User/dayReport":
                return dayReport(day(f.get("date")));
            case "deliver/User/monthReport":
                return monthReport();
            case "deliver/User/orderLog":
                return orderLog(f.get("status"), day(f.get("date")));
            case "deliver/User/getDeviceToken":
                deviceTokens.put(uid(), f.get("device_token"));
                return new JsonArray();
            case "deliver/user/logout":
                tickets.remove(f.get("ticket"));
                return new JsonArray();
            case "deliver/User/reportLocation":
                locate(f.get("lng"), f.get("lat"));
                return new JsonArray();
            default:
                return null;
        }
    }

    // ---- the courier's session

    private String uid() {
        return courier.get("uid").getAsString();
    }

    private JsonElement sendCode(String phone, String from) {
        if (StubServer.isEmpty(phone)) {
            throw new Refusal(1000, "请输入手机号");
        }
        if ("login".equals(from) && !phone.equals(str(courier, "phone"))) {
            throw new Refusal(1003, "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return new JsonArray();
    }

    private JsonElement login(Map<String, String> f) {
        String phone = f.get("phone"), password = f.get("password"), code = f.get("code");
        if (StubServer.isEmpty(phone) || !phone.equals(str(courier, "phone"))) {
            throw new Refusal(1003, "该手机号未注册");
        }
        if (!StubServer.isEmpty(password)) {
            if (!password.equals(str(courier, "password"))) {
                throw new Refusal(1002, "密码错误");
            }
        } else if (!StubServer.isEmpty(code)) {
            if (!code.equals(codes.remove(phone))) {
                throw new Refusal(1004, "验证码错误");
            }
        } else if (!uid().equals(tickets.get(f.getOrDefault("ticket", "")))) {
            throw new Refusal(1001, "登录已失效，请重新登录");
        }
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, uid());
        JsonObject o = new JsonObject();
        o.addProperty("ticket", ticket);
        o.addProperty("phone", phone);
        o.addProperty("show_phone", phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone);
        o.add("user_type", courier.get("user_type"));
        o.add("deliver_info", deliverInfo());
        return o;
    }

    private JsonObject deliverInfo() {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"uid", "name", "avatar", "phone", "group", "is_notice", "open_wallet"}) {
            o.add(k, courier.get(k));
        }
        return o;
    }

    private JsonElement resetPassword(String code, String password, String confirm) {
        if (StubServer.isEmpty(code) || !code.equals(codes.get(str(courier, "phone")))) {
            throw new Refusal(1004, "验证码错误");
        }
        if (StubServer.isEmpty(password)) {
            throw new Refusal(1000, "请输入新密码");
        }
        if (!password.equals(confirm)) {
            throw new Refusal(1005, "两次输入的密码不一致");
        }
        codes.remove(str(courier, "phone"));
        courier.addProperty("password", password);
        return new JsonArray();
    }

    private JsonElement changePhone(String phone, String code) {
        if (StubServer.isEmpty(phone)) {
            throw new Refusal(1000, "请输入手机号");
        }
        if (StubServer.isEmpty(code) || !code.equals(codes.get(phone))) {
            throw new Refusal(1004, "验证码错误");
        }
        codes.remove(phone);
        courier.addProperty("phone", phone);
        return new JsonArray();
    }

    private void locate(String lng, String lat) {
        try {
            courier.addProperty("lat", Double.parseDouble(lat));
            courier.addProperty("lng", Double.parseDouble(lng));
        } catch (RuntimeException e) {
            throw new Refusal(1000, "位置参数错误");
        }
    }

    private JsonElement center() {
        List<JsonObject> done = ended("finished", LocalDate.now());
        JsonObject o = new JsonObject();
        o.addProperty("today_finish_count", String.valueOf(done.size()));
        o.addProperty("today_deliver_fee", fees(done));
        int good = 0;
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("score").getAsInt() >= 4 && YearMonth.from(date(c.get("at").getAsLong())).equals(YearMonth.now())) {
                good++;
            }
        }
        o.addProperty("month_high_opinion", good);
        o.add("deliver_info", deliverInfo());
        return o;
    }

    private JsonElement saveNotice(int isNotice) {
        courier.addProperty("is_notice", isNotice);
        List<JsonObject> done = ended("finished", LocalDate.now());
        JsonObject o = new JsonObject();
        o.addProperty("show", isNotice == 1);
        o.addProperty("today_order_count", String.valueOf(done.size()));
        o.addProperty("today_income", money(fees(done)));
        return o;
    }

    // ---- orders

    /** The order's state; a transfer not taken back within transfer_seconds has gone through. */
    private String state(JsonObject o) {
        if (o.has("transfer_to") && now() >= at(o, "transfer") + data.get("transfer_seconds").getAsLong()) {
            return "transferred";
        }
        return str(o, "state");
    }

    private boolean transferring(JsonObject o) {
        return o.has("transfer_to") && !"transferred".equals(state(o));
    }

    private JsonObject order(String supplyId) {
        for (JsonElement e : orders) {
            if (e.getAsJsonObject().get("id").getAsString().equals(supplyId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(2002, "订单不存在");
    }

    private int count(String state) {
        int n = 0;
        for (JsonElement e : orders) {
            if (state(e.getAsJsonObject()).equals(state)) {
                n++;
            }
        }
        return n;
    }

    private JsonElement list(String status, String type, String supplyId) {
        String state = "new".equals(status) ? "new" : "pick".equals(status) ? "grabbed" : "finish".equals(status) ? "picked" : null;
        if (state == null) {
            throw new Refusal(1000, "参数错误");
        }
        if (state.equals("new") && count("grabbed") + count("picked") >= data.get("max_orders").getAsInt()) {
            throw new Refusal(2001, "手中订单已达上限，请先完成配送");
        }
        JsonArray a = new JsonArray();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (state(o).equals(state) && (StubServer.isEmpty(type) || "all".equals(type) || type.equals(str(o, "type")))
                    && (StubServer.isEmpty(supplyId) || supplyId.equals(str(o, "id")))) {
                a.add(card(o));
            }
        }
        return a;
    }

    /** The actions the order's buttons carry move it along its states. */
    private JsonElement act(JsonObject o, String action, String uid) {
        boolean carried = false;
        for (JsonElement b : buttons(o)) {
            carried |= b.getAsJsonObject().get("action").getAsString().equals(action);
        }
        JsonObject at = o.getAsJsonObject("at");
        switch (carried ? action : "") {
            case "grab_order":
                if (count("grabbed") + count("picked") >= data.get("max_orders").getAsInt()) {
                    throw new Refusal(2001, "手中订单已达上限，请先完成配送");
                }
                o.addProperty("state", "grabbed");
                at.addProperty("grab", now());
                break;
            case "pick_order":
                o.addProperty("state", "picked");
                at.addProperty("pick", now());
                break;
            case "finish_order":
                o.addProperty("state", "finished");
                at.addProperty("finish", now());
                break;
            case "throw_order":
                o.addProperty("state", "new");
                at.remove("grab");
                o.remove("assigned");
                break;
            case "transfer_order":
                if (courierOf(uid) == null) {
                    throw new Refusal(2004, "请选择接单的配送员");
                }
                o.addProperty("transfer_to", uid);
                at.addProperty("transfer", now());
                break;
            default:
                throw new Refusal(2003, "订单状态已变化，请刷新");
        }
        return new JsonArray();
    }

    private JsonObject courierOf(String uid) {
        for (JsonElement e : data.getAsJsonArray("nearby")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray buttons(JsonObject o) {
        JsonArray a = new JsonArray();
        if (!transferring(o)) {
            for (JsonElement name : data.getAsJsonObject("states").getAsJsonObject(state(o)).getAsJsonArray("btns")) {
                a.add(data.getAsJsonObject("buttons").get(name.getAsString()).deepCopy());
            }
        }
        return a;
    }

    /** When the order ended (finished, cancelled or transferred), else now. */
    private long end(JsonObject o) {
        switch (state(o)) {
            case "finished":
                return at(o, "finish");
            case "cancelled":
                return at(o, "cancel");
            case "transferred":
                return at(o, "transfer");
            default:
                return now();
        }
    }

    private long deadline(JsonObject o) {
        return at(o, "created") + o.get("expect").getAsLong() * 60;
    }

    /** An order card (OrderBean). */
    private JsonObject card(JsonObject o) {
        String state = state(o);
        JsonObject c = new JsonObject();
        c.add("supply_id", o.get("id"));
        c.addProperty("deliver_user_fee", money(o.get("fee").getAsDouble()));
        c.add("deliver_status", data.getAsJsonObject("states").getAsJsonObject(state).get("code"));
        c.add("show_status", data.getAsJsonObject("states").getAsJsonObject(state).get("show"));
        c.addProperty("show_nav", state.equals("new") || state.equals("grabbed"));
        c.addProperty("time_left_second", deadline(o) - end(o));
        c.addProperty("time_left_type", "送达");
        c.add("fetch_number", o.get("fetch"));
        c.add("note", o.get("note"));
        c.add("pick_address", address(o, "pick"));
        c.add("user_address", address(o, "user"));
        JsonArray labels = new JsonArray();
        labels.add(label(typeName(o), true, "#FFFFFF", "#536DDF"));
        if (o.has("assigned")) {
            labels.add(label("指派", false, "#FF8A00", "#FFFFFF"));
        }
        c.add("labels", labels);
        JsonArray phones = new JsonArray();
        phones.add(phone("联系商家", o.getAsJsonObject("pick")));
        phones.add(phone("联系顾客", o.getAsJsonObject("user")));
        c.add("phone_lists", phones);
        c.add("btns", buttons(o));
        c.addProperty("is_transfer_order", transferring(o));
        if (o.has("transfer_to")) {
            c.addProperty("transfer_left_second", at(o, "transfer") + data.get("transfer_seconds").getAsLong() - now());
            c.add("transfer_to_user", courierOf(str(o, "transfer_to")).get("name"));
        }
        c.addProperty("is_user_address", state.equals("grabbed") || state.equals("picked") || state.equals("finished"));
        c.addProperty("deliver_cash", money(o.get("cash").getAsDouble()));
        return c;
    }

    /** An order's detail (OrderDetailBean): the card's fields and the detail blocks. */
    private JsonObject detail(JsonObject o) {
        String state = state(o);
        JsonObject d = card(o);
        d.addProperty("is_new_order", state.equals("new"));
        JsonObject value = new JsonObject();
        value.add("status", d.get("show_status"));
        value.addProperty("expect_arrive_second", o.get("expect").getAsLong() * 60);
        value.addProperty("real_arrive_second", state.equals("finished") ? at(o, "finish") - at(o, "created") : 0);
        value.add("time_left_second", d.get("time_left_second"));
        value.add("time_left_type", d.get("time_left_type"));
        JsonObject statusShow = new JsonObject();
        statusShow.addProperty("type", state.equals("finished") ? 2 : state.equals("cancelled") || state.equals("transferred") ? 3 : 1);
        statusShow.add("value", value);
        d.add("satus_show", statusShow);
        JsonArray special = new JsonArray(), goods = new JsonArray(), statusList = new JsonArray();
        int num = 0;
        for (JsonElement e : o.has("special") ? o.getAsJsonArray("special") : new JsonArray()) {
            special.add(pair("title", e.getAsJsonArray().get(0), "value", e.getAsJsonArray().get(1)));
        }
        for (JsonElement e : o.has("goods") ? o.getAsJsonArray("goods") : new JsonArray()) {
            JsonArray g = e.getAsJsonArray();
            JsonObject good = pair("name", g.get(0), "num", g.get(1));
            good.addProperty("price", money(g.get(2).getAsDouble()));
            good.add("spec", g.get(3));
            goods.add(good);
            num += g.get(1).getAsInt();
        }
        for (int i = 0; i < EVENTS.length; i++) {
            if (o.getAsJsonObject("at").has(EVENTS[i])) {
                statusList.add(pair("txt", new JsonPrimitive(EVENT_TXT[i]), "time", new JsonPrimitive(format(at(o, EVENTS[i]), "HH:mm"))));
            }
        }
        d.add("special", special);
        d.add("goods", goods);
        d.add("status_list", statusList);
        JsonObject info = new JsonObject();
        info.add("order_id", o.get("id"));
        info.add("real_orderid", o.get("no"));
        info.addProperty("expect_use_time", format(deadline(o), "yyyy-MM-dd HH:mm:ss"));
        info.addProperty("expect_use_time_str", format(deadline(o), "HH:mm") + "前送达");
        info.add("order_type", o.get("type"));
        info.add("status", d.get("deliver_status"));
        info.add("order_status", d.get("deliver_status"));
        info.addProperty("order_type_str", typeName(o));
        info.addProperty("num", Math.max(num, 1));
        info.add("price", o.get("price"));
        d.add("order", info);
        double fee = o.get("fee").getAsDouble(), charge = Math.round(fee * 10) / 100.0;
        JsonObject income = new JsonObject();
        income.addProperty("freight_charge", money(fee));
        income.addProperty("plat_service_charge", money(charge));
        income.addProperty("fee", money(fee - charge));
        income.addProperty("income", Math.round((fee - charge) * 100) / 100.0);
        d.add("income_details", income);
        d.add("service_goods", o.get("service"));
        d.addProperty("transfer_order_expire_time", transferring(o) ? d.get("transfer_left_second").getAsLong() : data.get("transfer_seconds").getAsLong());
        return d;
    }

    private JsonObject address(JsonObject o, String which) {
        JsonObject p = o.getAsJsonObject(which);
        double lat = p.get("lat").getAsDouble(), lng = p.get("lng").getAsDouble();
        JsonObject from = which.equals("pick") ? courier : o.getAsJsonObject("pick");
        double m = metres(from.get("lat").getAsDouble(), from.get("lng").getAsDouble(), lat, lng);
        JsonObject a = pair("title", p.get("title"), "sub_title", p.get("sub"));
        a.addProperty("tag", which.equals("pick") ? "取" : "送");
        a.addProperty("miles", m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000));
        a.addProperty("lat", String.valueOf(lat));
        a.addProperty("lng", String.valueOf(lng));
        return a;
    }

    private String typeName(JsonObject o) {
        for (JsonElement e : config.getAsJsonArray("order_types")) {
            if (str(e.getAsJsonObject(), "order_type").equals(str(o, "type"))) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return str(o, "type");
    }

    private static JsonObject label(String txt, boolean border, String background, String font) {
        JsonObject l = new JsonObject();
        l.addProperty("txt", txt);
        l.addProperty("with_border", border);
        l.addProperty("background", background);
        l.addProperty("font_color", font);
        return l;
    }

    private static JsonObject phone(String title, JsonObject place) {
        return pair("title", new JsonPrimitive(title), "phone", place.get("phone"));
    }

    private JsonElement nearby(JsonObject o) {
        JsonObject pick = o.getAsJsonObject("pick");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("nearby")) {
            JsonObject c = e.getAsJsonObject(), n = new JsonObject();
            for (String k : new String[]{"uid", "name", "phone", "avatar"}) {
                n.add(k, c.get(k));
            }
            n.addProperty("distance", Math.round(metres(pick.get("lat").getAsDouble(), pick.get("lng").getAsDouble(),
                    c.get("lat").getAsDouble(), c.get("lng").getAsDouble())));
            list.add(n);
        }
        list.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
        return StubServer.array(list);
    }

    private JsonElement scan(String content) {
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "no").equals(content) || str(o, "id").equals(content)) {
                JsonObject s = new JsonObject();
                s.add("supply_id", o.get("id"));
                s.add("show_status", data.getAsJsonObject("states").getAsJsonObject(state(o)).get("show"));
                return s;
            }
        }
        throw new Refusal(2002, "订单不存在");
    }

    /**
     * The day's stops of the orders in hand, nearest first from the courier's position; an
     * order's delivery comes only after its pick-up.
     */
    private JsonElement route() {
        List<JsonObject[]> stops = new ArrayList<>(); // {order, place, deliverPoint marker}
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (state(o).equals("grabbed")) {
                stops.add(new JsonObject[]{o, o.getAsJsonObject("pick"), null});
            }
            if (state(o).equals("grabbed") || state(o).equals("picked")) {
                stops.add(new JsonObject[]{o, o.getAsJsonObject("user"), o});
            }
        }
        JsonArray a = new JsonArray();
        double lat = courier.get("lat").getAsDouble(), lng = courier.get("lng").getAsDouble();
        while (!stops.isEmpty()) {
            JsonObject[] best = null;
            double bestM = Double.MAX_VALUE;
            for (JsonObject[] s : stops) {
                boolean pickPending = false;
                for (JsonObject[] t : stops) {
                    pickPending |= s[2] != null && t[0] == s[0] && t[2] == null;
                }
                double m = metres(lat, lng, s[1].get("lat").getAsDouble(), s[1].get("lng").getAsDouble());
                if (!pickPending && m < bestM) {
                    best = s;
                    bestM = m;
                }
            }
            stops.remove(best);
            lat = best[1].get("lat").getAsDouble();
            lng = best[1].get("lng").getAsDouble();
            JsonObject r = pair("title", best[1].get("title"), "address", best[1].get("sub"));
            r.add("supply_id", best[0].get("id"));
            r.addProperty("lat", String.valueOf(lat));
            r.addProperty("lng", String.valueOf(lng));
            r.addProperty("deliverPoint", best[2] != null);
            a.add(r);
        }
        return a;
    }

    // ---- polling

    private JsonElement push(String type) {
        JsonObject voice = data.getAsJsonObject("voices").getAsJsonObject(type);
        if (voice == null || courier.get("is_notice").getAsInt() == 1) {
            return null;
        }
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            long id = o.get("id").getAsLong();
            boolean due = type.equals("new_order") ? state(o).equals("new") && announced.add(id)
                    : o.has("remind") && (state(o).equals("grabbed") || state(o).equals("picked")) && reminded.add(id);
            if (due) {
                JsonObject extras = voice.deepCopy();
                extras.addProperty("pigcms_tag", type);
                extras.addProperty("mp3_label", type);
                extras.addProperty("supply_id", String.valueOf(id));
                JsonObject m = new JsonObject();
                m.addProperty("is_new_order", type.equals("new_order"));
                m.add("extras", extras);
                return m;
            }
        }
        return null;
    }

    private JsonElement reward() {
        JsonArray rewards = data.getAsJsonArray("rewards");
        if (rewardsSent >= rewards.size()) {
            return null;
        }
        JsonObject m = new JsonObject();
        m.addProperty("is_new_order", false);
        JsonArray extras = new JsonArray();
        extras.add(rewards.get(rewardsSent++));
        m.add("extras", extras);
        return m;
    }

    // ---- comments and reports

    private JsonElement commentScore() {
        JsonArray all = data.getAsJsonArray("comments");
        int good = 0, middle = 0, bad = 0, sum = 0;
        for (JsonElement e : all) {
            int s = e.getAsJsonObject().get("score").getAsInt();
            sum += s;
            good += s >= 4 ? 1 : 0;
            middle += s == 3 ? 1 : 0;
            bad += s <= 2 ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("score", all.size() == 0 ? 0 : Math.round(sum * 10.0 / all.size()) / 10.0);
        o.addProperty("user_count", all.size());
        o.addProperty("good", good);
        o.addProperty("middle", middle);
        o.addProperty("bad", bad);
        o.addProperty("total", all.size());
        return o;
    }

    private JsonElement comments(String scoreType, String page, String pageSize) {
        int p = StubServer.isEmpty(page) ? 1 : Integer.parseInt(page), size = StubServer.isEmpty(pageSize) ? 10 : Integer.parseInt(pageSize);
        List<JsonObject> match = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            int s = c.get("score").getAsInt();
            String kind = s >= 4 ? "good" : s == 3 ? "middle" : "bad";
            if (StubServer.isEmpty(scoreType) || "all".equals(scoreType) || kind.equals(scoreType)) {
                JsonObject out = pair("name", c.get("name"), "avatar", c.get("avatar"));
                out.add("score", c.get("score"));
                out.add("content", c.get("content"));
                out.addProperty("add_time", format(c.get("at").getAsLong(), "yyyy-MM-dd HH:mm"));
                match.add(out);
            }
        }
        int from = Math.min((p - 1) * size, match.size());
        return StubServer.array(match.subList(from, Math.min(from + size, match.size())));
    }

    private static LocalDate day(String date) {
        return StubServer.isEmpty(date) ? LocalDate.now() : LocalDate.parse(date);
    }

    /** Orders that came to the state on the day. */
    private List<JsonObject> ended(String state, LocalDate day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (state(o).equals(state) && date(end(o)).equals(day)) {
                list.add(o);
            }
        }
        return list;
    }

    private JsonElement dayReport(LocalDate day) {
        int grab = 0, assign = 0, transfer = 0;
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (o.getAsJsonObject("at").has("grab") && date(at(o, "grab")).equals(day)) {
                grab += o.has("assigned") ? 0 : 1;
                assign += o.has("assigned") ? 1 : 0;
            }
            transfer += o.has("transfer_to") && date(at(o, "transfer")).equals(day) ? 1 : 0;
        }
        JsonObject r = new JsonObject();
        r.addProperty("finish_count", ended("finished", day).size());
        r.addProperty("cancel_count", ended("cancelled", day).size());
        r.addProperty("grab_count", grab);
        r.addProperty("assign_count", assign);
        r.addProperty("transfer_count", transfer);
        r.addProperty("total_miles", km(ended("finished", day)));
        return r;
    }

    private JsonElement monthReport() {
        Map<YearMonth, List<JsonObject>[]> months = new TreeMap<>(Collections.reverseOrder());
        months.put(YearMonth.now(), newPair());
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            String state = state(o);
            if (state.equals("finished") || state.equals("cancelled")) {
                months.computeIfAbsent(YearMonth.from(date(end(o))), k -> newPair())[state.equals("finished") ? 0 : 1].add(o);
            }
        }
        JsonArray a = new JsonArray();
        months.forEach((month, lists) -> {
            JsonObject m = new JsonObject();
            m.addProperty("month", month.toString());
            m.addProperty("date_range", month.atDay(1).format(DateTimeFormatter.ofPattern("MM.dd")) + "-" + month.atEndOfMonth().format(DateTimeFormatter.ofPattern("MM.dd")));
            m.addProperty("finish_count", lists[0].size());
            m.addProperty("cancel_count", lists[1].size());
            m.addProperty("total_miles", km(lists[0]));
            a.add(m);
        });
        return a;
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject>[] newPair() {
        return new List[]{new ArrayList<JsonObject>(), new ArrayList<JsonObject>()};
    }

    private JsonElement orderLog(String status, LocalDate day) {
        JsonArray a = new JsonArray();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            boolean in = "transfer".equals(status) ? o.has("transfer_to") && date(at(o, "transfer")).equals(day)
                    : state(o).equals("finish".equals(status) ? "finished" : "cancel".equals(status) ? "cancelled" : "") && date(end(o)).equals(day);
            if (in) {
                a.add(card(o));
            }
        }
        return a;
    }

    // ---- helpers

    private static double fees(List<JsonObject> list) {
        double sum = 0;
        for (JsonObject o : list) {
            sum += o.get("fee").getAsDouble();
        }
        return Math.round(sum * 100) / 100.0;
    }

    private static String km(List<JsonObject> list) {
        double m = 0;
        for (JsonObject o : list) {
            JsonObject a = o.getAsJsonObject("pick"), b = o.getAsJsonObject("user");
            m += metres(a.get("lat").getAsDouble(), a.get("lng").getAsDouble(), b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
        }
        return String.format("%.1f", m / 1000);
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject pair(String k1, JsonElement v1, String k2, JsonElement v2) {
        JsonObject o = new JsonObject();
        o.add(k1, v1);
        o.add(k2, v2);
        return o;
    }

    private static String str(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    private static long at(JsonObject o, String event) {
        return o.getAsJsonObject("at").get(event).getAsLong();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static LocalDate date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String format(long seconds, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
