/*
 * Fills list rows for repair orders. The base adapter asks for a holder, then for each item it
 * binds, and fillItem writes the type, the state text and its colour, and the creation date and
 * time from the order's base info. The order itself is stored as the urge text's tag, so a click
 * in the holder reads it back and posts an urge request for that order's id. Because rows are
 * reused, every fill resets the urge text's tag, visibility and enabled flag.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.RepairUrgeEvent;
import com.cynonex.o2o.resident.event.resident.bean.RepairBase;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.EventBus2;
import unnamed.RepairColorUtil;
import unnamed.RepairStateUtil;
import unnamed.TimeUtils;

public class RepairUntreatedAdapter extends BaseListAdapter {

    private Context context;

    @Override
    public BaseListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.BaseViewHolder holder, Object data) {
        fillItem((ViewHolder) holder, (RepairBean) data);
    }

    public RepairUntreatedAdapter(Context context, List<RepairBean> data) {
        this.context = context;
        setData(data);
    }

    public ViewHolder createViewHolder(ViewGroup parent) {
        // The row is inflated without a parent, so the inflater does not apply the root's layout
        // params from the row layout.
        View convertView = LayoutInflater.from(context).inflate(R.layout.repair_listitem_submit, null);
        return new ViewHolder(convertView);
    }

    public void fillItem(ViewHolder holder, RepairBean data) {

        RepairBase resultInfo = data.getRepairBase();
        holder.typeTextView.setText(resultInfo.getRepairType().getName());
        holder.stateTextView.setText(RepairStateUtil.getStateText(resultInfo.getRepairState()));
        // The same creation time is converted to milliseconds twice and formatted into separate
        // date and time views.
        holder.dateTextView.setText(TimeUtils.formatDate(TimeUtils.toMillis(resultInfo.getCreateTime())));
        holder.timeTextView.setText(TimeUtils.formatTime(TimeUtils.toMillis(resultInfo.getCreateTime())));

        //根据当前状态显示当前颜色
        holder.stateTextView.setTextColor(context.getResources().getColor(RepairColorUtil.getRepairHighlightColor(resultInfo.getRepairState())));
        
        
        // The tag is reset on every fill, so a reused row's click acts on the order it currently
        // shows.
        holder.urgeTextView.setTag(data);
        
        // State 0, the created state, hides the urge text but keeps its space, the same rule the
        // detail screen uses for its urge button.
        if(resultInfo.getRepairState() == 0) {
            //创建状态隐藏；
            holder.urgeTextView.setVisibility(View.INVISIBLE);
        }else {
            holder.urgeTextView.setVisibility(View.VISIBLE);
        }
        // The urge text is set back to enabled on every fill, whatever a reused row held before.
        holder.urgeTextView.setEnabled(true);
        
    }

    public static class ViewHolder extends BaseListAdapter.BaseViewHolder {

        @Bind(R.id.dateTextView)
        TextView dateTextView;

        @Bind(R.id.timeTextView)
        TextView timeTextView;

        @Bind(R.id.typeTextView)
        TextView typeTextView;

        @Bind(R.id.stateTextView)
        TextView stateTextView;

        @Bind(R.id.urgeTextView)
        TextView urgeTextView;

        public ViewHolder(View rootView) {
            super(rootView);
            // Binding in the constructor means the text fields are set before fillItem first uses
            // them.
            ButterKnife.bind(this, rootView);
        }

        @OnClick(R.id.urgeTextView)
        public void urge() {
            // A row that has never been filled has no RepairBean tag, so a click on it posts
            // nothing.
            if (urgeTextView.getTag() != null && urgeTextView.getTag() instanceof RepairBean) {
                String repairId = ((RepairBean) urgeTextView.getTag()).getRepairBase().getRepairId();
                // This posts id 20, while the detail screen's urge handler acts only on id 21, so
                // that handler does not react to this request.
                EventBus2.getInstance().post(RepairUrgeEvent.create(
                        20L, repairId));
            }
        }
    }
}
