/*
 * Binds group header rows, whose content is a BusinesssLableTree, into the item_common_detailed
 * layout. The node's name goes in the title, and the arrow's rotation follows the node's expand
 * state.
 */
package com.ixvaza.xagent.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.businessmanager.repository.bean.BusinesssLableTree;
import com.ixvaza.xagent.uikit.widget.recyclertreeview.TreeNode;
import com.ixvaza.xagent.uikit.widget.recyclertreeview.TreeViewAdapter;
import com.ixvaza.xagent.uikit.widget.recyclertreeview.TreeViewBinder;

public class NodeBinder extends TreeViewBinder<NodeBinder.ViewHolder> {
    @Override
    public ViewHolder provideViewHolder(View itemView, TreeViewAdapter.UpdateRateClickListener listener) {
        // Header rows take no update action, so the listener is dropped.
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        // The arrow is set to 180 degrees for an expanded node and 0 for a collapsed one. It is
        // written on each bind because the holder may last have shown the other state.
        holder.ivArrow.setRotation(0);
        int rotateDegree = node.isExpand() ? 180 : 0;
        holder.ivArrow.setRotation(rotateDegree);
        // The cast assumes only BusinesssLableTree content reaches this binder.
        BusinesssLableTree dirNode = (BusinesssLableTree) node.getContent();
            holder.tvName.setText(dirNode.getName());

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_detailed;
    }

    public static class ViewHolder extends TreeViewBinder.ViewHolder {

        private ImageView ivArrow;
        private TextView tvName;

        public ViewHolder(View rootView) {
            super(rootView);
            this.ivArrow = (ImageView) rootView.findViewById(R.id.id_item_common_arrow);
            this.tvName = (TextView) rootView.findViewById(R.id.id_item_common_title);
        }

        public ImageView getIvArrow() {
            return ivArrow;
        }

        public TextView getTvName() {
            return tvName;
        }
    }

}
