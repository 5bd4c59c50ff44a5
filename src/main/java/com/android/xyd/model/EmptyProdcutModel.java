/*
 * Holds no fields, so an instance carries only its type.
 */
package com.android.xyd.model;

/**
 * 清空商品
 */

public class EmptyProdcutModel {

    public EmptyProdcutModel() {
    }
}
