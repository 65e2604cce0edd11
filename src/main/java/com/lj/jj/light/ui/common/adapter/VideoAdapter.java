/*
 * Binds VideoBean items into rows that show a cropped thumbnail and a duration label. Taps go to
 * an optional OnItemClickListener, which receives the position and the tapped view's id.
 */
package com.lj.jj.light.ui.common.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lj.jj.light.R;
import com.lj.jj.light.ui.common.adapter.comment.RCommandAdapter;
import com.lj.jj.light.ui.common.adapter.comment.RViewHolder;
import com.lj.jj.light.ui.common.bean.VideoBean;
import com.lj.jj.light.ui.common.utils.TimeUtils;

import java.util.List;

public class VideoAdapter extends RCommandAdapter<VideoBean> {
    private OnItemClickListener listener;

    public VideoAdapter(Context context, List<VideoBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(RViewHolder holder, VideoBean item, int viewType, int pos) {
        ImageView videoImg = holder.getView(R.id.videoImg);
        Glide.with(mContext).load(item.getPath()).centerCrop().into(videoImg);
        // duration must hold whole milliseconds as digits, e.g. "90000" shows "01:30"; null or
        // other text makes Long.parseLong throw NumberFormatException.
        holder.setText(R.id.tv_duration, TimeUtils.makeTimeString(mContext, Long.parseLong(item.getDuration())));
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // view is the row's root, so id is that root's id and is the same for every row.
                listener.onItemClick(pos, view.getId());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, int id);
    }
}
