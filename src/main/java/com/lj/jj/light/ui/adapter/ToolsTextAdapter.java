/*
 * Binds edit menu entries to text-only rows that show each entry's cnName; nothing else in the row
 * is set.
 */
package com.lj.jj.light.ui.adapter;

import android.content.Context;
import android.view.View;

import com.lj.jj.light.R;
import com.lj.jj.light.ui.common.adapter.comment.RCommandAdapter;
import com.lj.jj.light.ui.common.adapter.comment.RViewHolder;
import com.lj.jj.light.ui.mediaeditor.menu.EditMenuBean;

import java.util.List;

public class ToolsTextAdapter extends RCommandAdapter<EditMenuBean> {

    @Override
    public void convert(RViewHolder holder, EditMenuBean item, int viewType, int pos) {
        holder.setText(R.id.txt_cnname, item.getCnName());
        // Each bind replaces the row's click listener, so a recycled row never keeps one from an
        // earlier item.
        holder.itemView.setOnClickListener(view -> onItemClicked(pos, viewType, view));
    }

    private void onItemClicked(int position,int pos, View view) {
    }

    public void setOnItemClickListener(ToolsTextItemListener listener) {
    }

    public ToolsTextAdapter(Context context, List<EditMenuBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public interface ToolsTextItemListener {
    }
}
