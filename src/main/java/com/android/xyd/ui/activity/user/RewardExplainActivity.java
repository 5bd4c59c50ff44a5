/*
 * Explains the invite-reward rules and lets the user share an invite. onCreate fills two text
 * views from the commission model held by XYDApplication: one for direct invitees, one for their
 * invitees. The right bar action builds a web share card that carries the current user's invite
 * code and opens the SDK share panel. onActivityResult passes results to UMShareAPI so the
 * platform share flow can return.
 */
package com.android.xyd.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.databinding.ActivityRewardExplainBinding;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class RewardExplainActivity extends BaseFragmentActivity {
    ActivityRewardExplainBinding mBinding;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RewardExplainActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_reward_explain);
        // Commission rates are stored as fractions and multiplied by 100.0F for display. For
        // example, an i1Commission of 0.5 prints as "50.0%". i1CommissionValidDays is printed as
        // the day count.
        mBinding.text1stCommsion.setText("您邀请的每一个用户，未来 " + XYDApplication.getInstance().getComissionModel().i1CommissionValidDays + " 天之内，在平台下单，您都能获得他下单金额的 " + XYDApplication.getInstance().getComissionModel().i1Commission * 100.0F + "% 的收入提成。");
        // Uses the same formula with the second-level fields i2CommissionValidDays and
        // i2Commission, covering users brought in by your invitees.
        mBinding.text2ndCommision.setText("被您邀请的每一个用户，如果邀请了新用户，这个新用户未来 " + XYDApplication.getInstance().getComissionModel().i2CommissionValidDays + " 天之内，在平台下单，您都能获得他下单金额的 " + XYDApplication.getInstance().getComissionModel().i2Commission * 100.0F + "% 的收入提成。");
        // Each tap builds a new UMWeb and ShareAction, so the invite code is read at the moment of
        // the tap.
        mBinding.barRightAction.setOnClickListener(view -> {
            UMWeb web = new UMWeb("http://d.shop.example");
            web.setTitle("三鲜生活");//标题
            web.setThumb(new UMImage(RewardExplainActivity.this, R.drawable.ic_rectangle));  //缩略图
            // Embeds the signed-in user's invite code, read from the user model kept by
            // XYDApplication.
            web.setDescription("填写我的邀请码：" + XYDApplication.getInstance().getUserModel().realmGet$userInviteCode() + "领取优惠吧。");//描述
            new ShareAction(RewardExplainActivity.this)
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    })
                    .open();
        });
    }

    @Override
    public String getBarTitle() {
        return "奖励说明";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result to the share SDK so a share started from the panel can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
