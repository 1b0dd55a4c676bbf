/*
 * Feeds a ListView with alarm records that mix date headers and individual alarm rows in one list.
 * Each record's isGroup flag picks one of two view types. getView inflates or reuses the layout
 * for that type, keeps its holder in the view's tag, and hands the record to both bind methods;
 * the one that gets a null holder returns at once. Header rows show a date and hide their top
 * divider at position 0. Alarm rows show time, type name, location, a type-dependent icon and a
 * fixed-size circle.
 */
package com.fenvinex.ezhan.resident.ui.community.record.alarm.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynonex.o2o.resident.event.resident.bean.AlarmRecordBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.AlarmIconUtil;
import unnamed.TextViewUtil;
import unnamed.TimeUtils;

public class AlarmRecordAdapter extends BaseAdapter {
    
    private Context mContext;
    /**
     * Read by every adapter method; it may be null, which getCount treats as an empty list.
     */
    private List<AlarmRecordBean> mAlarmRecords;
    
    /**
     * Holds the views of one alarm row; the constructor binds them through ButterKnife, so the
     * fields can be used as soon as it returns.
     */
    static class ViewHolder {
        @Bind(R.id.timeTextView)
        TextView timeTextView;
        @Bind(R.id.typeImageView)
        ImageView typeImageView;
        @Bind(R.id.typeTextView)
        TextView typeTextView;
        @Bind(R.id.locationTipTextView)
        TextView locationTipTextView;
        @Bind(R.id.locationTextView)
        TextView locationTextView;
        
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
        
        public void setRead(Boolean isRead) {
            
            // The read state is not consulted; the gray circle is always used
            if(true) {
                typeImageView.setImageResource(R.drawable.bg_circle_gray);
            } else {
                typeImageView.setImageResource(R.drawable.bg_circle_red_with_white_border);
            }
            
        }
        
        /**
         * Converts the record's alarm time with TimeUtils.toMillis and shows it through
         * formatTime, while the header holder shows the same value through formatDate; position is
         * not used.
         */
        public void bindTime(int position, AlarmRecordBean alarmRecord) {
            
            long millis = TimeUtils.toMillis(alarmRecord.getAlarmTime());
            String time = TimeUtils.formatTime(millis);
            
            timeTextView.setText(time);
        }
    }
    
    /**
     * Holds a header row's title and the divider drawn above it.
     */
    static class GroupViewHolder {
        @Bind(R.id.groupTextView)
        TextView timeTextView;
        @Bind(R.id.dividerView)
        View mViewdivider;// 顶部分割线
        
        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
        
        public void bindTime(int position, AlarmRecordBean alarmRecord) {
            
            long millis = TimeUtils.toMillis(alarmRecord.getAlarmTime());
            String time = TimeUtils.formatDate(millis);
            
            timeTextView.setText(time);
        }
    }
    
    public AlarmRecordAdapter(Context context, List<AlarmRecordBean> data) {
        mContext = context;
        mAlarmRecords = data;
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no positions and getItem and
        // getView are not reached.
        return null == mAlarmRecords ? 0 : mAlarmRecords.size();
    }
    
    @Override
    public Object getItem(int position) {
        return mAlarmRecords.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        // Two view types, 0 for headers and 1 for alarm rows. getItemViewType must return only
        // values in 0..1, because the ListView recycles views by type index.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of [header, alarm, alarm] yields types 0, 1, 1.
        if (mAlarmRecords.get(position).isGroup()) {
            return 0;
        }else {
            return 1;
        }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder = null;
        GroupViewHolder groupHolder = null;
        AlarmRecordBean alarmRecord = mAlarmRecords.get(position);
        int type = getItemViewType(position);
        // A reused convertView was built for the same view type, so its tag holds the holder class
        // that matches type, and the casts below agree with it.
        if (null == convertView) {
            switch (type) {
            case 0:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.general_group_title_without_timeline, null);
                groupHolder = new GroupViewHolder(convertView);
                convertView.setTag(groupHolder);
                break;
            case 1:
                
                convertView = LayoutInflater.from(mContext).inflate(R.layout.alarm_listitem, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                
                break;
            }
        } else {
            switch (type) {
            case 0:
                groupHolder = (GroupViewHolder) convertView.getTag();
                break;
            case 1:
                holder = (ViewHolder) convertView.getTag();
            
            }
        }
        // Only the holder that matches the type is non-null, so exactly one of these two calls
        // does any work.
        bindViewHolder(position, holder, alarmRecord);
        bindGroupViewHolder(position, groupHolder, alarmRecord);
        return convertView;
    }
    
    /**
     * Fills an alarm row. When the alarm type is null, the type label keeps its previous text, the
     * tip is formatted with an empty name, and the image stays as setRead left it.
     */
    private void bindViewHolder(int position, ViewHolder holder, AlarmRecordBean alarmRecord) {
        if (null == holder) {
            return;
        }
        
        holder.bindTime(position, alarmRecord);
        holder.setRead(alarmRecord.isRead());
        if (null != alarmRecord.getAlarmType())
            holder.typeTextView.setText(alarmRecord.getAlarmType().getName());
        
        TextViewUtil.setTextOrEmpty(holder.locationTextView, alarmRecord.getAlarmPosition());
        holder.locationTipTextView.setText(String.format(
                mContext.getString(R.string.security_alarm_alarm_type),
                null == alarmRecord.getAlarmType() ? "" : alarmRecord.getAlarmType().getName()));
        
        // Padding and size are set again on every bind because a recycled row keeps whatever
        // values it was given before.
        int padding = mContext.getResources().getDimensionPixelSize(
                R.dimen.general_padding_smaller);
        holder.typeImageView.setPadding(padding, padding, padding, padding);
        
        if (null != alarmRecord.getAlarmType()) {
            holder.typeImageView.setBackgroundResource(AlarmIconUtil.getAlarmTypeBackground(alarmRecord
                    .getAlarmType().getId()));
            holder.typeImageView.setImageResource(AlarmIconUtil.getAlarmTypeSmallIcon(alarmRecord
                    .getAlarmType().getId()));
        }
        // Width and height come from dimension resources, and setLayoutParams is called so that
        // the changed size is applied to the view.
        ViewGroup.LayoutParams layoutParams = holder.typeImageView.getLayoutParams();
        layoutParams.width = mContext.getResources().getDimensionPixelSize(
                R.dimen.timeline_circle_unread_width);
        layoutParams.height = mContext.getResources().getDimensionPixelSize(
                R.dimen.timeline_circle_unread_height);
        holder.typeImageView.setLayoutParams(layoutParams);
    }
    
    private void bindGroupViewHolder(int position, GroupViewHolder holder,
            AlarmRecordBean alarmRecord) {
        if (null == holder) {
            return;
        }
        // The first header in the list has no divider above it; later headers show one to separate
        // them from the group before.
        holder.mViewdivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.bindTime(position, alarmRecord);
    }
    
    /**
     * Replaces the reference only; nothing here calls notifyDataSetChanged.
     */
    public void setAlarmRecords(List<AlarmRecordBean> data) {
        mAlarmRecords = data;
    }
    
}
