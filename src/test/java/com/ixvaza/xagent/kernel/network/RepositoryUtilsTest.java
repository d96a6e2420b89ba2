package com.ixvaza.xagent.kernel.network;

import com.ixvaza.xagent.component.common.NetConfig;
import com.ixvaza.xagent.mine.repository.bean.response.LoginResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** RepositoryUtils against a local server: a good reply becomes the bean, a failing code a ResponseException. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryUtilsTest {

    private HttpServer server;
    private final AtomicReference<String> requestBody = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok.do", exchange -> {
            requestBody.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, "{\"code\":200,\"msg\":\"ok\",\"msgCount\":\"3\",\"isDQ\":\"1\"}");
        });
        server.createContext("/fail.do", exchange -> reply(exchange, "{\"code\":5000,\"msg\":\"操作太频繁\"}"));
        server.start();
        NetConfig.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aGoodReplyIsParsedIntoTheBean() {
        Object[] result = await(RepositoryUtils.post("/ok.do", new java.util.HashMap<>(java.util.Collections.singletonMap("phone", "13800000000")), LoginResult.class));
        assertNull(result[1]);
        LoginResult login = (LoginResult) result[0];
        assertEquals("3", login.getMsgCount());
        assertEquals("1", login.isDQ());
        assertEquals("{\"phone\":\"13800000000\"}", requestBody.get());
    }

    @Test
    public void aFailingCodeBecomesResponseExceptionWithTheServersMessage() {
        Object[] result = await(RepositoryUtils.post("/fail.do", LoginResult.class));
        assertTrue(result[1] instanceof ResponseException);
        ResponseException exception = (ResponseException) result[1];
        assertEquals(5000, exception.baseResult.getCode());
        assertEquals("操作太频繁", exception.baseResult.getMsg());
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, String json) throws java.io.IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Subscribes and runs the main looper until the result or the error arrives: {value, error}. */
    private static Object[] await(Observable<?> observable) {
        Object[] result = new Object[2];
        boolean[] done = {false};
        observable.subscribe(v -> { result[0] = v; done[0] = true; }, e -> { result[1] = e; done[0] = true; });
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue("no answer", done[0]);
        return result;
    }
}
