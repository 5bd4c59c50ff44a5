/*
 * A plain holder, not stored by Realm, that groups a list of ProductModel items under one
 * recommendation's id, name, thumbnail and type.
 */
package com.android.xyd.model;

import java.util.List;

public class RecommendModel {
    public String recommendId;
    public String recommendName;
    public String recommendThumbUrl;
    public String recommendType;
    public List<ProductModel> products;
}
