/*
 * Shows an app-update dialog that downloads a package from the "url" argument and hands it to the
 * system installer. onCreateView wires the update button, which checks connectivity, reveals
 * progressBar and calls downloadApk. The download listener then drives progressBar and, on
 * success, calls installApk; on failure it shows a toast and closes the dialog. All listener work
 * is posted to the activity's UI thread and is skipped once the fragment has no activity.
 */
package com.lj.jj.light.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.lj.jj.light.R;
import com.lj.jj.light.ui.common.utils.DownloadFileUtil;

import download.DownloadListener;

import java.io.File;

/**
 * 默认升级弹窗
 */
public class UploadDialog extends DialogFragment {

    public ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-floating theme without a title bar, so the inflated layout fills the window
        // instead of showing as a small titled dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_version, container, false);
        progressBar = view.findViewById(R.id.pr_progress_upload);
        TextView versionName = view.findViewById(R.id.tv_version_name);
        // Prefixes the installed app's own version name, so version name 1.2 is shown as v1.2.
        versionName.setText("v" + AppUtils.getAppVersionName());
        Bundle args = getArguments();
        String url = args.getString("url");
        view.findViewById(R.id.btn_version_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()){
                    progressBar.setVisibility(View.VISIBLE);
                    // startsWith("http") accepts both http and https URLs; any other value starts
                    // no download.
                    if(url!=null&& url.startsWith("http")){
                        downloadApk(url);
                    }
                }else{
                    ToastUtils.showShort("请检查网络");
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().setEnterTransition(new Slide(Gravity.LEFT));
    }

    //下载成文件
    public final void downloadApk(String apkUrl) {
        DownloadFileUtil.get().download(apkUrl, getActivity(), new DownloadListener() {
            @Override
            public void onSuccess(File file) {
                // The install runs on the UI thread and only while the fragment is still attached,
                // because installApk needs getActivity() for the content URI and for
                // startActivity.
                if (UploadDialog.this.getActivity() != null) {
                    UploadDialog.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            installApk(file);
                        }
                    });
                }

            }

            @Override
            public void onProgress(int progress) {
                // Progress can arrive after the dialog is detached; returning early avoids calling
                // runOnUiThread on a null activity.
                if (UploadDialog.this.getActivity() == null) {
                    return;
                }
                UploadDialog.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onFailed() {
                if (UploadDialog.this.getActivity() == null) {
                    return;
                }
                UploadDialog.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("下载失败,请检查网络");
                        // A failed download closes the dialog, so the user must reopen it to
                        // retry.
                        dismiss();
                    }
                });
            }
        });
    }

    public final void installApk(File file) {
        //启动系统的安装程序
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK starts the installer in its own task, and the read grant lets the
        // installer open the content URI, which it could not read as a plain file path.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority is the package name plus ".fileprovider". It must match a provider
        // declared for this app, and the file must lie under that provider's configured paths,
        // otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(getActivity(), AppUtils.getAppPackageName() +".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

}
