/*
 * Tests the user tab of MainActivity under Robolectric. setUp opens the tab, waits until the page
 * shows loaded user data, and closes the dialog returned by awaitTip, so each test starts on a
 * filled page. The tests read text views, click each row and check the next started activity by
 * class name and extras. They then follow the two withdrawal rows, one through the pay-password
 * check and one through the frozen-wallet confirm dialog.
 */
package com.ixvaza.xagent.mine.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.TestServer;
import com.ixvaza.xagent.main.ui.MainActivity;
import com.ixvaza.xagent.main.ui.activity.UrlActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ixvaza.xagent.TestServer.name;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The user tab against the server stand-in: the page filled from user info, its rows and the withdrawal rows. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @Rule public final TestServer server = new TestServer();

    private MainActivity activity;
    private UserFragment user;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.id_activity_main_bottom_navigation)).getChildAt(3).performClick();
        // The lookup depends on MainActivity adding the fragment under exactly this tag; otherwise
        // the cast gets null and the tests fail on user.getView().
        user = (UserFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment:user");
        // A wait balance of 520.00 is taken as the sign that user info has reached the page.
        TestServer.await(() -> "520.00".equals(text(R.id.id_fragment_user_wait_balance)));
        TestServer.awaitTip().findViewById(R.id.id_dialog_main_button_text).performClick();
    }

    @Test
    public void userInfoFillsThePage() {
        assertEquals("13800000001", text(R.id.icon_fragment_user_name));
        assertEquals("星河通讯-A10001", text(R.id.icon_fragment_user_num));
        assertEquals("128.50", text(R.id.id_fragment_yesterday_earnings));
        assertEquals("36.20", text(R.id.id_fragment_user_today_earnings));
        assertEquals("1888.60", text(R.id.id_fragment_user_available_balance));
        assertEquals("意向代理商(2)", text(R.id.id_fragment_user_intention_agent_num));
    }

    @Test
    public void everyRowOpensItsScreen() {
        // rows and screens are parallel arrays of 13 entries each, so rows[i] must open
        // screens[i]. A new row needs an entry at the same index in both arrays.
        int[] rows = {R.id.id_fragment_user_setting_layout, R.id.id_fragment_user_my_policy_layout, R.id.id_fragment_user_switch_login,
                R.id.id_fragment_user_user_info_layout, R.id.id_fragment_user_modification_card_layout, R.id.id_fragment_user_risk_management_layout,
                R.id.id_fragment_my_agent_info, R.id.id_fragment_user_customer_service_layout, R.id.id_fragment_user_intention_agent_layout,
                R.id.id_fragment_user_feed_back_layout, R.id.id_fragment_user_about_us_layout, R.id.id_fragment_user_bind_agment_layout,
                R.id.id_fragment_convention_layout};
        String[] screens = {"SettingActivity", "MyPolicyInfoActivity", "SwitchLoginActivity", "UserInfoActivity", "CardListActivityNew",
                "RiskManagementActivity", "MyAgentInfoActivity", "CustomerServiceActivity", "ContactAgentActivity", "FeedbackActivity",
                "AboutActivity", "BindAgentActivity", "UrlActivity"};
        // Declared outside the loop, so after the last pass it holds the intent of the convention
        // row, which the checks below read.
        Intent intent = null;
        for (int i = 0; i < rows.length; i++) {
            user.getView().findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent from the shadow's queue, so each pass sees
            // only the screen its own click started.
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i], name(intent));
            // Only the first row, settings, is checked for the checkPass extra.
            if (i == 0) assertEquals("1", intent.getStringExtra("checkPass"));
        }
        assertEquals("清风公约", intent.getStringExtra("titleName"));
        // The convention page comes from the server, which serves it.
        String page = TestServer.server().baseUrl() + "/pages/convention.html";
        assertEquals(page, intent.getStringExtra("url"));
        UrlActivity convention = Robolectric.buildActivity(UrlActivity.class, intent).setup().get();
        // The page loads asynchronously, so the test polls the WebView shadow until its last
        // loaded URL is the served convention page.
        TestServer.await(() -> page.equals(shadowOf((WebView) convention.findViewById(R.id.id_activity_url_web_view)).getLastLoadedUrl()));
    }

    @Test
    public void withdrawalRowsFollowTheFreezeState() {
        // Profit wallet "0" may withdraw: a set pay password goes to the balance, none to setting one.
        user.getView().findViewById(R.id.id_fragment_user_profit_layout).performClick();
        Intent intent = TestServer.awaitStarted(activity);
        assertEquals("MyBalanceActivity", name(intent));
        assertEquals("0", intent.getStringExtra("drawalType"));
        // Changes the fragment's stored pay-password state, so the same row now leads to setting a
        // password instead of the balance.
        user.setCheckPass("0");
        user.getView().findViewById(R.id.id_fragment_user_profit_layout).performClick();
        intent = TestServer.awaitStarted(activity);
        assertEquals("PayPasswordActivity", name(intent));
        // The default of 0 makes the assertion fail if the jump extra is missing.
        assertEquals(1, intent.getIntExtra("jump", 0));

        // Cash-back wallet "1" is frozen: the confirm dialog applies, after which the server holds it as applied for.
        user.getView().findViewById(R.id.id_fragment_user_cash_back_layout).performClick();
        // Waits until the latest dialog is the confirm dialog, found by its content view.
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.id_uikit_dialog_overall_content) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.id_uikit_dialog_overall_content)).getText().toString().startsWith("提现功能已暂停"));
        confirm.findViewById(R.id.id_uikit_dialog_overall_right).performClick();
        assertFalse(confirm.isShowing());
        TestServer.requestDone();
        user.getView().findViewById(R.id.id_fragment_user_cash_back_layout).performClick();
        Dialog checking = TestServer.requestDone();
        assertTrue(ShadowDialog.getLatestDialog() == checking);
        // A wallet already applied for opens no screen, so the shadow's start queue stays empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Reads a text view inside the fragment's own view, so ids are resolved within the user tab
     * only.
     */
    private String text(int id) {
        return TestServer.text(user.getView(), id);
    }
}
