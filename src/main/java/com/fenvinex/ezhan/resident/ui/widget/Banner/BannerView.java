/*
 * A LinearLayout hosting a ViewPager banner with a row of radio-button dots, for adapters whose
 * first and last pages are wrap-around copies. setAdapter builds one dot per real page, installs
 * the adapter and opens on page 1. Once scrolling settles, onPageScrolled jumps off a copy without
 * animation, and onPageSelected checks the dot of the real page shown.
 */
package com.fenvinex.ezhan.resident.ui.widget.Banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvinex.ezhan.resident.R;

import unnamed.BannerAdapter;

public class BannerView extends LinearLayout implements ViewPager.OnPageChangeListener {
    private View rootView;
    private ViewPager viewPager;
    private RadioGroup dotContainer;
    private BannerAdapter adapter;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @see View#View(Context, AttributeSet, int)
     */
    public BannerView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        init();
    }

    private void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.banner, null);
        viewPager = rootView.findViewById(R.id.bannerVPagerShowImg);
        dotContainer = rootView.findViewById(R.id.bannerRGroupDots);
        viewPager.addOnPageChangeListener(this);
        addView(rootView);
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        initDots();
        viewPager.setAdapter(this.adapter);
        // A limit equal to the page count keeps every page attached, so the silent jump between a
        // copy and its real page needs no rebuild.
        viewPager.setOffscreenPageLimit(this.adapter.getCount());
        // Page 0 is a copy, so with more than one page the banner opens on page 1, the first real
        // page.
        viewPager.setCurrentItem(adapter.getCount() <= 1 ? 0 : 1);
    }

    private void initDots() {
        if (null == dotContainer) {
            return;
        }
        dotContainer.removeAllViews();
        // A single page gets no dots, and a null adapter leaves the container empty.
        if (null == adapter || adapter.getCount() == 1) {
            return;
        }
        // the first and last pages are wrap-around copies and get no dot
        int index = adapter.getCount() - 2;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        int dotPadding = getResources().getDimensionPixelSize(R.dimen.lifeFrg_banner_dot_padding);
        params.setMargins(dotPadding, dotPadding, dotPadding, dotPadding);
        for (int i = 0; i < index; i++) {
            View dot = inflater.inflate(R.layout.banner_dot, null);
            if (dot instanceof RadioButton) {
                dotContainer.addView(dot, params);
            }
        }
        // 需要根据banner数量去判断
        if (index > 1) {
            RadioButton dot = (RadioButton) dotContainer.getChildAt(0);
            dot.setChecked(true);
        }
    }

    /**
     * Each message removes any pending message 1, advances one page and posts itself again after 5
     * seconds, so at most one auto-play step is queued.
     */
    private Handler autoPlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            removeMessages(1);
            scrollToNext();
            autoPlayHandler.sendEmptyMessageDelayed(1, 5 * 1000);
        }
    };

    private void scrollToNext() {
        if (null == adapter || adapter.getCount() <= 0) {
            return;
        }
        int next = viewPager.getCurrentItem() + 1;
        // The modulo wraps past the end: with 5 pages, current page 4 gives next 5, which goes to
        // page 0.
        viewPager.setCurrentItem(next % adapter.getCount(), true);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Acts only when the pager rests exactly on page i (pixel offset 0) and copies exist: with
        // 5 pages, resting on page 0 jumps to page 3, and resting on page 4 jumps to page 1.
        if (i1 == 0 && adapter.getCount() > 2) {
            if (i == 0) {
                viewPager.setCurrentItem(adapter.getCount() - 2, false);
            } else if (i == adapter.getCount() - 1) {
                viewPager.setCurrentItem(1, false);
            }

        }
    }

    @Override
    public void onPageSelected(int i) {
        // 广播为空
        if (adapter.getCount() < 1) {
        } //广播只有一张图片
        else if (adapter.getCount() == 1 && dotContainer.getChildCount() != 0) {
            //改变dot的选中状态
            View v = dotContainer.getChildAt(i % dotContainer.getChildCount());

            if (v instanceof RadioButton) {
                ((RadioButton) v).setChecked(true);
            }
        }
        //第一张图片
        else if (i == 0) {
        }
        //最后一张图片
        else if (i == adapter.getCount() - 1) {
        }
        //广播为两张以上的图片,中间页
        else if (dotContainer.getChildCount() != 0) {
            //改变dot的选中状态
            View v = dotContainer.getChildAt((i - 1) % dotContainer.getChildCount());

            if (v instanceof RadioButton) {
                ((RadioButton) v).setChecked(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
