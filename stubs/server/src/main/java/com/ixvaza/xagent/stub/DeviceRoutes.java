package com.ixvaza.xagent.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
 * Stand-in for the app's backend, which can't be had: the POS devices (posType "4" 电签, "0"
 * traditional, "1" MPOS), their activities and flow fees.
 */
final class DeviceRoutes {

    private DeviceRoutes() {
    }

    static void register(StubServer server) {
        Store st = server.store;

        // The screen dialog's filters: device number, merchant/agent name, bind status, model.
        server.on("/formalPos/getUnboundPos.do", r -> list(rows(st, page(filter(st.list("devices"), d -> is(s(d, "posType"), r.str("posType"))
                        && like(s(d, "machineNum"), r.str("deviceNo")) && like(s(d, "agentName"), r.str("merName"))
                        && is(s(d, "isBound"), r.str("devicesStatus")) && is(s(d, "model"), r.str("devicesModel"))), r.pageNo()),
                "machineNum", "posType", "actName", "activate", "posNetWork", "agentName", "achievement", "isBound")));
        // Activated devices: type 0 the POS tab, type 1 the MPOS tab.
        server.on("/cashWithdrawal/getActivationDetails.do", r -> list(rows(st, page(filter(st.list("devices"), d -> "1".equals(s(d, "activate"))
                        && "1".equals(r.str("type")) == "1".equals(s(d, "posType"))), r.pageNo()),
                "agentName", "achievementDate", "model", "machineNum", "actName")));
        server.on("/formalPos/getMyActivityList.do", r -> list(rows(st, page(filter(st.list("devices"), d -> is(s(d, "posType"), r.str("posType"))
                        && is(s(d, "agentNum"), r.str("agentNum"))), r.pageNo()),
                "agentName", "actName", "posType", "machineNum", "posNetWork")));
        StubServer.Handler activities = r -> list(pickAll(filter(st.list("activities"), a -> is(s(a, "posType"), r.str("posType"))), "actId", "actName"));
        server.on("/formalPos/getActiveListAVersion.do", activities);
        server.on("/formalPos/getActiveList.do", activities);
        server.on("/agentInfo/getActActiveList.do", r -> {
            JsonArray names = new JsonArray();
            for (JsonElement a : st.list("activities")) names.add(s(a.getAsJsonObject(), "actName"));
            return list(names);
        });
        server.on("/formalPos/setPosActive.do", r -> {
            JsonObject device = st.get("devices", "machineNum", r.need("machineNum"), "设备不存在");
            JsonObject act = st.get("activities", "actId", r.need("actId"), "活动不存在");
            if (!s(act, "posType").equals(s(device, "posType"))) throw new StubServer.Fail("该活动不适用于此设备");
            device.addProperty("actId", s(act, "actId"));
            return new JsonObject();
        });
        server.on("/formalPos/getFlowFee.do", r -> list(st.list("flowFees").deepCopy()));
        server.on("/formalPos/getIsFlowFee.do", r -> with("isFlowFee", s(st.get("devices", "machineNum", r.need("machineNum"), "设备不存在"), "flowFee")));
    }

    /** The given fields of each device, with actName from its activity. */
    private static JsonArray rows(Store st, JsonArray devices, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : devices) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.add("actName", pick(st.find("activities", "actId", s(d, "actId")), "actName").get("actName"));
            out.add(pick(d, keys));
        }
        return out;
    }
}
