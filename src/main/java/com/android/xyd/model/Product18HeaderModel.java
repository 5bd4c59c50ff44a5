/*
 * Holds no fields, so an instance carries only its type.
 */
package com.android.xyd.model;

/**
 * 十八元分类的头部模型
 */

public class Product18HeaderModel {

    public Product18HeaderModel(){

    }
}
