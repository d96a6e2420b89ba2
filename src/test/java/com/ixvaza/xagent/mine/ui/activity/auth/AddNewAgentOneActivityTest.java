/*
 * Tests step one of adding an agent: a personal fragment and an enterprise fragment, switched by
 * radio buttons, each with its own field checks and photo slots. The required photos come from the
 * JSON stored through UserPreference before the activity is built. With nothing stored, every slot
 * is optional. Region choice goes through a chain of server-backed dialogs, driven here by
 * pickRegion. The supplement test opens the same screen with the signed-in agent's data, submits
 * it, continues into step two, and reads the agent back to confirm the update.
 */
package com.ixvaza.xagent.mine.ui.activity.auth;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvaza.xagent.*;
import com.ixvaza.xagent.businessmanager.adapter.UploadMerchantUserPhotoAdapter;
import com.ixvaza.xagent.businessmanager.ui.activity.add.SelectDataActivity;
import com.ixvaza.xagent.kernel.data.storage.UserPreference;
import com.ixvaza.xagent.kernel.network.RepositoryUtils;
import com.ixvaza.xagent.mine.repository.bean.response.MyAgentSupplementResult;
import com.ixvaza.xagent.mine.ui.fragment.AddAgentEnterpriseOneFragment;
import com.ixvaza.xagent.mine.ui.fragment.AddAgentPersonalOneFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.ixvaza.xagent.TestServer.text;
import static com.ixvaza.xagent.TestServer.type;
import static com.ixvaza.xagent.mine.ui.activity.auth.AddNewAgentPersonTwoActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Step one of a new agent (personal and enterprise forms) and of a supplement, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddNewAgentOneActivityTest {

    @Rule public final TestServer server = new TestServer();

    /**
     * The submit button id, looked up inside the form view.
     */
    private static final int NEXT = R.id.id_activity_auth_authentication_button;

    @Test
    public void personalFormChecksEachFieldAndTheConfiguredPhotoThenAddsTheAgent() {
        UserPreference.Companion.putImgRequire("{\"geRen\":{\"one\":{\"sfz\":\"1\"}}}"); // only the ID front is required
        AddNewAgentOneActivity a = Robolectric.buildActivity(AddNewAgentOneActivity.class).setup().get();
        View form = a.findViewById(R.id.id_activity_agent_fragment);
        // The fourth step marker is shown when adding a new agent; in a supplement it is GONE.
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_activity_auth_txt_supp_four).getVisibility());
        expect(form, NEXT, a.getString(R.string.text_please_input_legal_person_name));
        type(form, R.id.id_activity_auth_agent_legal_person, "张三");
        type(form, R.id.id_activity_auth_cardholder_idcard, "110105194912310021");
        // This 18-character number is refused by the ID check. The version ending in X, of the
        // same length, passes, so the check goes beyond length.
        expect(form, NEXT, a.getString(R.string.text_please_input_correct_idcard));
        type(form, R.id.id_activity_auth_cardholder_idcard, "11010519491231002X");
        expect(form, NEXT, a.getString(R.string.text_please_select_idcard_end_date));
        form.findViewById(R.id.id_activity_add_merchant_always_valid).performClick();
        expect(form, NEXT, a.getString(R.string.text_setting_shop_address));
        pickRegion(form, 0, 0, 0); // the regions come from the server
        assertEquals("广东省深圳市南山区", text(form, R.id.id_activity_auth_agent_address));
        type(form, R.id.id_activity_add_personal_business_address, "科技园1号");
        type(form, R.id.id_activity_auth_cardholder_name, "李四");
        type(form, R.id.id_activity_auth_agent_login_name, "1390000002");
        // A 10-digit login name is refused, and the 11-digit one below is accepted.
        expect(form, NEXT, a.getString(R.string.text_agent_input_login_account));
        type(form, R.id.id_activity_auth_agent_login_name, "13900000021");
        expect(form, NEXT, "请上传身份证正面照片"); // the optional back photo does not block

        photographSlot(a, form, R.id.id_activity_add_agent_one_recycler_view);
        submit(form, NEXT);
        // The step-two intent carries the new agent's number and the legal person's name typed
        // above. After starting it, step one finishes.
        opens(next(a, AddNewAgentPersonTwoActivity.class), AddNewAgentPersonTwoActivity.class, "merNo", "A20001", "agentLegalPerson", "张三");
        assertTrue(a.isFinishing());
    }

    @Test
    public void theEnterpriseTypeShowsItsOwnFormPhotosAndChecks() {
        UserPreference.Companion.putImgRequire("{\"geRen\":{\"one\":{}},\"qiYe\":{\"one\":{\"yyzz\":\"1\"}}}");
        AddNewAgentOneActivity a = Robolectric.buildActivity(AddNewAgentOneActivity.class).setup().get();
        a.findViewById(R.id.id_merchant_type_radio_group_two).performClick();
        Fragment enterprise = a.getSupportFragmentManager().findFragmentByTag("fragment:enterprise");
        // Switching hides the personal fragment rather than removing it, and both fragments stay
        // findable by tag.
        assertTrue(enterprise.isVisible());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("fragment:personal").isHidden());
        View form = enterprise.getView();
        UploadMerchantUserPhotoAdapter slots = (UploadMerchantUserPhotoAdapter)
                ((RecyclerView) form.findViewById(R.id.id_activity_add_agent_one_recycler_view)).getAdapter();
        // The enterprise form has three slots. Only the first, whose alias matches the stored
        // "yyzz" key, is required.
        assertEquals(3, slots.getItemCount());
        assertTrue("yyzz".equals(slots.getItem(0).getAlias()) && slots.getItem(0).getRequired() && !slots.getItem(1).getRequired());
        expect(form, NEXT, a.getString(R.string.text_please_input_agent_name));
    }

    @Test
    public void withoutAStoredPhotoConfigEveryPhotoOfBothFormsIsOptional() {
        // No putImgRequire call is made here, so the forms run without a stored photo
        // configuration.
        AddNewAgentOneActivity a = Robolectric.buildActivity(AddNewAgentOneActivity.class).setup().get();
        a.findViewById(R.id.id_merchant_type_radio_group_two).performClick();
        for (String tag : new String[]{"fragment:personal", "fragment:enterprise"}) {
            UploadMerchantUserPhotoAdapter slots = (UploadMerchantUserPhotoAdapter) ((RecyclerView) a.getSupportFragmentManager()
                    .findFragmentByTag(tag).getView().findViewById(R.id.id_activity_add_agent_one_recycler_view)).getAdapter();
            for (int i = 0; i < slots.getItemCount(); i++) assertFalse(slots.getItem(i).getRequired());
        }
    }

    @Test
    public void aCityWithoutAreasGivesTheRegionWithoutTheMissingLevel() {
        UserPreference.Companion.putImgRequire("{\"geRen\":{\"one\":{}},\"qiYe\":{\"one\":{}}}");
        AddNewAgentOneActivity a = Robolectric.buildActivity(AddNewAgentOneActivity.class).setup().get();
        AddAgentPersonalOneFragment personal = (AddAgentPersonalOneFragment) a.getSupportFragmentManager().findFragmentByTag("fragment:personal");
        // Two clicks are enough because this city has no area level; the chain of dialogs stops
        // after the city.
        pickRegion(personal.getView(), 0, 2); // 广东省, 东莞市: no areas
        assertEquals("广东省东莞市", text(personal.getView(), R.id.id_activity_auth_agent_address));
        // The address field joins the names with nothing in between, while getAreaName separates
        // them with a comma.
        assertEquals("广东省,东莞市", personal.getAreaName());
        a.findViewById(R.id.id_merchant_type_radio_group_two).performClick();
        AddAgentEnterpriseOneFragment enterprise = (AddAgentEnterpriseOneFragment) a.getSupportFragmentManager().findFragmentByTag("fragment:enterprise");
        pickRegion(enterprise.getView(), 0, 2);
        assertEquals("广东省东莞市", text(enterprise.getView(), R.id.id_activity_auth_agent_address));
        assertEquals("广东省,东莞市", enterprise.getAreaName());
    }

    /**
     * Clicks the address field once. Each later level's dialog appears only after its options
     * arrive, so the loop waits for a showing dialog before clicking the given item.
     */
    private static void pickRegion(View form, int... items) {
        form.findViewById(R.id.id_activity_auth_agent_address).performClick();
        for (int item : items) {
            TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
    }

    @Test
    public void aSupplementIsPrefilledWithItsPicturesAndRegionAndUpdatesTheSignedInAgent() {
        UserPreference.Companion.putImgRequire("{\"geRen\":{\"one\":{\"sfz\":\"1\",\"sff\":\"1\"}}}");
        // The supplement intent carries the signed-in agent's saved data, which the form fills in.
        AddNewAgentOneActivity a = Robolectric.buildActivity(AddNewAgentOneActivity.class, supplement(AddNewAgentOneActivity.class)).setup().get();
        View form = a.findViewById(R.id.id_activity_agent_fragment);
        assertEquals(View.GONE, a.findViewById(R.id.id_activity_auth_txt_supp_four).getVisibility());
        assertEquals("44030519900101123X", text(form, R.id.id_activity_auth_cardholder_idcard));
        assertEquals("13800000001", text(form, R.id.id_activity_auth_agent_login_name));
        // The two required photos come back from the server's pictures, so nothing is taken again.
        UploadMerchantUserPhotoAdapter slots = (UploadMerchantUserPhotoAdapter)
                ((RecyclerView) form.findViewById(R.id.id_activity_add_agent_one_recycler_view)).getAdapter();
        TestServer.await(() -> slots.getItem(0).getBitmap() != null && slots.getItem(1).getBitmap() != null);
        // The supplement's ID end date is set to always valid here, and the business address is
        // typed, so every check passes.
        form.findViewById(R.id.id_activity_add_merchant_always_valid).performClick();
        type(form, R.id.id_activity_add_personal_business_address, "深圳市南山区科技园");
        submit(form, NEXT); // the add path would refuse the signed-in agent's own login phone
        Intent two = next(a, AddNewAgentPersonTwoActivity.class);
        assertTrue(two.getBooleanExtra("isFromSupplement", false));
        assertTrue(two.getSerializableExtra("suppObj") instanceof MyAgentSupplementResult);
        // Step two restores the bank region and asks the head banks of it.
        AddNewAgentPersonTwoActivity stepTwo = Robolectric.buildActivity(AddNewAgentPersonTwoActivity.class, two).setup().get();
        View twoForm = stepTwo.findViewById(R.id.id_activity_agent_fragment);
        // Step two shows the bank region restored from the supplement as "province,city".
        assertEquals("广东省,深圳市", text(twoForm, R.id.id_activity_add_personal_bank_address));
        pick(twoForm, R.id.id_activity_add_personal_bank_head, 1);
        twoForm.findViewById(R.id.id_activity_add_personal_bank_sub_branch).performClick();
        opens(shadowOf(stepTwo).getNextStartedActivityForResult().intent, SelectDataActivity.class, "province", "广东省", "city", "深圳市");
        // The agent is read back from the server to confirm that the supplement's step one saved
        // the new address.
        MyAgentSupplementResult after = (MyAgentSupplementResult)
                TestServer.awaitResult(RepositoryUtils.post("/agentInfo/getAgentInfo.do", MyAgentSupplementResult.class))[0];
        assertEquals("深圳市南山区科技园", after.getAgentInfo().getAgentArea());
    }
}
