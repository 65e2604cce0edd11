/*
 * Binds edit menu entries to rows that show the entry's cnName text and an icon. The icon's
 * drawable is looked up by name each time a row is bound.
 */
package com.lj.jj.light.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lj.jj.light.R;
import com.lj.jj.light.ui.common.adapter.comment.RCommandAdapter;
import com.lj.jj.light.ui.common.adapter.comment.RViewHolder;
import com.lj.jj.light.ui.common.utils.LocalResourceUtil;
import com.lj.jj.light.ui.mediaeditor.menu.EditMenuBean;

public class MeAdapter extends RCommandAdapter<EditMenuBean> {

    @Override
    public void convert(RViewHolder holder, EditMenuBean item, int viewType, int pos) {
        ImageView selectImage = holder.getView(R.id.imageView);
        holder.setText(R.id.txt_name, item.getCnName());
        // The drawable id is resolved from its name on every bind and then loaded through Glide.
        int imageRes = LocalResourceUtil.getDrawableId(mContext, item.getDrawableName());
        Glide.with(mContext).load(imageRes).into(selectImage);
        holder.itemView.setOnClickListener(view -> onItemClicked(pos, viewType, view));
    }

    private void onItemClicked(int position,int pos, View view) {
    }

    public void setOnItemClickListener(MeItemListener listener) {
    }

    /**
     * Being protected, this constructor can be called only from subclasses or from classes in this
     * package; it passes a null context, null data and layout 0 to the base.
     */
    protected MeAdapter() {
        super(null, null, 0);
    }

    public interface MeItemListener {
    }
}
