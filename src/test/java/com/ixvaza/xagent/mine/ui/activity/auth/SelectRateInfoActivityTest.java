/*
 * Drives SelectRateInfoActivity under Robolectric through a whole save. The test starts it with
 * both rate sections on and fills each template slot through pick, which clicks the slot, opens
 * the list screen that click launched for result, clicks an entry and hands that screen's result
 * back. Between picks, expect checks the save button's message for the slot still empty. After
 * saving, the test waits for the refresh event on RxBus, the success toast and a dialog, then
 * confirms the dialog and waits for the activity to finish.
 */
package com.ixvaza.xagent.mine.ui.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixvaza.xagent.*;
import com.ixvaza.xagent.component.util.RxBus;
import com.ixvaza.xagent.ratemould.ui.activity.FeeRateMouldActivity;
import com.ixvaza.xagent.ratemould.ui.activity.RateMouldActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import io.reactivex.Observable;

import static com.ixvaza.xagent.TestServer.text;
import static com.ixvaza.xagent.mine.ui.activity.auth.AddNewAgentPersonTwoActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The last step of a new agent: rate templates picked from the server's lists, saved, then the voucher offer. */
@RunWith(RobolectricTestRunner.class)
public class SelectRateInfoActivityTest {

    @Rule public final TestServer server = new TestServer();

    /**
     * The save button, used both by expect to check the prompt for a missing template and by
     * submit for the final save.
     */
    private static final int SAVE = R.id.id_select_template_add_rate_bt;

    @Test
    public void picksBothSectionsTemplatesSavesThemAndOpensTheVoucher() {
        // Both rate flags are true, and the test later asserts that both section layouts are
        // visible, so the two pairs of template slots below can be reached.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectRateInfoActivity.class)
                .putExtra("merNo", "A10005").putExtra("m0Rate", true).putExtra("m4Rate", true); // the seeded entry at step 8
        SelectRateInfoActivity a = Robolectric.buildActivity(SelectRateInfoActivity.class, start).setup().get();
        View screen = a.getWindow().getDecorView();
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_activity_tradition_pos_select_rate_info_ll).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_activity_dp_select_rate_info_ll).getVisibility());
        expect(screen, SAVE, a.getString(R.string.text_please_select_agent_rate_mould));
        // The list screen's mode comes back as the modeltype extra: "0" for the traditional POS
        // slot and "4" for the dp slot, and null for the two surcharge lists opened on
        // FeeRateMouldActivity.
        pick(a, R.id.id_select_template_rate_find, RateMouldActivity.class, "0", 0);
        assertEquals("传统POS标准费率 0.60%", text(screen, R.id.id_select_template_rate_tv));
        expect(screen, SAVE, a.getString(R.string.text_please_select_fee_rate_mould));
        pick(a, R.id.id_select_surcharge_rate_tv, FeeRateMouldActivity.class, null, 1);
        assertEquals("免附加费", text(screen, R.id.id_select_surcharge_rate_tv));
        pick(a, R.id.id_select_dp_template_rate_tv, RateMouldActivity.class, "4", 1);
        assertEquals("电签优惠费率 0.55%", text(screen, R.id.id_select_dp_template_rate_tv));
        expect(screen, SAVE, a.getString(R.string.text_please_select_fee_rate_mould));
        pick(a, R.id.id_select_dp_surcharge_rate_find, FeeRateMouldActivity.class, null, 0);

        // A one-element array, because a lambda may only capture effectively final locals; the
        // array stays final while its element changes.
        boolean[] refreshed = {false};
        // Registered before submit, so the subscriber is already listening when the save
        // completes.
        Observable<Boolean> bus = RxBus.get().register("refresh_agent_list", Boolean.class);
        bus.subscribe(v -> refreshed[0] = true);
        submit(screen, SAVE); // the server checks every template number it is sent
        // The save completes asynchronously, so the test polls until both the refresh flag is set
        // and the latest dialog is showing.
        TestServer.await(() -> refreshed[0] && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(a.getString(R.string.text_add_success), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_confirm).performClick();
        TestServer.await(() -> a.isFinishing());
        assertEquals("抵用券开启成功", ShadowToast.getTextOfLatestToast());
        // Unregisters this subscriber from the RxBus.get() instance, using the same tag and
        // observable it was registered with.
        RxBus.get().unregister("refresh_agent_list", bus);
    }

    /** Opens a template list from the screen, picks entry position there and hands the pick back. */
    private static void pick(SelectRateInfoActivity a, int id, Class<? extends Activity> list, String modeltype, int position) {
        a.findViewById(id).performClick();
        // Takes the intent that the click passed to startActivityForResult from the shadow's
        // queue, so each pick sees only its own launch.
        ShadowActivity.IntentForResult opened = shadowOf(a).getNextStartedActivityForResult();
        opens(opened.intent, list, "modeltype", modeltype);
        // The list screen is built from that same intent, so it gets the extras the check above
        // just verified.
        Activity moulds = Robolectric.buildActivity(list, opened.intent).setup().get();
        ListView items = moulds.findViewById(R.id.id_activity_rate_mould_list);
        // The list's adapter is only set once its data has arrived, so a null adapter means the
        // entries are not there to click yet.
        TestServer.await(() -> items.getAdapter() != null);
        items.performItemClick(null, position, 0);
        // Robolectric matches opened.intent to its request code and calls the activity's
        // onActivityResult with the list screen's result code and data.
        shadowOf(a).receiveResult(opened.intent, shadowOf(moulds).getResultCode(), shadowOf(moulds).getResultIntent());
    }
}
