package com.ixvaza.xagent.stub;

import com.google.gson.JsonObject;

import static com.ixvaza.xagent.stub.StubServer.filter;
import static com.ixvaza.xagent.stub.StubServer.is;
import static com.ixvaza.xagent.stub.StubServer.list;
import static com.ixvaza.xagent.stub.StubServer.pick;
import static com.ixvaza.xagent.stub.StubServer.s;
import static com.ixvaza.xagent.stub.StubServer.with;

/**
 * Stand-in for the app's backend, which can't be had: the signed-in user, the home page (menus,
 * banners, notices, version, control values), regions, photo requirements and the wallets'
 * withdrawal state.
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(StubServer server) {
        Store st = server.store;

        // LoginResult: adminInfo, counts and the wallet ("Uplay").
        server.on("/adminInfo/getAgentInfo.do", r -> {
            JsonObject a = st.agent();
            JsonObject out = pick(a, "yesterday", "today", "isDQ", "agentStatus", "agentSupple", "agentForceData", "speechInfo", "regionList");
            out.add("adminInfo", pick(a, "adminName", "dqType", "switchStatus", "policyType", "agentName", "objNo"));
            out.addProperty("msgCount", String.valueOf(st.list("notices").size()));
            out.addProperty("popuCount", String.valueOf(filter(st.list("intentions"), i -> "0".equals(s(i, "read"))).size()));
            out.add("Uplay", a.get("uplay").deepCopy());
            return out;
        });
        // Menus of the account type; a menu with its own posType shows for that type only.
        server.on("/basics/getMenus.do", r -> list(filter(st.list("menus"), m -> !m.has("posType") || is(s(m, "posType"), r.str("posType")))));
        server.on("/basics/getBannerImg.do", r -> list(st.list("banners").deepCopy()));
        server.on("/basics/getNoticeInfo.do", r -> list(st.list("notices").deepCopy()));
        server.on("/basics/getForceReplace.do", r -> st.data.getAsJsonObject("version").deepCopy());
        server.on("/basics/getAreaList.do", r -> list(st.list("areas").deepCopy()));
        server.on("/basics/getImgPower.do", r -> st.data.getAsJsonObject("imgPower").deepCopy());
        server.on("/basics/getSecretCode.do", r -> with("url", s(st.data, "tuanyouUrl") + "?agentNum=" + s(st.agent(), "objNo")));
        // Control values: the tip, the pages of 物业管理 and 清风公约 (addresses under this server's
        // base URL, served by GET from its resources), the service extension, the voucher explanation.
        server.on("/basics/getAgreementInfo.do", r -> {
            JsonObject out = st.data.getAsJsonObject("controls").deepCopy();
            for (String page : new String[]{"propertyHint", "conventionUrl"}) out.addProperty(page, server.url(s(out, page)));
            return out;
        });
        server.on("/voucher/getCouponInfo.do", r -> list(st.list("coupons").deepCopy()));

        // Wallet drawalType -> cashFrozenStatus: "0" may withdraw, "1" frozen, "2" applied for.
        server.on("/cashWithdrawal/getCashFrozenStatus.do", r -> with("cashFrozenStatus", wallet(st, r.need("drawalType"))));
        server.on("/cashWithdrawal/cashWithdrawalApplication.do", r -> {
            String type = r.need("drawalType");
            String status = wallet(st, type);
            if ("2".equals(status)) throw new StubServer.Fail("已提交申请，请等待审核");
            if (!"1".equals(status)) throw new StubServer.Fail("该钱包未冻结，无需申请");
            st.data.getAsJsonObject("wallets").addProperty(type, "2");
            return new JsonObject();
        });
    }

    private static String wallet(Store st, String type) {
        String status = s(st.data.getAsJsonObject("wallets"), type);
        if (status == null) throw new StubServer.Fail("未知的钱包类型: " + type);
        return status;
    }
}
