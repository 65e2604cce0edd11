/*
 * Binds edit menu entries to cells that show only an icon. The icon's drawable id is found from
 * the entry's drawable name on each bind and loaded with Glide.
 */
package com.lj.jj.light.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hjq.shape.R;
import com.lj.jj.light.ui.common.adapter.comment.RCommandAdapter;
import com.lj.jj.light.ui.common.adapter.comment.RViewHolder;
import com.lj.jj.light.ui.common.utils.LocalResourceUtil;
import com.lj.jj.light.ui.mediaeditor.menu.EditMenuBean;

import java.util.List;

public class TooAdapter extends RCommandAdapter<EditMenuBean> {

    @Override
    public void convert(RViewHolder holder, EditMenuBean item, int viewType, int pos) {
        ImageView selectImage = holder.getView(R.id.image);
        // The menu data names its icons as strings, and this line turns them into resource ids on
        // each bind.
        int imageRes = LocalResourceUtil.getDrawableId(mContext, item.getDrawableName());
        Glide.with(mContext).load(imageRes).into(selectImage);
        // Every bind sets a fresh click listener tied to the current position and view type.
        holder.itemView.setOnClickListener(view -> onItemClicked(pos, viewType, view));
    }

    private void onItemClicked(int position,int pos, View view) {
    }

    public void setOnItemClickListener(TooItemListener listener) {
    }

    public TooAdapter(Context context, List<EditMenuBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public interface TooItemListener {
    }
}
