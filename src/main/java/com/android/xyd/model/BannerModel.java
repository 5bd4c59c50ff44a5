/*
 * Plain record of one city config entry whose two type fields take Constant enum values; data
 * holds a string payload.
 */
package com.android.xyd.model;

public class BannerModel {

    public String cityId;
    public String configId;
    public String configName;
    public Constant.ConfigType configType;
    public String configImgUrl;
    public Constant.ConfigDataType configDataType;
    public String data;
}
