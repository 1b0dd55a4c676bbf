/*
 * Shows each arming mode as a list row: the icon depends on the mode number, and the icon and name
 * are drawn selected when the item's setting flag is on. selectAlarmSetting and selectMode rewrite
 * those flags across the whole list so that the items with the chosen mode become the selected
 * ones, then redraw the list.
 */
package com.fenvinex.ezhan.resident.ui.butler.armingsetting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynonex.o2o.resident.event.resident.bean.AlarmSettingBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.BaseHolderAdapter;

/**
 * Description :设置布防
 */
public class ArmingSettingAdapter extends BaseHolderAdapter<AlarmSettingBean, ArmingSettingAdapter.ViewHolder> {


    /**
     * Used only to inflate the row layout for each new holder.
     */
    private Context context;

    public ArmingSettingAdapter(Context context,List<AlarmSettingBean> data){
        this.context = context;
        setList(data);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(inflate(context, R.layout.alarm_setting_item));
    }

    @Override
    public void bindItem(ViewHolder holder, AlarmSettingBean data) {
        // A null item leaves the row showing whatever its reused holder last displayed.
        if (null != data){
            holder.mIViewIcon.setSelected(data.isSetting());
            holder.mTViewName.setSelected(data.isSetting());
            // Modes 0 to 4 pick the unset, at-home, leave, night and all-time icons; any other
            // mode keeps whatever icon the reused view already has.
            switch (data.getMode()){
            case 0:
                holder.mIViewIcon.setImageResource(R.mipmap.ic_alarm_setting_unset);
                break;
            case 1:
                holder.mIViewIcon.setImageResource(R.mipmap.ic_alarm_setting_at_home);
                break;
            case 2:
                holder.mIViewIcon.setImageResource(R.mipmap.ic_alarm_setting_leave);
                break;
            case 3:
                holder.mIViewIcon.setImageResource(R.mipmap.ic_alarm_setting_at_night);
                break;
            case 4:
                holder.mIViewIcon.setImageResource(R.mipmap.ic_alarm_setting_all_time);
                break;
            }
            holder.mTViewName.setText(data.getName());
        }
    }
    
    public void selectAlarmSetting(AlarmSettingBean info){
        if (null != info && null != getList()){
            // Every flag is cleared and then set again where the mode matches. A list with two
            // mode-2 items and info of mode 2 ends with both selected, and a mode absent from the
            // list leaves none selected.
            for (AlarmSettingBean item:getList()){
                item.setSetting(false);
                if (item.getMode() == info.getMode()){
                    item.setSetting(true);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Same flag rewrite as selectAlarmSetting, keyed by a bare mode number, so a caller needs no
     * bean in hand.
     */
    public void selectMode(int mode){
        if (getList() != null) {
            for (AlarmSettingBean item : getList()) {
                item.setSetting(false);
                if (item.getMode() == mode) {
                    item.setSetting(true);
                }
            }
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends BaseHolderAdapter.Holder {
        @Bind(R.id.IViewIcon)
        ImageView mIViewIcon;
        @Bind(R.id.TViewName)
        TextView  mTViewName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(ViewHolder.this, itemView);
        }
    }

}
