/*
 * Adapter for a list of photo slots, where neighbouring slots with the same title form one group.
 * The title shows above the first slot of each group. The image shows the slot's bitmap, or else
 * its drawable, and the label gets a leading star when the slot is required. Taps go to the
 * listener with the slot, and getItem reads a slot without risking an index error.
 */
package com.ixvaza.xagent.businessmanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.businessmanager.repository.bean.UploadMerchantUserPhoto;
import com.ixvaza.xagent.component.common.base.BaseRecyclerAdapter;
import com.ixvaza.xagent.component.common.callback.OnRecycleItemClickListener;


/**
 * The photo slots of a form: group title, the photo (or the slot's placeholder) and its hint. A tap
 * on a slot goes to the listener.
 */
public class UploadMerchantUserPhotoAdapter extends BaseRecyclerAdapter<UploadMerchantUserPhoto, UploadMerchantUserPhotoAdapter.ViewHolder> {

    private final OnRecycleItemClickListener<UploadMerchantUserPhoto> listener;
    /**
     * Used to inflate the rows instead of the parent's context.
     */
    private final Context context;

    public UploadMerchantUserPhotoAdapter(OnRecycleItemClickListener<UploadMerchantUserPhoto> listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Null when the form has fewer slots than position + 1.
     */
    public UploadMerchantUserPhoto getItem(int position) {
        // Also covers negative positions: on a three-slot form, both -1 and 5 give null.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_upload_merchant_user_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final UploadMerchantUserPhoto photo = mList.get(position);
        // The group title shows once, above the first slot of its group.
        boolean newGroup = position == 0 || !String.valueOf(photo.getTitle()).equals(String.valueOf(mList.get(position - 1).getTitle()));
        holder.title.setVisibility(newGroup ? View.VISIBLE : View.GONE);
        holder.title.setText(photo.getTitle());
        // A slot that already holds a bitmap shows it; otherwise its drawable resource is shown.
        if (photo.getBitmap() != null) {
            holder.image.setImageBitmap(photo.getBitmap());
        } else {
            holder.image.setImageResource(photo.getDrawableRes());
        }
        // A required slot labelled "ID front" shows as "*ID front".
        holder.label.setText(photo.getRequired() ? "*" + photo.getLabel() : photo.getLabel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position, photo);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView image;
        final TextView label;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.id_item_upload_merchant_photo_title);
            image = itemView.findViewById(R.id.id_item_upload_merchant_photo_image);
            label = itemView.findViewById(R.id.id_item_upload_merchant_photo_label);
        }
    }
}
