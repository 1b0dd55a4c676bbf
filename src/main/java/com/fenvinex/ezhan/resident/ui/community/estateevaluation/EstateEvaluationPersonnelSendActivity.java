/*
 * Lets a resident give one staff member a like or a dislike with a comment for the current month.
 * The employee arrives as the serializable "account" extra. afterInit styles the status bar, shows
 * the employee's avatar, name and post, and requests any existing evaluation for that employee and
 * month. That result prefills only the controls the user has not touched. submit validates the
 * input and posts a send event; on success the screen shows a toast, requests the personal
 * evaluation again and finishes.
 */
package com.fenvinex.ezhan.resident.ui.community.estateevaluation;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.EstateEvaluationPersionalSendEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationPersonEvent;
import com.cynonex.o2o.resident.event.resident.bean.EmployeeBean;
import com.cynonex.o2o.resident.event.resident.bean.EstateEvaluationBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.widget.CircleImageView;

import java.util.Date;
import java.util.List;

import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.ImageLoader2;
import unnamed.StatusBarConfig;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewUtil;
import unnamed.TimeUtils;
import unnamed.ToastUtil;

/**
 * 物业考评
 */

public class EstateEvaluationPersonnelSendActivity extends BaseTopbarActivity {
    /**
     * Null when the screen is started without an "account" extra; submit then does nothing, and
     * loadPersonalEvaluation posts a null id.
     */
    private EmployeeBean employee;
    @Bind(R.id.estateEvalActTviewName)
    TextView            mTViewName;
    @Bind(R.id.estateEvalActTviewSub)
    TextView            mTViewSub;
    @Bind(R.id.estateEvaluationActETextContent)
    EditText            mETextContent;
    @Bind(R.id.rBtnViewLick)
    RadioButton         mRBtnLick;
    @Bind(R.id.rBtnViewUnlick)
    RadioButton         mRBtnUnlick;
    @Bind(R.id.estateEvalActIViewUserAvatar)
    CircleImageView     mIViewAvatar;


    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().hasExtra("account")) {
            employee = (EmployeeBean) getIntent().getSerializableExtra("account");
        }
    }

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.estate_evaluation_personnel_send_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        StatusBarConfig barConfig = StatusBarConfig.with(this)
                .setFitsSystemWindows(false)
                .setTranslucent(false)
                .setStatusBarColor(R.color.transparent)
                .setDarkFont(true);
        // The status bar is tied to the top bar only when that view exists in the layout.
        if (findViewById(R.id.topbarView) != null) {
            barConfig.setStatusBarView(findViewById(R.id.topbarView));
        }
        barConfig.apply();

        setTitle(R.string.estateEvaluationSendAct_title);

        showEmployeeInfo();

        loadPersonalEvaluation();
    }

    /**
     * 显示工作人员信息
     */
    private void showEmployeeInfo() {
        // The user base is required because it supplies the avatar and the fallback nickname;
        // without it nothing is shown, even if getUser() is set.
        if (employee == null || employee.getUserBase() == null) return;
        ImageLoader2.displayImage(mIViewAvatar, employee.getUserBase().getAvatar(), 3);
        // The real name from getUser() is preferred, with the nickname used when getUser() is
        // null.
        String name =(employee.getUser() == null ) ?  employee.getUserBase().getNick() : employee.getUser().getName();
        TextViewUtil.setTextOrEmpty(mTViewName, name);
        // A missing post shows as an empty string.
        String post = (employee.getPost() == null) ? "" : employee.getPost().getName();
        TextViewUtil.setTextOrEmpty(mTViewSub, post);
    }

    /**
     * 发送考评
     */
    private void sendPersonalEvaluation(String content, boolean islick) {
        String month = TimeUtils.format(new Date().getTime(), "yyyy/MM");
        // employee.getId() is read without a check; the only caller, submit, has already returned
        // on a null employee.
        EventBus2.getInstance().post(
                EstateEvaluationPersionalSendEvent.create(
                        4130L, employee.getId(), month, content, islick));
    }

    @OnClick(R.id.btnSubmit)
    public void submit() {
        if (employee == null) return;
        String content = mETextContent.getText().toString();
        // The choice is checked first, then the text; each failure shows its own toast and sends
        // nothing.
        if ((!mRBtnLick.isChecked()) && (!mRBtnUnlick.isChecked())) {
            /* 提示未选择评价 */
            ToastUtil.showResId(this, R.string.estate_evaluation_send_star_is_null);
        } else if (StringUtils.isEmpty(content)) {
            // 提示内容为空
            ToastUtil.showResId(this, R.string.estate_evaluation_send_comment_is_null);
        } else {
            // true means the like button is checked; false means only the dislike button is.
            boolean islick = mRBtnLick.isChecked();
            sendPersonalEvaluation(content, islick);
        }
    }


    /**
     * <b>function:</b> 请求个人考评
     */
    private void loadPersonalEvaluation() {
        String month = TimeUtils.format(new Date().getTime(), "yyyy/MM");
        // A missing employee is sent as a null id rather than skipping the request.
        String employeeId = employee == null ? null : employee.getId();
        // The result is handled below. EstateEvaluationActivity also subscribes to this event
        // class and uses the result to update the thumb counts of the matching row.
        EventBus2.getInstance().post(EstateEvaluationPersonEvent.create(4129L, employeeId,month));
    }


    /**
     * 显示个人考评数据
     *
     * @param evaluationEvent 个人考评事件
     */
    @Subscribe
    public void estateEvaluationDetial(EstateEvaluationPersonEvent evaluationEvent) {
        ErrorMessageUtil.showResultError(this, evaluationEvent, R.string.estate_evaluation_error);
        if ((evaluationEvent != null && evaluationEvent.isSuccess()) &&
                (evaluationEvent.response() != null && evaluationEvent.response().isSuccess())) {
            EstateEvaluationBean detial = null;
            if (evaluationEvent.response().getResult() != null) {
                List<EstateEvaluationBean> subjects = evaluationEvent.response().getResult().getList();
                if (subjects != null && subjects.size() > 0) {
                    detial = subjects.get(0);
                }
            }
            // A null detial is passed on, and showPersonalEvaluation ignores it.
            showPersonalEvaluation(detial);
        }
    }

    /**
     * 显示个人考评
     *
     * @param detial 个人考评信息
     */
    private void showPersonalEvaluation(EstateEvaluationBean detial) {
        if (detial == null) return;

        // The radio buttons are prefilled only if neither is checked yet, so a late reply cannot
        // overwrite the user's choice. For example, isPraised true checks like and unchecks
        // dislike.
        if (((!mRBtnLick.isChecked()) && (!mRBtnUnlick.isChecked()))) {
            mRBtnLick.setChecked(detial.isPraised());
            mRBtnUnlick.setChecked(!detial.isPraised());
        }

        // The comment is filled only into an empty box, and the cursor moves to the end of it.
        if (StringUtils.isEmpty(mETextContent.getText().toString())) {
            TextViewUtil.setTextOrEmpty(mETextContent, detial.getComment());
            mETextContent.setSelection(mETextContent.length());
        }
    }


    @Subscribe
    public void estateEvaluationPersionalSendEvent(EstateEvaluationPersionalSendEvent evaluationEvent) {
        ErrorMessageUtil.showResultError(this, evaluationEvent, R.string.estate_evaluation_error);
        if ((evaluationEvent != null && evaluationEvent.isSuccess()) &&
                (evaluationEvent.response() != null && evaluationEvent.response().isSuccess())) {
            // Only on success: the toast is shown, then the evaluation is requested again so
            // subscribers get fresh counts, and then the screen closes.
            ToastUtil.showResId(this, R.string.estate_evaluation_send_success);
            EstateEvaluationBean estateEvaluationBean = evaluationEvent.response().getResult();
            loadPersonalEvaluation();
            finish();
        }
    }
}
