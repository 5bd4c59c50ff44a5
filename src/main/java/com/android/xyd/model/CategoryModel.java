/*
 * Stores the category tree in Realm and answers lookups on it. Top-level categories have
 * pcatelogId "0", children point to their parent's catelogId, and a non-null config marks a
 * discounted category. loadFromServer fetches the full list, replaces every stored category in one
 * transaction and then posts CategorySyncEvent, so readers should reload after that event. The
 * list loaders and getCategoryDiscount return live Realm data, or null when nothing matches. The
 * string getters close their Realm and return "" when no row matches. The products field is kept
 * out of Realm and only lives on the in-memory object.
 */
package com.android.xyd.model;

import com.android.xyd.api.APIService;
import com.android.xyd.model.event.CategorySyncEvent;
import com.base.library.model.HttpResult;

import io.realm.CategoryModelRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategoryModel extends RealmObject implements Serializable, CategoryModelRealmProxyInterface {

    /**
     * Primary key used by insertOrUpdate, so a row with the same id is overwritten rather than
     * added twice.
     */
    @PrimaryKey
    public String catelogId;
    public String catelogName;
    public String pcatelogId;
    public String catelogThumbUrl;
    public int resId;
    /**
     * Nested children; insertOrUpdate stores them along with this row.
     */
    public RealmList<CategoryModel> subs;

    public CategoryConfigModel config;
    public String type;

    /**
     * Ignored by Realm, so product lists are never persisted with the category.
     */
    @Ignore
    public List<ProductModel> products = null;

    public CategoryModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Every new category starts with type "fresh", set through the accessor rather than the
        // field.
        realmSet$type("fresh");
    }

    public static List<CategoryModel> loadParent() {
        Realm realm = Realm.getDefaultInstance();
        // Counts first, so an empty match gives null instead of an empty result list; callers must
        // check for null.
        if (realm.where(CategoryModel.class).equalTo("pcatelogId", "0")
                .count() <= 0) {
            return null;
        }
        // The Realm stays open here because the returned results read from it.
        return realm.where(CategoryModel.class).equalTo("pcatelogId", "0")
                .findAll();
    }

    /**
     * Same contract as loadParent, for the children of one parent id.
     */
    public static List<CategoryModel> loadChild(String id) {
        Realm realm = Realm.getDefaultInstance();
        if (realm.where(CategoryModel.class).equalTo("pcatelogId", id)
                .count() <= 0) {
            return null;
        }
        return realm.where(CategoryModel.class).equalTo("pcatelogId", id)
                .findAll();
    }

    public static String getParentId(String catelogId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Counts before findFirst, so an unknown id returns "" instead of calling through a
            // null row.
            if (realm.where(CategoryModel.class)
                    .equalTo("catelogId", catelogId).count() <= 0) {
                return "";
            } else {

                return realm.where(CategoryModel.class)
                        .equalTo("catelogId", catelogId).findFirst().realmGet$pcatelogId();
            }
        } finally {
            // Closed here because only a String leaves the method, not a live Realm object.
            realm.close();
        }
    }

    public static String getCategoryName(String catelogId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            if (realm.where(CategoryModel.class)
                    .equalTo("catelogId", catelogId).count() <= 0) {
                return "";
            } else {
                return realm.where(CategoryModel.class)
                        .equalTo("catelogId", catelogId).findFirst().realmGet$catelogName();
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Matches the exact name; if names repeat, the id of the first match found is returned.
     */
    public static String getCategoryIdByName(String catelogName) {
        Realm realm = Realm.getDefaultInstance();
        try {
            if (realm.where(CategoryModel.class)
                    .equalTo("catelogName", catelogName).count() <= 0) {
                return "";
            } else {
                return realm.where(CategoryModel.class)
                        .equalTo("catelogName", catelogName).findFirst().realmGet$catelogId();
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Top-level categories that carry a config; null when none do.
     */
    public static List<CategoryModel> loadDisocunt() {
        Realm realm = Realm.getDefaultInstance();
        if (realm.where(CategoryModel.class).equalTo("pcatelogId", "0")
                .isNotNull("config").count() <= 0) {
            return null;
        }
        return realm.where(CategoryModel.class).equalTo("pcatelogId", "0")
                .isNotNull("config").findAll();
    }


    /**
     * Same query as getCategoryDiscount, but it only reports whether a row exists, so the Realm
     * can be closed.
     */
    public static boolean isCategoryDiscount(String catelogId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            if (realm.where(CategoryModel.class).equalTo("catelogId", catelogId)
                    .isNotNull("config").count() <= 0) {
                return false;
            }
            return true;
        } finally {
            realm.close();
        }
    }

    /**
     * Returns the config of the first match, a live object tied to the Realm that stays open.
     * Gives null when the id is unknown or the category has no config.
     */
    public static CategoryConfigModel getCategoryDiscount(String catelogId) {
        Realm realm = Realm.getDefaultInstance();
        if (realm.where(CategoryModel.class).equalTo("catelogId", catelogId)
                .isNotNull("config").count() <= 0) {
            return null;
        }
        return realm.where(CategoryModel.class).equalTo("catelogId", catelogId)
                .isNotNull("config").findFirst().realmGet$config();
    }


    /**
     * The lock only covers building and subscribing the request. The reply is handled later on the
     * main thread, so two calls can each replace the table in turn.
     */
    public synchronized static void loadFromServer() {
        // A failed request is tried up to three more times, then onError ends the sync.
        APIService.createProductService().categoryList().retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<CategoryModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<List<CategoryModel>> categoryModelHttpResult) {

                        // A reply with any other code is dropped, and the stored categories stay
                        // as they were.
                        if (categoryModelHttpResult.getCode() == 200) {
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            // Clears all categories first so ones the server no longer sends do
                            // not remain. insertOrUpdate then writes the new tree with its nested
                            // subs and config, in the same transaction: a failed insert is undone
                            // with the delete, so the stored categories stay.
                            try {
                                realm.delete(CategoryModel.class);
                                realm.insertOrUpdate(categoryModelHttpResult.getData());
                                realm.commitTransaction();
                            } catch (RuntimeException e) {
                                realm.cancelTransaction();
                                throw e;
                            } finally {
                                // Closed after either commit or cancel, since nothing written here
                                // is used afterwards.
                                realm.close();
                            }
                            // Posted on the main thread after the commit, so subscribers read
                            // the new data.
                            EventBus.getDefault().post(new CategorySyncEvent());
                        }

                    }
                });
    }

    @Override
    public String realmGet$catelogId() {
        return catelogId;
    }

    @Override
    public String realmGet$catelogName() {
        return catelogName;
    }

    @Override
    public String realmGet$catelogThumbUrl() {
        return catelogThumbUrl;
    }

    @Override
    public CategoryConfigModel realmGet$config() {
        return config;
    }

    @Override
    public String realmGet$pcatelogId() {
        return pcatelogId;
    }

    @Override
    public int realmGet$resId() {
        return resId;
    }

    @Override
    public RealmList realmGet$subs() {
        return subs;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$catelogId(String catelogId) {
        this.catelogId = catelogId;
    }

    @Override
    public void realmSet$catelogName(String catelogName) {
        this.catelogName = catelogName;
    }

    @Override
    public void realmSet$catelogThumbUrl(String catelogThumbUrl) {
        this.catelogThumbUrl = catelogThumbUrl;
    }

    @Override
    public void realmSet$config(CategoryConfigModel config) {
        this.config = config;
    }

    @Override
    public void realmSet$pcatelogId(String pcatelogId) {
        this.pcatelogId = pcatelogId;
    }

    @Override
    public void realmSet$resId(int resId) {
        this.resId = resId;
    }

    @Override
    public void realmSet$subs(RealmList subs) {
        this.subs = subs;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
