/*
 * Binds a list of HVEProject objects from the video editor SDK to grid cells that show each
 * project's cover image. The context, the project list and the image size are public fields that
 * no constructor takes. They must be assigned before the RecyclerView first asks for items,
 * because getItemCount reads projects directly.
 */
package com.lj.jj.light.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.lj.jj.light.R;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class HomeWorksAdapter extends RecyclerView.Adapter<HomeWorksAdapter.ViewHolder> {
    public Context context;
    public List<HVEProject> projects;
    /**
     * Side length in pixels of the square size at which Glide decodes each cover; the caller sets
     * it.
     */
    public int imageSize;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wroks, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HVEProject project = projects.get(position);
        // Each cover is decoded at imageSize by imageSize, then centre-cropped and given 24 px
        // rounded corners.
        Glide.with(context).load(project.getCoverPath()).transform(new CenterCrop(), new RoundedCorners(24)).override(imageSize,imageSize).into(holder.cover);
        // The lambda captures the position at bind time, so an item that moves without a rebind
        // reports its old position.
        holder.itemView.setOnClickListener(view -> onItemClicked(position, view));

    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    private void onItemClicked(int pos,View view) {
    }

    public void setOnItemClickListener(HomeWorksItemListener listener) {
    }

    public interface HomeWorksItemListener {
    }
}
