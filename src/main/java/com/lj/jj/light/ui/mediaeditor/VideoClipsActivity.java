/*
 * Opens or creates an editor project from the intent and lists its clips. onCreate picks the
 * source by clipsViewType and leaves at once with a toast when no project results. Otherwise it
 * fills in the name, one text line per clip and the total duration, all from the same HVEProject.
 */
package com.lj.jj.light.ui.mediaeditor;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.huawei.hms.videoeditor.sdk.HVEProjectManager;
import com.lj.jj.light.R;
import com.lj.jj.light.ui.common.BaseActivity;
import com.lj.jj.light.ui.common.bean.MediaData;
import com.lj.jj.light.ui.common.utils.TimeUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The editor screen. clipsViewType 1 makes a new project from "select_result"; 3 opens the project
 * "projectId". It shows the project's name, its clips and their total length (the engine's
 * timeline and preview are not part of this app).
 */
public class VideoClipsActivity extends BaseActivity {
    public HVEProject project;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clips);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Any value other than 3, including a missing extra, takes the create path.
        if (getIntent().getIntExtra("clipsViewType", 1) == 3) {
            project = HVEProjectManager.getProject(getIntent().getStringExtra("projectId"));
        } else {
            project = createProject(getIntent().getParcelableArrayListExtra("select_result"));
        }
        if (project == null) {
            ToastUtils.showShort("作品不存在");
            finish();
            // finish does not stop onCreate, so the return keeps the code below from reading a
            // null project.
            return;
        }
        ((TextView) findViewById(R.id.tv_project_name)).setText(project.getName());
        LinearLayout clips = findViewById(R.id.ll_clips);
        // The paths and durations are read as parallel lists, where entry i of one goes with entry
        // i of the other. E.g. a 30000 ms clip at /x/a.mp4 shows "a.mp4  00:30".
        for (int i = 0; i < project.getMediaPaths().size(); i++) {
            TextView clip = new TextView(this);
            clip.setText(new File(project.getMediaPaths().get(i)).getName() + "  "
                    + TimeUtils.makeTimeString(this, project.getMediaDurations().get(i)));
            clips.addView(clip);
        }
        ((TextView) findViewById(R.id.tv_total)).setText(TimeUtils.makeTimeString(this, project.getDuration()));
    }

    private HVEProject createProject(List<MediaData> mediaList) {
        // A missing or empty selection makes no project, and onCreate then closes the screen.
        if (mediaList == null || mediaList.isEmpty()) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        List<Long> durations = new ArrayList<>();
        for (MediaData media : mediaList) {
            paths.add(media.getPath());
            durations.add(media.getDuration());
        }
        // The name is a fixed prefix plus month, day and time to the second, formatted in
        // Locale.ROOT so the digits stay ASCII whatever the device language.
        String name = "作品" + new SimpleDateFormat("MMdd HH:mm:ss", Locale.ROOT).format(new Date());
        return HVEProjectManager.createProject(name, paths.get(0), paths, durations);
    }
}
