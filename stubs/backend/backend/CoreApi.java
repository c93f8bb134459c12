// Stand-in for the app's own backend (which can't be had here): the core endpoints (login and
// SMS codes, reference data from seed.json, repair shops, publicity, upload) and the plain stand-in
// of the outside OCR service.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

final class CoreApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicInteger UPLOADS = new AtomicInteger();
    private final Backend b;
    private final JsonObject seed;

    private CoreApi(Backend b) {
        this.b = b;
        this.seed = b.seed;
    }

    static void register(Backend b) {
        CoreApi c = new CoreApi(b);
        b.route("login/get_reg_code", r -> c.sendCode(r, true));
        b.route("login/get_login_code", r -> c.sendCode(r, false));
        b.route("Login/register", c::register);
        b.route("Login/login", c::login);
        b.route("Login/getNewVersion", r -> c.version());
        b.route("Login/getContractInfo", c::contract);
        b.route("User/getContractList", r -> r.member() == null ? Reply.badToken() : c.contractList());
        b.route("User/getContractInfo", r -> r.member() == null ? Reply.badToken() : c.contract(r));
        b.route("common/getMsg", c::notice);
        b.route("Common/getRegionAll", r -> map("list", c.tree(c.arr("regions"), 3)));
        b.route("Common/getRegionList", r -> map("list", c.tree(c.children(c.arr("regions"), r.intParam("pid", 0)), 1)));
        b.route("Common/getOpenCityList", c::openCities);
        b.route("Common/getRegionId", c::regionId);
        b.route("Common/getCarAttr", c::carAttr);
        b.route("Common/getCarType", r -> map("list", c.arr("car_types")));
        b.route("Index/getBannerList", r -> r.member() == null ? Reply.badToken() : c.banners());
        b.route("Index/getMainInfo", r -> r.member() == null ? Reply.badToken() : c.mainInfo());
        b.route("Product/getFaqList", r -> r.member() == null ? Reply.badToken() : c.paged(c.list("faqs"), r));
        b.route("Product/getProductList", r -> r.member() == null ? Reply.badToken() : c.products());
        b.route("Product/getProductInfo", r -> r.member() == null ? Reply.badToken() : c.productInfo(r));
        b.route("Repairer/getQualifList", r -> r.member() == null ? Reply.badToken() : map("list", c.arr("qualifs")));
        b.route("Repairer/getRepairerList", r -> r.member() == null ? Reply.badToken() : c.repairers(r));
        b.route("Repairer/getRepairerInfo", r -> r.member() == null ? Reply.badToken() : c.repairerInfo(r));
        b.route("Repairer/getAlList", r -> r.member() == null ? Reply.badToken() : c.cases(r));
        b.route("Shop/getUsedCarList", r -> r.member() == null ? Reply.badToken() : c.usedCars(r));
        b.route("Publish/getPublishList", r -> r.member() == null ? Reply.badToken() : c.publishList(r));
        b.route("Publish/getPublishInfo", r -> r.member() == null ? Reply.badToken() : c.publishInfo(r));
        b.route("Upload/uploadImg", c::upload);
    }

    /** The outside OCR service, answered on its own paths (no envelope). */
    static Handler outside(Backend b, String lowerPath) {
        // Any request here gets a fresh token, with no check of client credentials. The OCR
        // service's own token endpoint issues a token only for valid client credentials.
        if (lowerPath.equals("/oauth/2.0/token")) {
            return r -> new Backend.Raw("{\"access_token\":\"ocr-" + UUID.randomUUID()
                    + "\",\"refresh_token\":\"ocr-refresh\",\"expires_in\":2592000,\"scope\":\"brain_all_scope\"}");
        }
        // This answer ignores the posted image and always reports zero recognised words. The OCR
        // service returns the text it reads from the image.
        if (lowerPath.equals("/rest/2.0/ocr/v1/vehicle_license")) {
            return r -> new Backend.Raw("{\"log_id\":" + System.currentTimeMillis()
                    + ",\"words_result_num\":0,\"words_result\":{}}");
        }
        // This also ignores the posted image and always gives an empty word list, unlike the OCR
        // service, which lists each recognised line.
        if (lowerPath.equals("/rest/2.0/ocr/v1/accurate_basic")) {
            return r -> new Backend.Raw("{\"log_id\":" + System.currentTimeMillis()
                    + ",\"words_result_num\":0,\"words_result\":[]}");
        }
        return null;
    }

    // ---- login ----

    private Object sendCode(Req r, boolean register) {
        String phone = r.param("phone", "").trim();
        if (!phone.matches("1[3-9]\\d{9}")) {
            return Reply.fail(1, "请输入正确的手机号");
        }
        boolean known = b.memberByPhone(phone) != null;
        if (register && known) {
            return Reply.fail(1, "该手机号已注册，请直接登录");
        }
        if (!register && !known) {
            return Reply.fail(1, "该手机号未注册，请先注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        b.smsCodes.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        return Reply.ok(null, "验证码已发送");
    }

    private boolean checkCode(String phone, String code) {
        String sent = b.smsCodes.get(phone);
        return sent != null && sent.equals(code == null ? null : code.trim());
    }

    private Object register(Req r) {
        String phone = r.param("phone", "").trim();
        if (!phone.matches("1[3-9]\\d{9}")) {
            return Reply.fail(1, "请输入正确的手机号");
        }
        if (b.memberByPhone(phone) != null) {
            return Reply.fail(1, "该手机号已注册，请直接登录");
        }
        if (!checkCode(phone, r.param("sms_code"))) {
            return Reply.fail(1, "验证码错误");
        }
        String tp = r.param("tp_code", "").trim();
        Member referrer = null;
        if (!tp.isEmpty()) {
            for (Member m : b.members()) {
                if (tp.equalsIgnoreCase(m.tp_code)) {
                    referrer = m;
                }
            }
            if (referrer == null) {
                return Reply.fail(1, "推荐码不存在");
            }
        }
        b.smsCodes.remove(phone);
        Member m = new Member();
        m.phone = phone;
        m.name = "";
        m.idcard = "";
        m.province = r.intParam("province", 0);
        m.city = r.intParam("city", 0);
        m.area = r.intParam("area", 0);
        m.region = regionText(" ", m.province, m.city, m.area);
        m.referrer = referrer == null ? 0 : referrer.id;
        m.regtime = System.currentTimeMillis() / 1000;
        b.addMember(m);
        m.tp_code = String.format("A%04d", m.id);
        m.head = b.url("/static/head/" + m.id + ".png");
        return Reply.ok(null, "注册成功");
    }

    private Object login(Req r) {
        String phone = r.param("phone", "").trim();
        Member m = b.memberByPhone(phone);
        if (m == null) {
            return Reply.fail(1, "该手机号未注册，请先注册");
        }
        if (!checkCode(phone, r.param("sms_code"))) {
            return Reply.fail(1, "验证码错误");
        }
        b.smsCodes.remove(phone);
        m.token = UUID.randomUUID().toString().replace("-", "");
        return Reply.ok(map("token", m.token), "登录成功");
    }

    private Object version() {
        JsonObject v = seed.getAsJsonObject("version");
        return map("apk_version", str(v, "apk_version"), "apk_size", str(v, "apk_size"), "udesc", str(v, "udesc"),
                "is_compel", v.get("is_compel").getAsInt(), "pkgUrl", b.abs(str(v, "pkg")),
                "title", str(v, "title"), "utime", str(v, "utime"));
    }

    // ---- documents and notices ----

    private Object contractList() {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : list("contracts")) {
            if (c.get("in_list").getAsInt() == 1) {
                out.add(map("id", c.get("id").getAsInt(), "title", str(c, "title")));
            }
        }
        return map("list", out);
    }

    private Object contract(Req r) {
        JsonObject c = byId(list("contracts"), r.intParam("id", -1));
        if (c == null) {
            return Reply.fail(1, "协议不存在");
        }
        return map("info", map("id", c.get("id").getAsInt(), "title", str(c, "title"), "content", html(str(c, "content"))));
    }

    private Object notice(Req r) {
        JsonObject n = seed.getAsJsonObject("notices");
        String source = r.param("source", "");
        if (!n.has(source)) {
            return Reply.fail(1, "没有这条提示");
        }
        return map("info", n.get(source).getAsString());
    }

    // ---- regions and cars ----

    /** The nodes of a tree down to depth levels, as {id, name[, child_list]}. */
    private List<Object> tree(JsonArray nodes, int depth) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            Map<String, Object> o = map("id", n.get("id").getAsInt(), "name", str(n, "name"));
            if (depth > 1) {
                o.put("child_list", tree(n.has("child_list") ? n.getAsJsonArray("child_list") : new JsonArray(), depth - 1));
            }
            out.add(o);
        }
        return out;
    }

    /** The children of node pid in a tree (the top level for pid 0). */
    private JsonArray children(JsonArray nodes, int pid) {
        if (pid == 0) {
            return nodes;
        }
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (!n.has("child_list")) {
                continue;
            }
            if (n.get("id").getAsInt() == pid) {
                return n.getAsJsonArray("child_list");
            }
            JsonArray found = children(n.getAsJsonArray("child_list"), pid);
            if (found.size() > 0) {
                return found;
            }
        }
        return new JsonArray();
    }

    private Object openCities(Req r) {
        JsonArray open = seed.getAsJsonArray("open_areas");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : children(arr("regions"), r.intParam("pid", 0))) {
            JsonObject n = e.getAsJsonObject();
            if (containsOpen(n, open)) {
                out.add(map("id", n.get("id").getAsInt(), "name", str(n, "name")));
            }
        }
        return map("list", out);
    }

    private boolean containsOpen(JsonObject n, JsonArray open) {
        for (JsonElement id : open) {
            if (id.getAsInt() == n.get("id").getAsInt()) {
                return true;
            }
        }
        if (n.has("child_list")) {
            for (JsonElement c : n.getAsJsonArray("child_list")) {
                if (containsOpen(c.getAsJsonObject(), open)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Object regionId(Req r) {
        JsonObject p = byName(arr("regions"), r.param("province_name", ""));
        JsonObject c = p == null ? null : byName(p.getAsJsonArray("child_list"), r.param("city_name", ""));
        if (p != null && c == null && p.getAsJsonArray("child_list").size() == 1) {
            c = p.getAsJsonArray("child_list").get(0).getAsJsonObject(); // a municipality: its one city
        }
        JsonObject a = c == null ? null : byName(c.getAsJsonArray("child_list"), r.param("area_name", ""));
        if (p == null || c == null || a == null) {
            return Reply.fail(1, "未找到所在地区，请手动选择地区");
        }
        return map("province", p.get("id").getAsInt(), "city", c.get("id").getAsInt(), "area", a.get("id").getAsInt(),
                "pca_name", str(p, "name") + str(c, "name") + str(a, "name"));
    }

    private static JsonObject byName(JsonArray nodes, String name) {
        String want = bare(name);
        if (want.isEmpty()) {
            return null;
        }
        for (JsonElement e : nodes) {
            String have = bare(e.getAsJsonObject().get("name").getAsString());
            if (have.equals(want) || have.startsWith(want) || want.startsWith(have)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String bare(String name) {
        String s = name == null ? "" : name.trim();
        return s.length() > 2 ? s.replaceAll("(省|市|区|县|自治区|自治州|特别行政区)$", "") : s;
    }

    /** "广东省 深圳市 南山区" for the given ids (sep between names), "" when one is unknown. */
    String regionText(String sep, int province, int city, int area) {
        JsonObject p = byId(arr("regions"), province);
        JsonObject c = p == null ? null : byId(p.getAsJsonArray("child_list"), city);
        JsonObject a = c == null ? null : byId(c.getAsJsonArray("child_list"), area);
        return a == null ? "" : str(p, "name") + sep + str(c, "name") + sep + str(a, "name");
    }

    private Object carAttr(Req r) {
        int level = r.intParam("level", 1);
        JsonArray nodes = level <= 1 ? arr("car_attrs") : children(arr("car_attrs"), r.intParam("pid", 0));
        if (level > 1 && r.intParam("pid", 0) == 0) {
            nodes = new JsonArray();
        }
        return map("list", tree(nodes, 1));
    }

    // ---- home ----

    private Object banners() {
        List<Object> out = new ArrayList<>();
        for (JsonObject o : list("banners")) {
            out.add(map("pic", b.abs(str(o, "pic"))));
        }
        return out;
    }

    private Object mainInfo() {
        JsonObject latest = latestPublish();
        return map("app_kf_phone", str(seed, "app_kf_phone"),
                "publish_id", latest.get("id").getAsInt(),
                "publish_year", str(latest, "year"), "publish_num", str(latest, "num"),
                "plan_count", b.planCount.getAsInt(),
                "app_run_info", str(seed, "app_run_info"),
                "now_help_event", latest.getAsJsonArray("child_list").size(),
                "now_share_price", latest.get("share_price").getAsDouble(),
                "oil_url", b.abs(str(seed, "oil_url")));
    }

    private Object products() {
        List<Object> out = new ArrayList<>();
        for (JsonObject p : list("products")) {
            List<Object> kids = new ArrayList<>();
            for (JsonElement k : p.getAsJsonArray("child_list")) {
                kids.add(map("id", k.getAsJsonObject().get("id").getAsInt(), "title", str(k.getAsJsonObject(), "title")));
            }
            out.add(map("id", p.get("id").getAsInt(), "title", str(p, "title"), "detail", p.get("detail").getAsInt(),
                    "child_list", kids));
        }
        return map("list", out);
    }

    private Object productInfo(Req r) {
        int id = r.intParam("id", -1);
        for (JsonObject p : list("products")) {
            List<JsonObject> all = new ArrayList<>();
            all.add(p);
            for (JsonElement k : p.getAsJsonArray("child_list")) {
                all.add(k.getAsJsonObject());
            }
            JsonObject found = byId(all, id);
            if (found != null) {
                return map("info", map("id", id, "title", str(found, "title"), "content", html(str(found, "content"))));
            }
        }
        return Reply.fail(1, "内容不存在");
    }

    // ---- repair shops ----

    private Object repairers(Req r) {
        double lat = r.doubleParam("lat", 0), lng = r.doubleParam("lng", 0);
        int province = r.intParam("province", 0), city = r.intParam("city", 0), area = r.intParam("area", 0);
        int qualif = r.intParam("qualif", 0);
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : list("repairers")) {
            if ((province == 0 || s.get("province").getAsInt() == province) && (city == 0 || s.get("city").getAsInt() == city)
                    && (area == 0 || s.get("area").getAsInt() == area) && (qualif == 0 || hasInt(s.getAsJsonArray("qualif"), qualif))) {
                shops.add(s);
            }
        }
        String sort = r.param("sort", "");
        if (sort.equals("score")) {
            shops.sort(Comparator.comparingInt((JsonObject s) -> -s.get("score").getAsInt()));
        } else if (sort.equals("distance") && located(lat, lng)) {
            shops.sort(Comparator.comparingDouble((JsonObject s) -> km(lat, lng, s)));
        }
        List<Object> out = new ArrayList<>();
        for (JsonObject s : Backend.page(shops, r.intParam("page", 1))) {
            out.add(map("id", s.get("id").getAsInt(), "name", str(s, "name"), "pic", b.abs(str(s, "pic")),
                    "distance", distance(lat, lng, s), "address", str(s, "address"), "score", s.get("score").getAsInt(),
                    "tags", s.getAsJsonArray("tags")));
        }
        return map("count", shops.size(), "list", out);
    }

    private Object repairerInfo(Req r) {
        JsonObject s = byId(list("repairers"), r.intParam("id", -1));
        if (s == null) {
            return Reply.fail(1, "维修厂不存在");
        }
        double lat = r.doubleParam("lat", 0), lng = r.doubleParam("lng", 0);
        return map("info", map("id", s.get("id").getAsInt(), "pic", b.abs(str(s, "pic")), "name", str(s, "name"),
                "address", str(s, "address"), "longitude", str(s, "longitude"), "latitude", str(s, "latitude"),
                "distance", distance(lat, lng, s), "score", s.get("score").getAsInt(), "tags", s.getAsJsonArray("tags"),
                "desc", str(s, "desc"), "images", pics(s.getAsJsonArray("images"))));
    }

    private Object cases(Req r) {
        JsonObject s = byId(list("repairers"), r.intParam("repairer_id", -1));
        if (s == null) {
            return Reply.fail(1, "维修厂不存在");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("cases")) {
            all.add(e.getAsJsonObject());
        }
        List<Object> out = new ArrayList<>();
        for (JsonObject c : Backend.page(all, r.intParam("page", 1))) {
            out.add(map("brand_name", str(c, "brand_name"), "series_name", str(c, "series_name"),
                    "diff_date", str(c, "diff_date"), "brand_pic", b.abs(str(c, "brand_pic")),
                    "loss_pic", pics(c.getAsJsonArray("loss_pic")), "complete_pic", pics(c.getAsJsonArray("complete_pic")),
                    "al_tags", c.getAsJsonArray("al_tags")));
        }
        return map("count", all.size(), "list", out);
    }

    private static boolean located(double lat, double lng) {
        return lat != 0 || lng != 0;
    }

    private static double km(double lat, double lng, JsonObject s) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(s.get("latitude").getAsDouble());
        double dLat = la2 - la1, dLng = Math.toRadians(s.get("longitude").getAsDouble() - lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static String distance(double lat, double lng, JsonObject s) {
        if (!located(lat, lng)) {
            return "距离未知";
        }
        double d = km(lat, lng, s);
        return d < 1 ? Math.round(d * 1000) + "m" : String.format("%.1fkm", d);
    }

    // ---- used cars and publicity ----

    private Object usedCars(Req r) {
        List<Object> out = new ArrayList<>();
        List<JsonObject> all = list("used_cars");
        for (JsonObject c : Backend.page(all, r.intParam("page", 1))) {
            out.add(map("id", c.get("id").getAsInt(), "name", str(c, "name"), "price", str(c, "price"),
                    "pic", b.abs(str(c, "pic")), "pic_height", str(c, "pic_height")));
        }
        return map("count", all.size(), "list", out);
    }

    /** The periods, latest (highest id) first. */
    private List<JsonObject> publishes() {
        List<JsonObject> all = list("publishes");
        all.sort(Comparator.comparingInt((JsonObject p) -> -p.get("id").getAsInt()));
        return all;
    }

    private JsonObject latestPublish() {
        return publishes().get(0);
    }

    private Object publishList(Req r) {
        List<JsonObject> all = publishes();
        List<Object> out = new ArrayList<>();
        for (JsonObject p : Backend.page(all, r.intParam("page", 1))) {
            out.add(map("id", p.get("id").getAsInt(), "year", str(p, "year"), "num", str(p, "num"),
                    "pub_count", p.getAsJsonArray("child_list").size(), "show_date", str(p, "show_date"),
                    "status", p.get("status").getAsInt(), "share_count", p.get("share_count").getAsInt()));
        }
        return map("count", all.size(), "list", out);
    }

    private Object publishInfo(Req r) {
        JsonObject p = r.param("publish_id") == null ? latestPublish() : byId(list("publishes"), r.intParam("publish_id", -1));
        if (p == null) {
            return Reply.fail(1, "公示期不存在");
        }
        List<JsonObject> kids = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("child_list")) {
            kids.add(e.getAsJsonObject());
        }
        List<Object> out = new ArrayList<>();
        for (JsonObject k : Backend.page(kids, r.intParam("page", 1))) {
            out.add(map("help_id", k.get("help_id").getAsInt(), "brand_name", str(k, "brand_name"),
                    "series_name", str(k, "series_name"), "car_card", str(k, "car_card"), "pca_name", str(k, "pca_name"),
                    "brand_pic", b.abs(str(k, "brand_pic"))));
        }
        return map("info", map("id", p.get("id").getAsInt(), "count", kids.size(), "year", str(p, "year"), "num", str(p, "num"),
                "start_date", str(p, "start_date"), "end_date", str(p, "end_date"), "share_price", str(p, "share_price"),
                "pub_count", kids.size(), "operate_name", str(p, "operate_name"), "operate_color", str(p, "operate_color"),
                "run_day", p.get("run_day").getAsInt(), "be_money", str(p, "be_money"), "rish_money", str(p, "rish_money"),
                "money_ratio", p.get("money_ratio").getAsDouble(), "publish_desc", str(p, "publish_desc"),
                "share_count", p.get("share_count").getAsInt(), "child_list", out));
    }

    // ---- upload ----

    private Object upload(Req r) {
        Upload u = r.file("imgFile");
        if (u == null || u.bytes.length == 0) {
            return Reply.fail(1, "请选择要上传的图片");
        }
        String name = u.filename == null ? "" : u.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty() || name.startsWith(".")) {
            name = "img" + name + ".jpg";
        }
        String key = UPLOADS.incrementAndGet() + "_" + name;
        String type = u.contentType == null || u.contentType.startsWith("application/") ? guessType(name) : u.contentType;
        b.uploads.put(key, new Upload(u.filename, type, u.bytes));
        return Reply.ok(map("info", b.url("/uploads/" + key)), "上传成功");
    }

    private static String guessType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : n.endsWith(".webp") ? "image/webp" : "image/jpeg";
    }

    // ---- helpers ----

    private Object paged(List<JsonObject> all, Req r) {
        return map("count", all.size(), "list", Backend.page(all, r.intParam("page", 1)));
    }

    /** {list:[{path}]} of seed pictures. */
    private Map<String, Object> pics(JsonArray paths) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : paths) {
            out.add(map("path", b.abs(e.getAsString())));
        }
        return map("list", out);
    }

    /** Seed HTML with its "/static/..." pictures made absolute. */
    private String html(String s) {
        return s.replace("src=\"/static/", "src=\"" + b.url("/static/"));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private JsonArray arr(String key) {
        return seed.getAsJsonArray(key);
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject byId(Iterable<?> items, int id) {
        for (Object o : items) {
            JsonObject j = o instanceof JsonObject ? (JsonObject) o : ((JsonElement) o).getAsJsonObject();
            if (j.get("id").getAsInt() == id) {
                return j;
            }
        }
        return null;
    }

    private static boolean hasInt(JsonArray a, int v) {
        for (JsonElement e : a) {
            if (e.getAsInt() == v) {
                return true;
            }
        }
        return false;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
