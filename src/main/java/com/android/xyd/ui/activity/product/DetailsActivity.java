/*
 * Shows one product's detail page and keeps its add-to-cart controls in step with the shopping
 * cart. onCreate reads the hour of day, then init fills the screen from the intent's ProductModel
 * and replaces it with the server's copy when the details request returns; getDeliveryTime fills
 * the earliest delivery slot for tomorrow. The click listener changes cart counts through
 * ProductModel and can share the product as a mini program message. BuyCarSyncEvent posts re-read
 * the cart count, so changes made elsewhere show here. The fruit rule, which pauses sales between
 * 18:00 and the city's dead hour, is checked in init, in the details response and in the event
 * handler.
 */
package com.android.xyd.ui.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.WebSettings;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityProductDetailsBinding;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.Constant;
import com.android.xyd.model.DeliveryTimeModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.event.BuyCarSyncEvent;
import com.android.xyd.ui.activity.user.LoginActivity;
import com.android.xyd.utils.BannerImageLoader;
import com.android.xyd.utils.CommonMethods;
import com.android.xyd.utils.Util;
import com.android.xyd.wxapi.WxApi;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.L;
import com.base.library.ui.view.T;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品详情使用
 */
public class DetailsActivity extends BaseFragmentActivity {

    /**
     * Set in onCreate before init runs, because init, both request callbacks and the click
     * listener all write to views through it.
     */
    private ActivityProductDetailsBinding mBinding;

    /**
     * Starts as the intent's copy and is replaced by the server's copy in the details response.
     * Later clicks and cart events read and change whichever object is current.
     */
    ProductModel mModel;

    /**
     * Built with the activity, so mHour holds the hour at which the page was opened, not the time
     * of a later click.
     */
    final Calendar mCalendar = Calendar.getInstance();

    /**
     * Hour of day, 0 to 23, read once in onCreate and used by all three checks of the fruit rule.
     */
    private int mHour = 0;

    /**
     * Puts the product under the key "model", the same key init reads it back from.
     */
    public static void start(Activity activity, ProductModel productModel) {
        Intent intent = new Intent();
        intent.putExtra("model", productModel);
        intent.setClass(activity, DetailsActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_product_details);
        EventBus.getDefault().register(this);
        // Read before init, because init's fruit check compares it with the dead hour.
        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        init();
        getDeliveryTime();
    }

    @Override
    public String getBarTitle() {
        return "商品详情";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a closed page stops taking cart events.
        EventBus.getDefault().unregister(this);
    }

    public void init() {
        mModel = (ProductModel) getIntent().getExtras().get("model");

        // A product counts as sold out when stock is zero or less, or when its status is anything
        // other than "normal".
        if (mModel.realmGet$stock() <= 0 || !"normal".equals(mModel.realmGet$productStatus())) {
            mBinding.buttonAddCar.setEnabled(false);
            mBinding.buttonAddCar.setText("已售罄");
        }
        // Fruit is paused from hour 18 up to, but not including, the city's dead hour. With a dead
        // hour of 22, an open at 20 pauses it and an open at 22 does not. A dead hour of 18 or
        // less never pauses. When the rule does not apply, the shown count comes from the cart, or
        // 0 if the product is not in it.
        if (CategoryModel.getCategoryName(mModel.realmGet$pCatelogId()).equals("水果") && mHour >= 18 && mHour < XYDApplication.getInstance().getCurrentCity().config.getDeadHour()) {
            mBinding.buttonAddCar.setEnabled(false);
            mBinding.buttonAddCar.setText("暂停销售");
        } else {
            int count = ProductModel.getBuyCarProduct(mModel.realmGet$productId()) == null ? 0 : ProductModel.getBuyCarProduct(mModel.realmGet$productId()).realmGet$count();
            mBinding.setCount(count);
            mModel.realmSet$count(count);
        }

        L.e("TAG", ProductModel.getBuyCarProduct(mModel.realmGet$productId()) == null ? "0" : "" + ProductModel.getBuyCarProduct(mModel.realmGet$productId()).realmGet$count());
        // Fetches full details with the user's token on an IO thread and handles the result on the
        // main thread. On an error or a code other than 200, the screen keeps what init set from
        // the intent.
        APIService.createProductService().details(XYDApplication.getInstance().getUserModel().realmGet$token(), mModel.realmGet$productId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<ProductModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<ProductModel> productModelHttpResult) {
                        if (productModelHttpResult.getCode() == 200) {
                            // From here on, clicks and cart events work on the server's object
                            // rather than the intent's.
                            mModel = productModelHttpResult.getData();
                            mBinding.detailsBanner.setImageLoader(new BannerImageLoader()).setImages(productModelHttpResult.getData().getResourceImages()).start();
                            mBinding.textName.setText(productModelHttpResult.getData().realmGet$productName());
                            mBinding.textDesc.setText(productModelHttpResult.getData().realmGet$productDescription());
                            mBinding.textPrice.setText(CommonMethods.parsePriceChar(productModelHttpResult.getData().realmGet$productPrice(), true));
                            // ORs the strike-through flag onto the paint's existing flags, so
                            // other paint settings stay as they were.
                            mBinding.textPrice.getPaint().setFlags(mBinding.textPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                            // The struck-out original price only makes sense above the sale price.
                            // For example, 12.00 over 9.90 is shown, while 9.90 over 9.90 is
                            // hidden.
                            if (mModel.realmGet$productPrice() <= mModel.realmGet$productDiscountPrice()) {
                                //原价不高于现价时隐藏
                                mBinding.textPrice.setVisibility(View.GONE);
                            } else {
                                mBinding.textPrice.setVisibility(View.VISIBLE);
                            }
                            // For special-price products, a notice is shown and the special price
                            // is the price displayed. Every other type shows the discount price.
                            mBinding.textSpecialNotice.setVisibility(Constant.ProductType.specialPrice.name().equals(productModelHttpResult.getData().realmGet$productType()) ? View.VISIBLE : View.GONE);
                            mBinding.textDiscountPrice.setText(CommonMethods.parsePriceChar(Constant.ProductType.specialPrice.name().equals(productModelHttpResult.getData().realmGet$productType()) ? productModelHttpResult.getData().realmGet$productSpecialPrice() : productModelHttpResult.getData().realmGet$productDiscountPrice(), true));
                            mBinding.textUnit.setText(productModelHttpResult.getData().getUnitString());


                            //商品详情内容后附加服务说明
                            String text = productModelHttpResult.getData().realmGet$productContent();
                            // The style block makes images no wider than the view, with height
                            // kept in proportion, so large product pictures fit the screen.
                            text = "<html><head><style type=\"text/css\">img{max-width:100%;height:auto}body{font-size:16px;}</style></head>" + text;
                            // The same service and price notes are added after every product's own
                            // content.
                            text += "<div style='width:100%;color:#49b686;text-align:center;font-size:18px;font-weight:bold;margin-top:5px'>示例商城，品质无忧</div>\n" +
                                    "<div style='width:100%;color:black;text-align:left;font-size:14px;margin-top:5px'>\n" +
                                    "<span style='font-weight:bold'>放心食材：</span><span style='color:#888888'>全球原料直采，有机种植，优质产地，生产原料可追溯。</span>\n" +
                                    "</div>\n" +
                                    "<div style='width:100%;color:black;text-align:left;font-size:14px;margin-top:5px'><span style='font-weight:bold'>配送服务：</span>\n" +
                                    "<span style='color:#888888'>智能配送系统，高质量、高品质服务态度。</span></div>\n" +
                                    "<div style='width:100%;color:black;text-align:left;font-size:14px;margin-top:5px'><span style='font-weight:bold'>售后无忧：</span>\n" +
                                    "<span style='color:#888888'>商品任何质量问题，可拨打客服电话：</span><span style='color:#49b686'>0000-0000000</span></div>\n" +
                                    "<div style='width:100%;color:#49b686;text-align:center;font-size:18px;font-weight:bold;margin-top:5px'>价格说明</div>\n" +
                                    "<div style='font-size:14px;margin-top:5px;color:#888888;line-height:20px;margin-bottom:50px'>\n" +
                                    "商品价格，是指商品在示例商城 App 上的销售价格，具体的成交价格，可能会因为用户使用优惠券、会员信誉度所享受的折扣、货源品质而有所不同，最终以结算价格为准。\n" +
                                    "</div>\n" +
                                    "\n" +
                                    "<div style='font-size:10px;margin-top:5px;color:#888888;line-height:20px;margin-bottom:50px;text-align:center'>\n" +
                                    "图片仅供参考，商品以收到实物为准。\n" +
                                    "</div>\n" +
                                    "\n" +
                                    "\n";

                            // Loaded with a base URL, so the text is taken as it is: as a data
                            // URL, its '#' colours would cut it short.
                            mBinding.webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
                            // Types not listed here leave the label as the layout set it.
                            switch (productModelHttpResult.getData().realmGet$productType()) {
                                case "normal":
                                    mBinding.textPriceType.setVisibility(View.GONE);
                                    break;
                                case "specialPrice":
                                    mBinding.textPriceType.setText("特价商品");
                                    mBinding.textPriceType.setVisibility(View.VISIBLE);
                                    break;
                                case "userDiscount":
                                    mBinding.textPriceType.setText("专属优惠");
                                    mBinding.textPriceType.setVisibility(View.VISIBLE);
                                    break;
                            }
                            // The fruit rule is checked again against the server's data and wins
                            // over stock. Otherwise the button follows the server's stock and
                            // status, which can re-enable a button that init disabled from the
                            // intent's values.
                            if (CategoryModel.getCategoryName(mModel.realmGet$pCatelogId()).equals("水果") && mHour >= 18 && mHour < XYDApplication.getInstance().getCurrentCity().config.getDeadHour()) {
                                mBinding.buttonAddCar.setEnabled(false);
                                mBinding.buttonAddCar.setText("暂停销售");
                            } else if (productModelHttpResult.getData().realmGet$stock() > 0 && "normal".equals(productModelHttpResult.getData().realmGet$productStatus())) {
                                mBinding.buttonAddCar.setEnabled(true);
                                mBinding.buttonAddCar.setText("加入购物车");
                            } else {
                                mBinding.buttonAddCar.setEnabled(false);
                                mBinding.buttonAddCar.setText("已售罄");
                            }
                        }
                    }
                });


        // Passed to the layout through data binding, so the buttons that carry ids handled below
        // all share this one listener.
        mBinding.setClick(mOnClickListener);
    }


    private void initWebView() {
        mBinding.webView.getSettings().setJavaScriptEnabled(true);   //支持js
        mBinding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        mBinding.webView.setHorizontalScrollBarEnabled(false);//水平不显示
        mBinding.webView.setVerticalScrollBarEnabled(false); //垂直不显示
        mBinding.webView.getSettings().setBlockNetworkImage(true); // 把图片加载放在最后来加载渲染
        mBinding.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        mBinding.webView.getSettings().setSupportZoom(false); // 不支持缩放
        mBinding.webView.getSettings().setLoadWithOverviewMode(true);
        mBinding.webView.getSettings().setAppCacheEnabled(true); //开启 Application Caches 功能
        mBinding.webView.getSettings().setUseWideViewPort(true); //设置使用 WideViewport
        mBinding.webView.getSettings().setDomStorageEnabled(true);
        mBinding.webView.getSettings().setLoadsImagesAutomatically(true);

        mBinding.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }

    /**
     * Asks for tomorrow's delivery slots in the current city and shows the first one.
     */
    public void getDeliveryTime() {

        Date date = new Date();
        Calendar calender = new GregorianCalendar();
        calender.setTime(date);
        DecimalFormat format = new DecimalFormat("00");
        // Adding one day lets Calendar roll over month and year ends, so the last day of a month
        // becomes the 1st of the next.
        calender.add(Calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
        // Calendar months are zero-based, hence the +1. The "00" format pads to two digits, so
        // month 3 becomes "03". The result has the form yyyy-MM-dd.
        String tommorrow = calender.get(Calendar.YEAR) + "-" + format.format(calender.get(Calendar.MONTH) + 1) + "-" + format.format(calender.get(Calendar.DAY_OF_MONTH));
        APIService.createConfigService().deliveryTime(XYDApplication.getInstance().getUserModel().realmGet$token(), XYDApplication.getInstance().getCurrentCityId(), tommorrow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<DeliveryTimeModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<List<DeliveryTimeModel>> deliveryTimeModelHttpResult) {
                        if (deliveryTimeModelHttpResult.getCode() == 200) {
                            // Reuses the shifted calendar from above, so the shown date is
                            // tomorrow's, followed by the start and end times of the first
                            // returned slot.
                            mBinding.textDate.setText("最快 " + format.format(calender.get(Calendar.MONTH) + 1) + "-" + format.format(calender.get(Calendar.DAY_OF_MONTH)) + " " + deliveryTimeModelHttpResult.getData().get(0).deliverStartTime + "-" + deliveryTimeModelHttpResult.getData().get(0).deliverEndTime + " 送达");
                        }
                    }
                });
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Adding to the cart needs a login. A successful add shows a count of 1 at once.
                case R.id.button_add_car:
                    if (XYDApplication.getInstance().isLogin()) {
                        ProductModel.addToCar(mModel);
                        mBinding.setCount(1);
                    } else {
                        LoginActivity.start(DetailsActivity.this);
                    }
                    break;
                // The new count is checked against stock before the cart is changed. With a stock
                // of 3 and a count of 3, the try gives 4, which is more than 3, so an error is
                // shown and the cart stays as it was.
                case R.id.button_add:
                    if (XYDApplication.getInstance().isLogin()) {
                        int count = mModel.realmGet$count();
                        count++;
                        if (count > mModel.realmGet$stock()) {
                            T.showError(DetailsActivity.this, "已达最大库存");
                        } else {
                            ProductModel.editCar(ProductModel.getCartIdByProductId(mModel.realmGet$productId()), count);
                            // Shows the model's count after editCar, not the local value.
                            mBinding.setCount(mModel.realmGet$count());
                        }
                    } else {
                        LoginActivity.start(DetailsActivity.this);
                    }
                    break;
                case R.id.button_less:
                    if (XYDApplication.getInstance().isLogin()) {
                        // The cart id is looked up again first, so the edit goes to the cart entry
                        // for this product.
                        mModel.realmSet$cartId(ProductModel.getCartIdByProductId(mModel.realmGet$productId()));
                        int count = mModel.realmGet$count();
                        count--;
                        // Only lowers counts that stay above zero. At a count of 1 this button
                        // does nothing, so it never removes the product from the cart.
                        if (count > 0) {
                            ProductModel.editCar(mModel.realmGet$cartId(), count);
                            mBinding.setCount(mModel.realmGet$count());
                        }
                    } else {
                        LoginActivity.start(DetailsActivity.this);
                    }

                    break;
                case R.id.action_bar_right:
                    // Sharing needs product images, because the thumbnail is the first resource.
                    // With no resources, the button does nothing.
                    if (mModel.resources != null && mModel.resources.size() > 0) {
                        if (XYDApplication.getInstance().isLogin()) {
                            // The image download and the share run on a new thread, because
                            // Android does not allow network calls on the main thread. Any
                            // exception is printed and the share is dropped.
                            new Thread(() -> {


                                String data = mModel.resources.get(0).resourceUrl;
                                try {
                                    URL myFileUrl = new URL(data);
                                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                                    // Gives up connecting after 6000 ms, which ends up in the
                                    // catch below.
                                    conn.setConnectTimeout(6000);
                                    conn.setDoInput(true);
                                    conn.setUseCaches(true);
                                    conn.connect();
                                    InputStream is = conn.getInputStream();
                                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                                    is.close();

                                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(DetailsActivity.this, null);
                                    // Registers the app id from WxApi before the request is sent.
                                    iwxapi.registerApp(WxApi.AppID);

                                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                                    miniProgramObj.webpageUrl = "http://shop.example"; // 兼容低版本的网页链接

                                    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
                                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                                    // The mini program page gets the product id, plus the sharer's
                                    // invite code so that orders can be linked to the inviting
                                    // user.
                                    miniProgramObj.path = "pages/classify/products/details/index?id=" + mModel.realmGet$productId() + "&code=" + XYDApplication.getInstance().getUserModel().realmGet$userInviteCode();
                                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                                    msg.title = mModel.realmGet$productName();  // 小程序消息title
                                    msg.description = mModel.realmGet$productDescription(); // 小程序消息desc

                                    // Scales the first image to a 200 by 200 thumbnail and frees
                                    // the full bitmap, because only the thumbnail's bytes go into
                                    // the message.
                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                                    bitmap.recycle();
                                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 小程序消息封面图片

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "";
                                    // Sends to a chat session.
                                    req.scene = SendMessageToWX.Req.WXSceneSession; // 会话
                                    req.message = msg;

                                    iwxapi.sendReq(req);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }).start();
                        } else {
                            // Shares are tied to the user's invite code, so a user who is not
                            // logged in is told this and sent to the login page.
                            T.showError(DetailsActivity.this, "登陆后，您邀请的用户下单，您将活得返佣收入");
                            LoginActivity.start(DetailsActivity.this);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Runs on the main thread for each cart change posted to EventBus. It re-reads the count from
     * the cart, using 0 when the product is not in it, and stores it on mModel. While the fruit
     * rule applies, the button stays paused and the shown count is not updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyCarSnyc(BuyCarSyncEvent event) {
        ProductModel buyCarProduct = ProductModel.getBuyCarProduct(mModel.realmGet$productId());
        int count = buyCarProduct == null ? 0 : buyCarProduct.realmGet$count();
        mModel.realmSet$count(count);
        if (CategoryModel.getCategoryName(mModel.realmGet$pCatelogId()).equals("水果") && mHour >= 18 && mHour < XYDApplication.getInstance().getCurrentCity().config.getDeadHour()) {
            mBinding.buttonAddCar.setEnabled(false);
            mBinding.buttonAddCar.setText("暂停销售");
        } else {
            mBinding.setCount(count);
        }
    }
}
