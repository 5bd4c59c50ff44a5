package com.android.xyd;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.ui.activity.product.DetailsActivity;
import com.android.xyd.ui.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The product details screen (J08). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ProductDetailsTest {

    /** J08: a product opened by id alone shows the server's details, its add button and the first delivery slot. */
    @Test
    public void detailsShowServerProductAndDeliveryTime() {
        DetailsActivity details = open("3002");
        Host.waitFor("the answers", () -> !text(details, R.id.text_name).isEmpty() && !text(details, R.id.text_date).isEmpty());
        assertEquals("土鸡蛋", text(details, R.id.text_name));
        assertEquals("¥15.00", text(details, R.id.text_price));
        // A special-price product shows its special price, tag and notice.
        assertEquals("¥8.80", text(details, R.id.text_discount_price));
        assertEquals("/10 枚", text(details, R.id.text_unit));
        assertEquals("特价商品", text(details, R.id.text_price_type));
        assertEquals(View.VISIBLE, details.findViewById(R.id.text_special_notice).getVisibility());
        assertEquals("加入购物车", text(details, R.id.button_add_car));
        assertTrue(details.findViewById(R.id.button_add_car).isEnabled());
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DATE, 1);
        String tomorrow = new SimpleDateFormat("MM-dd").format(next.getTime());
        assertEquals("最快 " + tomorrow + " 08:00-10:00 送达", text(details, R.id.text_date));

        // Sharing needs a login: a guest is told why and sent to log in.
        details.findViewById(R.id.action_bar_right).performClick();
        assertEquals("登陆后，您邀请的用户下单，您将活得返佣收入", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /** The add button's label and tag follow stock, status, type (a user's own discount too) and the evening fruit pause. */
    @Test
    public void addButtonFollowsStockStatusAndFruitPause() {
        DetailsActivity noStock = open("2002");
        DetailsActivity off = open("4002");
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        DetailsActivity fruit = open("1001");
        Host.waitFor("the answers", () -> !text(noStock, R.id.text_name).isEmpty() && !text(off, R.id.text_name).isEmpty()
                && !text(fruit, R.id.text_name).isEmpty());

        assertEquals("已售罄", text(noStock, R.id.button_add_car));
        assertFalse(noStock.findViewById(R.id.button_add_car).isEnabled());
        assertEquals("已售罄", text(off, R.id.button_add_car));
        assertFalse(off.findViewById(R.id.button_add_car).isEnabled());
        assertEquals(View.GONE, fruit.findViewById(R.id.text_price_type).getVisibility());
        // Fruit pauses from 18:00 to the city's order deadline (21:00 for the default city).
        boolean paused = hour >= 18 && hour < 21;
        assertEquals(paused ? "暂停销售" : "加入购物车", text(fruit, R.id.button_add_car));
        assertEquals(!paused, fruit.findViewById(R.id.button_add_car).isEnabled());

        Host.login("13800000001");
        DetailsActivity userPrice = open("1003");
        Host.waitFor("the answer", () -> !text(userPrice, R.id.text_name).isEmpty());
        assertEquals("专属优惠", text(userPrice, R.id.text_price_type));
        assertEquals("¥12.00", text(userPrice, R.id.text_discount_price));
    }

    /** Opens the details as a banner does: a model holding the product id only, once the categories are stored. */
    private static DetailsActivity open(String productId) {
        Host.waitFor("the categories", () -> CategoryModel.loadParent() != null);
        ProductModel model = new ProductModel();
        model.realmSet$productId(productId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        intent.putExtra("model", model);
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    private static String text(DetailsActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }
}
