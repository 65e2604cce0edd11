// Plain stand-in for the video-editing engine's project store. It keeps project records in the app's
// private files (projects.json), so works outlive a restart; it renders nothing.
package com.huawei.hms.videoeditor.sdk;

import com.blankj.utilcode.util.t_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class HVEProjectManager {
    private HVEProjectManager() {
    }

    private static File store() {
        return new File(t_2.a().getFilesDir(), "projects.json");
    }

    public static synchronized List<HVEProject> getProjects() {
        File file = store();
        if (!file.isFile()) {
            return new ArrayList<>();
        }
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            List<HVEProject> projects = new Gson().fromJson(json, new TypeToken<List<HVEProject>>() { }.getType());
            return projects == null ? new ArrayList<>() : projects;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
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
        try {
            Files.write(store().toPath(), new Gson().toJson(projects).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + store(), e);
        }
    }
}
