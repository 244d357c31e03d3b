/*
 * Serves every request from one in-memory state. The handler tidies the path, parses the query
 * and, holding a lock on the server, picks one of four routes: the captcha image, the AES-wrapped
 * welfare API when a params argument is present, the /qsll game routes, or the report log for
 * anything else. Welfare calls find the caller's account from the token in client_env, or else
 * from the auth parameter, and the calls after the sign-in ones refuse without one; each login
 * mints a fresh random token. The accounts, players, orders, reports and switch objects are public
 * fields, so code in the same process can read or set them between requests. Any exception becomes
 * a 500 with a status 0 envelope.
 */
package com.lanrenia.standin;

import com.lanrenia.welfaresdk.utils.AesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in server, not the real service: a plain in-memory replacement for the game's own backend,
 * its sign-in and its billing, which can't be reached from here. It answers every path the app
 * calls: the welfare SDK API (AES "params", status/code/msg/data envelope), its CPS reports and pay
 * log, the game server's /qsll/*, the minigame reports and config, and the analytics reports. Point
 * the app at it with the system property com.lanrenia.minigame.net.ServerSetting.PROPERTY.
 * Orders are created unpaid; nothing is ever charged or paid out for real.
 */
public class StandInServer {
    private static final int MINOR_SECONDS = 3600;

    /** One welfare account. */
    public static class Account {
        public String uid, username, password, phone = "", realname = "", idCard = "", secPwd = "";
        public boolean guest, wechat; // wechat: bound to WeChat, as withdrawals need
        public int adultAuth; // as LoginBean.isAdult reads it: 0 none, 1 adult, 2 minor
        public double coins, welfareMoney; // nothing is ever paid in, so both stay 0 unless a test sets them
        public final JSONArray withdrawals = new JSONArray(); // each withdrawal request as received
    }

    /** One game-server player, by openid; money in fen. */
    public static class Player {
        public long balance;
        public int rewards, dials;
        public final JSONArray history = new JSONArray();
        public final JSONArray withdrawals = new JSONArray();
    }

    public final Map<String, Account> accounts = new HashMap<>();      // username -> account
    public final Map<String, Account> tokens = new HashMap<>();        // token -> account
    public final Map<String, Account> guests = new HashMap<>();        // device -> guest
    public final Map<String, String> smsCodes = new HashMap<>();       // phone -> last code
    public final Map<String, String> captchas = new HashMap<>();       // client address -> code
    public final Map<String, String> openids = new HashMap<>();        // WeChat/QQ code -> openid
    public final Map<String, Player> players = new HashMap<>();        // openid -> player
    public final List<JSONObject> orders = new ArrayList<>();
    /** Every report received (minigame, CPS, analytics, pay log): path and its parameters. */
    public final List<JSONObject> reports = new ArrayList<>();
    /** app/init switches, and the minigame sdk/config, Package/config and OpenApi/getSwitchList answers, per server. */
    public final JSONObject switches = new JSONObject();
    public final JSONObject minigameConfig = new JSONObject();
    public final JSONObject packageConfig = new JSONObject();
    public final JSONObject switchList = new JSONObject();
    /** The notice app/appNotice shows after a login (title, content), or null for none. */
    public JSONObject notice;

    private final Random random = new Random();
    private int nextUid = 10000;
    private HttpServer server;

    public StandInServer() {
        try {
            for (String on : new String[]{"module_member", "module_pay", "pay_alipay_switch", "pay_wechat_switch",
                    "login_by_account", "login_by_phone", "login_switch", "reg_auto"}) {
                switches.put(on, "1");
            }
            for (String off : new String[]{"captcha_switch", "real_name_verify_country", "real_name_verify_format",
                    "user_ticked_switch", "welfare_reg_switch", "login_by_wechat"}) {
                switches.put(off, "0");
            }
            minigameConfig.put("media-reg-report", "3").put("media-behavior-report", "not")
                    .put("online_switch", "on").put("between_time", 15);
            switchList.put("lianyun_dot_switch", "1");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts on the given port, 0 for a free one. */
    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public static StandInServer startOnFreePort() throws IOException {
        return new StandInServer().start(0);
    }

    /** The base to put in the setting, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + s.url() + "; run the app with -Dlanrenia.server=" + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            try {
                String lower = path.toLowerCase();
                if (lower.equals("verify/codeimg")) {
                    body = captcha(ex.getRemoteAddress().getAddress().getHostAddress());
                    type = "image/png";
                } else if (q.containsKey("params")) {
                    body = welfare(lower, q.get("params"), ex.getRemoteAddress().getAddress().getHostAddress()).toString().getBytes(StandardCharsets.UTF_8);
                } else if (lower.startsWith("qsll/")) {
                    String[] p = path.split("/");
                    JSONObject answer = game(p[1].toLowerCase(), p);
                    if (answer == null) {
                        status = 404;
                        answer = new JSONObject().put("code", 404).put("msg", "no such path");
                    }
                    body = answer.toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    body = report(path, lower, q).toString().getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                status = 500;
                body = ("{\"status\":0,\"code\":0,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
            }
        }
        System.out.println("stand-in: " + ex.getRequestMethod() + " /" + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // "params" is base64 sent without URL-encoding, so a '+' in it is a plus, not a space
            value = key.equals("params") ? value.replace("+", "%2B") : value;
            q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return q;
    }

    // ---------------------------------------------------------------- welfare API

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("status", 1).put("code", 1).put("msg", "ok").put("data", data == null ? new JSONObject() : data);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("status", 0).put("code", 0).put("msg", msg);
    }

    private JSONObject welfare(String path, String params, String client) throws JSONException {
        String plain = AesUtil.decrypt(params);
        if (plain.isEmpty()) {
            return fail("params could not be decrypted");
        }
        JSONObject all = new JSONObject(plain);
        Object apiParams = all.opt("api_params");
        JSONObject p = apiParams instanceof JSONObject ? (JSONObject) apiParams : new JSONObject(String.valueOf(apiParams));
        JSONObject env = all.optJSONObject("client_env");
        env = env == null ? new JSONObject() : env;
        Account me = tokens.get(env.optString("token"));
        if (me == null) {
            me = tokens.get(p.optString("auth"));
        }
        switch (path) {
            case "app/init":
                return ok(switches);
            case "member/login/trail": {
                String device = env.optString("device_id_uuid", env.optString("android_id"));
                Account guest = guests.get(device);
                if (guest == null) {
                    guest = newAccount("guest" + (nextUid + 1), "", true);
                    guests.put(device, guest);
                }
                return login(guest);
            }
            case "member/register/account": {
                String name = p.optString("username"), pwd = p.optString("password");
                if (name.isEmpty() || pwd.length() < 6) {
                    return fail("用户名不能为空，密码至少6位");
                }
                if (accounts.containsKey(name)) {
                    return fail("用户名已被注册");
                }
                return login(newAccount(name, pwd, false));
            }
            case "member/login/account": {
                Account a = accounts.get(p.optString("username"));
                return a != null && a.password.equals(p.optString("password")) ? login(a) : fail("用户名或密码错误");
            }
            case "member/login/auto": {
                Account a = accounts.get(p.optString("username"));
                if (me == null && a != null && a.password.equals(p.optString("password"))) {
                    me = a;
                }
                return me != null ? login(me) : fail("登录已失效，请重新登录");
            }
            case "member/login/phone": {
                String phone = p.optString("phone");
                Account a = byPhone(phone);
                if ("code".equals(p.optString("login_type"))) {
                    if (!checkCode(phone, p.optString("phone_code"))) {
                        return fail("验证码错误");
                    }
                    if (a == null) {
                        a = newAccount("p" + phone, "", false);
                        a.phone = phone;
                    }
                    return login(a);
                }
                return a != null && !a.password.isEmpty() && a.password.equals(p.optString("password")) ? login(a) : fail("手机号或密码错误");
            }
            case "member/login/wechat":
                return thirdLogin("wx", p.optString("wx_code"));
            case "user/qqlogin":
                return thirdLogin("qq", p.optString("qq_code"));
            case "utils/smscode": {
                String phone = p.optString("phone");
                String vfcode = p.optString("vfcode");
                String captcha = captchas.get(client);
                if (!phone.matches("\\d{5,15}")) {
                    return fail("手机号格式错误");
                }
                if (!vfcode.isEmpty() && !"null".equals(vfcode) && captcha != null && !captcha.equalsIgnoreCase(vfcode)) {
                    return fail("图形验证码错误");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("stand-in: SMS code for " + phone + " (" + p.optString("source") + "): " + code);
                return ok(new JSONObject());
            }
            case "app/appnotice":
                return notice == null ? fail("no notice") : ok(notice);
            case "send/getareacodelist":
                return ok(new JSONArray().put(new JSONObject().put("type", 0).put("title", "常用").put("name", "中国").put("code", "86"))
                        .put(new JSONObject().put("type", 1).put("name", "中国").put("code", "86"))
                        .put(new JSONObject().put("type", 1).put("name", "中国香港").put("code", "852")));
        }
        // everything below needs a signed-in account
        if (me == null) {
            return fail("请先登录");
        }
        switch (path) {
            case "member/userinfo":
                return ok(member(me));
            case "anti-addiction/check": {
                JSONObject r = new JSONObject().put("is_open", 1).put("verify_type", "exit");
                // adults are unlimited, a minor gets an hour; the unverified are sent to ID verify
                return ok(r.put("left_time", me.adultAuth == 1 ? -1 : MINOR_SECONDS));
            }
            case "member/bindphone":
                if (!checkCode(p.optString("phone"), p.optString("code"))) {
                    return fail("验证码错误");
                }
                me.phone = p.optString("phone");
                return ok(null);
            case "member/verify": {
                String id = p.optString("id_card");
                if (p.optString("name").isEmpty() || !id.matches("\\d{17}[\\dXx]")) {
                    return fail("姓名或身份证号错误");
                }
                Calendar adult = Calendar.getInstance();
                adult.add(Calendar.YEAR, -18);
                String adultDate = String.format("%tY%<tm%<td", adult);
                me.realname = p.optString("name");
                me.idCard = id;
                me.adultAuth = id.substring(6, 14).compareTo(adultDate) <= 0 ? 1 : 2;
                return ok(null);
            }
            case "member/modifypassword":
                if (!me.password.equals(p.optString("password"))) {
                    return fail("原密码错误");
                }
                return setPassword(me, p.optString("new_password"), p.optString("repeat_password"));
            case "modify/setpwd":
                return setPassword(me, p.optString("password"), p.optString("repassword"));
            case "modify/findpwd": {
                Account a = byPhone(p.optString("phone"));
                if (a == null || !checkCode(a.phone, p.optString("code"))) {
                    return fail("验证码错误");
                }
                return setPassword(a, p.optString("password"), p.optString("password"));
            }
            case "user/setsecpassword":
                me.secPwd = p.optString("sec_pwd");
                return ok(null);
            case "user/modifysecpwd":
                if (!checkCode(me.phone, p.optString("code"))) {
                    return fail("验证码错误");
                }
                me.secPwd = p.optString("sec_pwd");
                return ok(null);
            case "user/checksecpwd":
                return !me.secPwd.isEmpty() && me.secPwd.equals(p.optString("sec_pwd")) ? ok(null) : fail("支付密码错误");
            case "order/create": {
                String orderId = "SO" + System.currentTimeMillis() + orders.size();
                JSONObject order = new JSONObject(p.toString()).put("order_id", orderId).put("uid", me.uid).put("paid", false);
                orders.add(order);
                String payWay = p.optString("pay_way");
                String result = "weixinh5".equals(payWay)
                        ? new JSONObject().put("pay_url", url() + "/pay/wap?order_id=" + orderId).put("pay_referer", url()).toString()
                        : "order_id=" + orderId + "&total_amount=" + p.optString("pay_money") + "&subject=" + p.optString("goods_name");
                return ok(new JSONObject().put("order_id", orderId).put("pay_money", p.optDouble("pay_money", 0)).put("create_result", result));
            }
            case "pay/payplatformgame": {
                double money = p.optDouble("pay_money", 0);
                if (!me.secPwd.equals(p.optString("sec_pwd")) || money <= 0 || money > me.coins) {
                    return fail("支付密码错误或平台币余额不足");
                }
                me.coins -= money;
                return ok(new JSONObject().put("orderId", "CO" + System.currentTimeMillis()));
            }
            case "pay/withdrawal": {
                double money = p.optDouble("money", 0);
                if (money <= 0 || money > me.welfareMoney) {
                    return fail("可提现余额不足");
                }
                me.welfareMoney -= money;
                me.withdrawals.put(p);
                return ok(new JSONObject().put("tips", "提现申请已提交")).put("msg", "提现申请已提交");
            }
            case "welfare/info":
                return ok(new JSONObject().put("money", String.valueOf(me.welfareMoney)).put("is_auth", me.wechat ? "2" : "1")
                        .put("withdrawal", new JSONArray().put("2").put("5").put("10").put("100").put("200").put("1000")));
            case "user/gethandcoin":
                return ok(new JSONObject().put("coin_money", String.valueOf(me.coins)));
            case "sdkreport/install":
            case "sdkreport/addcprole":
            case "sdkreport/withdrawal":
            case "sdkreport/adreport":
            case "sdkreport/check":
                reports.add(new JSONObject().put("path", path).put("params", p).put("uid", me.uid));
                return ok(null);
        }
        return fail("no such path: " + path);
    }

    private Account newAccount(String name, String password, boolean guest) {
        Account a = new Account();
        a.uid = String.valueOf(++nextUid);
        a.username = name;
        a.password = password;
        a.guest = guest;
        accounts.put(name, a);
        return a;
    }

    private JSONObject login(Account a) throws JSONException {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, a);
        return ok(new JSONObject().put("token", token).put("member", member(a).put("auth", token)));
    }

    private JSONObject thirdLogin(String kind, String code) throws JSONException {
        if (code.isEmpty()) {
            return fail("授权失败");
        }
        String openid = openid(kind, code);
        Account a = accounts.get(openid);
        a = a != null ? a : newAccount(openid, "", false);
        a.wechat |= "wx".equals(kind);
        return login(a);
    }

    private String openid(String kind, String code) {
        String openid = openids.get(kind + code);
        if (openid == null) {
            openid = kind + "_" + Long.toHexString(random.nextLong());
            openids.put(kind + code, openid);
        }
        return openid;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (!phone.isEmpty() && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private boolean checkCode(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    private JSONObject setPassword(Account a, String password, String repeat) throws JSONException {
        if (password.length() < 6 || !password.equals(repeat)) {
            return fail("两次密码不一致或少于6位");
        }
        a.password = password;
        return ok(null);
    }

    private static JSONObject member(Account a) throws JSONException {
        return new JSONObject().put("uid", a.uid).put("username", a.username).put("phone", a.phone)
                .put("adult_auth", a.adultAuth).put("realname", a.realname).put("id_card", a.idCard)
                .put("coin_sec_pwd", a.secPwd.isEmpty() ? 0 : 1).put("is_tourist", a.guest ? 1 : 0);
    }

    private byte[] captcha(String client) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(client, code);
        System.out.println("stand-in: captcha for " + client + ": " + code);
        // each digit drawn as seven-segment bars, so no font is needed
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{1, 0, 8, 1}, {9, 1, 1, 8}, {9, 10, 1, 8}, {1, 18, 8, 1}, {0, 10, 1, 8}, {0, 1, 1, 8}, {1, 9, 8, 1}};
        BufferedImage img = new BufferedImage(100, 44, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 44; y++) {
                img.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int i = 0; i < 4; i++) {
            int seg = segments[code.charAt(i) - '0'];
            for (int b = 0; b < 7; b++) {
                if ((seg & (1 << b)) == 0) {
                    continue;
                }
                for (int x = 0; x <= bars[b][2] * 2; x++) {
                    for (int y = 0; y <= bars[b][3] * 2; y++) {
                        img.setRGB(12 + i * 22 + bars[b][0] * 2 + x, 2 + bars[b][1] * 2 + y, 0x202080);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- game server /qsll/*

    private Player player(String openid) {
        Player pl = players.get(openid);
        if (pl == null) {
            pl = new Player();
            players.put(openid, pl);
        }
        return pl;
    }

    private JSONObject state(String openid) throws JSONException {
        Player pl = player(openid);
        return new JSONObject().put("openid", openid).put("balance", pl.balance).put("rewards", pl.rewards).put("dials", pl.dials);
    }

    private JSONObject game(String what, String[] p) throws JSONException {
        switch (what) {
            case "login": {
                if (p.length > 3 && Boolean.parseBoolean(p[3])) {
                    player(p[2]).rewards = 0;
                    player(p[2]).dials = 0;
                }
                return new JSONObject().put("code", 0).put("msg", "ok").put("data", state(p[2]));
            }
            case "requestbycode": {
                if (openids.containsKey("wx" + p[2])) {
                    // WeChat takes a code once; a used one gets its error and none of the login's fields
                    return new JSONObject().put("errcode", 40163).put("errmsg", "code been used");
                }
                String openid = openid("wx", p[2]);
                // Unlike WeChat's own token endpoint, which gives expires_in as the number 7200,
                // this answer carries it as the string "7200".
                return new JSONObject().put("access_token", "at_" + openid).put("expires_in", "7200")
                        .put("refresh_token", "rt_" + openid).put("openid", openid).put("scope", "snsapi_userinfo")
                        .put("unionid", "u_" + openid);
            }
            case "getreward": {
                if (p.length < 8) {
                    return null;
                }
                long amount = Math.max(1, Math.round(Double.parseDouble(p[7]) * 100));
                Player pl = player(p[2]);
                pl.balance += amount;
                pl.rewards++;
                pl.history.put(new JSONObject().put("kind", "reward").put("pos", p[3]).put("subPos", p[4])
                        .put("type", p[5]).put("adId", p[6]).put("amount", amount));
                return new JSONObject().put("code", 0).put("msg", "ok").put("data", state(p[2]).put("reward", amount));
            }
            case "getdial": {
                if (p.length < 6) {
                    return null;
                }
                int index = random.nextInt(8);
                long amount = (index + 1) * Math.max(1, Math.round(Double.parseDouble(p[5]) * 100)) * (Boolean.parseBoolean(p[3]) ? 2 : 1);
                Player pl = player(p[2]);
                pl.balance += amount;
                pl.dials++;
                pl.history.put(new JSONObject().put("kind", "dial").put("index", index).put("adId", p[4]).put("amount", amount));
                return new JSONObject().put("code", 0).put("msg", "ok").put("data", state(p[2]).put("index", index).put("reward", amount));
            }
            case "wxtransfers": {
                if (p.length < 4) {
                    return null;
                }
                Player pl = player(p[2]);
                long fen = Math.round(Double.parseDouble(p[3]) * 100);
                if (fen <= 0 || fen > pl.balance) {
                    return new JSONObject().put("code", 1).put("msg", "余额不足").put("data", state(p[2]));
                }
                pl.balance -= fen;
                pl.withdrawals.put(new JSONObject().put("money", p[3]).put("time", System.currentTimeMillis()).put("status", "unpaid"));
                return new JSONObject().put("code", 0).put("msg", "ok").put("data", state(p[2]));
            }
            case "paymenthistory":
                return new JSONObject().put("code", 0).put("msg", "ok").put("data", player(p[2]).withdrawals);
        }
        return null;
    }

    // ---------------------------------------------------------------- reports

    private JSONObject report(String path, String lower, Map<String, String> q) throws JSONException {
        JSONObject params = new JSONObject(q);
        boolean again = false;
        for (JSONObject r : reports) {
            again |= r.getString("path").equalsIgnoreCase(path) && r.getJSONObject("params").optString("device").equals(q.get("device"))
                    && r.getJSONObject("params").optString("uid").equals(q.containsKey("uid") ? q.get("uid") : "");
        }
        reports.add(new JSONObject().put("path", path).put("params", params));
        if (lower.contains("index.php/") || !lower.contains("/")) {
            // analytics: 200 ok, -103 when the same device (and user) reported this before
            return again && q.containsKey("device")
                    ? new JSONObject().put("code", -103).put("message", "duplicate").put("msg", "duplicate")
                    : new JSONObject().put("code", 200).put("message", "ok").put("msg", "ok");
        }
        JSONObject answer = new JSONObject().put("code", 1).put("msg", "ok");
        if (lower.equals("sdk/config")) {
            for (java.util.Iterator<String> it = minigameConfig.keys(); it.hasNext(); ) {
                String key = it.next();
                answer.put(key, minigameConfig.get(key));
            }
        } else if (lower.equals("package/config")) {
            // TTFengBaoHelper reads "data"; ids left empty keep the app's own
            answer.put("data", new JSONObject().put("gid", q.get("gid")).put("package_config", packageConfig));
        } else if (lower.equals("openapi/getswitchlist")) {
            answer.put("data", switchList);
        } else if (lower.endsWith("pay_log_fix")) {
            answer.put("data", new JSONObject().put("orderid", q.get("orderid")));
        } else {
            answer.put("data", new JSONObject());
        }
        return answer;
    }
}
