// Backend stand-in (stubs/server): account paths — log in, certificates, verification codes
// (each issued code is printed to the log), registration, retrieving and changing a password.
package server;

import static server.StubServer.BAD_PARAM;
import static server.StubServer.FAILED;
import static server.StubServer.NO_USER;
import static server.StubServer.WRONG_CODE;
import static server.StubServer.fail;
import static server.StubServer.ok;

import server.StubServer.Handler;
import server.StubServer.Req;

import java.util.ArrayList;

/**
 * 账户：登录、证书恢复、验证码、注册、找回密码、修改密码。
 */
public class AccountApi {

    /** 验证码有效期 */
    static final long CODE_LIFETIME = 10 * 60 * 1000L;
    static final String PURPOSE_REGISTER = "register";
    static final String PURPOSE_FIND = "findPsw";

    private AccountApi() {
    }

    /**
     * Binds each account path to a handler that reads and changes the one shared db. That sharing
     * is what links the routes: the code getPhoneCode2.json issues is the one registUser.json
     * later checks, and the certificate dologin.json creates is the one getUserbyCert.json looks
     * up.
     */
    static void register(StubServer server, final Db db) {

        // 登录：账号为手机号或用户名
        server.route("interface/login/dologin.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String account = req.param("account");
                String password = req.params.get("password");
                if (account == null || password == null) return fail(BAD_PARAM, "请输入账号和密码");
                // The account is tried as a phone number first. Only when no user has that phone
                // are all users scanned for a matching userName, so an account string that is one
                // user's phone always finds that user, even if it is another user's name.
                Db.User u = db.userByPhone(account);
                if (u == null) {
                    for (Db.User x : db.users.values()) {
                        if (account.equals(x.userName)) {
                            u = x;
                            break;
                        }
                    }
                }
                // An unknown account and a wrong password give the same NO_USER reply.
                if (u == null || !password.equals(u.password)) return fail(NO_USER, "账号或密码错误");
                // The deviceCode from the request, which may be null, replaces the stored one. A
                // new certificate is made before the user view is built for the reply.
                u.deviceCode = req.param("deviceCode");
                db.newCertificate(u);
                return ok(Views.userInfo(db, u, true), "登录成功");
            }
        });

        // 检查证书是否有效
        server.route("interface/login/getUserbyCert.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.userByCertificate(req.param("certificate"));
                if (u == null) return fail(NO_USER, "登录已失效，请重新登录");
                return ok(u.id);
            }
        });

        // 用证书取回用户信息
        server.route("interface/login/getUserbyCert2.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.userByCertificate(req.param("certificate"));
                if (u == null) return fail(NO_USER, "登录已失效，请重新登录");
                return ok(Views.userInfo(db, u, true));
            }
        });

        // 注册验证码
        server.route("interface/reg/getPhoneCode2.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.param("phone");
                if (!Db.isMobile(phone)) return fail(BAD_PARAM, "手机号格式不正确");
                // Refuses a code for a phone that is already registered. registUser.json repeats
                // this check, because a code may have been issued before the phone got registered.
                if (db.userByPhone(phone) != null) return fail(FAILED, "该手机号已注册");
                issueCode(db, phone, PURPOSE_REGISTER);
                return ok(null, "验证码已发送");
            }
        });

        // 找回密码验证码
        server.route("interface/reg/getPhoneCodeByFindPsw.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.param("phone");
                if (!Db.isMobile(phone)) return fail(BAD_PARAM, "手机号格式不正确");
                if (db.userByPhone(phone) == null) return fail(NO_USER, "该手机号未注册");
                issueCode(db, phone, PURPOSE_FIND);
                return ok(null, "验证码已发送");
            }
        });

        // 注册
        server.route("interface/reg/registUser.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.param("phone");
                String password = req.params.get("password");
                String referee = req.param("refereePhone");
                if (!Db.isMobile(phone)) return fail(BAD_PARAM, "手机号格式不正确");
                if (db.userByPhone(phone) != null) return fail(FAILED, "该手机号已注册");
                // The code is checked before the password and the referee. A wrong code therefore
                // reports WRONG_CODE even when the password is also bad.
                String codeError = checkCode(db, phone, PURPOSE_REGISTER, req.param("code"));
                if (codeError != null) return fail(WRONG_CODE, codeError);
                if (!passwordOk(password)) return fail(BAD_PARAM, "密码长度为8到16位");
                Db.User refereeUser = null;
                if (referee != null) {
                    refereeUser = db.userByPhone(referee);
                    if (refereeUser == null) return fail(FAILED, "推荐人手机号未注册");
                }
                // The code is removed only after every check has passed. A rejected attempt leaves
                // the code usable until it expires.
                db.codes.remove(phone + "|" + PURPOSE_REGISTER);

                Db.User u = new Db.User();
                u.id = db.nextId();
                u.phone = phone;
                u.password = password;
                // The default name is the prefix plus the last four characters of the phone, e.g.
                // 13812345678 gives 家长5678.
                u.userName = "家长" + phone.substring(phone.length() - 4);
                u.children = new ArrayList<>();
                db.users.put(u.id, u);
                // Referral points go to the referee only when refereePhone was sent. An
                // unregistered referee already failed above, before any user was stored.
                if (refereeUser != null) {
                    db.addScore(refereeUser.id, "推荐新用户注册", db.seed.points.referral);
                }
                return ok(u.id, "注册成功");
            }
        });

        // 找回密码
        server.route("interface/reg/findPsw.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.param("phone");
                String psw = req.params.get("psw");
                Db.User u = db.userByPhone(phone);
                if (u == null) return fail(NO_USER, "该手机号未注册");
                String codeError = checkCode(db, phone, PURPOSE_FIND, req.param("code"));
                if (codeError != null) return fail(WRONG_CODE, codeError);
                if (!passwordOk(psw)) return fail(BAD_PARAM, "密码长度为8到16位");
                // Consuming the code before the password changes means the same code cannot reset
                // the password a second time.
                db.codes.remove(phone + "|" + PURPOSE_FIND);
                u.password = psw;
                return ok(null, "密码已重置");
            }
        });

        // 修改密码
        server.route("interface/personal/changePwd.json", new Handler() {
            @Override
            public Object handle(Req req) {
                // Needs no verification code, only the account id and an exact match of the
                // current password. A missing oldPwd is reported as a wrong password.
                Db.User u = db.user(req.param("accountId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                String oldPwd = req.params.get("oldPwd");
                String newPwd = req.params.get("newPwd");
                if (oldPwd == null || !oldPwd.equals(u.password)) return fail(FAILED, "原密码错误");
                if (!passwordOk(newPwd)) return fail(BAD_PARAM, "新密码长度为8到16位");
                u.password = newPwd;
                return ok(null, "密码修改成功");
            }
        });
    }

    /**
     * Length is counted in Java chars, from 8 to 16 inclusive. For example, 8 chars pass and 17
     * fail; null fails.
     */
    static boolean passwordOk(String password) {
        return password != null && password.length() >= 8 && password.length() <= 16;
    }

    /** 发出一个验证码（替换该手机号同一用途的旧码），并写到日志 */
    static void issueCode(Db db, String phone, String purpose) {
        Db.Code c = new Db.Code();
        c.phone = phone;
        c.purpose = purpose;
        c.code = db.randomDigits(6);
        c.time = db.now();
        // The key joins phone and purpose, e.g. "13812345678|register". A new code for the same
        // phone and purpose replaces the old one, so only the newest code can pass checkCode.
        db.codes.put(phone + "|" + purpose, c);
        // lastCodes is keyed by phone alone, so it holds the newest code of either purpose.
        db.lastCodes.put(phone, c);
        System.out.println("code for " + phone + ": " + c.code);
    }

    /** 检查验证码，正确时返回 null，否则返回错误说明 */
    static String checkCode(Db db, String phone, String purpose, String code) {
        Db.Code c = db.codes.get(phone + "|" + purpose);
        if (c == null) return "请先获取验证码";
        // Codes live 10 × 60 × 1000 = 600000 ms. A code issued at time 0 still passes at 600000,
        // since the difference is not greater than the lifetime, and is expired at 600001.
        if (db.now() - c.time > CODE_LIFETIME) return "验证码已过期";
        // Checks run in a fixed order: no code, then expired, then mismatch. So an expired code
        // reports expiry even when the digits given are right. The comparison is exact string
        // equality, so extra spaces or a null code fail.
        if (code == null || !code.equals(c.code)) return "验证码错误";
        return null;
    }
}
