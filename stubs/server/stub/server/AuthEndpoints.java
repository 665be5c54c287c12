// Stand-in for the app's shop server, which can't be had here: the account API (…/v1/<path> and
// …/signup/<path>) that com.gm.login calls: login, register, phone codes and picture captchas,
// find/change password, phone and third-party bindings, pay password.
package stub.server;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public final class AuthEndpoints {
    private AuthEndpoints() {}

    public static final int WRONG_LOGIN = 20201;
    public static final int PHONE_TAKEN = 20101;
    public static final int PHONE_UNKNOWN = 20102;
    public static final int WRONG_CODE = 20003;
    public static final int WRONG_CAPTCHA = 12004;
    public static final int PLAT_TAKEN = 20301;
    public static final int WRONG_OLD_PASSWORD = 30001;
    public static final int PAY_SAME_AS_LOGIN = 10009;
    public static final int PAY_TOO_MANY_TRIES = 10010;
    public static final int PAY_NOT_VERIFIED = 10011;

    /** The account state of one server: seeded from data/auth.json, changed by the endpoints. */
    public static final class Auth {
        /** What /check-status answers: 1 SMS, 2 SMS after a picture captcha, 3 voice after a captcha. */
        public int codeStatus = 1;
        /** uid → pay password. */
        public Map<String, String> payPasswords = new LinkedHashMap<>();
        /** Third-party accounts bound to users. */
        public List<Binding> bindings = new ArrayList<>();
        /** Every code the server sent by SMS or voice call, oldest first (what the phone received). */
        public final transient List<PhoneCode> sent = new ArrayList<>();
        /** hash → characters of the picture captcha served under that hash. */
        public final transient Map<String, String> captchas = new LinkedHashMap<>();
        /** code from /password/check → uid allowed to set a new login password. */
        final transient Map<String, String> passwordTickets = new LinkedHashMap<>();
        /** uids that proved who they are (old pay password or phone code) and may set a pay password. */
        final transient List<String> payUnlocked = new ArrayList<>();
        final transient Map<String, Integer> payTries = new LinkedHashMap<>();

        /** The last code sent to this phone, or null. */
        public PhoneCode lastCode(String phone) {
            for (int i = sent.size() - 1; i >= 0; i--) {
                if (sent.get(i).phone.equals(phone)) return sent.get(i);
            }
            return null;
        }

        PhoneCode byVid(String vid) {
            for (PhoneCode c : sent) if (c.vid.equals(vid)) return c;
            return null;
        }

        Binding binding(String plat, String openid) {
            for (Binding b : bindings) if (b.plat.equals(plat) && b.openid.equals(openid)) return b;
            return null;
        }

        boolean bound(String uid, String plat) {
            for (Binding b : bindings) if (b.uid.equals(uid) && b.plat.equals(plat)) return true;
            return false;
        }
    }

    public static final class Binding {
        public String plat;   // "qq", "weibo", "wx"
        public String openid;
        public String uid;

        Binding(String plat, String openid, String uid) {
            this.plat = plat;
            this.openid = openid;
            this.uid = uid;
        }
    }

    /** One SMS or voice call: the code and what it was asked for. */
    public static final class PhoneCode {
        public final String vid;
        public final String phone;
        public final String code;
        public final String usage;   // register, back, update, binding, replace, pay-password
        public final boolean voice;
        /** Set once the code was checked: the vcode the next step has to show. */
        public String ticket;
        public boolean used;

        PhoneCode(String vid, String phone, String code, String usage, boolean voice) {
            this.vid = vid;
            this.phone = phone;
            this.code = code;
            this.usage = usage;
            this.voice = voice;
        }
    }

    private static final Map<Store, Auth> STATES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Random RANDOM = new Random();

    /** The account state kept for this store. */
    public static Auth of(Store store) {
        synchronized (STATES) {
            Auth a = STATES.get(store);
            if (a == null) {
                a = Store.load("auth.json", Auth.class);
                STATES.put(store, a);
            }
            return a;
        }
    }

    static void install(ShopServer s) {
        s.register("signup", "/check-status", r -> Reply.ok(Reply.obj("status", of(r.store()).codeStatus)));
        s.register("signup", "/get-captcha", AuthEndpoints::captcha);
        s.register("signup", "/register-phone-code", r -> sendCode(r, "register"));
        s.register("signup", "/back-phone-code", r -> sendCode(r, "back"));
        s.register("signup", "/update-phone-code", r -> sendCode(r, "update"));
        s.register("signup", "/binding-phone-code", r -> sendCode(r, "binding"));
        s.register("signup", "/replace-phone-code", r -> sendCode(r, "replace"));
        s.register("signup", "/send-phone-code", AuthEndpoints::sendPayCode);
        s.register("v1", "/login", AuthEndpoints::login);
        s.register("v1", "/register", AuthEndpoints::register);
        s.register("v1", "/validate-code", r -> validate(r, "back"));
        s.register("v1", "/update-validate-code", r -> validate(r, "update"));
        s.register("v1", "/replacevalidate", r -> validate(r, "replace"));
        s.register("v1", "/forget", r -> resetPassword(r, "back"));
        s.register("v1", "/update-pwd", r -> resetPassword(r, "update"));
        s.register("v1", "/password/check", AuthEndpoints::checkPassword);
        s.register("v1", "/password/set", AuthEndpoints::setPassword);
        s.register("v1", "/platlogin", AuthEndpoints::platLogin);
        s.register("v1", "/plat-register", AuthEndpoints::platRegister);
        s.register("v1", "/plat-bind", AuthEndpoints::platBind);
        s.register("v1", "/bind-list", AuthEndpoints::bindList);
        s.register("v1", "/bind-phone", AuthEndpoints::bindPhone);
        s.register("v1", "/is-bind-phone", AuthEndpoints::isBindPhone);
        s.register("v1", "/pay-password/check", AuthEndpoints::checkPayPassword);
        s.register("v1", "/pay-password/set", AuthEndpoints::setPayPassword);
        s.register("v1", "/pay-password/validate-code", AuthEndpoints::validatePayCode);
    }

    /** "[]": the app reads it as a bare ResultModel {code, message}. */
    private static Reply done() {
        return Reply.ok(new JsonArray());
    }

    private static String random(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    private static Reply loggedIn(Store store, Store.User u) {
        return Reply.ok(Reply.obj("status", "", "uid", u.uid, "token", store.issueToken(u)));
    }

    /**
     * CaptchaRequest{refresh} → {url, hash}: the characters are kept under the hash; the picture is
     * the plain placeholder image, so tests read the characters from the store.
     */
    static Reply captcha(Req r) {
        String hash = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        String text = random(4);
        of(r.store()).captchas.put(hash, text);
        return Reply.ok(Reply.obj("url", r.img("captcha-" + hash + ".png"), "hash", hash));
    }

    /**
     * Sends a phone code ({phone, voice, captcha, hash} → {vid}). Status 2 and 3 ask for the picture
     * captcha first (12004 when it is missing or wrong). Who may ask depends on the use: register
     * needs a new number, back (forgot) a known one; update, replace and binding need a login.
     */
    static Reply sendCode(Req r, String usage) {
        Auth a = of(r.store());
        Store.User me = r.user();
        String phone = r.str("phone", "");
        if (usage.equals("update") || usage.equals("replace") || usage.equals("binding")) {
            if (me == null) return Reply.needLogin();
        }
        if (usage.equals("replace")) {
            phone = me.phone == null ? "" : me.phone;
            if (phone.isEmpty()) return Reply.error(PHONE_UNKNOWN, "您还没有绑定手机");
        }
        if (!phone.matches("\\d{11}")) return Reply.error(Reply.BAD_PARAM, "手机号格式不正确");
        if (a.codeStatus != 1) {
            String expected = a.captchas.remove(r.str("hash", ""));
            if (expected == null || !expected.equalsIgnoreCase(r.str("captcha", ""))) {
                return Reply.error(WRONG_CAPTCHA, "图片验证码错误");
            }
        }
        Store.User owner = r.store().findUser(phone);
        switch (usage) {
            case "register":
                if (owner != null) return Reply.error(PHONE_TAKEN, "该手机号已注册");
                break;
            case "back":
                if (owner == null) return Reply.error(PHONE_UNKNOWN, "该手机号尚未注册");
                break;
            case "update":
                if (!phone.equals(me.phone)) return Reply.error(PHONE_UNKNOWN, "请使用绑定的手机号");
                break;
            case "binding":
                if (owner != null) return Reply.error(PHONE_TAKEN, "该手机号已被其他账号绑定");
                if (me.phone != null && !me.phone.isEmpty()) {
                    // changing the bound phone: the old one must have been checked by /replacevalidate
                    PhoneCode old = a.byVid(r.str("vid", ""));
                    if (old == null || !old.usage.equals("replace") || old.ticket == null
                            || !old.ticket.equals(r.str("vcode", "")) || !old.phone.equals(me.phone)) {
                        return Reply.error(WRONG_CODE, "请先验证原手机号");
                    }
                }
                break;
            default:
                break;
        }
        PhoneCode c = new PhoneCode(String.valueOf(r.store().nextId()), phone, random(6), usage,
                r.integer("voice", 0) == 1);
        a.sent.add(c);
        return usage.equals("binding") ? Reply.ok(Reply.obj("vid", c.vid, "is_need_password", 0))
                : Reply.ok(Reply.obj("vid", c.vid));
    }

    /** SendCodeRequest{mobile, type, usage} → {vid}: a code to the logged-in user's own phone. */
    static Reply sendPayCode(Req r) {
        Store.User me = r.user();
        if (me == null) return Reply.needLogin();
        String mobile = r.str("mobile", "");
        if (me.phone == null || me.phone.isEmpty() || !me.phone.equals(mobile)) {
            return Reply.error(PHONE_UNKNOWN, "请使用绑定的手机号");
        }
        PhoneCode c = new PhoneCode(String.valueOf(r.store().nextId()), mobile, random(6),
                r.str("usage", ""), r.integer("type", 0) == 1);
        of(r.store()).sent.add(c);
        return Reply.ok(Reply.obj("vid", c.vid));
    }

    /** The unused code sent under vid for this use, if the typed one matches; else null. */
    private static PhoneCode check(Auth a, String vid, String typed, String usage) {
        PhoneCode c = a.byVid(vid);
        return c != null && !c.used && c.usage.equals(usage) && c.code.equals(typed) ? c : null;
    }

    /** PhoneLoginRequest{phone_username, password} → UserLoginResp{status, uid, token}. */
    static Reply login(Req r) {
        Store.User u = r.store().findUser(r.str("phone_username", ""));
        if (u == null || u.password == null || !u.password.equals(r.str("password", ""))) {
            return Reply.error(WRONG_LOGIN, "账号或密码错误");
        }
        return loggedIn(r.store(), u);
    }

    /** RegisterRequest{phone, code, password, vid} → UserLoginResp{uid, token}: a new, logged-in user. */
    static Reply register(Req r) {
        Auth a = of(r.store());
        String phone = r.str("phone", "");
        PhoneCode c = check(a, r.str("vid", ""), r.str("code", ""), "register");
        if (c == null || !c.phone.equals(phone)) return Reply.error(WRONG_CODE, "验证码错误");
        if (r.store().findUser(phone) != null) return Reply.error(PHONE_TAKEN, "该手机号已注册");
        String password = r.str("password", "");
        if (!password.matches("\\S{6,16}")) return Reply.badParam("password");
        c.used = true;
        Store.User u = new Store.User();
        u.uid = String.valueOf(r.store().nextId());
        u.phone = phone;
        u.username = phone;
        u.password = password;
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        u.avatar = "";
        r.store().users.add(u);
        return loggedIn(r.store(), u);
    }

    /** {phone?, vid, vcode} → ValidateResp{vid, vcode}: the typed code is right; vcode is the ticket for the next step. */
    static Reply validate(Req r, String usage) {
        Auth a = of(r.store());
        if (!usage.equals("back") && r.user() == null) return Reply.needLogin();
        PhoneCode c = check(a, r.str("vid", ""), r.str("vcode", ""), usage);
        if (c == null || (r.has("phone") && !c.phone.equals(r.str("phone")))) {
            return Reply.error(WRONG_CODE, "验证码错误");
        }
        c.used = true;
        c.ticket = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        return Reply.ok(Reply.obj("vid", c.vid, "vcode", c.ticket));
    }

    /** ResetPasswordRequest{password, repassword, phone, vid, vcode} → []: the new login password. */
    static Reply resetPassword(Req r, String usage) {
        Auth a = of(r.store());
        PhoneCode c = a.byVid(r.str("vid", ""));
        String phone = r.str("phone", "");
        if (c == null || !c.usage.equals(usage) || c.ticket == null || !c.ticket.equals(r.str("vcode", ""))
                || !c.phone.equals(phone)) {
            return Reply.error(WRONG_CODE, "验证已失效，请重新获取验证码");
        }
        String password = r.str("password", "");
        if (!password.equals(r.str("repassword", ""))) return Reply.error(Reply.BAD_PARAM, "两次输入的密码不一致");
        if (!password.matches("\\S{6,16}")) return Reply.badParam("password");
        Store.User u = r.store().findUser(phone);
        if (u == null) return Reply.error(PHONE_UNKNOWN, "该手机号尚未注册");
        c.ticket = null;
        u.password = password;
        return done();
    }

    /** CheckPasswordRequest{password} → VerifyPwdResp{code}: the code lets /password/set change it. */
    static Reply checkPassword(Req r) {
        Store.User me = r.user();
        if (me == null) return Reply.needLogin();
        if (!r.str("password", "").equals(me.password)) return Reply.error(WRONG_OLD_PASSWORD, "原密码错误");
        String code = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        of(r.store()).passwordTickets.put(code, me.uid);
        return Reply.ok(Reply.obj("code", code));
    }

    /** SetPasswordRequest{password, code} → []. */
    static Reply setPassword(Req r) {
        Store.User me = r.user();
        if (me == null) return Reply.needLogin();
        if (!me.uid.equals(of(r.store()).passwordTickets.remove(r.str("code", "")))) {
            return Reply.error(WRONG_OLD_PASSWORD, "请先验证原密码");
        }
        String password = r.str("password", "");
        if (!password.matches("\\S{6,16}")) return Reply.badParam("password");
        me.password = password;
        return done();
    }

    /** ThirdPartyLoginRequest{plat, openid, token, type} → UserLoginResp; status "1" = not bound to any user yet. */
    static Reply platLogin(Req r) {
        String plat = r.str("plat", "");
        String openid = r.str("openid", "");
        if (plat.isEmpty() || openid.isEmpty()) return Reply.badParam("openid");
        Binding b = of(r.store()).binding(plat, openid);
        Store.User u = b == null ? null : r.store().user(b.uid);
        if (u == null) return Reply.ok(Reply.obj("status", "1", "uid", "", "token", ""));
        return loggedIn(r.store(), u);
    }

    /** PlatRegisterRequest{plat, openid, token, type} → UserLoginResp: a new user for the third-party account. */
    static Reply platRegister(Req r) {
        Auth a = of(r.store());
        String plat = r.str("plat", "");
        String openid = r.str("openid", "");
        if (plat.isEmpty() || openid.isEmpty()) return Reply.badParam("openid");
        if (a.binding(plat, openid) != null) return Reply.error(PLAT_TAKEN, "该账号已绑定其他用户");
        Store.User u = new Store.User();
        u.uid = String.valueOf(r.store().nextId());
        u.phone = "";
        u.username = plat + "_" + u.uid;
        u.password = "";
        u.nickname = plat + "用户" + u.uid;
        u.avatar = "";
        r.store().users.add(u);
        a.bindings.add(new Binding(plat, openid, u.uid));
        return loggedIn(r.store(), u);
    }

    /** PlatBindRequest{plat, openid, token, type} → []: binds the account to the logged-in user. */
    static Reply platBind(Req r) {
        Store.User me = r.user();
        if (me == null) return Reply.needLogin();
        Auth a = of(r.store());
        String plat = r.str("plat", "");
        String openid = r.str("openid", "");
        if (plat.isEmpty() || openid.isEmpty()) return Reply.badParam("openid");
        if (a.binding(plat, openid) != null || a.bound(me.uid, plat)) return Reply.error(PLAT_TAKEN, "该账号已绑定");
        a.bindings.add(new Binding(plat, openid, me.uid));
        return done();
    }

    /** BindListRequest{channel} → BindListResp{phone, qq, wx, weibo} (1 = bound). */
    static Reply bindList(Req r) {
        Store.User me = r.user();
        if (me == null) return Reply.needLogin();
        Auth a = of(r.store());
        return Reply.ok(Reply.obj("phone", me.phone == null ? "" : me.phone, "qq", a.bound(me.uid, "qq") ? 1 : 0,
                "wx", a.bound(me.uid, "wx") ? 1 : 0, "weibo", a.bound(me.uid, "weibo") ? 1 : 0));
    }

    /** BindPhoneRequest{phone, vid, vcode, password} → []: the code from /binding-phone-code sets the phone. */
    static Reply bindPhone(Req r) {
        Store.User me = r.user();
        if (me == null) return Reply.needLogin();
        String phone = r.str("phone", "");
        PhoneCode c = check(of(r.store()), r.str("vid", ""), r.str("vcode", ""), "binding");
        if (c == null || !c.phone.equals(phone)) return Reply.error(WRONG_CODE, "验证码错误");
        Store.User owner = r.store().findUser(phone);
        if (owner != null && owner != me) return Reply.error(PHONE_TAKEN, "该手机号已被其他账号绑定");
        c.used = true;
        me.phone = phone;
        return done();
    }

    /** IsBindPhoneRequest → IsBindPhoneResp{status} (1 = a phone is bound). */
    static Reply isBindPhone(Req r) {
        Store.User me = r.user();
        if (me == null) return Reply.needLogin();
        return Reply.ok(Reply.obj("status", me.phone == null || me.phone.isEmpty() ? 0 : 1));
    }

    /** CheckOldPwdRequest{password} → CheckOldPwdResp{status}; the fifth wrong try in a row answers 10010. */
    static Reply checkPayPassword(Req r) {
        Store.User me = r.user();
        if (me == null) return Reply.needLogin();
        Auth a = of(r.store());
        int tries = a.payTries.getOrDefault(me.uid, 0);
        if (tries >= 5) return Reply.error(PAY_TOO_MANY_TRIES, "支付密码错误次数过多");
        String current = a.payPasswords.get(me.uid);
        if (current != null && current.equals(r.str("password", ""))) {
            a.payTries.remove(me.uid);
            if (!a.payUnlocked.contains(me.uid)) a.payUnlocked.add(me.uid);
            return Reply.ok(Reply.obj("status", 1));
        }
        a.payTries.put(me.uid, tries + 1);
        return tries + 1 >= 5 ? Reply.error(PAY_TOO_MANY_TRIES, "支付密码错误次数过多") : Reply.ok(Reply.obj("status", 0));
    }

    /**
     * SetPayPwdEntity{password} → []: allowed for a first pay password, or after the old one or a
     * phone code was checked; 10009 when it equals the login password.
     */
    static Reply setPayPassword(Req r) {
        Store.User me = r.user();
        if (me == null) return Reply.needLogin();
        Auth a = of(r.store());
        if (a.payPasswords.containsKey(me.uid) && !a.payUnlocked.contains(me.uid)) {
            return Reply.error(PAY_NOT_VERIFIED, "请先验证身份");
        }
        String password = r.str("password", "");
        if (!password.matches("(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z0-9]{6,20}")) return Reply.badParam("password");
        if (password.equals(me.password)) return Reply.error(PAY_SAME_AS_LOGIN, "支付密码不能与登录密码相同");
        a.payPasswords.put(me.uid, password);
        a.payUnlocked.remove(me.uid);
        a.payTries.remove(me.uid);
        return done();
    }

    /** CheckVCodeRequest{vid, code} → CheckVCodeResp{status}: a right code lets the user set a new pay password. */
    static Reply validatePayCode(Req r) {
        Store.User me = r.user();
        if (me == null) return Reply.needLogin();
        Auth a = of(r.store());
        PhoneCode c = check(a, r.str("vid", ""), r.str("code", ""), "pay-password");
        if (c == null || !c.phone.equals(me.phone)) return Reply.ok(Reply.obj("status", 0));
        c.used = true;
        if (!a.payUnlocked.contains(me.uid)) a.payUnlocked.add(me.uid);
        return Reply.ok(Reply.obj("status", 1));
    }
}
