/*
 * Shows a selectable list of ActListResult.ActListBean activities. Each row has a name and a
 * checked or unchecked icon chosen from the bean's isChecked flag. As in the other adapters,
 * isEmptyData switches the list to a single placeholder row. Taps pass the bean to the listener.
 * The adapter never changes isChecked itself, so the icon only changes after the bean is updated
 * and the row is bound again.
 */
package com.ixvaza.xagent.devicesmanager.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xagent.component.common.callback.OnRecycleItemClickListener
import com.ixvaza.xagent.devicesmanager.repository.bean.response.ActListResult

class ActivitySelectAdapter(val mListener : OnRecycleItemClickListener<ActListResult.ActListBean>) : BaseRecyclerAdapter<ActListResult.ActListBean, RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return if (isEmptyData) {
            TYPE_EMPTY_VIEW_HOLDER
        } else {
            TYPE_VIEW_HOLDER
        }
    }

    override fun getItemCount(): Int {
        // Returning 1 keeps one position for the placeholder row when there is no data.
        return if (isEmptyData) {
            1
        } else {
            mList.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AgentManagerHolder) {
            val bean = mList[position]
            holder.tvName?.text = AppContext.get().getString(R.string.text_activity_name, bean.actName)
            // Both branches set an image, so a recycled holder never keeps the icon of the item it
            // showed before.
            if (bean.isChecked)
                holder.imgSelect?.setImageResource(R.drawable.icon_merchant_surcharge_checked)
            else
                holder.imgSelect?.setImageResource(R.drawable.icon_merchant_surcharge_unchecked)

        } else if (holder is BaseRecyclerAdapter.EmptyView) {
            holder.emptyTextView.text = "暂无活动"
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall back to the item layout.
        return if (viewType == TYPE_VIEW_HOLDER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_activity_select, parent, false)

            AgentManagerHolder(view)
        } else if (viewType == TYPE_EMPTY_VIEW_HOLDER) {
            val view = View.inflate(AppContext.get(), R.layout.adapter_empty_layout, null)
            BaseRecyclerAdapter.EmptyView(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_activity_select, parent, false)

            AgentManagerHolder(view)
        }
    }


    internal inner class AgentManagerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView? = itemView.findViewById(R.id.id_activity_name)
        val imgSelect: ImageView? = itemView.findViewById(R.id.id_activity_select_img)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // The check skips taps whose adapterPosition is NO_POSITION (-1) or past the
                // current list end, so mList[position] cannot throw here.
                if (position in 0 until (mList?.size ?: 0))
                    mListener.onItemClick(itemView, position, mList[position])
            }
        }
    }
}
