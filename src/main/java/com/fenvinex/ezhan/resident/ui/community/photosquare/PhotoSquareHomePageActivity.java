/*
 * Shows photo posts in a grid that can be pulled from both ends, under a header with the account
 * name, avatar and three counts. afterInit wires the grid and posts a list request and a
 * statistics request. List replies pass through mergePhotos, which replaces or extends photoList
 * and redraws the adapter through uiHandler; handlePageInfo then records the page and turns off
 * pull-up on the last page. Statistics replies fill the count labels, and upload replies put the
 * new post at the top of the list.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.resident.event.resident.PhotoSquareHomePageListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareHomePageStatisticsEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareUploadImageEvent;
import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.cynonex.o2o.resident.event.resident.bean.PhotoStatistics;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.widget.FooterView;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBus2;
import unnamed.PageResult;
import unnamed.ImageLoader2;
import unnamed.IntentUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import unnamed.ResidentSession;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ErrorMessageUtil;

/**
 * <p>
 * 家界面
 *
 */
public class PhotoSquareHomePageActivity extends BaseTopbarActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    @Bind(R.id.photoSquareHomePageGridView)
    PullToRefreshGridView mGViewPhotos;
    @Bind(R.id.accountCircleView)
    ImageView mIViewAvatar;
    @Bind(R.id.accountTextView)
    TextView mTViewUserName;
    @Bind(R.id.groupCount)
    TextView mTViewGroupCount;
    @Bind(R.id.photoCount)
    TextView mTViewPhotoCount;
    @Bind(R.id.likeCount)
    TextView mTViewlikeCount;
    @Bind(R.id.emptyTipImageView)
    ImageView mEmptyImageView;
    @Bind(R.id.emptyTipTextView)
    TextView mEmptyTView;
    @Bind(R.id.emptyView)
    View mEmptyView;

    /**
     * Its visibility follows the last-page flag in handlePageInfo.
     */
    private View footerView;
    /**
     * Built in afterInit; uiHandler checks it for null before redrawing.
     */
    private PhotoSquareHomepageAdapter adapter; // 适配器
    /**
     * The page index from the last list reply, back to 0 on a pull-down. 0 makes mergePhotos
     * replace the list instead of appending to it.
     */
    private int pageIndex;
    /**
     * Null until the first list or upload reply arrives. The adapter is created with this null
     * value.
     */
    private List<PhotoSquareBean> photoList; // 相片列表数据
    /**
     * Latest counts from the statistics reply; null until the first successful reply arrives, and
     * updateStatistics skips the labels while it is null.
     */
    private PhotoStatistics statistics;
    /**
     * Read once from the session in loadAccountInfo.
     */
    private Account account;

    /**
     * Created during activity construction, so it handles messages on the main thread. mergePhotos
     * posts code 1 here; other codes are ignored.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // ui消息编码
            int what = msg.what;
            switch (what) {
                // 刷新适配器
                case 1:
                    if (adapter != null) {
                        refreshAdapter();
                    }
                    break;
            }
        }
    };

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initContentView() {
        addContentLayout(R.layout.photo_square_home_page_activity);
    }

    /**
     * The grid starts in BOTH mode; handlePageInfo switches it to pull-down only once the last
     * page is reached. One dimension resource sets both the vertical and the horizontal spacing.
     */
    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.photoHomePageAct_title);

        adapter = new PhotoSquareHomepageAdapter(this, photoList);
        footerView = new FooterView(this);
        // 设置下拉相关属性
        mGViewPhotos.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置刷新监听器
        mGViewPhotos.setOnRefreshListener(this);

        mEmptyImageView.setImageResource(R.drawable.ic_album_empty);
        mEmptyTView.setText(R.string.discovery_album_empty_tip);
        mGViewPhotos.setEmptyView(mEmptyView);
        // 设置item点击监听器
        mGViewPhotos.setOnItemClickListener(this);
        mGViewPhotos.setAdapter(adapter);
        mGViewPhotos.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        ((GridView) mGViewPhotos.getRefreshableView()).setVerticalSpacing(getResources().getDimensionPixelSize(
                R.dimen.photoSquareAct_grid_view_padding));
        ((GridView) mGViewPhotos.getRefreshableView()).setHorizontalSpacing(getResources().getDimensionPixelSize(
                R.dimen.photoSquareAct_grid_view_padding));

        loadAccountInfo();
        loadData();
    }

    /**
     * Without an account the header keeps what the layout shows.
     */
    private void loadAccountInfo() {
        account = ResidentSession.getInstance().getAccount();
        if (account != null) {
            mTViewUserName.setText(account.getName());
            ImageLoader2.displayImage(mIViewAvatar, account.getAvatar(), 3);
        }
    }

    /**
     * Concatenating with "" turns each count into a String, so setText receives text rather than a
     * number.
     */
    private void updateStatistics() {
        if (statistics != null) {
            mTViewGroupCount.setText("" + statistics.getStickerCount());
            mTViewPhotoCount.setText("" + statistics.getPhotoCount());
            mTViewlikeCount.setText("" + statistics.getApproveCount());
        }
    }

    /**
     * The two replies arrive separately, in photoFamilyEvent and in
     * photoSquareHomePageStatisticsEvent.
     */
    public void loadData() {
        EventBus2.getInstance().post(PhotoSquareHomePageListEvent.create(770L));
        EventBus2.getInstance().post(PhotoSquareHomePageStatisticsEvent.create(774L));
    }

    /**
     * The first call adopts the given list as photoList and later calls append to it. The empty
     * view depends only on the incoming data, so null or empty data shows it even when photoList
     * already has items, and the adapter is not touched in that case.
     */
    private void showPhotos(List<PhotoSquareBean> data) {
        if (photoList == null) {
            photoList = data;
        } else if (data != null) {
            photoList.addAll(data);
        }

        if (data == null || data.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.INVISIBLE);
            adapter.setRecords(photoList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * photoList can still be null here if no reply has arrived.
     */
    private void refreshAdapter() {
        adapter.setRecords(photoList);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void photoFamilyEvent(PhotoSquareHomePageListEvent event) {
        hideLoading();
        mGViewPhotos.onRefreshComplete();
        if (event.isSuccess()) {
            if (event.response() != null && event.response().isSuccess()) {
                mergePhotos(event.response().getResult().getList());
                handlePageInfo(event.response().getResult().getPage());
            } else {
                showPhotos(null);
                ErrorMessageUtil.showResultError(PhotoSquareHomePageActivity.this, event, R.string.photoFamilyAct_error);
            }
        } else {
            ErrorMessageUtil.showResultError(PhotoSquareHomePageActivity.this, event, R.string.photoFamilyAct_error);
        }
    }

    @Subscribe
    public void photoSquareHomePageStatisticsEvent(PhotoSquareHomePageStatisticsEvent event) {
        if (event.isSuccess()) {
            if (event.response() != null && event.response().isSuccess()) {
                statistics = event.response().getResult();
                updateStatistics();
            } else {
                ErrorMessageUtil.showResultError(PhotoSquareHomePageActivity.this, event, R.string.photoFamilyAct_error);
            }
        } else {
            ErrorMessageUtil.showResultError(PhotoSquareHomePageActivity.this, event, R.string.photoFamilyAct_error);
        }
    }

    /**
     * 上传图片
     */
    @Subscribe
    public void photoSquareUploadImageEvent(PhotoSquareUploadImageEvent event) {
        // Creates the list if none exists yet, then inserts the new post at index 0 and redraws at
        // once.
        hideLoading();
        if (event.isSuccess()) {
            if (event.response() != null && event.response().getResult() != null) {
                if (photoList == null) {
                    photoList = new ArrayList<PhotoSquareBean>();
                }
                photoList.add(0, event.response().getResult());
                refreshAdapter();
            }
        } else {
            ErrorMessageUtil.showResultError(PhotoSquareHomePageActivity.this, event, R.string.photoFamilyAct_error);
        }
    }

    /**
     * 处理返回的分页信息
     */
    public void handlePageInfo(PageResult.Page pageInfo) {
        pageIndex = pageInfo.getPageNo();
        if (pageInfo.isLastPage()) {
            setFooterVisible(false);
            mGViewPhotos.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            setFooterVisible(true);
            mGViewPhotos.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    public void setFooterVisible(boolean isShow) {
        footerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 将服务端返回的相片列表和原有的合并
     */
    public void mergePhotos(final List<PhotoSquareBean> photos) {

        // The merge runs on the main thread, where the replies arrive, before the reply's page is
        // recorded. The adapter is refreshed through uiHandler.
        // On page 0, or when there is no list yet, the incoming list replaces the current
        // one.
        if (pageIndex == 0 || photoList == null) {
            photoList = photos;
            sendRefreshMessage();
        } else {
            // Each existing post equal to an incoming one is removed and size is reduced to match,
            // then all incoming posts are appended. Example: [A, B, C] merged with [C, D] drops C
            // from index 2 and gives [A, B, C, D].
            if (photoList != null) {
                int size = photoList == null ? 0 : photoList.size();
                for (PhotoSquareBean photo : photos) {
                    for (int i = 0; i < size; i++) {
                        if (photo.equals(photoList.get(i))) {
                            photoList.remove(i);
                            size--;
                        }
                    }
                }
                photoList.addAll(photos);
                sendRefreshMessage();
            }
        }
    }

    /**
     * 发送刷新消息到UI线程刷新界面
     */
    public void sendRefreshMessage() {
        // The message is queued, so the redraw runs after the current reply handler has returned.
        uiHandler.sendEmptyMessage(1);
    }

    /**
     * 相当于向下刷新，重新加载数据
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageIndex = 0;
        loadData();
    }

    /**
     * 相当于加载更新
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Posts the same list request as loadData but does not reload the statistics.
        EventBus2.getInstance().post(PhotoSquareHomePageListEvent.create(770L));
    }

    /**
     * gridView中的item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The viewer gets every photo URL, and index is the sum of the photo counts of the posts
        // before position, so it opens at the first photo of the tapped post. Example: counts 3, 2
        // and 4, tap position 2: urls holds 9 entries and index is 5. This needs photoList to be
        // non-null.
        ArrayList<String> urls = new ArrayList<String>();
        int index = 0;
        for (int i = 0, size = photoList.size(); i < size; i++) {
            PhotoSquareBean bean = photoList.get(i);
            if (bean != null && bean.getPhotos() != null) {
                urls.addAll(bean.getPhotos());
                if (i < position) {
                    index += bean.getPhotos().size();
                }
            }
        }
        IntentUtils.showImages(this, urls, index);
    }
}
