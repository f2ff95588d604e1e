// Stand-in for the app's backend, account part (with the SMS gateway and the Qiniu token issuer):
// login, register, passwords, profile, upload tokens, system messages, recommendations, feedback
// and love records (bbsPrivateTopic).
package server;

import server.StubServer.Call;
import server.StubServer.Fail;
import server.StubServer.Route;
import server.Store.LoveRecord;
import server.Store.User;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static server.StubServer.obj;

class UserApi {

    static void register(Map<String, Route> r) {
        r.put("bbtt/login", UserApi::login);
        r.put("bbtt/user/me", c -> userInfo(c, c.user()));
        r.put("bbtt/user/updateUserInfo", UserApi::updateUserInfo);
        r.put("bbtt/sms/send", UserApi::sendSms);
        r.put("bbtt/register", UserApi::register);
        r.put("bbtt/user/retrievePwd", UserApi::retrievePwd);
        r.put("bbtt/user/modifyPwd", UserApi::modifyPwd);
        r.put("bbtt/api/getQnToken", c -> {
            c.user();
            // Unlike a real Qiniu upload token, this one carries no signature made with a secret
            // key: it is a random value kept in the store, so only this server's /upload accepts
            // it.
            return obj("token", c.store.issueUploadToken("video".equals(c.str("flag")) ? "video" : "pic"));
        });
        r.put("bbtt/bbsSystemMessage/get", c -> c.user().messages.stream().map(m -> obj("content", m))
                .collect(Collectors.toList()));
        r.put("bbtt/bbsSystemMessage/empty", c -> {
            c.user().messages.clear();
            c.msg = "清空系统消息成功";
            return null;
        });
        r.put("bbtt/bbsRecommend/recommend", c -> c.store.recommends.stream().map(x -> obj("logo", x.logo,
                "name", x.name, "introduction", x.introduction, "url", x.url)).collect(Collectors.toList()));
        r.put("bbtt/bbsFeedback/feedback", UserApi::feedback);
        r.put("bbtt/bbsPrivateTopic/list", UserApi::loveRecords);
        r.put("bbtt/bbsPrivateTopic/send", UserApi::sendLoveRecord);
        r.put("bbtt/bbsPrivateTopic/get", c -> {
            LoveRecord x = c.store.loveRecord(c.num("id", -1));
            if (x == null || x.userId != c.user().id) throw new Fail("记录不存在");
            return loveRecord(x);
        });
    }

    /** UserInfo: the profile, the caller's token, and dicMap {babyBirthday, counts}. */
    private static Map<String, Object> userInfo(Call c, User u, String token) {
        Map<String, Object> dicMap = ForumApi.counts(c.store, u);
        dicMap.put("babyBirthday", u.babyBirthday);
        return obj("id", "" + u.id, "token", token, "nickname", u.nickname, "mobile", u.mobile, "sex", u.sex,
                "portrait", u.portrait, "babyBirthday", u.babyBirthday, "address", u.address, "city", u.city,
                "province", u.province, "dicMap", dicMap);
    }

    private static Map<String, Object> userInfo(Call c, User u) {
        return userInfo(c, u, c.token);
    }

    private static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
    }

    private static Object login(Call c) {
        String token = c.store.login(c.text("userName").trim(), c.text("password"));
        if (token == null) throw new Fail("用户名或密码错误");
        c.msg = "登录成功";
        return userInfo(c, c.store.user(c.text("userName").trim()), token);
    }

    /** Sets each profile field that is sent (a blank nickname is ignored). */
    private static Object updateUserInfo(Call c) {
        User u = c.user();
        if (!c.text("nickname").trim().isEmpty()) u.nickname = c.text("nickname").trim();
        if (c.str("sex") != null) u.sex = c.str("sex");
        if (c.str("babyBirthday") != null) u.babyBirthday = c.str("babyBirthday");
        if (c.str("portrait") != null) u.portrait = c.str("portrait");
        if (c.str("province") != null) u.province = c.str("province");
        if (c.str("city") != null) u.city = c.str("city");
        if (c.str("address") != null) u.address = c.str("address");
        c.msg = "资料修改成功";
        return userInfo(c, u);
    }

    /** SMS gateway stand-in: keeps a new code for (mobile, apkind) and prints it. */
    private static Object sendSms(Call c) {
        String mobile = c.text("mobile").trim(), apkind = c.text("apkind");
        checkMobile(mobile);
        if (!apkind.equals("register") && !apkind.equals("retrievePwd")) throw new Fail("参数错误");
        if (apkind.equals("register") && c.store.user(mobile) != null) throw new Fail("该手机号已注册");
        if (apkind.equals("retrievePwd") && c.store.user(mobile) == null) throw new Fail("该手机号未注册");
        String code = c.store.sendSmsCode(mobile, apkind);
        // The code is only printed to standard output; no text message goes to the phone, as it
        // would from a real SMS gateway.
        System.out.println("[sms] " + mobile + " " + apkind + " code " + code);
        c.msg = "验证码已发送";
        return null;
    }

    private static Object register(Call c) {
        String mobile = c.text("mobile").trim();
        checkMobile(mobile);
        if (c.store.user(mobile) != null) throw new Fail("该手机号已注册");
        if (c.text("password").isEmpty()) throw new Fail("密码不能为空");
        if (!c.store.useSmsCode(mobile, "register", c.text("code").trim())) throw new Fail("验证码错误");
        User u = c.store.register(mobile, c.text("password"));
        if (!c.text("city").isEmpty()) u.city = c.text("city");
        c.msg = "注册成功";
        return obj("id", "" + u.id, "token", c.store.issueToken(u), "nickname", u.nickname, "mobile", u.mobile,
                "babyBirthday", u.babyBirthday);
    }

    private static Object retrievePwd(Call c) {
        String mobile = c.text("mobile").trim();
        User u = c.store.user(mobile);
        if (u == null) throw new Fail("该手机号未注册");
        if (c.text("password").isEmpty()) throw new Fail("密码不能为空");
        if (!c.store.useSmsCode(mobile, "retrievePwd", c.text("code").trim())) throw new Fail("验证码错误");
        u.password = c.text("password");
        c.msg = "密码重置成功";
        return null;
    }

    /** The caller's password: password = the old one, newPassword = the new one. */
    private static Object modifyPwd(Call c) {
        User u = c.user();
        if (!u.password.equals(c.text("password"))) throw new Fail("原密码错误");
        if (c.text("newPassword").isEmpty()) throw new Fail("新密码不能为空");
        u.password = c.text("newPassword");
        c.msg = "修改成功";
        return null;
    }

    private static Object feedback(Call c) {
        Store.Feedback f = new Store.Feedback();
        f.userId = c.user().id;
        f.content = c.text("content").trim();
        if (f.content.isEmpty()) throw new Fail("反馈内容不能为空");
        f.images = c.imageKeys("images");
        c.store.feedback.add(f);
        c.msg = "反馈成功";
        return null;
    }

    /** groupTime is "yyyy-MM" (the month of inTime "yyyy-MM-dd HH:mm:ss"). */
    private static String groupTime(LoveRecord x) {
        return x.inTime.substring(0, 7);
    }

    private static Map<String, Object> loveRecord(LoveRecord x) {
        return obj("id", "" + x.id, "groupTime", groupTime(x), "inTime", x.inTime, "content", x.content,
                "images", ForumApi.keys(x.images));
    }

    /** The caller's love records, newest first; groupTime filters by month (only its digits are compared). */
    private static Object loveRecords(Call c) {
        String month = c.text("groupTime").replaceAll("\\D", "");
        List<LoveRecord> all = c.store.loveRecords(c.user().id).stream()
                .filter(x -> month.isEmpty() || groupTime(x).replaceAll("\\D", "").equals(month))
                .collect(Collectors.toList());
        List<Map<String, Object>> items = c.page(all).stream().map(UserApi::loveRecord).collect(Collectors.toList());
        return obj("paged", c.paged, "items", items);
    }

    private static Object sendLoveRecord(Call c) {
        LoveRecord x = new LoveRecord();
        x.userId = c.user().id;
        x.content = c.text("content").trim();
        x.images = c.imageKeys("images");
        if (x.content.isEmpty() && x.images.isEmpty()) throw new Fail("内容不能为空");
        x.id = c.store.newId();
        x.inTime = Store.now();
        c.store.loveRecords.add(x);
        c.msg = "发布成功";
        return obj("id", "" + x.id);
    }
}
