/*
 * Binds each HomeNav in mList to one cell that shows its name. The click listener is set once per
 * holder, in its init. At click time it reads the holder's current adapter position, so a recycled
 * cell reports the item it shows now.
 */
package com.ixvaza.xagent.main.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xagent.component.common.callback.OnRecycleItemClickListener
import com.ixvaza.xagent.main.repository.bean.HomeNav

/**
 * 首页功能菜单: one cell per HomeNav, a click hands the item to the listener.
 */
class HomeNavAdapter(private val mListener: OnRecycleItemClickListener<HomeNav>) : BaseRecyclerAdapter<HomeNav, HomeNavAdapter.NavHolder>() {

    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavHolder {
        return NavHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_nav, parent, false))
    }

    override fun onBindViewHolder(holder: NavHolder, position: Int) {
        holder.tvName?.text = mList[position].name
    }

    inner class NavHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This is null if the inflated layout lacks the id, and binding then skips the text.
         */
        val tvName: TextView? = itemView.findViewById(R.id.id_item_home_nav_name)

        init {
            itemView.setOnClickListener {
                // adapterPosition is -1 while the item is being removed or not yet laid out. The
                // range check drops those clicks instead of indexing out of bounds.
                val position = adapterPosition
                if (position in 0 until mList.size) {
                    mListener.onItemClick(itemView, position, mList[position])
                }
            }
        }
    }
}
