/*
 * Accessors for a category record: string ids, name, type and thumbnail URL, an int resId, one
 * nested config object and a list of child categories.
 */
package io.realm;

import com.android.xyd.model.CategoryConfigModel;
import com.android.xyd.model.CategoryModel;

public interface CategoryModelRealmProxyInterface {
    public String realmGet$catelogId();
    public void realmSet$catelogId(String value);
    public String realmGet$pcatelogId();
    public void realmSet$pcatelogId(String value);
    public String realmGet$catelogName();
    public void realmSet$catelogName(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$catelogThumbUrl();
    public void realmSet$catelogThumbUrl(String value);
    /**
     * subs holds items of this same CategoryModel type, so categories can nest to any depth.
     */
    public RealmList<CategoryModel> realmGet$subs();
    public void realmSet$subs(RealmList<CategoryModel> value);
    public CategoryConfigModel realmGet$config();
    public void realmSet$config(CategoryConfigModel value);
    public int realmGet$resId();
    public void realmSet$resId(int value);
}
