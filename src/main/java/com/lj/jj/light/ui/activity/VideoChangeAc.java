/*
 * Lists every video in the device's external media store in a three-column grid and opens a cut
 * dialog for the tapped one. Each onResume checks storage permission; if it is granted, the list
 * is reloaded. If it is not, the "hasPerMission" preference decides between asking the system and
 * showing an in-app dialog that leads to settings. Both outcomes of the system request set that
 * flag, so the system prompt appears only while the flag is still false. loadVideos refills the
 * videos list that the adapter was built on, then notifies the adapter.
 */
package com.lj.jj.light.ui.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lj.jj.light.R;
import com.lj.jj.light.ui.common.BaseActivity;
import com.lj.jj.light.ui.common.adapter.VideoAdapter;
import com.lj.jj.light.ui.common.bean.Constant;
import com.lj.jj.light.ui.common.bean.VideoBean;

import dialog.LoadingDialog;
import dialog.PermissionDialog;

import videocut.VideoCutDialog;

import java.util.ArrayList;
import java.util.List;

public class VideoChangeAc extends BaseActivity {
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place, never
     * replaced.
     */
    public List<VideoBean> videos = new ArrayList<>();
    public VideoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_change);
        RecyclerView videos_lv = findViewById(R.id.videos_lv);
        videos_lv.setLayoutManager(new GridLayoutManager(this,3));
        adapter = new VideoAdapter(this,videos,R.layout.item_video_two);
        videos_lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, int id) {
                // pos indexes videos directly, so it matches only while the list is unchanged
                // since the last notify.
                String videoPath = videos.get(pos).getPath();
                VideoCutDialog videoCutDialog = new VideoCutDialog(VideoChangeAc.this,videoPath);
                videoCutDialog.show();
                videoCutDialog.setOnClickListener(new VideoCutDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String videoPath) {
                        showDialog();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取权限
        if (hasPermission()) {
            //加载短视频
            loadVideos();
        } else {
            // Set to true after any system permission request, whatever the answer.
            boolean hasPerMission = SPUtils.getInstance().getBoolean("hasPerMission", false);
            if (hasPerMission) {
                //不再提示
                PermissionDialog permissionDialog = new PermissionDialog(this);
                // Cancel closes this screen; the other button opens the settings, and onResume
                // checks the permission again when the user returns.
                permissionDialog.show();
                permissionDialog.setOnClickListener(new PermissionDialog.OnPermissionClickListener() {
                    @Override
                    public void onCancel() {
                        VideoChangeAc.this.finish();
                    }

                    @Override
                    public void onClick() {
                        openSetting();
                    }
                });
            } else {
                //请求权限
                requestStoragePermission();
            }
        }
    }

    /**
     * 请求相册读取权限
     */
    public final void requestStoragePermission() {
        // Shown while the system prompt is up and dismissed in both callbacks.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        PermissionUtils.permission(Constant.per).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions) {
                loadingDialog.dismiss();
                //加载视频
                loadVideos();
                // The flag is set on a grant as well, so a later revocation goes straight to the
                // settings dialog.
                SPUtils.getInstance().put("hasPerMission",true);
            }
            @Override
            public void onDenied(@NonNull List<String> permissions,
                                  @NonNull List<String> permissionsNoLongerAsk) {
                loadingDialog.dismiss();
                ToastUtils.showShort("此功能需要使用存储权限，请在设置中打开权限");
                // After a denial, the next onResume shows the in-app dialog instead of asking
                // again.
                SPUtils.getInstance().put("hasPerMission",true);
            }
        }).request();
    }

    /**
     * 加载视频
     */
    public final void loadVideos() {
        //获取相册数据
        Uri videoWHERE =  MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Only the DATA and DURATION columns are read into each VideoBean.
        String[] keyVideo = new String[] { MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION };
        // With no selection and no sort order, every video row comes back in the provider's
        // default order.
        Cursor videocursor = getContentResolver().query(videoWHERE,
                keyVideo, null, null, null);
        if (videocursor != null) {
            // Cleared only once a cursor exists, so a failed query leaves the previous list on
            // screen.
            videos.clear();
            while (videocursor.moveToNext()) {
                VideoBean videoBean = new VideoBean();
                // getColumnIndexOrThrow throws if the column is absent from the cursor.
                int videoData = videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                String path = videocursor.getString(videoData); //视频路径
                int videoduration = videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                // Duration is kept as the raw string from the cursor, which MediaStore gives in
                // milliseconds.
                String duration = videocursor.getString(videoduration);
                videoBean.setDuration(duration);
                videoBean.setPath(path);
                videos.add(videoBean);
            }
            // onCreate sets adapter before the first onResume; the check covers a load that runs
            // without it.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            videocursor.close();
        }
    }
}
