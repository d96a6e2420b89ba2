/*
 * Drives the identity, card-verification and settlement-card screens end to end under Robolectric
 * by typing into fields, clicking buttons and checking titles, toasts and dialog items. Each test
 * builds its activity fresh and uses the TestServer rule's helpers: type and text for fields,
 * requestDone and await to wait out asynchronous requests. The pick helper answers each photo
 * picker with a small file. ShadowToast only reports the latest toast, so the order of clicks
 * decides which message each check sees. The last test points NetConfig.BASE_URL at a port with
 * nothing listening, so the screen's failure path runs.
 */
package com.ixvaza.xagent.mine.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.TestServer;
import com.ixvaza.xagent.component.common.NetConfig;
import com.ixvaza.xagent.mine.ui.activity.AddSettlementCardActivity;
import com.ixvaza.xagent.mine.ui.activity.auth.AuthCreditCardActivity;
import com.ixvaza.xagent.mine.ui.activity.auth.AuthTradeCardActivity;
import com.ixvaza.xagent.mine.ui.activity.auth.BindSettlementCardActivity;
import com.ixvaza.xagent.mine.ui.activity.auth.RateInfoActivity;
import com.ixvaza.xagent.mine.ui.activity.auth.RealAuthentication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixvaza.xagent.TestServer.text;
import static com.ixvaza.xagent.TestServer.type;
import static com.ixvaza.xagent.TestServer.requestDone;

/** The identity and bank-card screens through AuthPresenter against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthPresenterTest {

    @Rule public final TestServer server = new TestServer();

    @Test
    public void realAuthenticationReadsTheIdPhotoSubmitsNameNumberAndPhotosAndSendsTheFace() throws Exception {
        RealAuthentication a = Robolectric.buildActivity(RealAuthentication.class).setup().get();
        assertEquals("信息录入", text(a, R.id.id_title_bar_center_text));
        type(a, R.id.id_activity_real_authentication_name, "李明");
        type(a, R.id.id_activity_real_authentication_idcard, "440305199001011234");
        pick(a, R.id.id_activity_real_authentication_id_front);
        // requestDone waits for the request started by the front-photo result. The name check
        // after it shows the typed name still holds once that read has finished.
        requestDone();
        assertEquals("李明", text(a, R.id.id_activity_real_authentication_name));
        a.findViewById(R.id.id_activity_real_authentication_submit).performClick();
        // At this point only the front photo has been picked, so the screen must refuse the submit
        // with the incomplete-information toast.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.id_activity_real_authentication_id_back);
        a.findViewById(R.id.id_activity_real_authentication_submit).performClick();
        // The submit completes asynchronously, so await polls until the success toast becomes the
        // latest one.
        TestServer.await(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        pick(a, R.id.id_activity_real_authentication_face);
        // Waiting for the third toast (incomplete, success, then the one after the face picture)
        // shows that a new toast arrived. Checking the text alone could pass on the earlier
        // success toast.
        TestServer.await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settlementAndRateStepsShowTheirTitleAndStepMarks() {
        Activity two = Robolectric.buildActivity(BindSettlementCardActivity.class).setup().get();
        assertEquals("结算信息", text(two, R.id.id_title_bar_center_text));
        // This screen is step two, so its step-two check mark is shown.
        assertEquals(View.VISIBLE, two.findViewById(R.id.id_activity_auth_base_two_check).getVisibility());
        Activity three = Robolectric.buildActivity(RateInfoActivity.class).setup().get();
        assertEquals("开通产品", text(three, R.id.id_title_bar_center_text));
        // The rate screen does not show the step-four mark.
        assertEquals(View.GONE, three.findViewById(R.id.id_activity_auth_base_four_check).getVisibility());
    }

    @Test
    public void creditCardCountsDownTwoMinutesRefusesATooEarlySmsAndChecksTheCode() {
        AuthCreditCardActivity a = Robolectric.buildActivity(AuthCreditCardActivity.class).setup().get();
        TextView sms = a.findViewById(R.id.id_activity_auth_credit_card_send_sms);
        type(a, R.id.id_activity_auth_credit_card_phone, "13800000009");
        sms.performClick();
        TestServer.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Running the main looper delivers the countdown's first tick, which replaces the label
        // with the seconds left.
        ShadowLooper.idleMainLooper();
        // The first tick comes at once: 120 s left, or 119 once the clock has moved a little.
        int left = Integer.parseInt(sms.getText().toString().replace("秒后重发", ""));
        assertTrue(left == 120 || left == 119);
        assertFalse(sms.isEnabled());
        // On a paused looper, advancing the clock by one second runs one more tick. For example,
        // left = 120 gives "119秒后重发".
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals((left - 1) + "秒后重发", sms.getText().toString());
        // After another 119 seconds the countdown has run its full length from the first tick, so
        // the original label and the enabled state return.
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS);
        assertEquals("获取验证码", sms.getText().toString());
        assertTrue(sms.isEnabled());
        // The server refuses this second send for the same phone, and the refusal reaches the user
        // as a toast.
        sms.performClick();
        TestServer.await(() -> "操作过于频繁，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        type(a, R.id.id_activity_auth_credit_card_name, "李明");
        type(a, R.id.id_activity_auth_credit_card_idcard, "440305199001011234");
        type(a, R.id.id_activity_auth_credit_card_card_num, "6225751234567890");
        // A wrong code is sent first so the server's error text is checked. The second try uses
        // the code the server holds for that phone, obtained through smsCode.
        type(a, R.id.id_activity_auth_credit_card_code, "wrong");
        a.findViewById(R.id.id_activity_auth_credit_card_submit).performClick();
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.id_activity_auth_credit_card_code, TestServer.server().smsCode("13800000009"));
        a.findViewById(R.id.id_activity_auth_credit_card_submit).performClick();
        // The screen finishes only after a successful submit, so isFinishing marks when the
        // request is done.
        TestServer.await(a::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tradeCardReadsTheCardPhotoAndSubmitsFourFieldsOrShowsTheServersMessage() throws Exception {
        AuthTradeCardActivity a = Robolectric.buildActivity(AuthTradeCardActivity.class).setup().get();
        type(a, R.id.id_activity_auth_trade_card_card_num, "6225751234567890");
        pick(a, R.id.id_activity_auth_trade_card_scan);
        requestDone();
        type(a, R.id.id_activity_auth_trade_card_name, "李明");
        type(a, R.id.id_activity_auth_trade_card_idcard, "440305199001011234");
        type(a, R.id.id_activity_auth_trade_card_phone, "13800000001");
        a.findViewById(R.id.id_activity_auth_trade_card_submit).performClick();
        // The server rejects the first card number, and its message appears unchanged as the
        // toast. The second number passes and closes the screen.
        TestServer.await(() -> "请使用借记卡".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.id_activity_auth_trade_card_card_num, "6222021234567890123");
        a.findViewById(R.id.id_activity_auth_trade_card_submit).performClick();
        TestServer.await(a::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addSettlementCardAsksForThePhotoPicksRegionAndHeadBankAndReadsTheBin() {
        AddSettlementCardActivity a = Robolectric.buildActivity(AddSettlementCardActivity.class).setup().get();
        // Before any picture is taken, the photo field shows the prompt to upload the card front.
        assertEquals("请上传银行卡正面照片", text(a, R.id.id_activity_add_settlement_card_photo));
        // Waits for the screen's startup request so the region dialog has items to show.
        requestDone();
        a.findViewById(R.id.id_activity_add_settlement_card_area).performClick();
        // Clicking the first province opens a second dialog listing that province's cities.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[深圳市, 广州市]", java.util.Arrays.toString(shadowOf(cities).getItems()));
        shadowOf(cities).clickOnItem(0);
        assertEquals("广东省,深圳市", text(a, R.id.id_activity_add_settlement_card_area));
        // Waits for the request that follows the region choice before the head-bank list is
        // opened.
        requestDone();
        a.findViewById(R.id.id_activity_add_settlement_card_bank_head).performClick();
        AlertDialog heads = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[中国工商银行, 中国建设银行, 招商银行]", java.util.Arrays.toString(shadowOf(heads).getItems()));
        shadowOf(heads).clickOnItem(2);
        assertEquals("招商银行", text(a, R.id.id_activity_add_settlement_card_bank_head));

        type(a, R.id.id_activity_add_settlement_card_num, "6222021234567890123");
        a.findViewById(R.id.id_activity_add_settlement_card_bin).performClick();
        // The card-number lookup fills the result field with the bank and card type.
        TestServer.await(() -> "中国工商银行 借记卡".equals(text(a, R.id.id_activity_add_settlement_card_bin_result)));
        type(a, R.id.id_activity_add_settlement_card_num, "1234");
        a.findViewById(R.id.id_activity_add_settlement_card_bin).performClick();
        // A number too short to match anything gives the cannot-identify toast.
        TestServer.await(() -> "无法识别该卡号".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedRequestShowsTheGenericText() {
        // Port 9 on the loopback address gives a connection failure. The generic network toast
        // appears, and the SMS label stays unchanged because no countdown started.
        NetConfig.BASE_URL = "http://127.0.0.1:9";
        AuthCreditCardActivity a = Robolectric.buildActivity(AuthCreditCardActivity.class).setup().get();
        type(a, R.id.id_activity_auth_credit_card_phone, "13800000009");
        a.findViewById(R.id.id_activity_auth_credit_card_send_sms).performClick();
        TestServer.await(() -> "请求失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码", text(a, R.id.id_activity_auth_credit_card_send_sms));
    }

    /** Taps the photo button and answers the picker with a picture file. */
    private static void pick(Activity a, int button) throws Exception {
        // Clicks the button, takes the intent the screen started for a result, and writes a few
        // bytes to a temporary .jpg file. receiveResult then hands RESULT_OK with that file's Uri
        // back to the activity, just as a real picker would.
        a.findViewById(button).performClick();
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("picked", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }
}
