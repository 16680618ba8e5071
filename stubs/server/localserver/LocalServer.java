/*
 * Serves the app's HTTP calls from memory: each exchange goes to handle, which answers HEAD with
 * headers alone, serves stored PNG bytes under /files/, and otherwise parses query, JSON, form or
 * multipart fields into a Request, records them in lastFields and passes the path (trailing
 * slashes and a leading /api/v4/ removed) to route. route gives back a map built by ok or fail,
 * which Gson writes as JSON. A null from route becomes a 404 JSON error for other methods and a
 * small HTML page for GET. Accounts, orders, addresses, files, pay packs and photo sources sit in
 * concurrent maps shared by all handlers, and one counter hands out ids, SMS codes and
 * order-number suffixes. The usertoken set by login ties later calls to an account through
 * byToken. start must run before pointApp, current or the interceptor, since they read the static
 * current server; the interceptor looks it up again on each request, so it follows a server
 * started later.
 */
package localserver;

import com.bravotra.loginandpay.network.HttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnero.common.http.HttpClientBuilder;
import com.solnero.fastidphoto.domain.DomainUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * Stands in for the app's backend (the certificate API host, the H5 host, the cloud config JSON and
 * the hosts' HEAD /health), which can't be reached: a small working server on the JDK's
 * com.sun.net.httpserver at 127.0.0.1 on a free port, keeping accounts, orders, addresses and
 * files in memory and the size catalogue from sizes.json beside this file. Sign-in is a stand-in
 * (an SMS code is made up and kept in {@link #smsCodes}); billing always answers unpaid, only a test
 * may mark an order paid with {@link #setOrderPaid}. Responses use the app beans' field names,
 * code 10000 for success.
 */
public class LocalServer {

    /** The VIP product's term in seconds: a year. */
    static final long VIP_TERM = 365L * 24 * 3600;
    /** A VIP may save free (a zero-price order) this many times within the last VIP_FREE_DAYS days. */
    public static final int VIP_FREE_SAVES = 10;
    public static final int VIP_FREE_DAYS = 30;

    private static LocalServer current;
    private static boolean interceptorAdded;

    private final HttpServer http;
    private final String baseUrl;
    private final Gson gson = new Gson();
    private final JsonArray specs;
    private final JsonArray hot;
    private final AtomicInteger ids = new AtomicInteger(1000);

    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    final Map<String, Order> orders = new ConcurrentHashMap<>();
    final Map<String, List<Map<String, Object>>> addresses = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, String> paypacks = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> sources = new ConcurrentHashMap<>();
    /** The SMS code last "sent" to each phone number. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The last request fields received on each path. */
    public final Map<String, Map<String, String>> lastFields = new ConcurrentHashMap<>();
    /** The address of the notice page the cart shows; empty for none. */
    public volatile String notice = "";

    /** Starts a server, makes it the current one and returns its base URL (ends with "/"). */
    public static synchronized String start() throws IOException {
        current = new LocalServer();
        return current.baseUrl;
    }

    public static LocalServer current() {
        return current;
    }

    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
        }
    }

    /**
     * Points the app at the current server through its own settings: the DomainUrls hosts, and
     * for absolute URLs (the cloud config) and services created before, an interceptor added to
     * the app's and the login library's HTTP clients that sends every request to the current
     * server.
     */
    public static synchronized void pointApp() {
        DomainUrls.INSTANCE.setCertificateUrl(current.baseUrl);
        DomainUrls.INSTANCE.setH5Url(current.baseUrl);
        DomainUrls.INSTANCE.setVideoUrl(current.baseUrl);
        if (!interceptorAdded) {
            interceptorAdded = true;
            HttpClientBuilder.addInterceptor(toCurrentServer());
            // the login library's client: LoginSdk.init sets its base URL again and rebuilds it,
            // keeping the interceptor
            HttpClient.getInstance().addInterceptor(toCurrentServer()).setBaseUrl(current.baseUrl).build();
        }
    }

    /** Rewrites scheme, host and port of each request to the current server's. */
    public static Interceptor toCurrentServer() {
        return chain -> {
            HttpUrl target = HttpUrl.get(current.baseUrl);
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme("http").host(target.host()).port(target.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        };
    }

    /** Test set-up: a signed-in guest account, its userinfo read into the given bean type. */
    public <T> T guest(Class<T> type) {
        return gson.fromJson(gson.toJson(login(newAccount(null)).get("userinfo")), type);
    }

    /** Test-only: what a completed payment would do; a paid VIP order adds a year of VIP to its account. */
    public void setOrderPaid(String orderno) {
        Order order = orders.get(orderno);
        order.status = 2;
        order.paytime = now();
        if (order.vip) {
            Account a = accounts.get(order.account);
            a.vip_deadline = Math.max(a.vip_deadline, order.paytime) + VIP_TERM;
        }
    }

    /** Test-only: what paying and the print shop's shipping would do. */
    public void setOrderShipped(String orderno) {
        setOrderPaid(orderno);
        orders.get(orderno).express.putAll(map("express_no", "YD" + orderno, "express_time", now(), "express_status", 1));
    }

    public List<Order> ordersOf(String username) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.account.equals(username)) {
                list.add(order);
            }
        }
        list.sort((a, b) -> Long.compare(b.ordertime, a.ordertime));
        return list;
    }

    public List<Map<String, Object>> addressesOf(String username) {
        return addresses.computeIfAbsent(username, k -> new ArrayList<>());
    }

    private LocalServer() throws IOException {
        JsonObject catalogue = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/localserver/sizes.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        specs = catalogue.getAsJsonArray("specs");
        hot = catalogue.getAsJsonArray("hot");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "").replaceFirst("^/api/v4/", "");
            if ("HEAD".equals(ex.getRequestMethod())) {
                // the host check wants 200 and its tag echoed in x-machineid
                ex.getResponseHeaders().set("x-machineid", "20-201");
                ex.sendResponseHeaders(path.endsWith("health") ? 200 : 404, -1);
                return;
            }
            if (path.startsWith("/files/")) {
                byte[] png = files.get(path.substring(7));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            Request req = new Request(ex);
            lastFields.put(path, req.fields);
            Object answer = route(path, req);
            if (answer == null && !"GET".equals(ex.getRequestMethod())) {
                send(ex, 404, "application/json; charset=utf-8", gson.toJson(fail(10404, "no such api")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (answer == null) {
                // H5 pages (agreements, pay page, service pages): a plain page named by its path
                byte[] page = ("<html><head><title>" + path + "</title></head><body><h3>" + path
                        + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
                send(ex, ex.getRequestURI().getPath().endsWith(".json") ? 404 : 200, "text/html; charset=utf-8", page);
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String path, Request r) throws IOException {
        switch (path) {
            case "getutctime":
                return ok("utctime", now());
            case "idphoto/photo-specs": {
                JsonArray list = new JsonArray();
                for (JsonElement s : specs) {
                    if (s.getAsJsonObject().get("tab").getAsString().equals(r.get("tab"))) {
                        list.add(s);
                    }
                }
                return ok("data", list);
            }
            case "idphoto/sensors/spec-clicks": {
                List<Object> data = new ArrayList<>();
                for (JsonElement id : hot) {
                    data.add(map("spec", spec(id.getAsInt())));
                }
                return ok("data", data);
            }
            // ---- sign-in stand-ins
            case "virtualactregister":
                return login(newAccount(null));
            case "smsverify":
            case "safsmsverify":
                smsCodes.put(r.get("account"), String.valueOf(100000 + ids.incrementAndGet() % 900000));
                return ok();
            case "imgverify":
                return ok("message", "data:image/png;base64,"
                        + Base64.getEncoder().encodeToString(Images.solid(120, 40, 0xFF4060A0)));
            case "loginquick":
            case "safloginquick": {
                if (!r.get("smscode").equals(smsCodes.get(r.get("account")))) {
                    return fail(10005, "验证码错误");
                }
                smsCodes.remove(r.get("account"));
                return login(accountByPhone(r.get("account")));
            }
            case "virtualactbind": {
                Account a = byToken(r);
                if (a == null) {
                    return fail(10003, "登录已失效");
                }
                if (!r.get("smscode").equals(smsCodes.get(r.get("bindaccount")))) {
                    return fail(10005, "验证码错误");
                }
                a.bindmobile = r.get("bindaccount");
                return login(a);
            }
            case "loginaccelerate":
            case "loginappwechat":
            case "loginappqq":
            case "virtualactbindopenid": {
                String token = r.first("accesstoken", "wechatcode", "openid", "accesstoken");
                return token.isEmpty() ? fail(10004, "授权失败") : login(accountByPhone("1" + Math.abs(token.hashCode() % 1000000000L)));
            }
            case "bindaccelerate":
                return byToken(r) == null ? fail(10003, "登录已失效") : ok();
            case "memprofile": {
                Account a = byToken(r);
                return a == null ? fail(10003, "登录已失效")
                        : ok("userinfo", a.userinfo(), "vip_limit",
                        map("max_times", VIP_FREE_SAVES, "use_times", freeSaves(a), "date_interval", VIP_FREE_DAYS));
            }
            case "changenickname": {
                Account a = byToken(r);
                if (a == null) {
                    return fail(10003, "登录已失效");
                }
                a.nickname = r.get("nickname");
                return ok();
            }
            case "changebasicinfo": {
                Account a = byToken(r);
                if (a == null) {
                    return fail(10003, "登录已失效");
                }
                if (!r.files.isEmpty()) {
                    a.head_portrait = file(Images.toPng(r.files.values().iterator().next()));
                    return ok("downurl", a.head_portrait);
                }
                a.basicinfo.put(r.get("infotitle"), r.get("infovalue"));
                return ok();
            }
            case "changeheadportrait": {
                Account a = byToken(r);
                if (a == null || r.files.isEmpty()) {
                    return fail(10003, "登录已失效");
                }
                a.head_portrait = file(Images.toPng(r.files.values().iterator().next()));
                return ok("downurl", a.head_portrait);
            }
            case "membasicinfo": {
                Account a = byToken(r);
                return a == null ? fail(10003, "登录已失效") : ok("basicinfo", map("birthday",
                        a.basicinfo.getOrDefault("birthday", ""), "gender", parseInt(a.basicinfo.getOrDefault("gender", "0"))));
            }
            case "signout": {
                Account a = byToken(r);
                if (a != null) {
                    a.usertoken = null;
                }
                return ok();
            }
            // ---- orders and billing (always unpaid)
            case "payorderparm":
            case "PaySubscribeParm": {
                String pack = Base64.getEncoder().encodeToString((r.get("productid") + "|" + r.get("orderprice")
                        + "|" + r.get("packageid")).getBytes(StandardCharsets.UTF_8));
                paypacks.put(pack, r.get("orderprice"));
                return ok("paypack", pack);
            }
            case "payapporder": {
                if (!accounts.containsKey(r.get("account")) || r.get("orderpackinfo").isEmpty()) {
                    return fail(10002, "下单参数错误");
                }
                Order order = orders.get(r.get("orderno"));
                if (order == null) {
                    // a pack from payorderparm carries its price; a product id (VIP pay) costs the VIP price
                    order = newOrder(r.get("account"), Float.parseFloat(paypacks.getOrDefault(r.get("orderpackinfo"), "35")),
                            r.get("memprofile"));
                    order.vip = !paypacks.containsKey(r.get("orderpackinfo"));
                }
                order.paymethod = r.get("paymethod");
                return ok("orderno", order.orderno, "paygateway", "alipay_sdk=local&orderno=" + order.orderno,
                        "payappurl", map("appid", "wx_local", "partnerid", "local", "prepayid", order.orderno,
                                "noncestr", order.orderno, "timestamp", now(), "package", "Sign=WXPay", "sign", "local"));
            }
            case "idphoto/payvirtualorder": {
                Account a = accounts.get(r.get("account"));
                if (a == null) {
                    return fail(10002, "下单参数错误");
                }
                // only a VIP gets a zero-price order, paid at once
                if (!a.isVip() || parseInt(r.get("orderprice")) != 0) {
                    return fail(10010, "非会员不能免费下单");
                }
                if (freeSaves(a) >= VIP_FREE_SAVES) {
                    return fail(10011, "会员" + VIP_FREE_DAYS + "天内最多可免费保存" + VIP_FREE_SAVES + "次");
                }
                Order order = newOrder(r.get("account"), 0, r.get("memprofile"));
                setOrderPaid(order.orderno);
                return ok("orderno", order.orderno);
            }
            case "payalipayappsignagreement": {
                if (!accounts.containsKey(r.get("account"))) {
                    return fail(10002, "下单参数错误");
                }
                Order order = newOrder(r.get("account"), 0, null);
                return ok("orderno", order.orderno, "paygateway", "alipay_sdk=local&orderno=" + order.orderno);
            }
            case "wechatappid":
                return ok("appid", "wx_local");
            case "payorderstate":
            case "orderdetails": {
                Order order = orders.get(r.get("orderno"));
                return order != null && order.status == 2 ? ok() : fail(10006, "订单未支付");
            }
            case "memorder": {
                Account a = byToken(r);
                if (a == null) {
                    return fail(10003, "登录已失效");
                }
                List<Object> list = new ArrayList<>();
                for (Order o : ordersOf(a.username)) {
                    list.add(map("orderno", o.orderno, "paymethod", o.paymethod, "softname", o.softname, "packname", "证件照",
                            "status", o.status, "amount", o.amount, "ordertime", o.ordertime, "paytime", o.paytime,
                            "productid", 653, "packageid", 9999, "userinfo", o.memprofile));
                }
                return ok("ordercount", list.size(), "pagecount", 1, "orderlist", list);
            }
            case "idphoto/orders/online":
            case "idphoto/orders/print": {
                Account a = byToken(r);
                if (a == null) {
                    return fail(10003, "登录已失效");
                }
                boolean print = path.endsWith("print");
                List<Object> list = new ArrayList<>();
                for (Order o : ordersOf(a.username)) {
                    if (o.order_type != 0 && (o.order_type == 3) == print) {
                        list.add(o.bean());
                    }
                }
                return ok("ordercount", list.size(), "pagecount", 1, "orderlist", list);
            }
            case "idphoto/order-data": {
                Order o = ownOrder(r);
                return o == null ? fail(10007, "订单不存在") : ok("order", o.bean());
            }
            case "idphoto/order-cancel": {
                Order o = ownOrder(r);
                if (o == null) {
                    return fail(10007, "订单不存在");
                }
                orders.remove(o.orderno);
                return ok();
            }
            case "idphoto/order-photo/retry-order": {
                Order o = ownOrder(r);
                Order old = orders.get(r.get("retry_orderno"));
                if (o == null || old == null || !old.account.equals(o.account)) {
                    return fail(10007, "订单不存在");
                }
                o.copyPhotos(old);
                orders.remove(old.orderno);
                return ok();
            }
            case "idphoto/order-express/confirm": {
                Order o = ownOrder(r);
                if (o == null || o.status != 2) {
                    return fail(10007, "订单不存在");
                }
                o.express.put("express_status", 2);
                return ok();
            }
            case "idphoto/order-photo/multi-upload":
                return upload(r);
            case "idphoto/order/compose-photo":
                return composePhoto(r);
            // ---- addresses
            case "idphoto/user-address":
                return byToken(r) == null ? fail(10003, "登录已失效") : ok("address", addressesOf(r.get("account")));
            case "idphoto/user-address/update":
                return saveAddress(r);
            case "idphoto/user-address/delete":
            case "idphoto/user-address/set-default": {
                if (byToken(r) == null) {
                    return fail(10003, "登录已失效");
                }
                List<Map<String, Object>> list = addressesOf(r.get("account"));
                Map<String, Object> found = null;
                for (Map<String, Object> a : list) {
                    if (String.valueOf(a.get("id")).equals(r.get("address_id"))) {
                        found = a;
                    }
                }
                if (found == null) {
                    return fail(10008, "地址不存在");
                }
                if (path.endsWith("delete")) {
                    list.remove(found);
                } else {
                    setDefault(list, found);
                }
                return ok();
            }
            // ---- H5 host and cloud config
            case "/wap_pay/ab_test":
                return ok("url", baseUrl + "wap_pay/pay.html", "ab_test_type_data", map("timetamp", now() + 1200));
            case "/notice/get_data":
                return ok("data", notice);
            case "/android_cloud_json/idphoto/idphoto_3.5.0.json":
                return map("vip_price", 35);
            // ---- ID photo stand-ins
            case "idphoto/make-photo":
            case "idphoto/make-custom-photo":
                return makePhoto(r);
            case "idphoto/change-spec": {
                Map<String, Object> source = sources.get(r.get("source_id"));
                JsonObject spec = spec(Integer.parseInt(r.get("photo_spec")));
                if (source == null || spec == null) {
                    return fail(10009, "参数错误");
                }
                return photoResult(Images.cropTo((byte[]) source.get("png"), spec.get("width").getAsInt(),
                        spec.get("height").getAsInt()), r.get("source_id"));
            }
            case "idphoto/clothes": {
                List<Object> man = new ArrayList<>();
                List<Object> women = new ArrayList<>();
                for (int i = 1; i <= 3; i++) {
                    man.add(map("name", "man" + i, "link", file(Images.solid(120, 160, 0xFF203050 + i * 0x101010))));
                    women.add(map("name", "women" + i, "link", file(Images.solid(120, 160, 0xFF502030 + i * 0x101010))));
                }
                return ok("man", man, "women", women);
            }
            case "idphoto/change-clothes": {
                if (spec(parseInt(r.get("photo_spec"))) == null || !r.get("clothes").matches("(man|women)[1-3]")) {
                    return fail(10009, "参数错误");
                }
                byte[] image = Base64.getDecoder().decode(r.get("image_base64"));
                return ok("photo_image", file(Images.dress(image)));
            }
            default:
                return null;
        }
    }

    // ---- accounts

    private Account newAccount(String phone) {
        Account a = new Account();
        a.uid = ids.incrementAndGet();
        a.username = phone != null ? phone : "v" + a.uid;
        a.bindmobile = phone != null ? phone : "";
        a.accounttype = phone != null ? 1 : 0;
        a.createtime = now();
        accounts.put(a.username, a);
        return a;
    }

    private Account accountByPhone(String phone) {
        Account a = accounts.get(phone);
        return a != null ? a : newAccount(phone);
    }

    private Map<String, Object> login(Account a) {
        a.usertoken = java.util.UUID.randomUUID().toString().replace("-", "");
        a.lastlogintime = now();
        return ok("userinfo", a.userinfo());
    }

    /** The account the request's usertoken belongs to (and, if given, its account name). */
    private Account byToken(Request r) {
        for (Account a : accounts.values()) {
            if (a.usertoken != null && a.usertoken.equals(r.get("usertoken"))
                    && (r.get("account").isEmpty() || a.username.equals(r.get("account")))) {
                return a;
            }
        }
        return null;
    }

    private Order ownOrder(Request r) {
        Account a = byToken(r);
        Order o = orders.get(r.get("orderno"));
        return a == null || o == null || !o.account.equals(a.username) ? null : o;
    }

    // ---- orders

    /** The account's zero-price orders paid within the last VIP_FREE_DAYS days. */
    private int freeSaves(Account a) {
        int used = 0;
        for (Order o : orders.values()) {
            if (o.account.equals(a.username) && o.amount == 0 && o.paytime > now() - VIP_FREE_DAYS * 24L * 3600) {
                used++;
            }
        }
        return used;
    }

    private Order newOrder(String account, float amount, String memprofile) {
        Order o = new Order();
        o.orderno = new java.text.SimpleDateFormat("yyMMddHHmmss").format(new java.util.Date()) + ids.incrementAndGet();
        o.account = account;
        o.amount = amount;
        o.ordertime = now();
        o.memprofile = memprofile;
        orders.put(o.orderno, o);
        return o;
    }

    private Object upload(Request r) {
        Account a = byToken(r);
        Order o = orders.get(r.get("orderno"));
        if (a == null || o == null || !o.account.equals(a.username)) {
            return fail(10007, "订单不存在");
        }
        o.order_type = Integer.parseInt(r.get("order_type"));
        o.photos.clear();
        for (int i = 0; r.files.containsKey("photos[" + i + "][photo_image]"); i++) {
            String p = "photos[" + i + "][";
            String image = file(r.files.get(p + "photo_image]"));
            int spec = Integer.parseInt(r.get(p + "photo_spec]"));
            JsonObject size = spec(spec);
            o.photos.add(map("photo_id", image.substring(image.lastIndexOf('/') + 1), "photo_image", image,
                    "photo_spec", spec, "photo_bk", r.get(p + "photo_bk]"), "photo_bk_type", 1,
                    "photo_clothes", Integer.parseInt(r.get("photo_clothes")),
                    "photo_print", r.get(p + "photo_print]").isEmpty() ? 0 : Integer.parseInt(r.get(p + "photo_print]")),
                    "photo_width", size != null ? size.get("width").getAsInt() : parseInt(r.get(p + "photo_width]")),
                    "photo_height", size != null ? size.get("height").getAsInt() : parseInt(r.get(p + "photo_height]")),
                    "photo_name", size != null ? size.get("name").getAsString() : r.get(p + "photo_name]")));
        }
        if (o.photos.isEmpty()) {
            return fail(10009, "没有照片");
        }
        Map<String, Object> first = o.photos.get(0);
        o.photo_image = (String) first.get("photo_image");
        o.photo_spec = String.valueOf(first.get("photo_spec"));
        o.photo_bk = (String) first.get("photo_bk");
        if (o.order_type == 3) {
            for (Map<String, Object> ad : addressesOf(a.username)) {
                if (String.valueOf(ad.get("id")).equals(r.get("address_id"))) {
                    o.address = ad;
                }
            }
        }
        return ok();
    }

    private Object composePhoto(Request r) throws IOException {
        if (byToken(r) == null) {
            return fail(10003, "登录已失效");
        }
        for (Order o : orders.values()) {
            for (Map<String, Object> p : o.photos) {
                if (p.get("photo_id").equals(r.get("photo_id"))) {
                    JsonObject spec = spec((Integer) p.get("photo_spec"));
                    int count = spec != null && spec.get("print_layout").getAsInt() > 0 ? spec.get("print_layout").getAsInt() : 4;
                    return ok("photo_image", file(Images.tile(files.get((String) p.get("photo_id")), count)));
                }
            }
        }
        return fail(10007, "照片不存在");
    }

    // ---- addresses

    private Object saveAddress(Request r) {
        if (byToken(r) == null) {
            return fail(10003, "登录已失效");
        }
        List<Map<String, Object>> list = addressesOf(r.get("account"));
        Map<String, Object> address = null;
        if (!r.get("address_id").isEmpty()) {
            for (Map<String, Object> a : list) {
                if (String.valueOf(a.get("id")).equals(r.get("address_id"))) {
                    address = a;
                }
            }
            if (address == null) {
                return fail(10008, "地址不存在");
            }
        } else {
            address = map("id", ids.incrementAndGet(), "is_default", 0);
            list.add(address);
        }
        for (String k : new String[]{"contact_name", "contact_mobile", "address_city", "address_detail"}) {
            address.put(k, r.get(k));
        }
        if ("1".equals(r.get("is_default")) || list.size() == 1) {
            setDefault(list, address);
        }
        return ok();
    }

    private static void setDefault(List<Map<String, Object>> list, Map<String, Object> address) {
        for (Map<String, Object> a : list) {
            a.put("is_default", a == address ? 1 : 0);
        }
    }

    // ---- ID photo

    private Object makePhoto(Request r) throws IOException {
        byte[] upload = r.files.get("photo_image");
        if (upload == null) {
            return fail(10009, "没有照片");
        }
        int width;
        int height;
        if (r.get("photo_spec").isEmpty()) {
            width = parseInt(r.get("photo_width"));
            height = parseInt(r.get("photo_height"));
        } else {
            JsonObject spec = spec(Integer.parseInt(r.get("photo_spec")));
            if (spec == null) {
                return fail(10009, "尺寸不存在");
            }
            width = spec.get("width").getAsInt();
            height = spec.get("height").getAsInt();
        }
        if (width <= 0 || height <= 0) {
            return fail(10009, "尺寸错误");
        }
        String sourceId = String.valueOf(ids.incrementAndGet());
        sources.put(sourceId, map("png", Images.toPng(upload)));
        return photoResult(Images.cropTo(upload, width, height), sourceId);
    }

    private Object photoResult(byte[] png, String sourceId) throws IOException {
        int[] size = Images.size(png);
        return ok("photo_image", file(png), "photo_size", new int[]{size[0], size[1]}, "source_id", Integer.parseInt(sourceId));
    }

    private String file(byte[] png) {
        String name = java.util.UUID.randomUUID() + ".png";
        files.put(name, png);
        return baseUrl + "files/" + name;
    }

    private JsonObject spec(int id) {
        for (JsonElement s : specs) {
            if (s.getAsJsonObject().get("spec").getAsInt() == id) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private static int parseInt(String s) {
        try {
            return (int) Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- JSON helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("code", 10000, "message", "success");
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> fail(int code, String msg) {
        return map("code", code, "message", msg);
    }

    public static class Account {
        public String username;
        public String usertoken;
        public String bindmobile;
        String nickname = "";
        String head_portrait = "";
        final Map<String, String> basicinfo = new HashMap<>();
        long uid;
        int accounttype;
        long createtime;
        long lastlogintime;
        long vip_deadline;

        boolean isVip() {
            return vip_deadline > now();
        }

        Map<String, Object> userinfo() {
            return map("username", username, "usertoken", usertoken, "uid", uid, "nickname", nickname,
                    "head_portrait", head_portrait, "bindmobile", bindmobile, "bindemail", "", "accounttype", accounttype,
                    "createtime", createtime, "lastlogintime", lastlogintime, "nowtime", now(), "ispwd", 0,
                    "lastloginip", "127.0.0.1", "vip_valid", isVip() ? 1 : 0, "vip_deadline", vip_deadline,
                    "vip", isVip() ? List.of(map("id", uid, "auth_type", 1, "auth_value", vip_deadline)) : new ArrayList<>());
        }
    }

    public static class Order {
        public String orderno;
        public String account;
        public String paymethod = "";
        public int status = 1;
        public int order_type;
        public float amount;
        public String memprofile;
        boolean vip;
        public final List<Map<String, Object>> photos = new ArrayList<>();
        String softname = "证件照";
        long ordertime;
        long paytime;
        String photo_image = "";
        String photo_spec = "";
        String photo_bk = "";
        Map<String, Object> address;
        public final Map<String, Object> express = map("express_no", "", "express_name", "", "express_time", 0, "express_status", 0);

        void copyPhotos(Order old) {
            order_type = old.order_type;
            photos.addAll(old.photos);
            photo_image = old.photo_image;
            photo_spec = old.photo_spec;
            photo_bk = old.photo_bk;
            address = old.address;
            memprofile = old.memprofile;
        }

        Map<String, Object> bean() {
            return map("orderno", orderno, "paymethod", paymethod, "softname", softname, "status", status,
                    "is_overdue", status == 1 && now() - ordertime >= 1200 ? 1 : 0, "amount", amount,
                    "ordertime", ordertime, "paytime", paytime, "productid", 653, "order_type", order_type,
                    "order_vip", 0, "photo_image", photo_image, "photo_spec", photo_spec, "photo_bk", photo_bk,
                    "express", express, "address", address, "photos", photos);
        }
    }

    /** One request's fields: query, JSON body, url-encoded form or multipart (files apart). */
    static class Request {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Request(HttpExchange ex) throws IOException {
            parseQuery(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(buf);
            byte[] body = buf.toByteArray();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/json") && body.length > 0) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString()
                                : e.getValue().isJsonNull() ? "" : e.getValue().toString());
                    }
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        String get(String key) {
            String v = fields.get(key);
            return v == null ? "" : v;
        }

        String first(String... keys) {
            for (String k : keys) {
                if (!get(k).isEmpty()) {
                    return get(k);
                }
            }
            return "";
        }

        private void parseQuery(String q) {
            if (q == null || q.isEmpty()) {
                return;
            }
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                fields.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) throws IOException {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.put(name.group(1), bytes);
                } else {
                    fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }
}
