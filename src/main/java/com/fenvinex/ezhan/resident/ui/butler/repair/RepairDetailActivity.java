/*
 * Shows a single repair order. It reads the order id, and optionally an order already loaded
 * elsewhere, from the launching intent, draws any passed order at once, then posts a detail
 * request on the event bus and redraws when the matching reply arrives. Pull-to-refresh repeats
 * that request, the urge button posts an urge request, and a comment reply replaces the stored
 * order. Every redraw goes through bindRepairData, which picks the visible sections and bottom bar
 * from the order's state and comment. With repairId empty, urge does nothing and refresh only
 * shows an error.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.RepairCommentEvent;
import com.cynonex.o2o.resident.event.resident.RepairDetailEvent;
import com.cynonex.o2o.resident.event.resident.RepairUrgeEvent;
import com.cynonex.o2o.resident.event.resident.bean.RepairBase;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.cynonex.o2o.resident.event.resident.bean.RepairComment;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairDetailContents;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairDetailEvalResult;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairDetailEvalSubmit;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairDetailResult;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairDetailTitle;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshScrollView;

import unnamed.ActionTracker;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

/**
 * 报修详情界面
 * 
 */
public class RepairDetailActivity extends BaseTopbarActivity  implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    /**
     * 下拉刷新滚动控件
     */
    @Bind(R.id.life_repair_detail_scroller)
    PullToRefreshScrollView mPullToRefreshScrollView;

    /**
     * 标题
     */
    @Bind(R.id.life_repair_detail_title)
    RepairDetailTitle mDetailTitle;

    /**
     * 正文
     */
    @Bind(R.id.life_repair_detail_contents)
    RepairDetailContents mDetailContents;

    /**
     * 维修结果
     */
    @Bind(R.id.life_repair_detail_result)
    RepairDetailResult mDetailResult;

    /**
     * 评价提交
     */
    @Bind(R.id.life_repair_detail_eval_submit)
    RepairDetailEvalSubmit mDetailEvalSubmit;

    /**
     * 评价结果
     */
    @Bind(R.id.life_repair_detail_eval_result)
    RepairDetailEvalResult mDetailEvalResult;

    /**
     * 催促按钮
     */
    @Bind(R.id.life_repair_detail_urge)
    Button mDetailUrge;
    
    @Bind(R.id.layoutButtom)
    View mLayoutButtom;//催办布局 
    
    @Bind(R.id.content)
    View mViewcontent;

    /**
     * 报修单Id
     */
    private String repairId;
    
    //报修详情

    private RepairBean repairBean;

    /**
     * 界面初始化
     */
    @Override
    public void initContentView() {
        super.initContentView();
        // The detail layout is added here, and the binder later looks up its views by id, so every
        // bound id must exist in this layout.
        addContentLayout(R.layout.repair_untreate_detail_activity);
    }

    /**
     * 参数前置设置
     * @param savedInstanceState    暂存数据信息
     */
    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // 获取传递的报修ID
        if (getIntent() != null && getIntent().hasExtra("repairId")) {
            repairId = getIntent().getStringExtra("repairId");
            // The passed order is read only when "repairId" is present. A push launch through
            // "pushDetialId" starts with no order, so the content stays hidden until the detail
            // reply arrives.
            if(getIntent() != null && getIntent().hasExtra("repairInfo")){
                //获取传递过来的对象
                repairBean = (RepairBean)getIntent().getSerializableExtra("repairInfo");
            }
            
        } else if (getIntent() != null && getIntent().hasExtra("pushDetialId")) {
            // 推送过来的ID
            repairId = getIntent().getStringExtra("pushDetialId");
        }
    }

    /**
     * 参数后置设置
     * @param savedInstanceState    暂存数据信息
     */
    @Override
    public void afterInit(Bundle savedInstanceState) {
        // 设置标题
        setTitle(R.string.repair_detail_title);

        // 设置下拉刷新监听
        mPullToRefreshScrollView.setOnRefreshListener(this);

        //展示传递等待view
        showLoading();

        //首先展示传递过来对象
        bindRepairData();
        
        // 请求数据
        requestDetail();

    }

    /**
     * 请求数据
     */
    public void requestDetail() {
        // Id 22 is how repairDetailEvent tells its own reply apart from other detail events on the
        // bus.
        EventBus2.getInstance().post(RepairDetailEvent.create(22L, repairId, true));
    }

    /**
     * 维修详情数据请求结果响应
     * @param event    事件
     */
    @Subscribe
    public void repairDetailEvent(RepairDetailEvent event) {
        //取消请求等待view
        hideLoading();
        // hideLoading above runs for every detail event, but replies with any id other than 22 are
        // otherwise ignored.
        if (event.getEventId() == 22L) {
            // 取消进度
            if (event.isFromServer())
                mPullToRefreshScrollView.onRefreshComplete();
            // 结果处理
            int errorId = R.string.repair_detail_failed;
            // A successful reply is applied only when the request's repair id equals the current
            // repairId, so a late reply for another order leaves the shown order unchanged.
            if (event.isSuccess() && event.response().isSuccess()) {
                // 接口返回正确
                if(event.request().getRepairId() != null &&
                        event.request().getRepairId().equals(repairId)) {
                    //保存维修详情内容
                    repairBean = event.response().getResult();
                    // 添加数据
                    bindRepairData();
                }
                 
            } else {
                // Both a failed call and a server result marked unsuccessful end here, with
                // repair_detail_failed passed as the error message id.
                ErrorMessageUtil.showResultError(this, event, errorId);
            }
        }
    }
    
    /**
     * 维修评价事件响应  
     * @param event
     */
    @Subscribe
    public void submitCommentEvent(RepairCommentEvent event) {
        // There is no event id check here, so any RepairCommentEvent on the bus updates this
        // screen. On success, the returned order replaces the stored one and the screen is
        // redrawn.
        int errorId = R.string.repairDetailAct_comment_failed;
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            //提交评论成功
            ToastUtil.showResId(this, R.string.repairDetailAct_comment_success);
            
            //更新报修详情
            repairBean = event.response().getResult();
            // 添加数据
            bindRepairData();
         } else {
            // 显示错误信息
            ErrorMessageUtil.showResultError(this, event, errorId);
         }
    }
    

    /**
     * 提交催办响应
     * @param event 事件
     */
    @Subscribe
    public void urgeEvent(RepairUrgeEvent event) {
        // Only urge replies with id 21, the id posted by urge below, are handled. The loading
        // indicator keyed 21 is closed before the result is checked.
        if (event.getEventId() == 21L) {
            // 结果处理
            ActionTracker.hideLoading(21);
            int errorId =R.string.repairDetailAct_urge_error;
            if (event.isSuccess()&&event.response().isSuccess()) {
                // 催办成功
                ToastUtil.showResId(this, R.string.repairDetailAct_urge);
            } else {
                ErrorMessageUtil.showResultError(this, event, errorId);
            }
        }
    }

    //绑定数据
    public void bindRepairData() {
        // With no order yet, such as on a push launch before the reply arrives, the whole content
        // is hidden but keeps its layout space.
        if(repairBean == null) {
            mViewcontent.setVisibility(View.INVISIBLE);
            return ;
         }
        
        //获取报修信息
        RepairBase mRepairBase = repairBean.getRepairBase(); //基础信息
        RepairComment mRepairComment = repairBean.getRepairComment();//评论的基础信息
        // The state value decides which sections and which bottom views are shown below.
        int state = mRepairBase.getRepairState();
        
        //标题
        mDetailTitle.setVisibility(View.VISIBLE);
        mDetailTitle.bindData(repairBean);
        //正文
        mDetailContents.setVisibility(View.VISIBLE);
        mDetailContents.bindData(repairBean);
        //维修结果
        mDetailResult.setVisibility(View.VISIBLE);
        mDetailResult.bindData(repairBean);
        // For example, state 0 shows the bottom bar with the urge button invisible, state 1 shows
        // the bottom bar with the urge button visible, and state 2 hides the bottom bar and shows
        // one of the two evaluation views.
        if(state != 2) {
            //未评论
            mDetailEvalSubmit.setVisibility(View.GONE);
            mDetailEvalResult.setVisibility(View.GONE);
            //显示底部提交view
            mLayoutButtom.setVisibility(View.VISIBLE);
            if(state == 0) { //创建状态
                mDetailUrge.setVisibility(View.INVISIBLE) ;
            } else {
                mDetailUrge.setVisibility(View.VISIBLE) ;
            }
        } else {
            //重置过底部view
            mLayoutButtom.setVisibility(View.GONE);
            // With state 2, a missing comment or a star count of 0 or less counts as not yet
            // rated, so the submit form shows. A comment with 3 stars shows the result view
            // instead.
            if(mRepairComment == null  || mRepairComment.getCommentStars() <= 0) {
                
                mDetailEvalSubmit.setVisibility(View.VISIBLE);
                mDetailEvalResult.setVisibility(View.GONE);
                mDetailEvalSubmit.bindData(repairBean);
            } else {
                
                mDetailEvalSubmit.setVisibility(View.GONE);
                mDetailEvalResult.setVisibility(View.VISIBLE);
                mDetailEvalResult.bindData(repairBean);
            }
        }

        // This undoes the INVISIBLE that is set when no order is present, once all sections have
        // been bound.
        mViewcontent.setVisibility(View.VISIBLE);//恢复展示
    }

    /**
     * 催办事件
     */
    @OnClick(R.id.life_repair_detail_urge)
    public void urge() {
        // With an empty id, no loading indicator is shown and no request is posted.
        if(!StringUtils.isEmpty(repairId)) {
            // The loading indicator keyed 21 is closed in urgeEvent when the reply with the same
            // id arrives.
            ActionTracker.showLoading(this, 21);
            EventBus2.getInstance().post(RepairUrgeEvent.create(21L, repairId));
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // With no id, no request is sent and so no reply will arrive to end the refresh, which is
        // why the spinner is stopped here directly.
        if (StringUtils.isEmpty(repairId)) {
            ToastUtil.showResId(getBaseContext(), R.string.repair_detail_failed);
            refreshView.onRefreshComplete();
        } else {
            // 请求数据
            requestDetail();
        }
    }
}
