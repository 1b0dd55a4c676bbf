/*
 * Feeds a list of photo-square records to an adapter view, one row per record. getView inflates
 * the row layout only when no reusable view with a holder tag is passed in. It then hands the
 * record and its position to the holder, which fills in the date, a photo-count badge and the
 * first photo. The record list is held by reference and can be swapped with setRecords.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.RepairColorUtil;
import unnamed.TimeUtils;

public class PhotoSquareHomepageAdapter extends BaseAdapter{
    protected Context context;
    protected List<PhotoSquareBean> records;

    public PhotoSquareHomepageAdapter(Context context, List<PhotoSquareBean> list){
        this.context=context;
        this.records=list;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return records==null?0:records.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view without a holder tag is treated like a missing one and replaced by a
        // fresh inflation.
        if(convertView==null || convertView.getTag()==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photosquare_homepage_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        PhotoSquareBean record = records.get(position);
        viewHolder.bindRecord(record,position);
        return convertView;
    }

    public void setRecords(List<PhotoSquareBean> mList){
        // Only the reference changes; this method does not call notifyDataSetChanged itself.
        this.records=mList;
    }

    static class ViewHolder{
        @Bind(R.id.iconImageView)
        ImageView iconImageView;
        @Bind(R.id.dateTextView)
        TextView dateTextView;
        @Bind(R.id.groupTextView)
        TextView groupTextView;
        @Bind(R.id.groupIconView)
        ImageView groupIconView;

        View itemView;

        public ViewHolder(View view) {
            this.itemView = view;
            ButterKnife.bind(this,view);
        }

        private void bindRecord(PhotoSquareBean record,int position) {
            if (record == null) {
                // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift
                // around a null entry.
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                long time = TimeUtils.toMillis(record.getCreateTime());
                dateTextView.setText(TimeUtils.formatTime(time));
                groupTextView.setText(""+record.getPhotoSize());
                // The count badge and its icon appear only for multi-photo records: 3 photos show
                // "3", while 0 or 1 photos hide both.
                if(record.getPhotoSize()<=1){
                    groupTextView.setVisibility(View.INVISIBLE);
                    groupIconView.setVisibility(View.INVISIBLE);
                }else{
                    groupTextView.setVisibility(View.VISIBLE);
                    groupIconView.setVisibility(View.VISIBLE);
                }

                // 获取单张图片地址
                String url = "";
                if(record.getPhotoSize()>0){
                    url = record.getPhotos().get(0);
                }

                // The background colour, picked by position, and the transparent placeholder are
                // set before loading, so a recycled row does not keep the previous record's image
                // while the new one loads.
                iconImageView.setTag(record);
                iconImageView.setBackgroundResource(RepairColorUtil.getPhotoRecordBgColor(position));
                iconImageView.setImageResource(R.drawable.bg_transparent);
                ImageLoader2.displayImage(iconImageView,url,1);
            }
        }
    }
}
