/*
 * Part of the server stand-in (see Main): a book activity's questions, and the pupils' answers
 * ("I think") and actions ("I do") to them, with likes, the best ones, deletion of one's own, and
 * one's own lists.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class Activities {
    /** Working days until a refund reaches the payer's account. */
    static final int REFUND_DAYS = 7;
    /** An order's delivery address, kept on the order as exProvinceId, exProvince, ... */
    static final String[] ADDRESS = {"provinceId", "province", "cityId", "city", "districtId", "district", "address", "name", "tel"};
    private final Store store;

    Activities(Store store) {
        this.store = store;
    }

    void register(Main m) {
        m.signedIn.put("bookActivityQuestion/getList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("activityQuestions")) {
                JsonObject q = e.getAsJsonObject();
                if (!r.need("bookActivityId").equals(Store.str(q, "bookActivityId")) || !r.param("type", Store.str(q, "type")).equals(Store.str(q, "type"))) continue;
                JsonObject o = Store.pick(q, "id", "content", "bookActivityId", "publishTime");
                o.add("questionContent", q.get("content"));
                JsonObject b = store.find("books", "id", Store.str(q, "bookActivityId"));
                if (b != null) {
                    o.add("bookName", b.get("name"));
                    o.add("author", b.get("author"));
                }
                List<JsonObject> posts = posts(null, Store.str(q, "id"), null);
                o.addProperty("answerCount", posts.size());
                for (int i = 0; i < Math.min(2, posts.size()); i++) {
                    JsonObject u = store.find("users", "id", Store.str(posts.get(i), "userId"));
                    o.add("last" + (i + 1) + "UserPic", u == null ? null : u.get("avatar"));
                }
                list.add(o);
            }
            return list;
        });
        for (String kind : new String[]{"Answer", "Action"}) {
            String base = "bookActivity" + kind + "/";
            m.signedIn.put(base + "add/v1", r -> {
                JsonObject q = store.need("activityQuestions", "id", r.need("questionId"), "题目");
                String content = r.need("content").trim();
                if (content.isEmpty()) throw new Main.Fail(-1, "内容不能为空");
                JsonObject p = new JsonObject();
                p.addProperty("id", Long.parseLong(store.newId()));
                p.addProperty("kind", kind);
                p.add("questionId", q.get("id"));
                p.add("bookActivityId", q.get("bookActivityId"));
                p.add("userId", r.user.get("id"));
                p.addProperty("content", content);
                p.addProperty("attachmentIds", r.param("attachmentIds", ""));
                p.addProperty("createdTime", Store.now());
                store.list("activityPosts").add(p);
                return kind.equals("Action") && r.param("attachmentIds", null) != null ? Store.str(p, "id") : post(p, r.user);
            });
            m.signedIn.put(base + "getList", r -> page(r, posts(kind, r.need("questionId"), null), r.param("miniAnswerId", r.param("minId", null))));
            m.signedIn.put(base + "getNiceList", r -> {
                List<JsonObject> nice = new ArrayList<>();
                for (JsonObject p : posts(kind, r.need("questionId"), null)) if (likes(p) > 0) nice.add(p);
                nice.sort((a, b) -> likes(b) - likes(a));
                return page(r, nice.subList(0, Math.min(3, nice.size())), null);
            });
            // A like from a list, or an answer card's vote: praiseCount -1 (嘘), 1 (赞) or 3 (赞 ×3).
            m.signedIn.put(base + "praise", r -> {
                JsonObject p = find(kind, r.param("answerId", r.param("id", null)));
                JsonObject votes = Store.sub(p, "votes");
                if (votes.has(Store.str(r.user, "id"))) throw new Main.Fail(-1, "已经评价过了");
                votes.addProperty(Store.str(r.user, "id"), r.num("praiseCount", 1));
                return r.param("praiseCount", null) == null ? null : page(r, posts(kind, Store.str(p, "questionId"), null), null);
            });
            m.signedIn.put(base + (kind.equals("Answer") ? "delete" : "del"), r -> {
                JsonObject p = find(kind, r.param("answerId", r.param("id", null)));
                if (!Store.str(p, "userId").equals(Store.str(r.user, "id"))) throw new Main.Fail(-1, "只能删除自己的内容");
                store.list("activityPosts").remove(p);
                return null;
            });
            m.signedIn.put(base + "getListByUserId", r -> {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject p : posts(kind, null, Store.str(r.user, "id"))) if (r.need("activityId").equals(Store.str(p, "bookActivityId"))) mine.add(p);
                return page(r, mine, null);
            });
            m.signedIn.put(base + (kind.equals("Answer") ? "getOthersAnswer" : "getOthersAction"), r -> {
                List<JsonObject> others = new ArrayList<>();
                // Classmates' posts that the pupil has not voted on yet.
                for (JsonObject p : posts(kind, r.need("questionId"), null)) {
                    if (!Store.str(p, "userId").equals(Store.str(r.user, "id")) && !Store.sub(p, "votes").has(Store.str(r.user, "id"))) others.add(p);
                }
                return page(r, others, null);
            });
            m.signedIn.put(kind.equals("Answer") ? base + "getMyList" : base + "getMine",
                    r -> page(r, posts(kind, null, Store.str(r.user, "id")), r.param("miniAnswerId", r.param("minId", null))));
        }
        // The books of the class's current tasks that the teacher set and the pupil has not been shown:
        // each goes on the pupil's shelf and is shown once.
        m.signedIn.put("bookFavorite/getTeacherTask/v2", r -> {
            JsonArray list = new JsonArray(), shown = Store.subList(r.user, "teacherBooksShown");
            for (JsonElement e : store.list("tasks")) {
                JsonObject t = e.getAsJsonObject(), b = store.find("books", "name", Store.str(t, "bookName"));
                if (b == null || !Store.str(t, "gradeId").equals(Store.str(r.user, "gradeId")) || Store.str(t, "endTime").compareTo(Store.now()) < 0
                        || shown.contains(b.get("id"))) continue;
                shown.add(b.get("id"));
                if (!Store.subList(r.user, "favorites").contains(b.get("id"))) Store.subList(r.user, "favorites").add(b.get("id"));
                JsonObject o = Store.pick(b, "id", "picUrl", "author");
                o.add("bookId", b.get("id"));
                o.add("bookName", b.get("name"));
                o.add("endTime", t.get("endTime"));
                list.add(o);
            }
            return list;
        });
        m.signedIn.put("activity/getMyOrderBooks/v3", r -> {
            JsonObject set = bookSet(activity(r.need("activityId")), r.need("gradeId"));
            JsonObject o = Store.pick(set, "id", "name", "remind");
            o.add("bookAmount", set.get("amount"));
            JsonArray books = new JsonArray();
            for (JsonElement id : set.getAsJsonArray("bookIds")) books.add(Store.pick(store.need("books", "id", id.getAsString(), "书"), "name", "picUrl"));
            o.addProperty("bookCount", "" + books.size());
            o.add("books", books);
            return o;
        });
        // An order waiting for its payment, and what the pay centre needs for it; nothing is paid here.
        m.signedIn.put("com/getStudentBook", r -> {
            JsonObject a = activity(r.need("activityId"));
            if (!"2".equals(Store.str(a, "state")) || Store.str(a, "studentEndTime").compareTo(Store.now()) < 0) throw new Main.Fail(-1, "征订活动未开启");
            JsonObject set = bookSet(a, r.need("gradeId"));
            if (!r.need("bookId").equals(Store.str(set, "id"))) throw new Main.Fail(-1, "图书不存在");
            String name = r.need("studentName").trim();
            for (JsonObject o : orders(r.user)) {
                if (Store.str(a, "id").equals(Store.str(o, "activityId")) && name.equals(Store.str(o, "payForUserName")) && !"1".equals(Store.str(o, "state"))) {
                    throw new Main.Fail(-1, "你已经订购过了");
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", store.newId());
            o.add("userId", r.user.get("id"));
            o.add("activityId", a.get("id"));
            for (String k : new String[]{"activityType", "activityTypeName"}) o.add(k, a.get(k));
            o.add("bookName", set.get("name"));
            o.addProperty("bookDetailNumber", "" + set.getAsJsonArray("bookIds").size());
            o.add("totalAmount", set.get("amount"));
            o.addProperty("payForUserName", name);
            o.addProperty("payType", r.param("payType", "1"));
            o.addProperty("classCode", r.param("classNo", ""));
            JsonObject grade = store.find("dicts", "id", r.need("gradeId")), school = store.find("schools", "id", Store.str(r.user, "schoolId"));
            o.addProperty("gradeName", Store.str(grade, "name"));
            o.addProperty("schoolName", Store.str(school, "name"));
            o.addProperty("state", "1");
            o.addProperty("exStatus", 0);
            // A home delivery carries its address as a one-element JSON array.
            if (r.param("exDatas", null) != null) {
                JsonObject to = new JsonParser().parse(r.need("exDatas")).getAsJsonArray().get(0).getAsJsonObject();
                for (String k : ADDRESS) {
                    o.add("ex" + Character.toUpperCase(k.charAt(0)) + k.substring(1), to.get(k));
                }
            }
            o.addProperty("createdTime", Store.now());
            o.add("steps", new JsonArray());
            store.list("bookOrders").add(o);
            JsonObject pay = new JsonObject();
            pay.add("amount", set.get("amount"));
            pay.add("productName", set.get("name"));
            pay.add("title", a.get("name"));
            pay.add("payType", o.get("payType"));
            pay.addProperty("mchInfoType", "1");
            pay.addProperty("orderNo", Store.str(o, "id"));
            pay.addProperty("bizType", "studentBook");
            pay.add("extend", a.get("id"));
            pay.addProperty("terminalIp", r.param("terminalIp", ""));
            pay.addProperty("quitUrl", r.param("quitUrl", ""));
            pay.addProperty("xri", Store.str(r.user, "id"));
            pay.addProperty("notifyUrl", "");
            pay.addProperty("signValue", Main.md5(Main.joined(Main.pairs("amount=" + Store.str(pay, "amount") + "&orderNo=" + Store.str(o, "id"), false)) + Main.SECRET_KEY));
            return pay;
        });
        // The user's paid orders, newest first; pages count from 0.
        m.signedIn.put("activity/getMyOrder", r -> {
            List<JsonObject> paid = new ArrayList<>();
            for (JsonObject o : orders(r.user)) if (!"1".equals(Store.str(o, "state"))) paid.add(0, o);
            return orderPage(r, paid);
        });
        // Paid orders that are neither refunded nor received.
        m.signedIn.put("activity/getCanBackOrder", r -> {
            List<JsonObject> paid = new ArrayList<>();
            for (JsonObject o : orders(r.user)) if ("2".equals(Store.str(o, "state")) && !o.has("received")) paid.add(0, o);
            return orderPage(r, paid);
        });
        // An order not yet sent is refunded at once; one paid by method 4 waits for the refund's review ("3").
        m.signedIn.put("orderPays/refund", r -> {
            JsonObject order = order(r);
            if (!"2".equals(Store.str(order, "state")) || order.has("received")) throw new Main.Fail(-1, "该订单不能退款");
            if (Store.num(order, "exStatus") != 0) throw new Main.Fail(-1, "订单已发货，不能退款");
            order.addProperty("state", Store.num(order, "paymentMethod") == 4 ? "3" : "4");
            order.addProperty("refundRemark", r.param("remark", ""));
            order.addProperty("refundTime", Store.now());
            JsonObject o = Store.pick(order, "id", "state");
            o.addProperty("duration", "" + REFUND_DAYS);
            return o;
        });
        // An order's steps, the reached ones first (the last reached one lit), then receipt.
        m.signedIn.put("activity/getMyOrderDetail", r -> {
            JsonObject order = order(r);
            JsonArray steps = order.getAsJsonArray("steps"), list = new JsonArray();
            JsonObject paid = new JsonObject();
            paid.addProperty("name", "已支付");
            paid.add("time", order.get("createdTime"));
            paid.addProperty("info", "订单号 " + Store.str(order, "id"));
            list.add(paid);
            for (JsonElement e : steps) list.add(Store.pick(e.getAsJsonObject(), "name", "time", "info", "expName", "expNo", "expDetail"));
            JsonObject last = new JsonObject();
            last.addProperty("name", "确认收货");
            if (order.has("received")) {
                last.add("time", order.get("received"));
                last.addProperty("receiveInfo", "已确认收货");
                last.addProperty("isHighShow", "2");
            } else {
                list.get(list.size() - 1).getAsJsonObject().addProperty("isHighShow", "2");
                last.addProperty("isHighShow", "1");
                last.addProperty("receiveInfo", schoolSigned(order) ? "学校已签收，请确认收货" : "学校签收后可确认收货");
                if (schoolSigned(order)) last.addProperty("buttonName", "确认收货");
            }
            list.add(last);
            return list;
        });
        m.signedIn.put("activity/signMyOrder", r -> {
            JsonObject order = order(r);
            if (order.has("received")) throw new Main.Fail(-1, "您已确认收货");
            if (!schoolSigned(order)) throw new Main.Fail(-1, "学校签收后再确认收货");
            order.addProperty("received", Store.now());
            return null;
        });
        // A home-delivered order's address, until it is sent.
        m.signedIn.put("orderPays/updateOrderAddrss", r -> {
            JsonObject order = store.need("bookOrders", "id", r.need("orderPayId"), "订单");
            if (!Store.str(r.user, "id").equals(Store.str(order, "userId"))) throw new Main.Fail(-1, "订单不存在");
            if (Store.num(order, "activityType") != 2 || Store.num(order, "exStatus") != 0) throw new Main.Fail(-1, "订单已发货，不能修改地址");
            for (String k : new String[]{"name", "tel", "address", "province", "city", "district"}) {
                if (r.param(k, "").trim().isEmpty()) throw new Main.Fail(-1, "请填写完整的收货信息");
            }
            for (String k : ADDRESS) {
                order.addProperty("ex" + Character.toUpperCase(k.charAt(0)) + k.substring(1), r.param(k, "").trim());
            }
            JsonObject o = new JsonObject();
            o.addProperty("msg", "收货地址已修改");
            return o;
        });
    }

    /** A page of orders as the order list reads them; pages count from 0. */
    private JsonArray orderPage(Main.Req r, List<JsonObject> paid) {
        int size = r.num("pageSize", 10);
        JsonArray list = new JsonArray();
        for (int i = r.num("pageIndex", 0) * size; i >= 0 && i < paid.size() && list.size() < size; i++) {
            JsonObject o = paid.get(i).deepCopy();
            o.remove("steps");
            JsonArray steps = paid.get(i).getAsJsonArray("steps");
            JsonObject state = new JsonObject();
            state.addProperty("info", steps.size() == 0 ? "待发货" : Store.str(steps.get(steps.size() - 1).getAsJsonObject(), "name"));
            state.addProperty("expressInfo", Store.str(state, "info"));
            state.addProperty("remind", Store.num(o, "activityType") == 1 ? "图书将送到学校，由老师发给你" : "图书将寄到你填写的地址");
            state.addProperty("buttonInfo", "确认收货");
            state.addProperty("buttonCanUse", paid.get(i).has("received") ? 2 : schoolSigned(paid.get(i)) ? 1 : 0);
            o.add("expStatusMap", state);
            list.add(o);
        }
        return list;
    }

    private JsonObject activity(String id) {
        return store.need("orderActivities", "id", id, "征订活动");
    }

    /** The book set of an order activity for a grade. */
    private static JsonObject bookSet(JsonObject activity, String gradeId) {
        for (JsonElement e : Store.subList(activity, "bookSets")) if (gradeId.equals(Store.str(e.getAsJsonObject(), "gradeId"))) return e.getAsJsonObject();
        throw new Main.Fail(-1, "该年级暂无征订图书");
    }

    private List<JsonObject> orders(JsonObject user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("bookOrders")) if (Store.str(user, "id").equals(Store.str(e.getAsJsonObject(), "userId"))) found.add(e.getAsJsonObject());
        return found;
    }

    private JsonObject order(Main.Req r) {
        JsonObject order = store.need("bookOrders", "id", r.need("orderPaysId"), "订单");
        if (!Store.str(r.user, "id").equals(Store.str(order, "userId")) || "1".equals(Store.str(order, "state"))) throw new Main.Fail(-1, "订单不存在");
        return order;
    }

    /** Whether the school (or the home address) has signed for the books: the order's last step says so. */
    private static boolean schoolSigned(JsonObject order) {
        JsonArray steps = order.getAsJsonArray("steps");
        return steps.size() > 0 && "1".equals(Store.str(steps.get(steps.size() - 1).getAsJsonObject(), "signed"));
    }

    /** Posts of a kind (or all), for a question and by a user where given, newest first. */
    private List<JsonObject> posts(String kind, String questionId, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("activityPosts")) {
            JsonObject p = e.getAsJsonObject();
            if ((kind == null || kind.equals(Store.str(p, "kind"))) && (questionId == null || questionId.equals(Store.str(p, "questionId")))
                    && (userId == null || userId.equals(Store.str(p, "userId")))) {
                list.add(0, p);
            }
        }
        return list;
    }

    /** A post's likes: each pupil's 赞 (1, or 3 for 赞 ×3); a 嘘 adds none. */
    private static int likes(JsonObject post) {
        int n = 0;
        for (java.util.Map.Entry<String, JsonElement> e : Store.sub(post, "votes").entrySet()) n += Math.max(0, e.getValue().getAsInt());
        return n;
    }

    private JsonObject find(String kind, String id) {
        JsonObject p = store.find("activityPosts", "id", id);
        if (p == null || !kind.equals(Store.str(p, "kind"))) throw new Main.Fail(-1, "内容不存在");
        return p;
    }

    private JsonArray page(Main.Req r, List<JsonObject> posts, String belowId) {
        JsonArray list = new JsonArray();
        for (JsonObject p : posts) {
            if (belowId != null && Long.parseLong(Store.str(p, "id")) >= Long.parseLong(belowId)) continue;
            if (list.size() < r.num("pageSize", 20)) list.add(post(p, r.user));
        }
        return list;
    }

    /** A post as AnswerEntity and SameActivityInfo read it. */
    private JsonObject post(JsonObject p, JsonObject reader) {
        JsonObject o = Store.pick(p, "id", "questionId", "bookActivityId", "content", "createdTime", "userId");
        o.add("publishTime", p.get("createdTime"));
        o.addProperty("type", Store.str(p, "kind").toLowerCase());
        JsonElement vote = Store.sub(p, "votes").get(Store.str(reader, "id"));
        o.addProperty("praiseCount", likes(p));
        o.addProperty("isPraised", vote != null && vote.getAsInt() > 0);
        o.addProperty("praised", vote != null && vote.getAsInt() > 0);
        JsonObject u = store.find("users", "id", Store.str(p, "userId"));
        if (u != null) {
            o.add("userName", u.get("name"));
            o.add("userAvatar", u.get("avatar"));
            o.addProperty("sLevel", Home.level(u));
            JsonObject grade = store.find("dicts", "id", Store.str(u, "gradeId"));
            o.addProperty("gradeName", grade == null ? "" : Store.str(grade, "name"));
            o.addProperty("userClassName", u.has("classNo") ? Store.str(u, "classNo") + "班" : "");
        }
        JsonObject q = store.find("activityQuestions", "id", Store.str(p, "questionId"));
        if (q != null) o.add("questionContent", q.get("content"));
        JsonObject b = store.find("books", "id", Store.str(p, "bookActivityId"));
        if (b != null) o.add("bookName", b.get("name"));
        JsonArray pictures = new JsonArray();
        for (String id : Store.str(p, "attachmentIds").split(",")) {
            JsonObject a = store.find("attachments", "id", id.trim());
            if (a != null) pictures.add(a.get("url"));
        }
        o.add("attachments", pictures);
        o.add("thumAttachments", pictures);
        return o;
    }
}
