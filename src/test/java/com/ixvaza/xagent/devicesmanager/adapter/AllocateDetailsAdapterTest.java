/*
 * Fills AllocateDetailsAdapter with four rows parsed by Gson and checks the labels each row shows.
 * It then checks that a click hands the row's own object to the listener. Finally it replaces the
 * data with an empty list and checks the placeholder row. host, shared with
 * AgentDevicesAdapterTest, puts any adapter in a RecyclerView with a LinearLayoutManager as the
 * content of a fresh activity.
 */
package com.ixvaza.xagent.devicesmanager.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixvaza.xagent.devicesmanager.repository.bean.AllocateDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static com.ixvaza.xagent.TestServer.layout;
import static com.ixvaza.xagent.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** 调拨详情 rows: POS type, activation and bind labels, the click, and the placeholder when there are none. */
@RunWith(RobolectricTestRunner.class)
public class AllocateDetailsAdapterTest {

    @Test
    public void rowsShowTypeAndStatesAClickReportsTheRowAndNoRowsShowThePlaceholder() {
        // Here activate and isBound are numbers, not strings. SN03 leaves out activate and has
        // isBound 2, yet shows the same states as SN02; its posType 0 gets the same label as 2.
        AllocateDetails[] rows = new Gson().fromJson("[{machineNum:'MP01',posType:'1',activate:1,isBound:0},"
                + "{machineNum:'SN02',posType:'2',activate:0,isBound:1},{machineNum:'SN03',posType:'0',isBound:2},"
                + "{machineNum:'SN04',posType:'4',activate:1,isBound:1}]", AllocateDetails[].class);
        // A one-element array lets the lambda store the clicked data, since a local variable
        // cannot be assigned from inside it.
        Object[] clicked = new Object[1];
        AllocateDetailsAdapter adapter = new AllocateDetailsAdapter((view, position, data) -> clicked[0] = data);
        RecyclerView list = host(adapter);

        adapter.replace(Arrays.asList(rows));
        layout(list);
        assertEquals(Arrays.asList("MP01", "MPOS", "已激活", "未绑定"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("SN02", "传统POS", "未激活", "已绑定"), texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("SN03", "传统POS", "未激活", "已绑定"), texts(list.getChildAt(2)));
        assertEquals(Arrays.asList("SN04", "电签POS", "已激活", "已绑定"), texts(list.getChildAt(3)));
        list.getChildAt(1).performClick();
        // assertSame shows the listener receives the very instance passed to replace.
        assertSame(rows[1], clicked[0]);

        // Replacing the data on the same adapter with an empty list must drop all four rows.
        adapter.replace(Collections.emptyList());
        layout(list);
        assertEquals(1, list.getChildCount());
        assertEquals(Arrays.asList("暂无记录"), texts(list.getChildAt(0)));
    }

    /** A RecyclerView showing adapter, as the content of a plain activity. */
    static RecyclerView host(RecyclerView.Adapter<?> adapter) {
        // A real activity gives the RecyclerView a window, so it can lay out its children.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // Without a layout manager, a RecyclerView lays out no children.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return list;
    }
}
