/*
 * Holds the saved video-editor projects for the main screen as LiveData. loadProjects reads them
 * synchronously from HVEProjectManager and publishes them to observers.
 */
package com.lj.jj.light.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.huawei.hms.videoeditor.sdk.HVEProjectManager;

import java.util.List;

public class MainViewModel extends AndroidViewModel {
    private final MutableLiveData<List<HVEProject>> projectList = new MutableLiveData<>();

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<HVEProject>> getProjectList() {
        return projectList;
    }

    /**
     * setValue must run on the main thread; a null result from getProjects leaves shouldRefresh
     * true, just as before the first load.
     */
    public void loadProjects() {
        projectList.setValue(HVEProjectManager.getProjects());
    }

    /**
     * True while the project list has not been loaded.
     */
    public boolean shouldRefresh() {
        return projectList.getValue() == null;
    }
}
