/*
 * Part of the server stand-in (see Main): gold, conch and virtual coin balances with their ledger,
 * the daily check-in, and membership. It takes no money: every payment and membership purchase
 * answers unpaid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class Wallet {
    static final int UNPAID = -1;
    private final Store store;

    Wallet(Store store) {
        this.store = store;
    }

    void register(Main m) {
        for (String p : new String[]{"virtualCoin/pay/getVirtualCoinAndConch", "conch/pay/getConch", "virtualCoin/pay/getVirtualCoin"}) {
            m.signedIn.put(p, r -> {
                JsonObject o = new JsonObject();
                o.addProperty("conch", "" + Store.num(r.user, "conch"));
                o.addProperty("virtualCoin", "" + Store.num(r.user, "virtualCoin"));
                return o;
            });
        }
        m.signedIn.put("studentGold/getGoldDetail", r -> ledger(r, "gold"));
        m.signedIn.put("studentConch/getDetailList", r -> ledger(r, "conch"));
        m.signedIn.put("studentVirtualCoin/getDetailList", r -> ledger(r, "virtualCoin"));
        m.signedIn.put("studentConch/checkIn", r -> {
            if (!r.user.has("checkIns")) r.user.add("checkIns", new JsonArray());
            JsonArray days = r.user.getAsJsonArray("checkIns");
            String today = Store.now().substring(0, 10);
            for (JsonElement d : days) if (d.getAsString().equals(today)) throw new Main.Fail(-1, "今天已经签到过了");
            days.add(today);
            // The six cards' amounts in a new order: the tapped card shows and credits the first.
            List<Integer> golds = new ArrayList<>(Arrays.asList(SIGN_CARDS));
            Collections.shuffle(golds);
            store.credit(r.user, "conch", golds.get(0), "每日签到");
            JsonArray cards = new JsonArray();
            for (int g : golds) cards.add(g);
            return cards;
        });
        // Parent rewards: a parent promises gold for a task; it can be taken once the task is done and
        // before it expires.
        m.signedIn.put("task/parentReward/getParentRewardForStudent", r -> {
            JsonArray canGet = new JsonArray(), canNotGet = new JsonArray();
            int ready = 0, taken = 0;
            for (JsonObject p : rewards(r)) {
                if (p.has("taken")) taken += Store.num(p, "gold");
                if (p.has("taken") || expired(p)) continue;
                JsonObject star = Store.pick(p, "id", "gold");
                if (done(r.user, Store.str(p, "taskId"))) {
                    ready += Store.num(p, "gold");
                    canGet.add(star);
                } else {
                    canNotGet.add(star);
                }
            }
            int open = 0;
            for (JsonElement e : store.list("tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (Store.str(t, "gradeId").equals(Store.str(r.user, "gradeId")) && Store.str(t, "endTime").compareTo(Store.now()) > 0
                        && !done(r.user, Store.str(t, "id"))) open++;
            }
            JsonObject o = new JsonObject();
            o.add("canGet", canGet);
            o.add("canNotGet", canNotGet);
            o.addProperty("gold", "" + ready);
            o.addProperty("totalGold", "" + taken);
            o.addProperty("hasTask", open > 0 ? 1 : 0);
            return o;
        });
        m.signedIn.put("task/parentReward/getStudentHistoryTotal", r -> {
            int got = 0, notGot = 0;
            for (JsonObject p : rewards(r)) {
                if (p.has("taken")) got += Store.num(p, "gold");
                else notGot += Store.num(p, "gold");
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalGetGold", got);
            o.addProperty("totalNotGetGold", notGot);
            return o;
        });
        // Status 1: taken, by the day taken; status 2: not taken, waiting or expired. Pages count from 0.
        m.signedIn.put("task/parentReward/getStudentHistory", r -> {
            boolean got = "1".equals(r.need("status"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : rewards(r)) if (p.has("taken") == got) found.add(p);
            String key = got ? "taken" : "createdTime";
            found.sort((a, b) -> Store.str(b, key).compareTo(Store.str(a, key)));
            int size = r.num("pageSize", 10);
            JsonArray list = new JsonArray();
            for (int i = r.num("pageIndex", 0) * size; i >= 0 && i < found.size() && list.size() < size; i++) {
                JsonObject p = found.get(i), row = Store.pick(p, "id", "name", "type");
                row.addProperty("gold", Store.str(p, "gold"));
                row.addProperty("dateTime", Store.str(p, key).substring(0, 10));
                if (!got) row.addProperty("statusName", expired(p) ? "已过期" : "待领取");
                list.add(row);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        m.signedIn.put("task/parentReward/studentGetGold", r -> {
            JsonObject p = store.need("parentRewards", "id", r.need("rewardId"), "奖励");
            if (!Store.str(r.user, "id").equals(Store.str(p, "studentId"))) throw new Main.Fail(-1, "奖励不存在");
            if (p.has("taken")) throw new Main.Fail(-1, "奖励已经领过了");
            if (expired(p)) throw new Main.Fail(-1, "奖励已过期");
            if (!done(r.user, Store.str(p, "taskId"))) throw new Main.Fail(-1, "完成任务后才能领取");
            p.addProperty("taken", Store.now());
            store.credit(r.user, "gold", Store.num(p, "gold"), "家长奖励 " + Store.str(p, "name"));
            return null;
        });
        m.signedIn.put("userlevel/getUserLevel", r -> {
            int level = Home.level(r.user);
            JsonObject o = Store.pick(r.user, "id", "name", "avatar", "ymlId", "gold");
            o.addProperty("level", level);
            o.addProperty("lowGold", (level - 1) * 100);
            o.addProperty("highGold", level * 100);
            int today = 0;
            JsonArray rules = new JsonArray();
            for (JsonElement e : store.list("goldRules")) {
                JsonObject rule = e.getAsJsonObject().deepCopy();
                int gold = 0, times = 0;
                for (JsonElement l : store.list("ledger")) {
                    JsonObject entry = l.getAsJsonObject();
                    if (Store.str(r.user, "id").equals(Store.str(entry, "userId")) && "gold".equals(Store.str(entry, "counter"))
                            && Store.str(entry, "createdTime").startsWith(Store.now().substring(0, 10)) && Store.str(entry, "remark").startsWith(Store.str(rule, "title"))) {
                        gold += Store.num(entry, "gold");
                        times++;
                    }
                }
                today += gold;
                rule.addProperty("totalTodayGold", gold);
                rule.addProperty("currentSectionToday", times);
                rule.addProperty("totalTodayGoldExplain", "今日已得" + gold + "经验值");
                rules.add(rule);
            }
            o.addProperty("toDayGold", today);
            o.add("upgradeRuleVos", rules);
            JsonArray current = new JsonArray(), next = new JsonArray();
            for (int l = 2; l <= level; l++) current.add(bag(r.user, l));
            next.add(bag(r.user, level + 1));
            o.add("currentLevelBigBags", current);
            o.add("nextLevelBigBags", next);
            o.addProperty("isDisplayVipGuide", isMember(r.user) ? 0 : 1);
            return o;
        });
        m.signedIn.put("userlevel/drawLevelBigBag", r -> {
            int level = r.num("level", 0);
            if (level < 2 || level > Home.level(r.user)) throw new Main.Fail(-1, "还没有达到这个等级");
            if (Home.drawn(r.user).contains(new com.google.gson.JsonPrimitive(level))) throw new Main.Fail(-1, "礼包已经领过了");
            Home.drawn(r.user).add(level);
            store.credit(r.user, "conch", BAG_CONCH * level, "等级礼包 Lv" + level);
            JsonObject item = new JsonObject();
            item.addProperty("icon", "");
            item.addProperty("content", "贝壳");
            item.addProperty("num", "" + BAG_CONCH * level);
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject o = new JsonObject();
            o.addProperty("headline", "恭喜获得 Lv" + level + " 礼包");
            o.addProperty("subhead", "贝壳已放入你的账户");
            o.add("detailsVos", items);
            return o;
        });
        for (String p : new String[]{"member/getMemberCenterInfoNew", "member/getMemberCenterInfoNew/V2"}) {
            m.signedIn.put(p, r -> {
                JsonObject o = new JsonObject();
                o.add("vipFeeInfo", store.list("memberPrices"));
                JsonArray benefits = new JsonArray();
                for (JsonElement e : store.list("memberBenefits")) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    b.addProperty("isCanGetGift", isMember(r.user) ? "1" : "0");
                    benefits.add(b);
                }
                o.add("vipInfo", benefits);
                o.addProperty("isCoinHidden", false);
                o.addProperty("isCoinChangeHidden", false);
                o.addProperty("exchangeActionIsRunning", false);
                return o;
            });
        }
        m.signedIn.put("member/getHeadwearList", r -> {
            JsonArray list = new JsonArray(), all = store.list("headwears");
            for (int i = r.num("pageIndex", 0) * 20; i >= 0 && i < all.size() && list.size() < 20; i++) list.add(all.get(i));
            return list;
        });
        m.signedIn.put("member/setHeadwear", r -> {
            JsonObject h = store.need("headwears", "id", r.need("id"), "头饰");
            if (!isMember(r.user)) throw new Main.Fail(-1, "开通会员后才能佩戴头饰");
            r.user.add("headWearId", h.get("id"));
            JsonObject o = memberInfo(r.user);
            o.add("picUrl", h.get("picUrl"));
            return o;
        });
        m.signedIn.put("ticket/getTicketList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.subList(r.user, "tickets")) {
                JsonObject t = e.getAsJsonObject();
                if (r.param("used", "0").equals(Store.str(t, "used"))) list.add(t);
            }
            return list;
        });
        m.signedIn.put("ebook/getOrderList", r -> Store.subList(r.user, "ebookOrders"));
        m.signedIn.put("member/getMemberInfo", r -> memberInfo(r.user));
        for (String p : new String[]{"conch/pay/buyMember", "virtualCoin/pay/buyMember", "member/pay/alipay", "member/pay/wechat",
                "member/pay/checkOrder", "pay/wechat", "pay/alipay", "pay/unionpay", "ebook/pay/alipay", "ebook/pay/wechat",
                "ebook/pay/useConch", "ebook/pay/useTicket", "bookSound/pay/wechat", "bookSound/pay/alipay", "bookSound/pay/useConch",
                "bookSound/pay/useTicket", "conch/pay/wechatOrder", "virtualCoin/pay/wechatOrder", "virtualCoin/pay/aliOrder",
                "conch/pay/wechatResult", "conch/pay/aliResult", "virtualCoin/pay/wechatResult", "virtualCoin/pay/aliResult",
                "orderPays/buyStudentBook", "orderPays/checkPayState"}) {
            m.signedIn.put(p, r -> {
                throw new Main.Fail(UNPAID, "未支付：本地服务不收款");
            });
        }
    }

    /** The amounts on the daily check-in's six cards. */
    static final Integer[] SIGN_CARDS = {1, 2, 3, 5, 8, 10};

    /** The parent rewards of the student asked for (the signed-in user by default). */
    private List<JsonObject> rewards(Main.Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("parentRewards")) {
            if (r.param("studentId", Store.str(r.user, "id")).equals(Store.str(e.getAsJsonObject(), "studentId"))) found.add(e.getAsJsonObject());
        }
        return found;
    }

    private static boolean expired(JsonObject reward) {
        return Store.str(reward, "expireTime").compareTo(Store.now()) < 0;
    }

    /** Whether the user has handed in the task (its result is kept on the user). */
    private static boolean done(JsonObject user, String taskId) {
        return user.has("results") && user.getAsJsonObject("results").has(taskId);
    }

    /** A level's big bag: level x this many conch; status 1 drawn, 0 to draw, -1 not reached. */
    static final int BAG_CONCH = 5;

    private static JsonObject bag(JsonObject user, int level) {
        JsonObject o = new JsonObject();
        o.addProperty("level", "" + level);
        o.addProperty("lvCode", "LV" + level);
        o.addProperty("explain", BAG_CONCH * level + " 贝壳");
        o.addProperty("status", level > Home.level(user) ? -1 : Home.drawn(user).contains(new com.google.gson.JsonPrimitive(level)) ? 1 : 0);
        return o;
    }

    private static JsonObject memberInfo(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("state", isMember(user) ? "1" : "0");
        o.addProperty("endDate", Store.str(user, "memberEndDate"));
        o.addProperty("headWearId", Store.str(user, "headWearId"));
        return o;
    }

    static boolean isMember(JsonObject user) {
        String end = Store.str(user, "memberEndDate");
        return end != null && end.compareTo(Store.now()) > 0;
    }

    private JsonArray ledger(Main.Req r, String counter) {
        JsonArray list = new JsonArray();
        long below = r.num("minId", 0) > 0 ? r.num("minId", 0) : Long.MAX_VALUE;
        JsonArray all = store.list("ledger");
        for (int i = all.size() - 1; i >= 0 && list.size() < 20; i--) {
            JsonObject e = all.get(i).getAsJsonObject();
            if (Store.str(r.user, "id").equals(Store.str(e, "userId")) && counter.equals(Store.str(e, "counter"))
                    && Long.parseLong(Store.str(e, "id")) < below) {
                list.add(e);
            }
        }
        return list;
    }
}
