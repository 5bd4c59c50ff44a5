/*
 * Maps Android layout resources to their data-binding classes, and maps view tags back to layouts,
 * for one app module plus one base-library layout. getDataBinder takes a layout resource id and an
 * inflated root view, then calls the matching binding class's static bind method. getLayoutId
 * turns a view tag string such as "layout/activity_login_0" into that resource id, so a caller can
 * read a tag from a view and pass the resulting id to getDataBinder. convertBrIdToString turns a
 * small integer binding-variable id into its property name through a fixed string table. No state
 * is shared between calls apart from that static table, so the methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import com.android.xyd.R;
import com.android.xyd.databinding.ActivityAboutBinding;
import com.android.xyd.databinding.ActivityAddAddressBinding;
import com.android.xyd.databinding.ActivityAddressListBinding;
import com.android.xyd.databinding.ActivityBindAlipayAccountBinding;
import com.android.xyd.databinding.ActivityBindPhoneBinding;
import com.android.xyd.databinding.ActivityCashFlowBinding;
import com.android.xyd.databinding.ActivityCityBinding;
import com.android.xyd.databinding.ActivityCommissionBinding;
import com.android.xyd.databinding.ActivityCouponsBinding;
import com.android.xyd.databinding.ActivityDiscountBinding;
import com.android.xyd.databinding.ActivityHomeListBinding;
import com.android.xyd.databinding.ActivityLoginBinding;
import com.android.xyd.databinding.ActivityMapBinding;
import com.android.xyd.databinding.ActivityOrderBinding;
import com.android.xyd.databinding.ActivityOrderDetailsBinding;
import com.android.xyd.databinding.ActivityOrderListBinding;
import com.android.xyd.databinding.ActivityProductDetailsBinding;
import com.android.xyd.databinding.ActivityProductListBinding;
import com.android.xyd.databinding.ActivityRecommendListBinding;
import com.android.xyd.databinding.ActivityRegisterBinding;
import com.android.xyd.databinding.ActivityResetBinding;
import com.android.xyd.databinding.ActivityRewardExplainBinding;
import com.android.xyd.databinding.ActivitySearchProductBinding;
import com.android.xyd.databinding.ActivitySettingBinding;
import com.android.xyd.databinding.ActivitySubmitOrderBinding;
import com.android.xyd.databinding.ActivityUpdatePasswordBinding;
import com.android.xyd.databinding.ActivityWxPayEntryBinding;
import com.android.xyd.databinding.ActivityWxentryBinding;
import com.android.xyd.databinding.FragmentBuyCarBinding;
import com.android.xyd.databinding.FragmentCategoryBinding;
import com.android.xyd.databinding.FragmentIndexBinding;
import com.android.xyd.databinding.FragmentMeBinding;
import com.android.xyd.databinding.FragmentOrderListBinding;
import com.android.xyd.databinding.FragmentProductListBinding;
import com.android.xyd.databinding.FragmentSpecialPriceBinding;
import com.android.xyd.databinding.LayoutBannerIndexBinding;
import com.android.xyd.databinding.LayoutCategoryIndexBinding;
import com.android.xyd.databinding.LayoutProduct18headerBinding;
import com.android.xyd.databinding.LayoutProductEmptyBinding;
import com.android.xyd.databinding.LayoutRecommendRootBinding;
import com.android.xyd.databinding.LayoutRecommendTemplate1Binding;
import com.android.xyd.databinding.LayoutRecommendTemplate2Binding;
import com.android.xyd.databinding.LayoutRecommendTemplateV2Binding;
import com.android.xyd.databinding.LayoutSpecialIndexBinding;
import com.android.xyd.databinding.LayoutSpecialIndexV2Binding;
import com.android.xyd.databinding.LayoutUpdateHintDialogBinding;
import com.android.xyd.databinding.RecyclerItemProductBinding;
import com.base.library.databinding.MultiStateLayoutBinding;

/**
 * Package-private, so only code in android.databinding can reach it. It holds no instance state
 * and every lookup is a switch over constants, so one instance can serve any number of lookups.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    /**
     * Nothing to initialise, because every method reads only constants and the static name table.
     */
    public DataBinderMapper() {
    }

    /**
     * Resolves a binding for a single-root layout. Each case passes the same view and component
     * straight through to one binding class, so the concrete type of the result depends only on
     * layoutId, and bindingComponent is forwarded unchanged. Supporting another data-bound layout
     * means adding both a case here and a matching tag case in getLayoutId; otherwise the tag
     * lookup and the bind dispatch disagree.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Switching on R.layout values works because they are compile-time int constants in the
        // imported R class. Any id not listed falls through to the null return below.
        switch(layoutId) {
        // For example, layoutId R.layout.activity_about binds the view through
        // ActivityAboutBinding and hands it back as its ViewDataBinding supertype.
        case R.layout.activity_about:
            return ActivityAboutBinding.bind(view, bindingComponent);
        case R.layout.activity_add_address:
            return ActivityAddAddressBinding.bind(view, bindingComponent);
        case R.layout.activity_address_list:
            return ActivityAddressListBinding.bind(view, bindingComponent);
        case R.layout.activity_bind_alipay_account:
            return ActivityBindAlipayAccountBinding.bind(view, bindingComponent);
        case R.layout.activity_bind_phone:
            return ActivityBindPhoneBinding.bind(view, bindingComponent);
        case R.layout.activity_cash_flow:
            return ActivityCashFlowBinding.bind(view, bindingComponent);
        case R.layout.activity_city:
            return ActivityCityBinding.bind(view, bindingComponent);
        case R.layout.activity_commission:
            return ActivityCommissionBinding.bind(view, bindingComponent);
        case R.layout.activity_coupons:
            return ActivityCouponsBinding.bind(view, bindingComponent);
        case R.layout.activity_discount:
            return ActivityDiscountBinding.bind(view, bindingComponent);
        case R.layout.activity_home_list:
            return ActivityHomeListBinding.bind(view, bindingComponent);
        case R.layout.activity_login:
            return ActivityLoginBinding.bind(view, bindingComponent);
        case R.layout.activity_map:
            return ActivityMapBinding.bind(view, bindingComponent);
        case R.layout.activity_order:
            return ActivityOrderBinding.bind(view, bindingComponent);
        case R.layout.activity_order_details:
            return ActivityOrderDetailsBinding.bind(view, bindingComponent);
        case R.layout.activity_order_list:
            return ActivityOrderListBinding.bind(view, bindingComponent);
        case R.layout.activity_product_details:
            return ActivityProductDetailsBinding.bind(view, bindingComponent);
        case R.layout.activity_product_list:
            return ActivityProductListBinding.bind(view, bindingComponent);
        case R.layout.activity_recommend_list:
            return ActivityRecommendListBinding.bind(view, bindingComponent);
        case R.layout.activity_register:
            return ActivityRegisterBinding.bind(view, bindingComponent);
        case R.layout.activity_reset:
            return ActivityResetBinding.bind(view, bindingComponent);
        case R.layout.activity_reward_explain:
            return ActivityRewardExplainBinding.bind(view, bindingComponent);
        case R.layout.activity_search_product:
            return ActivitySearchProductBinding.bind(view, bindingComponent);
        case R.layout.activity_setting:
            return ActivitySettingBinding.bind(view, bindingComponent);
        case R.layout.activity_submit_order:
            return ActivitySubmitOrderBinding.bind(view, bindingComponent);
        case R.layout.activity_update_password:
            return ActivityUpdatePasswordBinding.bind(view, bindingComponent);
        case R.layout.activity_wx_pay_entry:
            return ActivityWxPayEntryBinding.bind(view, bindingComponent);
        case R.layout.activity_wxentry:
            return ActivityWxentryBinding.bind(view, bindingComponent);
        case R.layout.fragment_buy_car:
            return FragmentBuyCarBinding.bind(view, bindingComponent);
        case R.layout.fragment_category:
            return FragmentCategoryBinding.bind(view, bindingComponent);
        case R.layout.fragment_index:
            return FragmentIndexBinding.bind(view, bindingComponent);
        case R.layout.fragment_me:
            return FragmentMeBinding.bind(view, bindingComponent);
        case R.layout.fragment_order_list:
            return FragmentOrderListBinding.bind(view, bindingComponent);
        case R.layout.fragment_product_list:
            return FragmentProductListBinding.bind(view, bindingComponent);
        case R.layout.fragment_special_price:
            return FragmentSpecialPriceBinding.bind(view, bindingComponent);
        case R.layout.layout_banner_index:
            return LayoutBannerIndexBinding.bind(view, bindingComponent);
        case R.layout.layout_category_index:
            return LayoutCategoryIndexBinding.bind(view, bindingComponent);
        case R.layout.layout_product_18header:
            return LayoutProduct18headerBinding.bind(view, bindingComponent);
        case R.layout.layout_product_empty:
            return LayoutProductEmptyBinding.bind(view, bindingComponent);
        case R.layout.layout_recommend_root:
            return LayoutRecommendRootBinding.bind(view, bindingComponent);
        case R.layout.layout_recommend_template_1:
            return LayoutRecommendTemplate1Binding.bind(view, bindingComponent);
        case R.layout.layout_recommend_template_2:
            return LayoutRecommendTemplate2Binding.bind(view, bindingComponent);
        case R.layout.layout_recommend_template_v2:
            return LayoutRecommendTemplateV2Binding.bind(view, bindingComponent);
        case R.layout.layout_special_index:
            return LayoutSpecialIndexBinding.bind(view, bindingComponent);
        case R.layout.layout_special_index_v2:
            return LayoutSpecialIndexV2Binding.bind(view, bindingComponent);
        case R.layout.layout_update_hint_dialog:
            return LayoutUpdateHintDialogBinding.bind(view, bindingComponent);
        // The only case whose binding class lives in com.base.library rather than the app package.
        // Its id is still taken from the app's R class, like every other case.
        case R.layout.multi_state_layout:
            return MultiStateLayoutBinding.bind(view, bindingComponent);
        case R.layout.recycler_item_product:
            return RecyclerItemProductBinding.bind(view, bindingComponent);
        }
        // Null means no binding is known for this id, for example for a layout without
        // data-binding markup or for the 0 that getLayoutId returns on a miss. Callers must check
        // for null before using the result.
        return null;
    }

    /**
     * Variant for layouts bound across several root views. Here it returns null for every layoutId
     * and ignores both the component and the array, so a caller passing several roots always gets
     * no binding from this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    /**
     * Converts a root view's tag into a layout id in two steps: hashCode picks the case in
     * constant time, then equals confirms the full string, because different strings can share a
     * hash. The recognised tags all have the form "layout/<name>_0", and each maps to the R.layout
     * entry of the same name. Anything else yields 0, including a known name with a different
     * numeric suffix.
     */
    int getLayoutId(String tag) {
        // A view without a tag is reported as 0, the same value as an unknown tag, so 0 always
        // means no layout matched and no exception is raised.
        if (tag == null) {
            return 0;
        }
        // String.hashCode is fixed by the Java specification (s[0]*31^(n-1) + … + s[n-1], with int
        // overflow), so these case constants hold on every conforming runtime.
        final int code = tag.hashCode();
        // Case order does not matter in a switch; the constants only need to be distinct, and they
        // are, so each tag reaches exactly one equals check.
        switch(code) {
            // Trace: the tag "layout/activity_add_address_0" lands here, equals succeeds, and
            // R.layout.activity_add_address is returned. Passing that id to getDataBinder then
            // reaches ActivityAddAddressBinding.
            case -1977069604: {
                if(tag.equals("layout/activity_add_address_0")) {
                    return R.layout.activity_add_address;
                }
                // When equals fails, the hash matched but the string is a different one. The break
                // sends such a colliding tag to the final return 0 instead of mistaking it for
                // this layout.
                break;
            }
            case -1971963331: {
                if(tag.equals("layout/activity_recommend_list_0")) {
                    return R.layout.activity_recommend_list;
                }
                break;
            }
            case -1876721639: {
                if(tag.equals("layout/fragment_category_0")) {
                    return R.layout.fragment_category;
                }
                break;
            }
            case -1874244745: {
                if(tag.equals("layout/activity_wxentry_0")) {
                    return R.layout.activity_wxentry;
                }
                break;
            }
            case -1807825054: {
                if(tag.equals("layout/fragment_buy_car_0")) {
                    return R.layout.fragment_buy_car;
                }
                break;
            }
            case -1786686828: {
                if(tag.equals("layout/activity_order_0")) {
                    return R.layout.activity_order;
                }
                break;
            }
            case -1774265581: {
                if(tag.equals("layout/activity_about_0")) {
                    return R.layout.activity_about;
                }
                break;
            }
            case -1676998221: {
                if(tag.equals("layout/fragment_me_0")) {
                    return R.layout.fragment_me;
                }
                break;
            }
            case -1662184556: {
                if(tag.equals("layout/activity_search_product_0")) {
                    return R.layout.activity_search_product;
                }
                break;
            }
            case -1648892318: {
                if(tag.equals("layout/activity_map_0")) {
                    return R.layout.activity_map;
                }
                break;
            }
            case -1590251515: {
                if(tag.equals("layout/layout_product_18header_0")) {
                    return R.layout.layout_product_18header;
                }
                break;
            }
            case -1517612205: {
                if(tag.equals("layout/activity_coupons_0")) {
                    return R.layout.activity_coupons;
                }
                break;
            }
            case -1403061941: {
                if(tag.equals("layout/layout_update_hint_dialog_0")) {
                    return R.layout.layout_update_hint_dialog;
                }
                break;
            }
            case -1398886442: {
                if(tag.equals("layout/activity_setting_0")) {
                    return R.layout.activity_setting;
                }
                break;
            }
            case -1373092889: {
                if(tag.equals("layout/activity_commission_0")) {
                    return R.layout.activity_commission;
                }
                break;
            }
            case -1324541360: {
                if(tag.equals("layout/layout_special_index_v2_0")) {
                    return R.layout.layout_special_index_v2;
                }
                break;
            }
            case -1314299144: {
                if(tag.equals("layout/activity_product_details_0")) {
                    return R.layout.activity_product_details;
                }
                break;
            }
            case -1294564609: {
                if(tag.equals("layout/layout_recommend_template_v2_0")) {
                    return R.layout.layout_recommend_template_v2;
                }
                break;
            }
            case -1285524090: {
                if(tag.equals("layout/layout_recommend_root_0")) {
                    return R.layout.layout_recommend_root;
                }
                break;
            }
            case -1170255153: {
                if(tag.equals("layout/recycler_item_product_0")) {
                    return R.layout.recycler_item_product;
                }
                break;
            }
            case -2084742163: {
                if(tag.equals("layout/layout_special_index_0")) {
                    return R.layout.layout_special_index;
                }
                break;
            }
            case -2022472110: {
                if(tag.equals("layout/layout_category_index_0")) {
                    return R.layout.layout_category_index;
                }
                break;
            }
            case -1084680605: {
                if(tag.equals("layout/activity_reward_explain_0")) {
                    return R.layout.activity_reward_explain;
                }
                break;
            }
            case -901129772: {
                if(tag.equals("layout/multi_state_layout_0")) {
                    return R.layout.multi_state_layout;
                }
                break;
            }
            // The two template tags differ only in the digit '1' versus '2', and two more
            // characters ("_0") follow that digit. The one-unit difference is therefore multiplied
            // by 31^2, so the hash for "..._2_0" is 961 larger: -873109104 + 961 = -873108143, the
            // next case.
            case -873109104: {
                if(tag.equals("layout/layout_recommend_template_1_0")) {
                    return R.layout.layout_recommend_template_1;
                }
                break;
            }
            case -873108143: {
                if(tag.equals("layout/layout_recommend_template_2_0")) {
                    return R.layout.layout_recommend_template_2;
                }
                break;
            }
            case -568641117: {
                if(tag.equals("layout/activity_submit_order_0")) {
                    return R.layout.activity_submit_order;
                }
                break;
            }
            case -449829929: {
                if(tag.equals("layout/activity_order_details_0")) {
                    return R.layout.activity_order_details;
                }
                break;
            }
            case -328567612: {
                if(tag.equals("layout/activity_home_list_0")) {
                    return R.layout.activity_home_list;
                }
                break;
            }
            case -237232145: {
                if(tag.equals("layout/activity_login_0")) {
                    return R.layout.activity_login;
                }
                break;
            }
            case 81069561: {
                if(tag.equals("layout/activity_wx_pay_entry_0")) {
                    return R.layout.activity_wx_pay_entry;
                }
                break;
            }
            case 88917399: {
                if(tag.equals("layout/activity_update_password_0")) {
                    return R.layout.activity_update_password;
                }
                break;
            }
            case 125011325: {
                if(tag.equals("layout/activity_discount_0")) {
                    return R.layout.activity_discount;
                }
                break;
            }
            case 145188007: {
                if(tag.equals("layout/activity_city_0")) {
                    return R.layout.activity_city;
                }
                break;
            }
            case 158308587: {
                if(tag.equals("layout/activity_order_list_0")) {
                    return R.layout.activity_order_list;
                }
                break;
            }
            case 517499989: {
                if(tag.equals("layout/activity_reset_0")) {
                    return R.layout.activity_reset;
                }
                break;
            }
            case 614515033: {
                if(tag.equals("layout/fragment_index_0")) {
                    return R.layout.fragment_index;
                }
                break;
            }
            case 655109544: {
                if(tag.equals("layout/activity_bind_phone_0")) {
                    return R.layout.activity_bind_phone;
                }
                break;
            }
            case 761609034: {
                if(tag.equals("layout/fragment_order_list_0")) {
                    return R.layout.fragment_order_list;
                }
                break;
            }
            case 914780298: {
                if(tag.equals("layout/fragment_special_price_0")) {
                    return R.layout.fragment_special_price;
                }
                break;
            }
            case 1132952542: {
                if(tag.equals("layout/layout_product_empty_0")) {
                    return R.layout.layout_product_empty;
                }
                break;
            }
            case 1326994560: {
                if(tag.equals("layout/activity_cash_flow_0")) {
                    return R.layout.activity_cash_flow;
                }
                break;
            }
            case 1511332873: {
                if(tag.equals("layout/fragment_product_list_0")) {
                    return R.layout.fragment_product_list;
                }
                break;
            }
            case 1560188266: {
                if(tag.equals("layout/activity_product_list_0")) {
                    return R.layout.activity_product_list;
                }
                break;
            }
            case 1850130688: {
                if(tag.equals("layout/activity_bind_alipay_account_0")) {
                    return R.layout.activity_bind_alipay_account;
                }
                break;
            }
            case 1997872768: {
                if(tag.equals("layout/layout_banner_index_0")) {
                    return R.layout.layout_banner_index;
                }
                break;
            }
            case 2013163103: {
                if(tag.equals("layout/activity_register_0")) {
                    return R.layout.activity_register;
                }
                break;
            }
            case 2105788101: {
                if(tag.equals("layout/activity_address_list_0")) {
                    return R.layout.activity_address_list;
                }
                break;
            }
        }
        // Reached for any unrecognised tag, and after a hash hit whose equals check failed.
        // Android never assigns 0 as a resource id, so callers can read it as not found, which
        // pairs with the null that getDataBinder returns for an unknown id.
        return 0;
    }

    /**
     * Turns a binding-variable id into its name by indexing into sKeys: id 0 gives "_all", id 6
     * gives "model" and id 8 gives "user".
     */
    String convertBrIdToString(int id) {
        // With nine keys the valid range is 0 to 8. An id of 9 or -1 returns null instead of
        // throwing ArrayIndexOutOfBoundsException from the array access.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Holder for the name table. As a static nested class, it is initialised on its first use by
     * convertBrIdToString rather than when DataBinderMapper itself loads.
     */
    private static class InnerBrLookup {
        /**
         * Each name's position is its id, so the entries must keep this order. Inserting a name in
         * the middle would shift every later id, and convertBrIdToString would then return the
         * wrong property for ids issued elsewhere. Appending at the end only extends the valid
         * range that the bounds check derives from the array's length.
         */
        static String[] sKeys = new String[]{
            "_all",
            "address",
            "amount",
            "click",
            "count",
            "isManaging",
            "model",
            "update",
            "user"};
    }
}
