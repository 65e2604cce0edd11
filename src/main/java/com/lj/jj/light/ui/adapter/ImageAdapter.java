/*
 * Shows a list of Integer image models, each cropped and given 12 px rounded corners. Taps are
 * reported to one optional listener as the list position. The listener lives in a field, so it can
 * be set before or after items are bound.
 */
package com.lj.jj.light.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.shape.R;
import com.lj.jj.light.ui.common.adapter.comment.RCommandAdapter;
import com.lj.jj.light.ui.common.adapter.comment.RViewHolder;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class ImageAdapter extends RCommandAdapter<Integer> {
    public ImageItemListener listener;

    @Override
    public void convert(RViewHolder holder, Integer item, int viewType, int pos) {
        ImageView imageView = holder.getView(R.id.image);
        // The Integer is passed to Glide unchanged; Glide treats an int model as a resource id.
        Glide.with(mContext).load(item).transform(new CenterCrop(), new RoundedCorners(12)).into(imageView);
        holder.itemView.setOnClickListener(view -> onItemClicked(pos, viewType, view));
    }

    /**
     * Only the first argument reaches the listener; the second carries the view type.
     */
    private void onItemClicked(int position,int pos, View view) {
        // When no listener is set, taps are ignored.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public void setOnItemClickListener(ImageItemListener listener) {
        this.listener = listener;
    }

    public ImageAdapter(Context context, List<Integer> data, int layoutId) {
        super(context, data, layoutId);
    }

    public interface ImageItemListener {
        void onItemClick(int pos);
    }
}
