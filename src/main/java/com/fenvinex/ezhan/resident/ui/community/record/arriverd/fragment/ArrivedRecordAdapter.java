/*
 * Feeds a ListView with arrival records that mix date headers and visitor rows. Each record's
 * isGroup flag selects view type 0 for a header or 1 for a row. getView inflates or reuses the
 * layout for that type, keeps the holder in the view's tag, and passes the record to both bind
 * methods; only the one given a non-null holder does anything. Rows show time, user name, address
 * and an avatar loaded from the record's thumbnail URL.
 */
package com.fenvinex.ezhan.resident.ui.community.record.arriverd.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynonex.o2o.resident.event.resident.bean.ArriveRecordBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.TextViewUtil;
import unnamed.TimeUtils;

public class ArrivedRecordAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * May be null, which getCount reports as an empty list.
	 */
	private List<ArriveRecordBean> mArriveRecords;

	static class ViewHolder {

		@Bind(R.id.unreadImageView)
		ImageView unreadImageView;
		@Bind(R.id.iconImageView)
		ImageView iconImageView;
		@Bind(R.id.contentTextView)
		TextView contentTextView;
		@Bind(R.id.locationTextView)
		TextView locationTextView;
		@Bind(R.id.timeTextView)
		TextView timeTextView;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		public void setRead(Boolean isRead) {
			unreadImageView.getLayoutParams();

			// The read state is not consulted; the unread mark is always hidden
			if (true) {
				unreadImageView.setVisibility(View.INVISIBLE);
			} else {
				unreadImageView.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Shows the arrival time through TimeUtils.formatTime; the header holder formats the same
		 * value with formatDate.
		 */
		public void bindTime(int position, ArriveRecordBean arriveRecord) {

			long millis = TimeUtils.toMillis(arriveRecord.getArriveTime());
			// 将时间戳 格式化为时间
			String time = TimeUtils.formatTime(millis);

			timeTextView.setText(time);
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

		public void bindTime(int position, ArriveRecordBean arriveRecord) {

			long millis = TimeUtils.toMillis(arriveRecord.getArriveTime());
			// 将时间戳 格式化为时间
			String time = TimeUtils.formatDate(millis);
			timeTextView.setText(time);

		}
	}

	public ArrivedRecordAdapter(Context context, List<ArriveRecordBean> data) {
		mContext = context;
		mArriveRecords = data;

	}

	@Override
	public int getCount() {
		return null == mArriveRecords ? 0 : mArriveRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return mArriveRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType returns only 0 and 1, which fits this count as the ListView requires.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (mArriveRecords.get(position).isGroup()) {
			return 0;
		} else {
			return 1;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		GroupViewHolder groupHolder = null;
		// Read before the type check, so the position must be valid for the current list.
		ArriveRecordBean arriveRecord = mArriveRecords.get(position);
		int type = getItemViewType(position);
		if (null == convertView) {
			switch (type) {
			case 0:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.general_group_title_without_timeline, null);
				groupHolder = new GroupViewHolder(convertView);
				convertView.setTag(groupHolder);
				break;
			case 1:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.arrived_listitem, null);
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
		// Only one of the two holders is non-null, so the other bind call returns early.
		bindViewHolder(position, holder, arriveRecord);
		bindGroupViewHolder(position, groupHolder, arriveRecord);
		return convertView;
	}

	private void bindViewHolder(int position, ViewHolder holder,
			ArriveRecordBean arriveRecord) {
		if (null == holder) {
			return;
		}

		holder.bindTime(position, arriveRecord);
		holder.setRead(arriveRecord.isRead());

		TextViewUtil.setTextOrEmpty(holder.contentTextView,
				arriveRecord.getUserName());

		holder.locationTextView.setText(arriveRecord.getAddress());
		/** 获取返回的头像url */
		holder.iconImageView.setTag(arriveRecord);
		// Read from the list again at position; it is the same record as arriveRecord.
		String mThumbUrl = mArriveRecords.get(position).getThumbUrl();
		ImageLoader2.displayImage(holder.iconImageView, mThumbUrl, 4);
	}

	private void bindGroupViewHolder(int position, GroupViewHolder holder,
			ArriveRecordBean arriveRecord) {
		if (null == holder) {
			return;
		}
		// Hidden for the header at position 0 and shown for later headers.
		holder.mViewdivider.setVisibility(position == 0 ? View.GONE
				: View.VISIBLE);
		holder.bindTime(position, arriveRecord);

	}

	/**
	 * Replaces the list reference only; the adapter is not notified here.
	 */
	public void setArriveRecords(List<ArriveRecordBean> data) {
		mArriveRecords = data;
	}

}
