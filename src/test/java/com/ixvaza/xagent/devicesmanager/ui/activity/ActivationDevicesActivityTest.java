/*
 * Starts ActivationDevicesActivity with the TestServer rule and waits until both fragment pages
 * have loaded their device lists. It then checks the tab titles and each page's texts in order.
 * Last, it checks that clicking the second tab moves the ViewPager to that page. The h1600dp
 * qualifier makes the screen 1600dp tall, leaving room for every row the pages check.
 */
package com.ixvaza.xagent.devicesmanager.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static com.ixvaza.xagent.TestServer.texts;
import static org.junit.Assert.assertEquals;

/** 激活机具查询: two tabs, each listing the activated devices of its type; only the MPOS tab shows the date. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ActivationDevicesActivityTest {

    /**
     * The device data shown on both pages comes from this rule.
     */
    @Rule public final TestServer server = new TestServer();

    @Test
    public void eachTabListsTheActivatedDevicesOfItsType() {
        ActivationDevicesActivity activity = Robolectric.buildActivity(ActivationDevicesActivity.class).setup().get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        // The lists fill in later, so the test waits for a serial from each page before reading
        // the pages.
        TestServer.await(() -> texts(pages.get(0).getView()).contains("SN00000004") && texts(pages.get(1).getView()).contains("MP00000001"));

        ViewGroup tabs = activity.findViewById(R.id.id_activity_activation_devices_tablayout);
        assertEquals(Arrays.asList("传统POS", "MPOS"), texts(tabs));
        assertEquals(Arrays.asList("星河通讯", "MP70", "SN00000001", "电签激活返现", "华南通讯", "N58", "SN00000003", "电签达标奖励",
                "星河通讯", "P2000", "SN00000004", "传统POS激活返现", "加载更多"), texts(pages.get(0).getView()));
        // Only the MPOS page's row includes a date, placed between the activity name and the
        // load-more footer.
        assertEquals(Arrays.asList("鹏城支付服务", "M60", "MP00000001", "MPOS首刷奖励", "2024-05-09", "加载更多"), texts(pages.get(1).getView()));

        // Clicking a tab must switch the pager, so page index 1 is expected afterwards.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.id_activity_activation_devices_viewpager)).getCurrentItem());
    }
}
