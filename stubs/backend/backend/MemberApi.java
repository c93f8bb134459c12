// Stand-in for the app's own backend (which can't be had here): the member endpoints (certification,
// plans and their payment parameters, claims, valuations, referrals, shares, wallet), on state kept in
// memory per member id. The seed's member 1 brings records in the states only the operator could set.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemberApi {
    interface MemberHandler {
        Object handle(Req r, Member me) throws Exception;
    }

    private static final Gson GSON = new Gson();
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] CAR = {"car_card_top", "car_owner", "user_card", "car_card", "brand_name", "frame_num",
            "use_type", "engine_num", "car_reg_time"};
    private static final String[] POLICY = {"business_pic", "valid_time"};
    private static final String[] PICS = {"car_top_pic", "car_right_pic", "car_after_pic", "car_left_pic", "car_mil_pic"};
    private static final String[] REGION = {"province", "city", "area"};
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\s*[-年/.]\\s*(\\d{1,2})\\s*[-月/.]\\s*(\\d{1,2})");

    private final Backend b;
    private final Map<Integer, List<JsonObject>> plans = new HashMap<>(), helps = new HashMap<>(), shares = new HashMap<>(),
            moneyLogs = new HashMap<>(), cashLogs = new HashMap<>(), pushLogs = new HashMap<>(), valuations = new HashMap<>();
    private final Map<Integer, BigDecimal> money = new HashMap<>();
    private final Map<Integer, JsonObject> cards = new HashMap<>();
    private int lastPlan, lastHelp;

    public static void register(Backend b) {
        MemberApi m = new MemberApi(b);
        b.planCount = () -> m.plans.values().stream().mapToInt(List::size).sum();
        b.route("User/getUserInfo", m.on(m::userInfo));
        b.route("User/userCert", m.on(m::userCert));
        b.route("Plan/applyPlanData", m.on(m::applyPlanData));
        b.route("Plan/effectiveTime", m.on(m::effectiveTime));
        b.route("Plan/getPlanList", m.on(m::planList));
        b.route("Plan/getPlanInfo", m.on(m::planInfo));
        b.route("Plan/cancelPlan", m.on(m::cancelPlan));
        b.route("Plan/updatePlan", m.on(m::updatePlan));
        b.route("Plan/renewPlan", m.on(m::renewPlan));
        b.route("Pay/getPayParam", m.on(m::payParam));
        b.route("Pay/testPay", m.on(m::testPay));
        b.route("Help/getUserPlan", m.on(m::userPlan));
        b.route("Help/applyHelp", m.on(m::applyHelp));
        b.route("User/getHelpList", m.on(m::helpList));
        b.route("User/getHelpInfo", m.on(m::helpInfo));
        b.route("User/getHelpDetail", m.on(m::helpDetail));
        b.route("Shop/getPlanCarList", m.on(m::planCarList));
        b.route("Shop/submitPlanCar", m.on(m::submitPlanCar));
        b.route("Shop/submitAssessCar", m.on(m::submitAssessCar));
        b.route("User/getChildList", m.on(m::childList));
        b.route("User/getShareList", m.on(m::shareList));
        b.route("User/yearList", m.on(m::yearList));
        b.route("User/getShareInfo", m.on(m::shareInfo));
        b.route("User/getUserMoney", m.on(m::userMoney));
        b.route("User/cash", m.on(m::cash));
        b.route("User/cashInfo", m.on(m::cashInfo));
        b.route("User/moneyLog", m.on((r, me) -> paged(reversed(list(m.moneyLogs, me.id)), r)));
        b.route("User/cashLog", m.on((r, me) -> paged(reversed(list(m.cashLogs, me.id)), r)));
        b.route("User/pushLog", m.on((r, me) -> paged(reversed(list(m.pushLogs, me.id)), r)));
    }

    private MemberApi(Backend b) {
        this.b = b;
        load("plans", plans);
        load("helps", helps);
        load("shares", shares);
        load("money_logs", moneyLogs);
        load("cash_logs", cashLogs);
        load("push_logs", pushLogs);
        for (List<JsonObject> l : plans.values()) {
            for (JsonObject p : l) {
                lastPlan = Math.max(lastPlan, i(p, "plan_id"));
                Member owner = b.memberById(i(p, "member_id"));
                if (owner != null && !p.has("province")) {
                    p.addProperty("province", owner.province);
                    p.addProperty("city", owner.city);
                    p.addProperty("area", owner.area);
                }
                if (owner != null && !p.has("car_owner")) {
                    p.addProperty("car_owner", nz(owner.name));
                    p.addProperty("user_card", nz(owner.idcard));
                }
                if (p.has("start_offset_days")) { // an effective plan whose current year runs around today
                    LocalDate start = LocalDate.now().plusDays(p.get("start_offset_days").getAsInt());
                    p.addProperty("startDate", start.toString());
                    p.addProperty("endDate", start.plusYears(1).minusDays(1).toString());
                }
            }
        }
        for (List<JsonObject> l : helps.values()) {
            for (JsonObject h : l) {
                lastHelp = Math.max(lastHelp, i(h, "help_id"));
            }
        }
        JsonObject balances = b.seed.getAsJsonObject("money");
        if (balances != null) {
            for (String k : balances.keySet()) {
                money.put(Integer.parseInt(k), new BigDecimal(balances.get(k).getAsString()));
            }
        }
        cashLogs.forEach((id, l) -> cards.put(id, pick(l.get(l.size() - 1), "bank_card", "name", "bank_name")));
    }

    // ---- user and certification ----

    private Object userInfo(Req r, Member me) {
        List<JsonObject> inForce = mine(plans, me, p -> i(p, "status") == 2);
        JsonObject cur = inForce.isEmpty() ? null : inForce.get(inForce.size() - 1);
        return obj("count", inForce.size(), "info", obj("plan_id", i(cur, "plan_id"), "car_card", s(cur, "car_card"),
                "startDate", s(cur, "startDate"), "endDate", s(cur, "endDate"), "other_price", s(cur, "other_price"),
                "show_pay", mine(plans, me, p -> i(p, "status") == 0).isEmpty() ? 0 : 1,
                "user_name", nz(me.name), "phone", nz(me.phone),
                "head_pic", pic(me.head == null || me.head.isEmpty() ? "/static/head/default.png" : me.head)));
    }

    private Object userCert(Req r, Member me) {
        String name = r.param("user_name"), card = r.param("user_card");
        if (name == null && card == null) {
            return obj("is_cert", me.is_cert, "user_name", nz(me.name), "user_card", nz(me.idcard));
        }
        if (me.is_cert != 0) {
            return fail("您已完成实名认证");
        }
        if (name == null || name.trim().isEmpty()) {
            return fail("请输入真实姓名");
        }
        if (card == null || !card.trim().matches("\\d{17}[\\dXx]")) {
            return fail("请输入正确的身份证号");
        }
        me.name = name.trim();
        me.idcard = card.trim().toUpperCase(Locale.ROOT);
        me.is_cert = 1;
        return Reply.ok(new JsonObject(), "实名认证成功");
    }

    // ---- plans ----

    private Object applyPlanData(Req r, Member me) {
        int page = r.intParam("now_page", 1), id = r.intParam("plan_id", 0);
        if (page == 1 && me.is_cert == 0) {
            return Reply.fail(996, "请先完成实名认证");
        }
        JsonObject p;
        if (id == 0) {
            if (page != 1) {
                return fail("请先填写车辆信息");
            }
            String price = s(b.seed, "plan_price");
            p = obj("plan_id", ++lastPlan, "member_id", me.id, "status", 0,
                    "plan_sn", "HZ" + now("yyyyMMdd") + String.format("%04d", lastPlan), "addTime", now(TIME),
                    "startTime", now("yyyy-MM-dd"), "startDate", "", "endDate", "", "cancelTime", "", "reject_reason", "",
                    "series_name", "", "hz_price", price, "other_price", price, "car_price", "");
            for (String k : concat(CAR, POLICY, PICS)) {
                p.addProperty(k, "");
            }
            list(plans, me.id).add(p);
        } else {
            p = plan(me, id);
            if (p == null) {
                return fail("计划不存在");
            }
            if (i(p, "status") != 0 && i(p, "status") != 5) {
                return fail("该计划已提交，不能修改");
            }
        }
        if (page == 1) {
            copy(r, p, CAR);
            for (String k : REGION) {
                p.addProperty(k, r.intParam(k, i(p, k)));
            }
            p.addProperty("brand_pic", brandPic(s(p, "brand_name")));
            return Reply.ok(obj("plan_id", i(p, "plan_id"), "msg", s(b.seed, "plan_notice")), "保存成功");
        }
        copy(r, p, page == 2 ? POLICY : concat(POLICY, PICS));
        return Reply.ok(obj("plan_id", i(p, "plan_id"), "hz_price", Double.parseDouble(s(p, "hz_price"))), "保存成功");
    }

    private Object effectiveTime(Req r, Member me) {
        String text = r.param("content", "");
        try { // the OCR answer: its recognised lines
            StringBuilder lines = new StringBuilder();
            for (JsonElement w : JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("words_result")) {
                lines.append(w.getAsJsonObject().get("words").getAsString()).append('\n');
            }
            text = lines.toString();
        } catch (RuntimeException notOcrJson) {
            // plain text
        }
        String last = null; // a policy names its start and end; the latest date is the end of validity
        for (Matcher m = DATE.matcher(text); m.find(); ) {
            try {
                String d = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                        Integer.parseInt(m.group(3))).toString();
                last = last == null || d.compareTo(last) > 0 ? d : last;
            } catch (DateTimeException notADate) {
                // skip
            }
        }
        return last == null ? fail("未识别到保单有效期，请确认照片清晰完整") : obj("date", last);
    }

    private Object planList(Req r, Member me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : reversed(list(plans, me.id))) {
            JsonObject o = pick(p, "plan_id", "status", "brand_name", "plan_sn", "car_card", "startTime", "reject_reason");
            o.addProperty("is_renew", isRenew(p));
            o.addProperty("brand_pic", pic(s(p, "brand_pic")));
            rows.add(names(o, p));
        }
        return paged(rows, r);
    }

    private Object planInfo(Req r, Member me) {
        JsonObject p = plan(me, r.intParam("plan_id", 0));
        if (p == null) {
            return fail("计划不存在");
        }
        JsonObject o = pick(p, "car_price", "brand_name", "series_name", "other_price", "startTime", "startDate", "endDate",
                "car_owner", "user_card", "car_card", "frame_num", "plan_sn", "addTime", "cancelTime", "status");
        o.addProperty("brand_pic", pic(s(p, "brand_pic")));
        o.addProperty("phone", nz(me.phone));
        JsonArray services = b.seed.getAsJsonArray("plan_services");
        o.add("service_list", services == null ? new JsonArray() : services.deepCopy());
        return obj("info", names(o, p));
    }

    private Object cancelPlan(Req r, Member me) {
        JsonObject p = plan(me, r.intParam("plan_id", 0));
        if (p == null) {
            return fail("计划不存在");
        }
        if (i(p, "status") != 0 && i(p, "status") != 2) {
            return fail("该计划当前状态不能取消");
        }
        p.addProperty("status", 4);
        p.addProperty("cancelTime", now(TIME));
        return Reply.ok(new JsonObject(), "计划已取消");
    }

    private Object updatePlan(Req r, Member me) {
        JsonObject p = plan(me, r.intParam("plan_id", 0));
        if (p == null) {
            return fail("计划不存在");
        }
        String[] fields = concat(new String[] {"car_owner", "user_card"}, POLICY, PICS);
        boolean save = false;
        for (String k : fields) {
            save |= r.param(k) != null;
        }
        if (!save) {
            JsonObject o = pick(p, "plan_id", "car_card", "car_owner", "user_card", "frame_num", "engine_num", "use_type",
                    "brand_name", "car_reg_time", "valid_time");
            for (String k : concat(new String[] {"car_card_top", "business_pic"}, PICS)) {
                o.addProperty(k, pic(s(p, k)));
            }
            return names(o, p);
        }
        if (i(p, "status") != 5) {
            return fail("该计划当前状态不能修改");
        }
        copy(r, p, fields);
        p.addProperty("status", 1);
        p.addProperty("reject_reason", "");
        return Reply.ok(new JsonObject(), "修改已提交，请等待审核");
    }

    private Object renewPlan(Req r, Member me) throws Exception {
        JsonObject p = plan(me, r.intParam("plan_id", 0));
        if (p == null) {
            return fail("计划不存在");
        }
        return isRenew(p) == 1 ? pay(p, s(b.seed, "plan_price")) : fail("该计划暂不需要续期");
    }

    // ---- payment parameters (nothing here pays: the plan stays unpaid) ----

    private Object payParam(Req r, Member me) throws Exception {
        JsonObject p = plan(me, r.intParam("id", 0));
        if (p == null) {
            return fail("计划不存在");
        }
        return i(p, "status") == 0 ? pay(p, s(p, "hz_price")) : fail("该计划无需支付");
    }

    private Object testPay(Req r, Member me) throws Exception {
        List<JsonObject> unpaid = mine(plans, me, p -> i(p, "status") == 0);
        JsonObject p = unpaid.isEmpty() ? null : unpaid.get(unpaid.size() - 1);
        return p == null ? fail("暂无待支付的计划") : pay(p, s(p, "hz_price"));
    }

    private JsonObject pay(JsonObject p, String price) throws Exception {
        String appid = "wx5f2b6c8d9e0a1b3c", partner = "1600000001", ts = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + now("yyyyMMddHHmmss") + String.format("%010d", i(p, "plan_id"));
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String signed = "appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=stand-in";
        StringBuilder sign = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", x));
        }
        return obj("info", obj("appid", appid, "partnerid", partner, "prepayid", prepay, "noncestr", nonce,
                "timestamp", ts, "sign", sign.toString()), "plan_info", obj("hz_price", price));
    }

    // ---- claims ----

    private Object userPlan(Req r, Member me) {
        return obj("list", cars(mine(plans, me, p -> i(p, "status") == 2), "plan_id"));
    }

    private Object applyHelp(Req r, Member me) {
        JsonObject p = plan(me, r.intParam("plan_id", 0));
        if (p == null || i(p, "status") != 2) {
            return fail("请选择生效中的互助车辆");
        }
        if (r.param("accident_desc", "").trim().isEmpty() || r.param("by_loss", "").trim().isEmpty()) {
            return fail("请填写事故原因和受损部位");
        }
        JsonArray prove = split(r.param("prove_pic")), loss = split(r.param("loss_pic"));
        if (prove.size() == 0 || loss.size() == 0) {
            return fail("请上传证明材料和现场受损图片");
        }
        int shopId = r.intParam("repairer_id", 0);
        if (shopId != 0 && byId(seedList("repairers"), shopId) == null) {
            return fail("维修厂不存在");
        }
        String helpId = r.param("help_id", "");
        JsonObject h;
        if (!helpId.isEmpty()) {
            h = find(list(helps, me.id), "help_id", toInt(helpId));
            if (h == null) {
                return fail("互助申请不存在");
            }
            if (i(h, "status") != 2) {
                return fail("该申请当前状态不能修改");
            }
        } else {
            h = obj("help_id", ++lastHelp, "member_id", me.id, "help_sn", "JY" + now("yyyyMMdd") + String.format("%04d", lastHelp),
                    "apply_time", now("yyyy-MM-dd HH:mm"), "repair_price", "0.00");
            list(helps, me.id).add(h);
        }
        copy(r, h, "address", "longitude", "latitude", "accident_desc", "by_loss");
        for (String k : new String[] {"address", "longitude", "latitude"}) {
            if (!h.has(k)) {
                h.addProperty(k, "");
            }
        }
        h.addProperty("plan_id", i(p, "plan_id"));
        h.addProperty("repairer_id", shopId);
        h.add("prove_pic", prove);
        h.add("loss_pic", loss);
        h.addProperty("status", 0);
        h.addProperty("reject_reason", "");
        return Reply.ok(new JsonObject(), helpId.isEmpty() ? "提交成功，请等待平台审核" : "资料已补充，请等待平台审核");
    }

    private Object helpList(Req r, Member me) {
        BigDecimal total = BigDecimal.ZERO;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : reversed(list(helps, me.id))) {
            if (i(h, "status") == 4) {
                total = total.add(new BigDecimal(s(h, "repair_price")));
            }
            JsonObject o = pick(h, "help_sn", "apply_time", "reject_reason", "repair_price", "status");
            o.addProperty("id", i(h, "help_id"));
            rows.add(car(o, plan(me, i(h, "plan_id"))));
        }
        JsonObject out = paged(rows, r);
        out.addProperty("price", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return out;
    }

    private Object helpInfo(Req r, Member me) {
        int id = toInt(r.param("help_id", ""));
        JsonObject h = null, p = null;
        for (List<JsonObject> l : helps.values()) {
            h = h == null ? find(l, "help_id", id) : h;
        }
        if (h != null) {
            p = find(list(plans, i(h, "member_id")), "plan_id", i(h, "plan_id"));
            Member owner = b.memberById(i(h, "member_id"));
            h = h.deepCopy();
            h.addProperty("apply_name", owner == null ? "" : nz(owner.name));
        } else {
            h = publicEvent(id);
        }
        if (h == null) {
            return fail("互助事件不存在");
        }
        JsonObject o = pick(h, "apply_name", "apply_time", "address", "by_loss", "remark", "accident_desc", "actual_fee_price",
                "balance_reach", "share_price", "duty_ratio", "fee_price", "parts_price", "repair_price");
        car(o, p == null ? h : p);
        o.addProperty("pca_name", p == null ? s(h, "pca_name") : regionName(i(p, "province")) + regionName(i(p, "city"))
                + regionName(i(p, "area")));
        JsonObject shop = byId(seedList("repairers"), i(h, "repairer_id"));
        o.addProperty("wxc_id", i(shop, "id"));
        o.addProperty("wxc_name", s(shop, "name"));
        o.addProperty("wxc_address", s(shop, "address"));
        o.addProperty("wxc_pic", pic(s(shop, "pic")));
        for (String k : new String[] {"repair_attr", "replace_attr"}) {
            o.add(k, h.has(k) ? h.get(k).deepCopy() : new JsonArray());
        }
        String applied = s(h, "apply_time").length() >= 10 ? s(h, "apply_time").substring(0, 10) : "";
        o.add("prove_pic", group(h, "prove_pic", applied));
        o.add("loss_pic", group(h, "loss_pic", applied));
        for (String k : new String[] {"accept", "repair", "complete"}) {
            o.add(k + "_pic", group(h, k + "_pic", s(h, k + "_date")));
        }
        return obj("info", o);
    }

    /** An other member's claim as shown in a publicity period (core's "publishes"), with its settled figures. */
    private JsonObject publicEvent(int id) {
        for (JsonObject period : seedList("publishes")) {
            for (JsonElement e : period.getAsJsonArray("child_list")) {
                JsonObject c = e.getAsJsonObject();
                if (i(c, "help_id") != id) {
                    continue;
                }
                List<JsonObject> shops = seedList("repairers");
                int fee = 300 + id % 7 * 60, parts = 500 + id % 11 * 90;
                String day = s(period, "start_date").replace('.', '-'), total = (fee + parts) + ".00";
                String pics = "/static/help/" + id + "-";
                return obj("apply_name", "车主", "apply_time", day + " 10:00", "address", s(c, "pca_name"),
                        "accident_desc", "行驶中发生碰撞", "by_loss", "车身外观", "remark", "", "repairer_id",
                        shops.isEmpty() ? 0 : i(shops.get(id % shops.size()), "id"),
                        "actual_fee_price", total, "balance_reach", total, "share_price", s(period, "share_price"),
                        "duty_ratio", "100", "fee_price", fee + ".00", "parts_price", parts + ".00", "repair_price", total,
                        "repair_attr", Collections.singletonList(obj("name", "钣金喷漆", "money", fee + ".00")),
                        "replace_attr", Collections.singletonList(obj("name", "更换配件", "money", parts + ".00")),
                        "prove_pic", Collections.singletonList(pics + "prove.jpg"),
                        "loss_pic", Collections.singletonList(pics + "loss.jpg"),
                        "accept_date", day, "accept_pic", Collections.singletonList(pics + "accept.jpg"),
                        "repair_date", day, "repair_pic", Collections.singletonList(pics + "repair.jpg"),
                        "complete_date", s(period, "end_date").replace('.', '-'),
                        "complete_pic", Collections.singletonList(pics + "complete.jpg"),
                        "brand_name", s(c, "brand_name"), "series_name", s(c, "series_name"), "car_card", s(c, "car_card"),
                        "pca_name", s(c, "pca_name"), "brand_pic", s(c, "brand_pic"));
            }
        }
        return null;
    }

    private Object helpDetail(Req r, Member me) {
        JsonObject h = find(list(helps, me.id), "help_id", toInt(r.param("help_id", "")));
        if (h == null) {
            return fail("互助申请不存在");
        }
        JsonObject o = pick(h, "address", "accident_desc", "by_loss", "plan_id", "longitude", "latitude");
        JsonObject shop = byId(seedList("repairers"), i(h, "repairer_id"));
        o.addProperty("wxc_id", i(shop, "id"));
        o.addProperty("wxc_name", s(shop, "name"));
        o.add("prove_pic", obj("list", group(h, "prove_pic", "").get("list")));
        o.add("loss_pic", obj("list", group(h, "loss_pic", "").get("list")));
        return obj("info", o);
    }

    // ---- valuations ----

    private Object planCarList(Req r, Member me) {
        return obj("list", cars(mine(plans, me, p -> i(p, "status") != 4 && i(p, "status") != 6), "id"));
    }

    private Object submitPlanCar(Req r, Member me) {
        JsonObject p = plan(me, r.intParam("plan_id", 0));
        if (p == null) {
            return fail("请选择车辆");
        }
        JsonObject v = pick(p, "plan_id", "car_card", "brand_name", "series_name", "car_owner", "frame_num", "car_reg_time");
        v.addProperty("add_time", now(TIME));
        list(valuations, me.id).add(v);
        return Reply.ok(new JsonObject(), "提交成功，估价师将尽快与您联系");
    }

    private Object submitAssessCar(Req r, Member me) {
        if (r.param("car_card", "").trim().isEmpty() || r.param("brand_name", "").trim().isEmpty()) {
            return fail("请填写完整的车辆信息");
        }
        JsonObject v = obj("plan_id", 0, "add_time", now(TIME));
        copy(r, v, CAR);
        for (String k : REGION) {
            v.addProperty(k, r.intParam(k, 0));
        }
        list(valuations, me.id).add(v);
        return Reply.ok(new JsonObject(), "提交成功，估价师将尽快与您联系");
    }

    // ---- referrals and shares ----

    private Object childList(Req r, Member me) {
        int pid = r.intParam("pid", 0);
        boolean mineBelow = pid == 0 || pid == me.id; // only my own referral tree can be opened
        Member m = b.memberById(pid);
        for (int hops = 0; m != null && !mineBelow && hops < 100; hops++) {
            mineBelow = m.referrer == me.id;
            m = b.memberById(m.referrer);
        }
        int parent = pid == 0 ? me.id : pid;
        List<JsonObject> rows = new ArrayList<>();
        for (Member c : b.members()) {
            if (mineBelow && c.referrer == parent && c.id != parent) {
                String name = c.name != null && !c.name.isEmpty() ? c.name
                        : c.phone != null && c.phone.length() == 11 ? c.phone.substring(0, 3) + "****" + c.phone.substring(7) : nz(c.phone);
                rows.add(obj("user_id", c.id, "user_name", name,
                        "add_time", new SimpleDateFormat(TIME, Locale.CHINA).format(new Date(c.regtime * 1000))));
            }
        }
        return obj("list", rows);
    }

    private Object shareList(Req r, Member me) {
        int year = r.intParam("year", 0), planId = r.intParam("plan_id", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sh : list(shares, me.id)) {
            JsonObject period = byId(seedList("publishes"), i(sh, "publish_id"));
            if ((year <= 0 || i(period, "year") == year) && (planId <= 0 || i(sh, "other_plan_id") == planId)) {
                JsonObject o = pick(sh, "publish_id", "other_plan_id", "addTime");
                o.addProperty("year", i(period, "year"));
                o.addProperty("num", i(period, "num"));
                o.addProperty("money", s(period, "share_price"));
                rows.add(car(o, plan(me, i(sh, "other_plan_id"))));
            }
        }
        return paged(rows, r);
    }

    private Object yearList(Req r, Member me) {
        TreeSet<Integer> years = new TreeSet<>(Collections.reverseOrder());
        for (JsonObject sh : list(shares, me.id)) {
            years.add(i(byId(seedList("publishes"), i(sh, "publish_id")), "year"));
        }
        return new ArrayList<>(years);
    }

    private Object shareInfo(Req r, Member me) {
        JsonObject sh = null;
        for (JsonObject o : list(shares, me.id)) {
            if (i(o, "publish_id") == r.intParam("publish_id", 0) && i(o, "other_plan_id") == r.intParam("other_plan_id", 0)) {
                sh = o;
            }
        }
        JsonObject period = sh == null ? null : byId(seedList("publishes"), i(sh, "publish_id"));
        if (period == null) {
            return fail("分摊记录不存在");
        }
        JsonArray events = period.getAsJsonArray("child_list");
        long cents = new BigDecimal(s(period, "share_price")).movePointRight(2).longValue();
        List<JsonObject> rows = new ArrayList<>();
        for (int k = 0; k < events.size(); k++) { // the period's share split over its events
            JsonObject c = events.get(k).getAsJsonObject();
            JsonObject o = pick(c, "help_id", "brand_name", "series_name", "car_card");
            o.addProperty("brand_pic", pic(s(c, "brand_pic")));
            long part = cents / events.size() + (k < cents % events.size() ? 1 : 0);
            o.addProperty("money", BigDecimal.valueOf(part, 2).toPlainString());
            rows.add(o);
        }
        JsonObject out = paged(rows, r);
        out.addProperty("money", s(period, "share_price"));
        return out;
    }

    // ---- wallet ----

    private Object userMoney(Req r, Member me) {
        JsonArray banks = b.seed.getAsJsonArray("banks");
        return obj("info", obj("money", balance(me).toPlainString()), "bank_list", banks == null ? new JsonArray() : banks.deepCopy());
    }

    private Object cash(Req r, Member me) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.param("money", "").trim());
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            return fail("请输入正确的提现金额");
        }
        if (amount.compareTo(balance(me)) > 0) {
            return fail("提现金额不能大于可提现余额");
        }
        String card = r.param("bank_card", "").trim(), bank = r.param("bank_name", "").trim(), name = r.param("name", "").trim();
        if (card.isEmpty() || bank.isEmpty() || name.isEmpty()) {
            return fail("请填写完整的收款账户信息");
        }
        String sum = amount.setScale(2, RoundingMode.HALF_UP).toPlainString(), at = now(TIME);
        int cashType = r.intParam("cash_type", 1);
        money.put(me.id, balance(me).subtract(amount));
        list(cashLogs, me.id).add(obj("name", name, "bank_name", bank, "bank_card", card, "money", sum, "add_time", at,
                "status", 0, "cash_type", cashType));
        list(moneyLogs, me.id).add(obj("type", 2, "money", "-" + sum, "add_time", at, "remark", "提现到银行卡",
                "cash_type", cashType, "status", 0));
        cards.put(me.id, obj("bank_card", card, "name", name, "bank_name", bank));
        return Reply.ok(new JsonObject(), "提现申请已提交，请等待处理");
    }

    private Object cashInfo(Req r, Member me) {
        JsonObject card = cards.get(me.id);
        return obj("info", card != null ? card : obj("bank_card", "", "name", "", "bank_name", ""));
    }

    private BigDecimal balance(Member me) {
        return money.getOrDefault(me.id, BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    // ---- helpers ----

    private Handler on(MemberHandler h) {
        return r -> {
            Member me = r.member();
            return me == null ? Reply.badToken() : h.handle(r, me);
        };
    }

    private void load(String key, Map<Integer, List<JsonObject>> into) {
        for (JsonObject o : seedList(key)) {
            list(into, i(o, "member_id")).add(o.deepCopy());
        }
    }

    private List<JsonObject> seedList(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = b.seed.has(key) && b.seed.get(key).isJsonArray() ? b.seed.getAsJsonArray(key) : new JsonArray();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static List<JsonObject> list(Map<Integer, List<JsonObject>> m, int memberId) {
        return m.computeIfAbsent(memberId, k -> new ArrayList<>());
    }

    private static List<JsonObject> mine(Map<Integer, List<JsonObject>> m, Member me, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(m, me.id)) {
            if (keep.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> reversed(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>(l);
        Collections.reverse(out);
        return out;
    }

    private JsonObject plan(Member me, int id) {
        return find(list(plans, me.id), "plan_id", id);
    }

    private static JsonObject find(List<JsonObject> l, String key, int id) {
        for (JsonObject o : l) {
            if (i(o, key) == id) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject byId(List<JsonObject> l, int id) {
        return find(l, "id", id);
    }

    /** 0: no button; 1: renew (expired, or effective with a month or less left); 2: pay or delete; 3: edit. */
    private static int isRenew(JsonObject p) {
        switch (i(p, "status")) {
            case 0:
                return 2;
            case 3:
                return 1;
            case 5:
                return 3;
            case 2:
                String end = s(p, "endDate");
                return !end.isEmpty() && LocalDate.parse(end).isBefore(LocalDate.now().plusDays(31)) ? 1 : 0;
            default:
                return 0;
        }
    }

    /** The car rows of Help/getUserPlan and Shop/getPlanCarList, the plan id under the given name. */
    private List<JsonObject> cars(List<JsonObject> ps, String idKey) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : reversed(ps)) {
            rows.add(car(obj(idKey, i(p, "plan_id")), p));
        }
        return rows;
    }

    private JsonObject car(JsonObject o, JsonObject p) {
        o.addProperty("brand_name", s(p, "brand_name"));
        o.addProperty("series_name", s(p, "series_name"));
        o.addProperty("car_card", s(p, "car_card"));
        o.addProperty("brand_pic", pic(s(p, "brand_pic")));
        return o;
    }

    private JsonObject names(JsonObject o, JsonObject p) {
        o.addProperty("p_name", regionName(i(p, "province")));
        o.addProperty("c_name", regionName(i(p, "city")));
        o.addProperty("a_name", regionName(i(p, "area")));
        return o;
    }

    private String regionName(int id) {
        List<JsonObject> level = seedList("regions");
        while (!level.isEmpty()) {
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject o : level) {
                if (i(o, "id") == id) {
                    return s(o, "name");
                }
                if (o.has("child_list")) {
                    for (JsonElement e : o.getAsJsonArray("child_list")) {
                        next.add(e.getAsJsonObject());
                    }
                }
            }
            level = next;
        }
        return "";
    }

    private String brandPic(String brandName) {
        for (JsonObject a : seedList("car_attrs")) {
            if (!s(a, "name").isEmpty() && brandName.startsWith(s(a, "name"))) {
                return "/static/brand/" + i(a, "id") + ".png";
            }
        }
        return "/static/brand/0.png";
    }

    private JsonObject group(JsonObject h, String key, String date) {
        List<JsonObject> list = new ArrayList<>();
        if (h.has(key) && h.get(key).isJsonArray()) {
            for (JsonElement e : h.getAsJsonArray(key)) {
                list.add(obj("path", pic(e.getAsString())));
            }
        }
        return obj("date", date, "list", list);
    }

    private static JsonArray split(String joined) {
        JsonArray out = new JsonArray();
        for (String s : (joined == null ? "" : joined).split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private String pic(String path) {
        return path.startsWith("/") ? b.url(path) : path;
    }

    private static JsonObject paged(List<JsonObject> rows, Req r) {
        return obj("count", rows.size(), "list", Backend.page(rows, r.intParam("page", 1)));
    }

    private static void copy(Req r, JsonObject into, String... keys) {
        for (String k : keys) {
            if (r.param(k) != null) {
                into.addProperty(k, r.param(k));
            }
        }
    }

    private static String[] concat(String[]... parts) {
        List<String> out = new ArrayList<>();
        for (String[] p : parts) {
            Collections.addAll(out, p);
        }
        return out.toArray(new String[0]);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    /** The given keys of a record, "" for those it lacks. */
    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, src != null && src.has(k) && !src.get(k).isJsonNull() ? src.get(k).deepCopy() : GSON.toJsonTree(""));
        }
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject o, String key) {
        return toInt(s(o, key));
    }

    private static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    private static String now(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    private static Reply fail(String msg) {
        return Reply.fail(1, msg);
    }
}
