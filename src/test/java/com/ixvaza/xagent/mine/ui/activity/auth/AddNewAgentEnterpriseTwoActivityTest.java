/*
 * Tests the enterprise agent's step-two screen, which swaps three fragments tagged epPublic,
 * epLegal and epNoLegal through its radio buttons. Setup either creates a new agent with addOne or
 * builds a supplement intent from the signed-in agent's data. Checks then run through the
 * statically imported helpers of AddNewAgentPersonTwoActivityTest: expect for validation toasts,
 * pick for region and bank dialogs, opens and next for the intents started. The photo
 * configuration is stored before the activity is built.
 */
package com.ixvaza.xagent.mine.ui.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvaza.xagent.*;
import com.ixvaza.xagent.businessmanager.ui.activity.add.SelectDataActivity;
import com.ixvaza.xagent.kernel.data.storage.UserPreference;
import com.ixvaza.xagent.mine.repository.bean.BankInfoBean;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

import static com.ixvaza.xagent.TestServer.text;
import static com.ixvaza.xagent.TestServer.type;
import static com.ixvaza.xagent.mine.ui.activity.auth.AddNewAgentPersonTwoActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Step two of an enterprise agent: the three account types, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddNewAgentEnterpriseTwoActivityTest {

    /**
     * Each test instance gets its own rule, so each test starts from a fresh rule.
     */
    @Rule public final TestServer server = new TestServer();

    /**
     * Every fragment has a button with this id, so each check looks it up inside one fragment's
     * view to reach that fragment's own button.
     */
    private static final int NEXT = R.id.id_activity_add_enter_two_button;

    @Test
    public void eachAccountTypeShowsItsRowsAndChecksThenThePublicAccountIsBound() {
        // The enterprise step-two section names no photos, so no photo check can block the submit.
        UserPreference.Companion.putImgRequire("{\"qiYe\":{\"two\":{}}}");
        String merNo = addOne("0", "云端科技", "王五", "13900000041");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddNewAgentEnterpriseTwoActivity.class)
                .putExtra("merNo", merNo).putExtra("agentLegalPerson", "王五").putExtra("agentLegalPersonName", "云端科技");
        AddNewAgentEnterpriseTwoActivity a = Robolectric.buildActivity(AddNewAgentEnterpriseTwoActivity.class, start).setup().get();
        View publicForm = form(a, "fragment:epPublic");
        assertEquals("云端科技", text(publicForm, R.id.id_activity_add_enter_name));
        // The public account's name comes from the agentLegalPersonName extra and cannot be
        // edited.
        assertFalse(publicForm.findViewById(R.id.id_activity_add_enter_name).isEnabled());
        assertEquals(a.getString(R.string.text_account), text(publicForm, R.id.id_activity_text_add_card_num));
        // With the account number empty, the first check to fail is the account prompt.
        expect(publicForm, NEXT, a.getString(R.string.text_please_input_account));

        a.findViewById(R.id.id_merchant_type_radio_group_person).performClick(); // 对私法人: the legal person's card
        assertEquals("王五", text(form(a, "fragment:epLegal"), R.id.id_activity_add_enter_name));

        // The non-legal-person account has a different holder, so after the name it also asks for
        // that holder's ID number.
        a.findViewById(R.id.id_merchant_type_radio_group_two).performClick(); // 对私非法人: another holder, with an ID
        View other = form(a, "fragment:epNoLegal");
        type(other, R.id.id_activity_add_enter_name, "赵六");
        expect(other, NEXT, a.getString(R.string.text_please_input_add_enter_idcard));

        a.findViewById(R.id.id_merchant_type_radio_group_one).performClick();
        type(publicForm, R.id.id_activity_add_enter_card_num, "4000012345678901");
        // Two levels: the first province, then the first city, which sets the region the head
        // banks are loaded for.
        pick(publicForm, R.id.id_activity_add_enter_addrsss_switch, 2);
        pick(publicForm, R.id.id_activity_add_enter_subordinate_banks, 1);
        publicForm.findViewById(R.id.id_activity_add_enter_opening_subbranch).performClick();
        ShadowActivity.IntentForResult select = shadowOf(a).getNextStartedActivityForResult();
        // The branch picker is started with the chosen head bank's name.
        opens(select.intent, SelectDataActivity.class, "bankName", "中国工商银行");
        BankInfoBean branch = new BankInfoBean();
        branch.setSubbranchId("102584000011");
        branch.setSubbranchName("中国工商银行深圳南山支行");
        // This stands for SelectDataActivity's reply: a BankInfoBean under "data", which the form
        // shows as the branch name.
        shadowOf(a).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("data", branch));
        assertEquals("中国工商银行深圳南山支行", text(publicForm, R.id.id_activity_add_enter_opening_subbranch));
        submit(publicForm, NEXT);
        // next waits for step three to be started, and opens checks that the new agent's number
        // goes with it.
        opens(next(a, AddAgentThreeActivity.class), AddAgentThreeActivity.class, "merNo", merNo);
    }

    @Test
    public void aSupplementRestoresTheSavedBankRegionForTheHeadAndBranchPickers() {
        UserPreference.Companion.putImgRequire("{\"qiYe\":{\"two\":{}}}");
        AddNewAgentEnterpriseTwoActivity a = Robolectric.buildActivity(AddNewAgentEnterpriseTwoActivity.class,
                supplement(AddNewAgentEnterpriseTwoActivity.class)).setup().get();
        View publicForm = form(a, "fragment:epPublic");
        assertEquals("广东省,深圳市", text(publicForm, R.id.id_activity_add_enter_addrsss_switch));
        pick(publicForm, R.id.id_activity_add_enter_subordinate_banks, 1);
        publicForm.findViewById(R.id.id_activity_add_enter_opening_subbranch).performClick();
        // In a supplement the province and city come from the saved data, so the branch picker
        // gets them without a region pick.
        opens(shadowOf(a).getNextStartedActivityForResult().intent, SelectDataActivity.class, "province", "广东省", "city", "深圳市");
    }

    /**
     * If no fragment has this tag, findFragmentByTag returns null and the test fails with a
     * NullPointerException.
     */
    private static View form(AddNewAgentEnterpriseTwoActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }
}
