/*
 * A LinearLayout hosting a ViewPager banner with one radio-button dot per page and no wrap-around
 * copies. setAdapter builds the dots and installs the adapter. onPageSelected checks the dot whose
 * index equals the page, and a click on the pager passes the current page index to the adapter's
 * onItemClick.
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

public class BannerView2 extends LinearLayout implements ViewPager.OnPageChangeListener{
	private View rootView;
	private ViewPager viewPager;
	private RadioGroup dotContainer;
	private BannerAdapter adapter;
	
	public BannerView2(Context context) {
		this(context, null);
	}
	
	public BannerView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * @see View#View(Context, AttributeSet, int)
	 */
	public BannerView2(Context context, AttributeSet attrs, int defStyleRes) {
		super(context, attrs, defStyleRes);
		init();
	}

    private void init() {
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.banner2, null);
		viewPager = rootView.findViewById(R.id.bannerVPagerShowImg2);
		dotContainer = rootView.findViewById(R.id.bannerRGroupDots2);
		viewPager.addOnPageChangeListener(this);

		// The listener reads the adapter field at click time, so it reaches whichever adapter
		// setAdapter stored last.
		viewPager.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.onItemClick(viewPager.getCurrentItem());
			}
		});

		addView(rootView);
	}


    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        initDots();
        viewPager.setAdapter(this.adapter);
		// Keeping every page offscreen means no page is rebuilt while paging.
		viewPager.setOffscreenPageLimit(this.adapter.getCount());
    }

    private void initDots() {
        if (null == dotContainer) {
            return;
        }
        dotContainer.removeAllViews();
        if (null == adapter || adapter.getCount() == 1) {
            return;
        }
        // Every page gets a dot: 4 pages give 4 dots with dot 0 checked, and a count of 0 adds
        // none.
        int index = adapter.getCount();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        int dotPadding = getResources().getDimensionPixelSize(R.dimen.lifeFrg_banner_dot_padding);
        params.setMargins(dotPadding, dotPadding, dotPadding, dotPadding);
        for (int i = 0; i < index; i++) {
            View dot = inflater.inflate(R.layout.banner_dot, null);
            if(dot instanceof RadioButton){
                dotContainer.addView(dot,params);
            }
        }
        // 需要根据banner数量去判断
        if(index > 1){
            RadioButton dot = (RadioButton) dotContainer.getChildAt(0);
            dot.setChecked(true);
        }
    }

    /**
     * Each message removes pending message 1, advances a page and posts itself again after 3
     * seconds, so at most one step is queued.
     */
    private Handler autoPlayHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                removeMessages(1);
                scrollToNext();
                autoPlayHandler.sendEmptyMessageDelayed(1, 3* 1000);
            }
        };

    private void scrollToNext() {
        if (null == adapter || adapter.getCount() <= 0) {
            return;
        }
        int next = viewPager.getCurrentItem() + 1;
        // Wraps from the last page to page 0 with animation: with 4 pages, page 3 goes to page 0.
        viewPager.setCurrentItem(next % adapter.getCount(), true);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {}

    @Override
    public void onPageSelected(int i) {
        // 广播为空
        if (adapter.getCount() < 1) {
        }
        else  {
            //改变dot的选中状态
            View v = dotContainer.getChildAt(i);
            // With no dots, as for a single page, getChildAt returns null and the instanceof check
            // skips it.
            if(v instanceof RadioButton){
                ((RadioButton)v).setChecked(true);
            }
        }

    }

	@Override
	public void onPageScrollStateChanged(int i) {}
}
