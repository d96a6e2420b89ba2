package com.ixvaza.xagent.devicesmanager.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** 激活机具查询: two tabs, each listing the activated devices of its type; only the MPOS tab shows the date. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ActivationDevicesActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void eachTabListsTheActivatedDevicesOfItsType() {
        ActivationDevicesActivity activity = Robolectric.buildActivity(ActivationDevicesActivity.class).setup().get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        TestServer.await(() -> texts(pages.get(0).getView()).contains("SN00000004") && texts(pages.get(1).getView()).contains("MP00000001"));

        ViewGroup tabs = activity.findViewById(R.id.id_activity_activation_devices_tablayout);
        assertEquals(Arrays.asList("传统POS", "MPOS"), texts(tabs));
        assertEquals(Arrays.asList("星河通讯", "MP70", "SN00000001", "电签激活返现", "华南通讯", "N58", "SN00000003", "电签达标奖励",
                "星河通讯", "P2000", "SN00000004", "传统POS激活返现", "加载更多"), texts(pages.get(0).getView()));
        assertEquals(Arrays.asList("鹏城支付服务", "M60", "MP00000001", "MPOS首刷奖励", "2024-05-09", "加载更多"), texts(pages.get(1).getView()));

        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.id_activity_activation_devices_viewpager)).getCurrentItem());
    }

    /** The shown, non-empty texts under view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
