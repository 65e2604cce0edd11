// Plain stand-in for the video-editing engine's project store. It renders nothing: it keeps the project
// records as JSON in the app's private preferences file "projects", so works outlive a restart.
package com.huawei.hms.videoeditor.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.UUID;

public final class HVEProjectManager {
    private static SharedPreferences store() {
        return Utils.getApp().getSharedPreferences("projects", Context.MODE_PRIVATE);
    }

    public static synchronized List<HVEProject> getProjects() {
        return new Gson().fromJson(store().getString("list", "[]"), new TypeToken<List<HVEProject>>() { }.getType());
    }

    public static HVEProject getProject(String projectId) {
        for (HVEProject project : getProjects()) {
            if (project.getProjectId().equals(projectId)) {
                return project;
            }
        }
        return null;
    }

    public static synchronized HVEProject createProject(String name, String coverPath, List<String> mediaPaths,
                                                        List<Long> mediaDurations) {
        List<HVEProject> projects = getProjects();
        HVEProject project = new HVEProject(UUID.randomUUID().toString(), name, coverPath, mediaPaths, mediaDurations);
        projects.add(project);
        save(projects);
        return project;
    }

    public static synchronized boolean deleteProject(String projectId) {
        List<HVEProject> projects = getProjects();
        boolean removed = projects.removeIf(project -> project.getProjectId().equals(projectId));
        save(projects);
        return removed;
    }

    private static void save(List<HVEProject> projects) {
        store().edit().putString("list", new Gson().toJson(projects)).commit();
    }
}
