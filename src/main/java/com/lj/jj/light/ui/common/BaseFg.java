/*
 * Gives the app's fragments a common layout step and set-up order, and shares one MainViewModel
 * among them. onAttach records the host and fetches the view model. onCreateView inflates
 * getContentViewId(), and onViewCreated then runs the init hooks, so those hooks can rely on
 * viewModel and the view being present.
 */
package com.lj.jj.light.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lj.jj.light.viewmodel.MainViewModel;

/**
 * Base of the fragments. The view is inflated from getContentViewId(); once it exists, initObject,
 * initView, initData, initViewModelObserve and initEvent run in that order.
 */
public abstract class BaseFg extends Fragment {
    public FragmentActivity mActivity;
    public Context context;
    public ViewModelProvider.Factory mFactory;
    public MainViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        mActivity = requireActivity();
        mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(mActivity.getApplication());
        // The provider is scoped to the activity, so every fragment of that activity gets the same
        // MainViewModel instance and sees the same data.
        viewModel = new ViewModelProvider(mActivity, mFactory).get(MainViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initObject();
        initView(view);
        initData();
        initViewModelObserve();
        initEvent();
    }

    public void initObject() {
    }

    public abstract int getContentViewId();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initViewModelObserve();

    public abstract void initEvent();

    public abstract int setViewLayoutEvent();

    /**
     * Both dialog helpers cast the host to BaseActivity; in any other activity they throw
     * ClassCastException.
     */
    public void showDialog() {
        ((BaseActivity) mActivity).showDialog();
    }

    public void hideDialog() {
        ((BaseActivity) mActivity).hideDialog();
    }
}
