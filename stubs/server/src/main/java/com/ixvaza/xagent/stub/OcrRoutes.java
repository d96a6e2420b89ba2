package com.ixvaza.xagent.stub;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend, which can't be had: the OCR and face paths. This part is a
 * plain stand-in, not a recogniser: no served package reads Chinese ID or bank cards, so each
 * path takes the uploaded picture and answers the result's shape with no recognised text (empty
 * fields), which the screens treat as "nothing read". The face upload is recorded on the agent.
 */
final class OcrRoutes {

    private OcrRoutes() {
    }

    static void register(StubServer server) {
        server.on("/ocr/getIDCard.do", r -> empty(r, "name", "idNumber"));
        server.on("/basics/idCardOcr.do", r -> empty(r, "name", "idNumber", "startDate", "endDate"));
        server.on("/ocr/getBankCard.do", r -> empty(r, "cardNum"));
        server.on("/ocr/updateLDLive.do", r -> {
            empty(r);
            server.store.agent().addProperty("face", "1");
            return new JsonObject();
        });
    }

    /** The fields, all empty; Fail when no picture was sent. */
    private static JsonObject empty(StubServer.Req r, String... keys) {
        if (r.files.isEmpty()) throw new StubServer.Fail("请上传图片");
        JsonObject out = new JsonObject();
        for (String k : keys) out.addProperty(k, "");
        return out;
    }
}
