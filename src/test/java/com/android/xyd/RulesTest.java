package com.android.xyd;

import com.android.xyd.alipay.PayResult;
import com.android.xyd.model.CityModel;
import com.android.xyd.model.DeliveryTimeModel;
import com.android.xyd.utils.CommonMethods;
import com.base.library.utils.JSONCacher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules the payment, price, phone and deadline screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** Alipay's answer string: the status is read from its own part, wherever it stands. */
    @Test
    public void alipayResultStatus() {
        assertEquals("9000", new PayResult("resultStatus={9000};memo={};result={\"a\":\"b;c\"}").getResultStatus());
        assertEquals("6001", new PayResult("memo={用户取消};resultStatus={6001}").getResultStatus());
        assertEquals("", new PayResult("memo={x};result={}").getResultStatus());
        assertEquals("", new PayResult(null).getResultStatus());
    }

    /** Prices with two decimals rounded half up, phone pattern, and the order cancel/today cut-off. */
    @Test
    public void pricesPhonesAndDeadline() {
        assertEquals("¥12.50", CommonMethods.parsePriceChar(12.5, true));
        assertEquals("0.13", CommonMethods.parsePriceChar(0.125, false));

        assertFalse(CommonMethods.isNotMobile("13812345678"));
        assertTrue(CommonMethods.isNotMobile("12012345678"));
        assertTrue(CommonMethods.isNotMobile("1381234567"));
        assertTrue(CommonMethods.isNotMobile(null));

        // Before today's city deadline (0:00 + orderDeadline) is true; at or after it, false.
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar dead = Calendar.getInstance();
        dead.set(Calendar.HOUR_OF_DAY, 0);
        dead.set(Calendar.MINUTE, 0);
        dead.add(Calendar.MINUTE, XYDApplication.getInstance().getCurrentCity().config.getDeadMinutes());
        String atDeadline = minute.format(dead.getTime());
        dead.add(Calendar.MINUTE, -1);
        String justBefore = minute.format(dead.getTime());
        assertFalse(CommonMethods.beforeDeadPoint(atDeadline));
        assertTrue(CommonMethods.beforeDeadPoint(justBefore));
        // The order list appends the current hour to the time; the extra characters are ignored.
        assertTrue(CommonMethods.beforeDeadPoint(justBefore + "23"));
        assertFalse(CommonMethods.beforeDeadPoint("not a time"));

        // A deadline of a two-digit hour alone.
        CityModel.CityConfigModel config = new CityModel.CityConfigModel();
        config.orderDeadline = "22";
        assertEquals(22, config.getDeadHour());
        assertEquals(22 * 60, config.getDeadMinutes());
    }

    /** The JSON cache's reads close their files (the city is read for every product row). */
    @Test
    public void cachedReadsCloseTheirFiles() {
        XYDApplication app = XYDApplication.getInstance();
        app.setCurrentCity(app.getCurrentCity());
        new JSONCacher<List<DeliveryTimeModel>>().cache(Collections.singletonList(new DeliveryTimeModel()), "times");
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 200; i++) {
            app.getCurrentCity();
            DeliveryTimeModel.getFirst();
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 50);
    }
}
