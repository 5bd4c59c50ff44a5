/*
 * Shows a list of cities fetched from the config service, with the current city's name above it.
 * onCreate binds the layout, starts the request, then builds the empty list and the adapter. The
 * request's reply appends to that same list and refreshes the adapter on the main thread. The
 * static start opens the screen.
 */
package com.android.xyd.ui.activity.config;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.adapter.CityAdapter;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityCityBinding;
import com.android.xyd.model.CityModel;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityActivity extends BaseFragmentActivity {
    private ActivityCityBinding mBinding;
    /**
     * Shared with the adapter, which is built on this same instance, so appending here and calling
     * notifyDataSetChanged is how new cities reach the screen.
     */
    private List<CityModel>     mList;
    private CityAdapter         mAdapter;

    public static void start(Activity activity) {
        Intent intent=new Intent();
        intent.setClass(activity, CityActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding=DataBindingUtil.setContentView(this, R.layout.activity_city);
        // The request starts before mList exists. This works because the reply is delivered on the
        // main thread, so it cannot run until onCreate has returned and the list is set.
        getCities();
        mList=new ArrayList<>();
        mBinding.textCurrentCity
                .setText(XYDApplication.getInstance().getCurrentCity().cityName);
        mAdapter=new CityAdapter(this, mList);
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recycler.setAdapter(mAdapter);
    }

    @Override
    public String getBarTitle() {
        return "选择城市";
    }

    private void getCities() {
        APIService.createConfigService().city("yes")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<CityModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<List<CityModel>> listHttpResult) {
                        // Only a 200 code adds cities; any other code, or a failed request, leaves
                        // the list empty.
                        if (listHttpResult.getCode()==200) {
                            mList.addAll(listHttpResult.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
