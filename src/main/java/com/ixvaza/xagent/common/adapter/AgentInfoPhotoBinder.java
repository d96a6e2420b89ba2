/*
 * Binds tree rows whose content is a MyAgentPhotoInfoTree into the item_agent_info_picture layout
 * for a recycler tree view. provideViewHolder wraps each inflated row in a ViewHolder that looks
 * up its image and label views once. bindView then fills that holder for each node: it sets the
 * label, then has Glide load the picture from the node's text.
 */
package com.ixvaza.xagent.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvaza.xagent.R;
import com.ixvaza.xagent.businessmanager.repository.bean.MyAgentPhotoInfoTree;
import com.ixvaza.xagent.component.AppContext;
import com.ixvaza.xagent.uikit.widget.recyclertreeview.TreeNode;
import com.ixvaza.xagent.uikit.widget.recyclertreeview.TreeViewAdapter;
import com.ixvaza.xagent.uikit.widget.recyclertreeview.TreeViewBinder;

public class AgentInfoPhotoBinder extends TreeViewBinder<AgentInfoPhotoBinder.ViewHolder> {
    @Override
    public ViewHolder provideViewHolder(View itemView, TreeViewAdapter.UpdateRateClickListener listener) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        // ivPhoto both shows the picture Glide loads from text and turns 180 degrees while the
        // node is expanded, 0 otherwise. Rotation is written on every bind because holders are
        // reused.
        holder.ivPhoto.setRotation(0);
        int rotateDegree = node.isExpand() ? 180 : 0;
        holder.ivPhoto.setRotation(rotateDegree);
        // The cast assumes only nodes with MyAgentPhotoInfoTree content reach this binder; any
        // other content throws ClassCastException.
        MyAgentPhotoInfoTree dirNode = (MyAgentPhotoInfoTree) node.getContent();
        holder.tvName.setText(dirNode.getLable());
        // With the application context, Glide follows the application lifecycle rather than a
        // screen's. Loading into the view lets Glide replace an earlier request on a reused
        // holder.
        Glide.with(AppContext.get()).load(dirNode.text).into(holder.ivPhoto);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_agent_info_picture;
    }

    public static class ViewHolder extends TreeViewBinder.ViewHolder {

        private ImageView ivPhoto;
        private TextView tvName;

        public ViewHolder(View rootView) {
            super(rootView);
            this.ivPhoto = (ImageView) rootView.findViewById(R.id.id_item_upload_user_photo_icon);
            this.tvName = (TextView) rootView.findViewById(R.id.id_activity_add_merchant_pic_tip);
        }

        public ImageView getIvPhoto() {
            return ivPhoto;
        }

        public TextView getTvName() {
            return tvName;
        }
    }

}
