package com.ixvaza.xagent.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: its data, loaded fresh from data.json
 * (the seed) for every server and changed by the requests that add, bind, set or delete.
 * Records are kept as the JSON objects of the seed.
 */
final class Store {

    /** Seconds before the same phone may be sent another SMS code. */
    private static final long SMS_INTERVAL = 60;

    final JsonObject data;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsSent = new HashMap<>();
    /** The pictures received, by address path ("/files/F20001.jpg"). */
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int serial = 20000;

    Store() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/data.json")) {
            if (in == null) throw new IOException("data.json missing");
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The signed-in agent. */
    JsonObject agent() {
        return data.getAsJsonObject("agent");
    }

    JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** The record of table whose key equals value, or null. */
    JsonObject find(String table, String key, String value) {
        for (JsonElement e : list(table)) {
            if (value != null && value.equals(StubServer.s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The record, or Fail with msg. */
    JsonObject get(String table, String key, String value, String msg) {
        JsonObject o = find(table, key, value);
        if (o == null) throw new StubServer.Fail(msg);
        return o;
    }

    /** The signed-in agent or one of its sub-agents with that number, or Fail. */
    JsonObject anyAgent(String agentNum) {
        if (agentNum.equals(StubServer.s(agent(), "objNo"))) return agent();
        return get("agents", "agentNum", agentNum, "代理商不存在: " + agentNum);
    }

    /** A new record number: prefix + the next serial (20001, 20002, ...). */
    String next(String prefix) {
        return prefix + (++serial);
    }

    /**
     * Keeps the request's pictures: photo type (the file's name without its extension, as the forms
     * name it: "sfz.jpg") -> the new file id.
     */
    JsonObject keep(StubServer.Req r) {
        JsonObject ids = new JsonObject();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String name = f.getKey();
            int dot = name.lastIndexOf('.');
            String id = next("F") + (dot < 0 ? "" : name.substring(dot));
            files.put("/files/" + id, f.getValue());
            ids.addProperty(dot < 0 ? name : name.substring(0, dot), id);
        }
        return ids;
    }

    /**
     * What a GET of path serves: a picture received (/files/...), or a page or seeded picture of the
     * resources (/pages/..., /files/...); null for anything else.
     */
    byte[] file(String path) throws IOException {
        if (files.containsKey(path)) return files.get(path);
        if (!path.matches("/(pages|files)/[\\w-]+\\.\\w+")) return null;
        try (InputStream in = Store.class.getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** Records and returns a new 6-digit code for phone; Fail 5000 when the last one is too recent. */
    String sendSms(String phone) {
        long now = System.currentTimeMillis() / 1000;
        Long last = smsSent.get(phone);
        if (last != null && now - last < SMS_INTERVAL) throw new StubServer.Fail(5000, "验证码发送太频繁，请稍后再试");
        String code = String.format("%06d", random.nextInt(1000000));
        smsSent.put(phone, now);
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Uses up the code sent to phone; Fail when it does not match. */
    void checkSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) throw new StubServer.Fail("验证码错误");
        smsCodes.remove(phone);
    }
}
