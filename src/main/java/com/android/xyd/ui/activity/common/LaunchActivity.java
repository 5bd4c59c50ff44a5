/*
 * Launch screen that asks the config service whether a newer build exists before moving on into
 * the app. checkVersion compares the server's versionNo with the local version code, and shows the
 * update hint dialog only when the server's is higher; otherwise jumpTo continues after a delay.
 * The dialog's buttons go through onClick, and the update path reuses an earlier DownloadManager
 * download whose id is kept in preferences, installing its APK when it matches, or else starts a
 * new download with a progress dialog. Progress reaches that dialog as UpdateProgressEvent through
 * EventBus, so registration lasts from onCreate to onDestroy. For a forced update, declining exits
 * the process and dismissing the progress dialog does not continue.
 */
package com.android.xyd.ui.activity.common;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.xyd.MainActivity;
import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.android.xyd.model.VersionModel;
import com.android.xyd.model.event.UpdateProgressEvent;
import com.android.xyd.ui.view.UpdateDialogView;
import com.android.xyd.ui.view.UpdateHintDialogView;
import com.android.xyd.utils.CommonMethods;
import com.android.xyd.utils.FileDownloadManager;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.T;
import com.base.library.utils.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LaunchActivity extends BaseFragmentActivity {
    public UpdateHintDialogView mUpdateDialog;
    public UpdateDialogView mUpdateProgressDialog;

    private FileDownloadManager mFileManager;
    private VersionModel mVersionModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        EventBus.getDefault().register(this);
        // Dismissing the progress dialog continues into the app only for a non-forced update.
        mUpdateProgressDialog = new UpdateDialogView(this, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mVersionModel != null && !mVersionModel.isFUpdate) { //非强制更新
                    jumpTo();
                }
            }
        });
        // The request is started before mUpdateDialog is created; its result arrives later on the
        // main thread, when the dialog exists.
        checkVersion();
        mUpdateDialog=new UpdateHintDialogView(this);
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_position:
                mUpdateDialog.dismiss();
                update();
                break;
            case R.id.btn_navigation:
                mUpdateDialog.dismiss();
                if (mVersionModel.isFUpdate) {
                    // Declining a forced update ends the whole process rather than only this
                    // activity.
                    Runtime.getRuntime().exit(0);
                }else {
                    jumpTo();
                }
                break;
        }
    }

    private void checkVersion() {
        Observable<HttpResult<VersionModel>> observable = APIService.createConfigService()
                .version("Android", CommonMethods.getVersionCode(this), "consumer");
        // On error the app opens MainActivity at once, skipping the delay and the StartActivity
        // check in jumpTo.
        addSubscribe(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<VersionModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        finish();
                        MainActivity.start(LaunchActivity.this);
                    }

                    @Override
                    public void onNext(HttpResult<VersionModel> versionModelHttpResult) {
                        if (versionModelHttpResult.getCode() == 200) {
                            mVersionModel = versionModelHttpResult.getData();
                            // For example, a server versionNo of 12 against a local code of 10
                            // shows the dialog; 10 against 10 continues.
                            if (mVersionModel.versionNo > CommonMethods.getVersionCode(LaunchActivity.this)) {
                                // If the dialog is already showing, the app continues instead of
                                // showing it again.
                                if (!mUpdateDialog.isShowing())
                                    mUpdateDialog.show(mVersionModel);
                                else
                                    jumpTo();
                            } else {
                                jumpTo();
                            }
                        } else {
                            jumpTo();
                        }
                    }
                })
        );
    }

    private void update() {
        if (mVersionModel != null) {
            // -1 means no earlier download id was stored, so a fresh download starts.
            int downloadId = SharePreferenceUtils.getPrefInt(this, "DOWNLOAD_ID", -1);
            if (downloadId != -1) {
                FileDownloadManager fileManager = FileDownloadManager.getInstance(this);
                int downloadStatus = fileManager.getDownloadStatus(downloadId);
                switch (downloadStatus) {
                    // The download is still in progress, so none is started; a non-forced update
                    // lets the user into the app meanwhile.
                    case DownloadManager.STATUS_RUNNING:
                        T.showShortNoRepeat(this, "正在更新应用...");
                        if (mVersionModel != null && !mVersionModel.isFUpdate) { //非强制更新
                            jumpTo();
                        }
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        Uri uri = fileManager.getDownloadUri(downloadId);
                        if (uri != null) {
                            // Installs only if the downloaded APK has this app's package name and
                            // the server's versionName; a stale file, e.g. "1.2" when the server
                            // offers "1.3", is removed and downloaded again.
                            if (compare(CommonMethods.getApkInfo(this, uri.getPath()), this)) {
                                CommonMethods.install(this, uri.getPath());
                            } else {
                                fileManager.getDm().remove(downloadId);
                                startDownload();
                            }
                        } else {
                            startDownload();
                        }
                        break;
                    // Every other status starts a new download.
                    default:
                        startDownload();
                        break;
                }
            } else {
                startDownload();
            }
        }
    }

    private void jumpTo() {
        // Handler() is tied to the calling thread's looper, so this runs on the main thread after
        // 2000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // More than one start image opens StartActivity; none or one opens MainActivity.
                if (XYDApplication.getInstance().getStartImages() != null && XYDApplication.getInstance().getStartImages().size() > 1) {
                    StartActivity.start(LaunchActivity.this);
                } else {
                    MainActivity.start(LaunchActivity.this);
                }
                finish();
            }
        }, 2000);
    }

    private void startDownload() {
        // Builds a new manager for each download from the current version model.
        mFileManager = new FileDownloadManager(this, mVersionModel);
        mFileManager.initRequest();
        try {
            mFileManager.doDownload();
            // The progress dialog is shown only when doDownload does not throw.
            mUpdateProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            T.showError(this, "下载失败");
        }
    }

    private boolean compare(PackageInfo info, Context context) {
        boolean matches = false;
        // A null PackageInfo, e.g. from an unreadable file, counts as no match.
        if (info != null) {
            String packageName = context.getPackageName();
            matches = info.packageName.equals(packageName)
                    && info.versionName.equals(mVersionModel.versionName);
        }
        return matches;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProgressEvent(UpdateProgressEvent updateProgressEvent) {
        // Delivered on the main thread, so the dialog can be updated directly.
        mUpdateProgressDialog.setRopeProgress(updateProgressEvent.progress);
    }
}
