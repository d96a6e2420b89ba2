/*
 * Tests HomeFragment inside a started MainActivity whose data comes from TestServer. setUp waits
 * until the user is stored and the grid holds 15 items, dismisses the start tip, and clears the
 * dialog record, so each test sees only its own dialogs. Tests either call the fragment's
 * callbacks directly or click views found by their text. They then read the started intents from
 * the activity's shadow, and next() returns null once every started activity has been consumed.
 * The helpers build LoginResult replies from the stored user, with a chosen switch status, policy
 * type and supplement fields.
 */
package com.ixvaza.xagent.main.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.TestServer;
import com.ixvaza.xagent.component.common.NetConfig;
import com.ixvaza.xagent.kernel.data.storage.UserPreference;
import com.ixvaza.xagent.kernel.data.storage.bean.User;
import com.ixvaza.xagent.main.repository.bean.HomeNav;
import com.ixvaza.xagent.main.ui.MainActivity;
import com.ixvaza.xagent.main.ui.activity.MessagesDetailsActivity;
import com.ixvaza.xagent.mine.repository.bean.response.LoginResult;
import com.ixvaza.xagent.mine.repository.bean.response.MyAgentSupplementResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static com.ixvaza.xagent.TestServer.name;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home tab against the server stand-in: user info, banners, notices, the function grid and the account type. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule public final TestServer server = new TestServer();

    private MainActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() {
        // merType is static and decides which account type's menus load. "4" is the sign type,
        // which the wealth tab shows at start.
        NetConfig.merType = "4";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment:main");
        // Both the stored user and the 15 grid children come from replies, so setUp waits for both
        // before any test runs.
        TestServer.await(() -> UserPreference.Companion.getUser() != null && grid().getChildCount() == 15);
        // The tip is dismissed instead of clicked because its button would reload the user and the
        // grid again.
        TestServer.awaitTip().dismiss(); // its button would reload the user and the grid again
        // Clearing the shown-dialog record makes getLatestDialog return null, which the supplement
        // test relies on.
        ShadowDialog.reset();
    }

    @Test
    public void userInfoStoresTheUserAndTheAccountTypeRules() {
        // These keys begin with the user's login name, so the type settings are kept per user.
        assertEquals("0", UserPreference.Companion.getString("13800000001_mertype_status"));

        // Status "1": policyType sets the type ("0" traditional, else sign) and the picker stays shut.
        home.onUserInfo(info("1", "0"));
        assertEquals("0", UserPreference.Companion.getString("13800000001_mertype"));
        assertEquals("当前账户类型:传统", text(R.id.id_fragment_home_postype_text));
        // Any other policy, here "4", becomes the current type in NetConfig.merType.
        home.onUserInfo(info("1", "4"));
        assertEquals("4", NetConfig.merType);
        // With status "1" the switch only shows a toast, and no picker dialog opens.
        home.getView().findViewById(R.id.id_fragment_home_switch_layout).performClick();
        assertEquals("当前账户类型不支持切换", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The title cuts a name longer than 6 characters to 6 plus "...".
        for (String[] name : new String[][]{{"星河通讯科技有限公司", "星河通讯科技...-A10001"}, {"星河通讯科技", "星河通讯科技-A10001"}}) {
            User user = UserPreference.Companion.getUser();
            user.setAgentName(name[0]);
            UserPreference.Companion.putUser(user);
            // lazyLoad reads the stored user again, so the edited name reaches the title.
            home.lazyLoad();
            assertEquals(name[1], text(R.id.id_fragment_home_title_left_text));
        }
    }

    @Test
    public void bannersTurnAndOpenTheirPagesAndTuanyouAsksForLocationFirst() {
        ViewPager pager = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.id_fragment_home_banner_pager)).getChildAt(0);
        TestServer.await(() -> pager.getChildCount() == 2);
        // Idling 3 seconds lets the auto-turn move the pager from item 0 to item 1.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());

        click(pager, "五月电签激活返现");
        Intent page = next();
        assertEquals("UrlActivity", name(page));
        assertEquals("https://partner-app.example/activity/may", page.getStringExtra("url"));
        assertEquals("五月电签激活返现", page.getStringExtra("titleName"));

        // Tuanyou, from the grid or the "$" banner, first needs location.
        click(grid(), "团油");
        // The first tap only requests location: the one started intent is the permission request,
        // and no page follows it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        assertNull(next());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Both permissions are granted and reported with result 0, which is PERMISSION_GRANTED,
        // and the page then opens.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertTuanyouOpens();
        // Once permission is held, the banner and the grid item both open the page directly.
        click(pager, "团油加油优惠");
        assertTuanyouOpens();
        click(grid(), "团油");
        assertTuanyouOpens();
    }

    @Test
    public void aNoticeOpensItsDetails() {
        ViewGroup flipper = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.id_fragment_home_notify_headline)).getChildAt(0);
        // The flipper fills from the notices reply, so the test waits for its two children.
        TestServer.await(() -> flipper.getChildCount() == 2);
        flipper.performClick();
        MessagesDetailsActivity details = Robolectric.buildActivity(MessagesDetailsActivity.class, next()).setup().get();
        assertEquals("系统升级通知", text(details.findViewById(R.id.id_activity_messages_details_title)));
        assertEquals("2024-05-10", text(details.findViewById(R.id.id_activity_messages_details_time)));
        assertTrue(text(details.findViewById(R.id.id_activity_messages_details_content)).startsWith("本周六"));
    }

    @Test
    public void eachGridItemOpensItsScreen() {
        // The array holds pairs of a grid label and the screen that label must open, read two at a
        // time.
        String[] items = {"合伙人管理", "CooperationPartnerQueryActivity", "商户管理", "BusinessManagerActivity", "POS费率模板", "MposRateMouldActivityNew",
                "设备管理", "DevicesManagerActivity", "交易流水", "TradeQueryActivity", "佣金收益", "ProfitDetailActivity", "风险管理", "RiskManagementActivity",
                "交易报表", "DealSummaryActivity", "设备归属", "PosAscriptionActivity", "添加下级代理商", "RecruitTeamActivity",
                "活动记录", "ActivityChangelistActivity", "商学院", "FeaturesUrlActivity"};
        Intent intent = null;
        for (int i = 0; i < items.length; i += 2) {
            click(grid(), items[i]);
            intent = next();
            assertEquals(items[i], items[i + 1], name(intent));
        }
        // intent holds the last started activity, the one from the final pair.
        assertEquals("https://partner-app.example/school", intent.getStringExtra("url"));
        // Ids the seed does not send: "31", and the withdrawal item, whose id is its label.
        String[] ids = {"31", "VoucherActivity", "提现管理", "WithdrawalManageActivity", "99", null};
        for (int i = 0; i < ids.length; i += 2) {
            HomeNav nav = new HomeNav();
            nav.setId(ids[i]);
            // Only the item's id is read here, so the view argument can be null.
            home.onItemClick(null, 0, nav);
            intent = next();
            assertEquals(ids[i + 1], intent == null ? null : name(intent));
        }
    }

    @Test
    public void merchantEntryResumesOrStartsOver() {
        click(grid(), "商户入网");
        // The server holds an unfinished merchant entry. Continuing resumes at step four with its
        // merchant number, legal name and type.
        awaitDialog("是否继续填写信息").findViewById(R.id.id_uikit_dialog_overall_right).performClick();
        Intent intent = next();
        assertEquals("AddMerchantPersonalFourActivity", name(intent));
        assertEquals("M20001", intent.getStringExtra("merNo"));
        assertEquals("陈静", intent.getStringExtra("LegalName"));
        assertEquals("4", intent.getStringExtra("merchantMerType"));

        click(grid(), "商户入网");
        awaitDialog("是否继续填写信息").findViewById(R.id.id_uikit_dialog_overall_left).performClick();
        // Declining discards the entry and opens the first step. That start is asynchronous, hence
        // awaitStarted.
        assertEquals("AddMerchantOneActivity", name(TestServer.awaitStarted(activity)));
        // The saved entry is gone, so the next tap starts over without asking.
        click(grid(), "商户入网");
        assertEquals("AddMerchantOneActivity", name(TestServer.awaitStarted(activity)));
    }

    @Test
    public void propertyOpensOnceItsPolicyIsAccepted() {
        click(grid(), "物业管理");
        // The first tap only shows the policy dialog, which loads the server's page, and starts
        // nothing.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(TestServer.server().baseUrl() + "/pages/property.html",
                shadowOf((WebView) hint.findViewById(R.id.id_dialog_policy_webview)).getLastLoadedUrl());
        assertNull(next());
        hint.findViewById(R.id.id_dialog_button_yes).performClick();
        assertEquals("PropertyManagementActivity", name(next()));
        // After the policy is accepted, taps open the screen directly, and the latest dialog is
        // still the first one.
        click(grid(), "物业管理");
        assertEquals("PropertyManagementActivity", name(next()));
        assertTrue(hint == ShadowDialog.getLatestDialog());
    }

    @Test
    public void accountTypeSwitchRefreshesHomeAndWealth() {
        ViewGroup tabs = activity.findViewById(R.id.id_activity_main_bottom_navigation);
        // Child 1 is the wealth tab, and it is selected first so that its type label exists before
        // the switch.
        tabs.getChildAt(1).performClick();
        View wealth = activity.findViewById(R.id.id_fragment_wealth_mer_type);
        assertEquals("当前账户类型:电签", text(wealth));
        tabs.getChildAt(0).performClick();
        // Showing home again reloads the user and the grid of the current type: let that finish first.
        TestServer.settle();
        home.getView().findViewById(R.id.id_fragment_home_switch_layout).performClick();
        ShadowLooper.idleMainLooper();
        // Item 0 of the picker is the traditional type. Choosing it updates both the home label
        // and the already created wealth view.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("当前账户类型:传统", text(R.id.id_fragment_home_postype_text));
        assertEquals("当前账户类型:传统", text(wealth));
        assertEquals("0", UserPreference.Companion.getString("13800000001_mertype"));
        // The grid reloads the menus of the new type at once: "活动记录" is for sign POS only.
        TestServer.await(() -> grid().getAdapter().getItemCount() == 14);
    }

    @Test
    public void theSupplementDialogOpensTheNewAgentForm() {
        // While another dialog is marked as on top, the supplement prompt is held back and nothing
        // shows.
        home.setNotHasTopDialogShow(false);
        home.onUserInfo(supplement("2"));
        assertNull(ShadowDialog.getLatestDialog());
        home.setNotHasTopDialogShow(true);

        // With forceData "2" the prompt has no left button, so it cannot be declined.
        home.onUserInfo(supplement("2"));
        Dialog dialog = awaitDialog("请补充代理商资料");
        assertEquals(View.GONE, dialog.findViewById(R.id.id_uikit_dialog_overall_left).getVisibility());
        dialog.findViewById(R.id.id_uikit_dialog_overall_right).performClick();
        // The right button opens the new-agent form, flagged as a supplement and carrying the
        // server's supplement data.
        Intent form = TestServer.awaitStarted(activity);
        assertEquals("AddNewAgentOneActivity", name(form));
        assertTrue(form.getBooleanExtra("isFromSupplement", false));
        assertEquals("星河通讯", ((MyAgentSupplementResult) form.getSerializableExtra("suppObj")).getAgentInfo().getAgentName());
        assertFalse(dialog.isShowing());

        // With forceData "0" the left button is shown, and it closes the prompt.
        home.onUserInfo(supplement("0"));
        dialog = awaitDialog("请补充代理商资料");
        dialog.findViewById(R.id.id_uikit_dialog_overall_left).performClick();
        assertFalse(dialog.isShowing());
    }

    private LoginResult info(String switchStatus, String policyType) {
        LoginResult result = new LoginResult();
        // The reply reuses the stored user with only two fields replaced, so the other fields keep
        // their stored values.
        User user = UserPreference.Companion.getUser();
        user.setSwitchStatus(switchStatus);
        user.setPolicyType(policyType);
        result.setAdminInfo(user);
        return result;
    }

    private LoginResult supplement(String forceData) {
        // The supplement reply starts from status "0" and policy "4" and then adds the supplement
        // request fields.
        LoginResult result = info("0", "4");
        result.setAgentSupple("1");
        result.setAgentForceData(forceData);
        result.setSpeechInfo("请补充代理商资料");
        return result;
    }

    private void assertTuanyouOpens() {
        Intent intent = TestServer.awaitStarted(activity);
        assertEquals("TuanYouUrlActivity", name(intent));
        // The page address carries the agent number as its agentNum query parameter.
        assertEquals("https://partner-app.example/tuanyou?agentNum=A10001", intent.getStringExtra("url"));
    }

    private static Dialog awaitDialog(String content) {
        // The prompt appears only after the fragment handles a reply, so the test waits until the
        // latest dialog is showing and has a content view.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_uikit_dialog_overall_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(content, text(dialog.findViewById(R.id.id_uikit_dialog_overall_content)));
        return dialog;
    }

    private RecyclerView grid() {
        return home.getView().findViewById(R.id.id_fragment_home_function_view);
    }

    /** Clicks the view under root that shows text (or the nearest parent that takes clicks). */
    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Runs the work that the click posted, so its effects can be read at once.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return TestServer.text(home.getView(), id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private Intent next() {
        // Each call takes the next started intent in order and returns null when none remain.
        return shadowOf(activity).getNextStartedActivity();
    }
}
