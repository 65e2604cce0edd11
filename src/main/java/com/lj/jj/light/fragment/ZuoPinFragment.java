/*
 * Lists the video-editing projects supplied by MainViewModel and lets the user open or delete
 * them. initData builds the adapter over the shared projects list and observes getProjectList,
 * copying each non-empty result into that list. refreshWorks asks the view model to reload, and
 * the new list arrives through that observer. initEvent uses the adapter created in initData, so
 * initData must run first; deletion goes through a confirmation dialog, removes projects via
 * HVEProjectManager, then resets selection and reloads.
 */
package com.lj.jj.light.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.huawei.hms.videoeditor.sdk.HVEProjectManager;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.lj.jj.light.R;
import com.lj.jj.light.ui.adapter.WorksAdapter;
import com.lj.jj.light.ui.common.BaseFg;
import com.lj.jj.light.ui.mediaeditor.VideoClipsActivity;
import com.lj.jj.light.viewmodel.MainViewModel;

import dialogs.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class ZuoPinFragment extends BaseFg {
    public MainViewModel mainViewModel;
    /**
     * This list is owned here and handed to WorksAdapter. It is cleared and refilled in place so
     * the adapter keeps seeing the same list object.
     */
    public List<HVEProject> projects;
    public WorksAdapter adapter;
    public RecyclerView worksList;
    public TextView emptyView;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_main_works;
    }

    @Override
    public int setViewLayoutEvent() {
        return 0;
    }

    @Override
    public void initObject() {

    }

    @Override
    public void initView(View view) {

        worksList = view.findViewById(R.id.work_list);
        emptyView =  view.findViewById(R.id.empty_vip_free_text);
    }

    @Override
    public void initData() {
        mainViewModel = new ViewModelProvider(this, mFactory).get(MainViewModel.class);
        projects = new ArrayList<>();
        worksList.setHasFixedSize(true);
        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are off so updated rows redraw without the default cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        worksList.setItemAnimator(itemAnimator);
        adapter = new WorksAdapter(context,projects);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        worksList.setLayoutManager(linearLayoutManager);
        worksList.setAdapter(adapter);
        // Loads at once only when the base class's viewModel asks for it; onResume reloads in
        // every case.
        if (viewModel.shouldRefresh()) {
            refreshWorks();
        }
        mainViewModel.getProjectList().observe(getViewLifecycleOwner(), result -> {

            // An empty result only swaps which view is visible; in both branches any selection is
            // cleared afterwards.
            if (result.size() > 0) {
                projects.clear();
                for (HVEProject hveProject : result) {
                    projects.add(hveProject);
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
                worksList.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                worksList.setVisibility(View.GONE);
            }
            resetAdapterState();
        });
    }

    @Override
    public void initViewModelObserve() {

    }

    @Override
    public void initEvent() {
        adapter.setOnItemClickListener(new WorksAdapter.OnWorkItemListener() {
            @Override
            public void onDelete(int pos) {
                List<HVEProject> projectsTmp = new ArrayList<>();
                // Checks that pos is in range, then wraps the single project in a list because the
                // confirm flow takes a list.
                if (projects != null && !projects.isEmpty() && pos < projects.size() && pos >= 0) {
                    projectsTmp.add(projects.get(pos));
                    showDeleteConfirm(projectsTmp);
                }
            }

            @Override
            public void onItemClick(int pos) {
                HVEProject project = projects.get(pos);
                if (context != null && project!=null) {
                    SafeIntent intent = new SafeIntent(new Intent());
                    intent.setClass(mActivity, VideoClipsActivity.class);
                    intent.putExtra("clipsViewType", 3);
                    intent.putExtra("extra_from_self_mode", true);
                    // The editor is opened on this project by its id.
                    intent.putExtra("projectId", project.getProjectId());
                    startActivity(intent);
                }
            }
        });
    }

    private void deleteProjects(List<HVEProject> projects) {
        for (HVEProject project: projects) {
            HVEProjectManager.deleteProject(project.getProjectId());
            // indexOfProject serves only as a presence check, and removal is by object.
            // this.projects is needed because the parameter has the same name as the field.
            int pos = indexOfProject(project.getProjectId());
            if (pos != -1) {
                this.projects.remove(project);
            }
        }
        resetAdapterState();
        refreshWorks();
    }

    /**
     * Searches linearly by project id and returns the index of the first match, or -1 when none
     * matches.
     */
    public final int indexOfProject(String projectId) {
        int pos = -1;
        for (int i = 0; i < projects.size(); i++) {
            if (projects.get(i).getProjectId().equals(projectId)) {
                pos = i;
                break;
            }
        }
        return pos;
    }
    public final void resetAdapterState() {
        adapter.setSelectedProjects(new ArrayList<>());
        adapter.setSelectionMode(false);
    }


    public final void refreshWorks() {
        // Only requests a reload. The fresh list reaches projects through the observer in
        // initData, while this notify redraws the current contents.
        mainViewModel.loadProjects();
        adapter.notifyDataSetChanged();
    }

    public final void showDeleteConfirm(List<HVEProject> projects) {
        // Shows nothing when there is no context or the fragment's list is empty; projects are
        // deleted only after the positive button is pressed.
        if (context != null && projects != null && this.projects != null && !this.projects.isEmpty()) {
            ConfirmDialog deleteConfirmDialog = new ConfirmDialog(context);
            deleteConfirmDialog.show();
            deleteConfirmDialog.setOnPositiveClickListener(() -> deleteProjects(projects));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns, so projects created or removed in the editor show
        // up.
        refreshWorks();
    }

}
