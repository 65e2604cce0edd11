/*
 * Fills a three-column grid with every image and then every video from MediaStore, but only after
 * storage permission is granted, and keeps the tapped items in tap order. Each cell shows its
 * 1-based position in the selection. A tap adds or removes the item and redraws the whole grid so
 * the remaining cells are renumbered. The next button hands the ordered selection to
 * VideoClipsActivity as a parcelable list. loadMedia clears and refills the list the adapter was
 * built with, then notifies the adapter.
 */
package com.lj.jj.light.ui.mediapick.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lj.jj.light.R;
import com.lj.jj.light.ui.common.BaseActivity;
import com.lj.jj.light.ui.common.adapter.comment.RCommandAdapter;
import com.lj.jj.light.ui.common.adapter.comment.RViewHolder;
import com.lj.jj.light.ui.common.bean.Constant;
import com.lj.jj.light.ui.common.bean.MediaData;
import com.lj.jj.light.ui.mediaeditor.VideoClipsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's pictures and videos; a tap selects or unselects one, "next" opens the editor
 * with the selection.
 */
public class MediaPickActivity extends BaseActivity {
    /**
     * Every queried item, images before videos; cleared and refilled by loadMedia.
     */
    public List<MediaData> media = new ArrayList<>();
    /**
     * Selected items in tap order, where index plus one is the number a cell shows; an ArrayList
     * because it goes into the intent as a parcelable list.
     */
    public ArrayList<MediaData> selected = new ArrayList<>();
    public RCommandAdapter<MediaData> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_pick);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView rvMedia = findViewById(R.id.rv_media);
        rvMedia.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RCommandAdapter<MediaData>(this, media, R.layout.item_media) {
            @Override
            public void convert(RViewHolder holder, MediaData item, int viewType, int pos) {
                Glide.with(mContext).load(item.getPath()).centerCrop().into((ImageView) holder.getView(R.id.iv_media));
                // indexOf relies on MediaData.equals; -1 leaves the label empty, and the third
                // item tapped shows 3.
                int order = selected.indexOf(item);
                holder.setText(R.id.tv_select, order >= 0 ? String.valueOf(order + 1) : "");
                holder.itemView.setOnClickListener(v -> {
                    // remove returns false when the item was not selected, so one tap toggles;
                    // removing shifts later items down, e.g. dropping the first of three renumbers
                    // the others 1 and 2.
                    if (!selected.remove(item)) {
                        selected.add(item);
                    }
                    // The whole grid is redrawn because removing one item changes the number on
                    // every later selected cell.
                    notifyDataSetChanged();
                });
            }
        };
        rvMedia.setAdapter(adapter);
        findViewById(R.id.tv_next).setOnClickListener(v -> next());
        // Media is read only once every permission in Constant.per is granted; on denial the grid
        // stays empty and a toast explains.
        PermissionUtils.permission(Constant.per).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                loadMedia();
            }

            @Override
            public void onDenied(List<String> permissions, List<String> permissionsNoLongerAsk) {
                ToastUtils.showShort("此功能需要使用存储权限，请在设置中打开权限");
            }
        }).request();
    }

    public final void loadMedia() {
        // Cleared first so a repeated call doesn't duplicate rows; images are queried before
        // videos, which fixes their order in the grid.
        media.clear();
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        adapter.notifyDataSetChanged();
    }

    private void query(Uri uri, boolean video) {
        // The reads below take values by index 0 to 4, so this column order must match them.
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DURATION};
        // try-with-resources closes the cursor; a null cursor from the resolver just yields no
        // rows.
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                MediaData item = new MediaData();
                item.setPath(cursor.getString(0));
                item.setName(cursor.getString(1));
                item.setWidth(cursor.getInt(2));
                item.setHeight(cursor.getInt(3));
                // A picture becomes a clip of 3000 ms, as in ImagePreviewAc.
                item.setDuration(video ? cursor.getLong(4) : 3000L);
                media.add(item);
            }
        }
    }

    private void next() {
        // An empty selection never opens the editor; a toast asks for media instead.
        if (selected.isEmpty()) {
            ToastUtils.showShort("请选择素材");
            return;
        }
        Intent intent = new Intent(this, VideoClipsActivity.class);
        // The selection travels under "select_result" in tap order, together with the two extras
        // below.
        intent.putParcelableArrayListExtra("select_result", selected);
        intent.putExtra("clipsViewType", 1);
        intent.putExtra("extra_from_self_mode", true);
        startActivity(intent);
    }
}
