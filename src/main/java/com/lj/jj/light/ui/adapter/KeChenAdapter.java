/*
 * Binds course entries to rows of a fixed height, so that seven rows fill the space left on
 * screen. It fills the name, house and teacher text, with fallbacks when a field is null. Taps go
 * to an optional listener as the row's position.
 */
package com.lj.jj.light.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lj.jj.light.R;
import com.lj.jj.light.ui.common.adapter.comment.RCommandAdapter;
import com.lj.jj.light.ui.common.adapter.comment.RViewHolder;
import com.lj.jj.light.ui.common.bean.KechenBean;
import com.lj.jj.light.ui.common.utils.ScreenUtil;

import java.util.List;

public class KeChenAdapter extends RCommandAdapter<KechenBean> {
    public KeChenItemListener listener;
    public KeChenAdapter(Context context,List<KechenBean> data,int layoutId) {
        super(context,data,layoutId);
    }

    @Override
    public void convert(RViewHolder holder, KechenBean item, int viewType, int pos) {
        // Row height is the screen height minus the status bar and 126dp, split into seven rows.
        // Integer division drops the remainder, e.g. 1000 / 7 = 142.
        int allHeight = ScreenUtils.getScreenHeight() - ScreenUtil.getStatusBarHeight(mContext)- SizeUtils.dp2px(126);
        LinearLayout itemLayout = holder.getView(R.id.itemLayout);
        // The cast requires the row's parent to give LinearLayout params; any other params type
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
        layoutParams.height = allHeight / 7;
        itemLayout.setLayoutParams(layoutParams);
        // Null fields get an empty string so that a recycled row does not keep the previous
        // course's text.
        if (item.getName() != null) {
            holder.setText(2131362886, item.getName());
        } else {
            holder.setText(2131362886, "");
        }
        // A house value is shown with a "@:" prefix; a null one shows "+" instead.
        if (item.getHouse() != null) {
            holder.setText(R.id.txt_house, "@:" + item.getHouse());
        } else {
            holder.setText(R.id.txt_house, "+");
        }
        if (item.getTeachName() != null) {
            holder.setText(R.id.txt_teacherName,item.getTeachName());
        } else {
            holder.setText(R.id.txt_teacherName, "");
        }
        // Each bind sets a new listener, so the listener always carries the current pos.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (KeChenAdapter.this.listener != null) {
                    KeChenAdapter.this.listener.onItemClick(pos);
                }
            }
        });
    }

    public void setOnItemClickListener(KeChenItemListener listener) {
        this.listener = listener;
    }

    public interface KeChenItemListener {
        void onItemClick(int pos);
    }
}
