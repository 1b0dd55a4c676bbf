/*
 * Shows a pull-to-refresh list of staff members together with the current month's overall estate
 * evaluation, and opens the two evaluation-sending screens. Requests go out as events on
 * EventBus2, and the results come back to the @Subscribe handlers, which feed the
 * EstateEvaluationAdapter. That adapter holds both the employee rows and the single current-month
 * evaluation. The employee list is loaded in afterInit and on pull refresh, and the month
 * evaluation is loaded on every onResume and pull refresh. A person-evaluation result updates the
 * thumb counts of the matching row in place.
 */
package com.fenvinex.ezhan.resident.ui.community.estateevaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynonex.o2o.resident.event.resident.EstateEvaluationEmployeeListEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationPersonEvent;
import com.cynonex.o2o.resident.event.resident.bean.EmployeeBean;
import com.cynonex.o2o.resident.event.resident.bean.EstateEvaluationBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import java.util.Date;
import java.util.List;

import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import unnamed.EstateEvaluationAdapter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TimeUtils;

/**
 * 物业考评
 */

public class EstateEvaluationActivity extends BaseTopBarListActivity<EmployeeBean> implements View.OnClickListener {
    /**
     * Set in afterInit. Besides the rows, it holds the current-month evaluation that
     * openSendEvaluation forwards and onItemClick uses to pick a row type.
     */
    EstateEvaluationAdapter adapter;

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setTitle(R.string.estateEvaluationAct_title);
        setShowFooter(false);

        // The activity is passed twice: once as the context and once as a View.OnClickListener,
        // whose onClick handles btnSubmit.
        adapter = new EstateEvaluationAdapter(this, this);
        setAdapter(adapter);

        // Only the first employee page, offset 0, is requested here; the month evaluation is
        // requested from onResume instead.
        loadEmployeeList(0);
    }

    @Override
    public PullToRefreshBase.Mode getRefreshMode() {
        // BOTH enables pull-down, which reaches onPullRefresh, and pull-up, which reaches
        // onLoadMore.
        return PullToRefreshBase.Mode.BOTH;
    }

    /**
     * <b>function:</b> 请求本月考评
     */
    private void loadCurrentEvaluation() {
        // The key is the device clock's current month as four-digit year, slash, two-digit month,
        // the same format the send screens use.
        String month = TimeUtils.format(new Date().getTime(), "yyyy/MM");
        // The result comes back to estateEvaluationDetial(EstateEvaluationEvent).
        EventBus2.getInstance().post(EstateEvaluationEvent.create(4129L, month));
    }

    /**
     * 加载列表
     *
     * @param index 偏移页数
     */
    private void loadEmployeeList(int index) {
        // Refresh passes 0 and load-more passes getPageNo() + 1; the result is handled in
        // estateEvaluationEmployeeListEvent.
        EventBus2.getInstance().post(EstateEvaluationEmployeeListEvent.create(4131L, index));
    }


    @Subscribe
    public void estateEvaluationEmployeeListEvent(EstateEvaluationEmployeeListEvent evaluationEvent) {
        // The loading view and the refresh spinner are cleared before any checks, so they stop
        // even when the event or its response failed or is null.
        hideLoading();
        getRefreshView().onRefreshComplete();
        ErrorMessageUtil.showResultError(this, evaluationEvent, R.string.estate_evaluation_error);
        // Both the event and its response must report success before any data is touched.
        if ((evaluationEvent != null && evaluationEvent.isSuccess()) &&
                (evaluationEvent.response() != null && evaluationEvent.response().isSuccess())) {
            // A null result returns early and leaves the current list unchanged.
            if (evaluationEvent.response().getResult() == null) return;

            // Both base-class calls receive the same page list, and how pages accumulate is
            // decided there. onRefreshData then copies getDataList() into the adapter.
            setDataList(evaluationEvent.response().getResult().getList());
            mergeData(evaluationEvent.response().getResult().getList());

        }
    }

    @Override
    protected void onRefreshData() {
        // The base class runs first, and only then is its data list pushed into the adapter and
        // redrawn.
        super.onRefreshData();
        adapter.setItems(getDataList());
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void estateEvaluationDetial(EstateEvaluationEvent evaluationEvent) {
        ErrorMessageUtil.showResultError(this, evaluationEvent, R.string.estate_evaluation_error);
        // If the result or its list is empty, detial stays null. The adapter's evaluation is then
        // cleared, and openSendEvaluation sends no "evaluationDetail" extra.
        if ((evaluationEvent != null && evaluationEvent.isSuccess()) &&
                (evaluationEvent.response() != null && evaluationEvent.response().isSuccess())) {
            EstateEvaluationBean detial = null;
            if (evaluationEvent.response().getResult() != null) {
                List<EstateEvaluationBean> subjects = evaluationEvent.response().getResult().getList();
                if (subjects != null && subjects.size() > 0) {
                    detial = subjects.get(0);
                }
            }
            adapter.setEvaluation(detial);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新点点赞信息
     *
     * @param evaluationEvent 事件
     */
    @Subscribe
    public void estateEvaluationDetial(EstateEvaluationPersonEvent evaluationEvent) {
        // Failures are dropped here without a toast; the personnel screen that posts this request
        // shows the error itself. This overload differs from the one above only by event class,
        // which is how EventBus routes the two.
        if ((evaluationEvent != null && evaluationEvent.isSuccess()) &&
                (evaluationEvent.response() != null && evaluationEvent.response().isSuccess())) {
            EstateEvaluationBean detial = null;
            if (evaluationEvent.response().getResult() != null) {
                List<EstateEvaluationBean> subjects = evaluationEvent.response().getResult().getList();
                if (subjects != null && subjects.size() > 0) {
                    detial = subjects.get(0);
                }
                if (detial != null) {
                    refreshEmployeeItem(detial.getEmployee());
                }
            }
        }
    }

    /**
     * 刷新当前列表人
     *
     * @param info 数据
     */
    private void refreshEmployeeItem(EmployeeBean info) {
        // Nothing happens without a person or adapter items.
        if (info == null || adapter == null || adapter.getItems() == null) return;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            EmployeeBean item = adapter.getItems().get(i);
            // The person is matched by id. equals is called on each scanned row's id, so those ids
            // must be non-null. Only the first match is updated, and only its thumb counts.
            if (item.getId().equals(info.getId())) {
                item.setThumbUps(info.getThumbUps());
                item.setThumbDowns(info.getThumbDowns());
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only btnSubmit is handled; any other view id is ignored.
        switch (v.getId()) {
            case R.id.btnSubmit:
                openSendEvaluation();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means an evaluation sent from EstateEvaluationSendActivity
        // appears when the user comes back.
        loadCurrentEvaluation();
    }

    /**
     * <b>function:</b> 打开考评
     */
    private void openSendEvaluation() {
        Intent intent = new Intent(this, EstateEvaluationSendActivity.class);
        // The extra is added only when an evaluation exists, so the send screen can prefill it;
        // otherwise that screen starts empty.
        if (adapter.getEvaluation() != null){
            intent.putExtra("evaluationDetail",adapter.getEvaluation());
        }
        startActivity(intent);
    }


    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // A refresh reloads page 0 and the month evaluation together.
        loadEmployeeList(0);
        loadCurrentEvaluation();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // This requests the page after the base class's current page number.
        loadEmployeeList(getPageNo() + 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The list position is shifted down by one before it indexes the adapter, so position 1
        // reads item 0. Type 0 is the month-evaluation row and type 1 is an employee row.
        int type = adapter.getItemViewType(position - 1);
        // 个人考评
        if (type == 0){
            openSendEvaluation();
        }
        // 工作人员(物业)
        else if (type == 1){
            EmployeeBean info = adapter.getItem(position - 1);
            Intent intent = new Intent(this, EstateEvaluationPersonnelSendActivity.class);
            // The employee is passed as the "account" extra, which
            // EstateEvaluationPersonnelSendActivity reads in beforeInit.
            intent.putExtra("account",info);
            startActivity(intent);
        }
    }
}
