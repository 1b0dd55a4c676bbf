package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.EmployeeBean;
import com.cynonex.o2o.resident.event.resident.bean.EstateEvaluationBean;
import com.fenvinex.ezhan.resident.R;

import java.util.Date;
import java.util.List;

/**
 * Rows of the estate evaluation screen. Row 0 (type TYPE_ESTATE) is this month's evaluation of the
 * estate: its stars and comment, or a prompt when there is none yet, with a button (R.id.btnSubmit)
 * whose taps go to the given listener. Row i + 1 (type TYPE_EMPLOYEE) is staff member i with the
 * post and the thumbs up and down received. The list is kept by reference; setItems swaps it, and
 * the caller calls notifyDataSetChanged.
 */
public class EstateEvaluationAdapter extends BaseAdapter {

    public static final int TYPE_ESTATE = 0;
    public static final int TYPE_EMPLOYEE = 1;

    private final Context context;
    private final View.OnClickListener submitListener;
    private List<EmployeeBean> items;
    private EstateEvaluationBean evaluation;

    public EstateEvaluationAdapter(Context context, View.OnClickListener submitListener) {
        this.context = context;
        this.submitListener = submitListener;
    }

    public void setItems(List<EmployeeBean> items) {
        this.items = items;
    }

    public List<EmployeeBean> getItems() {
        return items;
    }

    /**
     * This month's evaluation of the estate; null when none was given yet.
     */
    public void setEvaluation(EstateEvaluationBean evaluation) {
        this.evaluation = evaluation;
    }

    public EstateEvaluationBean getEvaluation() {
        return evaluation;
    }

    @Override
    public int getCount() {
        return 1 + (items == null ? 0 : items.size());
    }

    /**
     * The staff member of a row; null for the estate row and outside the list.
     */
    @Override
    public EmployeeBean getItem(int position) {
        if (position < 1 || position >= getCount()) {
            return null;
        }
        return items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * TYPE_ESTATE, TYPE_EMPLOYEE, or ITEM_VIEW_TYPE_IGNORE for a position outside the rows (such
     * as a list header or footer position taken one too far).
     */
    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= getCount()) {
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }
        return position == 0 ? TYPE_ESTATE : TYPE_EMPLOYEE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_ESTATE) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.estate_evaluation_estate_item, parent, false);
            }
            bindEstate(convertView);
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.estate_evaluation_employee_item, parent, false);
            }
            bindEmployee(convertView, getItem(position));
        }
        return convertView;
    }

    private void bindEstate(View view) {
        TextView titleTextView = view.findViewById(R.id.estateEvaluationTitleTextView);
        RatingBar ratingBar = view.findViewById(R.id.estateEvaluationRatingBar);
        TextView commentTextView = view.findViewById(R.id.estateEvaluationCommentTextView);
        TextView submitTextView = view.findViewById(R.id.btnSubmit);

        titleTextView.setText(String.format(context.getString(R.string.estateEvaluationAct_item_top_title),
                TimeUtils.formatMonth(new Date().getTime())));
        if (evaluation == null) {
            ratingBar.setRating(0);
            commentTextView.setText(R.string.estate_evaluation_none);
            submitTextView.setText(R.string.estate_evaluation_go);
        } else {
            ratingBar.setRating(evaluation.getStar());
            TextViewUtil.setTextOrEmpty(commentTextView, evaluation.getComment());
            submitTextView.setText(R.string.estate_evaluation_change);
        }
        submitTextView.setOnClickListener(submitListener);
    }

    private void bindEmployee(View view, EmployeeBean employee) {
        ImageView avatarImageView = view.findViewById(R.id.employeeAvatarImageView);
        TextView nameTextView = view.findViewById(R.id.employeeNameTextView);
        TextView postTextView = view.findViewById(R.id.employeePostTextView);
        TextView upTextView = view.findViewById(R.id.employeeThumbUpTextView);
        TextView downTextView = view.findViewById(R.id.employeeThumbDownTextView);

        avatarImageView.setImageResource(R.mipmap.ic_default_avatar);
        if (employee.getUserBase() != null) {
            ImageLoader2.displayImage(avatarImageView, employee.getUserBase().getAvatar(), 3);
        }
        TextViewUtil.setFirstNonEmptyText(nameTextView,
                employee.getUser() == null ? null : employee.getUser().getName(),
                employee.getUserBase() == null ? null : employee.getUserBase().getNick());
        TextViewUtil.setTextOrEmpty(postTextView, employee.getPost() == null ? null : employee.getPost().getName());
        upTextView.setText(String.format(context.getString(R.string.estate_evaluation_thumb_up), employee.getThumbUps()));
        downTextView.setText(String.format(context.getString(R.string.estate_evaluation_thumb_down), employee.getThumbDowns()));
    }
}
