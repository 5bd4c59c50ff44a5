/*
 * Robolectric tests that start the home, city and search screens, let their requests reach the
 * server through Host's looper helpers, and check the texts shown and the activities each tap
 * starts. Each test builds its own activities, and home() is the shared entry that waits until the
 * home list holds at least four items before anything is read or clicked. clickText and views walk
 * the decor view tree directly. The city test keeps the ActivityController so it can pause
 * MainActivity while CityActivity is shown and resume it before waiting for home to reload.
 */
package com.android.xyd;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.xyd.adapter.index.IndexBannerBinder;
import com.android.xyd.adapter.index.IndexRecommendHorizontalAdapter;
import com.android.xyd.model.BannerModel;
import com.android.xyd.model.DeliveryTimeModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.ui.activity.config.CityActivity;
import com.android.xyd.ui.activity.housekeeping.OrderActivity;
import com.android.xyd.ui.activity.product.ListActivity;
import com.android.xyd.ui.activity.product.RecommendListActivity;
import com.android.xyd.ui.activity.product.SearchProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home tab (J03), choosing the city (J04) and searching products (J05). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeTest {

    /** J03: the four sections come from the server; grid items and the recommendation header open their screens. */
    @Test
    public void homeTabShowsServerSectionsAndOpensThem() {
        MainActivity main = home(Robolectric.buildActivity(MainActivity.class).setup());
        // Host.texts walks the tree depth-first and keeps only visible, non-empty texts, so index
        // 0 is the title's city and indexes 1 to 5 are the grid labels in view order.
        List<String> texts = Host.texts(main.getWindow().getDecorView());
        assertEquals("遂宁市", texts.get(0));
        // Category grid: the server's top-level categories, then the local housekeeping item.
        assertEquals(List.of("水果", "蔬菜", "肉禽蛋", "粮油调味", "家政服务"), texts.subList(1, 6));
        // Special prices (the pager's first card) and the recommendation strips.
        assertTrue(texts.toString(), texts.containsAll(List.of("特价商品", "¥3.90", "红富士苹果", "上海青", "猪五花肉")));

        clickText(main, "水果");
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // start made by the click just before it.
        Intent list = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        // For a top-level category both extras carry that category's own id, here "1" for 水果.
        assertEquals("1", list.getStringExtra("parentId"));
        assertEquals("1", list.getStringExtra("currentId"));

        clickText(main, "家政服务");
        assertEquals(OrderActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The header image has no text to search for, so it is found by id, and get(0) takes the
        // first match in tree order.
        views(main.getWindow().getDecorView(), R.id.image_header).get(0).performClick();
        RecommendListActivity group = Host.next(main, RecommendListActivity.class);
        assertEquals("当季鲜果", group.getBarTitle());
        View root = group.getWindow().getDecorView();
        // The footer text appears once paging has ended, so the whole group is loaded before the
        // names are read.
        Host.waitFor("the group's products", () -> Host.texts(root).contains("— 没有更多了 —"));
        List<String> shown = Host.texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("红富士苹果", "砀山酥梨", "赣南脐橙", "沙田柚")));
        // 上海青 shows on home but not here, which proves the list holds only the tapped group.
        assertFalse(shown.contains("上海青"));

        // A strip leaves out a product without an id and still shows the one after it.
        List<ProductModel> products = new ArrayList<>();
        // The null id sits in the middle on purpose; string concatenation makes the names p1001,
        // pnull and p1002.
        for (String id : new String[]{"1001", null, "1002"}) {
            ProductModel p = new ProductModel();
            p.productId = id;
            p.productName = "p" + id;
            products.add(p);
        }
        IndexRecommendHorizontalAdapter strip = new IndexRecommendHorizontalAdapter(main, products);
        // Three products go in and two are counted, because the entry with the null id is dropped.
        assertEquals(2, strip.getItemCount());
        IndexRecommendHorizontalAdapter.ViewHolder card = strip.onCreateViewHolder(new FrameLayout(main), 0);
        // Position 1 after dropping is the third input, so its name must be p1002 and not pnull.
        strip.onBindViewHolder(card, 1);
        assertEquals("p1002", ((TextView) card.itemView.findViewById(R.id.text_name)).getText().toString());
    }

    /** J04: tapping a city makes it current, retitles home and reloads home and the delivery slots for that city. */
    @Test
    public void pickingACityChangesTheCurrentCityAndReloadsHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home(controller);
        main.findViewById(R.id.text_title).performClick();
        // The pause stands for MainActivity leaving the foreground, so the resume() below runs its
        // resume path after the city has changed.
        controller.pause();
        CityActivity city = Host.next(main, CityActivity.class);
        assertEquals("遂宁市", ((TextView) city.findViewById(R.id.text_current_city)).getText().toString());
        RecyclerView rows = city.findViewById(R.id.recycler);
        Host.waitFor("the cities", () -> rows.getAdapter().getItemCount() > 0);
        // The extra 100 ms lets the rows be laid out after the adapter fills, before their texts
        // are read.
        Host.advance(100);
        // Only open cities are offered.
        assertEquals(List.of("遂宁市", "成都市"), Host.texts(rows));

        clickText(city, "成都市");
        // A tap on a city finishes the picker at once and stores the city's id, 510100 for 成都市.
        assertTrue(city.isFinishing());
        assertEquals("510100", XYDApplication.getInstance().getCurrentCityId());
        // The wait ends only once delivery slots with a fee of 6.0 have been loaded.
        Host.waitFor("成都市's delivery slots", () -> DeliveryTimeModel.getFirst().deliveryMoney == 6.0);
        controller.resume();
        assertEquals("成都市", ((TextView) main.findViewById(R.id.text_title)).getText().toString());
        MultiTypeAdapter adapter = (MultiTypeAdapter) ((RecyclerView) main.findViewById(R.id.recycler)).getAdapter();
        // Reload is proven by the banners: the first item must be a BannerList whose every banner
        // has cityId 510100; an empty list, another kind of first item or any banner of another
        // city keeps waiting.
        Host.waitFor("home to reload for the new city", () -> {
            Object first = adapter.getItems().isEmpty() ? null : adapter.getItems().get(0);
            if (!(first instanceof IndexBannerBinder.BannerList))
                return false;
            for (BannerModel banner : ((IndexBannerBinder.BannerList) first).list)
                if (!"510100".equals(banner.cityId))
                    return false;
            return true;
        });
    }

    /** J03 offline: the city request is tried once and retried three times, not endlessly. */
    @Test
    public void cityRequestGivesUpOffline() {
        // Host.offline counts only the failed calls whose path contains config/cities; 4 means one
        // try plus three retries.
        assertEquals(4, Host.offline("config/cities", () -> {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Two idle rounds give the failed call and its retries time to run before the
            // interceptor is removed and the count is read.
            Host.idle();
            Host.idle();
        }));
    }

    /** J05: a keyword lists the matching products; an unknown keyword shows the empty view. */
    @Test
    public void searchListsMatchesOrShowsEmptyView() {
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        View empty = search.findViewById(R.id.linear_empty);
        ((EditText) search.findViewById(R.id.edit_search)).setText("橙");
        search.findViewById(R.id.text_search).performClick();
        Host.waitFor("results", () -> Host.texts(root).contains("赣南脐橙"));
        List<String> texts = Host.texts(root);
        // The fruit notice is shown along with the results.
        assertTrue(texts.toString(), texts.contains("每日18:00至21:00暂停水果下单，请提前预订"));
        assertTrue(texts.toString(), texts.contains("— 没有更多了 —"));
        assertFalse(texts.contains("红富士苹果"));
        assertEquals(View.GONE, empty.getVisibility());

        ((EditText) search.findViewById(R.id.edit_search)).setText("榴莲");
        search.findViewById(R.id.text_search).performClick();
        Host.waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertTrue(Host.texts(root).contains("没有找到相关商品"));
    }

    /** Waits for the home list to show its four sections. */
    static MainActivity home(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        RecyclerView list = main.findViewById(R.id.recycler);
        Host.waitFor("the home sections", () -> {
            // Each poll first advances the looper 100 ms so posted delays such as the splash run;
            // four items match the four sections.
            Host.advance(100);
            return list.getAdapter() != null && list.getAdapter().getItemCount() >= 4;
        });
        // The extra 500 ms lets delayed work posted after the list fills run before callers read
        // the screen.
        Host.advance(500);
        return main;
    }

    /** Clicks the nearest clickable view around the shown text. */
    static void clickText(android.app.Activity activity, String text) {
        View view = Host.find(activity.getWindow().getDecorView(), text);
        if (view == null)
            throw new AssertionError("no text " + text);
        // Climbs from the text to the first ancestor with a click listener; if none has one, the
        // climb reaches a parent that is not a View and the cast throws.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Collects every view with this id depth-first, the root included, without the visibility
     * check that Host.find makes.
     */
    static List<View> views(View view, int id) {
        List<View> out = new ArrayList<>();
        if (view.getId() == id)
            out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(views(((ViewGroup) view).getChildAt(i), id));
        return out;
    }
}
