/*
 * Adapts a list of visit records to a ListView that mixes two row kinds: date header rows for
 * records flagged as groups, and detail rows showing time, status, device type, duration and
 * thumbnail. getView picks the row kind through getItemViewType, then inflates or reuses a view
 * whose holder is stored in its tag. It passes the record to both bind helpers, and each helper
 * does nothing unless its holder is present. The record list is shared by reference with the
 * caller and can be swapped through setRecords.
 */
package com.fenvinex.ezhan.resident.ui.community.record.visite.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynonex.o2o.resident.event.resident.bean.VisitRecordBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.StringUtils;
import unnamed.TextViewUtil;
import unnamed.TimeUtils;

public class VisiteRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then reports zero rows.
     */
    private List<VisitRecordBean> records;

    public VisiteRecordAdapter(Context context, List<VisitRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Fills a detail row; holder is null for header rows, so the call does nothing there.
     */
    private void bindViewHolder(int position, ViewHolder holder, VisitRecordBean record) {
        if (holder != null) {
            holder.bindTime(position, record);
            holder.setRead(record.isRead());
            holder.stateTextView.setTextColor(Color.parseColor("#999999"));
            // Status text and color follow the status id. No status shows the unknown text in the
            // received color, ids 1 and 2 show received, and any other id, such as 3, shows
            // missed.
            if (record.getStatus() == null) {
                holder.stateTextView.setText(R.string.security_call_record_status_unknown);
                holder.stateTextView.setTextColor(context.getResources().getColor(R.color.security_call_count_curve_color_received));
            } else if (record.getStatus().getId() == 1 || record.getStatus().getId() == 2) {
                holder.stateTextView.setText(R.string.security_call_record_status_received);
                holder.stateTextView.setTextColor(context.getResources().getColor(R.color.security_call_count_curve_color_received));
            } else {
                holder.stateTextView.setText(R.string.security_call_record_status_missed);
                holder.stateTextView.setTextColor(context.getResources().getColor(R.color.security_call_count_curve_color_miss));
            }
            TextViewUtil.setTextOrEmpty(holder.locationTextView, record.getDeviceType());
            // Duration is in whole seconds and stays 0 unless both times are present; for example,
            // toMillis values of 1,000,000 and 1,090,000 give 90.
            long duration = 0;
            if (!StringUtils.isEmpty(record.getBeginTime()) && !StringUtils.isEmpty(record.getEndTime())) {
                duration = (TimeUtils.toMillis(record.getEndTime()) - TimeUtils.toMillis(record.getBeginTime())) / 1000;
            }
            TextViewUtil.setTextOrEmpty(holder.durationTextView, TimeUtils.formatDuration(duration));
            holder.iconImageView.setTag(record);
            ImageLoader2.displayImage(holder.iconImageView,record.getThumbUrl(),4);
        }
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Header rows are type 0 and detail rows type 1. Because getViewTypeCount returns 2, the
     * ListView passes back only a convertView inflated for the same type, so the tag casts below
     * match the row kind.
     */
    @Override
    public int getItemViewType(int position) {
        return records.get(position).isGroup() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        GroupViewHolder mGHolder = null;
        int type = getItemViewType(position);
        VisitRecordBean record = records.get(position);
        // A fresh view gets its holder stored in the tag, so later reuse skips the id lookups.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.general_group_title_without_timeline, null);
                    mGHolder = new GroupViewHolder(convertView);
                    convertView.setTag(mGHolder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.call_listitem, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    mGHolder = (GroupViewHolder) convertView.getTag();
                    break;
                case 1:
                    holder = (ViewHolder) convertView.getTag();
                    break;
            }
        }
        // Only one of the two holders is non-null, so exactly one of these calls binds anything.
        bindViewHolder(position, holder, record);
        bindGroupHolder(position, mGHolder, record);
        return convertView;
    }


    private void bindGroupHolder(int position, GroupViewHolder mGHolder, VisitRecordBean record) {
        if (mGHolder != null) {
            // The first row hides its divider, so the list does not start with a line above its
            // first header; later headers show it to separate groups.
            mGHolder.mViewdivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            mGHolder.bindGroupTime(position, record);
        }
    }

    static class ViewHolder {
        @Bind(R.id.iconImageView)
        ImageView iconImageView;
        @Bind(R.id.locationTextView)
        TextView locationTextView;
        @Bind(R.id.durationTextView)
        TextView durationTextView;
        @Bind(R.id.stateTextView)
        TextView stateTextView;
        @Bind(R.id.timeTextView)
        TextView timeTextView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Formats the begin time with formatTime, while header rows format the same field with
         * formatDateTime.
         */
        public void bindTime(int position, VisitRecordBean record) {
            long time = TimeUtils.toMillis(record.getBeginTime());

            timeTextView.setText(TimeUtils.formatTime(time));
        }


        public void setRead(Boolean read) {
        }
    }

    static class GroupViewHolder {
        @Bind(R.id.groupTextView)
        TextView timeTextView;
        @Bind(R.id.dividerView)
        View mViewdivider;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindGroupTime(int position, VisitRecordBean record) {
            long time = TimeUtils.toMillis(record.getBeginTime());
            timeTextView.setText(TimeUtils.formatDateTime(time));
        }
    }


    /**
     * Replaces only the list reference; the caller must call notifyDataSetChanged for the ListView
     * to redraw.
     */
    public void setRecords(List<VisitRecordBean> Mdate) {
        this.records = Mdate;
    }
}
