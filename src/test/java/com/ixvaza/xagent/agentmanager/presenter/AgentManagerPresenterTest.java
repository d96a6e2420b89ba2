/*
 * Drives the agent screens through Robolectric against TestServer. Each test builds an Activity,
 * types into its fields with TestServer.type and clicks its buttons. It then waits with
 * TestServer.await until a list count, a text or the latest toast shows the server's answer. The
 * rule gives each test a fresh store from the data file, which is why the first lists hold four
 * agents. Agents added with bind or bindOnScreen change the store only for the rest of that test.
 */
package com.ixvaza.xagent.agentmanager.presenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.TestServer;
import com.ixvaza.xagent.agentmanager.ui.activity.AddAgentActivity;
import com.ixvaza.xagent.agentmanager.ui.activity.AgentDetailedActivity;
import com.ixvaza.xagent.agentmanager.ui.activity.AgentManagerActivity;
import com.ixvaza.xagent.agentmanager.ui.activity.AgentNextListActivity;
import com.ixvaza.xagent.agentmanager.ui.activity.BindAgentActivity;
import com.ixvaza.xagent.agentmanager.ui.activity.ContactAgentActivity;
import com.ixvaza.xagent.agentmanager.ui.activity.MyAgentInfoActivity;
import com.ixvaza.xagent.businessmanager.repository.bean.BusinesssLableInfoTree;
import com.ixvaza.xagent.common.adapter.ItemNodeBinder;
import com.ixvaza.xagent.component.common.NetConfig;
import com.ixvaza.xagent.devicesmanager.ui.activity.AgentFinishApplyActivity;
import com.ixvaza.xagent.uikit.widget.recyclertreeview.TreeNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ixvaza.xagent.TestServer.text;
import static com.ixvaza.xagent.TestServer.type;
import static com.ixvaza.xagent.TestServer.requestDone;
import static com.ixvaza.xagent.TestServer.bind;

/** The agent screens through AgentManagerPresenter against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AgentManagerPresenterTest {

    @Rule public final TestServer server = new TestServer();

    @Test
    public void agentManagerShowsStatisticsAndPagesByDateReloadsOnAddAgentSuccessUntilDestroyed() {
        // setup() runs create, start and resume, so the first load request goes out here.
        ActivityController<AgentManagerActivity> c = Robolectric.buildActivity(AgentManagerActivity.class).setup();
        AgentManagerActivity a = c.get();
        ListView list = a.findViewById(R.id.id_activity_agent_manager_list);
        TestServer.await(() -> list.getCount() == 4);
        assertEquals("代理商总数：4 本月新增：0", text(a, R.id.id_activity_agent_manager_statistics));
        // Each row is the display string the screen builds from the agent's name, number and
        // status.
        assertEquals("华南通讯  A10002  正式", list.getItemAtPosition(0));
        assertEquals("福田商务  A10005  待上传资质", list.getItemAtPosition(3));

        // Sent by the query button, this date range narrows the list to the two agents that fall
        // within it.
        type(a, R.id.id_activity_agent_manager_start_date, "2024-03-01");
        type(a, R.id.id_activity_agent_manager_end_date, "2024-03-31");
        a.findViewById(R.id.id_activity_agent_manager_query).performClick();
        TestServer.await(() -> list.getCount() == 2);

        // The date fields are cleared before binding. The reload that follows a successful add
        // should then bring back the unfiltered list, five agents with one new this month.
        type(a, R.id.id_activity_agent_manager_start_date, "");
        type(a, R.id.id_activity_agent_manager_end_date, "");
        bindOnScreen("13800000071", "新代理");
        TestServer.await(() -> list.getCount() == 5);
        assertEquals("代理商总数：5 本月新增：1", text(a, R.id.id_activity_agent_manager_statistics));

        // Once the screen is destroyed it must stop reloading. A further bind must leave its
        // adapter at five, checked after settle() has given any stray reload time to land.
        c.pause().stop().destroy();
        bindOnScreen("13800000072", "又一代理");
        TestServer.settle();
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void nextListSearchesByNameAndAnEmptyFurtherPageKeepsThePageNumber() {
        AgentNextListActivity a = Robolectric.buildActivity(AgentNextListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.id_activity_agent_next_list_list);
        TestServer.await(() -> list.getCount() == 4);
        // Searching by name keeps only the two agents whose names contain the text.
        type(a, R.id.id_activity_agent_next_list_name, "通讯");
        a.findViewById(R.id.id_activity_agent_next_list_search).performClick();
        TestServer.await(() -> list.getCount() == 2);
        assertEquals("南山通讯器材  A10004", list.getItemAtPosition(1));

        // The further page of two matches is empty and the list keeps its two rows. Since nothing
        // visible changes, requestDone() waits for the loading dialog to close instead.
        a.findViewById(R.id.id_activity_agent_next_list_more).performClick();
        requestDone();
        assertEquals(2, list.getCount());
        // Nine more matching agents bring the matches past the first page. If the empty page had
        // moved the page number on, the next click would ask beyond the data. Instead, the single
        // match past the first page is appended as the third row.
        for (int i = 0; i < 9; i++) bind("1390000000" + i, "通讯" + i);
        a.findViewById(R.id.id_activity_agent_next_list_more).performClick();
        TestServer.await(() -> list.getCount() == 3);
        assertEquals("通讯8  A20009", list.getItemAtPosition(2));
    }

    @Test
    public void finishApplyListsTheFinishedAgentsOfTheGivenApplyType() {
        // Without an applyType extra both finished agents show. With "2", only one of them does.
        ListView all = Robolectric.buildActivity(AgentFinishApplyActivity.class).setup().get().findViewById(R.id.id_activity_agent_finish_apply_list);
        TestServer.await(() -> all.getCount() == 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentFinishApplyActivity.class).putExtra("applyType", "2");
        ListView typed = Robolectric.buildActivity(AgentFinishApplyActivity.class, intent).setup().get().findViewById(R.id.id_activity_agent_finish_apply_list);
        TestServer.await(() -> typed.getCount() == 1);
        assertEquals("鹏城支付服务  A10003  2024-03-21  正式", typed.getItemAtPosition(0));
    }

    @Test
    public void detailsOfTheAgentNumExtraOrTheServersMessage() {
        // The screen reads the agent number from the intent extra. Its text starts with the first
        // group's header and the agent name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentDetailedActivity.class).putExtra("agentNum", "A10003");
        AgentDetailedActivity a = Robolectric.buildActivity(AgentDetailedActivity.class, intent).setup().get();
        TestServer.await(() -> text(a, R.id.id_activity_agent_detailed_text).startsWith("基本信息\n代理商名称：鹏城支付服务\n"));

        // The same intent object is reused with an unknown number, so the screen toasts the
        // server's message instead.
        intent.putExtra("agentNum", "A99999");
        Robolectric.buildActivity(AgentDetailedActivity.class, intent).setup();
        TestServer.await(() -> "代理商不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addAgentChecksThePhoneAndShowsTheStatus() {
        AddAgentActivity a = Robolectric.buildActivity(AddAgentActivity.class).setup().get();
        // The check button and the commit button each write the server's result code for the typed
        // phone into the status line.
        type(a, R.id.id_activity_add_agent_phone, "13800000002");
        a.findViewById(R.id.id_activity_add_agent_check).performClick();
        TestServer.await(() -> "校验结果：1".equals(text(a, R.id.id_activity_add_agent_status)));
        type(a, R.id.id_activity_add_agent_phone, "13800000088");
        a.findViewById(R.id.id_activity_add_agent_commit).performClick();
        TestServer.await(() -> "提交校验结果：0".equals(text(a, R.id.id_activity_add_agent_status)));
    }

    @Test
    public void bindAgentClosesWithAToastOrShowsTheServersMessage() {
        BindAgentActivity a = Robolectric.buildActivity(BindAgentActivity.class).setup().get();
        type(a, R.id.id_activity_bind_agent_account, "13800000066");
        type(a, R.id.id_activity_bind_agent_real_name, "新代理");
        // A three-character password draws the server's message as a toast, and the screen stays
        // open. A six-character one binds, toasts the success text and finishes the screen.
        type(a, R.id.id_activity_bind_agent_password, "123");
        a.findViewById(R.id.id_activity_bind_agent_button).performClick();
        TestServer.await(() -> "密码不能少于6位".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        type(a, R.id.id_activity_bind_agent_password, "123456");
        a.findViewById(R.id.id_activity_bind_agent_button).performClick();
        TestServer.await(a::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactAgentListsIntentionsAndSettingOneReloadsItAsRead() {
        ContactAgentActivity a = Robolectric.buildActivity(ContactAgentActivity.class).setup().get();
        ListView list = a.findViewById(R.id.id_activity_contact_agent_list);
        TestServer.await(() -> list.getCount() == 3);
        assertEquals("张伟  13911110001  2024-05-01 10:20  0", list.getItemAtPosition(0));
        // Tapping the first intention sets it on the server. The reloaded row's last field changes
        // from 0 to 1.
        list.performItemClick(null, 0, 0);
        TestServer.await(() -> "张伟  13911110001  2024-05-01 10:20  1".equals(list.getItemAtPosition(0)));
    }

    @Test
    public void myAgentInfoShowsTheGroupsAsATreeThatOpensOnTap() {
        MyAgentInfoActivity a = Robolectric.buildActivity(MyAgentInfoActivity.class).setup().get();
        RecyclerView tree = a.findViewById(R.id.id_activity_my_agent_info_recycler_view);
        // The adapter is set only once the server's answer arrives, so its presence marks the end
        // of the load.
        TestServer.await(() -> tree.getAdapter() != null);
        // While every group is collapsed, only the three group rows show.
        assertEquals("[基本信息, 结算信息, 证件照片]", rows(tree).toString());
        // Tapping a group expands it, and its label and value rows follow it in order.
        tree.getChildAt(0).performClick();
        assertTrue(rows(tree).toString().startsWith("[基本信息, 代理商名称, 星河通讯, 代理商编号, A10001, 联系人, 李明, "));
        // The photo group is still the last row, so tapping it expands it and its three photo rows
        // end the list.
        tree.getChildAt(tree.getChildCount() - 1).performClick();
        assertTrue(rows(tree).toString().endsWith(", 结算信息, 证件照片, sfz, sff, jskz]"));
        // Each photo row shows the picture the server serves at its address.
        TestServer.await(() -> {
            // rows() lays the list out again on each round, so the photo row is bound and the
            // image loader's result can reach its ImageView.
            rows(tree);
            return ((ImageView) tree.getChildAt(tree.getChildCount() - 1).findViewById(R.id.id_item_upload_user_photo_icon)).getDrawable() != null;
        });
    }

    @Test
    public void aSignatureRowBoundOnAnEditRowsHolderLeavesNoEditCell() {
        // Binds an edit row and then a signature row on the same holder, as recycling would. The
        // text cell must end up empty and disabled, keeping nothing of the edit row.
        ItemNodeBinder binder = new ItemNodeBinder();
        ItemNodeBinder.ViewHolder row = binder.provideViewHolder(
                LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(binder.getLayoutId(), null), () -> { });
        binder.bindView(row, 0, new TreeNode(new BusinesssLableInfoTree("结算卡", "card", "edit", false), binder.getLayoutId()));
        binder.bindView(row, 0, new TreeNode(new BusinesssLableInfoTree("签名", "sign", "http://127.0.0.1/s.png", true), binder.getLayoutId()));
        assertEquals("", row.getTvText().getText().toString());
        assertFalse(row.getTvText().isEnabled());
    }

    @Test
    public void aFailedRequestShowsTheGenericTextAndZeroStatistics() {
        // No server listens at this address, so every request fails. The rule's after() restores
        // the URL that before() saved.
        NetConfig.BASE_URL = "http://127.0.0.1:9";
        AgentManagerActivity a = Robolectric.buildActivity(AgentManagerActivity.class).setup().get();
        // A failed load shows the generic failure text and leaves the statistics at zero.
        TestServer.await(() -> "请求失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("代理商总数：0 本月新增：0", text(a, R.id.id_activity_agent_manager_statistics));
        Robolectric.buildActivity(MyAgentInfoActivity.class).setup();
        // The second screen's toast has the same text as the first, so the wait counts toasts
        // instead.
        TestServer.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("请求失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }

    /** Binds an agent on BindAgentActivity, as the user does. */
    private static void bindOnScreen(String adminName, String name) {
        BindAgentActivity b = Robolectric.buildActivity(BindAgentActivity.class).setup().get();
        type(b, R.id.id_activity_bind_agent_account, adminName);
        type(b, R.id.id_activity_bind_agent_real_name, name);
        type(b, R.id.id_activity_bind_agent_password, "123456");
        b.findViewById(R.id.id_activity_bind_agent_button).performClick();
        // The screen finishes only after a successful bind, so this waits for the server to accept
        // the agent.
        TestServer.await(b::isFinishing);
    }

    /** Lays the list out and gives the texts of its rows, in order. */
    private static List<String> rows(RecyclerView tree) {
        // RecyclerView creates child views for its rows only during layout, so without this call
        // the children would not reflect the latest expansion.
        TestServer.layout(tree);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tree.getChildCount(); i++) out.addAll(TestServer.texts(tree.getChildAt(i)));
        return out;
    }
}
