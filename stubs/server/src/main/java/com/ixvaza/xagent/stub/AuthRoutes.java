package com.ixvaza.xagent.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

import static com.ixvaza.xagent.stub.StubServer.filter;
import static com.ixvaza.xagent.stub.StubServer.is;
import static com.ixvaza.xagent.stub.StubServer.like;
import static com.ixvaza.xagent.stub.StubServer.list;
import static com.ixvaza.xagent.stub.StubServer.page;
import static com.ixvaza.xagent.stub.StubServer.pick;
import static com.ixvaza.xagent.stub.StubServer.pickAll;
import static com.ixvaza.xagent.stub.StubServer.s;
import static com.ixvaza.xagent.stub.StubServer.with;

/**
 * Stand-in for the app's backend, which can't be had: banks (regions, head banks, branches),
 * card BINs, SMS codes and the signed-in agent's authentication (real name, debit and credit
 * cards).
 */
final class AuthRoutes {

    private AuthRoutes() {
    }

    static void register(StubServer server) {
        Store st = server.store;

        server.on("/basics/getBankAreaList.do", r -> list(st.list("bankAreas").deepCopy()));
        // The head banks with a branch in the province and city.
        server.on("/basics/getBankHeadList.do", r -> {
            String province = r.need("province");
            String city = r.need("city");
            Set<String> names = new LinkedHashSet<>();
            for (JsonElement e : inArea(st, province, city)) names.add(s(e.getAsJsonObject(), "bankName"));
            JsonArray out = new JsonArray();
            for (String name : names) out.add(with("bankName", name));
            return list(out);
        });
        server.on("/basics/getBankInfoList.do", r -> list(pickAll(page(filter(inArea(st, r.str("province"), r.str("city")),
                b -> is(s(b, "bankName"), r.str("bankName")) && like(s(b, "subbranchName"), r.str("subbranchName"))), r.pageNo()),
                "subbranchId", "subbranchName")));
        server.on("/basics/getCardBinInfo.do", r -> with("cardBin", pick(bin(st, r.need("cardNum")), "bankName", "cardType")));

        server.on("/basics/getForGetSmsCode.do", r -> {
            st.sendSms(phone(r));
            return new JsonObject();
        });
        // Credit card: needs the SMS code sent to the phone.
        server.on("/cardBag/addCardBag.do", r -> {
            JsonObject card = card(st, r, "信用卡");
            st.checkSms(phone(r), r.need("code"));
            st.agent().getAsJsonArray("cards").add(card);
            return new JsonObject();
        });
        server.on("/cardBag/addCard.do", r -> {
            st.agent().getAsJsonArray("cards").add(card(st, r, "借记卡"));
            return new JsonObject();
        });
        server.on("/userLogin/updateMerchantCa.do", r -> {
            String name = r.need("name");
            String idcard = idcard(r);
            if (r.files.isEmpty()) throw new StubServer.Fail("请上传身份证照片");
            st.agent().addProperty("realName", name);
            st.agent().addProperty("identityNum", idcard);
            st.agent().add("realNamePhotos", st.keep(r));
            return new JsonObject();
        });
    }

    private static JsonArray inArea(Store st, String province, String city) {
        return filter(st.list("branches"), b -> is(s(b, "province"), province) && is(s(b, "city"), city));
    }

    /** The BIN record with the longest prefix of cardNum, or Fail. */
    private static JsonObject bin(Store st, String cardNum) {
        JsonObject best = null;
        for (JsonElement e : st.list("cardBins")) {
            String prefix = s(e.getAsJsonObject(), "bin");
            if (cardNum.startsWith(prefix) && (best == null || prefix.length() > s(best, "bin").length())) best = e.getAsJsonObject();
        }
        if (best == null || !cardNum.matches("\\d{15,19}")) throw new StubServer.Fail("无法识别该卡号");
        return best;
    }

    /** A card of the signed-in agent from the request, which must be of that type; Fail otherwise. */
    private static JsonObject card(Store st, StubServer.Req r, String type) {
        r.need("name");
        idcard(r);
        phone(r);
        JsonObject bin = bin(st, r.need("cardNum"));
        if (!type.equals(s(bin, "cardType"))) throw new StubServer.Fail("请使用" + type);
        if (!st.agent().has("cards")) st.agent().add("cards", new JsonArray());
        JsonObject card = pick(r.body, "name", "cardNum", "phone");
        card.add("bankName", bin.get("bankName"));
        card.add("cardType", bin.get("cardType"));
        return card;
    }

    private static String phone(StubServer.Req r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) throw new StubServer.Fail("手机号格式错误");
        return phone;
    }

    private static String idcard(StubServer.Req r) {
        String id = r.need("idcard");
        if (!id.matches("\\d{17}[\\dXx]")) throw new StubServer.Fail("身份证号格式错误");
        return id;
    }
}
