/*
 * Full-screen image viewer. beforeInit reads image URLs, optional times and areas, a start index
 * and a display type from intent extras, and afterInit attaches an inline PagerAdapter to the
 * ViewPager. Each page is a PreviewImageView that closes the screen when tapped. Page callbacks
 * keep the "n/total" title, the download button and the bottom time and area text in step. The
 * download button posts a DownLoadEvent with id 1542 over EventBus2, and downImg reacts only to
 * events carrying that same id.
 */
package com.fenvinex.ezhan.resident.ui.album;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynonex.o2o.resident.event.resident.DownLoadEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.List;

import unnamed.ActionTracker;
import android.support.v4.view.PagerAdapter;
import unnamed.DownloadPaths;
import unnamed.EventBus2;
import unnamed.FileNameUtils;
import unnamed.ImageLoader2;
import unnamed.PreviewImageView;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;

public class ImageShowActivity extends BaseTopbarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    // view
    @Bind(R.id.imageShowActVPager)
    ViewPager mVPagerImage;
    @Bind(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @Bind(R.id.bottom_time)
    TextView timeText;
    @Bind(R.id.bottom_area)
    TextView areaText;
    // parameter
    private List<String> imageUrls;
    private List<String> areas;
    private List<String> times;
    /**
     * index defaults to 0 and is only applied when it is below the page count.
     */
    private int index;
    /**
     * A showType of 0 means no "type" extra was given, and the adapter then uses 8.
     */
    private int showType;

    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // With no "images" extra the list stays null, so the pager shows zero pages.
            return imageUrls == null ? 0 : imageUrls.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = imageUrls.get(position);
            // 按图片地址决定是否显示下载按钮
            if (position == mVPagerImage.getCurrentItem()) {
                if (ImageLoader2.isDownloadable(url)) {
                    showRightView();
                } else {
                    hideRightView();
                }
            }
            PreviewImageView imageView = new PreviewImageView(ImageShowActivity.this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            // Any non-zero showType is passed through unchanged. When it is 0 the display call
            // uses 8.
            if (showType!= 0){
                ImageLoader2.displayImage(imageView, url,showType);
            } else {
                ImageLoader2.displayImage(imageView, url,8);
            }
            container.addView(imageView);

            // 点击结束页面
            imageView.setOnClickListener(ImageShowActivity.this);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            // This removes the view that instantiateItem returned. isViewFromObject can match it
            // because the view itself is the page key.
            container.removeView((View) obj);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_activity_show_img;
    }


    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // Each extra is read only when present, so missing keys leave index 0, null lists and
        // showType 0.
        if (getIntent().hasExtra("index"))
            index = getIntent().getIntExtra("index", 0);
        if (getIntent().hasExtra("images"))
            imageUrls = getIntent().getStringArrayListExtra("images");
        if (getIntent().hasExtra("times"))
            times = getIntent().getStringArrayListExtra("times");
        if (getIntent().hasExtra("areas"))
            areas = getIntent().getStringArrayListExtra("areas");

        if (getIntent().hasExtra("type"))
            showType = getIntent().getIntExtra("type", 0);

    }

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.image_show_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.ImageShowAct_title);

        resetTopbarStyle();
        hideBottomLine();
        setRightImage(R.mipmap.ic_download);
        // The download button is shown here by default, and the adapter hides it if the current
        // URL is not downloadable.
        showRightView();
        setTopbarColor(getResources().getColor(R.color.topbar_black_img));

        mVPagerImage.setAdapter(pagerAdapter);
        mVPagerImage.addOnPageChangeListener(this);
         /* bottomLayout*/
        if (times != null && areas != null)
            bottomLayout.setVisibility(View.VISIBLE);

        // For example, index 2 with 5 images selects page 2 and shows the title "3/5". Index 7
        // with 5 images leaves the pager on page 0 and shows "1/5".
        if (index < pagerAdapter.getCount()) {
            mVPagerImage.setCurrentItem(index);
            // 设置title 显示当前位置
            setTitleWithExtra((index + 1) + "/" + pagerAdapter.getCount());
            if (times != null && areas != null) {
                areaText.setText(areas.get(index));
                timeText.setText(times.get(index));
            }
        } else
            setTitleWithExtra("1/" + pagerAdapter.getCount());


    }

    @Override
    public void onRightViewClick() {
        super.onRightViewClick();
        ActionTracker.showLoading(this, 1542);
        // The URL of the visible page is downloaded to the download directory under the file name
        // taken from that URL.
        String url = imageUrls.get(mVPagerImage.getCurrentItem());
        // 发送下载请求的Event
        EventBus2.getInstance().post(DownLoadEvent.createDownLoadEvent(1542L,url, DownloadPaths.getDownloadDir() + FileNameUtils.getFileName(url)));


    }

    @Subscribe
    public void downImg(DownLoadEvent event) {
        // Download events with other ids belong to other screens and are ignored. The same 1542 is
        // used when posting the event and showing the loading indicator.
        if (event.getEventId() != 1542L) {
            return;
        }
        ActionTracker.hideLoading(1542);
        // 成功与否弹出相应的提示
        if (event.isSuccess()) {
            ToastUtil.showResId(this, R.string.imageDown_success);
        } else {
            ToastUtil.showResId(this, R.string.imageDown_error);
        }

    }


    /**
     * This fires repeatedly while the user scrolls, so the title follows the page under the scroll
     * position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 更新顶部title  设置title 显示当前位置
        setTitleWithExtra((position + 1) + "/" + pagerAdapter.getCount());
    }

    @Override
    public void onPageSelected(int position) {
        // imageUrls is indexed directly by the selected position.
        if (ImageLoader2.isDownloadable(imageUrls.get(position))) {
            showRightView();
        } else {
            hideRightView();
        }
        if (times != null && areas != null) {
            // An empty time or area entry leaves the previous text in place rather than clearing
            // it.
            if (!TextUtils.isEmpty(times.get(position)))
                timeText.setText(times.get(position));
            if (!TextUtils.isEmpty(areas.get(position)))
                areaText.setText(areas.get(position));
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // A tap on any page closes the viewer, because every page registers this activity as its
        // click listener.
        finish();
    }
}
