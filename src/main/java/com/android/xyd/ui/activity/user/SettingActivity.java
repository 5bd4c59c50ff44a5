/*
 * Settings screen that offers a version check, password change, an about page and logout, and
 * drives in-app updating. A tap on the version row calls checkVersion. That method asks the config
 * service for the latest version on an IO thread. If the server's versionNo is above the installed
 * version code, it shows the hint dialog, whose buttons end up in onClick; the confirm button
 * calls update. update either reports a running download, installs a matching finished APK, or
 * starts a new download through startDownload. Download progress arrives as UpdateProgressEvent on
 * the main thread and moves the progress dialog.
 */
package com.android.xyd.ui.activity.user;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.android.xyd.MainActivity;
import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivitySettingBinding;
import com.android.xyd.model.VersionModel;
import com.android.xyd.model.event.UpdateProgressEvent;
import com.android.xyd.ui.view.UpdateDialogView;
import com.android.xyd.ui.view.UpdateHintDialogView;
import com.android.xyd.utils.CommonMethods;
import com.android.xyd.utils.FileDownloadManager;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.CustomDialog;
import com.base.library.ui.view.T;
import com.base.library.utils.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseFragmentActivity{

    private ActivitySettingBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_setting);
        mBinding.setClick(mOnClickListener);
        // Visibility is set once from the login state at creation; nothing in this class changes
        // it after a later login.
        mBinding.buttonLogout.setVisibility(XYDApplication.getInstance().isLogin()?
                View.VISIBLE:View.GONE);
        // Registered for UpdateProgressEvent and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Both dialogs are built here, before any version response can arrive, because onNext,
        // onClick, startDownload and the event handler use them without null checks.
        mUpdateDialog = new UpdateHintDialogView(this);
        mUpdateProgressDialog = new UpdateDialogView(this, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(mVersionModel != null && !mVersionModel.isFUpdate){
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static void start(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity,SettingActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    public String getBarTitle() {
        return "设置";
    }

    /**
     * Routes clicks from the bound layout by view id; a user who is not logged in is sent to
     * LoginActivity instead of the password screen, and UpdatePasswordActivity reads the user's
     * token and id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.linear_version_update:
                    checkVersion();
                    break;

                case R.id.linear_update_password:
                    if(!XYDApplication.getInstance().isLogin()){
                        LoginActivity.start(SettingActivity.this);
                        return;
                    }
                    UpdatePasswordActivity.start(SettingActivity.this);
                    break;

                case R.id.linear_about:
                    AboutActivity.start(SettingActivity.this);
                    break;

                // The positive button dismisses the dialog, logs out through the application and
                // closes this screen; the negative button only dismisses.
                case R.id.button_logout:{
                    new CustomDialog.Builder(SettingActivity.this)
                            .setMessage("确认登出当前账号?")
                            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    XYDApplication.getInstance().logout();
                                    finish();
                                }
                            }).setNegativeButton(R.string.btn_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                    break;
                }

            }
        }
    };

    /**
     * Set only by a version response with code 200, so it stays null until checkVersion succeeds;
     * update, compare and startDownload all read it.
     */
    private VersionModel mVersionModel;

    /**
     * 版本更新
     */
    public UpdateHintDialogView mUpdateDialog;
    public UpdateDialogView mUpdateProgressDialog;

    /**
     * Handles the two buttons of the update hint dialog. Declining a forced update (isFUpdate)
     * ends the whole process with exit(0), so the old version cannot keep running. mVersionModel
     * is used without a null check, so this relies on the dialog having been shown from a version
     * response.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_navigation:
                mUpdateDialog.dismiss();
                if(mVersionModel.isFUpdate)
                    Runtime.getRuntime().exit(0);
                break;
            case R.id.btn_position:
                mUpdateDialog.dismiss();
                update();
                break;

        }
    }

    private FileDownloadManager mFileManager;

    private void update(){
        if(mVersionModel == null)
            return;
        // -1 is the default meaning no download id is stored under DOWNLOAD_ID, and it leads
        // straight to a fresh download.
        int id = SharePreferenceUtils.getPrefInt(this,"DOWNLOAD_ID",-1);
        if(id != -1){
            FileDownloadManager fdm = FileDownloadManager.getInstance(this);
            int status = fdm.getDownloadStatus(id);
            // The stored id is checked against the system DownloadManager so that a download
            // already in progress or already finished is not started again.
            switch (status){
                case DownloadManager.STATUS_RUNNING:
                    T.showShortNoRepeat(this, "正在更新应用...");
                    if(mVersionModel != null && !mVersionModel.isFUpdate){
                    }
                    break;
                // A finished file is installed only if compare accepts it; otherwise the old entry
                // is removed and a new download starts. For example, with server versionName "2.1"
                // and a downloaded APK of "2.0", the entry is removed and downloaded again.
                case DownloadManager.STATUS_SUCCESSFUL:
                    Uri uri = fdm.getDownloadUri(id);
                    if(uri != null) {
                        boolean compare = compare(CommonMethods.getApkInfo(this, uri.getPath()),this);
                        if(compare){
                            CommonMethods.install(this, uri.getPath());
                        }else{
                            fdm.getDm().remove(id);
                            startDownload();
                        }
                    } else {
                        startDownload();
                    }
                    break;
                // Any other status, such as failed, paused or pending, starts a new download.
                default:
                    startDownload();
                    break;
            }
        }else
            startDownload();
    }

    /**
     * 比较
     *
     * @param apkInfo
     * @param context
     * @return 已下载的安装包与本应用包名相同且版本名与服务器版本一致时返回true
     */
    private boolean compare(PackageInfo apkInfo, Context context) {
        // A null PackageInfo, meaning the file at the path could not be read as a package, counts
        // as no match and leads to a new download.
        if (apkInfo != null) {
            String localPackage = context.getPackageName();
            if (apkInfo.packageName.equals(localPackage)) {
                if(apkInfo.versionName.equals(mVersionModel.versionName))
                    return true;
            }
        }
        return false;
    }

    /**
     * A new FileDownloadManager is built from the current mVersionModel on each call. The progress
     * dialog is shown only if doDownload returns without throwing; on an exception the user gets
     * an error toast instead.
     */
    private void startDownload(){
        mFileManager = new FileDownloadManager(this, mVersionModel);
        mFileManager.initRequest();
        try{
           mFileManager.doDownload();
           mUpdateProgressDialog.show();
        }catch (Exception e){
            e.printStackTrace();
            T.showError(this, "下载失败");
        }
    }

    /**
     * Sends the platform "Android", the installed version code and the client type "consumer"; the
     * result is added through addSubscribe.
     */
    private void checkVersion(){
        addSubscribe(APIService.createConfigService().version("Android", CommonMethods.getVersionCode(SettingActivity.this),"consumer")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<VersionModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request failure closes settings and opens MainActivity rather than
                        // showing an error here.
                        finish();
                        MainActivity.start(SettingActivity.this);
                    }

                    @Override
                    public void onNext(HttpResult<VersionModel> versionModelHttpResult) {
                        // Responses with any code other than 200 are ignored, so the user sees
                        // nothing.
                        if(versionModelHttpResult.getCode() == 200){
                            mVersionModel = versionModelHttpResult.getData();
                            // Example: server versionNo 12 against installed code 11 shows the
                            // hint dialog; 11 against 11 shows the up-to-date toast.
                            if (mVersionModel.versionNo > (CommonMethods.getVersionCode(SettingActivity.this))) {
                                 // The isShowing check keeps repeated taps on the version row from
                                 // showing the dialog again while it is already open.
                                 if(!mUpdateDialog.isShowing())
                                    mUpdateDialog.show(mVersionModel);
                            }else
                            {
                                T.showSuccess(SettingActivity.this, "当前是最新版本");
                            }
                        }
                    }
                }));
    }

    /**
     * Delivered on the main thread because it updates the dialog view; it receives events only
     * between the register in onCreate and the unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProgressEvent(UpdateProgressEvent updateProgressEvent) {
        mUpdateProgressDialog.setRopeProgress(updateProgressEvent.progress);
    }
}
