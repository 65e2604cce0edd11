/*
 * Shows a list of Integer image models as cropped thumbnails with 12 px rounded corners. Each bind
 * loads through Glide and attaches a click listener tied to that position.
 */
package com.lj.jj.light.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lj.jj.light.R;
import com.lj.jj.light.ui.common.adapter.comment.RCommandAdapter;
import com.lj.jj.light.ui.common.adapter.comment.RViewHolder;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class VideoAdapter extends RCommandAdapter<Integer> {

    @Override
    public void convert(RViewHolder holder, Integer item, int viewType, int pos) {
        ImageView videoImg = holder.getView(R.id.videoImg);
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image
        // that fills the view.
        Glide.with(mContext).load(item).transform(new CenterCrop(), new RoundedCorners(12)).into(videoImg);
        holder.itemView.setOnClickListener(view -> onItemClicked(pos, viewType, view));
    }

    private void onItemClicked(int position,int pos, View view) {
    }

    public void setOnItemClickListener(VideoItemListener listener) {
    }

    public VideoAdapter(Context context, List<Integer> data, int layoutId) {
        super(context, data, layoutId);
    }

    public interface VideoItemListener {
    }
}
