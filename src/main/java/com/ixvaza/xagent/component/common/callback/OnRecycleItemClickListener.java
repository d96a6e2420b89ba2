package com.ixvaza.xagent.component.common.callback;

import android.view.View;

/**
 * Java on purpose: implementers override onItemClick with View and with View?.
 */
public interface OnRecycleItemClickListener<T> {
    void onItemClick(View view, int position, T t);
}
