/*
 * Lets the user pick an address on a map and return it to the caller. On creation it wires the
 * search and suggestion UI, then starts device location, whose first fix centres the map and stops
 * the location client. A keyword search is limited to the application's current city and fills
 * mList, which backs the suggestion panel. Picking a suggestion with coordinates stores it in
 * mInfo, moves the map there and drops a marker. The OK button returns mInfo under the extra
 * "info" with RESULT_OK. The activity's lifecycle callbacks are forwarded to the map view, and
 * onDestroy releases the location client, the map and the search.
 */
package com.android.xyd.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.adapter.SuggestionAdapter;
import com.android.xyd.databinding.ActivityMapBinding;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.T;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseFragmentActivity {
    public static final int REQ_ADDR = 1;

    private SuggestionAdapter mAdapter;
    /**
     * Created once in init and only cleared and refilled after that, so the adapter built from it
     * is notified rather than replaced.
     */
    private List<SuggestionResult.SuggestionInfo> mList;
    private SuggestionSearch mSuggestionSearch;
    private LocationClient mLocationClient;
    private ActivityMapBinding mBinding;
    /**
     * The current confirmed pick. It stays null until a suggestion with coordinates is chosen, and
     * while it is null the OK button does not return a result.
     */
    private SuggestionResult.SuggestionInfo mInfo;

    /**
     * reqCode is sent twice: as the "reqCode" extra and as the request code, so the caller's
     * onActivityResult receives the same value.
     */
    public static void start(Activity activity, int reqCode) {
        Intent intent = new Intent();
        intent.putExtra("reqCode", reqCode);
        intent.setClass(activity, MapActivity.class);
        ActivityCompat.startActivityForResult(activity, intent, reqCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init and locate, because both reach every view through
        // mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_map);
        init();
        locate();
    }

    @Override
    public String getBarTitle() {
        return "选择地址";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view has its own lifecycle methods, and these activity callbacks drive them.
        mBinding.mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBinding.mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped first so that no further fix is delivered while the map below is
        // being switched off and destroyed.
        mLocationClient.stop();
        mBinding.mapView.getMap().setMyLocationEnabled(false);
        mBinding.mapView.onDestroy();
        mSuggestionSearch.destroy();
    }

    private void init() {
        mList = new ArrayList<>();
        mAdapter = new SuggestionAdapter(this, mList);

        // One search instance serves both the button and the Enter key, and onDestroy destroys it.
        mSuggestionSearch = SuggestionSearch.newInstance();

        mBinding.mapView.getMap().setMyLocationEnabled(true);

        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recycler.setAdapter(mAdapter);
        mBinding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty keyword gets a message instead of a request. Otherwise the keyword is
                // searched within the city name of the application's current city.
                if (TextUtils.isEmpty(mBinding.editSearch.getText())) {
                    T.showError(MapActivity.this, "请输入关键字，进行搜索");
                } else {
                    mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                                    .city(XYDApplication.getInstance().getCurrentCity().cityName)
                                    .keyword(mBinding.editSearch.getText().toString())
                    );
                }
            }
        });
        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // A null or empty result changes nothing: the panel, the list and the earlier rows
                // stay as they were, and no message is shown.
                if (suggestionResult.getAllSuggestions() != null && suggestionResult.getAllSuggestions().size() > 0) {
                    mBinding.frameResult.setVisibility(View.VISIBLE);
                    mList.clear();
                    mList.addAll(suggestionResult.getAllSuggestions());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mAdapter.setOnItemClickListener(new SuggestionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SuggestionResult.SuggestionInfo info) {
                // The panel closes and mInfo is replaced on every pick. A pick without
                // coordinates clears it, so confirming asks for a pick again.
                mBinding.frameResult.setVisibility(View.GONE);
                mInfo = info.getPt() == null ? null : info;
                if (info.getPt() == null) {
                    T.showError(MapActivity.this, "您选择的地址不可用，请重新搜索");
                } else {
                    LatLng point = new LatLng(info.getPt().latitude, info.getPt().longitude);
                    // Zoom 18.0 is also the level the first location fix uses, so picks and the
                    // start position are shown at the same scale.
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(point, 18.0f);
                    mBinding.mapView.getMap().animateMapStatus(update);
                    // The parts are joined with no separator, and the joined text stays in the
                    // field, so a later search uses that whole string as its keyword.
                    mBinding.editSearch.setText(info.getCity() + info.getDistrict() + info.getAddress() + info.getKey());
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_marker);
                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                    // Each valid pick adds one more marker. This class never removes overlays, so
                    // earlier markers stay on the map.
                    mBinding.mapView.getMap().addOverlay(option);
                }
            }
        });
        mBinding.editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter searches on key-up only. Unlike the button, empty text is skipped without
                // a message.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (!TextUtils.isEmpty(mBinding.editSearch.getText())) {
                            mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                                            .city(XYDApplication.getInstance().getCurrentCity().cityName)
                                            .keyword(mBinding.editSearch.getText().toString())
                            );
                        }

                    }
                }
                // Returning false leaves the key event unconsumed, so the text field's own key
                // handling still runs.
                return false;
            }
        });
        // The layout's click binding comes here. Only btn_search and btn_ok are handled, and
        // clicks from any other id do nothing.
        mBinding.setClick(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_search:
                    if (TextUtils.isEmpty(mBinding.editSearch.getText())) {
                        T.showError(MapActivity.this, "请输入关键字，进行搜索");
                    } else {
                        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                                        .city(XYDApplication.getInstance().getCurrentCity().cityName)
                                        .keyword(mBinding.editSearch.getText().toString())
                        );
                    }
                    break;
                case R.id.btn_ok:
                    if (mInfo == null) {
                        T.showError(MapActivity.this, "请先选择地址");
                    } else {
                        Intent intent = new Intent();
                        // This putExtra overload only compiles for a Parcelable or Serializable
                        // value, so the caller reads the pick back under "info" as that type.
                        intent.putExtra("info", mInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    };

    private void locate() {
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        // GPS is enabled, coordinates are requested in bd09ll, and a fix is requested every 1000
        // ms. The listener stops the client after the first fix it uses, so the repeat only
        // matters until then.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);

        LocationListener myLocationListener = new LocationListener();
        mLocationClient.registerLocationListener(myLocationListener);

        mLocationClient.start();
    }

    /**
     * Each accepted fix is shown as the my-location point, the map is centred on it at zoom 18,
     * and location updates then stop. A null location or a missing map is ignored, and the client
     * keeps running for the next fix.
     */
    public class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mBinding.mapView.getMap() == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBinding.mapView.getMap().setMyLocationData(locData);
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(locData.latitude, locData.longitude), 18.0f);
            mBinding.mapView.getMap().animateMapStatus(update);
            mLocationClient.stop();
        }
    }

}
