/*
 * Fetches tomorrow's delivery time slots for the current city, caches them as JSON under the key
 * "times", and later serves the first cached slot. getFirst only sees server data after a
 * loadTimes reply has been cached. Before that it returns an empty model with zero, false and null
 * fields. loadTimes reads the user token and city id from the application object at call time.
 */
package com.android.xyd.model;

import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.base.library.model.HttpResult;
import com.base.library.utils.JSONCacher;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 配送时间模型
 */
public class DeliveryTimeModel {

    public float deliveryMoney;
    public int maxOrderCount;
    public String date;
    public String day;
    public boolean enable;
    public String deliverEndTime;
    public boolean isDeliverFree;
    public String deliverStartTime;
    public double deliverFreeOrderMoney;

    public static void loadTimes() {
        DecimalFormat twoDigits = new DecimalFormat("00");
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Builds year-month-day of tomorrow with two-digit parts. Calendar.MONTH is zero-based, so
        // month index 2 prints as 03. add() rolls over month and year ends.
        calendar.add(Calendar.DATE, 1);
        String sdate = calendar.get(Calendar.YEAR) + "-" + twoDigits.format(calendar.get(Calendar.MONTH) + 1) + "-" + twoDigits.format(calendar.get(Calendar.DAY_OF_MONTH));
        // A failed request is tried up to three more times, then onError ends the load.
        APIService.createConfigService().deliveryTime(
                XYDApplication.getInstance().getUserModel().realmGet$token(),
                XYDApplication.getInstance().getCurrentCityId(),
                sdate
        ).subscribeOn(Schedulers.io()).retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<DeliveryTimeModel>>>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {

                               }

                               @Override
                               public void onNext(HttpResult<List<DeliveryTimeModel>> listHttpResult) {
                                   // A reply with a code other than 200 leaves the previous cache
                                   // in place.
                                   if (listHttpResult.getCode() == 200) {
                                       new JSONCacher<List<DeliveryTimeModel>>().cache(listHttpResult.getData(), "times");
                                   }
                               }
                           }
                );
    }

    public static DeliveryTimeModel getFirst() {
        List<DeliveryTimeModel> models = new JSONCacher<DeliveryTimeModel>().getList(DeliveryTimeModel.class, "times");
        // A null list and an empty list both fall through to a new, empty model.
        if (models == null) {
            return new DeliveryTimeModel();
        } else {
            if (models.size() > 0) {
                return models.get(0);
            }
        }
        return new DeliveryTimeModel();
    }

}
