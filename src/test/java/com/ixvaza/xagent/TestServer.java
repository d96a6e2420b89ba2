package com.ixvaza.xagent;

import com.ixvaza.xagent.component.common.NetConfig;
import com.ixvaza.xagent.stub.StubServer;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

import static org.junit.Assert.assertTrue;

/**
 * The server stand-in (stubs/server) for Robolectric tests: start() runs a fresh one (store fresh
 * from its data file) on a free loopback port and points the app at it, stop() ends it. Also
 * the waits that idle the main looper until a request's answer has arrived.
 */
public final class TestServer {

    private static final long TIMEOUT_MS = 10000;
    private static StubServer server;
    private static String previousProperty;
    private static String previousUrl;

    private TestServer() {
    }

    /** Call in @Before (the Application already exists, and has set its base URL). */
    public static StubServer start() {
        try {
            server = new StubServer(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        previousProperty = System.getProperty("xagent.base_url");
        previousUrl = NetConfig.BASE_URL;
        System.setProperty("xagent.base_url", server.baseUrl());
        NetConfig.BASE_URL = server.baseUrl();
        return server;
    }

    public static void stop() {
        if (server == null) return;
        server.stop();
        server = null;
        if (previousProperty == null) System.clearProperty("xagent.base_url");
        else System.setProperty("xagent.base_url", previousProperty);
        NetConfig.BASE_URL = previousUrl;
    }

    public static StubServer server() {
        return server;
    }

    /** The SMS code the server sent to phone, or null. */
    public static String smsCode(String phone) {
        return server.smsCode(phone);
    }

    /** Runs the main looper until done is true; fails the test after the timeout. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** Subscribes and waits for the value or the error: {value, error}. */
    public static Object[] awaitResult(Observable<?> observable) {
        Object[] result = new Object[2];
        boolean[] done = {false};
        observable.subscribe(v -> {
            result[0] = v;
            done[0] = true;
        }, e -> {
            result[1] = e;
            done[0] = true;
        });
        await(() -> done[0]);
        return result;
    }

    /** The text of a screen's TextView (or EditText). */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types s into a screen's field. */
    public static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Waits for the main screen's tip dialog (the server's tip, shown after its version check). */
    public static Dialog awaitTip() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_main_tips_title) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the loading dialog of the request just made has closed. */
    public static void requestDone() {
        Dialog d = ShadowDialog.getLatestDialog();
        await(() -> !d.isShowing());
    }
}
