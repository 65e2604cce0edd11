// Plain stand-in for the video-editing engine's project. The engine is a renderer and is not rebuilt:
// a project is only its record.
package com.huawei.hms.videoeditor.sdk;

import java.util.ArrayList;
import java.util.List;

public class HVEProject {
    private String projectId;
    private String name;
    private String coverPath;
    private long duration;
    private List<String> mediaPaths = new ArrayList<>();
    private List<Long> mediaDurations = new ArrayList<>();

    HVEProject(String projectId, String name, String coverPath, List<String> mediaPaths, List<Long> mediaDurations) {
        this.projectId = projectId;
        this.name = name;
        this.coverPath = coverPath;
        this.mediaPaths = mediaPaths;
        this.mediaDurations = mediaDurations;
        for (long mediaDuration : mediaDurations) {
            duration += mediaDuration;
        }
    }

    public String getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getDuration() {
        return duration;
    }

    public List<String> getMediaPaths() {
        return mediaPaths;
    }

    public List<Long> getMediaDurations() {
        return mediaDurations;
    }
}
