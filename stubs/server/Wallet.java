/*
 * Part of the server stand-in (see Main): gold, conch and virtual coin balances with their ledger,
 * the daily check-in, and membership. It takes no money: every payment and membership purchase
 * answers unpaid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
            store.credit(r.user, "conch", 5, "每日签到");
            JsonArray month = new JsonArray();
            for (JsonElement d : days) if (d.getAsString().startsWith(today.substring(0, 8))) month.add(Integer.parseInt(d.getAsString().substring(8)));
            return month;
        });
        m.signedIn.put("member/getMemberInfo", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("state", isMember(r.user) ? "1" : "0");
            o.addProperty("endDate", Store.str(r.user, "memberEndDate"));
            return o;
        });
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
