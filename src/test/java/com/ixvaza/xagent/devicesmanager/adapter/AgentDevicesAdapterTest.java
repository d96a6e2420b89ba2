/*
 * Parses device rows from JSON with Gson and shows them through an adapter in a RecyclerView built
 * by AllocateDetailsAdapterTest.host. After TestServer.layout, texts reads each row's text views
 * in order. The first test checks how coded fields become labels and text colours. The second
 * shows that each of three adapters, left empty, renders a single placeholder row.
 */
package com.ixvaza.xagent.devicesmanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvaza.xagent.R;
import com.ixvaza.xagent.devicesmanager.repository.bean.AgentPosDevicesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static com.ixvaza.xagent.TestServer.layout;
import static com.ixvaza.xagent.TestServer.text;
import static com.ixvaza.xagent.TestServer.texts;
import static com.ixvaza.xagent.devicesmanager.adapter.AllocateDetailsAdapterTest.host;
import static org.junit.Assert.assertEquals;

/** Device rows: POS type labels, activation, bind and target states with their colours, the network label; and the empty lists' placeholders. */
@RunWith(RobolectricTestRunner.class)
public class AgentDevicesAdapterTest {

    /**
     * Colours are compared as full ARGB ints, the form getCurrentTextColor returns.
     */
    private static final int GREY = 0xFF666666;
    private static final int ORANGE = 0xFFFEA100;

    @Test
    public void rowsLabelTypeNetworkAndStatesWithTheirColours() {
        // Rows A and B set every state to opposite values, while C and D leave most fields out to
        // cover missing and unknown codes. posNetWork 5 shows as 5G and 3 leaves the label's value
        // empty; isBound 2 gives the lock label and 9 gives an empty bind text.
        AgentPosDevicesBean[] rows = new Gson().fromJson("[{machineNum:'A',posType:'1',activate:'1',isBound:'1',posNetWork:'5',achievement:'0',actName:'返现',agentName:'星河'},"
                + "{machineNum:'B',posType:'2',activate:'0',isBound:'0',posNetWork:'3',achievement:'1',actName:'返现',agentName:'星河'},"
                + "{machineNum:'C',posType:'4',isBound:'2'},{machineNum:'D',isBound:'9'}]", AgentPosDevicesBean[].class);
        // The click listener plays no part here, so a no-op lambda satisfies the constructor.
        AgentDevicesAdapter adapter = new AgentDevicesAdapter((view, position, data) -> { });
        RecyclerView list = host(adapter);
        adapter.replace(Arrays.asList(rows));
        // Rows are read only after layout(list), so this call must follow replace.
        layout(list);

        assertEquals(Arrays.asList("A", "终端类型:MPOS", "网络类型:5G", "活动名称:返现", "已激活", "已绑定", "已达标", "所属代理商:星河"), texts(list.getChildAt(0)));
        assertColours(list.getChildAt(0), ORANGE, ORANGE, ORANGE);
        assertEquals(Arrays.asList("B", "终端类型:传统POS", "网络类型:", "活动名称:返现", "未激活", "未绑定", "未达标", "所属代理商:星河"), texts(list.getChildAt(1)));
        assertColours(list.getChildAt(1), GREY, GREY, GREY);
        assertEquals("终端类型:电签POS", text(list.getChildAt(2), R.id.id_item_me_devices_pos_type_text));
        assertEquals("划拨锁定", text(list.getChildAt(2), R.id.id_item_me_devices_bind_status_text));
        // Row C has no posNetWork, so its network label is hidden rather than shown empty as in
        // row B.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.id_item_me_devices_pos_net_text).getVisibility());
        // Row D has no posType and gets the same label as code 2.
        assertEquals("终端类型:传统POS", text(list.getChildAt(3), R.id.id_item_me_devices_pos_type_text));
        assertEquals("", text(list.getChildAt(3), R.id.id_item_me_devices_bind_status_text));
    }

    @Test
    public void emptyDeviceListsShowTheirPlaceholderRow() {
        RecyclerView.Adapter<?>[] adapters = {new AgentDevicesAdapter((view, position, data) -> { }),
                new ActivationDevicesAdapter(1), new ActivitySelectAdapter((view, position, data) -> { })};
        String[] placeholders = {"暂无终端信息", "暂无信息", "暂无活动"};
        for (int i = 0; i < adapters.length; i++) {
            RecyclerView list = host(adapters[i]);
            layout(list);
            // An empty adapter still yields exactly one child, the placeholder row.
            assertEquals(1, list.getChildCount());
            assertEquals(Collections.singletonList(placeholders[i]), texts(list.getChildAt(0)));
        }
    }

    /**
     * Checks the colours of one row's activation, bind and target labels, in that order.
     */
    private static void assertColours(View row, int activation, int bind, int target) {
        assertEquals(activation, ((TextView) row.findViewById(R.id.id_item_me_devices_status_text)).getCurrentTextColor());
        assertEquals(bind, ((TextView) row.findViewById(R.id.id_item_me_devices_bind_status_text)).getCurrentTextColor());
        assertEquals(target, ((TextView) row.findViewById(R.id.id_item_me_devices_standard_text)).getCurrentTextColor());
    }
}
