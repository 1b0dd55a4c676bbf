/*
 * Binds the fragment's image view: bind finds the required view with id bannerContentImageView in
 * the source, casts it to ImageView and stores it in mIViewShow, and unbind sets that field back
 * to null.
 */
package com.fenvinex.ezhan.resident.ui.widget.Banner;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;

public class BannerImgFragment$$ViewBinder<T extends BannerImgFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.bannerContentImageView, "field 'mIViewShow'");
        target.mIViewShow = (ImageView) finder.castView(view, R.id.bannerContentImageView, "field 'mIViewShow'");
    }

    @Override
    public void unbind(T target)
    {
        target.mIViewShow = null;
    }
}
