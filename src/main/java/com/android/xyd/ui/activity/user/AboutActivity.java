/*
 * Opened through start. onCreate inflates activity_about with data binding, reads this app's own
 * versionName from the package manager and writes it into textVersion. If the package lookup
 * throws, the stack trace is printed and the text stays as the layout set it.
 */
package com.android.xyd.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.android.xyd.R;
import com.android.xyd.databinding.ActivityAboutBinding;
import com.base.library.ui.activity.BaseFragmentActivity;

/**
 * About screen: shows the installed version of the app.
 */
public class AboutActivity extends BaseFragmentActivity {
    ActivityAboutBinding mBinding;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AboutActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Prefixed with "当前版本 V" (current version), so a versionName of 1.2.0 reads 当前版本
            // V1.2.0.
            mBinding.textVersion.setText("当前版本 V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getBarTitle() {
        return "关于我们";
    }
}
