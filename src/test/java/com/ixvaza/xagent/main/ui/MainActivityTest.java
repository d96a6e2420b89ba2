/*
 * Drives MainActivity under Robolectric, with the TestServer rule answering its requests, and
 * checks what the launcher builds from those replies. It covers the tabs and their fragments,
 * recreation, the unread badge, the exit toast, the tip and update dialogs, and the held-back
 * supplement prompt. Loads finish after setup returns, so most checks wait with TestServer.await,
 * awaitTip or settle instead of asserting at once. Global state that a test may change is reset
 * after each test: the control switch's prompt value and any RxJava scheduler hook.
 */
package com.ixvaza.xagent.main.ui;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.TestServer;
import com.ixvaza.xagent.component.CenterDialog;
import com.ixvaza.xagent.component.common.Constant;
import com.ixvaza.xagent.component.common.SettingPreference;
import com.ixvaza.xagent.component.common.callback.ButtonOnClickListener;
import com.ixvaza.xagent.kernel.Appli;
import com.ixvaza.xagent.kernel.data.storage.UserPreference;
import com.ixvaza.xagent.kernel.network.RepositoryUtils;
import com.ixvaza.xagent.kernel.util.LoginManager;
import com.ixvaza.xagent.main.repository.bean.response.UpdateInfoResponse;
import com.ixvaza.xagent.main.ui.fragment.HomeFragment;
import com.ixvaza.xagent.main.ui.fragment.MessagesFragment;
import com.ixvaza.xagent.mine.repository.bean.response.LoginResult;
import com.ixvaza.xagent.mine.ui.fragment.UserFragment;
import com.ixvaza.xagent.wealth.ui.fragment.WealthFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.ixvaza.xagent.TestServer.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher against the server stand-in: the home tab with its four bottom items shows the
 * agent's name, the menu grid, banners and notices from the server's data. Also the README's
 * start, which prints what the screen shows. Then its jobs: tabs, the unread count, the update and
 * tip dialogs, back to exit.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule public final TestServer server = new TestServer();

    @After
    public void tearDown() {
        // Clears the control value that the tip-rate test edits, so the edited copy does not reach
        // the next test through the singleton.
        Constant.ControlSwitch.INSTANCE.setBULLET_PROMPT(null);
        // Removes the single-thread IO hook that the supplement test installs, because
        // RxJavaPlugins hooks are process-wide.
        RxJavaPlugins.reset();
    }

    @Test
    public void startsOnTheHomeTabWithTheServersData() {
        // The sign-in, which is not part of this program, stores the server's user before the start.
        LoginResult user = (LoginResult) TestServer.awaitResult(RepositoryUtils.post("/adminInfo/getAgentInfo.do", LoginResult.class))[0];
        // The user is stored before buildActivity so that the home title can be drawn from it on
        // the first layout.
        new LoginManager().putUserInfo(user.getAdminInfo());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The title joins the stored agent name and the agent number with a dash.
        assertEquals("星河通讯-A10001", TestServer.text(activity, R.id.id_fragment_home_title_left_text));
        RecyclerView grid = activity.findViewById(R.id.id_fragment_home_function_view);
        // The grid fills after the menu reply arrives, so the test waits for all 15 items of the
        // starting account type.
        TestServer.await(() -> grid.getAdapter().getItemCount() == 15);
        TestServer.await(() -> texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("合伙人管理", "五月电签激活返现", "系统升级通知")));

        List<String> tabs = texts(activity.findViewById(R.id.id_activity_main_bottom_navigation));
        assertTrue(tabs.toString(), tabs.containsAll(Arrays.asList("首页", "财富", "消息", "我的")));
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.id_activity_main_fragments);
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());
        // Only the home fragment exists at start, and the other tabs are created when they are
        // first selected.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        // Advancing the main looper by 100 ms runs posted layout and banner work before the texts
        // are collected.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // let a few frames run before reading the screen
        List<String> screen = texts(activity.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("星河通讯-A10001", "合伙人管理", "团油", "五月电签激活返现", "系统升级通知")));
        // Nothing asserts on this printed list, which only shows the collected screen text.
        System.out.println("MainActivity shows: " + screen);
    }

    @Test
    public void tabsSwitchFragmentsAndAreKeptOnRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup tabs = controller.get().findViewById(R.id.id_activity_main_bottom_navigation);
        // Child 2 of the bottom bar is the messages tab, and its badge shows the unread count.
        TextView badge = tabs.getChildAt(2).findViewById(R.id.id_uikit_bottom_navigation_badge);
        // CommonApi.refreshUserInfo: the unread count and the user's values.
        TestServer.await(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
        assertEquals("1", UserPreference.Companion.getDQType());
        assertEquals("新疆维吾尔自治区", UserPreference.Companion.getString("blacklistCity"));

        Class<?>[] shown = {HomeFragment.class, WealthFragment.class, MessagesFragment.class, UserFragment.class};
        // Visiting the tabs from last to first creates each fragment while the earlier ones stay
        // hidden, and index i in shown[] matches the tab at child i, so the loop ends back on
        // home.
        for (int i : new int[]{3, 2, 1, 0}) {
            tabs.getChildAt(i).performClick();
            assertTrue(shown[i].isInstance(shownFragment(controller.get())));
        }
        // After every tab has been visited there are four fragments, because switching hides
        // fragments rather than removing them.
        assertEquals(4, controller.get().getSupportFragmentManager().getFragments().size());

        controller.recreate();
        // After recreation the fragments are restored from saved state, but home is the one left
        // visible.
        assertTrue(shownFragment(controller.get()) instanceof HomeFragment);
        ((ViewGroup) controller.get().findViewById(R.id.id_activity_main_bottom_navigation)).getChildAt(3).performClick();
        assertTrue(shownFragment(controller.get()) instanceof UserFragment);
        // The count is still four, so the restored fragments are reused rather than added again.
        assertEquals(4, controller.get().getSupportFragmentManager().getFragments().size());
        // Recreated while another tab shows: the restored tab is hidden under the first one.
        controller.recreate();
        assertTrue(shownFragment(controller.get()) instanceof HomeFragment);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed (onKeyDown returns true) and only shows the exit toast.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A 2100 ms sleep passes the two-second window, so the next press counts as a fresh first
        // press and does not finish the activity.
        Thread.sleep(2100);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // This press comes within two seconds of the previous one, so it finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theServersTipShowsOncePerRateAndItsOtherControlValuesReachTheirDialogs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment:main");
        // The tip appears on start from the server's control values without any user action.
        Dialog tip = awaitTip();
        assertEquals("注意资金安全，勿向他人透露验证码。", ((TextView) tip.findViewById(R.id.id_dialog_main_tips_content)).getText().toString());
        // The fragment's flag is false while the tip is open and true once it closes, and other
        // prompts wait on this flag.
        assertFalse(home.isNotHasTopDialogShow());
        tip.findViewById(R.id.id_dialog_main_button_text).performClick();
        assertFalse(tip.isShowing());
        assertTrue(home.isNotHasTopDialogShow());

        // The stored value is last showing + rate: within the rate nothing shows, after it the dialog again.
        int shownDialogs = ShadowDialog.getShownDialogs().size();
        activity.showDialog();
        long now = System.currentTimeMillis() / 1000;
        // A stored time 10 s in the future means the rate has not yet elapsed, so showDialog adds
        // no dialog.
        SettingPreference.saveString("day_tag_main_dialog", String.valueOf(now + 10));
        activity.showDialog();
        assertEquals(shownDialogs, ShadowDialog.getShownDialogs().size());
        // A stored time 10 s in the past has elapsed, so exactly one more dialog is shown.
        SettingPreference.saveString("day_tag_main_dialog", String.valueOf(now - 10));
        activity.showDialog();
        assertEquals(shownDialogs + 1, ShadowDialog.getShownDialogs().size());
        // Rate "0" never shows.
        SettingPreference.saveString("day_tag_main_dialog", "1");
        // The rate inside BULLET_PROMPT is rewritten from 3600 to 0. Even with the stored time at
        // 1, long past, no dialog is added.
        Constant.ControlSwitch.INSTANCE.setBULLET_PROMPT(Constant.ControlSwitch.INSTANCE.getBULLET_PROMPT().replace("3600", "0"));
        activity.showDialog();
        assertEquals(shownDialogs + 1, ShadowDialog.getShownDialogs().size());

        CenterDialog.INSTANCE.showCallPhoneDialog(activity, "4008001234");
        // The dialog text puts the given number after a fixed opening line and adds a fixed suffix
        // after it.
        assertEquals("遇到问题请拨打~\n 4008001234转8", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_customer_service_text)).getText().toString());
        // The callbacks are left empty because only the hint text is checked, not the buttons.
        CenterDialog.INSTANCE.voucherDialog(activity, true, new ButtonOnClickListener() {
            @Override public void onYesOnClick() { }
            @Override public void onNoOnClick() { }
        });
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_hint)).getText().toString().startsWith("开通代金券后"));
    }

    @Test
    public void theTipHoldsTheSupplementPromptBackUntilItIsClosed() {
        // Requests run one at a time in the order the app makes them, so replies come back in that order.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
        // These properties are added to the server's agent record so that the user-info reply asks
        // for the supplement.
        TestServer.server().agent().addProperty("agentSupple", "1");
        TestServer.server().agent().addProperty("speechInfo", "请补充代理商资料");
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog tip = awaitTip();
        // Waiting for the user info to be handled makes the absence check below meaningful rather
        // than early.
        TestServer.settle(); // the home tab's user info has answered too
        // The user info has already asked for the prompt, but the prompt stays held back while the
        // tip is open.
        assertFalse(supplementPromptShown());
        tip.findViewById(R.id.id_dialog_main_button_text).performClick();
        TestServer.await(MainActivityTest::supplementPromptShown);
    }

    @Test
    public void updateDialogBranches() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start tip is closed first, so the dialogs that follow belong to the update flow.
        awaitTip().findViewById(R.id.id_dialog_main_button_text).performClick();
        UpdateInfoResponse update = new UpdateInfoResponse();
        update.setUpdatePath(TestServer.server().baseUrl() + "/xagent.apk");
        // One above the installed version code makes the update count as newer.
        update.setVersion(Appli.getVersionCode() + 1);
        update.setRemark("修复已知问题");

        // Forced: no way out, and the prompt stays behind the download.
        update.setForce(1);
        activity.onUpdateInfo(update);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) forced.findViewById(R.id.id_uikit_dialog_overall_content)).getText().toString());
        assertEquals(View.GONE, forced.findViewById(R.id.id_uikit_dialog_overall_left).getVisibility());
        // A forced update dialog cannot be cancelled and has no left button.
        assertFalse(shadowOf(forced).isCancelable());
        forced.findViewById(R.id.id_uikit_dialog_overall_right).performClick();
        // The right button starts the download, which opens a new dialog while the forced dialog
        // stays showing.
        assertNotSame(forced, ShadowDialog.getLatestDialog());
        assertTrue(forced.isShowing());

        // Optional: declining goes on to the tip dialog.
        update.setForce(0);
        // Resetting the tip time to 1, far in the past, lets the tip show again after the update
        // is declined.
        SettingPreference.saveString("day_tag_main_dialog", "1");
        activity.onUpdateInfo(update);
        Dialog optional = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(optional).isCancelable());
        assertEquals("暂不更新", ((TextView) optional.findViewById(R.id.id_uikit_dialog_overall_left)).getText().toString());
        optional.findViewById(R.id.id_uikit_dialog_overall_left).performClick();
        assertFalse(optional.isShowing());
        // After the optional dialog is declined, the tip dialog follows.
        awaitTip().findViewById(R.id.id_dialog_main_button_text).performClick();

        // Not newer: straight to the tip dialog.
        update.setVersion(Appli.getVersionCode());
        SettingPreference.saveString("day_tag_main_dialog", "1");
        int shownDialogs = ShadowDialog.getShownDialogs().size();
        activity.onUpdateInfo(update);
        // With the same version as the installed one, no update dialog appears and only the tip is
        // added, exactly one dialog.
        assertEquals(shownDialogs + 1, ShadowDialog.getShownDialogs().size());
        awaitTip();
    }

    private static Dialog awaitTip() {
        // Wraps TestServer.awaitTip and also checks the title, so a different dialog fails here.
        Dialog tip = TestServer.awaitTip();
        assertEquals("今日提示", ((TextView) tip.findViewById(R.id.id_dialog_main_tips_title)).getText().toString());
        return tip;
    }

    private static boolean supplementPromptShown() {
        // Goes through every dialog shown so far, but counts only a dialog that is still showing
        // and contains the prompt text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains("请补充代理商资料")) return true;
        }
        return false;
    }

    private static Fragment shownFragment(MainActivity activity) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (!f.isHidden()) shown.add(f);
        // Fails unless exactly one fragment is not hidden, and then returns that fragment.
        assertEquals(1, shown.size());
        return shown.get(0);
    }
}
