/*
 * Part of the server stand-in (see Main): accounts, verification codes (printed to the log and
 * readable at /debug/authCode?mobile=..., no SMS is sent), sign-up, sign-in by password, by code,
 * as a visitor, by dtoken and by another platform's openid, user info, passwords, and the choice
 * of school, grade and class.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class Accounts {
    /** ResultUtils.PASSWORD_ERROR. */
    static final int PASSWORD_ERROR = -1020;
    /** The picture a new account shows until the pupil picks one. */
    static final String AVATAR = "files/avatar/pupil.png";
    private final Store store;
    private final Random random = new Random();

    Accounts(Store store) {
        this.store = store;
    }

    void register(Main m) {
        for (String p : new String[]{"user-center/user/code/sendAuthCode", "userinfo/getAuthCode"}) m.open.put(p, this::sendCode);
        m.open.put("debug/authCode", r -> {
            String code = store.codes.get(r.need("mobile"));
            if (code == null) throw new Main.Fail(-1, "没有发给该手机号的验证码");
            return code;
        });
        m.open.put("cbook/user/scanCodeFindLoginName", this::findByBookCode);
        m.open.put("user-center/user/lg/isMobileExist", r -> exists(store.find("users", "mobile", r.need("mobile")) != null));
        m.open.put("userinfo/checkMobileIsExists", r -> store.find("users", "mobile", r.need("mobile")) != null ? "1" : "0");
        m.open.put("user-center/user/pwd/isPwdExist", r -> {
            JsonObject u = store.find("users", "mobile", r.need("mobile"));
            return exists(u != null && Store.str(u, "password") != null);
        });
        for (String p : new String[]{"user-center/user/lg/registerByMobile", "userinfo/register"}) m.open.put(p, this::signUp);
        for (String p : new String[]{"user-center/user/lg/loginByPwd", "userinfo/loginByNameAndPwd"}) m.open.put(p, this::signIn);
        m.open.put("user-center/user/lg/loginByMobile", r -> {
            JsonObject u = store.find("users", "mobile", r.need("mobile"));
            if (u == null) throw new Main.Fail(-1, "该手机号还没有注册");
            checkCode(r.need("mobile"), r.need("authCode"));
            return session(r, u);
        });
        for (String p : new String[]{"user-center/user/pwd/backPwd", "userinfo/getbackPassword"}) {
            m.open.put(p, r -> {
                JsonObject u = store.find("users", "mobile", r.need("mobile"));
                if (u == null) throw new Main.Fail(-1, "该手机号还没有注册");
                checkCode(r.need("mobile"), r.need("authCode"));
                u.addProperty("password", password(r.param("newPassword", r.param("password", null))));
                return session(r, u);
            });
        }
        for (String p : new String[]{"user-center/user/lg/registerVisitor", "userinfo/loginByDeviceIdForVisitor"}) {
            m.open.put(p, r -> {
                String device = r.need("deviceId");
                JsonObject u = null;
                for (JsonElement e : store.list("users")) {
                    JsonObject o = e.getAsJsonObject();
                    if ("1".equals(Store.str(o, "isVisitor")) && device.equals(Store.str(o, "deviceId"))) u = o;
                }
                if (u == null) {
                    u = newUser(null);
                    u.addProperty("isVisitor", "1");
                    u.addProperty("deviceId", device);
                    u.addProperty("name", "游客" + Store.str(u, "id"));
                }
                return session(r, u);
            });
        }
        for (String p : new String[]{"user-center/user/lg/loginByDtoken", "userinfo/autoLogin"}) {
            m.open.put(p, r -> {
                String id = store.dtokens.get(r.need("dtoken"));
                if (id == null || !id.equals(r.param("userId", id))) throw new Main.Fail(-13, "登录已过期，请重新登录");
                return session(r, store.find("users", "id", id));
            });
        }
        // Another platform's sign-in: a new openid makes a pupil, who is asked to bind a mobile until one is bound.
        m.open.put("user-center/user/lg/loginOrRegisterByOpenId", r -> {
            JsonObject u = store.find("users", "openId", r.need("openId"));
            boolean isNew = u == null;
            if (isNew) {
                u = newUser(null);
                u.addProperty("openId", r.need("openId"));
                u.addProperty("loginName", r.need("openId"));
                u.addProperty("sourceType", r.need("sourceType"));
                u.addProperty("name", r.need("name"));
                if (r.param("unionId", null) != null) u.addProperty("unionId", r.param("unionId", null));
            }
            if (!r.param("roleType", Store.str(u, "roletype")).equals(Store.str(u, "roletype"))) throw new Main.Fail(-1, "该账号不是学生账号");
            JsonObject o = session(r, u);
            o.add("userid", o.remove("id"));
            o.addProperty("isNewUser", isNew ? 1 : 0);
            o.addProperty("isEnableBind", !u.has("mobile"));
            return o;
        });
        m.signedIn.put("user-center/user/lg/logout", r -> {
            store.tokens.remove(r.token);
            return null;
        });
        m.signedIn.put("user-center/user/pwd/bindMobileAndSetPwd", r -> {
            bindMobile(r);
            store.tokens.remove(r.token);
            store.login(r.user);
            JsonObject o = Store.pick(r.user, "id", "token", "dtoken");
            o.add("roleType", r.user.get("roletype"));
            return o;
        });
        m.signedIn.put("userinfo/bindUserToMobile", r -> {
            bindMobile(r);
            return null;
        });
        m.signedIn.put("loginuserinfo/getLoginUserInfo", r -> {
            // 2: signed in through another platform and not yet taken its name and picture.
            JsonObject o = new JsonObject();
            o.addProperty("code", r.user.has("openId") && !r.user.has("nickName") ? 2 : 1);
            o.addProperty("sourceType", Store.num(r.user, "sourceType"));
            return o;
        });
        m.signedIn.put("loginuserinfo/setLoginUserInfo", r -> {
            if (!r.need("openId").equals(Store.str(r.user, "openId"))) throw new Main.Fail(-1, "授权的账号不是当前登录的账号");
            r.user.addProperty("nickName", r.param("nickName", ""));
            if (r.param("avatar", null) != null) r.user.addProperty("avatar", r.param("avatar", null));
            return null;
        });
        m.signedIn.put("feedback/add", r -> {
            JsonObject f = new JsonObject();
            f.add("userId", r.user.get("id"));
            f.addProperty("content", r.need("content"));
            f.addProperty("mobile", r.param("mobile", ""));
            f.addProperty("createdTime", Store.now());
            store.list("feedback").add(f);
            return null;
        });
        m.signedIn.put("user/isBindParent", r -> {
            boolean bound = false;
            for (JsonElement e : store.list("users")) {
                JsonObject u = e.getAsJsonObject();
                bound |= u.has("children") && u.getAsJsonArray("children").contains(r.user.get("id"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("isBindParent", bound ? 1 : 0);
            o.addProperty("studentId", Long.parseLong(Store.str(r.user, "id")));
            o.addProperty("bindMsg", bound ? "" : "请先让家长绑定你的账号");
            o.addProperty("bindUrl", "");
            o.addProperty("serviceUrl", "");
            return o;
        });
        m.signedIn.put("class/joinClassForVisitor", r -> {
            if (!"1".equals(Store.str(r.user, "isVisitor"))) throw new Main.Fail(-1, "只有游客可以这样加入班级");
            store.need("dicts", "id", r.need("gradeId"), "年级");
            r.user.addProperty("gradeId", r.need("gradeId"));
            r.user.addProperty("classNo", r.param("classNo", "1"));
            return null;
        });
        m.signedIn.put("class/autoUpgrade", r -> {
            int grade = Store.num(r.user, "gradeId");
            if (grade < 1 || grade >= 6) throw new Main.Fail(-1, "不能再升年级了");
            r.user.addProperty("gradeId", "" + (grade + 1));
            r.user.addProperty("gradeYear", schoolYear());
            return null;
        });
        m.signedIn.put("class/graduateCleanSchool", r -> {
            for (String k : new String[]{"schoolId", "gradeId", "classNo", "gradeYear"}) r.user.remove(k);
            return null;
        });
        // A school change waits on the user: taken, the new school replaces the old; refused, it is dropped.
        m.signedIn.put("moveschool/UpSchoolSuccuss", r -> {
            if (!r.user.has("newSchoolId")) throw new Main.Fail(-1, "没有待确认的转校");
            r.user.add("schoolId", r.user.remove("newSchoolId"));
            return null;
        });
        m.signedIn.put("moveschool/UpSchoolFailure", r -> {
            r.user.remove("newSchoolId");
            return null;
        });
        m.signedIn.put("userinfo/getUserInfo", r -> info(r.user));
        m.signedIn.put("userinfo/changePassword", r -> {
            if (!r.need("oldPassword").equals(Store.str(r.user, "password"))) throw new Main.Fail(PASSWORD_ERROR, "原密码错误");
            r.user.addProperty("password", password(r.need("newPassword")));
            return null;
        });
        m.signedIn.put("user-center/user/pwd/setNewPwd", r -> {
            r.user.addProperty("password", password(r.need("newPassword")));
            return null;
        });
        m.signedIn.put("userinfo/updateStudentBaseInfo", r -> {
            JsonObject school = store.need("schools", "id", r.need("schoolId"), "学校");
            r.user.addProperty("name", r.need("name"));
            r.user.addProperty("schoolId", Store.str(school, "id"));
            r.user.addProperty("gradeId", r.need("gradeId"));
            r.user.addProperty("classNo", r.need("classNo"));
            r.user.addProperty("gradeYear", schoolYear());
            return null;
        });
        m.signedIn.put("userinfo/updateUserInfo", r -> {
            // An empty field is left as it is.
            for (String k : new String[]{"name", "gender", "attachmentId"}) if (r.param(k, null) != null) r.user.addProperty(k, r.param(k, null));
            JsonObject picture = store.find("attachments", "id", r.param("attachmentId", null));
            if (picture != null) r.user.add("avatar", picture.get("url"));
            if (r.param("schoolId", null) != null) r.user.addProperty("schoolId", Store.str(store.need("schools", "id", r.param("schoolId", null), "学校"), "id"));
            return null;
        });
        m.signedIn.put("userinfo/getSameNameInfo", r -> {
            // A class left empty (a rename from the profile) is the user's own.
            String school = r.param("schoolId", Store.str(r.user, "schoolId")), grade = r.param("gradeId", Store.str(r.user, "gradeId"));
            String classNo = r.param("classNo", Store.str(r.user, "classNo"));
            JsonArray same = new JsonArray();
            for (JsonElement e : store.list("users")) {
                JsonObject o = e.getAsJsonObject();
                if (o != r.user && r.need("name").equals(Store.str(o, "name")) && school != null && school.equals(Store.str(o, "schoolId"))
                        && grade != null && grade.equals(Store.str(o, "gradeId")) && classNo != null && classNo.equals(Store.str(o, "classNo"))) {
                    JsonObject b = Store.pick(o, "name", "avatar");
                    // 1: an account that opened the theme tasks with a book code.
                    b.addProperty("theme", o.has("cbookCode") ? 1 : 0);
                    b.addProperty("lastLoginTime", Store.str(o, "loginTime"));
                    same.add(b);
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("flag", same.size() > 0 ? 1 : 0);
            info.addProperty("code", same.size() > 0 ? 1 : 0);
            info.add("list", same);
            return info;
        });
        m.open.put("school-center/school/search/getYuwenSchoolFromSolr", r -> schools(r, r.param("schoolName", "")));
        m.open.put("school/getListByLngAndLat", r -> schools(r, ""));
        m.open.put("user-center/user/sch/getProvinceWithFirstLetter", r -> {
            Map<String, JsonArray> byLetter = new TreeMap<>();
            for (JsonObject a : areas(r.need("pid"))) {
                byLetter.computeIfAbsent(Store.str(a, "firstLetter"), k -> new JsonArray()).add(Store.pick(a, "id", "name", "firstLetter"));
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("firstLetter", e.getKey());
                g.add("items", e.getValue());
                groups.add(g);
            }
            return groups;
        });
        m.open.put("user-center/user/sch/getProvinceList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : areas(r.need("pid"))) list.add(Store.pick(a, "id", "name"));
            return list;
        });
        m.open.put("common/getDicsForMobile", r -> store.list("dicts"));
        for (String p : new String[]{"class/isNeedChangeClassInfo/v3", "class/isNeedChangeClassInfo/v2", "class/isNeedChangeClassInfo"}) {
            m.signedIn.put(p, r -> {
                // A grade set in an earlier school year moves up a class (1), or out of the school after the sixth (2).
                JsonObject o = new JsonObject(), next = r.user.deepCopy();
                boolean old = r.user.has("gradeYear") && Store.str(r.user, "gradeYear").compareTo(schoolYear()) < 0;
                int grade = Store.num(r.user, "gradeId");
                o.addProperty("code", !old ? 0 : grade >= 6 ? 2 : 1);
                if (old && grade < 6) next.addProperty("gradeId", "" + (grade + 1));
                o.addProperty("className", className(next));
                return o;
            });
        }
        m.signedIn.put("moveschool/checkUpSchool", r -> {
            JsonObject o = new JsonObject();
            JsonObject to = store.find("schools", "id", Store.str(r.user, "newSchoolId"));
            o.addProperty("flag", to == null ? 0 : 1);
            if (to != null) {
                o.addProperty("oldSchool", Store.str(store.find("schools", "id", Store.str(r.user, "schoolId")), "name"));
                o.addProperty("newSchool", Store.str(to, "name"));
                o.addProperty("warnMessage", "你的学校将变更为" + Store.str(to, "name"));
                o.addProperty("tel", Store.str(store.db.getAsJsonObject("app"), "hotline"));
            }
            return o;
        });
        for (String p : new String[]{"user/trackResetPasswordPage", "user/trackLoginRegisterPage", "user/trackPassWordAuthCodePage", "user/trackForgetPassWordClickServer"}) {
            m.open.put(p, r -> null);
        }
    }

    private Object sendCode(Main.Req r) {
        String mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Main.Fail(-1, "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        store.codes.put(mobile, code);
        System.out.println("[server] verification code for " + mobile + ": " + code);
        JsonObject o = new JsonObject();
        o.addProperty("countdownTime", 60);
        o.addProperty("holdTime", 300);
        return o;
    }

    /** Gives the signed-in user a mobile (checked by its code) and a password to sign in with. */
    private void bindMobile(Main.Req r) {
        String mobile = r.need("mobile");
        JsonObject other = store.find("users", "mobile", mobile);
        if (other != null && other != r.user) throw new Main.Fail(-1, "该手机号已绑定其他账号");
        checkCode(mobile, r.need("authCode"));
        r.user.addProperty("password", password(r.need("newPassword")));
        r.user.addProperty("mobile", mobile);
        r.user.addProperty("loginName", mobile);
        r.user.addProperty("isVisitor", "0");
    }

    private Object signUp(Main.Req r) {
        String mobile = r.need("mobile");
        if (store.find("users", "mobile", mobile) != null) throw new Main.Fail(-1, "该手机号已注册，请直接登录");
        checkCode(mobile, r.need("authCode"));
        JsonObject u = newUser(mobile);
        u.addProperty("password", password(r.need("password")));
        u.addProperty("newUserBool", true);
        return session(r, u);
    }

    private Object signIn(Main.Req r) {
        String name = r.need("loginName");
        JsonObject u = store.find("users", "mobile", name);
        if (u == null) u = store.find("users", "loginName", name);
        if (u == null || !r.need("password").equals(Store.str(u, "password"))) {
            throw new Main.Fail(PASSWORD_ERROR, "账号或密码错误");
        }
        if (!r.param("roleType", Store.str(u, "roletype")).equals(Store.str(u, "roletype"))) throw new Main.Fail(-1, "该账号不是学生账号");
        u.addProperty("newUserBool", false);
        return session(r, u);
    }

    private void checkCode(String mobile, String code) {
        if (!code.equals(store.codes.get(mobile))) throw new Main.Fail(-1, "验证码错误");
        store.codes.remove(mobile);
    }

    private static String password(String p) {
        if (p == null || p.length() < 6) throw new Main.Fail(-1, "密码至少6位");
        return p;
    }

    /**
     * The account that a book code opened, for a pupil who forgot it (not signed in). data.code: "5" the
     * code is bound to a pupil, whose name, mobile and picture are sent; "3" no such code; "4" a code
     * that no account has opened yet. msg1 is the line the app shows.
     */
    private Object findByBookCode(Main.Req r) {
        String given = r.need("code").trim();
        JsonObject code = store.find("cbookCodes", "code", given);
        JsonObject owner = store.find("users", "id", Store.str(code, "userId"));
        JsonObject o = new JsonObject();
        o.addProperty("code", code == null ? "3" : owner == null ? "4" : "5");
        o.addProperty("keyword1", given);
        if (code == null) {
            o.addProperty("msg1", "没有找到这个书码，请确认是正版图书");
            o.addProperty("msg2", "请扫描图书内页左上方的二维码");
        } else if (owner == null) {
            o.addProperty("msg1", "这个书码还没有开通账号，请用手机号登录或注册");
            o.addProperty("msg2", "开通主题任务权限后，书码会记住你的账号");
        } else {
            o.addProperty("msg1", "该书码已被以下账号使用");
            o.addProperty("msg2", "请用该账号登录");
            o.add("keyword2", owner.get("name"));
            o.add("name", owner.get("name"));
            o.add("mobile", owner.get("mobile"));
            String avatar = Store.str(owner, "avatar");
            o.addProperty("picUrl", avatar != null && avatar.startsWith("files/") ? "http://" + r.headers.get("Host") + "/" + avatar : avatar);
        }
        o.add("msg", o.get("msg1"));
        return o;
    }

    private JsonObject newUser(String mobile) {
        JsonObject u = new JsonObject();
        String id = store.newId();
        u.addProperty("id", id);
        u.addProperty("ymlId", id);
        u.addProperty("loginName", mobile != null ? mobile : "visitor" + id);
        if (mobile != null) u.addProperty("mobile", mobile);
        u.addProperty("roletype", "3");
        u.addProperty("gold", 0);
        u.addProperty("conch", 0);
        u.addProperty("virtualCoin", 0);
        u.addProperty("isVisitor", "0");
        u.addProperty("avatar", AVATAR);
        u.addProperty("createdTime", Store.now());
        store.list("users").add(u);
        return u;
    }

    private JsonObject session(Main.Req r, JsonObject u) {
        store.login(u);
        // Pictures under files/ get the address that the app reaches this server by.
        for (JsonElement e : store.list("users")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.str(o, "avatar") != null && Store.str(o, "avatar").startsWith("files/")) o.addProperty("avatar", "http://" + r.headers.get("Host") + "/" + Store.str(o, "avatar"));
        }
        return info(u);
    }

    /** The school year that began last September, as "2026". */
    static String schoolYear() {
        java.time.LocalDate d = java.time.LocalDate.now();
        return "" + (d.getMonthValue() >= 9 ? d.getYear() : d.getYear() - 1);
    }

    private static JsonObject exists(boolean exists) {
        JsonObject o = new JsonObject();
        o.addProperty("exists", exists ? 1 : 0);
        return o;
    }

    private List<JsonObject> areas(String pid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("areas")) if (pid.equals(Store.str(e.getAsJsonObject(), "pid"))) list.add(e.getAsJsonObject());
        return list;
    }

    /** The user as UserInfo reads it, with the school and class names. */
    JsonObject info(JsonObject u) {
        JsonObject o = Store.pick(u, "id", "ymlId", "loginName", "mobile", "name", "avatar", "gender", "roletype", "schoolId",
                "gradeId", "classNo", "gold", "isVisitor", "token", "dtoken", "newUserBool", "createdTime", "loginTime", "openId");
        JsonObject school = store.find("schools", "id", Store.str(u, "schoolId"));
        if (school != null) o.addProperty("schoolName", Store.str(school, "name"));
        o.addProperty("isCoSchool", Store.num(school, "isCooperation"));
        o.addProperty("sLevel", "" + Home.level(u));
        o.addProperty("isIconLight", Wallet.isMember(u) ? 1 : 0);
        o.addProperty("limitCommentLevel", Store.num(store.db.getAsJsonObject("app"), "limitCommentLevel"));
        if (u.has("classNo")) {
            o.addProperty("classId", Store.str(u, "schoolId") + "-" + Store.str(u, "gradeId") + "-" + Store.str(u, "classNo"));
            o.addProperty("className", className(u));
            String teacher = "";
            for (JsonElement e : store.list("classTeachers")) {
                JsonObject t = e.getAsJsonObject();
                if (Store.str(t, "classId").equals(Store.str(o, "classId"))) teacher = Store.str(t, "name");
            }
            o.addProperty("applyClassTeacherName", teacher);
        }
        return o;
    }

    private String className(JsonObject u) {
        JsonObject grade = store.find("dicts", "id", Store.str(u, "gradeId"));
        return u.has("classNo") ? (grade != null ? Store.str(grade, "name") : "") + Store.str(u, "classNo") + "班" : "";
    }

    private JsonArray schools(Main.Req r, String name) {
        JsonArray page = new JsonArray();
        int size = r.num("pageSize", 20), skip = (r.num("pageIndex", 1) - 1) * size;
        for (JsonElement e : store.list("schools")) {
            JsonObject s = e.getAsJsonObject();
            if (!Store.str(s, "name").contains(name)) continue;
            boolean inArea = true;
            for (String k : new String[]{"provinceId", "cityId", "districtId"}) {
                String want = r.param(k, "0");
                inArea &= want.equals("0") || want.equals(Store.str(s, k));
            }
            if (!inArea) continue;
            if (skip-- > 0) continue;
            if (page.size() < size) page.add(Store.pick(s, "id", "name", "shortName", "isCooperation"));
        }
        return page;
    }

}
