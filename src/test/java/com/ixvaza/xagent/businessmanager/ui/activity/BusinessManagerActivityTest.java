/*
 * Robolectric tests of the merchant screen's 添加 title button, run against the TestServer rule.
 * When an entry is saved, a tap shows an OverallDiglog. Its right button resumes the entry,
 * starting the screen picked by the entry's step and nature with that entry's fields as extras.
 * Its left button deletes the entry and then starts AddMerchantOneActivity with no extras. Once
 * nothing is saved, a tap starts that first page without asking.
 */
package com.ixvaza.xagent.businessmanager.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.TestServer;
import com.ixvaza.xagent.businessmanager.repository.bean.StepBean;
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddMerchantEnterpriseFourActivity;
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddMerchantEnterpriseThreeActivity;
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddMerchantEnterpriseTwoActivity;
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddMerchantOneActivity;
import com.ixvaza.xagent.businessmanager.ui.activity.add.AddMerchantPersonalFourActivity;
import com.ixvaza.xagent.uikit.widget.OverallDiglog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 商户管理 "添加": a saved entry is offered to resume (by step and nature) or delete; with none the first page opens. */
@RunWith(RobolectricTestRunner.class)
public class BusinessManagerActivityTest {

    /**
     * The first test relies on the saved entry this rule serves, with merNo M20001 resuming at the
     * personal step-four screen. After that entry is deleted, the rule reports nothing saved.
     */
    @Rule public final TestServer server = new TestServer();

    private BusinessManagerActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // setup() runs the whole create-to-resume lifecycle, so the title bar and tab 0 exist
        // before any test reads the right text.
        activity = Robolectric.buildActivity(BusinessManagerActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void addResumesOrDeletesTheSavedEntryThenStartsAFreshOne() {
        assertEquals("添加", right().getText().toString());
        right().performClick();
        // The question appears only after the saved step comes back from the server, so the test
        // waits. Passing null accepts any showing OverallDiglog.
        Dialog resume = awaitNewDialog(null);
        resume.findViewById(R.id.id_uikit_dialog_overall_right).performClick();
        Intent intent = started(AddMerchantPersonalFourActivity.class);
        assertEquals("M20001", intent.getStringExtra("merNo"));
        assertEquals("陈静", intent.getStringExtra("LegalName"));
        assertEquals("440304198805052345", intent.getStringExtra("legalCerno"));
        assertEquals("4", intent.getStringExtra("merchantMerType"));
        // The saved personal entry routes without an account type, so that extra must be absent
        // rather than empty.
        assertFalse(intent.hasExtra("accountType"));

        right().performClick();
        // Passing the first dialog as previous makes the wait skip it, because it may still be the
        // latest dialog when the new one has not yet been shown.
        awaitNewDialog(resume).findViewById(R.id.id_uikit_dialog_overall_left).performClick();
        // The fresh first page must start with no extras at all, which proves that nothing from
        // the deleted entry leaks into it.
        assertNull(started(TestServer.awaitStarted(activity), AddMerchantOneActivity.class).getExtras());

        right().performClick();
        // With the entry deleted, the tap starts the first page directly, and no
        // continue-or-delete question becomes the latest dialog.
        assertNull(started(TestServer.awaitStarted(activity), AddMerchantOneActivity.class).getExtras());
        assertFalse(ShadowDialog.getLatestDialog() instanceof OverallDiglog);
    }

    @Test
    public void resumeRoutesByStepAndNatureAndTheAddButtonBelongsToTab0() {
        // Step 6 with nature 0 opens the enterprise page two. Its names travel under the
        // enterpriseSecond keys, and it gets enterType 0 but neither accountType nor
        // merchantMerType.
        Intent intent = started(resume(step("6", "0")), AddMerchantEnterpriseTwoActivity.class);
        assertEquals("0", intent.getStringExtra("enterType"));
        assertFalse(intent.hasExtra("accountType"));
        assertEquals("老街便利店", intent.getStringExtra("enterpriseSecondMerName"));
        assertEquals("陈静", intent.getStringExtra("enterpriseSecondLegalName"));
        assertFalse(intent.hasExtra("merchantMerType"));

        // Step 6 with nature 1 is personal, so the same step goes back to the first page carrying
        // the legal name.
        intent = started(resume(step("6", "1")), AddMerchantOneActivity.class);
        assertEquals("陈静", intent.getStringExtra("LegalName"));

        intent = started(resume(step("7", "2")), AddMerchantEnterpriseThreeActivity.class);
        assertEquals("2", intent.getStringExtra("enterType"));
        assertEquals("1", intent.getStringExtra("accountType"));

        // Step 8 with nature 2 passes accountType but not enterType, unlike step 7, which passes
        // both.
        intent = started(resume(step("8", "2")), AddMerchantEnterpriseFourActivity.class);
        assertFalse(intent.hasExtra("enterType"));
        assertEquals("1", intent.getStringExtra("accountType"));

        // Step 9 with nature 1 returns to the first page with only merNo, and no LegalName extra.
        intent = started(resume(step("9", "1")), AddMerchantOneActivity.class);
        assertEquals("M1", intent.getStringExtra("merNo"));
        assertFalse(intent.hasExtra("LegalName"));

        // The add text is cleared on tab 1 and restored on tab 0, so the button acts only on the
        // first tab.
        activity.onTabSelect(1);
        assertEquals("", right().getText().toString());
        activity.onTabSelect(0);
        assertEquals("添加", right().getText().toString());
    }

    private TextView right() {
        return activity.findViewById(R.id.id_title_bar_right_text);
    }

    /**
     * Only step and nature vary, so each resume case differs in its route alone. The other fields
     * are fixed so the extras can be checked.
     */
    private static StepBean step(String step, String nature) {
        StepBean bean = new StepBean();
        bean.setObjNo("M1");
        bean.setStep(step);
        bean.setNature(nature);
        bean.setAccountType("1");
        bean.setMerName("老街便利店");
        bean.setObjName("陈静");
        return bean;
    }

    /** Offers bean and taps 继续: the intent started. */
    private Intent resume(StepBean bean) {
        // Calling stepInfo directly skips the fetch. The test reads the dialog straight away, so
        // it relies on stepInfo showing the dialog at once.
        activity.stepInfo(bean);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_uikit_dialog_overall_right).performClick();
        // getNextStartedActivity consumes the intent, so each case reads only the screen its own
        // tap started.
        return shadow.getNextStartedActivity();
    }

    private Intent started(Class<?> screen) {
        return started(shadow.getNextStartedActivity(), screen);
    }

    private static Intent started(Intent intent, Class<?> screen) {
        // The target is compared by its component's class name, which is how an explicit intent
        // records the screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Dialog awaitNewDialog(Dialog previous) {
        // All three conditions are needed. The loading dialog is not an OverallDiglog, an older
        // question can still be the latest dialog, and the question must actually be showing.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof OverallDiglog
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
