/*
 * Lets a resident rate the estate for the current month with stars and a comment. An existing
 * evaluation can arrive as the serializable "evaluationDetail" extra, and it prefills the rating
 * and the text. submit requires a nonzero rating and a non-empty comment before it posts a send
 * event. A successful result closes the screen. A failure shows an error and keeps the input.
 */
package com.fenvinex.ezhan.resident.ui.community.estateevaluation;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.EstateEvaluationSendEvent;
import com.cynonex.o2o.resident.event.resident.bean.EstateEvaluationBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.Date;

import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TimeUtils;
import unnamed.ToastUtil;

/**
 * 物业考评
 */

public class EstateEvaluationSendActivity extends BaseTopbarActivity {
    /**
     * Stays null when there is no extra, and the form then starts blank.
     */
    private EstateEvaluationBean evaluation = null;

    @Bind(R.id.tViewTitle)
    TextView              mTViewTitle;
    @Bind(R.id.estateEvaluationActRBarStar)
    RatingBar             mRBar;
    @Bind(R.id.estateEvaluationActETextContent)
    EditText              mETextContent;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().hasExtra("evaluationDetail")) {
            evaluation = (EstateEvaluationBean) getIntent().getSerializableExtra("evaluationDetail");
        }
    }

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.estate_evaluation_send_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.estateEvaluationSendAct_title);
        showEvaluationInfo();
    }

    /**
     * 显示考评信息
     */
    private void showEvaluationInfo() {
        String  month = TimeUtils.formatMonth(new Date().getTime());
        // The month text from TimeUtils.formatMonth is placed into the title's format string.
        mTViewTitle.setText(String.format(getString(R.string.estateEvaluationAct_item_top_title),month));
        if (evaluation != null) {
            // The stored star count goes straight into the progress, and submit reads the progress
            // back, so both sides use the same units.
            mRBar.setProgress(evaluation.getStar());
            mETextContent.setText(evaluation.getComment());
            mETextContent.setSelection(mETextContent.length());
        }
    }

    /**
     * 发送考评
     */
    private void sendEvaluation(String content, int startCnt) {
        String month = TimeUtils.format(new Date().getTime(), "yyyy/MM");
        // startCnt is the raw progress value that submit has checked to be nonzero.
        EventBus2.getInstance().post(EstateEvaluationSendEvent.create(4130L, month, content, startCnt));
    }

    @Subscribe
    public void estateEvaluationSend(EstateEvaluationSendEvent evaluationEvent) {
        // Errors are shown for failed events, and the screen closes only when both the event and
        // the response succeed.
        ErrorMessageUtil.showResultError(this,evaluationEvent,R.string.estate_evaluation_error);
        if ((evaluationEvent != null && evaluationEvent.isSuccess()) &&
                (evaluationEvent.response() != null && evaluationEvent.response().isSuccess())) {
            EstateEvaluationBean estateEvaluationBean = evaluationEvent.response().getResult();
            finish();
        }
    }

    @OnClick(R.id.btnSubmit)
    public void submit() {
        // A progress of 0 means no rating and sends nothing; for example, a progress of 3 with a
        // non-empty comment is sent.
        int startCnt = mRBar.getProgress();
        if (startCnt == 0) {
            /* 提示未评分 */
            ToastUtil.showResId(this, R.string.estate_evaluation_send_star_is_null);
        } else {
            String content = mETextContent.getText().toString();
            if (StringUtils.isEmpty(content)) {
                // 提示内容为空
                ToastUtil.showResId(this, R.string.estate_evaluation_send_comment_is_null);
            } else {
                sendEvaluation(content, startCnt);
            }
        }
    }
}
