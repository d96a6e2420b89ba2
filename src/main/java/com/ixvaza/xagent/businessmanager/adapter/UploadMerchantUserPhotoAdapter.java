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
import com.ixvaza.xagent.component.common.callback.OnRecycleItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo slots of a form: group title, the photo (or the slot's placeholder) and its hint. A tap
 * on a slot goes to the listener. Java with a raw listener type, because the forms pass it both as
 * OnRecycleItemClickListener<Any> and as OnRecycleItemClickListener<UploadMerchantUserPhoto>.
 */
public class UploadMerchantUserPhotoAdapter extends RecyclerView.Adapter<UploadMerchantUserPhotoAdapter.ViewHolder> {

    private final OnRecycleItemClickListener listener;
    private final Context context;
    private final List<UploadMerchantUserPhoto> list = new ArrayList<>();

    public UploadMerchantUserPhotoAdapter(OnRecycleItemClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * The slots themselves: forms fill in bitmap and path on them and then notify.
     */
    public List<UploadMerchantUserPhoto> getList() {
        return list;
    }

    /**
     * Null when the form has fewer slots than position + 1.
     */
    public UploadMerchantUserPhoto getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    public void replace(List<UploadMerchantUserPhoto> photos) {
        list.clear();
        if (photos != null) {
            list.addAll(photos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_upload_merchant_user_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final UploadMerchantUserPhoto photo = list.get(position);
        // The group title shows once, above the first slot of its group.
        boolean newGroup = position == 0 || !String.valueOf(photo.getTitle()).equals(String.valueOf(list.get(position - 1).getTitle()));
        holder.title.setVisibility(newGroup ? View.VISIBLE : View.GONE);
        holder.title.setText(photo.getTitle());
        if (photo.getBitmap() != null) {
            holder.image.setImageBitmap(photo.getBitmap());
        } else {
            holder.image.setImageResource(photo.getDrawableRes());
        }
        holder.label.setText(photo.getRequired() ? "*" + photo.getLabel() : photo.getLabel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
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
