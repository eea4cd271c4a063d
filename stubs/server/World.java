/*
 * Part of the server stand-in (see Main): the city puzzle. Countries and their city cards come
 * from the data file; a pupil owns cards ("worldCards"), collects a card's five chips
 * ("worldChips"), reveals a card's city with an eye of the city, and lights a city by combining
 * cards under a name ("worldPoints"), the first city of a day free and each further one with a city-light
 * card. Tools are counted on the user; buying them answers unpaid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

final class World {
    private final Store store;

    World(Store store) {
        this.store = store;
    }

    void register(Main m) {
        // The pack is sent in parts: what changed since the timestamp of the last answer.
        m.signedIn.put("world/myPack", r -> {
            // The answer's timestamp is a date-time text; a part changed in that second is sent again.
            long since = r.param("lastUpdatedTime", null) == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.need("lastUpdatedTime")).getTime();
            JsonObject o = counts(r.user);
            JsonArray cards = new JsonArray();
            JsonArray chips = new JsonArray();
            for (JsonObject c : mine("worldCards", r.user)) if (c.get("updated").getAsLong() > since) cards.add(card(c));
            for (JsonObject c : mine("worldChips", r.user)) if (c.get("updated").getAsLong() > since) chips.add(Store.pick(c, "cardId", "no", "picUrl", "state"));
            o.add("cards", cards);
            o.add("chips", chips);
            JsonArray countries = new JsonArray();
            for (JsonElement e : store.list("worldCountries")) countries.add(country(e.getAsJsonObject(), r.user));
            o.add("countries", countries);
            return o;
        });
        m.signedIn.put("world/readInfo", r -> {
            JsonObject o = new JsonObject();
            List<JsonObject> points = mine("worldPoints", r.user);
            int cards = 0;
            for (JsonObject c : mine("worldCards", r.user)) if (!"2".equals(Store.str(c, "state"))) cards++;
            List<String> countries = new ArrayList<>();
            for (JsonObject p : points) if (!countries.contains(Store.str(p, "countryId"))) countries.add(Store.str(p, "countryId"));
            List<String> people = new ArrayList<>();
            for (JsonElement e : store.list("worldPoints")) if (!people.contains(Store.str(e.getAsJsonObject(), "userId"))) people.add(Store.str(e.getAsJsonObject(), "userId"));
            o.addProperty("myPointCount", "" + points.size());
            o.addProperty("myCardCount", "" + cards);
            o.addProperty("myCountryCount", "" + countries.size());
            o.addProperty("pointsTotalCount", "" + store.list("worldPoints").size());
            o.addProperty("peopleTotalCount", "" + people.size());
            o.addProperty("myConch", "" + Store.num(r.user, "conch"));
            return o;
        });
        m.signedIn.put("world/combineCard/v2", r -> {
            String name = r.need("cityName").trim();
            if (name.isEmpty()) throw new Main.Fail(-1, "请输入城市名称");
            List<JsonObject> used = new ArrayList<>();
            for (String id : r.need("cardIds").split(",")) {
                JsonObject c = owned(r.user, id.trim());
                if ("2".equals(Store.str(c, "state"))) throw new Main.Fail(-1, "卡片已使用");
                used.add(c);
            }
            String countryId = Store.str(used.get(0), "countryId");
            for (JsonObject c : used) {
                if (!countryId.equals(Store.str(c, "countryId"))) throw new Main.Fail(-1, "只能合成同一国家的卡片");
            }
            if (!freeToday(r.user)) spend(r.user, "cityLightCardCount", "城市点亮卡不足");
            long now = System.currentTimeMillis();
            for (JsonObject c : used) {
                c.addProperty("state", "2");
                c.addProperty("updated", now);
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", store.newId());
            p.add("userId", r.user.get("id"));
            p.addProperty("name", name);
            p.addProperty("countryId", countryId);
            p.add("picUrl", store.need("worldCountries", "id", countryId, "国家").get("flagUrl"));
            p.addProperty("createdTime", Store.now());
            JsonArray cardIds = new JsonArray();
            for (JsonObject c : used) cardIds.add(c.get("id"));
            p.add("cardIds", cardIds);
            store.list("worldPoints").add(p);
            return Store.pick(p, "id", "countryId", "picUrl");
        });
        m.signedIn.put("world/todayHasFreeTimes", r -> "" + freeToday(r.user));
        m.signedIn.put("world/getMyPointCityList", r -> {
            List<JsonObject> found = new ArrayList<>();
            String name = r.param("name", "");
            for (JsonObject p : points(r.user, r.param("countryId", null))) if (Store.str(p, "name").contains(name)) found.add(p);
            int size = r.num("pageSize", 10);
            int from = r.num("pageIndex", 0) * size;
            JsonArray list = new JsonArray();
            for (int i = Math.max(0, from); i < Math.min(found.size(), from + size); i++) list.add(Store.pick(found.get(i), "id", "name", "picUrl"));
            return list;
        });
        m.signedIn.put("world/getLastPointCityList", r -> {
            JsonObject country = store.need("worldCountries", "id", r.need("countryId"), "国家");
            List<JsonObject> points = points(r.user, Store.str(country, "id"));
            JsonArray list = new JsonArray();
            for (int i = points.size() - 1; i >= 0 && list.size() < 3; i--) list.add(Store.pick(points.get(i), "id", "name", "picUrl"));
            JsonObject o = new JsonObject();
            o.addProperty("myPointCount", "" + points.size());
            o.add("countryName", country.get("name"));
            o.add("cityList", list);
            return o;
        });
        // A universal chip fills the card's lowest missing chip.
        m.signedIn.put("world/use/universalChip", r -> {
            JsonObject card = owned(r.user, r.need("cardId"));
            List<Integer> have = new ArrayList<>();
            for (JsonObject c : mine("worldChips", r.user)) if (Store.str(card, "cardId").equals(Store.str(c, "cardId"))) have.add(Store.num(c, "no"));
            int no = 1;
            while (have.contains(no)) no++;
            if (no > 5) throw new Main.Fail(-1, "碎片已集齐");
            spend(r.user, "universalChipCount", "万能碎片不足");
            JsonObject chip = new JsonObject();
            chip.add("userId", r.user.get("id"));
            chip.add("cardId", card.get("cardId"));
            chip.addProperty("no", no);
            chip.addProperty("picUrl", "files/ad/banner.png");
            chip.addProperty("state", "1");
            chip.addProperty("updated", System.currentTimeMillis());
            store.list("worldChips").add(chip);
            return Store.pick(chip, "cardId", "no", "picUrl", "state");
        });
        m.signedIn.put("world/use/eyeOfCity", r -> {
            JsonObject card = owned(r.user, r.need("cardId"));
            spend(r.user, "eyeOfCityCount", "城市之眼不足");
            JsonObject info = cardInfo(Store.str(card, "cardId"));
            card.add("cityName", info.get("cityName"));
            card.addProperty("updated", System.currentTimeMillis());
            return info;
        });
        // A lit city shows the cards that lit it: each card's city and its text.
        m.signedIn.put("world/getCityInfo", r -> {
            JsonObject point = store.need("worldPoints", "id", r.need("cityId"), "城市");
            JsonArray list = new JsonArray();
            for (JsonElement id : Store.subList(point, "cardIds")) {
                JsonObject card = store.need("worldCards", "id", id.getAsString(), "卡片");
                JsonObject o = cardInfo(Store.str(card, "cardId"));
                o.add("id", card.get("id"));
                o.add("name", o.remove("cityName"));
                o.addProperty("type", "1");
                o.addProperty("picUrl", "http://" + r.headers.get("Host") + "/" + Store.str(point, "picUrl"));
                list.add(o);
            }
            return list;
        });
        m.signedIn.put("world/getPostcardWord", r -> {
            List<JsonObject> points = mine("worldPoints", r.user);
            String city = points.isEmpty() ? "一座城市" : Store.str(points.get(points.size() - 1), "name");
            JsonObject o = new JsonObject();
            o.addProperty("shortWord", "我点亮了" + city + "，寄给你看看！");
            o.addProperty("longWord", "我在读书时点亮了" + city + "，把这里的风景寄给你，一起读书点亮世界吧！");
            return o;
        });
        // A postcard of one of the user's cards, with a word or a recorded voice.
        m.signedIn.put("world/makePostcard", r -> {
            JsonObject card = owned(r.user, r.need("id"));
            String word = r.param("word", "").trim(), voice = r.param("attachmentId", "");
            if (word.isEmpty() && voice.isEmpty()) throw new Main.Fail(-1, "请写下明信片的内容");
            JsonObject p = new JsonObject();
            p.addProperty("id", store.newId());
            p.add("userId", r.user.get("id"));
            p.add("cardId", card.get("id"));
            p.addProperty("type", r.param("type", "1"));
            p.addProperty("word", word);
            p.addProperty("attachmentId", voice);
            p.addProperty("duration", r.param("duration", ""));
            p.addProperty("createdTime", Store.now());
            store.list("worldPostcards").add(p);
            return Store.str(p, "id");
        });
        // A handed-in book mind map gives once a whole card (its five chips), of a kind the user lacks if any.
        m.signedIn.put("world/getSurpriseForMind", r -> {
            String mindId = r.need("mindId");
            JsonObject answer = null;
            for (JsonElement e : store.list("bookMindAnswers")) {
                JsonObject a = e.getAsJsonObject();
                if (mindId.equals(Store.str(a, "mindId")) && Store.str(r.user, "id").equals(Store.str(a, "userId")) && "1".equals(Store.str(a, "state"))) answer = a;
            }
            if (answer == null) throw new Main.Fail(-1, "完成思维导图后才有惊喜");
            if (answer.has("surprise")) throw new Main.Fail(-1, "惊喜已经领过了");
            JsonObject kind = store.list("worldCardTypes").get(0).getAsJsonObject();
            for (JsonElement e : store.list("worldCardTypes")) {
                boolean have = false;
                for (JsonObject c : mine("worldCards", r.user)) have |= Store.str(c, "cardId").equals(Store.str(e.getAsJsonObject(), "cardId"));
                if (!have) {
                    kind = e.getAsJsonObject();
                    break;
                }
            }
            long now = System.currentTimeMillis();
            JsonObject card = new JsonObject();
            card.addProperty("id", Long.parseLong(store.newId()));
            card.add("userId", r.user.get("id"));
            card.add("cardId", kind.get("cardId"));
            card.add("countryId", kind.get("countryId"));
            card.addProperty("state", "1");
            card.addProperty("cityName", "");
            card.addProperty("createdTime", Store.now());
            card.addProperty("updated", now);
            store.list("worldCards").add(card);
            JsonArray chips = new JsonArray();
            for (int no = 1; no <= 5; no++) {
                JsonObject chip = new JsonObject();
                chip.add("userId", r.user.get("id"));
                chip.add("cardId", kind.get("cardId"));
                chip.addProperty("no", no);
                chip.addProperty("picUrl", "files/ad/banner.png");
                chip.addProperty("state", "1");
                chip.addProperty("updated", now);
                store.list("worldChips").add(chip);
                chips.add(Store.pick(chip, "cardId", "no", "picUrl", "state"));
            }
            answer.addProperty("surprise", card.get("id").getAsString());
            JsonObject o = new JsonObject();
            o.add("chips", chips);
            return o;
        });
        m.signedIn.put("world/getCardInfo", r -> cardInfo(r.need("cardId")));
        // The rank of the user among the owners of a card, by when they got it.
        m.signedIn.put("world/getCardPosition", r -> {
            String cardId = r.need("cardId");
            List<JsonObject> owners = new ArrayList<>();
            for (JsonElement e : store.list("worldCards")) if (cardId.equals(Store.str(e.getAsJsonObject(), "cardId"))) owners.add(e.getAsJsonObject());
            owners.sort((a, b) -> Store.str(a, "createdTime").compareTo(Store.str(b, "createdTime")));
            for (int i = 0; i < owners.size(); i++) if (Store.str(owners.get(i), "userId").equals(Store.str(r.user, "id"))) return "" + (i + 1);
            throw new Main.Fail(-1, "你还没有这张卡片");
        });
        for (String tool : new String[]{"universalChip", "eyeOfCity", "cityLightCard"}) {
            m.signedIn.put("world/buy/" + tool, r -> {
                throw new Main.Fail(-1, "未支付");
            });
        }
        m.signedIn.put("world/getAllContinentWitchCountry", r -> {
            JsonObject o = new JsonObject();
            JsonArray continents = new JsonArray();
            JsonArray countries = new JsonArray();
            for (JsonElement e : store.list("worldContinents")) {
                JsonObject c = Store.pick(e.getAsJsonObject(), "id", "name");
                JsonArray in = new JsonArray();
                for (JsonElement k : store.list("worldCountries")) {
                    if (Store.str(c, "id").equals(Store.str(k.getAsJsonObject(), "continentId"))) in.add(country(k.getAsJsonObject(), r.user));
                }
                c.add("countryList", in);
                continents.add(c);
                countries.addAll(in);
            }
            o.add("continent", continents);
            o.add("country", countries);
            o.addProperty("continentCount", "" + continents.size());
            o.addProperty("countryCount", "" + countries.size());
            o.addProperty("pointCityCount", "" + mine("worldPoints", r.user).size());
            return o;
        });
    }

    private List<JsonObject> mine(String list, JsonObject user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list(list)) if (Store.str(user, "id").equals(Store.str(e.getAsJsonObject(), "userId"))) found.add(e.getAsJsonObject());
        return found;
    }

    /** The first city a user lights in a day is free; each further one takes a city-light card. */
    private boolean freeToday(JsonObject user) {
        for (JsonObject p : mine("worldPoints", user)) if (Store.str(p, "createdTime").startsWith(Store.now().substring(0, 10))) return false;
        return true;
    }

    private List<JsonObject> points(JsonObject user, String countryId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : mine("worldPoints", user)) if (countryId == null || countryId.equals(Store.str(p, "countryId"))) found.add(p);
        return found;
    }

    /** The user's card with that card id (a card's kind) or instance id. */
    private JsonObject owned(JsonObject user, String id) {
        for (JsonObject c : mine("worldCards", user)) if (id.equals(Store.str(c, "cardId")) || id.equals(Store.str(c, "id"))) return c;
        throw new Main.Fail(-1, "你还没有这张卡片");
    }

    private JsonObject cardInfo(String cardId) {
        return Store.pick(store.need("worldCardTypes", "cardId", cardId, "卡片"), "cityName", "description");
    }

    private static void spend(JsonObject user, String counter, String none) {
        if (Store.num(user, counter) <= 0) throw new Main.Fail(-1, none);
        user.addProperty(counter, Store.num(user, counter) - 1);
    }

    private JsonObject counts(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"universalChipCount", "eyeOfCityCount", "cityLightCardCount"}) o.addProperty(k, "" + Store.num(user, k));
        o.addProperty("myConch", "" + Store.num(user, "conch"));
        o.addProperty("myVirtualCoin", "" + Store.num(user, "virtualCoin"));
        return o;
    }

    private JsonObject card(JsonObject c) {
        JsonObject o = Store.pick(c, "id", "cardId", "countryId", "state", "createdTime", "cityName");
        o.add("name", store.need("worldCardTypes", "cardId", Store.str(c, "cardId"), "卡片").get("name"));
        return o;
    }

    private JsonObject country(JsonObject k, JsonObject user) {
        JsonObject o = Store.pick(k, "id", "name", "continentId", "flagUrl", "noCode");
        o.addProperty("pointCount", "" + points(user, Store.str(k, "id")).size());
        return o;
    }
}
