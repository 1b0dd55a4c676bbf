/*
 * Shows community photo posts in a pull-to-refresh list and keeps them in step with replies posted
 * on an event bus. afterInit sets the title, builds the adapter over getData() with the screen
 * width and two click listeners, and requests the first page. List, like, comment, create,
 * upload-progress and upload replies arrive through @Subscribe methods, which edit items in
 * getData() in place and then redraw through the adapter. Posts are matched by id for likes and
 * comments and by task id for creation and upload progress. A tap on a photo opens a viewer over
 * the photos of every post in the list.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.PhotoApproveEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCommentsCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareUploadImageEvent;
import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListFragment;
import com.fenvinex.ezhan.resident.ui.community.comment.CommunityCommentsActivity;

import java.util.ArrayList;

import unnamed.ActionTracker;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.IntentUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.PhotoSquareAdapter;
import unnamed.ResidentSession;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import unnamed.SessionChangedEvent;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 小区相册之社区相册界面
 */
public class PhotoSquareFragment extends BaseTopBarListFragment<PhotoSquareBean> implements View.OnClickListener {

    /**
     * Created in afterInit, so refresh and the reply handlers that redraw through it need
     * afterInit to have run first.
     */
    private PhotoSquareAdapter adapter;

    /**
     * Stays null until initItemActionListener assigns it. The adapter captures whatever value it
     * has when it is constructed.
     */
    private View.OnClickListener itemActionListener;

    /**
     * Assigned by the generated binder, which also sends this view's clicks to addPhoto.
     */
    @Bind(R.id.addImageView)
    View mViewAdd;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_list_fragment;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        super.initView(inflater);
        ImageView mIViewScan = new ImageView(getContext());
        mIViewScan.setImageResource(R.mipmap.ic_add);
        mIViewScan.setId(R.id.addImageView);
        int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
        mIViewScan.setPadding(padding, padding, padding, padding);
        addOperationView(mIViewScan);
    }

    /**
     * The title joins the session's community name with a fixed string resource.
     */
    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        String communityName = ResidentSession.getInstance().getCommunityName();
        setTitleText(StringUtils.join(new String[]{communityName, getString(R.string.mainAct_buttomBar_text_2)}));
        hideBackButton();
        showRightView();
        setRightImage(R.mipmap.ic_main_bar_5);
        // Runs before the adapter is built so that the adapter receives a non-null item listener.
        initItemActionListener();
        WindowManager wm = getActivity().getWindowManager();
        // Display width in pixels, handed to the adapter.
        int width = wm.getDefaultDisplay().getWidth();
        adapter = new PhotoSquareAdapter(getActivity(), getData(), width, null, this, itemActionListener);
        ((ListView) getRefreshView().getRefreshableView()).setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        setEmptyImage(R.drawable.ic_album_empty);
        setEmptyText(R.string.discovery_album_empty_tip);
        showShareButton(R.string.general_share);
        setAdapter(adapter);
        requestFirstPage();
    }

    /**
     * Does nothing if the content view has no tryTextView; otherwise the button is shown and its
     * click opens the submit screen through addPhoto.
     */
    private void showShareButton(int textResId) {
        TextView btn = getContentView().findViewById(R.id.tryTextView);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
            btn.setText(textResId);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPhoto();
                }
            });
        }
    }


    /**
     * Dispatches on the clicked view's id. The view must carry its PhotoSquareBean under
     * tag_first, otherwise the click is dropped; ids other than the comment and like buttons do
     * nothing.
     */
    public void initItemActionListener() {
        itemActionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iViewComment:
                        Object obj = v.getTag(R.id.tag_first);
                        if (obj instanceof PhotoSquareBean) {
                            PhotoSquareFragment.this.openComments((PhotoSquareBean) obj);
                        }
                        break;
                    case R.id.likeImageView:
                        obj = v.getTag(R.id.tag_first);
                        if (obj instanceof PhotoSquareBean) {
                            PhotoSquareFragment.this.toggleLike((PhotoSquareBean) obj);
                        }
                        break;
                }
            }
        };
    }

    /**
     * ID_APPROVE likes an unliked record and ID_CANCEL_APPROVE unlikes a liked one. The same number
     * is used as the tracking code and as the event id, so photoApproveEvent can tell which request
     * a reply belongs to.
     */
    private void toggleLike(PhotoSquareBean record) {
        String id = record.getId();
        if (!record.isLike()) {
            ActionTracker.showLoading(getActivity(), PhotoApproveEvent.ID_APPROVE);
            EventBus2.getInstance().post(PhotoApproveEvent.createRequest(PhotoApproveEvent.ID_APPROVE, id));
        } else {
            ActionTracker.showLoading(getActivity(), PhotoApproveEvent.ID_CANCEL_APPROVE);
            EventBus2.getInstance().post(PhotoApproveEvent.createRequest(PhotoApproveEvent.ID_CANCEL_APPROVE, id));
        }
    }

    /**
     * The post id travels as the "stickerId" extra; a null bean opens nothing.
     */
    private void openComments(PhotoSquareBean bean) {
        if (bean != null) {
            Intent intent = new Intent(getActivity(), CommunityCommentsActivity.class);
            intent.putExtra("stickerId", bean.getId());
            startActivity(intent);
        }
    }

    /**
     * 执行点赞操作
     */
    @Subscribe
    public void photoApproveEvent(PhotoApproveEvent event) {
        // Both loading indicators are hidden because the reply could answer either request. A
        // failed transport or a server failure only clears loading and leaves the like state as it
        // was.
        ActionTracker.hideLoading(PhotoApproveEvent.ID_APPROVE);
        ActionTracker.hideLoading(PhotoApproveEvent.ID_CANCEL_APPROVE);
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            if (event.getEventId() == PhotoApproveEvent.ID_APPROVE) {
                updateLikeState(event, true);
            } else if (event.getEventId() == PhotoApproveEvent.ID_CANCEL_APPROVE) {
                updateLikeState(event, false);
            }
        }
    }

    /**
     * If the post has left the list since the request was sent, nothing changes. The like flag is
     * always set, but the approve count is replaced only when the response carries a result.
     */
    private void updateLikeState(PhotoApproveEvent event, Boolean like) {
        ActionTracker.hideLoading(PhotoApproveEvent.ID_APPROVE);
        String id = event.request().getStickerId();
        PhotoSquareBean photos = findById(id);
        if (photos == null) return;
        photos.setLike(like);
        if (event.response().getResult() != null)
            photos.setApproves(event.response().getResult().getApproves());
        adapter.notifyDataSetChanged();
    }

    /**
     * 评论成功
     */
    @Subscribe
    public void photoSquareCommentsCreateEvent(PhotoSquareCommentsCreateEvent event) {
        // The count is raised locally by one (4 becomes 5) instead of being reloaded. Replies for
        // posts no longer in the list are ignored.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            String id = event.request().getStickerId();
            PhotoSquareBean photos = findById(id);
            if (photos == null) return;
            photos.setCommentNum(photos.getCommentNum() + 1);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Linear scan that returns the first post whose id equals the given one. equals is called on
     * each item's id, so every item checked before the match needs a non-null id. Returns null
     * when there is no data or no match.
     */
    public PhotoSquareBean findById(String id) {
        if (getData() != null) {
            for (PhotoSquareBean item : getData()) {
                if (item.getId().equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Same page-0 request as onRefreshData, but with the loading indicator shown first.
     */
    private void requestFirstPage() {
        showLoading();
        EventBus2.getInstance().post(PhotoSquareListEvent.create(769L, 0));
    }

    @Override
    protected void refresh() {
        // Gives the adapter the current getData() list again before redrawing, so lists edited in
        // place are picked up.
        adapter.setItems(getData());
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void photoSquareListEvent(PhotoSquareListEvent event) {
        // Loading and the pull state are cleared on every reply. Data and paging are applied only
        // when a result is present, and showResultError is called for every reply, including
        // successful ones.
        hideLoading();
        getRefreshView().onRefreshComplete();
        if (event.response() != null && event.response().getResult() != null) {
            mergeData(event.response().getResult().getList());
            applyPage(event.response().getResult().getPage());
        }
        ErrorMessageUtil.showResultError(getActivity(), event, R.string.photoSquareAct_error);
    }

    /**
     * 将新数据移动到首行
     */
    private void moveToTop(PhotoSquareBean bean) {
        if (bean != null && getData() != null) {
            String tackId = bean.getTaskId();
            if (tackId != null) {
                for (PhotoSquareBean item : getData()) {
                    if (!StringUtils.isEmpty(item.getTaskId()) && item.getTaskId().equals(tackId)) {
                        getData().remove(item);
                        getData().add(0, bean);
                        break;
                    }
                }
            }
        }
    }

    @Subscribe
    public void photoSquareCreateEvent(PhotoSquareCreateEvent event) {
        if (event.isSuccess()) {
            if (event.response() != null && event.response().isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    moveToTop(event.response().getResult());
                    refresh();
                }
            } else {
                ErrorMessageUtil.showResultError(getActivity(), event, R.string.photoSquareAct_create_error);
            }
        } else {
            ErrorMessageUtil.showResultError(getActivity(), event, R.string.photoSquareAct_create_error);
        }
    }

    @Subscribe
    public void photoUploadPercentEvent(PhotoSquareBean event) {
        PhotoSquareBean bean = event;
        if (bean != null) {
            PhotoSquareBean curItem = findByTaskId(bean.getTaskId());
            if (curItem != null) {
                curItem.setPercent(bean.getPercent());
                refresh();
            }
        }
    }

    /**
     * Scans by index with the size read once, and compares by calling equals on the given taskId
     * so that items with a null task id are safe. Returns null for a null taskId, no data or no
     * match.
     */
    public PhotoSquareBean findByTaskId(String taskId) {
        if (taskId != null && getData() != null) {
            for (int i = 0, len = getData().size(); i < len; i++) {
                if (taskId.equals(getData().get(i).getTaskId())) {
                    return getData().get(i);
                }
            }
        }
        return null;
    }


    @Subscribe
    public void photoSquareUploadImageEvent(PhotoSquareUploadImageEvent event) {
        hideLoading();
        if (event.isSuccess()) {
            if (event.response() != null && event.response().getResult() != null) {
                getData().add(0, event.response().getResult());
                refresh();
            }
        } else {
            ErrorMessageUtil.showResultError(getActivity(), event, R.string.photoFamilyAct_error);
        }
    }

    @OnClick(R.id.addImageView)
    public void addPhoto() {
        Intent intent = new Intent(getActivity(), PhotoSquareSubmitActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRefreshData() {
        EventBus2.getInstance().post(PhotoSquareListEvent.create(769L, 0));
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one recorded by applyPage.
        EventBus2.getInstance().post(PhotoSquareListEvent.create(769L, getPageNo() + 1));
    }


    @Override
    public void onRightViewClick() {
        Intent intent = new Intent(getActivity(), PhotoSquareHomePageActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag(R.id.tag_first);
        Object curPosition = v.getTag(R.id.tag_second);
        if (getData() == null || curPosition == null || !(curPosition instanceof Integer) || obj == null || !(obj instanceof PhotoSquareBean)) {
            return;
        }
        int index = (int) curPosition;
        PhotoSquareBean curBean = (PhotoSquareBean) obj;
        ArrayList<String> urls = new ArrayList<String>();
        boolean flag = false;
        for (PhotoSquareBean item : getData()) {
            if (item != null && item.getPhotos() != null) {
                urls.addAll(item.getPhotos());
                if (curBean.equals(item)) {
                    flag = true;
                }
                if (!flag) {
                    index += item.getPhotos().size();
                }
            }
        }
        IntentUtils.showImages(getActivity(), urls, index);
    }

    @Subscribe
    public void houseChangeEvent(SessionChangedEvent event) {
        String communityName = ResidentSession.getInstance().getCommunityName();
        setTitleText(StringUtils.join(new String[]{communityName, getString(R.string.mainAct_buttomBar_text_2)}));
        requestFirstPage();
    }
}
