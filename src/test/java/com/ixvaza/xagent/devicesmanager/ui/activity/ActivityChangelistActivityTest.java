/*
 * Walks the activity-change flow against TestServer. The list loads three rows, and a row click
 * starts ActivityChangeActivity for a result, carrying that row's data. That screen refuses to
 * submit until an activity name is picked, then submits and finishes with RESULT_OK. Handing that
 * result back to the list makes it reload with the new name. The second test stops the server
 * before starting, so the load fails and the list shows a failure toast and a placeholder row.
 */
package com.ixvaza.xagent.devicesmanager.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.TestServer;
import com.ixvaza.xagent.agentmanager.repository.bean.response.ActivityChangeResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.ixvaza.xagent.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 活动记录: a row opens 活动变更, where an activity must be picked before the change is sent; the list then reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ActivityChangelistActivityTest {

    @Rule public final TestServer server = new TestServer();

    @Test
    public void aRowOpensTheChangeScreenAndTheChosenActivityIsSet() {
        ActivityChangelistActivity listActivity = Robolectric.buildActivity(ActivityChangelistActivity.class).setup().get();
        RecyclerView list = listActivity.findViewById(R.id.id_activity_changelist_recycler_view);
        // Rows arrive asynchronously, so the test waits until all three are present.
        TestServer.await(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("SN号:SN00000001", "终端类型:电签POS", "网络类型:4G", "活动名称:电签激活返现", "所属代理商:星河通讯"),
                texts(list.getChildAt(0)));

        list.getChildAt(0).performClick();
        ShadowActivity shadowList = shadowOf(listActivity);
        // The row is opened for a result so the list can reload when the change screen reports
        // back.
        Intent open = shadowList.getNextStartedActivityForResult().intent;
        assertEquals(ActivityChangeActivity.class.getName(), open.getComponent().getClassName());
        // The row's data travels as a Serializable extra under mData.
        assertEquals("SN00000001", ((ActivityChangeResponse.Data) open.getSerializableExtra("mData")).getMachineNum());

        // The change screen is built from the exact intent the list sent.
        ActivityChangeActivity change = Robolectric.buildActivity(ActivityChangeActivity.class, open).setup().get();
        RecyclerView acts = change.findViewById(R.id.id_activity_change_rv_view);
        // Two activities load into the picker list.
        TestServer.await(() -> acts.getChildCount() == 2);
        assertTrue(texts(change.getWindow().getDecorView()).contains("SN号:SN00000001"));

        change.findViewById(R.id.id_activiy_change_btn).performClick();
        // A submit before any activity is picked is answered with this toast.
        assertEquals("请选择活动名称", ShadowToast.getTextOfLatestToast());

        // Tapping the name text reveals the picker list.
        change.findViewById(R.id.id_activiy_change_names_txt).performClick();
        assertEquals(View.VISIBLE, acts.getVisibility());
        assertEquals(Arrays.asList("活动名称:电签达标奖励"), texts(acts.getChildAt(1)));
        // The second picker row is chosen, and the list's first row later shows this name.
        acts.getChildAt(1).performClick();
        change.findViewById(R.id.id_activiy_change_btn).performClick();
        // The submit completes asynchronously, and the screen finishing marks its end.
        TestServer.await(change::isFinishing);
        assertEquals("变更成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        // Robolectric does not pass results between activities by itself, so the change screen's
        // result is fed back to the list by hand; the reload follows from that.
        shadowList.receiveResult(open, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        TestServer.await(() -> texts(list.getChildAt(0)).contains("活动名称:电签达标奖励"));
    }

    @Test
    public void aFailedLoadShowsThePlaceholderRowAndTheFailureToast() {
        // Stopping the server first makes the initial load fail.
        TestServer.stop();
        ActivityChangelistActivity activity = Robolectric.buildActivity(ActivityChangelistActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_activity_changelist_recycler_view);
        // Waits until any toast appears, then checks that it is the request-failure text.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.text_please_request_failure), ShadowToast.getTextOfLatestToast());
        // After the failure, the list holds only the placeholder row.
        assertEquals(Arrays.asList("暂无数据"), texts(list));
    }
}
