package com.ixvaza.xagent;

import com.ixvaza.xagent.agentmanager.repository.bean.request.BindAgentRequest;
import com.ixvaza.xagent.component.common.NetConfig;
import com.ixvaza.xagent.kernel.data.romte.BaseResult;
import com.ixvaza.xagent.kernel.network.RepositoryUtils;
import com.ixvaza.xagent.stub.StubServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in (stubs/server) for Robolectric tests, as a @Rule: before each test (and its
 * @Before) a fresh one (store fresh from its data file) runs on a free loopback port and the app
 * points at it; after the test (and its @After) stop() ends it. Also the waits that idle the main
 * looper until a request's answer has arrived.
 */
public final class TestServer extends ExternalResource {

    private static final long TIMEOUT_MS = 10000;
    private static StubServer server;
    private static String previousUrl;

    /** The Application already exists here, and has set its base URL. */
    @Override
    protected void before() throws IOException {
        server = new StubServer(0);
        previousUrl = NetConfig.BASE_URL;
        NetConfig.BASE_URL = server.baseUrl();
    }

    @Override
    protected void after() {
        stop();
    }

    public static void stop() {
        if (server == null) return;
        server.stop();
        server = null;
        NetConfig.BASE_URL = previousUrl;
    }

    public static StubServer server() {
        return server;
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

    /** Runs the main looper for half a second: for what must not happen, or for requests to finish. */
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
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

    /** Binds an agent on the server as BindAgentActivity does. */
    public static void bind(String adminName, String name) {
        BindAgentRequest r = new BindAgentRequest(adminName, name, "123456");
        assertNull(awaitResult(RepositoryUtils.post("/userTouchInfo/addAgent.do", r, BaseResult.class))[1]);
    }

    /** The text of a screen's TextView (or EditText). */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of a TextView (or EditText) under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types s into a screen's field. */
    public static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Types s into a field under root. */
    public static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    /** The shown, non-empty texts under view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Measures and lays view out at 1080 x 5000 px. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }

    /** Waits until a has started another screen and returns (takes) its intent. */
    public static Intent awaitStarted(Activity a) {
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The simple class name of the screen intent opens. */
    public static String name(Intent intent) {
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Waits for the main screen's tip dialog (the server's tip, shown after its version check). */
    public static Dialog awaitTip() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_main_tips_title) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the loading dialog of the request just made has closed; returns that dialog. */
    public static Dialog requestDone() {
        Dialog d = ShadowDialog.getLatestDialog();
        await(() -> !d.isShowing());
        return d;
    }
}
