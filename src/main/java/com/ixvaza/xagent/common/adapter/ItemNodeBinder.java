/*
 * Binds label and value rows, whose content is a BusinesssLableInfoTree, into the
 * item_common_detailed_item layout. Each row shows its label and then one of three forms: a
 * signature link that opens the node's text as a url in UrlActivity, a blue clickable 修改 cell that
 * calls the adapter's update listener, or the plain value text in black. The edit click uses the
 * listener stored by provideViewHolder. While binding, rows keyed screenName and merType also copy
 * their text into public fields that other code can read.
 */
package com.ixvaza.xagent.common.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.businessmanager.repository.bean.BusinesssLableInfoTree;
import com.ixvaza.xagent.component.AppContext;
import com.ixvaza.xagent.component.util.VerifyUtils;
import com.ixvaza.xagent.main.ui.activity.UrlActivity;
import com.ixvaza.xagent.uikit.widget.recyclertreeview.TreeNode;
import com.ixvaza.xagent.uikit.widget.recyclertreeview.TreeViewAdapter;
import com.ixvaza.xagent.uikit.widget.recyclertreeview.TreeViewBinder;

public class ItemNodeBinder extends TreeViewBinder<ItemNodeBinder.ViewHolder> {
    /**
     * Holds the text of the most recently bound row keyed screenName. It stays empty until such a
     * row binds and is not reset when other rows bind.
     */
    public   String screenName="";
    /**
     * Holds the text of the most recently bound row keyed merType, under the same rules as
     * screenName.
     */
    public   String merType="";
    /**
     * A single field shared by every row this binder binds.
     */
    private TreeViewAdapter.UpdateRateClickListener updateListener;

    @Override
    public ViewHolder provideViewHolder(View itemView, TreeViewAdapter.UpdateRateClickListener listener) {
        // Each call overwrites the stored listener, so the latest one serves all rows.
        this.updateListener = listener;
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        final BusinesssLableInfoTree dirNode = (BusinesssLableInfoTree) node.getContent();
        holder.tvLable.setText(dirNode.getLable());
        if("screenName".equals(dirNode.key)){
            screenName = dirNode.text;
        }
        if("merType".equals(dirNode.key)){
            merType = dirNode.text;
        }
        // Signature rows show the link view; the other branch hides it, so a recycled holder does
        // not keep showing a link.
        if(dirNode.isSignature()){
            holder.tvSignature.setVisibility(View.VISIBLE);
            // The value cell of a recycled "edit" or value row is emptied and disabled, so only
            // the link acts.
            holder.tvText.setText("");
            holder.tvText.setEnabled(false);
            holder.tvSignature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the url is null or empty, the tap returns without starting anything.
                    if(VerifyUtils.isNullOrEmpty(dirNode.getText())){
                        return;
                    }
                    final Intent intent = new Intent(AppContext.get(), UrlActivity.class);
                    intent.putExtra("url",dirNode.getText());
                    intent.putExtra("titleName",AppContext.get().getString(R.string.text_signature));
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.get().startActivity(intent);
                }
            });
        }else {
            holder.tvSignature.setVisibility(View.GONE);
            // The literal text "edit" marks a row that shows an action instead of a value.
            if("edit".equals(dirNode.getText())){
                holder.tvText.setText("修改");
                holder.tvText.setTextColor(AppContext.get().getResources().getColor(R.color.color_3eadf5));
                holder.tvText.setEnabled(true);
                holder.tvText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("edit".equals(dirNode.getText())){
                            updateListener.onUpdateClick();
                        }

                    }
                });
            }else {
                // Plain values are written in black and disabled, which undoes the blue enabled
                // state a recycled edit row may carry.
                holder.tvText.setText(dirNode.getText());
                holder.tvText.setTextColor(AppContext.get().getResources().getColor(R.color.black_tex));
                holder.tvText.setEnabled(false);
            }

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_detailed_item;
    }

    public static class ViewHolder extends TreeViewBinder.ViewHolder {

        private TextView tvLable;
        private TextView tvText;
        private TextView tvSignature;
        private RelativeLayout common_lable_rl;
        public ViewHolder(View rootView) {
            super(rootView);
            this.tvLable = (TextView) rootView.findViewById(R.id.id_item_common_lable);
            this.tvText = (TextView) rootView.findViewById(R.id.id_item_common_text);
            this.tvSignature = (TextView) rootView.findViewById(R.id.id_item_signature_text);
            // common_lable_rl is looked up here but has no getter.
            this.common_lable_rl =  (RelativeLayout) rootView.findViewById(R.id.id_item_common_lable_rl);
        }

        public TextView getTvLable() {
            return tvLable;
        }

        public TextView getTvText() {
            return tvText;
        }
    }
}
