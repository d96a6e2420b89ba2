package com.ixvaza.xagent.component.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a click coming within one second of the last accepted one. Java on
 * purpose: onNoDoubleClick is overridden with View and with View?.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime > MIN_CLICK_DELAY) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
