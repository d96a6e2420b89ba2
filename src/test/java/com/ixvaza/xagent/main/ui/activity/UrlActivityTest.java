/*
 * Opens the web page activities with a url extra and checks what each one does with the address. A
 * reachable address is checked first and then loaded into the WebView. An address the server
 * answers with 404 leaves the WebView hidden and never loaded, and shows the failure text instead.
 * A missing address shows the failure text at once.
 */
package com.ixvaza.xagent.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The page screens: the address is checked first, then loaded or replaced by the failure text. */
@RunWith(RobolectricTestRunner.class)
public class UrlActivityTest {

    @Rule public final TestServer server = new TestServer();

    @Test
    public void checksTheAddressThenLoadsItOrShowsTheFailure() {
        Activity page = open(UrlActivity.class, "file:///android_asset/convention.html");
        assertEquals("清风公约", ((TextView) page.findViewById(R.id.id_title_bar_center_text)).getText().toString());
        // The load happens only after the address check completes, so the test waits for the
        // WebView's last loaded URL.
        TestServer.await(() -> "file:///android_asset/convention.html".equals(shadowOf(web(page)).getLastLoadedUrl()));
        assertEquals(View.GONE, page.findViewById(R.id.id_activity_url_fail_text).getVisibility());

        // The server stand-in answers a GET with 404: the page is not loaded.
        Activity missing = open(TuanYouUrlActivity.class, TestServer.server().baseUrl() + "/tuanyou");
        TestServer.await(() -> missing.findViewById(R.id.id_activity_url_fail_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, web(missing).getVisibility());
        // No URL was ever handed to the WebView, so the page was never loaded, not just hidden.
        assertNull(shadowOf(web(missing)).getLastLoadedUrl());

        // A null url shows the failure without any wait, because there is nothing to check.
        Activity none = open(FeaturesUrlActivity.class, null);
        assertEquals(View.VISIBLE, none.findViewById(R.id.id_activity_url_fail_text).getVisibility());
    }

    private static Activity open(Class<? extends Activity> screen, String url) {
        // Every screen gets the same titleName extra, which sets the title bar text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url).putExtra("titleName", "清风公约");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static android.webkit.WebView web(Activity page) {
        return page.findViewById(R.id.id_activity_url_web_view);
    }
}
