/*
 * Robolectric tests of the partner list screen. The list loads ten rows a page and fetches more
 * when scrolled to its end, and it searches from the button or the keyboard. A pull-down refresh
 * keeps the search key, while the RxBus event refresh_agent_list reloads the full list and clears
 * it. Tapping a row opens that partner. The add button asks to continue or delete a saved entry,
 * and a continue is routed by the entry's step and nature. Every screen built is kept and
 * destroyed after the test.
 */
package com.ixvaza.xagent.businessmanager.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.ixvaza.xagent.*;
import com.ixvaza.xagent.component.util.RxBus;
import com.ixvaza.xagent.kernel.data.romte.BaseResult;
import com.ixvaza.xagent.kernel.data.storage.UserPreference;
import com.ixvaza.xagent.kernel.network.RepositoryUtils;
import com.ixvaza.xagent.mine.repository.bean.request.BindSettlementaCardRequest;
import com.ixvaza.xagent.mine.ui.activity.auth.*;
import com.ixvaza.xagent.uikit.widget.OverallDiglog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.*;
import java.util.*;

import static com.ixvaza.xagent.TestServer.bind;
import static com.ixvaza.xagent.mine.ui.activity.auth.AddNewAgentPersonTwoActivityTest.addOne;
import static com.ixvaza.xagent.mine.ui.activity.auth.AddNewAgentPersonTwoActivityTest.opens;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The partner list (home id "50") and its "add" entry, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CooperationPartnerQueryActivityTest {

    @Rule public final TestServer server = new TestServer();

    /**
     * Filled only by open(), so tearDown can take every screen a test built through pause, stop
     * and destroy.
     */
    private final List<ActivityController<CooperationPartnerQueryActivity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        opened.forEach(c -> c.pause().stop().destroy()); // unregisters their "refresh_agent_list"
    }

    @Test
    public void listsPagesSearchesRefreshesAndOpensAPartner() throws Exception {
        // Seven new partners join the four already served, which gives 11 rows: a page of ten and
        // a second page of one.
        for (int i = 0; i < 7; i++) bind("1390000000" + i, "新伙伴" + i); // 11 partners: two pages
        CooperationPartnerQueryActivity a = open();
        RecyclerView list = a.findViewById(R.id.id_activity_cooperation_partner_query_recycler_view);
        // Rows arrive from an asynchronous request, so the test polls the adapter count instead of
        // reading it at once.
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        loadMore(list);
        TestServer.await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("新伙伴6", row(list, 10).getText().toString());
        // Once the loading dialog closes, the request for the empty page is done, and the count
        // must still be 11.
        loadMore(list); // page 2 is empty: the rows stay
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(11, list.getAdapter().getItemCount());

        EditText key = a.findViewById(R.id.id_activity_cooperation_partner_query_search_key_content);
        key.setText("通讯");
        a.findViewById(R.id.id_activity_cooperation_partner_query_search_btn).performClick();
        // The key 通讯 matches two partners, and the test reads the second row's name as the adapter
        // binds it.
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("南山通讯器材", row(list, 1).getText().toString());
        key.setText("福田");
        // The keyboard's search action must run the same search as the button does.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        bind("13900000009", "福田新伙伴");
        // There is no pull gesture here, so the refresh listener is read from the layout's private
        // field. That field name is internal to the support library.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener"); // the pull-down refresh keeps the search
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.id_activity_cooperation_partner_query_smart_refresh_layout))).onRefresh();
        // The new partner matches 福田, so a count of 2 shows that the refresh reran the kept search
        // and did not reload everyone.
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        RxBus.get().post("refresh_agent_list", true); // reloads everyone
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        loadMore(list); // and the next page is everyone's too, not the old search's
        // Twelve is the eleven rows plus the partner bound during the search, which shows the
        // second page was asked for without the old key.
        TestServer.await(() -> list.getAdapter().getItemCount() == 12);

        ((View) row(list, 0).getParent()).performClick();
        opens(shadowOf(a).getNextStartedActivity(), CooperationPartnerActivity.class,
                "agentNum", "A10002", "agentName", "华南通讯", "linkPhone", "13800000002");
    }

    @Test
    public void addStartsAfreshOrResumesTheSavedEntryByStepAndNature() {
        CooperationPartnerQueryActivity a = open();
        Intent i = answer(a, R.id.id_uikit_dialog_overall_right); // seeded: A10005 stopped at step 8, merType "-1"
        // A continue also stores the image requirement that the routed screen reads, and the
        // personal key must be in it.
        assertTrue(UserPreference.Companion.getImgRequire().contains("geRen"));
        opens(i, SelectRateInfoActivity.class, "merNo", "A10005");
        // Both rate flags must be set, and each defaults to false, so a missing extra fails the
        // check.
        assertTrue(i.getBooleanExtra("m0Rate", false) && i.getBooleanExtra("m4Rate", false));

        // The left button deletes the saved entry first and only then starts a fresh first page.
        opens(answer(a, R.id.id_uikit_dialog_overall_left), AddNewAgentOneActivity.class); // deleted first
        a.findViewById(R.id.id_title_bar_right_text).performClick(); // nothing saved now: no question
        opens(TestServer.awaitStarted(a), AddNewAgentOneActivity.class);
        assertFalse(ShadowDialog.getLatestDialog() instanceof OverallDiglog && ShadowDialog.getLatestDialog().isShowing());

        // Creates a personal (type 1) entry at step one and returns its merNo, which becomes the
        // saved entry the next continue resumes.
        String personal = addOne("1", null, "张三", "13900000011");
        opens(answer(a, R.id.id_uikit_dialog_overall_right), AddNewAgentPersonTwoActivity.class, "merNo", personal, "agentLegalPerson", "张三");
        BindSettlementaCardRequest card = new BindSettlementaCardRequest();
        card.seqId = personal;
        card.screenName = "张三";
        card.screenNum = "6222021234567890123";
        // Posts step two straight to the server and blocks until it answers, so the next continue
        // sees the entry one step further on.
        TestServer.awaitResult(RepositoryUtils.post("/agentInfo/addAgentInfoTwo.do", card, Collections.emptyList(), BaseResult.class));
        opens(answer(a, R.id.id_uikit_dialog_overall_right), AddAgentThreeActivity.class, "merNo", personal);

        // Deletes the personal entry so that the enterprise one added next is the entry that gets
        // resumed.
        answer(a, R.id.id_uikit_dialog_overall_left);
        String enterprise = addOne("0", "云端科技", "王五", "13900000012");
        // An enterprise (type 0) entry at step one resumes on the enterprise page two, with the
        // company name added to the extras.
        opens(answer(a, R.id.id_uikit_dialog_overall_right), AddNewAgentEnterpriseTwoActivity.class,
                "merNo", enterprise, "agentLegalPerson", "王五", "agentLegalPersonName", "云端科技");
    }

    private CooperationPartnerQueryActivity open() {
        opened.add(Robolectric.buildActivity(CooperationPartnerQueryActivity.class).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** Taps "add", waits for the continue-or-delete question, answers it and returns what opens. */
    private static Intent answer(CooperationPartnerQueryActivity a, int button) {
        a.findViewById(R.id.id_title_bar_right_text).performClick();
        // The question appears only after the saved step is fetched, and older dialogs may still
        // be the latest, so the test waits until one is showing.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof OverallDiglog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return TestServer.awaitStarted(a);
    }

    /** The name of row position as the list's own adapter binds it (its parent is the row). */
    @SuppressWarnings("unchecked")
    private static TextView row(RecyclerView list, int position) {
        // A fresh holder of view type 0 is bound at the position, so any row can be read without
        // depending on which children are laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.id_item_cooperation_partner_name);
    }

    /** The list scrolled to its end, as the refresh layout's load-more sees it. */
    private static void loadMore(RecyclerView list) throws Exception {
        list.scrollBy(0, 100000);
        // dispatchOnScrolled is not public. Invoking it with a downward delta of 1 notifies the
        // scroll listeners as a real scroll would, after scrollBy has moved the list to its end.
        Method scrolled = RecyclerView.class.getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
        scrolled.setAccessible(true);
        scrolled.invoke(list, 0, 1);
    }
}
