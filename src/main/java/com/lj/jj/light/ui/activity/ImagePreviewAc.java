/*
 * Shows one drawable resource, passed as the int extra "name", as a cropped preview with rounded
 * corners. Tapping the preview text turns that resource into a one-item clip list for
 * VideoClipsActivity. Glide's load callback records the bitmap size in the width and height
 * fields, and the tap handler later copies them into the MediaData. The tap decodes the full
 * resource again and writes it as a PNG into the image cache directory. It launches the editor and
 * closes this screen only if that save succeeds.
 */
package com.lj.jj.light.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lj.jj.light.R;
import com.lj.jj.light.ui.common.BaseActivity;
import com.lj.jj.light.ui.common.bean.MediaData;
import com.lj.jj.light.ui.mediaeditor.VideoClipsActivity;
import com.lj.jj.light.utils.FileUtils;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class ImagePreviewAc extends BaseActivity {
    /**
     * Filled in by the Glide callback; they stay 0 until the load finishes, so a tap before that
     * sends a 0 by 0 size to the editor.
     */
    public int width,height;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ImageView imagePreview = findViewById(R.id.imageView);
        TextView txt_perview = findViewById(R.id.txt_perview);
        // -1 marks a missing extra; both the load below and the click handler skip all work when
        // they see it.
        Integer resId = getIntent().getIntExtra("name",-1);
        if (resId != -1) {
            Glide.with(mContext).asBitmap().load(resId).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    width = resource.getWidth();
                    height = resource.getHeight();
                    // Returning false lets Glide go on and set the bitmap into the ImageView;
                    // returning true would mean the listener had handled it.
                    return false;
                }
            }).transform(new CenterCrop(), new RoundedCorners(12)).into(imagePreview);
        }
        txt_perview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resId == -1) {
                    return;
                }
                // Decoded from the resource directly instead of reusing Glide's result, so the
                // saved PNG is neither cropped nor rounded.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),resId);
                // The millisecond timestamp gives each save a new file name in the cache
                // directory.
                String saveFilePath = FileUtils.getImageCacheDir(mContext)
                        + System.currentTimeMillis() + ".png";
                if (ImageUtils.save(bitmap,saveFilePath, Bitmap.CompressFormat.PNG)) {
                    ArrayList<MediaData> mMediaData = new ArrayList<>();
                    MediaData mediaData = new MediaData();
                    mediaData.setName(saveFilePath);
                    mediaData.setPath(saveFilePath);
                    mediaData.setWidth(width);
                    mediaData.setHeight(height);
                    // A still image has no length of its own, so it gets a fixed 3000 ms, three
                    // seconds, on the timeline.
                    mediaData.setDuration(3000L);
                    mMediaData.add(mediaData);
                    Intent intent1 = new Intent();
                    // VideoClipsActivity receives the one-item list as Parcelable extras under
                    // "select_result", together with the two flags set below.
                    intent1.putParcelableArrayListExtra("select_result", mMediaData);
                    intent1.setClass(ImagePreviewAc.this, VideoClipsActivity.class);
                    intent1.putExtra("clipsViewType", 1);
                    intent1.putExtra("extra_from_self_mode", true);
                    startActivity(intent1);
                    ImagePreviewAc.this.finish();
                }
            }
        });
    }
}
