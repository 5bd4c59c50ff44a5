package com.android.xyd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class T3ScratchTest {
    @Test
    public void wx() {
        com.tencent.mm.opensdk.openapi.IWXAPI api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(XYDApplication.getInstance(), null);
        System.out.println("T3WX installed=" + api.isWXAppInstalled() + " send=" + com.android.xyd.wxapi.WxApi.wxpay("wx0", "1900", "wxp", "nonce", "123", api, "fresh"));
    }
}
