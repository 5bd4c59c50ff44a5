package com.android.xyd.wxapi;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * WeChat app id and the WeChat Pay request.
 */
public class WxApi {

    public static final String AppID = "YOUR_WX_APP_ID";

    /**
     * Merchant API key that signs the pay request.
     */
    private static final String API_KEY = "YOUR_WX_API_KEY";

    /**
     * Builds the pay request from the prepay order the server created, signs it and hands it to
     * WeChat. extData comes back unchanged in the pay response (WXPayEntryActivity reads the order
     * type from it). Returns false when WeChat did not take the request, e.g. when it is not
     * installed.
     */
    public static boolean wxpay(String appId, String partnerId, String prepayId, String nonceStr,
                                String timeStamp, IWXAPI api, String extData) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = "Sign=WXPay";
        req.extData = extData;
        // The signed string lists the parameters in ASCII order of their names.
        String signSource = "appid=" + req.appId
                + "&noncestr=" + req.nonceStr
                + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId
                + "&prepayid=" + req.prepayId
                + "&timestamp=" + req.timeStamp
                + "&key=" + API_KEY;
        req.sign = md5(signSource).toUpperCase();
        api.registerApp(appId);
        return api.sendReq(req);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
