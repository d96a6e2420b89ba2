/*
 * Tests the personal agent's step two, which asks for a settlement card, a bank region, a head
 * bank and a branch. The branch comes back from a real SelectDataActivity run with the intent the
 * form started. The class also holds the static helpers the other agent tests import. addOne and
 * supplement prepare data through RepositoryUtils.post. pick, expect, submit and photographSlot
 * drive the form. opens and next check the intents started. submit moves the system clock so
 * repeated clicks get past the buttons' double-click guard.
 */
package com.ixvaza.xagent.mine.ui.activity.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.ixvaza.xagent.*;
import com.ixvaza.xagent.agentmanager.repository.bean.request.AddAgentRequest;
import com.ixvaza.xagent.businessmanager.adapter.UploadMerchantUserPhotoAdapter;
import com.ixvaza.xagent.businessmanager.repository.bean.response.EnterPriseRepulsePlaintextResult;
import com.ixvaza.xagent.businessmanager.ui.activity.add.SelectDataActivity;
import com.ixvaza.xagent.kernel.data.storage.UserPreference;
import com.ixvaza.xagent.kernel.network.RepositoryUtils;
import com.ixvaza.xagent.mine.repository.bean.RealAuthenticationBean;
import com.ixvaza.xagent.mine.repository.bean.response.MyAgentSupplementResult;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.Serializable;
import java.time.Duration;
import java.util.Collections;

import static com.ixvaza.xagent.TestServer.text;
import static com.ixvaza.xagent.TestServer.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Step two of a personal agent: the settlement card with its bank branch, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddNewAgentPersonTwoActivityTest {

    @Rule public final TestServer server = new TestServer();

    private static final int NEXT = R.id.id_activity_add_merchant_personal_two_button;

    @Test
    public void picksRegionHeadBankAndBranchThenBindsTheCardAndOpensStepThree() {
        // The personal step-two section marks the "jskz" photo as required, which gives the photo
        // toast checked further down.
        UserPreference.Companion.putImgRequire("{\"geRen\":{\"two\":{\"jskz\":\"1\"}}}");
        // Nature "1" with no agent name adds a personal agent. The returned number feeds the start
        // intent and later the saved-data check.
        String merNo = addOne("1", null, "张三", "13900000031");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddNewAgentPersonTwoActivity.class)
                .putExtra("merNo", merNo).putExtra("agentLegalPerson", "张三");
        AddNewAgentPersonTwoActivity a = Robolectric.buildActivity(AddNewAgentPersonTwoActivity.class, start).setup().get();
        View form = a.findViewById(R.id.id_activity_agent_fragment);
        assertEquals("张三", text(form, R.id.id_activity_add_personal_enter_name));
        // The checks run in order: card number, region, head bank, branch, then photo. Each expect
        // fills just enough for the next check to fail.
        expect(form, NEXT, a.getString(R.string.text_please_input_merchant_settlement_card));
        type(form, R.id.id_activity_add_personal_bank_card, "6222021234567890123");
        type(form, R.id.id_activity_add_personal_merchant_phone, "13900000031");
        expect(form, NEXT, a.getString(R.string.text_please_select_bank_region));
        pick(form, R.id.id_activity_add_personal_bank_address, 2);
        assertEquals("广东省,深圳市", text(form, R.id.id_activity_add_personal_bank_address));
        pick(form, R.id.id_activity_add_personal_bank_head, 1); // the head banks of Shenzhen
        assertEquals("中国工商银行", text(form, R.id.id_activity_add_personal_bank_head));
        expect(form, NEXT, a.getString(R.string.text_please_switch_sub_bank));

        form.findViewById(R.id.id_activity_add_personal_bank_sub_branch).performClick();
        ShadowActivity.IntentForResult select = shadowOf(a).getNextStartedActivityForResult();
        opens(select.intent, SelectDataActivity.class, "province", "广东省", "city", "深圳市", "bankName", "中国工商银行");
        // SelectDataActivity is built with the same intent, so it loads the branches for that
        // region and bank: two entries, and one after the search.
        SelectDataActivity branches = Robolectric.buildActivity(SelectDataActivity.class, select.intent).setup().get();
        ListView list = branches.findViewById(R.id.id_activity_select_data_list);
        TestServer.await(() -> list.getCount() == 2);
        type(branches.getWindow().getDecorView(), R.id.id_activity_select_data_search, "福田");
        branches.findViewById(R.id.id_activity_select_data_search_btn).performClick();
        TestServer.await(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        // The branch screen's result code and intent are passed back to the form as its activity
        // result.
        shadowOf(a).receiveResult(select.intent, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        assertEquals("中国工商银行深圳福田支行", text(form, R.id.id_activity_add_personal_bank_sub_branch));

        expect(form, NEXT, "请上传银行卡正面照片"); // required by the stored config
        photographSlot(a, form, R.id.id_activity_add_personal_two_recycler_view);
        submit(form, NEXT);
        opens(next(a, AddAgentThreeActivity.class), AddAgentThreeActivity.class, "merNo", merNo);
        assertTrue(a.isFinishing());
        EnterPriseRepulsePlaintextResult saved = (EnterPriseRepulsePlaintextResult) TestServer.awaitResult(RepositoryUtils.post(
                "/merchantInfo/getEnterpriseInfo.do", Collections.singletonMap("merNo", merNo), EnterPriseRepulsePlaintextResult.class))[0];
        // The saved account holds the number of the branch picked above.
        assertEquals("102584000028", saved.getAccounts().getBankNum());
    }

    /** Step one of a new agent, posted as its form does; returns the agent's number. */
    public static String addOne(String nature, String agentName, String commissary, String phone) {
        AddAgentRequest r = new AddAgentRequest();
        r.setAgencyNature(nature);
        r.setAgentName(agentName);
        r.setCommissary(commissary);
        r.setLinkPhone(phone);
        // Posts step one directly with an empty list as the third argument. awaitResult returns
        // the results as an array, and its first element is the decoded bean.
        Object[] done = TestServer.awaitResult(RepositoryUtils.post("/agentInfo/addAgentInfoOne.do", r, Collections.emptyList(), RealAuthenticationBean.class));
        return ((RealAuthenticationBean) done[0]).getAgentNum();
    }

    /** i opens cls with these string extras (name, value, name, value...). */
    public static void opens(Intent i, Class<?> cls, String... extras) {
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // extras holds name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int k = 0; k < extras.length; k += 2) assertEquals(extras[k + 1], i.getStringExtra(extras[k]));
    }

    /** Opens the picker (once its options have arrived) and takes the first entry of each level. */
    static void pick(View form, int id, int levels) {
        // The latest dialog is recorded so a new one can be told apart from it by identity.
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        TestServer.await(() -> {
            // The click is repeated until a dialog appears, because an early click can open
            // nothing while the options are still loading.
            if (ShadowAlertDialog.getLatestAlertDialog() == before) form.findViewById(id).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != before;
        });
        for (int i = 0; i < levels; i++) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // After the last level the dialog closes, which marks the end of the selection.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Takes a picture for the first photo slot of the form. */
    static void photographSlot(Activity a, View form, int recyclerId) {
        // The camera permission is granted first, so the slot's click reaches the chooser instead
        // of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView list = form.findViewById(recyclerId);
        UploadMerchantUserPhotoAdapter slots = (UploadMerchantUserPhotoAdapter) list.getAdapter();
        // A holder for position 0 is created and bound directly, so the slot's click handler is
        // attached without laying out the RecyclerView.
        UploadMerchantUserPhotoAdapter.ViewHolder holder = slots.createViewHolder(list, 0);
        slots.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // take a picture
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // The camera's reply is an 8×8 bitmap under "data", the key the slot reads its thumbnail
        // from.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    static void expect(View form, int button, String toast) {
        // The reset clears earlier toasts, so the check only sees a toast shown by this click.
        ShadowToast.reset();
        submit(form, button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps button past its double-click guard. */
    static void submit(View form, int button) {
        // Moving the clock two seconds puts each click outside the guard window of the click
        // before.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        form.findViewById(button).performClick();
    }

    /** Waits for the screen to start started (screens started for a result stay in the list). */
    /** Starts screen as a supplement of the signed-in agent, with its entry data from the server. */
    static Intent supplement(Class<?> screen) {
        // The signed-in agent's data is fetched and attached as a Serializable extra with
        // isFromSupplement set, which is what the screens read in supplement mode.
        Object supp = TestServer.awaitResult(RepositoryUtils.post("/agentInfo/getAgentInfo.do", MyAgentSupplementResult.class))[0];
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("isFromSupplement", true).putExtra("suppObj", (Serializable) supp);
    }

    static Intent next(Activity a, Class<?> started) {
        // peekNextStartedActivity does not remove the intent, so the loop can keep checking until
        // the wanted screen is next in the list.
        TestServer.await(() -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            return i != null && i.getComponent() != null && started.getName().equals(i.getComponent().getClassName());
        });
        // Once it matches, the intent is taken off the list, so a later call waits for a newer
        // start.
        return shadowOf(a).getNextStartedActivity();
    }
}
