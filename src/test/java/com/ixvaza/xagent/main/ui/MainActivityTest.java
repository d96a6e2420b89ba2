package com.ixvaza.xagent.main.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.main.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher starts on the home tab with its four bottom items; also the README's start, which prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheHomeTabWithFourBottomItems() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        List<String> tabs = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.id_activity_main_bottom_navigation), tabs);
        assertTrue(tabs.toString(), tabs.containsAll(java.util.Arrays.asList("首页", "财富", "消息", "我的")));

        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.id_activity_main_fragments);
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        List<String> screen = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), screen);
        System.out.println("MainActivity shows: " + screen);
    }

    private static void collectTexts(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
