/*
 * Dialog fragment that opens a red packet. It shows the seller's logo, ad image and store name
 * with the packet amount, and switches between a reward view and a nothing-won view. newInstance
 * stores the CreditsBean in the arguments, afterInit reads it back and fills the views, and
 * getLayoutResID picks a landscape or portrait layout.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.bean.CreditsBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.BaseDialogFragment;
import unnamed.ImageLoader2;
import unnamed.StringUtils;

/**
 * 拆红包的dialog
 */
public class CreditsReadPacketDialog extends BaseDialogFragment {

    @Bind(R.id.creditDialogIcon)
    ImageView mIVSellerIcon;

    @Bind(R.id.creditDialogAd)
    ImageView mIVSellerAd;

    @Bind(R.id.creditDialogSellerName)
    TextView mTVSellerName;

    @Bind(R.id.creditDialogMoney)
    TextView mTVReadPacketMoney;

    @Bind(R.id.creditDialogReward)
    View mViewReward;

    @Bind(R.id.creditDialogRewardNothing)
    View mViewRewardNothing;

    @Bind(R.id.creditDialogTip)
    View mViewTip;

    private CreditsBean creditsBean = null;


    public static CreditsReadPacketDialog newInstance(CreditsBean creditsBean) {
        Bundle args = new Bundle();
        // The key must match the one afterInit reads; stored as Serializable in the arguments, the
        // bean is kept when the fragment is recreated.
        args.putSerializable("creditsBean", creditsBean);
        CreditsReadPacketDialog fragment = new CreditsReadPacketDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResID() {
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int orientation = mConfiguration.orientation; //获取屏幕方向
        // Only landscape picks the landscape layout; portrait and undefined orientations use the
        // default one.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return R.layout.dialog_credits_redpack_landscape;
        } else {
            return R.layout.dialog_credits_redpack;
        }
    }

    @Override
    public void afterInit(Bundle bundle) {
        // Reads the bean under the key newInstance wrote, so the bundle passed in must carry those
        // arguments; a missing bean makes the getSellerInfo calls below throw.
        creditsBean = (CreditsBean) bundle.getSerializable("creditsBean");

        //加载广告图片
        ImageLoader2.displayImage(mIVSellerIcon, creditsBean.getSellerInfo().getSellerLogoUrl(), 3);
        ImageLoader2.displayImage(mIVSellerAd, creditsBean.getSellerInfo().getSellerAdUrl(), 17);
        mTVSellerName.setText(creditsBean.getSellerInfo().getStoreName());
        mTVReadPacketMoney.setText(creditsBean.getMoney());

        //如果账户余额不为0， 才显示红包信息
        if (StringUtils.isEmpty(creditsBean.getMoney()) || !(Double.valueOf(creditsBean.getMoney()) > 0.0)) {
            mViewTip.setVisibility(View.INVISIBLE);
            mViewReward.setVisibility(View.INVISIBLE);
            mViewRewardNothing.setVisibility(View.VISIBLE);
        } else {
            mViewReward.setVisibility(View.VISIBLE);
            mViewRewardNothing.setVisibility(View.INVISIBLE);
            mViewTip.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.creditDialogCancel)
    public void onClick(View view) {
        // Only the close view is bound to this handler, so the switch has a single case that
        // dismisses, which then runs onDismiss below.
        switch (view.getId()) {
            case R.id.creditDialogCancel:
                this.dismiss();
                break;
        }


    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Every way of closing the dialog, other than a configuration change, also finishes the host activity. For
     * CreditsRedPacketActivity that ends the whole screen.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }
}
