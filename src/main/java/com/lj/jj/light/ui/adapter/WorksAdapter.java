/*
 * Binds saved editor projects into the works list, one item_work row per HVEProject, and reports
 * taps to one optional OnWorkItemListener. convert fills the duration text, sets the row and
 * delete handlers, and loads the cover through Glide; when no listener is set, taps are ignored.
 * setSelectedProjects and setSelectionMode store their value and then redraw every row.
 */
package com.lj.jj.light.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.shape.R;
import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.lj.jj.light.ui.common.adapter.comment.RCommandAdapter;
import com.lj.jj.light.ui.common.adapter.comment.RViewHolder;
import com.lj.jj.light.ui.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Shows a project's cover and its duration, formatted by TimeUtils.
 */
public class WorksAdapter extends RCommandAdapter<HVEProject> {
    public OnWorkItemListener listener;
    public List<HVEProject> selectedProjects = new ArrayList<>();
    public boolean selectionMode;

    @Override
    public void convert(RViewHolder holder, HVEProject item, int viewType, int pos) {
        ImageView workImgView = holder.getView(R.id.image);
        // The image id comes from com.hjq.shape.R and this one from the app's R.
        TextView workDuration = holder.getView(com.lj.jj.light.R.id.txt_duration);
        // TimeUtils reads the duration as milliseconds, e.g. 125000 shows "02:05".
        workDuration.setText(TimeUtils.makeTimeString(mContext,item.getDuration()));
        holder.itemView.setOnClickListener(view -> onItemClicked(pos, viewType, view));
        holder.getView(com.lj.jj.light.R.id.txt_delete).setOnClickListener(view -> {
            if (listener != null) {
                listener.onDelete(pos);
            }
        });
        // The cover is drawn as a square a quarter of this width, e.g. a difference of 1000 gives
        // 250 per side.
        int imagewidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50);
        // The cover is cropped to fill and its corners are rounded with a 12 px radius; override
        // asks Glide for exactly that square size.
        Glide.with(mContext).load(item.getCoverPath()).transform(new CenterCrop(), new RoundedCorners(12)).override(imagewidth/4,imagewidth/4).into(workImgView);
    }

    private void onItemClicked(int position,int pos, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public void setOnItemClickListener(OnWorkItemListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept as given, not copied, and notifyDataSetChanged rebinds every row.
     */
    public void setSelectedProjects(List<HVEProject> selectedProjects) {
        this.selectedProjects = selectedProjects;
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Every row uses item_work, and the list is shared with RCommandAdapter, so later changes to
     * it show after a notify call.
     */
    public WorksAdapter(Context context, List<HVEProject> projects) {
        super(context, projects, com.lj.jj.light.R.layout.item_work);
    }

    public interface OnWorkItemListener {
        void onDelete(int pos);

        void onItemClick(int pos);
    }
}
