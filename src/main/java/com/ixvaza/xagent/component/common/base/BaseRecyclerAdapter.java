package com.ixvaza.xagent.component.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvaza.xagent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the items in mList; subclasses show one EmptyView row while
 * isEmptyData() is true. Java on purpose: subclasses read mList both as non-null and with ?. / !!.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int TYPE_EMPTY_VIEW_HOLDER = 0;
    public static final int TYPE_VIEW_HOLDER = 1;

    protected List<T> mList = new ArrayList<>();

    public boolean isEmptyData() {
        return mList == null || mList.isEmpty();
    }

    public List<T> getList() {
        return mList;
    }

    /** Replaces all items (null clears the list) and redraws. */
    public void replace(List<T> list) {
        mList = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** Placeholder row of R.layout.adapter_empty_layout. */
    public static class EmptyView extends RecyclerView.ViewHolder {

        public final TextView emptyTextView;

        public EmptyView(View view) {
            super(view);
            emptyTextView = view.findViewById(R.id.id_adapter_empty_text);
        }
    }
}
