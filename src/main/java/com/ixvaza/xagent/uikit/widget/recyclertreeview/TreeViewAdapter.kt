package com.ixvaza.xagent.uikit.widget.recyclertreeview

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Tree list: shows the root nodes and, under each expanded node, its children. A tap on a node
 * with children expands or collapses it. Each node is drawn by the binder whose layout id it has.
 */
class TreeViewAdapter(private val nodes: List<TreeNode>, private val binders: List<TreeViewBinder<*>>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Told when an "edit" row is tapped. */
    var updateRateClickListener: UpdateRateClickListener? = null

    private val shown = ArrayList<TreeNode>()
    private val forwardUpdate = object : UpdateRateClickListener {
        override fun onUpdateClick() {
            updateRateClickListener?.onUpdateClick()
        }
    }

    init {
        refreshShown()
    }

    override fun getItemCount(): Int = shown.size

    override fun getItemViewType(position: Int): Int = shown[position].layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return binderFor(viewType).provideViewHolder(view, forwardUpdate)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val node = shown[position]
        (binderFor(node.layoutId) as TreeViewBinder<RecyclerView.ViewHolder>).bindView(holder, position, node)
        holder.itemView.setOnClickListener {
            val clicked = holder.adapterPosition
            if (clicked != RecyclerView.NO_POSITION && shown[clicked].childList.isNotEmpty()) {
                shown[clicked].isExpand = !shown[clicked].isExpand
                refreshShown()
                notifyDataSetChanged()
            }
        }
    }

    private fun binderFor(layoutId: Int): TreeViewBinder<*> = binders.first { it.getLayoutId() == layoutId }

    private fun refreshShown() {
        shown.clear()
        nodes.forEach { addShown(it) }
    }

    private fun addShown(node: TreeNode) {
        shown.add(node)
        if (node.isExpand) node.childList.forEach { addShown(it) }
    }

    interface UpdateRateClickListener {
        fun onUpdateClick()
    }
}
