/*
 * Exercises the category tab, the product list it opens and the discount rules screen. It also
 * tests the category data itself: CategoryModel's server sync into Realm and the lookups that read
 * from it. Screens are built with Robolectric and driven through Host's wait and advance helpers.
 * The sync test empties the Realm store directly and counts CategorySyncEvent posts through an
 * EventBus subscription held only for that test.
 */
package com.android.xyd;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.UserModel;
import com.android.xyd.model.event.CategorySyncEvent;
import com.android.xyd.ui.activity.product.ListActivity;
import com.android.xyd.ui.activity.user.DiscountActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The category tab and product lists (J06), discount rules (J07), the category sync (J36) and the Realm-backed rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CategoryTest {

    /**
     * Counts CategorySyncEvent posts while this instance is registered. JUnit creates a new
     * instance for each test, so the count starts at 0.
     */
    private int syncEvents;

    /**
     * EventBus finds this handler by its annotation once the test registers itself.
     */
    @Subscribe
    public void onSync(CategorySyncEvent event) {
        syncEvents++;
    }

    /** J06: top-level categories on the left, the chosen one's subs on the right, then a sub-category's products. */
    @Test
    public void categoryTabOpensSubCategoryProductList() {
        MainActivity main = categoryTab();
        assertEquals(List.of("水果", "蔬菜", "肉禽蛋", "粮油调味"), Host.texts(main.findViewById(R.id.recycler_left)));
        // The first category is chosen: fruit shows the evening pause, no discount for a guest.
        assertEquals("水果", text(main, R.id.text_left_category));
        assertEquals("18:00至21:00\n暂停销售", text(main, R.id.text_18_header));
        assertEquals(View.GONE, main.findViewById(R.id.text_discount).getVisibility());
        // The right side lists the sub-categories of the category chosen on the left.
        assertEquals(List.of("苹果梨", "柑橘橙柚"), Host.texts(main.findViewById(R.id.recycler_right)));

        HomeTest.clickText(main, "蔬菜");
        // Advancing the clock lets the switch of category render before it is checked.
        Host.advance(100);
        assertEquals(View.GONE, main.findViewById(R.id.text_18_header).getVisibility());
        assertEquals("(享9.5 折优惠)", text(main, R.id.text_discount));
        assertEquals(List.of("叶菜", "根茎菌菇"), Host.texts(main.findViewById(R.id.recycler_right)));

        HomeTest.clickText(main, "叶菜");
        ListActivity list = Host.next(main, ListActivity.class);
        Host.advance(500);
        // The strip starts with an all-products page, so 叶菜 sits at index 1.
        assertEquals(List.of("全部", "叶菜", "根茎菌菇"), Host.texts(list.findViewById(R.id.pager_stripe)));
        ViewPager pager = list.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        // The no-more footer marks the end of loading.
        Host.waitFor("the products", () -> Host.texts(page).contains("— 没有更多了 —"));
        List<String> texts = Host.texts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("上海青", "菠菜")));
        // Only the product without stock is marked sold out.
        assertEquals(1, texts.stream().filter("已售罄"::equals).count());
        // 土豆 belongs to the other sub-category, so it is absent.
        assertFalse(texts.contains("土豆"));
        // Offline, a pull says so and stops, so the next pull reloads the list.
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh);
        // autoRefresh returns true only when a refresh starts. The second call succeeding after
        // the offline block shows that the failed pull was stopped.
        Host.offline("product/list", () -> {
            assertTrue(refresh.autoRefresh());
            Host.waitFor("the error", () -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertTrue(refresh.autoRefresh());
        Host.idle();

        // J09 from a list: each tap on the add icon raises the cart by one.
        Host.login(Host.newUser());
        // The add icon sits two parents above the name view, in the product card.
        View add = ((View) Host.find(page, "上海青").getParent().getParent()).findViewById(R.id.button_add);
        add.performClick();
        Host.waitFor("the product in the cart", () -> ProductModel.getBuyCarProduct("2001") != null);
        add.performClick();
        Host.waitFor("a cart of 2", () -> ProductModel.getBuyCarProduct("2001").count == 2);
    }

    /** J07: the category tab's discount text opens the rules; the personal section shows only for a user with discounts. */
    @Test
    public void discountRulesShowCategoryAndPersonalDiscounts() {
        // This seeded user holds a personal fruit discount, shown in place of the category text.
        Host.login("13800000001");
        MainActivity main = categoryTab();
        assertEquals("(专享9 折优惠)", text(main, R.id.text_discount));
        main.findViewById(R.id.text_discount).performClick();
        DiscountActivity rules = Host.next(main, DiscountActivity.class);
        Host.advance(100);
        assertEquals(List.of("蔬菜", "享9.5 折优惠"), Host.texts(rules.findViewById(R.id.recycler_category)));
        assertEquals(List.of("水果", "专享9 折优惠"), Host.texts(rules.findViewById(R.id.recycler_user)));

        XYDApplication.getInstance().logout();
        // A screen opened after logout must show the category section and hide the personal one.
        DiscountActivity guest = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.linear_category).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.linear_user).getVisibility());
    }

    /** J36 and the lookups on its data: the sync replaces the whole tree and posts CategorySyncEvent. */
    @Test
    public void categorySyncReplacesTreeAndLookupsReadIt() {
        // Emptying the category table first shows how each lookup behaves with no data.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(CategoryModel.class);
        realm.commitTransaction();
        // List lookups return null rather than an empty list, and id and name lookups return an
        // empty string.
        assertNull(CategoryModel.loadParent());
        assertNull(CategoryModel.loadChild("1"));
        assertNull(CategoryModel.loadDisocunt());
        assertEquals("", CategoryModel.getParentId("11"));
        assertEquals("", CategoryModel.getCategoryName("11"));

        // A stale category missing from the server's tree; its disappearance shows that the sync
        // replaces the tree rather than merging into it.
        CategoryModel stale = new CategoryModel();
        stale.realmSet$catelogId("99");
        stale.realmSet$catelogName("旧分类");
        stale.realmSet$pcatelogId("0");
        realm.beginTransaction();
        realm.insertOrUpdate(stale);
        realm.commitTransaction();
        // Registered only around the sync, so posts from other tests are not counted.
        EventBus.getDefault().register(this);
        try {
            CategoryModel.loadFromServer();
            Host.waitFor("the category sync", () -> syncEvents > 0 && CategoryModel.getCategoryName("99").isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(List.of("1", "2", "3", "4"), ids(CategoryModel.loadParent()));
        assertEquals(List.of("21", "22"), ids(CategoryModel.loadChild("2")));
        // A leaf category has no children and gets null.
        assertNull(CategoryModel.loadChild("21"));
        assertEquals("2", CategoryModel.getParentId("21"));
        // Top-level categories have the parent id 0.
        assertEquals("0", CategoryModel.getParentId("2"));
        assertEquals("根茎菌菇", CategoryModel.getCategoryName("22"));
        // Only the top-level category with a discount carries a config.
        assertEquals(List.of("2"), ids(CategoryModel.loadDisocunt()));
    }

    /**
     * Opens MainActivity, switches to the category tab and waits for its four top-level rows.
     */
    private MainActivity categoryTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.text_tab_category).performClick();
        Host.waitFor("the categories", () -> {
            RecyclerView left = main.findViewById(R.id.recycler_left);
            // The recycler and its adapter may not exist yet right after the tab switch.
            return left != null && left.getAdapter() != null && left.getAdapter().getItemCount() == 4;
        });
        Host.advance(200);
        return main;
    }

    /**
     * Fails unless the view is visible, so a hidden label cannot pass on its old text.
     */
    private static String text(MainActivity main, int id) {
        TextView view = main.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getText().toString();
    }

    private static List<String> ids(List<CategoryModel> list) {
        List<String> out = new ArrayList<>();
        for (CategoryModel model : list)
            out.add(model.realmGet$catelogId());
        return out;
    }
}
