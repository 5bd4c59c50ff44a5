/*
 * Builds one shared Retrofit client on first use and hands out typed interfaces for the server's
 * endpoint groups. retrofit() creates the client under the class lock, so concurrent first calls
 * still produce a single instance, and every createXxxService() asks that client for an
 * implementation of its interface. Each method returns an Observable of HttpResult; callers such
 * as XYDApplication choose threads with subscribeOn and observeOn and check getCode() themselves.
 */
package com.android.xyd.api;

import com.android.xyd.R;
import com.android.xyd.model.AddressModel;
import com.android.xyd.model.BannerModel;
import com.android.xyd.model.CashFlowModel;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.CityModel;
import com.android.xyd.model.CommissionModel;
import com.android.xyd.model.Constant;
import com.android.xyd.model.CouponModel;
import com.android.xyd.model.DeliveryTimeModel;
import com.android.xyd.model.HouseOrderModel;
import com.android.xyd.model.OrderDetailsModel;
import com.android.xyd.model.OrderResultModel;
import com.android.xyd.model.PagerModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.RecommendModel;
import com.android.xyd.model.UserModel;
import com.android.xyd.model.VersionModel;
import com.base.library.BaseApplication;
import com.base.library.model.HttpResult;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 服务器接口。每个 createXxxService() 返回一组接口的 Retrofit 实现，结果都是 RxJava 的 Observable。
 * 服务器地址取自 config.xml 的 api_host。
 */
public class APIService {

    /**
     * Null until the first retrofit() call; only that synchronized method reads or writes it.
     */
    private static Retrofit sRetrofit;

    /**
     * Reads api_host through BaseApplication.getAppContext(), so the application context must
     * exist before any service is created. Retrofit requires the base URL to end in a slash, and
     * every relative path below is appended to it.
     */
    private static synchronized Retrofit retrofit() {
        if (sRetrofit == null) {
            // Gson turns each JSON body into the declared HttpResult type, and the RxJava adapter
            // lets the methods return Observable; no request is sent until something subscribes.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(BaseApplication.getAppContext().getString(R.string.api_host))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return sRetrofit;
    }

    public static ConfigService createConfigService() {
        // Every call builds a new implementation over the shared client, so callers may create one
        // per request.
        return retrofit().create(ConfigService.class);
    }

    public static IndexService createIndexService() {
        return retrofit().create(IndexService.class);
    }

    public static ProductService createProductService() {
        return retrofit().create(ProductService.class);
    }

    public static CarService createCarService() {
        return retrofit().create(CarService.class);
    }

    public static UserService createUserService() {
        return retrofit().create(UserService.class);
    }

    public static OrderService createOrderService() {
        return retrofit().create(OrderService.class);
    }

    public static HomeService createHomeService() {
        return retrofit().create(HomeService.class);
    }

    /**
     * 版本、城市、广告图、配送时间
     */
    public interface ConfigService {
        /**
         * versionCode is sent as decimal text, for example 23 becomes versionCode=23.
         */
        @GET("config/version")
        Observable<HttpResult<VersionModel>> version(@Query("platform") String platform, @Query("versionCode") int versionCode, @Query("appType") String appType);

        @GET("config/cities")
        Observable<HttpResult<List<CityModel>>> city(@Query("isOpen") String isOpen);

        /**
         * The enum is sent as its toString() text; a null cityId is left out of the query by
         * Retrofit.
         */
        @GET("config/banners")
        Observable<HttpResult<List<BannerModel>>> banners(@Query("configType") Constant.ConfigType type, @Query("cityId") String cityId);

        @GET("config/deliveryTime")
        Observable<HttpResult<List<DeliveryTimeModel>>> deliveryTime(@Query("token") String token, @Query("cityId") String cityId, @Query("date") String date);
    }

    /**
     * 首页：分类、推荐、特价
     */
    public interface IndexService {
        @GET("index/categories")
        Observable<HttpResult<List<CategoryModel>>> categories();

        @GET("index/recommends")
        Observable<HttpResult<List<RecommendModel>>> recommends();

        /**
         * pageNo and pageSize pick one page, and PagerModel wraps the products of that page.
         */
        @GET("index/products")
        Observable<HttpResult<PagerModel<ProductModel>>> getSpecialPrice(@Query("productType") String productType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("cityId") String cityId);

        @GET("index/recommendList")
        Observable<HttpResult<PagerModel<ProductModel>>> recommendList(@Query("recommendId") String recommendId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
    }

    /**
     * 商品：分类树、详情、搜索、分类列表
     */
    public interface ProductService {
        @GET("product/categories")
        Observable<HttpResult<List<CategoryModel>>> categoryList();

        @GET("product/details")
        Observable<HttpResult<ProductModel>> details(@Query("token") String token, @Query("productId") String productId);

        /**
         * QueryMap sends each entry as one query parameter; Retrofit throws on a null key or value
         * in the map, so callers must leave out empty filters rather than put null.
         */
        @GET("product/search")
        Observable<HttpResult<PagerModel<ProductModel>>> search(@QueryMap Map<String, String> params);

        @GET("product/list")
        Observable<HttpResult<PagerModel<ProductModel>>> list(@QueryMap Map<String, String> params);
    }

    /**
     * 购物车
     */
    public interface CarService {
        /**
         * FormUrlEncoded sends the map as a url-encoded form body; as with QueryMap, a null value
         * in the map throws.
         */
        @FormUrlEncoded
        @POST("cart/add")
        Observable<HttpResult<Object>> add(@FieldMap Map<String, String> params);

        /**
         * Values may be any object and each is sent as its toString() text, so an Integer 3
         * becomes 3.
         */
        @FormUrlEncoded
        @POST("cart/edit")
        Observable<HttpResult<Object>> edit(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("cart/delete")
        Observable<HttpResult<Object>> delete(@FieldMap Map<String, String> params);

        /**
         * Returns the whole server cart in one list, without paging.
         */
        @GET("cart/list")
        Observable<HttpResult<List<ProductModel>>> list(@Query("token") String token);
    }

    /**
     * 用户：登录注册、密码、邀请、优惠券、资料、流水、地址
     */
    public interface UserService {
        /**
         * Plain Field parameters that are null are left out of the form by Retrofit instead of
         * throwing.
         */
        @FormUrlEncoded
        @POST("user/login")
        Observable<HttpResult<UserModel>> login(@Field("userPhone") String phone, @Field("password") String password, @Field("userRegId") String userRegId, @Field("platform") String platform);

        /**
         * HttpResult<Object> leaves data as whatever Gson builds for untyped JSON, so callers of
         * these calls go by the result code.
         */
        @FormUrlEncoded
        @POST("user/sendCode")
        Observable<HttpResult<Object>> sendCode(@Field("userPhone") String phone, @Field("type") String type);

        @FormUrlEncoded
        @POST("user/register")
        Observable<HttpResult<UserModel>> register(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/resetPassword")
        Observable<HttpResult<Object>> resetPWD(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/updatePassword")
        Observable<HttpResult<Object>> updatePWD(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/inviteCode")
        Observable<HttpResult<Object>> registInviteCode(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/getCoupons")
        Observable<HttpResult<Object>> getCoupons(@FieldMap Map<String, String> params);

        @GET("user/coupons")
        Observable<HttpResult<List<CouponModel>>> coupons(@Query("token") String token, @Query("userId") String userId);

        /**
         * Not form-encoded: the caller builds the RequestBody and its content type, which allows,
         * for example, a multipart body.
         */
        @POST("user/update")
        Observable<HttpResult<UserModel>> update(@Body RequestBody body);

        /**
         * Paged like the product lists, one page per pageNo and pageSize.
         */
        @GET("user/cashFlow")
        Observable<HttpResult<PagerModel<CashFlowModel>>> cashFlow(@Query("token") String token, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

        @GET("user/addresses")
        Observable<HttpResult<List<AddressModel>>> addressList(@Query("userId") String userId, @Query("token") String token);

        /**
         * The answer's data is a plain string rather than a model.
         */
        @FormUrlEncoded
        @POST("user/addAddress")
        Observable<HttpResult<String>> addAddress(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("user/delAddress")
        Observable<HttpResult<Object>> delAddress(@FieldMap Map<String, String> params);

        @GET("user/info")
        Observable<HttpResult<UserModel>> info(@Query("token") String token);

        @GET("user/commission")
        Observable<HttpResult<CommissionModel>> commission();

        /**
         * money is a float sent as its Java text, so 12.5f becomes 12.5.
         */
        @FormUrlEncoded
        @POST("user/withdraw")
        Observable<HttpResult<Object>> withdraw(@Field("token") String token, @Field("money") float money);
    }

    /**
     * 生鲜订单
     */
    public interface OrderService {
        @FormUrlEncoded
        @POST("order/add")
        Observable<HttpResult<OrderResultModel>> add(@FieldMap Map<String, String> params);

        /**
         * status narrows the list to one order state; a null status is left out of the query.
         */
        @GET("order/list")
        Observable<HttpResult<PagerModel<OrderDetailsModel>>> list(@Query("token") String token, @Query("userId") String userId, @Query("status") String status, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

        @GET("order/details")
        Observable<HttpResult<OrderDetailsModel>> details(@Query("token") String token, @Query("orderId") String orderId);

        @FormUrlEncoded
        @POST("order/cancel")
        Observable<HttpResult<Object>> cancel(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("order/pay")
        Observable<HttpResult<OrderResultModel>> pay(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("order/sync")
        Observable<HttpResult<Object>> sync(@FieldMap Map<String, String> params);
    }

    /**
     * 家政服务订单
     */
    public interface HomeService {
        /**
         * Paged and filtered by status like the fresh-food order list, but identified by token
         * alone.
         */
        @GET("home/list")
        Observable<HttpResult<PagerModel<HouseOrderModel>>> list(@Query("token") String token, @Query("status") String status, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("home/add")
        Observable<HttpResult<OrderResultModel>> add(@FieldMap Map<String, String> params);

        /**
         * Answers with an OrderResultModel, the same type that add returns.
         */
        @FormUrlEncoded
        @POST("home/pay")
        Observable<HttpResult<OrderResultModel>> pay(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("home/cancel")
        Observable<HttpResult<Object>> cancel(@FieldMap Map<String, String> params);
    }
}
