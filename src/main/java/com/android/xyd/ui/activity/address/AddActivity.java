/*
 * Shows a form for creating or editing an address, lets the user pick the area on a map screen,
 * and sends the form to the user service. onCreate takes the model from the "model" extra or
 * creates an empty one and binds it to the layout, so the same object backs the form for the
 * screen's whole life. The click listener either submits through addAddress or copies the typed
 * fields into that model before opening MapActivity, because the map result rebinds the model. On
 * a 200 response the returned id is stored on the model, the model is handed back as the activity
 * result and it is also posted as an AddressAddEvent on EventBus.
 */
package com.android.xyd.ui.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityAddAddressBinding;
import com.android.xyd.model.AddressModel;
import com.android.xyd.model.event.AddressAddEvent;
import com.android.xyd.ui.activity.common.MapActivity;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.EditWatcher;
import com.base.library.ui.view.T;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddActivity extends BaseFragmentActivity {
    /**
     * Request code this screen uses when opening MapActivity; ListActivity also passes it when
     * launching this screen.
     */
    public final static int REQ_ADD = 1;

    private AddressModel mAddressModel;
    private ActivityAddAddressBinding mBinding;
    /**
     * Default title; onCreate replaces it with the edit title only when a model arrives, and
     * getBarTitle returns whichever is set.
     */
    private String mTitle = "新增地址";

    /**
     * A null model opens an empty form titled as a new address; a non-null model opens it for
     * editing. On success the caller receives the saved model under "model".
     */
    public static void startForResult(Activity activity, @Nullable AddressModel model, int reqCode) {
        Intent intent = new Intent();
        if (model != null)
            intent.putExtra("model", model);
        intent.setClass(activity, AddActivity.class);
        ActivityCompat.startActivityForResult(activity, intent, reqCode, null);
    }

    /**
     * Always opens an empty form, since no "model" extra is attached.
     */
    public static void startForResult(Activity activity, int reqCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AddActivity.class);
        ActivityCompat.startActivityForResult(activity, intent, reqCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_address);
        EditWatcher.regist(mBinding.btnAdd, mBinding.editName, mBinding.editPhone, mBinding.editLocation, mBinding.editDetails);
        Intent intent = getIntent();
        // getExtras() is null when started through the overload without a model, so it is checked
        // before reading "model".
        if (intent.getExtras() != null && intent.getExtras().get("model") != null) {
            mAddressModel = (AddressModel) intent.getExtras().get("model");
            mTitle = "编辑地址";
        } else {
            mAddressModel = new AddressModel();
        }
        // Binding fills the fields from the model; later steps mutate this same object and rebind
        // it.
        mBinding.setAddress(mAddressModel);
        mBinding.setClick(mOnClickListener);
    }

    @Override
    public String getBarTitle() {
        return mTitle;
    }

    /**
     * Copies the form into the model first, so the model returned to the caller matches what was
     * sent, then builds the request from the same fields.
     */
    private void addAddress() {
        Map<String, String> params = new HashMap<>();
        mAddressModel.area = mBinding.editLocation.getText() + "";
        mAddressModel.userName = mBinding.editName.getText() + "";
        mAddressModel.userAddress = mBinding.editDetails.getText() + "";
        mAddressModel.userPhone = mBinding.editPhone.getText() + "";
        mAddressModel.isDefault = mBinding.radioDefaultTrue.isChecked();
        mAddressModel.sexual = mBinding.radioMale.isChecked() ? "male" : "female";
        params.put("token", XYDApplication.getInstance().getUserModel().token); //认证
        // A null id is sent as an empty string, which is how a new address differs from an edit of
        // an existing one.
        params.put("addressId", mAddressModel.addressId == null ? "" : mAddressModel.addressId);//	地址id
        params.put("userName", mBinding.editName.getText().toString()); //收货人
        params.put("label", ""); //地址标签
        params.put("area", mBinding.editLocation.getText().toString()); //小区
        // Coordinates come only from the model, and are set by a map pick in onActivityResult, not
        // by anything typed in the form.
        params.put("longitude", mAddressModel.longitude + ""); //经度
        params.put("latitude", mAddressModel.latitude + ""); //纬度
        params.put("address", mBinding.editDetails.getText().toString()); //详细地址
        params.put("userPhone", mBinding.editPhone.getText().toString()); //手机号
        // The model keeps isDefault as a boolean, while the request sends it as "yes" or "no".
        params.put("isDefault", mBinding.radioDefaultTrue.isChecked() ? "yes" : "no"); //是否设为默认地址
        params.put("sexual", mBinding.radioMale.isChecked() ? "male" : "female"); //性别

        APIService.createUserService()
                .addAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showError(AddActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // Any code other than 200 leaves the screen open and shows no message.
                        if (result.getCode() == 200) {
                            Intent intent = new Intent();
                            // The response data is taken as the address id, so a new address
                            // returns to the caller with its id filled in.
                            mAddressModel.addressId = result.getData();
                            intent.putExtra("model", mAddressModel);
                            setResult(RESULT_OK, intent);
                            finish();
                            // finish() only schedules the teardown, so the event is still posted
                            // with the saved model after it.
                            EventBus.getDefault().post(new AddressAddEvent(mAddressModel));
                        }
                    }
                });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_add:
                    addAddress();
                    break;
                case R.id.edit_location:
                    // Saves the typed values into the model, because onActivityResult calls
                    // setAddress with this model and would otherwise put its older values back
                    // into the fields.
                    mAddressModel.area = mBinding.editLocation.getText() + "";
                    mAddressModel.userName = mBinding.editName.getText() + "";
                    mAddressModel.userAddress = mBinding.editDetails.getText() + "";
                    mAddressModel.userPhone = mBinding.editPhone.getText() + "";
                    mAddressModel.isDefault = mBinding.radioDefaultTrue.isChecked();
                    mAddressModel.sexual = mBinding.radioMale.isChecked() ? "male" : "female"; //性别
                    MapActivity.start(AddActivity.this, REQ_ADD);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result is handled; a cancelled map pick changes nothing and skips the
        // super call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_ADD: //搜索完地址回调
                    SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo) data.getExtras().get("info");
                    // The area text joins four parts with no separator, e.g. city "A", district
                    // "B", address "C" and key "D" give "ABCD".
                    mAddressModel.area = info.getCity() + info.getDistrict() + info.getAddress() + info.getKey();
                    mAddressModel.latitude = info.getPt().latitude;
                    mAddressModel.longitude = info.getPt().longitude;
                    mBinding.setAddress(mAddressModel);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
