package com.ixvaza.xagent.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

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
 * Stand-in for the app's backend, which can't be had: the agent's partners (sub-agents), binding
 * and adding them (steps one to three of the entry), their details, saved entry steps, entry
 * intentions and the rate templates. Pictures sent with the entry steps are kept on the agent.
 */
final class AgentRoutes {

    /** The AgentInfo fields of an agent record. */
    private static final String[] AGENT_INFO = {"agentName", "agentNum", "xAgentName", "xAgentNum", "applyNum", "posType", "localdate", "id", "agentStatus"};
    /** The AddAgentRequest fields kept on an agent record. */
    private static final String[] AGENT_FORM = {"agentName", "province", "city", "areaName", "agentArea", "commissary", "linkMan",
            "linkPhone", "linkMain", "identityNum", "identityEnd", "adminName", "organCode", "agencyNature", "nature"};
    private static final String[] ACCOUNT = {"screenName", "screenIdnum", "screenNum", "bankHeadname", "resphone", "bankName", "bankNum", "areaName"};

    private AgentRoutes() {
    }

    static void register(StubServer server) {
        Store st = server.store;

        server.on("/agentInfo/getSubAgents.do", r -> list(pickAll(page(
                filter(st.list("agents"), a -> like(s(a, "agentName"), r.str("agentName"))), r.pageNo()), "agentNum", "agentName", "linkPhone")));
        server.on("/agentInfo/getMyAgnetList.do", r -> with("getAgent", pickAll(st.list("agents"), AGENT_INFO)));
        server.on("/agentInfo/getMyAgent.do", r -> {
            String month = LocalDate.now().toString().substring(0, 7);
            JsonArray agents = st.list("agents");
            JsonArray inRange = filter(agents, a -> between(s(a, "localdate"), r.str("startDate"), r.str("endDate")));
            JsonObject out = list(pickAll(page(inRange, r.pageNo()), AGENT_INFO));
            out.addProperty("couns", String.valueOf(agents.size()));
            out.addProperty("monthCounts", String.valueOf(filter(agents, a -> like(s(a, "localdate"), month)).size()));
            return out;
        });
        server.on("/formalPos/getFinishApply.do", r -> list(pickAll(page(filter(st.list("applies"),
                a -> like(s(a, "xAgentName"), r.str("xAgentName")) && is(s(a, "applyType"), r.str("applyType"))), r.pageNo()), AGENT_INFO)));
        server.on("/agentInfo/getAgentDetalis.do", r -> list(details(st.get("agents", "agentNum", r.need("agentNum"), "代理商不存在"))));
        server.on("/agentInfo/getAgentInfoDetails.do", r -> {
            JsonObject out = list(details(st.agent()));
            JsonArray photos = new JsonArray();
            for (Map.Entry<String, JsonElement> e : photoUrls(server, st.agent()).entrySet()) {
                JsonObject p = new JsonObject();
                p.addProperty("typeName", e.getKey());
                p.add("fileid", e.getValue());
                photos.add(p);
            }
            out.add("getCliList", photos);
            return out;
        });
        // MyAgentSupplementResult: the signed-in agent's entry data to complete.
        server.on("/agentInfo/getAgentInfo.do", r -> {
            JsonObject a = st.agent();
            JsonObject out = new JsonObject();
            out.add("agentInfo", pick(a, "identityNum", "linkMan", "linkPhone", "agentName", "commissary", "organCode", "agentArea",
                    "areaName", "city", "province", "agencyNature", "agencyNatureType"));
            out.add("accounts", pick(a.getAsJsonObject("accounts"), "screenName", "screenIdnum", "screenNum", "bankHeadname", "resphone",
                    "bankName", "bankNum", "areaName", "nature"));
            out.add("getCliList", photoUrls(server, a));
            return out;
        });
        // ValidationBean.status: "1" the login phone is taken, "0" it is free.
        server.on("/agentInfo/getAdminName.do", r -> with("status", taken(st, r.need("adminName")) ? "1" : "0"));

        server.on("/userTouchInfo/addAgent.do", r -> {
            String adminName = r.need("adminName");
            String name = r.need("adminRealname");
            if (r.need("adminPass").length() < 6) throw new StubServer.Fail("密码不能少于6位");
            if (taken(st, adminName)) throw new StubServer.Fail("该账号已绑定");
            JsonObject agent = newAgent(st);
            agent.addProperty("agentName", name);
            agent.addProperty("adminName", adminName);
            agent.addProperty("linkPhone", adminName);
            agent.addProperty("agentStatus", 0);
            return new JsonObject();
        });
        // Step one: the new agent (status 1, 待上传资质) and its saved step "6"; the supplement
        // path updates the signed-in agent instead.
        server.on("/agentInfo/addAgentInfoOne.do", r -> {
            // The app's forms send the login account as linkPhone (adminName is also taken); the
            // personal form has no agentName (its agent is named after the person in charge).
            String adminName = r.str("adminName") != null ? r.need("adminName") : r.need("linkPhone");
            String name = r.str("agentName") != null ? r.need("agentName") : r.need("commissary");
            if (taken(st, adminName)) throw new StubServer.Fail("登录账号已存在");
            JsonObject agent = newAgent(st);
            copy(r.body, agent, AGENT_FORM);
            agent.addProperty("adminName", adminName);
            agent.addProperty("agentName", name);
            agent.addProperty("agentStatus", 1);
            keepPhotos(st, r, agent);
            JsonObject step = new JsonObject();
            step.addProperty("id", st.next("S"));
            step.addProperty("type", "0");
            step.addProperty("objNo", s(agent, "agentNum"));
            step.addProperty("step", "6");
            step.addProperty("nature", "0".equals(r.str("agencyNature")) ? "0" : "1");
            step.addProperty("merName", s(agent, "agentName"));
            step.addProperty("objName", r.str("commissary"));
            step.addProperty("identityNum", r.str("identityNum"));
            st.list("steps").add(step);
            return with("agentNum", s(agent, "agentNum"));
        });
        server.on("/agentRepulse/updateAgentInfoOne.do", r -> {
            copy(r.body, st.agent(), AGENT_FORM);
            keepPhotos(st, r, st.agent());
            return with("agentNum", s(st.agent(), "objNo"));
        });
        // Step two: the settlement card of agent seqId (the supplement: of the signed-in agent).
        server.on("/agentInfo/addAgentInfoTwo.do", r -> bindCard(st, r, st.anyAgent(r.need("seqId"))));
        server.on("/agentRepulse/updateAgentInfoTwo.do", r -> bindCard(st, r, st.agent()));
        // Step three: the rate templates; the entry is complete (status 2, 审核中), its step gone.
        server.on("/rateInfo/addAgentRateInfo.do", r -> {
            JsonObject agent = st.get("agents", "agentNum", r.need("agentNum"), "代理商不存在");
            JsonObject templates = pick(r.body, "merType", "arMark", "fjArMark", "dzArMark", "ctArMark", "ctFjArMark", "ctDzArMark");
            if (!templates.has("arMark") && !templates.has("ctArMark")) throw new StubServer.Fail("请选择费率模板");
            for (String k : new String[]{"arMark", "ctArMark"}) {
                if (templates.has(k)) st.get("rateModels", "modelno", s(templates, k), "费率模板不存在: " + s(templates, k));
            }
            for (String k : new String[]{"fjArMark", "ctFjArMark"}) {
                if (templates.has(k)) st.get("feeRateModels", "modelno", s(templates, k), "附加费率模板不存在: " + s(templates, k));
            }
            agent.add("templates", templates);
            agent.addProperty("agentStatus", 2);
            st.list("steps").remove(st.find("steps", "objNo", s(agent, "agentNum")));
            return with("isTips", agent.has("voucher") ? "0" : "1");
        });
        server.on("/rateInfo/openVoucher.do", r -> {
            String type = r.need("type");
            st.anyAgent(r.need("agentNum")).addProperty("voucher", type);
            return new JsonObject();
        });
        server.on("/rateInfo/getRateModelList.do", r -> list(pickAll(filter(st.list("rateModels"), m -> is(s(m, "modeltype"), r.str("modeltype"))), "modelno", "modelname")));
        server.on("/rateInfo/getAgentFeeRateList.do", r -> list(st.list("feeRateModels").deepCopy()));
        // Rates: those set for an agent, and the merchant rates; each read gives back what was set.
        server.on("/agentRate/updateAgentRate.do", r -> {
            st.anyAgent(r.need("agentNum")).add("rates", r.body.deepCopy());
            return new JsonObject();
        });
        server.on("/rateInfo/getAgentRateInfo.do", r -> st.agent().has("rates") ? st.agent().getAsJsonObject("rates").deepCopy() : new JsonObject());
        server.on("/merchantInfo/updateMerchantRate.do", r -> {
            st.data.add("merchantRate", r.body.deepCopy());
            return new JsonObject();
        });
        server.on("/merchantInfo/getMerchantRate.do", r -> st.data.has("merchantRate") ? st.data.getAsJsonObject("merchantRate").deepCopy() : new JsonObject());
        // EnterPriseRepulsePlaintextResult: the settlement account saved for merNo.
        server.on("/merchantInfo/getEnterpriseInfo.do", r -> {
            JsonObject accounts = st.anyAgent(r.need("merNo")).getAsJsonObject("accounts");
            if (accounts == null) throw new StubServer.Fail("未绑定结算卡");
            JsonObject out = pick(accounts, ACCOUNT);
            out.addProperty("bankAddress", s(accounts, "areaName"));
            return with("accounts", out);
        });

        // Saved entry steps: type "0" agent entry, "1" merchant entry.
        server.on("/agentInfo/getAgentStep.do", r -> pick(st.find("steps", "type", r.need("type")),
                "objNo", "step", "nature", "accountType", "merName", "objName", "identityNum", "merType"));
        server.on("/agentInfo/deleteAgentStep.do", r -> {
            JsonObject step = st.get("steps", "objNo", r.need("objNo"), "没有该入网记录");
            if (!is(s(step, "type"), r.str("type"))) throw new StubServer.Fail("没有该入网记录");
            st.list("steps").remove(step);
            return new JsonObject();
        });
        server.on("/agentInfo/deleteAgentRzInfo.do", r -> {
            st.list("steps").remove(st.get("steps", "id", r.need("id"), "没有该入网记录"));
            return new JsonObject();
        });

        // Entry intentions; setting one marks it read.
        server.on("/basics/getIntentionInfo.do", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : page(st.list("intentions"), r.pageNo())) {
                JsonObject i = e.getAsJsonObject().deepCopy();
                String phone = s(i, "phone");
                i.addProperty("phoneEn", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
                out.add(i);
            }
            return list(out);
        });
        server.on("/basics/setIntentionInfo.do", r -> {
            st.get("intentions", "id", r.need("id"), "意向记录不存在").addProperty("read", "1");
            return with("resultData", "已读");
        });
    }

    /** A new sub-agent record of the signed-in agent, dated today, already in the store. */
    private static JsonObject newAgent(Store st) {
        JsonObject agent = new JsonObject();
        agent.addProperty("agentNum", st.next("A"));
        agent.addProperty("localdate", LocalDate.now().toString());
        agent.addProperty("posType", "4");
        agent.addProperty("xAgentName", s(st.agent(), "agentName"));
        agent.addProperty("xAgentNum", s(st.agent(), "objNo"));
        st.list("agents").add(agent);
        return agent;
    }

    /** Keeps the card on the agent; its saved step moves to "7". */
    private static JsonObject bindCard(Store st, StubServer.Req r, JsonObject agent) {
        r.need("screenName");
        r.need("screenNum");
        JsonObject accounts = pick(r.body, ACCOUNT);
        accounts.addProperty("nature", r.str("agencyNature"));
        agent.add("accounts", accounts);
        keepPhotos(st, r, agent);
        String num = agent.has("agentNum") ? s(agent, "agentNum") : s(agent, "objNo");
        JsonObject step = st.find("steps", "objNo", num);
        if (step != null) step.addProperty("step", "7");
        return with("agentNum", num);
    }

    /** Adds the request's pictures to the agent's photos (type -> file id), replacing those of the same type. */
    private static void keepPhotos(Store st, StubServer.Req r, JsonObject agent) {
        if (!agent.has("photos")) agent.add("photos", new JsonObject());
        for (Map.Entry<String, JsonElement> e : st.keep(r).entrySet()) agent.getAsJsonObject("photos").add(e.getKey(), e.getValue());
    }

    /** The agent's photos as addresses under the server's base URL, served by GET: type -> URL. */
    private static JsonObject photoUrls(StubServer server, JsonObject agent) {
        JsonObject out = new JsonObject();
        JsonObject photos = agent.getAsJsonObject("photos");
        if (photos != null) for (String type : photos.keySet()) out.addProperty(type, server.url("/files/" + s(photos, type)));
        return out;
    }

    private static boolean taken(Store st, String adminName) {
        return adminName.equals(s(st.agent(), "adminName")) || st.find("agents", "adminName", adminName) != null;
    }

    private static boolean between(String date, String start, String end) {
        return date != null && (start == null || start.isEmpty() || date.compareTo(start) >= 0) && (end == null || end.isEmpty() || date.compareTo(end) <= 0);
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            String v = s(from, k);
            if (v != null && !v.isEmpty()) to.addProperty(k, v);
        }
    }

    /** An agent's details as titled groups of label/value rows (Container). */
    private static JsonArray details(JsonObject a) {
        JsonArray groups = new JsonArray();
        groups.add(group("基本信息", a, "代理商名称", "agentName", "代理商编号", "agentNum", "代理商编号", "objNo", "联系人", "linkMan",
                "联系电话", "linkPhone", "所在地区", "agentArea"));
        if (a.has("accounts")) {
            groups.add(group("结算信息", a.getAsJsonObject("accounts"), "户名", "screenName", "卡号", "screenNum", "开户银行", "bankHeadname",
                    "开户支行", "bankName", "预留手机号", "resphone"));
        }
        return groups;
    }

    /** One Container: a row per label/key pair that src has. */
    private static JsonObject group(String name, JsonObject src, String... labelsAndKeys) {
        JsonArray rows = new JsonArray();
        for (int i = 0; i < labelsAndKeys.length; i += 2) {
            if (!src.has(labelsAndKeys[i + 1])) continue;
            JsonObject row = new JsonObject();
            row.addProperty("lable", labelsAndKeys[i]);
            row.addProperty("key", labelsAndKeys[i + 1]);
            row.addProperty("text", s(src, labelsAndKeys[i + 1]));
            rows.add(row);
        }
        JsonObject g = list(rows);
        g.addProperty("name", name);
        return g;
    }
}
