/*
 * Dispatches JPush broadcasts by intent action. Registration and a regained connection both bind
 * the current user id as alias plus one fixed tag, and a received notification posts
 * OrderStatusChangedEvent on the default EventBus. An opened notification has its JSON extras
 * parsed to choose which screen to start, custom messages go to processCustomMessage, and other
 * actions are only logged. The whole dispatch sits in one try whose catch only logs, so any
 * exception, such as a missing bundle or malformed JSON, ends handling with a log line.
 * printBundle turns the extras into the logged text.
 */
package com.android.xyd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.xyd.MainActivity;
import com.android.xyd.XYDApplication;
import com.android.xyd.model.OrderDetailsModel;
import com.android.xyd.model.OrderModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.event.OrderStatusChangedEvent;
import com.android.xyd.ui.activity.housekeeping.ListActivity;
import com.android.xyd.ui.activity.product.DetailsActivity;
import com.base.library.ui.view.L;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送广播接受者
 */

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // With no extras, bundle is null and printBundle throws on keySet(); the catch below
            // logs it before any branch runs.
            Bundle bundle = intent.getExtras();
            L.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                // The registration id is only logged; the alias comes from the application's user
                // model instead.
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                // The int argument is a fresh random value from 0 to 9999; the alias is whatever
                // userId the current user model holds.
                JPushInterface.setAlias(XYDApplication.getInstance(), new Random().nextInt(10000), XYDApplication.getInstance().getUserModel().realmGet$userId());
                Set<String> tags = new HashSet<>();
                tags.add("3xian");
                JPushInterface.setTags(XYDApplication.getInstance(), new Random().nextInt(10000), tags);
                L.e("PUSH", "PUSH 注册成功");
                L.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                L.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                processCustomMessage(context, bundle);

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                L.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // The notification id is only logged; every received notification posts the same
                // event whatever its content.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                L.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                EventBus.getDefault().post(new OrderStatusChangedEvent());
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                L.d(TAG, "[MyReceiver] 用户点击打开了通知");
                Intent openIntent = new Intent(context, MainActivity.class);
                openIntent.putExtras(bundle);
                // NEW_TASK is needed because a receiver's Context is not an Activity; CLEAR_TOP
                // finishes activities above an existing instance of the target.
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // A notification with no extras data opens the main screen below.
                if (!TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    // Same text as the bundle value checked above, read again from the intent.
                    String extras = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
                    // Malformed extras throw here and are caught below, so no screen opens at all.
                    JSONObject jsonObject = new JSONObject(extras);
                    Iterator<String> iterator = jsonObject.keys();
                    String productId = "";
                    String orderId = "";
                    String orderType = "";
                    // Only the three known keys are kept and others are skipped; getString also
                    // coerces numbers, so orderId 123 arrives as "123".
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        switch (key) {
                            case "productId":
                                productId = jsonObject.getString(key);
                                break;
                            case "orderId":
                                orderId = jsonObject.getString(key);
                                break;
                            case "orderType":
                                orderType = jsonObject.getString(key);
                                break;
                        }
                    }
                    // productId takes priority over orderId. This branch reuses openIntent, so
                    // the original extras travel along.
                    if(!TextUtils.isEmpty(productId)) {
                        // The ProductModel passed as the model extra has only its productId set.
                        ProductModel model = new ProductModel();
                        model.realmSet$productId(productId);
                        openIntent.setClass(context, DetailsActivity.class);
                        openIntent.putExtra("model", model);
                        context.startActivity(openIntent);
                        return;
                    } else if (!TextUtils.isEmpty(orderId)) {
                        // A non-empty orderType other than product, for example "service", opens
                        // ListActivity; orderType product or empty opens the order details screen.
                        if (!TextUtils.isEmpty(orderType) && !orderType.equals("product")) {
                            // A new Intent here, so none of the push extras reach ListActivity.
                            Intent listIntent = new Intent();
                            listIntent.setClass(context, ListActivity.class);
                            listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(listIntent);
                            return;
                        } else {
                            OrderModel model = new OrderModel();
                            model.orderId = orderId;
                            Intent detailsIntent = new Intent();
                            detailsIntent.setClass(context, com.android.xyd.ui.activity.order.DetailsActivity.class);
                            detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The details screen gets an OrderDetailsModel wrapping an OrderModel
                            // that holds only orderId.
                            detailsIntent.putExtra("model", new OrderDetailsModel(model));
                            context.startActivity(detailsIntent);
                            return;
                        }
                    }
                }
                // Reached when the extras are empty or hold neither productId nor orderId;
                // MainActivity then receives the original extras.
                context.startActivity(openIntent);
                //打开自定义的Activity
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                L.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // A missing extra counts as disconnected, so nothing is rebound.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                L.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
                if(connected) {
                    // Repeats the registration binding on each reconnect, with new random int
                    // arguments.
                    JPushInterface.setAlias(XYDApplication.getInstance(), new Random().nextInt(10000), XYDApplication.getInstance().getUserModel().realmGet$userId());
                    Set<String> tags = new HashSet<>();
                    tags.add("3xian");
                    JPushInterface.setTags(XYDApplication.getInstance(), new Random().nextInt(10000), tags);
                    L.e("PUSH", "PUSH 连接成功");
                }
            } else {
                L.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            // Only the message is logged, and the broadcast ends without opening any screen.
            L.e(e.getMessage());
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Notification id and connection state are read with their typed getters, the JSON extras
        // are expanded one line per inner key, and every other key goes through bundle.get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // Empty extras are logged separately and left out of the returned text.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    L.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure is logged and that key adds nothing, while the loop goes on
                    // with the other keys.
                    L.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }


    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
