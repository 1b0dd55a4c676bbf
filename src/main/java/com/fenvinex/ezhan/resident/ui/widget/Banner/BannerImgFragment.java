/*
 * A banner page fragment that shows one banner item's image: once its layout is in place, the
 * item's image URL is loaded into mIViewShow, which also gets the item as its tag and the click
 * listener.
 */
package com.fenvinex.ezhan.resident.ui.widget.Banner;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.fenvinex.ezhan.resident.R;

import unnamed.BaseFragment;
import unnamed.BannerItem;
import unnamed.ImageLoader2;

public class BannerImgFragment extends BaseFragment {

    @Bind(R.id.bannerContentImageView)
    ImageView mIViewShow;

    private BannerItem item;
    private View.OnClickListener clickListener;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.banner_content_img;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        if (item != null) ImageLoader2.displayImage(mIViewShow, item.getImageUrl(), 12);
        // The tag is set even when item is null, so code reading it back from the clicked view
        // must allow for null.
        mIViewShow.setTag(item);
        if (clickListener != null) mIViewShow.setOnClickListener(clickListener);
    }


}
