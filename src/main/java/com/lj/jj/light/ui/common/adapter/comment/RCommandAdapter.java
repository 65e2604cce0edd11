/*
 * Base of the app's RecyclerView adapters: it inflates one layout for every row and passes each
 * bind to convert with the row's item, view type and position, so subclasses only fill in views.
 */
package com.lj.jj.light.ui.common.adapter.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class RCommandAdapter<T> extends RecyclerView.Adapter<RViewHolder> {
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutId;

    public RCommandAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        // The list is stored by reference, not copied; changes the caller makes become visible
        // after a notify call.
        mData = data;
        mLayoutId = layoutId;
    }

    @NonNull
    @Override
    public RViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RViewHolder holder, int position) {
        convert(holder, mData.get(position), getItemViewType(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mData == null ? 0 : mData.size();
    }

    public abstract void convert(RViewHolder holder, T item, int viewType, int pos);
}
