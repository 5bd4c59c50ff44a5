/*
 * Stores products in Realm and uses the same rows as the local cache of the user's shopping cart
 * ("buy car"). The static add, edit and delete methods call the cart service on the io scheduler
 * and handle the reply on the main thread. Add and edit call syncBuyCar after a successful reply.
 * syncBuyCar fetches the server list, and cache() rewrites the Realm rows and their check flags to
 * match it before a BuyCarSyncEvent announces the total count. The check state exists only in
 * Realm: checked and checkList write it, and isChecked, getChecked and isAllChecked read it.
 */
package com.android.xyd.model;

import android.content.DialogInterface;

import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.android.xyd.model.event.BuyCarChangeEvent;
import com.android.xyd.model.event.BuyCarSyncEvent;
import com.android.xyd.ui.activity.user.LoginActivity;
import com.base.library.controller.AppManager;
import com.base.library.model.HttpResult;
import com.base.library.ui.view.CustomDialog;
import com.base.library.ui.view.T;

import io.realm.ProductModelRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductModel extends RealmObject implements Serializable, ProductModelRealmProxyInterface {
    /**
     * Because productId is the primary key, insertOrUpdate in cache replaces an existing row, so
     * each product has at most one cached cart row.
     */
    @PrimaryKey
    public String productId;
    public String catelogId;
    /**
     * cache passes this to CategoryModel.getCategoryName, and isAllChecked compares it with
     * getCategoryIdByName, to apply the evening rule to the category named 水果.
     */
    public String pCatelogId;
    public String productName;
    public String productType;
    public String productDescription;
    /**
     * A stock of zero or less makes cache uncheck the row, and isAllChecked ignores such rows.
     */
    public int stock;
    public float productPrice;
    public float productDiscountPrice;
    public float productSpecialPrice;
    /**
     * getUnitString puts the weight into the suffix only when it is above 1.
     */
    public int productWeight;
    public String productUnit;
    public String productThumbUrl;
    public String productContent;
    /**
     * cache lets a row stay checkable only when this equals "normal", and getChecked drops rows
     * whose status is "out".
     */
    public String productStatus;
    /**
     * The cart line id. checked, checkList, isChecked and deleteById look rows up by it, and
     * deleteFromCar sends it to the server.
     */
    public String cartId;
    /**
     * The quantity in the cart. syncBuyCar adds these up for its event, and addToCar sends the
     * cached value plus one.
     */
    public int count;
    /**
     * Realm does not persist this. The constructor sets it to false.
     */
    @Ignore
    public boolean realSpecial;
    /**
     * checked state for buy car
     */
    public boolean isChecked;
    /**
     * Created once when the class loads. A Calendar does not advance by itself, so cache and
     * isAllChecked set it to the current time before their HOUR_OF_DAY checks.
     */
    static final Calendar mCalendar = Calendar.getInstance();


    /**
     * Realm does not store these resources. getResourceImages reads only the entries whose
     * fileType is "img".
     */
    @Ignore
    public List<ResourceModel> resources;

    /**
     * The defaults are the normal product type, no special price flag, and checked, so a new
     * object starts selected.
     */
    public ProductModel() {
        this.productType = Constant.ProductType.normal.name();
        this.realSpecial = false;
        isChecked = true;
    }

    /**
     * Returns resource URLs in list order. A null resources list gives an empty list, not null.
     */
    public List<String> getResourceImages() {
        List<String> images = new ArrayList<>();
        if (resources != null) {
            for (ResourceModel resourceModel : resources) {
                if (resourceModel.fileType.equals("img"))
                    images.add(resourceModel.resourceUrl);
            }
        }
        return images;
    }

    /**
     * The unit "kg" with weight 1 gives "/kg", and with weight 5 gives "/5 kg". A weight of 0 or
     * below also gives "/kg".
     */
    public String getUnitString() {
        String unitStr = "/" + productUnit;
        if (productWeight > 1) {
            unitStr = "/" + productWeight + " " + productUnit;
        }
        return unitStr;
    }

    /**
     * Always shows the weight, with a leading space. Weight 5 and unit "kg" give " 5 kg".
     */
    public String getUnitWithSpaceString() {
        return " " + productWeight + " " + productUnit;
    }

    //++++++++++++++++++show购物车++++++++++++++++++++++++
    public static void addToCar(final ProductModel model) {
        // When logged out, this shows a login dialog and returns without a request, so the cart is
        // left as it was.
        if (!XYDApplication.getInstance().isLogin()) {
            new CustomDialog.Builder(AppManager.getInstance().lastActivity()).setMessage("请登录后继续操作").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The dialog is shown on lastActivity, but the login screen is started from
                    // firstActivity.
                    LoginActivity.start(AppManager.getInstance().firstActivity());
                    dialogInterface.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create().show();
            return;
        }
        // Sends the token, productId and the new total quantity as plain strings.
        Map<String, String> data = new HashMap<>();
        data.put("token", XYDApplication.getInstance().getUserModel().token);
        data.put("productId", model.productId);
        // Sends the cached cart row's count plus one, so 1 for a product not in the cart. For
        // example, a row of 2 sends "3".
        ProductModel row = getBuyCarProduct(model.productId);
        data.put("count", "" + ((row == null ? 0 : row.count) + 1));
        // The request runs on the io scheduler. The reply arrives on the main thread, so the toast
        // and the EventBus posts run there.
        APIService.createCarService().add(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                // syncBuyCar only starts another request, so BuyCarChangeEvent is posted before
                // the cache is refreshed. Its listeners may still read the old rows.
                if (httpResult.getCode() == 200) {
                    T.showSuccess(XYDApplication.getInstance(), "添加成功");
                    syncBuyCar();
                    EventBus.getDefault().post(new BuyCarChangeEvent());
                } else {
                    T.showError(XYDApplication.getInstance(), httpResult.getMsg());
                }
            }
        });
    }

    /**
     * Sets an absolute quantity for one cart line. On success it resyncs the cache and posts
     * BuyCarChangeEvent, the same way addToCar does.
     */
    public static void editCar(String cartId, final int count) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", XYDApplication.getInstance().getUserModel().token);
        // Builds a one-entry JSON object by joining strings. cartId "c1" with count 3 gives
        // {"c1":3}.
        data.put("cartInfo", "{\"" + cartId + "\":" + count + "}");
        APIService.createCarService().edit(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getCode() == 200) {
                    syncBuyCar();
                    EventBus.getDefault().post(new BuyCarChangeEvent());
                } else {
                    T.showError(XYDApplication.getInstance(), httpResult.getMsg());
                }
            }
        });
    }

    /**
     * Removes each model from the local cache before the request is sent. The caller's subscriber
     * gets the server reply, and no resync follows here.
     */
    public static void deleteFromCar(List<ProductModel> models, Subscriber<HttpResult> subscriber) {
        Map<String, String> data = new HashMap<>();
        data.put("token", XYDApplication.getInstance().getUserModel().token);
        String cartIds = "";
        for (ProductModel model : models) {
            // Each id is quoted and followed by a comma. Ids a and b give "a","b", ending in a
            // comma.
            cartIds += "\"" + model.cartId + "\",";
            deleteFromCache(model);
        }
        // The trailing comma is cut off. An empty list leaves "" unchanged, which avoids
        // substring(0, -1), and sends [].
        if (cartIds.length() > 1)
            cartIds = cartIds.substring(0, cartIds.length() - 1);
        data.put("cartIds", "[" + cartIds + "]");
        APIService.createCarService().delete(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }
    //++++++++++++++++++show购物车++++++++++++++++++++++++

    //缓存

    public static void deleteFromCache(ProductModel model) {
        // Deletes every row with this productId in one write transaction, on a Realm instance that
        // this method opens and closes itself.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(ProductModel.class).equalTo("productId", model.productId).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Removes all ProductModel rows at once. syncBuyCar uses this when the server returns code
     * 204.
     */
    public static void clear() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(ProductModel.class);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Returns the Realm results directly, so they stay tied to the default instance opened here.
     */
    public static List<ProductModel> getAll() {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(ProductModel.class).findAll();
    }

    /**
     * syncBuyCar(listener) calls this with the server list on code 200, or with null on code 204.
     */
    public interface OnSyncedListener {
        void onSynced(List<ProductModel> productModels);
    }

    /**
     * Does nothing when logged out. On code 200 it caches the list and posts the sum of all
     * counts, so lines of 2 and 3 post 5. On 204 it clears the cache and posts 0. Any other code
     * leaves the cache as it was and posts nothing.
     */
    public static void syncBuyCar() {
        if (!XYDApplication.getInstance().isLogin()) {
            return;
        }
        APIService.createCarService().list(XYDApplication.getInstance().getUserModel().token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<List<ProductModel>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<List<ProductModel>> httpResult) {
                if (httpResult.getCode() == 200) {
                    // cache runs before the event is posted, so subscribers already see the new
                    // rows.
                    cache(httpResult.getData());
                    int num = 0;
                    for (ProductModel productModel : httpResult.getData()) {
                        num += productModel.count;
                    }
                    EventBus.getDefault().post(new BuyCarSyncEvent(num));
                } else if (httpResult.getCode() == 204) {
                    clear();
                    EventBus.getDefault().post(new BuyCarSyncEvent(0));
                }
            }
        });
    }

    /**
     * This differs from syncBuyCar(): on code 200 it hands the list to the listener instead of
     * posting a BuyCarSyncEvent.
     */
    public static void syncBuyCar(final OnSyncedListener listener) {
        if (!XYDApplication.getInstance().isLogin()) {
            return;
        }
        APIService.createCarService().list(XYDApplication.getInstance().getUserModel().token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<List<ProductModel>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<List<ProductModel>> httpResult) {
                if (httpResult.getCode() == 200) {
                    cache(httpResult.getData());
                    int num = 0;
                    for (ProductModel productModel : httpResult.getData()) {
                        num += productModel.count;
                    }
                    listener.onSynced(httpResult.getData());
                } else if (httpResult.getCode() == 204) {
                    // The listener gets null before clear runs, so it can still read the old
                    // cached rows at that moment.
                    listener.onSynced(null);
                    clear();
                    EventBus.getDefault().post(new BuyCarSyncEvent(0));
                }
            }
        });
    }

    /**
     * Returns the cached row for this product, or null when it is not in the cart.
     */
    public static ProductModel getBuyCarProduct(String productId) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(ProductModel.class).equalTo("productId", productId).findFirst();
    }

    public static String getCartIdByProductId(String productId) {
        ProductModel productModel = getBuyCarProduct(productId);
        // Returns "" when the product has no cached row.
        return productModel == null ? "" : productModel.cartId;
    }

    public static boolean isChecked(String cartId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            ProductModel productModel = realm.where(ProductModel.class).equalTo("cartId", cartId).findFirst();
            // An unknown cartId counts as checked. cache calls this before insertOrUpdate, so a
            // line newly added to the cart starts checked.
            return productModel == null ? true : productModel.isChecked;
        } finally {
            realm.close();
        }
    }

    /**
     * Copies the matching rows into a plain ArrayList: checked rows whose status is not "out".
     */
    public static List<ProductModel> getChecked() {
        //查询所有勾选产品
        List<ProductModel> models = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        models.addAll(realm.where(ProductModel.class).notEqualTo("productStatus", "out").equalTo("isChecked", true).findAll());
        return models;
    }

    /**
     * Changes the check state of one cached line. isNotNull keeps rows without a cartId from
     * matching.
     */
    public static void checked(String cartId, boolean check) {
        Realm realm = Realm.getDefaultInstance();
        ProductModel model = realm.where(ProductModel.class).isNotNull("cartId").equalTo("cartId", cartId).findFirst();
        if (model != null) {
            realm.beginTransaction();
            model.isChecked = check;
            realm.commitTransaction();
        }
        realm.close();
        // The -1 event is posted even when no row matched the cartId.
        EventBus.getDefault().post(new BuyCarSyncEvent(-1));
    }

    /**
     * Updates all the given lines in one transaction and skips those not in the cache. The event
     * is posted once, after the commit.
     */
    public static void checkList(List<ProductModel> products, boolean check) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (ProductModel product : products) {
            ProductModel model = realm.where(ProductModel.class).isNotNull("cartId").equalTo("cartId", product.cartId).findFirst();
            if (model != null) {
                model.isChecked = check;
            }
        }
        realm.commitTransaction();
        realm.close();
        EventBus.getDefault().post(new BuyCarSyncEvent(-1));
    }

    /**
     * Replaces the cached cart with the server list in a single transaction. On a RuntimeException
     * the transaction is cancelled, so the old rows stay, and the exception is thrown again.
     */
    public static void cache(List<ProductModel> productModels) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        List<String> productIds = new ArrayList<>();
        // Order matters: isChecked reads the previously cached state for this cartId before
        // insertOrUpdate overwrites it. Rows absent from productModels are removed after the loop.
        try {
            for (ProductModel model : productModels) {
                // The evening rule covers 18 <= hour < the city's dead hour. With a dead hour of
                // 22, products in the 水果 category are unchecked at 19:00 but not at 22:00. A dead
                // hour of 18 or less means the rule never applies.
                if (CategoryModel.getCategoryName(model.pCatelogId).equals("水果") && mCalendar.get(Calendar.HOUR_OF_DAY) >= 18 && mCalendar.get(Calendar.HOUR_OF_DAY) < XYDApplication.getInstance().getCurrentCity().config.getDeadHour()) {
                    model.isChecked = false;
                } else {
                    if (model.stock <= 0 || !"normal".equals(model.productStatus)) {
                        model.isChecked = false;
                    } else {
                        // When forceCheck is set, every sellable line is checked no matter what
                        // its earlier state was.
                        model.isChecked = XYDApplication.getInstance().forceCheck || isChecked(model.cartId);
                    }
                }
                realm.insertOrUpdate(model);
                productIds.add(model.productId);
            }
            // Lines removed on the server (or another device) leave the cache too.
            for (ProductModel row : realm.where(ProductModel.class).findAll()) {
                if (!productIds.contains(row.productId))
                    realm.where(ProductModel.class).equalTo("productId", row.productId).findAll().deleteAllFromRealm();
            }
            // forceCheck is cleared only when every row has been written. If an exception is
            // thrown earlier, it stays set for the next sync.
            XYDApplication.getInstance().forceCheck = false;
            realm.commitTransaction();
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            throw e;
        } finally {
            realm.close();
        }
    }


    /**
     * Returns true when no sellable row (stock above 0, status "normal") is unchecked. An empty
     * cache also gives true.
     */
    public static boolean isAllChecked() {
        Realm realm = Realm.getDefaultInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        try {
            // In the same evening window that cache uses, rows in the 水果 category are left out,
            // because cache unchecks them then.
            if (mCalendar.get(Calendar.HOUR_OF_DAY) >= 18 && mCalendar.get(Calendar.HOUR_OF_DAY) < XYDApplication.getInstance().getCurrentCity().config.getDeadHour()) {
                return realm.where(ProductModel.class).notEqualTo("pCatelogId", CategoryModel.getCategoryIdByName("水果")).greaterThan("stock", 0).equalTo("productStatus", "normal").equalTo("isChecked", false).findFirst() == null;
            } else {
                return realm.where(ProductModel.class).greaterThan("stock", 0).equalTo("productStatus", "normal").equalTo("isChecked", false).findFirst() == null;
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Deletes every cached row with this cartId. The server is not contacted.
     */
    public static void deleteById(String cartId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(ProductModel.class).equalTo("cartId", cartId).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * A plain holder for one resource entry, which Realm does not store. getResourceImages reads
     * its fileType and resourceUrl.
     */
    public static final class ResourceModel {
        public String resourceId;
        public String fileType;
        public String resourceUrl;
    }

    @Override
    public String realmGet$catelogId() {
        return catelogId;
    }

    @Override
    public String realmGet$pCatelogId() {
        return pCatelogId;
    }

    @Override
    public String realmGet$productId() {
        return productId;
    }

    @Override
    public String realmGet$productName() {
        return productName;
    }

    @Override
    public int realmGet$stock() {
        return stock;
    }

    @Override
    public float realmGet$productDiscountPrice() {
        return productDiscountPrice;
    }

    @Override
    public float realmGet$productSpecialPrice() {
        return productSpecialPrice;
    }

    @Override
    public float realmGet$productPrice() {
        return productPrice;
    }

    @Override
    public String realmGet$productType() {
        return productType;
    }

    @Override
    public String realmGet$productDescription() {
        return productDescription;
    }

    @Override
    public int realmGet$productWeight() {
        return productWeight;
    }

    @Override
    public String realmGet$productUnit() {
        return productUnit;
    }

    @Override
    public String realmGet$productThumbUrl() {
        return productThumbUrl;
    }

    @Override
    public String realmGet$productContent() {
        return productContent;
    }

    @Override
    public String realmGet$productStatus() {
        return productStatus;
    }

    @Override
    public String realmGet$cartId() {
        return cartId;
    }

    @Override
    public int realmGet$count() {
        return count;
    }

    @Override
    public boolean realmGet$isChecked() {
        return isChecked;
    }

    /**
     * The realmSet$ methods assign the public fields directly and do no checks, so any value is
     * stored as given.
     */
    @Override
    public void realmSet$catelogId(String catelogId) {
        this.catelogId = catelogId;
    }

    @Override
    public void realmSet$pCatelogId(String pCatelogId) {
        this.pCatelogId = pCatelogId;
    }

    @Override
    public void realmSet$productId(String productId) {
        this.productId = productId;
    }

    @Override
    public void realmSet$productName(String productName) {
        this.productName = productName;
    }

    @Override
    public void realmSet$stock(int stock) {
        this.stock = stock;
    }

    @Override
    public void realmSet$productDiscountPrice(float productDiscountPrice) {
        this.productDiscountPrice = productDiscountPrice;
    }

    @Override
    public void realmSet$productSpecialPrice(float productSpecialPrice) {
        this.productSpecialPrice = productSpecialPrice;
    }

    @Override
    public void realmSet$productPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    @Override
    public void realmSet$productType(String productType) {
        this.productType = productType;
    }

    @Override
    public void realmSet$productDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    @Override
    public void realmSet$productWeight(int productWeight) {
        this.productWeight = productWeight;
    }

    @Override
    public void realmSet$productUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    @Override
    public void realmSet$productThumbUrl(String productThumbUrl) {
        this.productThumbUrl = productThumbUrl;
    }

    @Override
    public void realmSet$productContent(String productContent) {
        this.productContent = productContent;
    }

    @Override
    public void realmSet$productStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    @Override
    public void realmSet$cartId(String cartId) {
        this.cartId = cartId;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public void realmSet$isChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
