package com.ixvaza.xagent.uikit.widget.recyclertreeview

import android.support.v7.widget.RecyclerView
import android.view.View

/** Makes and fills the rows of one layout in a TreeViewAdapter list. */
abstract class TreeViewBinder<VH : RecyclerView.ViewHolder> {

    abstract fun provideViewHolder(itemView: View, listener: TreeViewAdapter.UpdateRateClickListener): VH

    abstract fun bindView(holder: VH, position: Int, node: TreeNode)

    /** The row layout; also the layout id of the TreeNodes this binder shows. */
    abstract fun getLayoutId(): Int

    open class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)
}
