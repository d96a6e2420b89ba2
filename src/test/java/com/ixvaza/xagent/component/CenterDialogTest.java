/*
 * Drives each CenterDialog helper on a MessagesActivity under Robolectric and checks the dialog it
 * opens, found through ShadowDialog.getLatestDialog. Each check covers the dialog's texts, whether
 * it can be cancelled, and what a click on each button does. Two listener fields record clicks
 * into the shared heard list. answer compares that list, joined with commas, with what a click
 * should produce and then clears it, so each check starts from an empty record. prompt reads the
 * overall dialog's four text views as one "title|content|left|right" string, and started
 * activities and dialled numbers are read back from the activity's shadow.
 */
package com.ixvaza.xagent.component;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.component.common.SettingPreference;
import com.ixvaza.xagent.component.common.callback.ButtonOnClickListener;
import com.ixvaza.xagent.main.ui.activity.MessagesActivity;
import com.ixvaza.xagent.main.ui.activity.UrlActivity;
import com.ixvaza.xagent.uikit.widget.OverallDiglog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each CenterDialog helper opened on a screen of the app: its texts, and what its buttons do. */
@RunWith(RobolectricTestRunner.class)
public class CenterDialogTest {

    /**
     * Ids of the two buttons of the overall dialog layout; prompt reads them as the third and
     * fourth texts.
     */
    private static final int LEFT = R.id.id_uikit_dialog_overall_left, RIGHT = R.id.id_uikit_dialog_overall_right;
    /**
     * Every test calls the helpers on this one shared INSTANCE.
     */
    private final CenterDialog dialogs = CenterDialog.INSTANCE;
    /**
     * Listener calls in click order. answer asserts on this list and then clears it, so a leftover
     * entry would fail the next check.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Rebuilt for each test by setUp. Dialogs and started activities are read back from its
     * shadow.
     */
    private Activity activity;

    /**
     * Listener for the helpers that hand both buttons to the caller. It only records and never
     * dismisses, which is why bothButtons expects the dialog to stay open.
     */
    private final OverallDiglog.ButtonOnClickListener buttons = new OverallDiglog.ButtonOnClickListener() {
        @Override
        public void onLeftClick(OverallDiglog dialog) {
            heard.add("left");
        }

        @Override
        public void onRightClick(OverallDiglog dialog) {
            heard.add("right");
        }
    };

    /**
     * Listener for the layout-based dialogs. It records yes or no so answer can tell which
     * callback a button reached.
     */
    private final ButtonOnClickListener answers = new ButtonOnClickListener() {
        @Override
        public void onYesOnClick() {
            heard.add("yes");
        }

        @Override
        public void onNoOnClick() {
            heard.add("no");
        }
    };

    @Before
    public void setUp() {
        // setup() takes the activity through resume, so it has a window the dialogs can be shown
        // on.
        activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();
    }

    @Test
    public void authDialogsOpenTheirScreenOrClose() {
        String[] texts = {"请先实名认证", "实名认证后可继续操作", "去认证", "请先验证人脸", "人脸认证后可继续操作", "去认证", "提示", "该账户需补全结算信息", "去补全"};
        // texts holds three groups of title, content and right-button text. i steps through 0, 3
        // and 6 to pick both the group and the helper that opens it.
        for (int i = 0; i < 9; i += 3) {
            // Each helper is opened twice, once per button, because the first click closes it.
            for (int button : new int[]{LEFT, RIGHT}) {
                if (i == 0) dialogs.authDialog(activity, UrlActivity.class);
                if (i == 3) dialogs.authFaceDialog(activity, UrlActivity.class);
                if (i == 6) dialogs.authBindSettDialog(activity, UrlActivity.class);
                // All three dialogs use the same cancel label on the left, so that label is fixed
                // in the expected string.
                Dialog dialog = prompt(texts[i] + "|" + texts[i + 1] + "|取消|" + texts[i + 2], true);
                dialog.findViewById(button).performClick();
                assertFalse(dialog.isShowing());
            }
            // Of the two clicks per group only one starts UrlActivity. The first
            // getNextStartedActivity call takes that intent, and the null from the second call
            // shows that the other button only closed the dialog.
            assertEquals(UrlActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void promptDialogsHandTheirButtonsToTheListener() {
        // Each of the five helpers below must show its own texts under the default title and pass
        // both clicks on to buttons.
        dialogs.continueAuthDialog(activity, buttons);
        bothButtons("是否继续上次商户进件|取消|继续");
        dialogs.cooperationPartnerDialog(activity, buttons);
        bothButtons("是否继续填写信息|删除|继续");
        dialogs.merchantScanDialog(activity, buttons);
        bothButtons("此处信息可以自动识别，是否自动识别|取消|自动识别");
        dialogs.merchantChangeRateDialog(activity, buttons);
        bothButtons("是否修改为此费率|取消|确定");
        dialogs.publicDialog(activity, "确认提交吗", "提交", "取消", buttons);
        bothButtons("确认提交吗|取消|提交");
        // Without a left text the left button is hidden and the dialog cannot be cancelled.
        dialogs.publicDialog(activity, "请补充资料", "前往", "", buttons);
        // The title still defaults, and the hidden left button's text is empty, so the expected
        // string has nothing between its second and third separators.
        assertEquals(View.GONE, prompt("提示|请补充资料||前往", false).findViewById(LEFT).getVisibility());

        // The short form and the revoke explanation: one button, which closes.
        dialogs.publicDialog(activity, "操作成功");
        // The one-text form falls back to the default title and the usual labels but is not
        // cancelable, unlike the revokeExplain dialog below.
        oneButtonCloses(prompt("提示|操作成功|取消|确定", false));
        dialogs.revokeExplain(activity, "撤销后设备恢复为未激活");
        oneButtonCloses(prompt("撤销说明|撤销后设备恢复为未激活|取消|确定", true));
    }

    @Test
    public void phoneDialogsDialTheGivenNumber() {
        // An empty number opens no dialog at all, so the latest dialog stays null.
        dialogs.callPhoneDialog(activity, "", "客服热线");
        assertNull(ShadowDialog.getLatestDialog());

        // The variants differ only in their content line. The customer-service one shows its
        // second argument instead of the number, yet dials checks that the number is still
        // dialled.
        dialogs.callPhoneDialog(activity, "4008001234");
        dials(prompt("提示|确认拨打客服电话吗？\n4008001234|取消|拨打", true), RIGHT);
        dialogs.callPhoneDialog(activity, "4008001234", "客服热线");
        dials(prompt("提示|\n客服热线\n4008001234|取消|拨打", true), RIGHT);
        dialogs.callCusServicePhoneDialog(activity, "4008001234", "工作日");
        dials(prompt("提示|确认拨打客服电话吗？\n工作日|取消|拨打", true), RIGHT);

        // The stored extension is shown after the number; only the number is dialled.
        SettingPreference.saveString("customer_phoneZNum", "转2");
        dialogs.showCallPhoneDialog(activity, "4008001234");
        // This dialog has its own layout rather than the overall one, so prompt cannot read it and
        // its text and button are looked up by their own ids.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("遇到问题请拨打~\n 4008001234转2", text(dialog, R.id.dialog_customer_service_text));
        dials(dialog, R.id.dialog_customer_service_button);
    }

    @Test
    public void layoutDialogsShowTheirViewsAndAnswer() {
        // The policy dialog is opened once per button because either answer closes it.
        for (int button : new int[]{R.id.id_dialog_button_no, R.id.id_dialog_button_yes}) {
            dialogs.showPolicyProtocolDialog(activity, "file:///android_asset/policy.html", answers);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // It cannot be cancelled, so the user must answer yes or no.
            assertFalse(shadowOf(dialog).isCancelable());
            // The shadow WebView records the last URL it was given, which shows the dialog loaded
            // the address passed in.
            assertEquals("file:///android_asset/policy.html", shadowOf((WebView) dialog.findViewById(R.id.id_dialog_policy_webview)).getLastLoadedUrl());
            answer(dialog, button, button == R.id.id_dialog_button_no ? "no" : "yes", false);
        }
        // The voucher dialog stays open after confirm when told so.
        SettingPreference.saveString("voucherExplain", "开通后每笔交易立减手续费");
        // With false as the second argument, confirm reports yes but leaves the dialog showing,
        // and cancel then reports no and closes it.
        dialogs.voucherDialog(activity, false, answers);
        Dialog voucher = ShadowDialog.getLatestDialog();
        assertEquals("开通后每笔交易立减手续费", text(voucher, R.id.id_hint));
        answer(voucher, R.id.id_confirm, "yes", true);
        answer(voucher, R.id.id_cancel, "no", false);

        // Opened twice because each button closes it: upload maps to no and audit maps to yes.
        dialogs.supplementInfoDialog(activity, answers);
        answer(ShadowDialog.getLatestDialog(), R.id.supplement_info_dialog_bt_upload, "no", false);
        dialogs.supplementInfoDialog(activity, answers);
        answer(ShadowDialog.getLatestDialog(), R.id.supplement_info_dialog_bt_audit, "yes", false);
        dialogs.removeSnDialog(activity, "SN00000001 已注销");
        Dialog removed = ShadowDialog.getLatestDialog();
        assertEquals("SN00000001 已注销", text(removed, R.id.id_remove_sn_hint));
        // The removal dialog takes no listener, so heard must stay empty while the dialog closes.
        answer(removed, R.id.id_remove_sn_sure, "", false);

        // showBottomDialog: screen-wide; the full screen height only at the top.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, removed.getWindow().getAttributes().width);
        // A bare Dialog is passed in, so this checks showBottomDialog's own sizing apart from any
        // other helper.
        Dialog top = new Dialog(activity);
        dialogs.showBottomDialog(R.layout.dialog_remove_sn_result, activity, top, 0, Gravity.TOP);
        // With Gravity.TOP, the window height equals the display height.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, top.getWindow().getAttributes().height);
    }

    @Test
    public void mainTipsDialogClosesOnlyAfterItsCountdown() {
        // The time is a count of seconds held as a string. A value of 3 makes the button count
        // down before it can answer.
        HuaShuBean bean = new HuaShuBean();
        bean.setTitle("今日提示");
        // The content holds a backslash followed by n as two characters. The dialog turns them
        // into a space and a line break, which is why the expected text differs.
        bean.setContent("第一行\\n第二行");
        bean.setButton("我知道了");
        bean.setTime("3");
        dialogs.showMainTipsDialog(activity, bean, answers);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Neither back nor a touch outside the dialog can close it; only the button can.
        assertFalse(shadowOf(dialog).isCancelable() || shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals("今日提示", text(dialog, R.id.id_dialog_main_tips_title));
        assertEquals("第一行 \n第二行", text(dialog, R.id.id_dialog_main_tips_content));
        // One second into three, the button shows the remaining count. The pattern accepts 1 or 2
        // so the test does not depend on exactly when the tick lands.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(text(dialog, R.id.id_dialog_main_button_text).matches("[12]"));
        // A click during the countdown neither reaches answers nor closes the dialog.
        answer(dialog, R.id.id_dialog_main_button_text, "", true);
        // Three more seconds carry past the end of the countdown. The button then shows the bean's
        // button text, and a click reports yes and closes the dialog.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("我知道了", text(dialog, R.id.id_dialog_main_button_text));
        answer(dialog, R.id.id_dialog_main_button_text, "yes", false);

        // An address shows the page instead of the text; without a time the button closes at once.
        bean.setUrl("file:///android_asset/tips.html");
        // Without a time there is no countdown, so the first click already answers yes.
        bean.setTime(null);
        dialogs.showMainTipsDialog(activity, bean, answers);
        dialog = ShadowDialog.getLatestDialog();
        // With a URL set, the plain content view is hidden and the WebView loads the address
        // instead.
        assertEquals(View.GONE, dialog.findViewById(R.id.id_dialog_main_tips_content).getVisibility());
        assertEquals("file:///android_asset/tips.html", shadowOf((WebView) dialog.findViewById(R.id.id_dialog_main_tips_webview)).getLastLoadedUrl());
        answer(dialog, R.id.id_dialog_main_button_text, "yes", false);
    }

    /** The latest dialog shows "title|content|left|right" and is cancelable or not. */
    private static Dialog prompt(String texts, boolean cancelable) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // All four texts are joined with | so that a mismatch in any of them shows up in one
        // failure message.
        assertEquals(texts, text(dialog, R.id.id_uikit_dialog_overall_title) + "|" + text(dialog, R.id.id_uikit_dialog_overall_content)
                + "|" + text(dialog, LEFT) + "|" + text(dialog, RIGHT));
        assertEquals(cancelable, shadowOf(dialog).isCancelable());
        return dialog;
    }

    /** Both buttons reach the listener, which decides about closing. */
    private void bothButtons(String texts) {
        // All of these prompts share the default title, so it is prefixed here.
        Dialog dialog = prompt("提示|" + texts, true);
        // The left click is not checked on its own. heard keeps the entry until answer, which then
        // expects both entries in order and the dialog still open.
        dialog.findViewById(LEFT).performClick();
        answer(dialog, RIGHT, "left,right", true);
    }

    /**
     * Checks a one-button dialog: the left button is hidden, and the right one closes the dialog
     * without any listener.
     */
    private static void oneButtonCloses(Dialog dialog) {
        assertEquals(View.GONE, dialog.findViewById(LEFT).getVisibility());
        dialog.findViewById(RIGHT).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Clicks the dial button, which closes the dialog without any listener call, then checks that
     * the next started activity carries the tel: URI of the number.
     */
    private void dials(Dialog dialog, int button) {
        answer(dialog, button, "", false);
        // getNextStartedActivity removes the intent it returns, so each call here sees only the
        // intent started by its own click.
        assertEquals("tel:4008001234", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    /** Clicks button: the listener heard what is expected, and the dialog is open or closed. */
    private void answer(Dialog dialog, int button, String expected, boolean staysOpen) {
        dialog.findViewById(button).performClick();
        assertEquals(expected, String.join(",", heard));
        assertEquals(staysOpen, dialog.isShowing());
        heard.clear();
    }

    /**
     * Reads a text view's content as a String. A view of any other type would throw
     * ClassCastException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
