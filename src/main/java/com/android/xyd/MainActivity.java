package com.android.xyd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.android.xyd.ui.fragment.BuyCarFragment;
import com.android.xyd.ui.fragment.CategoryFragment;
import com.android.xyd.ui.fragment.IndexFragment;
import com.android.xyd.ui.fragment.MeFragment;
import com.base.library.ui.activity.BaseFragmentActivity;

/**
 * The main screen: four tabs (0 home, 1 categories, 2 cart, 3 me) switched by the bottom bar. A
 * tab's fragment is created the first time it is shown and then only hidden and shown again, so
 * each keeps its state and its event subscriptions.
 */
public class MainActivity extends BaseFragmentActivity {

    private static final int TAB_INDEX = 0;
    private static final int TAB_CATEGORY = 1;
    private static final int TAB_BUY_CAR = 2;
    private static final int TAB_ME = 3;

    private static final String EXTRA_TAB = "tab";
    private static final String[] TAGS = {"tab_index", "tab_category", "tab_buy_car", "tab_me"};

    private TextView[] mTabs;

    /**
     * Brings the main screen to the front, closing the screens above it, on the tab it shows
     * already (the home tab when it is new).
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * Same as start(Activity), on the given tab (2 is the cart).
     */
    public static void start(Activity activity, int tab) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_TAB, tab);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The first screen of the app: a swipe must not close it.
        setSwipeBackEnable(false);

        mTabs = new TextView[]{
                findViewById(R.id.text_tab_index),
                findViewById(R.id.text_tab_category),
                findViewById(R.id.text_tab_buy_car),
                findViewById(R.id.text_tab_me)
        };
        for (int i = 0; i < mTabs.length; i++) {
            final int tab = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }

        showTab(getIntent().getIntExtra(EXTRA_TAB, TAB_INDEX));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra(EXTRA_TAB)) {
            showTab(intent.getIntExtra(EXTRA_TAB, TAB_INDEX));
        }
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    /**
     * Shows the fragment of one tab, creating it on first use, hides the others and marks the
     * tab's text in the bottom bar.
     */
    private void showTab(int tab) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(TAGS[i]);
            if (i == tab) {
                if (fragment == null) {
                    transaction.add(R.id.container, createFragment(i), TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            mTabs[i].setTextColor(getResources().getColor(
                    i == tab ? R.color.primary_color : R.color.gray_deep));
            mTabs[i].setSelected(i == tab);
        }
        // A new intent may arrive after the state was saved; losing this switch then is harmless.
        transaction.commitAllowingStateLoss();
    }

    private Fragment createFragment(int tab) {
        switch (tab) {
            case TAB_CATEGORY:
                return new CategoryFragment();
            case TAB_BUY_CAR:
                return new BuyCarFragment();
            case TAB_ME:
                return new MeFragment();
            default:
                return new IndexFragment();
        }
    }

    /**
     * The cart tab opens the address screens with this activity (ListActivity and AddActivity
     * startForResult), so their results arrive here and are handed to the cart fragment. Results
     * of requests a fragment started itself are routed by FragmentActivity and not passed again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAGS[TAB_BUY_CAR]);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
