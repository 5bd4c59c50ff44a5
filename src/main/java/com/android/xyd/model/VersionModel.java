package com.android.xyd.model;

/**
 * 版本更新model
 */
public class VersionModel {

    /**
     * versionId        string        是        None        版本号
     * versionName        string        是        None        版本名称
     * versionNo        number        是        None        版本序号
     * versionUrl        string        是        None        版本地址
     * content        string        是        None        版本内容
     * isFUpdate        boolean        是        None        是否强制更新
     * desc        string        是        None        描述
     */

    public String versionId;
    public String versionName;
    /**
     * versionNo is numeric, so versions compare as numbers rather than as strings.
     */
    public double versionNo;
    public String versionUrl;
    public String content;
    public boolean isFUpdate;
    public String desc;
}
