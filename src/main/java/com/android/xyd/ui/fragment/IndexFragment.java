/*
 * Builds the home screen: a pull-to-refresh list whose rows are up to four sections (banners,
 * categories, special-price products, recommendations), plus a title that shows the current city.
 * init sets up one MultiTypeAdapter over the shared mList, and autoRefresh fires the refresh
 * listener, which calls getData. getData zips four requests and, once each has answered, clears
 * mList and appends each usable section in a fixed order. getCities runs alongside to settle the
 * current city and update the title. A CityChangeEvent received between onCreate and onDestroy
 * reloads the sections.
 */
package com.android.xyd.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.adapter.index.IndexBannerBinder;
import com.android.xyd.adapter.index.IndexCategoryBinder;
import com.android.xyd.adapter.index.IndexRecommendBinder;
import com.android.xyd.adapter.index.IndexViewPagerBinder;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.FragmentIndexBinding;
import com.android.xyd.model.BannerModel;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.CityModel;
import com.android.xyd.model.Constant;
import com.android.xyd.model.PagerModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.RecommendModel;
import com.android.xyd.model.event.CityChangeEvent;
import com.android.xyd.ui.activity.config.CityActivity;
import com.android.xyd.ui.activity.product.SearchProductActivity;
import com.base.library.model.HttpResult;
import com.base.library.ui.fragment.BaseFragment;
import com.base.library.utils.JSONCacher;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexFragment extends BaseFragment {

    /**
     * Created in onCreateView; every view access here, including those in network callbacks, goes
     * through it.
     */
    private FragmentIndexBinding mBinding;
    /**
     * Backing list shared with mAdapter; each element is one section wrapper, and its order is the
     * on-screen order. Only the zip function in getData changes it.
     */
    private List<Object> mList;
    /**
     * Picks a binder for each element of mList by the element's class, as registered in init.
     */
    private MultiTypeAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it onCityChangeEvent would never be
        // called.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_index,container,false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init needs the binding from onCreateView, which is why it runs here and not in onCreate.
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {

        mList = new ArrayList<>();
        mAdapter = new MultiTypeAdapter(mList);
        // Each section wrapper class maps to one binder, so a new section type needs its wrapper
        // registered here before it is added to mList.
        mAdapter.register(IndexBannerBinder.BannerList.class,new IndexBannerBinder(getActivity()));
        mAdapter.register(IndexCategoryBinder.CategoryList.class, new IndexCategoryBinder(getActivity()));
        mAdapter.register(IndexViewPagerBinder.ProductList.class,new IndexViewPagerBinder(getActivity()));
        mAdapter.register(IndexRecommendBinder.RecommendList.class,new IndexRecommendBinder(getActivity()));

        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recycler.setAdapter(mAdapter);

        // Only pull-to-refresh is used; the home list has no paging.
        mBinding.refresh.setEnableLoadMore(false);

        // Gives the layout the listener for the search icon and the title.
        mBinding.setClick(mOnClickListener);

        mBinding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                getData();
            }
        });

        // Shows the refresh header and fires the listener above, which makes the first getData
        // call; there is no separate initial load.
        mBinding.refresh.autoRefresh();

        // Runs independently of the section requests; its result only affects the current city and
        // the title.
        getCities();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is reset from the application's current city on every resume, so a city picked
        // in CityActivity shows on return.
        mBinding.textTitle.setText(XYDApplication.getInstance().getCurrentCity().cityName);
    }


    /**
     * Fetches the city list, resubscribing up to three more times after a failure. Errors and
     * non-200 codes are ignored and leave the title unchanged.
     */
    private void getCities(){
        addSubscribe(APIService.createConfigService()
                .city("yes")
                .retry(3)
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

                        if(listHttpResult.getCode() == 200){

                            // An empty city name counts as no city chosen yet, so the first city
                            // in the reply becomes current; for example, name "" and a reply [A,
                            // B] make A current.
                            if(TextUtils.isEmpty(XYDApplication.getInstance().getCurrentCity().cityName)){
                                XYDApplication.getInstance().setCurrentCity(listHttpResult.getData().get(0));
                            }else {
                                // Only the first city whose name equals the current one is cached;
                                // break ends the scan, and when nothing matches, nothing is
                                // cached.
                                for(CityModel cityInfo : listHttpResult.getData()){
                                    if(cityInfo.cityName.equals(XYDApplication.getInstance().getCurrentCity().cityName)){
                                        JSONCacher<CityModel> cacher = new JSONCacher<>();
                                        cacher.cache(cityInfo,null);
                                        break;
                                    }
                                }
                            }

                            // Runs for both branches, so the title matches whichever city is
                            // current after this reply.
                            mBinding.textTitle.setText(XYDApplication.getInstance().getCurrentCity().cityName);

                        }

                    }
                }));
    }


    /**
     * Each source is observed on the main thread, so the zip function, which runs when the last of
     * the four emits, may touch views and mList directly. If any source fails, the zip fails as a
     * whole and the function never runs, so the old sections stay on screen and only onError stops
     * the header.
     */
    private void getData(){

        addSubscribe(
                Observable.zip(getBanners(), getCategories(), getSpecialPrice(), getRecommend(),
                (bannerHolder, categoryHolder, productHolder, recommendHolder) -> {

                    // The header stops as soon as all four replies are in, whatever their codes.
                    mBinding.refresh.finishRefresh();

                    // Sections are rebuilt from scratch, so a section whose reply is bad or empty
                    // disappears instead of showing old data.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();

                    if (bannerHolder.getCode() == 200) {

                        if (bannerHolder.getData() != null && bannerHolder.getData().size() > 0) {
                            mList.add(new IndexBannerBinder.BannerList(bannerHolder.getData()));
                            mAdapter.notifyDataSetChanged();
                        }

                    }

                    // A code 200 always yields a category row, even with no server categories,
                    // because the local housekeeping entry is appended last.
                    if (categoryHolder.getCode() == 200) {

                        List<CategoryModel> data = new ArrayList<>();
                        data.addAll(categoryHolder.getData());

                        // Entry built in code rather than taken from the reply; its type and
                        // drawable resource are what IndexCategoryBinder receives for it.
                        CategoryModel categoryModel = new CategoryModel();
                        categoryModel.realmSet$catelogName("家政服务");
                        categoryModel.realmSet$type("house");
                        categoryModel.realmSet$resId(R.drawable.icon_house_keeping);

                        data.add(categoryModel);

                        mList.add(new IndexCategoryBinder.CategoryList(data));
                        mAdapter.notifyDataSetChanged();

                    }

                    if (productHolder.getCode() == 200) {
                        // Special prices come wrapped in a PagerModel, so the list checked and
                        // shown is its nested data field.
                        if( productHolder.getData() != null && productHolder.getData().data != null &&
                                productHolder.getData().data.size() > 0){
                            mList.add(new IndexViewPagerBinder.ProductList(productHolder.getData().data));
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    if (recommendHolder.getCode() == 200) {

                        if (recommendHolder.getData() != null && recommendHolder.getData().size() > 0) {

                            List<RecommendModel> data = new ArrayList<>();

                            // keep only recommendations that contain at least one real product
                            for(RecommendModel recommend : recommendHolder.getData()){
                                // Example: products [one without id, one with id "7"] keeps the
                                // entry, while an empty or null products list leaves nullData true
                                // and drops it.
                                boolean nullData = true;
                                if(recommend.products != null){
                                    for (ProductModel product : recommend.products){
                                        if(product.realmGet$productId() != null){
                                            nullData = false;
                                        }
                                    }
                                    if(!nullData){
                                        data.add(recommend);
                                    }
                                }
                            }

                            // If every recommendation was filtered out, no recommend row is added.
                            if(data.size() > 0){
                                mList.add(new IndexRecommendBinder.RecommendList(data));
                                mAdapter.notifyDataSetChanged();
                            }

                        }

                    }

                    // The returned list only gives zip a value; onNext ignores it because mList is
                    // already updated.
                    return mList;

                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Stops the header when a zip fails, since the zip function that
                                // normally stops it never ran.
                                mBinding.refresh.finishRefresh();
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(List o) {

                            }
                        })
        );
    }

    private Observable<HttpResult<List<BannerModel>>> getBanners(){
        // The city id is read at call time, so a reload after a city change asks for that city's
        // banners.
        return APIService.createConfigService()
                .banners(Constant.ConfigType.banner, XYDApplication.getInstance().getCurrentCityId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<HttpResult<List<CategoryModel>>> getCategories(){
        return APIService.createIndexService()
                .categories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<HttpResult<List<RecommendModel>>> getRecommend(){
        return APIService.createIndexService()
                .recommends()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<HttpResult<PagerModel<ProductModel>>> getSpecialPrice(){
        return APIService.createIndexService()
                .getSpecialPrice("specialPrice",1,100,XYDApplication.getInstance().getCurrentCityId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Created with the fragment and handed to the layout in init; it dispatches on the clicked
     * view's id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.image_search:
                    SearchProductActivity.start(getActivity());
                    break;
                case R.id.text_title:
                    // The title shows the city name, so tapping it opens city selection.
                    CityActivity.start(getActivity());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reloads the sections directly, without autoRefresh or getCities, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChangeEvent(CityChangeEvent event){
        getData();
    }

}
