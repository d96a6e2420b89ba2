/*
 * Opens UnboundDevicesManagerActivity with a POS type, an apply type and an id in its intent, then
 * waits for three devices from TestServer. It opens the title bar's filter dialog, enters one
 * serial and confirms. The dialog closes and the list reloads to that single device, whose row
 * texts are checked in order.
 */
package com.ixvaza.xagent.devicesmanager.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.TestServer;
import com.ixvaza.xagent.common.widget.UnboundDevicesScreenDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.ixvaza.xagent.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 选择划拨机具: lists the devices of the given POS type; the 筛选 dialog's choices reload the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class UnboundDevicesManagerActivityTest {

    @Rule public final TestServer server = new TestServer();

    @Test
    public void theScreenDialogFiltersTheDeviceList() {
        // posType 4 matches the label on the filtered row checked at the end.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnboundDevicesManagerActivity.class)
                .putExtra("posType", "4").putExtra("applyType", "1").putExtra("id", "A10001");
        UnboundDevicesManagerActivity activity = Robolectric.buildActivity(UnboundDevicesManagerActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_fragment_unbound_devices_recycler_view);
        TestServer.await(() -> list.getChildCount() == 3);
        assertTrue(texts(list).containsAll(Arrays.asList("SN00000001", "SN00000002", "SN00000003")));

        // The title bar's right text opens the filter dialog.
        activity.findViewById(R.id.id_title_bar_right_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnboundDevicesScreenDialog);
        ((EditText) dialog.findViewById(R.id.id_dialog_unbound_devices_device_no)).setText("SN00000002");
        // Confirm applies the entered serial and closes the dialog.
        dialog.findViewById(R.id.id_dialog_unbound_devices_confirm).performClick();
        assertFalse(dialog.isShowing());

        // The reload is asynchronous, so the test waits until only one row remains.
        TestServer.await(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("SN00000002", "终端类型:电签POS", "网络类型:4G", "活动名称:电签激活返现", "未激活", "未绑定",
                "未达标", "所属代理商:星河通讯"), texts(list));
    }
}
