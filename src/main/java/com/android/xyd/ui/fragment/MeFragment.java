/*
 * Shows the user's profile header and a menu of account shortcuts, read again from XYDApplication
 * on every resume and on each InfoSyncEvent. bindInfo switches the header between a signed-in and
 * a signed-out layout, and for shop users adds a line with the remaining credit amount and period.
 * One click listener bound to the layout routes each menu row to its screen. Rows other than
 * settings, the reward explanation and the invite-code copy check sign-in first and open
 * LoginActivity when signed out. The name opens login only when signed out.
 */
package com.android.xyd.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.databinding.FragmentMeBinding;
import com.android.xyd.model.Constant;
import com.android.xyd.model.event.InfoSyncEvent;
import com.android.xyd.ui.activity.address.ListActivity;
import com.android.xyd.ui.activity.user.CashFlowActivity;
import com.android.xyd.ui.activity.user.CouponsActivity;
import com.android.xyd.ui.activity.user.InviteCodeActivity;
import com.android.xyd.ui.activity.user.LoginActivity;
import com.android.xyd.ui.activity.user.RewardExplainActivity;
import com.android.xyd.ui.activity.user.SettingActivity;
import com.android.xyd.utils.CommonMethods;
import com.base.library.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment {

    private FragmentMeBinding mBinding;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; without it onInfoSyncEvent would never be
        // called.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_me,container,false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init only hands the click listener to the layout; the content comes from bindInfo in
        // onResume.
        init();

    }

    @Override
    public String getBarTitle() {
        return null;
    }

    private void init() {
        mBinding.setClick(mOnClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on each resume picks up sign-in, sign-out or profile changes made while
        // another screen was in front.
        bindInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads everything from XYDApplication at call time and keeps no state of its own. Each branch
     * sets the visibility of the rows it covers, so switching between signed-in and signed-out
     * shows on the next call.
     */
    private void bindInfo(){
        if(XYDApplication.getInstance().isLogin()){

            mBinding.textName.setText(XYDApplication.getInstance().getUserModel().realmGet$userName());

            mBinding.textInviteCode.setVisibility(View.VISIBLE);
            mBinding.linearInviteInfo.setVisibility(View.VISIBLE);

            // Compared with the enum constant's name, so userType must match the constant shop
            // exactly; any other value hides the credit line.
            if(Constant.UserType.shop.name().equals(XYDApplication.getInstance().getUserModel().realmGet$userType())){
                mBinding.textTrustAccount.setVisibility(View.VISIBLE);
                if(XYDApplication.getInstance().getUserModel().realmGet$config() != null){
                    // Remaining credit is maxBanlance minus usedBanlace, formatted by
                    // parsePriceChar; for example 500 and 120 pass 380, followed by maxPeriod and
                    // a days suffix.
                    mBinding.textTrustAccount.setText("账期金额：" +
                            CommonMethods.parsePriceChar(XYDApplication.getInstance().getUserModel().realmGet$config().realmGet$trustAccount().realmGet$maxBanlance() -
                                    XYDApplication.getInstance().getUserModel().realmGet$config().realmGet$trustAccount().realmGet$usedBanlace(),false) +
                            "    账期时长：" + XYDApplication.getInstance().getUserModel().realmGet$config().realmGet$trustAccount().realmGet$maxPeriod() + " 天");
                }
            }else {
                mBinding.textTrustAccount.setVisibility(View.GONE);
            }

            mBinding.textInviteCode.setText(XYDApplication.getInstance().getUserModel().realmGet$userInviteCode());
            // The avatar is loaded from the user's thumbnail address through CommonMethods.
            CommonMethods.loadProgressive(mBinding.imageAvatar,XYDApplication.getInstance().getUserModel().realmGet$userThumb());

        }else {

            // Signed-out state: default avatar, hidden invite and credit rows, and a prompt to log
            // in where the name goes.
            CommonMethods.loadImage(getActivity(),mBinding.imageAvatar,R.drawable.icon_default_avatar);
            mBinding.linearInviteInfo.setVisibility(View.GONE);
            mBinding.textTrustAccount.setVisibility(View.GONE);
            mBinding.textName.setText("请登录");
        }
    }

    /**
     * Created with the fragment and given to the layout in init; every case reads the sign-in
     * state at click time.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.text_name:
                    // The name works only as a login link; when signed in, tapping it does
                    // nothing.
                    if(!XYDApplication.getInstance().isLogin()){
                        LoginActivity.start(getActivity());
                    }
                    break;
                case R.id.linear_address:
                    if(XYDApplication.getInstance().isLogin()){
                        // This is the imported address ListActivity; the housekeeping and order
                        // screens below share the simple name and are therefore written fully
                        // qualified.
                        ListActivity.start(getActivity());
                    }else {
                        LoginActivity.start(getActivity());
                    }
                    break;
                case R.id.linear_cash_flow:
                    if(XYDApplication.getInstance().isLogin()){
                        CashFlowActivity.start(getActivity());
                    }else {
                        LoginActivity.start(getActivity());
                    }
                    break;
                case R.id.linear_coupons:
                    if(XYDApplication.getInstance().isLogin()){
                        CouponsActivity.start(getActivity());
                    }else {
                        LoginActivity.start(getActivity());
                    }
                    break;
                case R.id.linear_home_keeping:
                    if(XYDApplication.getInstance().isLogin()){
                        com.android.xyd.ui.activity.housekeeping.ListActivity.start(getActivity());
                    }else {
                        LoginActivity.start(getActivity());
                    }
                    break;
                case R.id.linear_order_all:
                    if(XYDApplication.getInstance().isLogin()){
                        // Each order row opens the same order list screen with a different
                        // OrderStatus.
                        com.android.xyd.ui.activity.order.ListActivity.start(getActivity(), Constant.OrderStatus.all);
                    }else {
                        LoginActivity.start(getActivity());
                    }
                    break;
                case R.id.linear_item_wait_pay:
                    if(XYDApplication.getInstance().isLogin()){
                        com.android.xyd.ui.activity.order.ListActivity.start(getActivity(),Constant.OrderStatus.unpaid);
                    }else {
                        LoginActivity.start(getActivity());
                    }
                    break;
                case R.id.linear_item_wait_delivery:
                    if(XYDApplication.getInstance().isLogin()){
                        com.android.xyd.ui.activity.order.ListActivity.start(getActivity(),Constant.OrderStatus.undeliver);
                    }else {
                        LoginActivity.start(getActivity());
                    }
                    break;
                case R.id.linear_item_delivering:
                    if(XYDApplication.getInstance().isLogin()){
                        com.android.xyd.ui.activity.order.ListActivity.start(getActivity(),Constant.OrderStatus.delivering);
                    }else {
                        LoginActivity.start(getActivity());
                    }
                    break;
                case R.id.linear_item_completed:
                    if(XYDApplication.getInstance().isLogin()){
                        com.android.xyd.ui.activity.order.ListActivity.start(getActivity(),Constant.OrderStatus.finished);
                    }else {
                        LoginActivity.start(getActivity());
                    }
                    break;
                case R.id.linear_item_canceled:
                    if(XYDApplication.getInstance().isLogin()){
                        com.android.xyd.ui.activity.order.ListActivity.start(getActivity(), Constant.OrderStatus.canceled);
                    }else {
                        LoginActivity.start(getActivity());
                    }
                    break;
                case R.id.linear_settings:
                // Settings opens without a sign-in check.
                SettingActivity.start(getActivity());
                break;
                case R.id.linear_code:
                    if(XYDApplication.getInstance().isLogin()){
                        InviteCodeActivity.start(getActivity());
                    }else {
                        LoginActivity.start(getActivity());
                    }
                    break;
                case R.id.linear_invite_info:
                    // The reward explanation is open to signed-out users too.
                    RewardExplainActivity.start(getActivity());
                    break;
                case R.id.text_invite_code:
                    // Copies the code currently shown in the view, which is the value bindInfo
                    // last set.
                    CommonMethods.copy(getActivity(),mBinding.textInviteCode.getText().toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoSyncEvent(InfoSyncEvent event){
        bindInfo();
    }

}
